/*
 * Binds RenameBoxInfoFragment's title, description, inner title and inner title container into the
 * fragment's fields. Clicks on the back image pass through a debounced listener to
 * onBackButtonPressed. unbind clears those fields and the listener once; calling it again throws
 * IllegalStateException.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RenameBoxInfoFragment_ViewBinding implements Unbinder {
  @Keep
  private RenameBoxInfoFragment target;

  @Keep
  private View backButtonView;

  @Keep
  @UiThread
  public RenameBoxInfoFragment_ViewBinding(final RenameBoxInfoFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.box_help_title, "field 'titleView'", CustomTextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.box_help_desc, "field 'descriptionView'", CustomTextView.class);
    target.innerTitleContainer = Utils.findRequiredViewAsType(source, R.id.inner_title_container, "field 'innerTitleContainer'", ConstraintLayout.class);
    target.innerTitle = Utils.findRequiredViewAsType(source, R.id.inner_title, "field 'innerTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_back, "method 'onBackButtonPressed'");
    backButtonView = view;
    // Debouncing drops rapid repeat taps, so a double tap pops the back stack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    RenameBoxInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descriptionView = null;
    target.innerTitleContainer = null;
    target.innerTitle = null;

    // Removing the listener ends the view's hold on the fragment through the anonymous listener
    // after unbind.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
