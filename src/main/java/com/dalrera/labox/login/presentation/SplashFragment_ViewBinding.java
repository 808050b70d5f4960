/*
 * Butter Knife binding for SplashFragment. It assigns the splash layout and logo from the inflated
 * view as required views and the tablet identifier as an optional one, and unbind nulls all three
 * fields. unbind may run only once, because a second call throws.
 */
package com.dalrera.labox.login.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class SplashFragment_ViewBinding implements Unbinder {
  @Keep
  private SplashFragment target;

  @Keep
  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.splashLayout = Utils.findRequiredViewAsType(source, R.id.splash_screen_layout, "field 'splashLayout'", RelativeLayout.class);
    target.optimumLogo = Utils.findRequiredViewAsType(source, R.id.laboxLogo, "field 'optimumLogo'", LinearLayout.class);
    // The optional lookup yields null when the layout has no tabletIdentifier. SplashFragment
    // relies on this to decide whether to lock the orientation to portrait.
    target.isTabletIdentifier = Utils.findOptionalViewAsType(source, R.id.tabletIdentifier, "field 'isTabletIdentifier'", TextView.class);
  }

  @CallSuper
  @Override
  @Keep
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashLayout = null;
    target.optimumLogo = null;
    target.isTabletIdentifier = null;
  }
}
