/*
 * Attaches GotoTVHelpFragment's view fields to views found in a given root and wires its click
 * handlers. The constructor looks up each id, casts it to the field's type, and fails with an
 * exception naming the field when a view is missing or of the wrong type. unbind clears the fields
 * and listeners, and may be called only once.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class GotoTVHelpFragment_ViewBinding implements Unbinder {
  @Keep
  private GotoTVHelpFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * fragment fields are cleared.
   */
  @Keep
  private View rippleBoxesOnBtnView;

  @Keep
  private View boxesOnBtnView;

  @Keep
  private View imgBtnBackView;

  @Keep
  @UiThread
  public GotoTVHelpFragment_ViewBinding(final GotoTVHelpFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.boxes_help_title, "field 'title'", CustomTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.boxes_help_sub_title, "field 'subTitle'", CustomTextView.class);
    View view;
    // The same view serves as the boxOnbtnView field and as the click source, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.ripple_boxes_on_btn, "field 'boxOnbtnView' and method 'onOnBoxesButtonClick'");
    target.boxOnbtnView = Utils.castView(view, R.id.ripple_boxes_on_btn, "field 'boxOnbtnView'", LinearLayout.class);
    rippleBoxesOnBtnView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so the
    // navigation in onOnBoxesButtonClick is not triggered twice by one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onOnBoxesButtonClick();
      }
    });
    // The ripple container and the text inside it both route to onOnBoxesButtonClick, so a tap on
    // either part of the button behaves the same.
    view = Utils.findRequiredView(source, R.id.boxes_on_btn, "field 'boxOnBtn' and method 'onOnBoxesButtonClick'");
    target.boxOnBtn = Utils.castView(view, R.id.boxes_on_btn, "field 'boxOnBtn'", CustomTextView.class);
    boxesOnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onOnBoxesButtonClick();
      }
    });
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", ImageView.class);
    target.innerTitleContainer = Utils.findRequiredViewAsType(source, R.id.inner_title_container, "field 'innerTitleContainer'", ConstraintLayout.class);
    target.questionMarkImage = Utils.findRequiredViewAsType(source, R.id.cant_find_box_image, "field 'questionMarkImage'", AppCompatImageView.class);
    target.innerTitle = Utils.findRequiredViewAsType(source, R.id.inner_title, "field 'innerTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_back, "field 'lffBackBtn' and method 'onBackButtonPressed'");
    target.lffBackBtn = Utils.castView(view, R.id.img_btn_back, "field 'lffBackBtn'", ImageView.class);
    imgBtnBackView = view;
    // The back image calls onBackButtonPressed, which pops the fragment back stack only when it
    // has entries.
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
    GotoTVHelpFragment target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.boxOnbtnView = null;
    target.boxOnBtn = null;
    target.tvImage = null;
    target.innerTitleContainer = null;
    target.questionMarkImage = null;
    target.innerTitle = null;
    target.lffBackBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    rippleBoxesOnBtnView.setOnClickListener(null);
    rippleBoxesOnBtnView = null;
    boxesOnBtnView.setOnClickListener(null);
    boxesOnBtnView = null;
    imgBtnBackView.setOnClickListener(null);
    imgBtnBackView = null;
  }
}
