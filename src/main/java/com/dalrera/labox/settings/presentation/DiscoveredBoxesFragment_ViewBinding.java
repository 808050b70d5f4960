/*
 * Connects DiscoveredBoxesFragment's view fields and click handlers to an inflated layout and
 * implements ButterKnife's Unbinder. The constructor looks up each id in source, throws if a
 * required view is missing or has the wrong type, assigns the result to the fragment field, and
 * attaches debouncing listeners that call the fragment's handler methods. It keeps its own
 * references to the four clickable views so that unbind can detach their listeners. unbind then
 * clears the fragment's fields and can only succeed once.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class DiscoveredBoxesFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Its null state is what makes a second unbind
   * throw.
   */
  @Keep
  private DiscoveredBoxesFragment target;

  @Keep
  private View rippleDontSeeBoxBtnView;

  @Keep
  private View boxNotListedTvView;

  @Keep
  private View dontSeeBoxBtnView;

  @Keep
  private View imgBtnBackView;

  @Keep
  @UiThread
  public DiscoveredBoxesFragment_ViewBinding(final DiscoveredBoxesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted description names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.discovered_boxes_list, "field 'mRecyclerView'", RecyclerView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
    target.noOnlineBoxTv = Utils.findRequiredViewAsType(source, R.id.loading_indicator_msg, "field 'noOnlineBoxTv'", TextView.class);
    target.discoveredBoxTitle = Utils.findRequiredViewAsType(source, R.id.discovered_boxes_title, "field 'discoveredBoxTitle'", CustomTextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.discovered_boxes_label, "field 'label'", CustomTextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.innerTitleContainer = Utils.findRequiredViewAsType(source, R.id.inner_title_container, "field 'innerTitleContainer'", ConstraintLayout.class);
    // One view serves as both a field and a click target, so it is looked up once and then cast,
    // and its raw reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ripple_dontsee_box_btn, "field 'btnView' and method 'onButtonClick'");
    target.btnView = Utils.castView(view, R.id.ripple_dontsee_box_btn, "field 'btnView'", LinearLayout.class);
    rippleDontSeeBoxBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.box_not_listed_tv, "field 'boxNotListedView' and method 'onSearchBoxClicked'");
    target.boxNotListedView = Utils.castView(view, R.id.box_not_listed_tv, "field 'boxNotListedView'", CustomTextView.class);
    boxNotListedTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onSearchBoxClicked();
      }
    });
    // This id has no field, only a click binding. Together with the ripple container, it gives two
    // views that both call onButtonClick.
    view = Utils.findRequiredView(source, R.id.dontsee_box_btn, "method 'onButtonClick'");
    dontSeeBoxBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_back, "method 'onBackButtonPressed'");
    imgBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
  }

  @Keep
  @CallSuper
  @Override
  public void unbind() {
    DiscoveredBoxesFragment target = this.target;
    // A second call fails fast instead of clearing fields of a target that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingIndicator = null;
    target.noOnlineBoxTv = null;
    target.discoveredBoxTitle = null;
    target.label = null;
    target.divider = null;
    target.innerTitleContainer = null;
    target.btnView = null;
    target.boxNotListedView = null;

    // Removing each listener drops the anonymous class's reference to the fragment before the
    // saved view references are nulled.
    rippleDontSeeBoxBtnView.setOnClickListener(null);
    rippleDontSeeBoxBtnView = null;
    boxNotListedTvView.setOnClickListener(null);
    boxNotListedTvView = null;
    dontSeeBoxBtnView.setOnClickListener(null);
    dontSeeBoxBtnView = null;
    imgBtnBackView.setOnClickListener(null);
    imgBtnBackView = null;
  }
}
