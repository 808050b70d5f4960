/*
 * Holds final references to the twenty-seven views of the full-info cartdrige layout, so callers
 * reach them as fields. They include CustomTextViews for channel number, time, date, duration,
 * genre, title and price, ImageViews for poster, channel and lock, ConstraintLayout Group and
 * Guideline helpers, and four members exposed only as View. The protected constructor is the only
 * writer. The base ViewDataBinding is set up first, then each field takes its parameter, so a
 * subclass must cast every mapped view and pass them in exactly this order.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class FullInfoViewCartdrigeBinding extends ViewDataBinding {
  @Keep
  @NonNull
  public final CustomTextView callsignView;

  /**
   * A Guideline is an invisible anchor for constraints. Holding it as a field lets code move it,
   * for example with setGuidelinePercent, and shift every view constrained to it.
   */
  @Keep
  @NonNull
  public final Guideline cartdrigeGuideLine;

  /**
   * cartdrigeIconsView, channelSign, fullInfoCartdrigeLlItems and spaceViewAlignDurationRight are
   * typed as plain View. Callers get only the View API, and the layout can use any view class for
   * them without changing this field's type.
   */
  @Keep
  @NonNull
  public final View cartdrigeIconsView;

  @Keep
  @NonNull
  public final View channelSign;

  @Keep
  @NonNull
  public final ConstraintLayout fullInfoCartdrigeContainer;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeDvrKeep;

  /**
   * Although named as an icon, this field is a CustomTextView, not an ImageView, as are the Hd,
   * InHome, New and Sap fields. ImageView methods such as setImageResource are therefore not
   * available on them.
   */
  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeIvCcIcon;

  @Keep
  @NonNull
  public final ImageView fullInfoCartdrigeIvChannelIcon;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeIvHdIcon;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeIvInHomeIcon;

  @Keep
  @NonNull
  public final ImageView fullInfoCartdrigeIvLockIcon;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeIvNewIcon;

  @Keep
  @NonNull
  public final ImageView fullInfoCartdrigeIvPosterImg;

  /**
   * A ConstraintLayout Group passes its visibility to every view it references. Hiding
   * fullInfoCartdrigeLlItem3 or fullInfoCartdrigeLlItem6 hides all of their members together
   * rather than a single view.
   */
  @Keep
  @NonNull
  public final Group fullInfoCartdrigeLlItem3;

  @Keep
  @NonNull
  public final Group fullInfoCartdrigeLlItem6;

  @Keep
  @NonNull
  public final View fullInfoCartdrigeLlItems;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeShowAvailability;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeTvChannelno;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeTvDate;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeTvDuration;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeTvGenre;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeTvItem1Title;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeTvPrice;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeTvSapIcon;

  @Keep
  @NonNull
  public final CustomTextView fullInfoCartdrigeTvTime;

  @Keep
  @NonNull
  public final ImageView fullInfoStartOverIcon;

  @Keep
  @NonNull
  public final View spaceViewAlignDurationRight;

  /**
   * Three View parameters and many CustomTextView ones sit side by side, so a reordered argument
   * still compiles but binds the wrong view. A subclass's casts must follow this order exactly.
   */
  @Keep
  protected FullInfoViewCartdrigeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView callsignView, Guideline cartdrigeGuideLine, View cartdrigeIconsView,
      View channelSign, ConstraintLayout fullInfoCartdrigeContainer,
      CustomTextView fullInfoCartdrigeDvrKeep, CustomTextView fullInfoCartdrigeIvCcIcon,
      ImageView fullInfoCartdrigeIvChannelIcon, CustomTextView fullInfoCartdrigeIvHdIcon,
      CustomTextView fullInfoCartdrigeIvInHomeIcon, ImageView fullInfoCartdrigeIvLockIcon,
      CustomTextView fullInfoCartdrigeIvNewIcon, ImageView fullInfoCartdrigeIvPosterImg,
      Group fullInfoCartdrigeLlItem3, Group fullInfoCartdrigeLlItem6,
      View fullInfoCartdrigeLlItems, CustomTextView fullInfoCartdrigeShowAvailability,
      CustomTextView fullInfoCartdrigeTvChannelno, CustomTextView fullInfoCartdrigeTvDate,
      CustomTextView fullInfoCartdrigeTvDuration, CustomTextView fullInfoCartdrigeTvGenre,
      CustomTextView fullInfoCartdrigeTvItem1Title, CustomTextView fullInfoCartdrigeTvPrice,
      CustomTextView fullInfoCartdrigeTvSapIcon, CustomTextView fullInfoCartdrigeTvTime,
      ImageView fullInfoStartOverIcon, View spaceViewAlignDurationRight) {
    // The base class is initialised before any field is assigned. _localFieldCount tells it how
    // many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // References are stored as passed; @NonNull on the fields adds no runtime check.
    this.callsignView = callsignView;
    this.cartdrigeGuideLine = cartdrigeGuideLine;
    this.cartdrigeIconsView = cartdrigeIconsView;
    this.channelSign = channelSign;
    this.fullInfoCartdrigeContainer = fullInfoCartdrigeContainer;
    this.fullInfoCartdrigeDvrKeep = fullInfoCartdrigeDvrKeep;
    this.fullInfoCartdrigeIvCcIcon = fullInfoCartdrigeIvCcIcon;
    this.fullInfoCartdrigeIvChannelIcon = fullInfoCartdrigeIvChannelIcon;
    this.fullInfoCartdrigeIvHdIcon = fullInfoCartdrigeIvHdIcon;
    this.fullInfoCartdrigeIvInHomeIcon = fullInfoCartdrigeIvInHomeIcon;
    this.fullInfoCartdrigeIvLockIcon = fullInfoCartdrigeIvLockIcon;
    this.fullInfoCartdrigeIvNewIcon = fullInfoCartdrigeIvNewIcon;
    this.fullInfoCartdrigeIvPosterImg = fullInfoCartdrigeIvPosterImg;
    this.fullInfoCartdrigeLlItem3 = fullInfoCartdrigeLlItem3;
    this.fullInfoCartdrigeLlItem6 = fullInfoCartdrigeLlItem6;
    this.fullInfoCartdrigeLlItems = fullInfoCartdrigeLlItems;
    this.fullInfoCartdrigeShowAvailability = fullInfoCartdrigeShowAvailability;
    this.fullInfoCartdrigeTvChannelno = fullInfoCartdrigeTvChannelno;
    this.fullInfoCartdrigeTvDate = fullInfoCartdrigeTvDate;
    this.fullInfoCartdrigeTvDuration = fullInfoCartdrigeTvDuration;
    this.fullInfoCartdrigeTvGenre = fullInfoCartdrigeTvGenre;
    this.fullInfoCartdrigeTvItem1Title = fullInfoCartdrigeTvItem1Title;
    this.fullInfoCartdrigeTvPrice = fullInfoCartdrigeTvPrice;
    this.fullInfoCartdrigeTvSapIcon = fullInfoCartdrigeTvSapIcon;
    this.fullInfoCartdrigeTvTime = fullInfoCartdrigeTvTime;
    this.fullInfoStartOverIcon = fullInfoStartOverIcon;
    // After this last assignment every final field is fixed, so the set of views stays the same
    // for the life of the binding.
    this.spaceViewAlignDurationRight = spaceViewAlignDurationRight;
  }

}
