/*
 * Binds PredefinedBoxNamesFragment's layout views into its fields with ButterKnife and wires the
 * help-link and back-button taps to the fragment's handlers. The constructor does every lookup at
 * once and fails if a required view is missing or has the wrong type. unbind reverses this: it
 * nulls the fields and detaches both click listeners through the saved view references. It may run
 * only once per binding.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.ProgressBar;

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
public class PredefinedBoxNamesFragment_ViewBinding implements Unbinder {
  @Keep
  private PredefinedBoxNamesFragment target;

  /**
   * Help-link view, kept so unbind can remove its click listener.
   */
  @Keep
  private View view7f0a0257;

  /**
   * Back-button view. The fragment has no field for it, so this is the only reference unbind has
   * to detach its listener.
   */
  @Keep
  private View view7f0a0203;

  @Keep
  @UiThread
  public PredefinedBoxNamesFragment_ViewBinding(final PredefinedBoxNamesFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.predefined_boxes_list, "field 'mRecyclerView'", RecyclerView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.predefined_boxes_title, "field 'titleView'", CustomTextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.predefined_boxes_sub_title, "field 'subTitleView'", CustomTextView.class);
    // Looked up once, then used both for the letusHelpLink field and as the click source.
    view = Utils.findRequiredView(source, R.id.letus_help_link, "field 'letusHelpLink' and method 'onLetUsHelpLinkClicked'");
    target.letusHelpLink = Utils.castView(view, R.id.letus_help_link, "field 'letusHelpLink'", CustomTextView.class);
    view7f0a0257 = view;
    // DebouncingOnClickListener drops taps that follow each other in rapid succession, so a double
    // tap does not push the help screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      @Keep
      public void doClick(View p0) {
        target.onLetUsHelpLinkClicked();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.labelView = Utils.findRequiredViewAsType(source, R.id.predefined_boxes_label, "field 'labelView'", CustomTextView.class);
    target.innerTitleContainer = Utils.findRequiredViewAsType(source, R.id.inner_title_container, "field 'innerTitleContainer'", ConstraintLayout.class);
    target.innerTitle = Utils.findRequiredViewAsType(source, R.id.inner_title, "field 'innerTitle'", CustomTextView.class);

    // The back button is bound only for its click; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.img_btn_back, "method 'onBackButtonPressed'");
    view7f0a0203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      @Keep
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
  }

  @Override
  @Keep
  @CallSuper
  public void unbind() {
    PredefinedBoxNamesFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeated call fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.loadingIndicator = null;
    target.titleView = null;
    target.subTitleView = null;
    target.letusHelpLink = null;
    target.divider = null;
    target.labelView = null;
    target.innerTitleContainer = null;
    target.innerTitle = null;

    // The listeners capture target, so removing them stops the views from holding onto the
    // fragment after unbinding.
    view7f0a0257.setOnClickListener(null);
    view7f0a0257 = null;
    view7f0a0203.setOnClickListener(null);
    view7f0a0203 = null;
  }
}
