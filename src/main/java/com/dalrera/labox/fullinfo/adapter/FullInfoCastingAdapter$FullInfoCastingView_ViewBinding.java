/*
 * Looks up eight views in a casting row by resource id and stores each one in the matching field
 * of the target holder, then sets all eight fields back to null on unbind. The constructor does
 * every lookup right away, so the holder can use its views as soon as the constructor returns.
 * Unbind works once per instance, because it clears its own target last.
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

public class FullInfoCastingAdapter$FullInfoCastingView_ViewBinding<T extends FullInfoCastingAdapter.FullInfoCastingView> implements Unbinder {
  protected T target;

  public FullInfoCastingAdapter$FullInfoCastingView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the requested
    // class, and the exception message includes the quoted field name.
    target.castingView = Utils.findRequiredViewAsType(source, R.id.casting_iv, "field 'castingView'", ImageView.class);
    target.defaultCastingView = Utils.findRequiredViewAsType(source, R.id.casting_default_iv, "field 'defaultCastingView'", ImageView.class);
    target.castingText = Utils.findRequiredViewAsType(source, R.id.casting_tv, "field 'castingText'", TextView.class);
    target.rolePlayedText = Utils.findRequiredViewAsType(source, R.id.role_played_tv, "field 'rolePlayedText'", TextView.class);
    target.castingDataContainer = Utils.findRequiredViewAsType(source, R.id.ll_full_info_casting, "field 'castingDataContainer'", LinearLayout.class);
    target.castingDataReloadContainer = Utils.findRequiredViewAsType(source, R.id.rl_rails_no_results, "field 'castingDataReloadContainer'", RelativeLayout.class);
    target.reloadDataView = Utils.findRequiredViewAsType(source, R.id.iv_reload_data, "field 'reloadDataView'", ImageView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noDataText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws here, before it touches any holder
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.castingView = null;
    target.defaultCastingView = null;
    target.castingText = null;
    target.rolePlayedText = null;
    target.castingDataContainer = null;
    target.castingDataReloadContainer = null;
    target.reloadDataView = null;
    target.noDataText = null;

    this.target = null;
  }
}
