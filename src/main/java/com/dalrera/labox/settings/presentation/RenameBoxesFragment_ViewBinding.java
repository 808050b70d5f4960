/*
 * Binds RenameBoxesFragment's views by id into its fields: titles, the box list, a loading
 * animation with its message, a divider, containers, the inner title and the back image. Two of
 * these views also take clicks through debounced listeners. The which-box link calls
 * onWhichBoxLinkClicked, and the box-not-listed text calls onSearchBoxClicked. unbind nulls every
 * field, detaches both listeners and may run only once.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RenameBoxesFragment_ViewBinding implements Unbinder {
  @Keep
  private RenameBoxesFragment target;

  @Keep
  private View whichBoxLinkView;

  @Keep
  private View boxNotListedTvView;

  @Keep
  @UiThread
  public RenameBoxesFragment_ViewBinding(final RenameBoxesFragment target, View source) {
    this.target = target;

    View view;
    target.renameBoxTitle = Utils.findRequiredViewAsType(source, R.id.rename_boxes_title, "field 'renameBoxTitle'", CustomTextView.class);
    target.renameBoxsubTitle = Utils.findRequiredViewAsType(source, R.id.rename_boxes_sub_title, "field 'renameBoxsubTitle'", CustomTextView.class);
    // The view is found once and serves as both a field and a click target; castView checks that
    // it is a CustomTextView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.which_box_link, "field 'whichBoxLink' and method 'onWhichBoxLinkClicked'");
    target.whichBoxLink = Utils.castView(view, R.id.which_box_link, "field 'whichBoxLink'", CustomTextView.class);
    whichBoxLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onWhichBoxLinkClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rename_boxes_list, "field 'mRecyclerView'", RecyclerView.class);
    target.loadingAnimation = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingAnimation'", LottieAnimationView.class);
    target.loadingIndicatorMsg = Utils.findRequiredViewAsType(source, R.id.loading_indicator_msg, "field 'loadingIndicatorMsg'", TextView.class);
    // Stored as a plain View, so no type check is made for the divider.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.innerTitleContainer = Utils.findRequiredViewAsType(source, R.id.inner_title_container, "field 'innerTitleContainer'", ConstraintLayout.class);
    target.renameBoxContainer = Utils.findRequiredViewAsType(source, R.id.rename_box_container, "field 'renameBoxContainer'", ConstraintLayout.class);
    target.innerTitle = Utils.findRequiredViewAsType(source, R.id.inner_title, "field 'innerTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.box_not_listed_tv, "field 'boxNotListedTv' and method 'onSearchBoxClicked'");
    target.boxNotListedTv = Utils.castView(view, R.id.box_not_listed_tv, "field 'boxNotListedTv'", CustomTextView.class);
    boxNotListedTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onSearchBoxClicked();
      }
    });
    // The back image is bound only as a field; no click handler is attached to it here.
    target.headerBackBtn = Utils.findRequiredViewAsType(source, R.id.img_btn_back, "field 'headerBackBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    RenameBoxesFragment target = this.target;
    // Nulling target before clearing the fields makes any later unbind call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renameBoxTitle = null;
    target.renameBoxsubTitle = null;
    target.whichBoxLink = null;
    target.mRecyclerView = null;
    target.loadingAnimation = null;
    target.loadingIndicatorMsg = null;
    target.divider = null;
    target.innerTitleContainer = null;
    target.renameBoxContainer = null;
    target.innerTitle = null;
    target.boxNotListedTv = null;
    target.headerBackBtn = null;

    // Detaching the listeners ends the anonymous listeners' hold on the fragment.
    whichBoxLinkView.setOnClickListener(null);
    whichBoxLinkView = null;
    boxNotListedTvView.setOnClickListener(null);
    boxNotListedTvView = null;
  }
}
