/*
 * Binds the full screen toggle view from the inflated layout to the fragment. Debounced clicks on
 * it call onFullScreenClicked, and unbind removes the listener and drops the view.
 */
package com.dalrera.labox.fullinfo.presentation.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.R;

public class PlayerLffFragment_ViewBinding<T extends PlayerLffFragment> extends PlayerFragment_ViewBinding<T> {
  private View playerFullScreenLayoutView;

  public PlayerLffFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The view is required, so binding fails here if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.fullInfo_rl_playerFullScreenLayout, "method 'onFullScreenClicked'");
    playerFullScreenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenClicked();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // unbind must run at most once, because the second call would dereference the nulled view.
    playerFullScreenLayoutView.setOnClickListener(null);
    playerFullScreenLayoutView = null;
  }
}
