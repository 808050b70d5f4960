/*
 * Fills RecordAudioPermissionDialog's four view fields from its inflated layout and sends clicks
 * on two views to goToSettings and onOKClick; ButterKnife.bind in the dialog creates it. A missing
 * or wrongly typed view makes the constructor throw. unbind nulls the fields, removes both
 * listeners and can succeed only once.
 */
package com.dalrera.labox.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordAudioPermissionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws.
   */
  @Keep private RecordAudioPermissionDialog target;

  /**
   * The views are kept so unbind can remove the listeners set on them.
   */
  @Keep private View view7f0a0471;

  @Keep private View view7f0a0472;

  @Keep
  @UiThread
  public RecordAudioPermissionDialog_ViewBinding(
          RecordAudioPermissionDialog target, View source) {
    this.target = target;

    View view;
    target.doNotShowBox =
        Utils.findRequiredViewAsType(
            source, R.id.notification_do_not_show_checkbox, "field 'doNotShowBox'", CheckBox.class);
    target.dialogContent =
        Utils.findRequiredViewAsType(
            source, R.id.notification_access_tv_content, "field 'dialogContent'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.ripple_message_alert_tv_left, "field 'buttonLeft' and method 'goToSettings'");
    target.buttonLeft = Utils.castView(view, R.id.ripple_message_alert_tv_left, "field 'buttonLeft'", LinearLayout.class);
    view7f0a0471 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          @Keep
          public void doClick(View p0) {
            target.goToSettings();
          }
        });
    target.rightBtnTxt =
        Utils.findRequiredViewAsType(
            source, R.id.message_alert_tv_right, "field 'rightBtnTxt'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.ripple_message_alert_tv_right, "method 'onOKClick'");
    view7f0a0472 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          @Keep
          public void doClick(View p0) {
            target.onOKClick();
          }
        });
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    final RecordAudioPermissionDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.doNotShowBox = null;
    target.dialogContent = null;
    target.buttonLeft = null;
    target.rightBtnTxt = null;

    // Removing the listeners drops their references to the dialog.
    view7f0a0471.setOnClickListener(null);
    view7f0a0471 = null;
    view7f0a0472.setOnClickListener(null);
    view7f0a0472 = null;
  }
}
