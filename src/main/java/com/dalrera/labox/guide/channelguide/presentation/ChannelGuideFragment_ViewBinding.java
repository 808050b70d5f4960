/*
 * Connects a ChannelGuideFragment to its inflated layout. The constructor looks up each view by id
 * in source and stores it in the fragment's field, then sets a click listener on the favorite view
 * that calls channelFavouriteChanges() on the fragment. unbind() reverses this by nulling every
 * field it set and removing that listener. Required lookups fail at bind time if a view is
 * missing, while optional ones leave the field null. The constructor runs on the UI thread, and
 * unbind() may run only once per binding.
 */
package com.dalrera.labox.guide.channelguide.presentation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomFilterSelectableText;
import com.alticeusa.alticeone.prod.R;

@Keep
public class ChannelGuideFragment_ViewBinding implements Unbinder {
  @Keep
  private ChannelGuideFragment target;

  /**
   * Held only so unbind() can remove the click listener set on the favorite view.
   */
  @Keep private View view7f0a0147;

  @Keep
  @UiThread
  public ChannelGuideFragment_ViewBinding(final ChannelGuideFragment target, View source) {
    // A null target later means unbind() has already run.
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException, with the quoted field text in the message, if
    // the id is absent or the view has a different type.
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_guide_name, "field 'tvChannelName'", TextView.class);
    target.tvChannelNumber = Utils.findRequiredViewAsType(source, R.id.tv_channel_guide_number, "field 'tvChannelNumber'", TextView.class);
    // Optional lookups give null when the id is absent from this layout, so the fragment must
    // check these fields before use.
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.headerLayout = Utils.findOptionalViewAsType(source, R.id.rl_header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.tvChannelHeaderDay = Utils.findOptionalViewAsType(source, R.id.tv_header_channel_day, "field 'tvChannelHeaderDay'", TextView.class);
    target.tvHeaderSeeAll = Utils.findOptionalViewAsType(source, R.id.tv_see_all, "field 'tvHeaderSeeAll'", TextView.class);
    target.headerSeeAllLayout = Utils.findOptionalViewAsType(source, R.id.ll_see_all, "field 'headerSeeAllLayout'", LinearLayout.class);
    target.footerLayout = Utils.findOptionalViewAsType(source, R.id.rl_footer_layout, "field 'footerLayout'", RelativeLayout.class);
    target.tvChannelFooterDay = Utils.findOptionalViewAsType(source, R.id.tv_footer_channel_day, "field 'tvChannelFooterDay'", TextView.class);
    target.tvFooterSeeAll = Utils.findOptionalViewAsType(source, R.id.tv_footer__see_all, "field 'tvFooterSeeAll'", TextView.class);
    target.footerSeeAllLayout = Utils.findOptionalViewAsType(source, R.id.ll_footer_see_all, "field 'footerSeeAllLayout'", LinearLayout.class);
    target.dragLayout = Utils.findOptionalViewAsType(source, R.id.fl_drag_view, "field 'dragLayout'", FrameLayout.class);
    target.tvChannelDragDay = Utils.findOptionalViewAsType(source, R.id.tv_drag_channel_day, "field 'tvChannelDragDay'", TextView.class);
    target.tvDragSeeAll = Utils.findOptionalViewAsType(source, R.id.tv_drag__see_all, "field 'tvDragSeeAll'", TextView.class);
    target.dragSeeAllLayout = Utils.findOptionalViewAsType(source, R.id.ll_drag_see_all, "field 'dragSeeAllLayout'", LinearLayout.class);
    target.mDragrecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_drag_list, "field 'mDragrecyclerView'", RecyclerView.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.channelGuide_fab_return, "field 'btnReturn'", ImageButton.class);
    // The lookup is split from the cast because the same view also gets the click listener; its
    // description names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.favorite_channel, "field 'favouriteChannel' and method 'channelFavouriteChanges'");
    target.favouriteChannel = Utils.castView(view, R.id.favorite_channel, "field 'favouriteChannel'", ImageView.class);
    view7f0a0147 = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled on the
    // main thread, so one tap runs channelFavouriteChanges() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      @Keep
      public void doClick(View clicked) {
        target.channelFavouriteChanges();
      }
    });
    target.channelLogoView = Utils.findRequiredViewAsType(source, R.id.iv_channel_guide_logo, "field 'channelLogoView'", ImageView.class);
    target.callSignView = Utils.findRequiredViewAsType(source, R.id.callsign_view, "field 'callSignView'", TextView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.channel_guide_loading, "field 'loadingIndicator'", ProgressBar.class);
    target.channelGuideFilterView = Utils.findRequiredViewAsType(source, R.id.channel_guide_filter_view, "field 'channelGuideFilterView'", FrameLayout.class);
    // Kept as a plain View, so no cast and no type check happen here.
    target.guideOverlayFilter = Utils.findRequiredView(source, R.id.guide_overlay_filter, "field 'guideOverlayFilter'");
    target.primeTimeFilterTextImage1 = Utils.findRequiredViewAsType(source, R.id.filterrow1, "field 'primeTimeFilterTextImage1'", CustomFilterSelectableText.class);
    target.primeTimeFilterTextImage2 = Utils.findRequiredViewAsType(source, R.id.filterrow2, "field 'primeTimeFilterTextImage2'", CustomFilterSelectableText.class);
    target.primeTimeFilterTextImage3 = Utils.findRequiredViewAsType(source, R.id.filterrow3, "field 'primeTimeFilterTextImage3'", CustomFilterSelectableText.class);
    target.primeTimeFilterTextImage4 = Utils.findRequiredViewAsType(source, R.id.filterrow4, "field 'primeTimeFilterTextImage4'", CustomFilterSelectableText.class);
    target.isTabletIdentifier = Utils.findOptionalViewAsType(source, R.id.tablet_identifier, "field 'isTabletIdentifier'", TextView.class);
    target.channelGuideList = Utils.findOptionalViewAsType(source, R.id.channelGuide_rcv_vertical, "field 'channelGuideList'", RecyclerView.class);
    // The failure text view is required, unlike the list views above, so a layout lacking it fails
    // to bind.
    target.failedText = Utils.findRequiredViewAsType(source, R.id.tv_guide_loadfailed, "field 'failedText'", TextView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    ChannelGuideFragment target = this.target;
    // A second call to unbind() fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding holds no reference to the fragment.
    this.target = null;

    // Nulling each field means the fragment no longer holds the views once they are unbound.
    target.tvChannelName = null;
    target.tvChannelNumber = null;
    target.recyclerView = null;
    target.headerLayout = null;
    target.tvChannelHeaderDay = null;
    target.tvHeaderSeeAll = null;
    target.headerSeeAllLayout = null;
    target.footerLayout = null;
    target.tvChannelFooterDay = null;
    target.tvFooterSeeAll = null;
    target.footerSeeAllLayout = null;
    target.dragLayout = null;
    target.tvChannelDragDay = null;
    target.tvDragSeeAll = null;
    target.dragSeeAllLayout = null;
    target.mDragrecyclerView = null;
    target.btnReturn = null;
    target.favouriteChannel = null;
    target.channelLogoView = null;
    target.callSignView = null;
    target.loadingIndicator = null;
    target.channelGuideFilterView = null;
    target.guideOverlayFilter = null;
    target.primeTimeFilterTextImage1 = null;
    target.primeTimeFilterTextImage2 = null;
    target.primeTimeFilterTextImage3 = null;
    target.primeTimeFilterTextImage4 = null;
    target.isTabletIdentifier = null;
    target.channelGuideList = null;
    target.failedText = null;

    // The anonymous listener captures the fragment, so removing it stops the view from keeping the
    // fragment reachable; the view is then released too.
    view7f0a0147.setOnClickListener(null);
    view7f0a0147 = null;
  }
}
