/*
 * Binds the three views of a DVR setting option row to the matching fields of its view holder by
 * resource id, and clears those fields again on unbind. The constructor must run before unbind. A
 * second unbind throws because target has already been set to null.
 */
package com.dalrera.labox.mrdvr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class DvrSettingsCommonAdapter$DVRSettingsCommonViewHolder_ViewBinding implements Unbinder {
  @Keep
  private DvrSettingsCommonAdapter.DVRSettingsCommonViewHolder target;

  @Keep
  @UiThread
  public DvrSettingsCommonAdapter$DVRSettingsCommonViewHolder_ViewBinding(DvrSettingsCommonAdapter.DVRSettingsCommonViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires that id to exist in source with the given view type. The quoted field
    // name is used only in the error message when it doesn't.
    target.commonLayout = Utils.findRequiredViewAsType(source, R.id.common_row_layout, "field 'commonLayout'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.common_checkbox, "field 'checkBox'", ImageView.class);
    target.selectableValue = Utils.findRequiredViewAsType(source, R.id.selectable_value, "field 'selectableValue'", TextView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    DvrSettingsCommonAdapter.DVRSettingsCommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonLayout = null;
    target.checkBox = null;
    target.selectableValue = null;
  }
}
