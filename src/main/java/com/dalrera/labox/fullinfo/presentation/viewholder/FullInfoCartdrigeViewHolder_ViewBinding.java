/*
 * Wires the cartridge view holder's fields to views in the row layout and releases them again. The
 * constructor looks up each id in source and stores the typed view on the target. unbind then
 * nulls the same fields and drops the target, so each binding supports one construction followed
 * by at most one unbind.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;

/**
 * Holds a reference to one holder from construction until unbind. The bound on T also accepts
 * subclasses of the holder as the target.
 */
public class FullInfoCartdrigeViewHolder_ViewBinding<T extends FullInfoCartdrigeViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; a null value afterwards marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Every lookup is required. If an id is missing from source, or the view there is not of the
   * given class, Butter Knife's Utils throws with the quoted field name in the message, and the
   * fields after it stay unset.
   */
  public FullInfoCartdrigeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_container, "field 'containerLayout'", LinearLayout.class);
    target.layoutCartPosterImg = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_ll_poster_img, "field 'layoutCartPosterImg'", LinearLayout.class);
    target.cartPosterImg = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_iv_poster_img, "field 'cartPosterImg'", ImageView.class);
    target.layoutCartItems = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_ll_items, "field 'layoutCartItems'", RelativeLayout.class);
    target.layoutCartItem1 = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_ll_item1, "field 'layoutCartItem1'", LinearLayout.class);
    target.layoutCartItem6 = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_ll_item6, "field 'layoutCartItem6'", LinearLayout.class);
    target.cartLockIcon = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_iv_lock_icon, "field 'cartLockIcon'", ImageView.class);
    target.startOverIcon = Utils.findRequiredViewAsType(source, R.id.full_info_start_over_icon, "field 'startOverIcon'", ImageView.class);
    // The new, CC, HD and in-home badges are looked up as TextView even though their ids contain
    // iv, so the layout must declare TextViews there or the typed lookup throws.
    target.cartNewIcon = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_iv_new_icon, "field 'cartNewIcon'", TextView.class);
    target.cartCCIcon = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_iv_cc_icon, "field 'cartCCIcon'", TextView.class);
    target.cartHDIcon = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_iv_hd_icon, "field 'cartHDIcon'", TextView.class);
    target.tvCartTitle = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_tv_item1_title, "field 'tvCartTitle'", TextView.class);
    target.tvCartDuration = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_tv_duration, "field 'tvCartDuration'", TextView.class);
    target.layoutCartItem2 = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_ll_item2, "field 'layoutCartItem2'", LinearLayout.class);
    target.tvCartGenre = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_tv_genre, "field 'tvCartGenre'", TextView.class);
    target.layoutCartItem3 = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_ll_item3, "field 'layoutCartItem3'", LinearLayout.class);
    target.layoutCartItem4 = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_ll_item4, "field 'layoutCartItem4'", LinearLayout.class);
    target.tvCartTime = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_tv_time, "field 'tvCartTime'", TextView.class);
    target.tvCartDate = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_tv_date, "field 'tvCartDate'", TextView.class);
    target.tvCartPrice = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_tv_price, "field 'tvCartPrice'", TextView.class);
    target.tvDVRKeep = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_dvr_keep, "field 'tvDVRKeep'", TextView.class);
    target.cartChannelIcon = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_iv_channel_icon, "field 'cartChannelIcon'", ImageView.class);
    target.tvCartChannelNo = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_tv_channelno, "field 'tvCartChannelNo'", TextView.class);
    target.tvCartSap = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_tv_sap_icon, "field 'tvCartSap'", TextView.class);
    // callsign_view is the only id here without the full_info_cartdrige prefix, and the layout
    // that source comes from must contain it as well.
    target.callSignView = Utils.findRequiredViewAsType(source, R.id.callsign_view, "field 'callSignView'", TextView.class);
    target.layoutCartItem7 = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_ll_item7, "field 'layoutCartItem7'", LinearLayout.class);
    target.tvCartShowAvailability = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_show_availability, "field 'tvCartShowAvailability'", TextView.class);
    target.cartInHomeIcon = Utils.findRequiredViewAsType(source, R.id.full_info_cartdrige_iv_in_home_icon, "field 'cartInHomeIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing, because target is nulled at the end
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containerLayout = null;
    target.layoutCartPosterImg = null;
    target.cartPosterImg = null;
    target.layoutCartItems = null;
    target.layoutCartItem1 = null;
    target.layoutCartItem6 = null;
    target.cartLockIcon = null;
    target.startOverIcon = null;
    target.cartNewIcon = null;
    target.cartCCIcon = null;
    target.cartHDIcon = null;
    target.tvCartTitle = null;
    target.tvCartDuration = null;
    target.layoutCartItem2 = null;
    target.tvCartGenre = null;
    target.layoutCartItem3 = null;
    target.layoutCartItem4 = null;
    target.tvCartTime = null;
    target.tvCartDate = null;
    target.tvCartPrice = null;
    target.tvDVRKeep = null;
    target.cartChannelIcon = null;
    target.tvCartChannelNo = null;
    target.tvCartSap = null;
    target.callSignView = null;
    target.layoutCartItem7 = null;
    target.tvCartShowAvailability = null;
    target.cartInHomeIcon = null;

    // Dropping target as the last step is what makes the guard above trip on any later call.
    this.target = null;
  }
}
