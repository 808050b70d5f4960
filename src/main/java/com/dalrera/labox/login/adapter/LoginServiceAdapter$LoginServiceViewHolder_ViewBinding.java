/*
 * Connects the two optional views of a service row to a LoginServiceViewHolder and later clears
 * them. The constructor finds the views by id in the row, and unbind, which may be called only
 * once, drops both the holder reference and the view fields.
 */
package com.dalrera.labox.login.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class LoginServiceAdapter$LoginServiceViewHolder_ViewBinding implements Unbinder {
  @Keep
  private LoginServiceAdapter.LoginServiceViewHolder target;

  @Keep
  @UiThread
  public LoginServiceAdapter$LoginServiceViewHolder_ViewBinding(LoginServiceAdapter.LoginServiceViewHolder target,
      View source) {
    this.target = target;

    // This is an optional lookup, so a missing id leaves the field null instead of failing. The
    // quoted name appears in the error if the view found has the wrong type.
    target.commonLayout = Utils.findOptionalViewAsType(source, R.id.service_row_layout, "field 'commonLayout'", RelativeLayout.class);
    target.serviceAreaImg = Utils.findOptionalViewAsType(source, R.id.service_area_imageview, "field 'serviceAreaImg'", ImageView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    LoginServiceAdapter.LoginServiceViewHolder target = this.target;
    // A second call to unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonLayout = null;
    target.serviceAreaImg = null;
  }
}
