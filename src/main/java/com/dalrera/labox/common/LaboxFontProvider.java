/*
 * Lazily loads three typefaces from asset paths held in string resources and keeps each in a
 * static field, so later calls return the same instance for the life of the process. Assets are
 * read through the application context.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.Keep;

import com.alticeusa.alticeone.prod.R;

@Keep
public class LaboxFontProvider {

  @Keep
  private static Typeface regularTypeFace;

  @Keep
  private static Typeface boldTypeFace;

  @Keep
  private static Typeface semiBoldTypeFace;

  @Keep
  public static Typeface getRegularTypeface(Context context) {
    // Loaded on the first call only; the path comes from a string resource, so the context matters
    // only for that first load.
    if (regularTypeFace == null)
      regularTypeFace = Typeface.createFromAsset(context.getApplicationContext().getAssets(), context.getString(R.string.font_openSans_Regular));
    return regularTypeFace;
  }

  @Keep
  public static Typeface getBoldTypeFace(Context context) {
    if (boldTypeFace == null)
      boldTypeFace = Typeface.createFromAsset(context.getApplicationContext().getAssets(), context.getString(R.string.font_openSans_bold));
    return boldTypeFace;
  }

  @Keep
  public static Typeface getSemiBoldTypeFace(Context context) {
    if (semiBoldTypeFace == null)
      semiBoldTypeFace = Typeface.createFromAsset(context.getApplicationContext().getAssets(), context.getString(R.string.font_openSans_semiBold));
    return semiBoldTypeFace;
  }
}
