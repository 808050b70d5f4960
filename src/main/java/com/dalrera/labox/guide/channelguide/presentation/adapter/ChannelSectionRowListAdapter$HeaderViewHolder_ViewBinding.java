/*
 * Connects a section header holder to the views of its inflated row. The constructor finds four
 * required views by id and stores them in the holder's fields, and unbind later sets those fields
 * back to null. ButterKnife.bind, called from the holder's constructor, reaches this class by its
 * name, so the class name and the holder must stay paired.
 */
package com.dalrera.labox.guide.channelguide.presentation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class ChannelSectionRowListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  @Keep
  private ChannelSectionRowListAdapter.HeaderViewHolder target;

  @Keep
  @UiThread
  public ChannelSectionRowListAdapter$HeaderViewHolder_ViewBinding(ChannelSectionRowListAdapter.HeaderViewHolder target,
                                                                   View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the field text if the id is missing from the
    // layout or the view has another type.
    target.tvChannelDay = Utils.findRequiredViewAsType(source, R.id.tv_header_channel_day, "field 'tvChannelDay'", TextView.class);
    target.rlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_header_layout, "field 'rlHeaderLayout'", RelativeLayout.class);
    target.llSeeAllLayout = Utils.findRequiredViewAsType(source, R.id.ll_see_all, "field 'llSeeAllLayout'", LinearLayout.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
  }

  @CallSuper
  @Override
  @Keep
  public void unbind() {
    ChannelSectionRowListAdapter.HeaderViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChannelDay = null;
    target.rlHeaderLayout = null;
    target.llSeeAllLayout = null;
    target.tvSeeAll = null;
  }
}
