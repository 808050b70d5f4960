/*
 * Image view that drops its drawable each time it leaves the window, so a detached view holds no
 * image; the image has to be set again after it is reattached.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;

@Keep
public class RecyclerImageView extends AppCompatImageView {

  @Override
  @Keep
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Runs after super so the view is already detached when the drawable is cleared.
    setImageDrawable(null);
  }

  protected RecyclerImageView() {
    super(null);
  }

  public RecyclerImageView(Context context) {
    super(context);
  }

  public RecyclerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
