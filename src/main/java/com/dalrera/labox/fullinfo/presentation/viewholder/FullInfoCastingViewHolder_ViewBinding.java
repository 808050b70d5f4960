/*
 * Binds the casting holder's four view fields from source by id and type, and unbind releases
 * them; unbind can run only once because it clears target.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;

public class FullInfoCastingViewHolder_ViewBinding<T extends FullInfoCastingViewHolder> implements Unbinder {
  protected T target;

  /**
   * Throws if any of the ids is absent or its view has another type, so the layout must contain
   * all four.
   */
  public FullInfoCastingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.full_info_casting_container, "field 'containerLayout'", RelativeLayout.class);
    target.tvRailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_rails_header_title, "field 'tvRailsTitle'", TextView.class);
    target.castingView = Utils.findRequiredViewAsType(source, R.id.full_info_casing_rv, "field 'castingView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.fullInfo_tv_emptyCasting, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containerLayout = null;
    target.tvRailsTitle = null;
    target.castingView = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
