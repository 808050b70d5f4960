/*
 * Connects CustomBoxNameFragment to its inflated layout: the constructor looks up four views,
 * stores them in the fragment's fields, and attaches click listeners to the save, back and cancel
 * buttons that call the matching fragment methods. It keeps the fragment and the three button
 * views so unbind can clear the fields and detach the listeners. The fragment gets it through
 * ButterKnife.bind in onCreateView and calls unbind from onDestroyView.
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

import com.dalrera.labox.common.CustomEditText;
import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class CustomBoxNameFragment_ViewBinding implements Unbinder {
  @Keep private CustomBoxNameFragment target;

  /**
   * Holds the save button so unbind can remove its listener; the next two fields do the same for
   * the back and cancel buttons.
   */
  @Keep private View view7f0a049c;

  @Keep private View view7f0a0203;

  @Keep private View view7f0a008c;

  @Keep
  @UiThread
  public CustomBoxNameFragment_ViewBinding(final CustomBoxNameFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the layout or the view has
    // another type, so binding fails at once rather than later.
    target.customNameEt = Utils.findRequiredViewAsType(source, R.id.custom_box_name_et, "field 'customNameEt'", CustomEditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.custom_box_name_title, "field 'titleTv'", CustomTextView.class);
    target.innerTitleContainer = Utils.findRequiredViewAsType(source, R.id.inner_title_container, "field 'innerTitleContainer'", ConstraintLayout.class);
    target.innerTitle = Utils.findRequiredViewAsType(source, R.id.inner_title, "field 'innerTitle'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveButtonClicked'");
    view7f0a049c = view;
    // The debouncing listener drops rapid repeat taps, so each button's fragment method runs once
    // per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_back, "method 'onBackButtonPressed'");
    view7f0a0203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelButtonClicked'");
    view7f0a008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
  }

  @Keep
  @Override
  @CallSuper
  public void unbind() {
    CustomBoxNameFragment target = this.target;
    // The first unbind sets target to null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customNameEt = null;
    target.titleTv = null;
    target.innerTitleContainer = null;
    target.innerTitle = null;

    // Detaching the listeners stops the buttons from calling into the fragment after it has been
    // unbound.
    view7f0a049c.setOnClickListener(null);
    view7f0a049c = null;
    view7f0a0203.setOnClickListener(null);
    view7f0a0203 = null;
    view7f0a008c.setOnClickListener(null);
    view7f0a008c = null;
  }
}
