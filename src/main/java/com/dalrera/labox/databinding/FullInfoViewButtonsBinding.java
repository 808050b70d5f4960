/*
 * Holds final references to the views of an action-button layout, so callers reach them as fields
 * instead of looking them up by id. There is one ConstraintLayout container, fourteen
 * CustomTextView buttons and fourteen LinearLayout fields prefixed ripple. The protected
 * constructor is the only place the fields are set. A subclass maps the layout, casts each view
 * and passes all twenty-nine in the parameter order below, after the base ViewDataBinding has
 * received the component, the root and the observed-field count. No binding logic lives here.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class FullInfoViewButtonsBinding extends ViewDataBinding {
  /**
   * The container comes first in the parameter list. FullInfoViewButtonsBindingImpl fills it from
   * slot 0 of its mapped views.
   */
  @Keep
  @NonNull
  public final ConstraintLayout fullInfoActionButtonContainer;

  /**
   * The fields from here to fullInfoPageWatchChannelButton are typed as the app's CustomTextView,
   * so callers see that class and not a generic View.
   */
  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvAddfavButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvBlockButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvCancelRecordButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvCancelSeriesButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvCancelremindmeButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvDeleteButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvEditButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvPreviewButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvRecordButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvRemindmeButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvRemovefavButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvStopRecordButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageTvUnblockButton;

  @Keep
  @NonNull
  public final CustomTextView fullInfoPageWatchChannelButton;

  /**
   * The LinearLayout fields from here on carry the ripple prefix and mostly repeat a button's
   * name. rippleDeleteButton, ripplePreviewButton, rippleAddfavButton and rippleRemovefavButton
   * use shorter forms than their text views, so search for both forms when renaming.
   */
  @Keep
  @NonNull
  public final LinearLayout rippleAddfavButton;

  @Keep
  @NonNull
  public final LinearLayout rippleDeleteButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageTvBlockButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageTvCancelRecordButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageTvCancelSeriesButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageTvCancelremindmeButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageTvEditButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageTvRecordButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageTvRemindmeButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageTvStopRecordButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageTvUnblockButton;

  @Keep
  @NonNull
  public final LinearLayout rippleFullInfoPageWatchChannelButton;

  @Keep
  @NonNull
  public final LinearLayout ripplePreviewButton;

  @Keep
  @NonNull
  public final LinearLayout rippleRemovefavButton;

  /**
   * Parameters are positional and many share a type. Swapping two CustomTextView or two
   * LinearLayout arguments still compiles but attaches the wrong view to a field, so this order
   * must stay in step with the casts in the implementing constructor.
   */
  @Keep
  protected FullInfoViewButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout fullInfoActionButtonContainer, CustomTextView fullInfoPageTvAddfavButton,
      CustomTextView fullInfoPageTvBlockButton, CustomTextView fullInfoPageTvCancelRecordButton,
      CustomTextView fullInfoPageTvCancelSeriesButton,
      CustomTextView fullInfoPageTvCancelremindmeButton, CustomTextView fullInfoPageTvDeleteButton,
      CustomTextView fullInfoPageTvEditButton, CustomTextView fullInfoPageTvPreviewButton,
      CustomTextView fullInfoPageTvRecordButton, CustomTextView fullInfoPageTvRemindmeButton,
      CustomTextView fullInfoPageTvRemovefavButton, CustomTextView fullInfoPageTvStopRecordButton,
      CustomTextView fullInfoPageTvUnblockButton, CustomTextView fullInfoPageWatchChannelButton,
      LinearLayout rippleAddfavButton, LinearLayout rippleDeleteButton,
      LinearLayout rippleFullInfoPageTvBlockButton,
      LinearLayout rippleFullInfoPageTvCancelRecordButton,
      LinearLayout rippleFullInfoPageTvCancelSeriesButton,
      LinearLayout rippleFullInfoPageTvCancelremindmeButton,
      LinearLayout rippleFullInfoPageTvEditButton, LinearLayout rippleFullInfoPageTvRecordButton,
      LinearLayout rippleFullInfoPageTvRemindmeButton,
      LinearLayout rippleFullInfoPageTvStopRecordButton,
      LinearLayout rippleFullInfoPageTvUnblockButton,
      LinearLayout rippleFullInfoPageWatchChannelButton, LinearLayout ripplePreviewButton,
      LinearLayout rippleRemovefavButton) {
    // The base constructor runs before any field is assigned. _localFieldCount tells
    // ViewDataBinding how many observable fields to track, and FullInfoViewButtonsBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // References are stored exactly as passed. The @NonNull annotations state the contract but add
    // no runtime check.
    this.fullInfoActionButtonContainer = fullInfoActionButtonContainer;
    this.fullInfoPageTvAddfavButton = fullInfoPageTvAddfavButton;
    this.fullInfoPageTvBlockButton = fullInfoPageTvBlockButton;
    this.fullInfoPageTvCancelRecordButton = fullInfoPageTvCancelRecordButton;
    this.fullInfoPageTvCancelSeriesButton = fullInfoPageTvCancelSeriesButton;
    this.fullInfoPageTvCancelremindmeButton = fullInfoPageTvCancelremindmeButton;
    this.fullInfoPageTvDeleteButton = fullInfoPageTvDeleteButton;
    this.fullInfoPageTvEditButton = fullInfoPageTvEditButton;
    this.fullInfoPageTvPreviewButton = fullInfoPageTvPreviewButton;
    this.fullInfoPageTvRecordButton = fullInfoPageTvRecordButton;
    this.fullInfoPageTvRemindmeButton = fullInfoPageTvRemindmeButton;
    this.fullInfoPageTvRemovefavButton = fullInfoPageTvRemovefavButton;
    this.fullInfoPageTvStopRecordButton = fullInfoPageTvStopRecordButton;
    this.fullInfoPageTvUnblockButton = fullInfoPageTvUnblockButton;
    this.fullInfoPageWatchChannelButton = fullInfoPageWatchChannelButton;
    // These fourteen LinearLayout assignments mirror the fourteen CustomTextView ones above.
    // Together with the container they make the 29 slots the implementing class maps.
    this.rippleAddfavButton = rippleAddfavButton;
    this.rippleDeleteButton = rippleDeleteButton;
    this.rippleFullInfoPageTvBlockButton = rippleFullInfoPageTvBlockButton;
    this.rippleFullInfoPageTvCancelRecordButton = rippleFullInfoPageTvCancelRecordButton;
    this.rippleFullInfoPageTvCancelSeriesButton = rippleFullInfoPageTvCancelSeriesButton;
    this.rippleFullInfoPageTvCancelremindmeButton = rippleFullInfoPageTvCancelremindmeButton;
    this.rippleFullInfoPageTvEditButton = rippleFullInfoPageTvEditButton;
    this.rippleFullInfoPageTvRecordButton = rippleFullInfoPageTvRecordButton;
    this.rippleFullInfoPageTvRemindmeButton = rippleFullInfoPageTvRemindmeButton;
    this.rippleFullInfoPageTvStopRecordButton = rippleFullInfoPageTvStopRecordButton;
    this.rippleFullInfoPageTvUnblockButton = rippleFullInfoPageTvUnblockButton;
    this.rippleFullInfoPageWatchChannelButton = rippleFullInfoPageWatchChannelButton;
    this.ripplePreviewButton = ripplePreviewButton;
    // Every field is final, so none can be reassigned after this constructor returns.
    this.rippleRemovefavButton = rippleRemovefavButton;
  }
}
