/*
 * Binds the views of one parental-control list row to the fields of its view holder, and clears
 * them again. The constructor looks up each of the six views in the row layout by resource id and
 * casts it to the field's widget type. unbind() undoes this once and detaches the holder.
 */
package com.dalrera.labox.settings.parentalcontrols.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class ParentalControlAdapter$ParentalControlItemViewHolder_ViewBinding implements Unbinder {
  @Keep
  private ParentalControlAdapter.ParentalControlItemViewHolder target;

  @UiThread
  @Keep
  public ParentalControlAdapter$ParentalControlItemViewHolder_ViewBinding(ParentalControlAdapter.ParentalControlItemViewHolder target,
      View source) {
    // The holder is kept so that unbind() can null the same fields later.
    this.target = target;

    // Each lookup is required: if the id is absent or has another widget type, Butter Knife
    // throws, and the quoted field name is used in the error message.
    target.parentalControlListItemLayout = Utils.findRequiredViewAsType(source, R.id.parental_control_list_item_layout, "field 'parentalControlListItemLayout'", RelativeLayout.class);
    target.pcTitle = Utils.findRequiredViewAsType(source, R.id.parental_control_item_title, "field 'pcTitle'", TextView.class);
    target.pcDesc = Utils.findRequiredViewAsType(source, R.id.parental_control_item_description, "field 'pcDesc'", TextView.class);
    target.pcSwitch = Utils.findRequiredViewAsType(source, R.id.parental_control_switch, "field 'pcSwitch'", ToggleButton.class);
    target.pcNextArrow = Utils.findRequiredViewAsType(source, R.id.parental_control_next_arrow, "field 'pcNextArrow'", ImageView.class);
    target.pcModifyText = Utils.findRequiredViewAsType(source, R.id.parental_control_item_modify, "field 'pcModifyText'", TextView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    ParentalControlAdapter.ParentalControlItemViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentalControlListItemLayout = null;
    target.pcTitle = null;
    target.pcDesc = null;
    target.pcSwitch = null;
    target.pcNextArrow = null;
    target.pcModifyText = null;
  }
}
