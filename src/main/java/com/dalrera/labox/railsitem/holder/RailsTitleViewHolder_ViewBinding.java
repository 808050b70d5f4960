/*
 * Wires the view fields of a RailsTitleViewHolder to views found under a root view, and later
 * releases them. The constructor keeps the holder and fills ten of its fields by resource-id
 * lookup. unbind() nulls those same fields and drops the holder, so an instance is bound once and
 * unbound at most once.
 */
package com.dalrera.labox.railsitem.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;

public class RailsTitleViewHolder_ViewBinding<T extends RailsTitleViewHolder> implements Unbinder {
  protected T target;

  /**
   * source is the root searched for every id; target is the holder whose fields get assigned, and
   * it is kept so unbind() can reach it later.
   */
  public RailsTitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is optional: an id absent under source leaves its field null instead of failing,
    // so holder code must null-check views a layout may lack.
    target.tvRailsTitle = Utils.findOptionalViewAsType(source, R.id.tv_rails_header_title, "field 'tvRailsTitle'", TextView.class);
    target.linearRailsViewAll = Utils.findOptionalViewAsType(source, R.id.ll_rails_viewAll, "field 'linearRailsViewAll'", LinearLayout.class);
    target.tvRailsViewAll = Utils.findOptionalViewAsType(source, R.id.tv_rails_viewAll_text, "field 'tvRailsViewAll'", TextView.class);
    target.ivRailsViewAllIcon = Utils.findOptionalViewAsType(source, R.id.iv_rails_viewAll_icon, "field 'ivRailsViewAllIcon'", ImageView.class);
    target.rcvRibbonItems = Utils.findOptionalViewAsType(source, R.id.rcv_ribbon_items, "field 'rcvRibbonItems'", RecyclerView.class);
    target.rcvRibbonLoading = Utils.findOptionalViewAsType(source, R.id.rails_loading_indicator, "field 'rcvRibbonLoading'", ProgressBar.class);
    target.tvEmptyList = Utils.findOptionalViewAsType(source, R.id.tv_list_empty, "field 'tvEmptyList'", TextView.class);
    target.reloadContainer = Utils.findOptionalViewAsType(source, R.id.rl_rails_no_results, "field 'reloadContainer'", RelativeLayout.class);
    target.ivReloadData = Utils.findOptionalViewAsType(source, R.id.iv_reload_data, "field 'ivReloadData'", ImageView.class);
    target.noDataText = Utils.findOptionalViewAsType(source, R.id.tv_no_data, "field 'noDataText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws rather than quietly repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRailsTitle = null;
    target.linearRailsViewAll = null;
    target.tvRailsViewAll = null;
    target.ivRailsViewAllIcon = null;
    target.rcvRibbonItems = null;
    target.rcvRibbonLoading = null;
    target.tvEmptyList = null;
    target.reloadContainer = null;
    target.ivReloadData = null;
    target.noDataText = null;

    // Clearing target here is what makes the guard above trip on any later call.
    this.target = null;
  }
}
