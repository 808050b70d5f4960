/*
 * Binds the others-showing holder's six view fields from source by id and type, and clears them in
 * unbind. The constructor must run first, and unbind can run only once.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;

public class FullInfoOthersShowingViewHolder_ViewBinding<T extends FullInfoOthersShowingViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed, so a missing id or a view of another class makes Butter
   * Knife's Utils throw, naming the field in its message.
   */
  public FullInfoOthersShowingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.full_info_others_showing_ll_container, "field 'containerLayout'", RelativeLayout.class);
    target.othersShowingView = Utils.findRequiredViewAsType(source, R.id.full_info_others_showing_rv, "field 'othersShowingView'", RecyclerView.class);
    target.tvRailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_rails_header_title, "field 'tvRailsTitle'", TextView.class);
    target.viewAllText = Utils.findRequiredViewAsType(source, R.id.tv_rails_viewAll_text, "field 'viewAllText'", TextView.class);
    target.viewAllIcon = Utils.findRequiredViewAsType(source, R.id.iv_rails_viewAll_icon, "field 'viewAllIcon'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.fullInfo_tv_emptyOtherShowing, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the cleared flag: it is null after the first unbind, so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containerLayout = null;
    target.othersShowingView = null;
    target.tvRailsTitle = null;
    target.viewAllText = null;
    target.viewAllIcon = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
