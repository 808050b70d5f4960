/*
 * Looks up six views in an other-showings row by resource id and stores each one in the matching
 * field of the target holder, then sets those fields back to null on unbind. The date and hour
 * views are looked up as CustomTextView, so the row layout must use that class for those two ids.
 * Unbind works once per instance.
 */
package com.dalrera.labox.fullinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;
import com.dalrera.labox.common.CustomTextView;

public class FullInfoOthersShowingAdapter$FullInfoOthersShowingView_ViewBinding<T extends FullInfoOthersShowingAdapter.FullInfoOthersShowingView> implements Unbinder {
  protected T target;

  public FullInfoOthersShowingAdapter$FullInfoOthersShowingView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, and the exception
    // message names the field.
    target.othersShowingView = Utils.findRequiredViewAsType(source, R.id.other_showing_ll, "field 'othersShowingView'", LinearLayout.class);
    target.othersShowingDate = Utils.findRequiredViewAsType(source, R.id.other_showing_show_date, "field 'othersShowingDate'", CustomTextView.class);
    target.othersShowingTime = Utils.findRequiredViewAsType(source, R.id.other_showing_show_hour, "field 'othersShowingTime'", CustomTextView.class);
    target.otherShowingNoResults = Utils.findRequiredViewAsType(source, R.id.rl_rails_no_results, "field 'otherShowingNoResults'", RelativeLayout.class);
    target.reloadImageView = Utils.findRequiredViewAsType(source, R.id.iv_reload_data, "field 'reloadImageView'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noDataText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared last, so a repeated unbind ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.othersShowingView = null;
    target.othersShowingDate = null;
    target.othersShowingTime = null;
    target.otherShowingNoResults = null;
    target.reloadImageView = null;
    target.noDataText = null;

    this.target = null;
  }
}
