/*
 * Binds each view field of MessageDialog to the view with the matching id in the inflated layout,
 * and clears them again on unbind. MessageDialog's ButterKnife.bind call leads here, so the fields
 * are filled once onCreateDialog has inflated the layout. The lookups are required, so a missing
 * id or a view of the wrong type fails at bind time instead of leaving a null field.
 */
package com.dalrera.labox.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class MessageDialog_ViewBinding implements Unbinder {

  @Keep
  private MessageDialog target;

  @Keep
  @UiThread
  public MessageDialog_ViewBinding(MessageDialog target, View source) {
    // Kept so unbind knows which instance to clear; it is set to null there to mark the binding as
    // released.
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view cannot be
    // cast to the given type.
    target.linearButtonItems = Utils.findRequiredViewAsType(source, R.id.ll_button_items, "field 'linearButtonItems'", LinearLayout.class);
    target.tvDialTitle = Utils.findRequiredViewAsType(source, R.id.message_dial_tv_title, "field 'tvDialTitle'", TextView.class);
    target.tvDialContent = Utils.findRequiredViewAsType(source, R.id.message_dial_tv_content, "field 'tvDialContent'", TextView.class);
    target.tvDialLeft = Utils.findRequiredViewAsType(source, R.id.message_alert_tv_left, "field 'tvDialLeft'", TextView.class);
    target.tvDialRight = Utils.findRequiredViewAsType(source, R.id.message_alert_tv_right, "field 'tvDialRight'", TextView.class);
    target.tvDialCentre = Utils.findRequiredViewAsType(source, R.id.message_alert_tv_centre, "field 'tvDialCentre'", TextView.class);
    target.rippleView_centre = Utils.findRequiredViewAsType(source, R.id.ripple_message_alert_tv_centre, "field 'rippleView_centre'", LinearLayout.class);
    target.rippleView_left = Utils.findRequiredViewAsType(source, R.id.ripple_message_alert_tv_left, "field 'rippleView_left'", LinearLayout.class);
    target.rippleView_right = Utils.findRequiredViewAsType(source, R.id.ripple_message_alert_tv_right, "field 'rippleView_right'", LinearLayout.class);
    // The divider is bound as a plain View, so it needs no cast.
    target.vDivider = Utils.findRequiredView(source, R.id.message_alert_v_divider, "field 'vDivider'");
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.message_iv_error, "field 'errorIcon'", ImageView.class);
  }

  @Keep
  @Override
  @CallSuper
  public void unbind() {
    MessageDialog target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the fragment no longer holds references to the layout's
    // views.
    target.linearButtonItems = null;
    target.tvDialTitle = null;
    target.tvDialContent = null;
    target.tvDialLeft = null;
    target.tvDialRight = null;
    target.tvDialCentre = null;
    target.rippleView_centre = null;
    target.rippleView_left = null;
    target.rippleView_right = null;
    target.vDivider = null;
    target.errorIcon = null;
  }
}
