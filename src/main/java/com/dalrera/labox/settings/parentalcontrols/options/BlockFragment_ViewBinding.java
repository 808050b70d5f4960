/*
 * Wires a BlockFragment's layout to its fields. The constructor looks up each view by id, stores
 * it on the target and attaches click handlers for the clear and back buttons, and unbind reverses
 * all of it. The two clickable views are held here because unbind must still remove their
 * listeners after the target's fields are cleared.
 */
package com.dalrera.labox.settings.parentalcontrols.options;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTabLayout;
import com.alticeusa.alticeone.prod.R;

public class BlockFragment_ViewBinding implements Unbinder {
  private BlockFragment target;

  private View clearBlocksButtonView;

  private View innerBackButtonView;

  @UiThread
  public BlockFragment_ViewBinding(final BlockFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent from the
    // layout or the view has the wrong type.
    target.blockItems = Utils.findRequiredViewAsType(source, R.id.content_rating_block_items, "field 'blockItems'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.content_rating_block_clear, "field 'contentRatingClearBlockss' and method 'clearAllBlocks'");
    target.contentRatingClearBlockss = Utils.castView(view, R.id.content_rating_block_clear, "field 'contentRatingClearBlockss'", TextView.class);
    clearBlocksButtonView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a rapid double
    // tap calls clearAllBlocks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearAllBlocks();
      }
    });
    target.blockTab = Utils.findRequiredViewAsType(source, R.id.block_tab, "field 'blockTab'", CustomTabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.block_loading, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.settings_inner_back_button, "field 'innerBackButton' and method 'onInnerBackButtonOnClick'");
    target.innerBackButton = Utils.castView(view, R.id.settings_inner_back_button, "field 'innerBackButton'", LinearLayout.class);
    innerBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInnerBackButtonOnClick();
      }
    });
    target.innerTitle = Utils.findRequiredViewAsType(source, R.id.settings_inner_title, "field 'innerTitle'", TextView.class);
    target.fragmentTitleLayout = Utils.findRequiredViewAsType(source, R.id.fragment_title, "field 'fragmentTitleLayout'", RelativeLayout.class);
    target.blockLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockFragment target = this.target;
    // The target is nulled before anything else, so a second unbind call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockItems = null;
    target.contentRatingClearBlockss = null;
    target.blockTab = null;
    target.progressBar = null;
    target.innerBackButton = null;
    target.innerTitle = null;
    target.fragmentTitleLayout = null;
    target.blockLayout = null;

    // Listeners are detached so these views no longer call back into the fragment after unbinding.
    clearBlocksButtonView.setOnClickListener(null);
    clearBlocksButtonView = null;
    innerBackButtonView.setOnClickListener(null);
    innerBackButtonView = null;
  }
}
