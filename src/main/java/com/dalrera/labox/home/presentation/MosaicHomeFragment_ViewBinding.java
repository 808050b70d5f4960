/*
 * Connects MosaicHomeFragment's bound fields to views found in an inflated layout, and wires its
 * back and close buttons to goBack and closeAllView through debouncing click listeners. The
 * constructor does every lookup, and unbind reverses them by nulling the fields and removing the
 * click listeners.
 */
package com.dalrera.labox.home.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class MosaicHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  @Keep
  private MosaicHomeFragment target;

  /**
   * The back and close views are kept so that unbind can remove their listeners after the fragment
   * fields are nulled.
   */
  @Keep
  private View mosaicBackView;

  @Keep
  private View mosaicCloseView;

  @Keep
  @UiThread
  public MosaicHomeFragment_ViewBinding(final MosaicHomeFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or has another type, and the message names the
    // quoted field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.homemosaic_rcv_details, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.homemosaic_tv_detailTitle, "field 'tvTitle'", TextView.class);
    target.full_Info_Toolbar = Utils.findRequiredViewAsType(source, R.id.full_info_toolbar, "field 'full_Info_Toolbar'", LinearLayout.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.full_info_mosaic_title, "field 'mainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mosaic_ll_full_info_mosaic_back, "field 'mosaic_full_info_mosaic_back' and method 'goBack'");
    target.mosaic_full_info_mosaic_back = Utils.castView(view, R.id.mosaic_ll_full_info_mosaic_back, "field 'mosaic_full_info_mosaic_back'", LinearLayout.class);
    mosaicBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_info_mosaic_close, "field 'mosaicClose' and method 'closeAllView'");
    target.mosaicClose = Utils.castView(view, R.id.full_info_mosaic_close, "field 'mosaicClose'", ImageView.class);
    mosaicCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.closeAllView();
      }
    });
    target.mosaic_Toolbar = Utils.findRequiredViewAsType(source, R.id.homemosaic_toolbar, "field 'mosaic_Toolbar'", Toolbar.class);
    // The optional lookup gives null when the layout lacks the view, which the fragment reads as
    // the tablet marker being absent.
    target.isTabletIdentifier = Utils.findOptionalViewAsType(source, R.id.tabletIdentifier, "field 'isTabletIdentifier'", TextView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    MosaicHomeFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;
    target.full_Info_Toolbar = null;
    target.mainTitle = null;
    target.mosaic_full_info_mosaic_back = null;
    target.mosaicClose = null;
    target.mosaic_Toolbar = null;
    target.isTabletIdentifier = null;

    mosaicBackView.setOnClickListener(null);
    mosaicBackView = null;
    mosaicCloseView.setOnClickListener(null);
    mosaicCloseView = null;
  }
}
