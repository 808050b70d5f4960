/*
 * Exposes eleven views of a titled rail list layout as final fields: layout guides, a header and
 * view-all control, the list, a loading indicator, and views for reload, no-data and empty states.
 * A subclass resolves them from an inflated hierarchy and passes them once through the protected
 * constructor.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.ArrowedTextView;
import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class RailsItemTitleListBinding extends ViewDataBinding {
  @Keep
  public final Guideline guidelineEnd;

  @Keep
  public final Guideline guidelineStart;

  @Keep
  public final ImageView ivReloadData;

  @Keep
  public final ProgressBar railsLoadingIndicator;

  @Keep
  public final RecyclerView rcvRibbonItems;

  /**
   * Declared as plain View, so callers can use only View methods on it without a cast.
   */
  @Keep
  public final View rlRailsNoResults;

  @Keep
  public final CustomTextView tvListEmpty;

  @Keep
  public final CustomTextView tvNoData;

  @Keep
  public final CustomTextView tvRailsHeaderTitle;

  @Keep
  public final ArrowedTextView tvRailsViewAll;

  @Keep
  public final CustomTextView vRibbonPlaceholder;

  /**
   * Parameters follow alphabetical field order, for example guidelineEnd before guidelineStart.
   * This differs from the slot order the subclass uses, so each argument must match by position
   * here.
   */
  @Keep
  protected RailsItemTitleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineEnd, Guideline guidelineStart, ImageView ivReloadData,
      ProgressBar railsLoadingIndicator, RecyclerView rcvRibbonItems, View rlRailsNoResults,
      CustomTextView tvListEmpty, CustomTextView tvNoData, CustomTextView tvRailsHeaderTitle,
      ArrowedTextView tvRailsViewAll, CustomTextView vRibbonPlaceholder) {
    // The superclass must be built before the final fields are assigned, and they stay fixed
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivReloadData = ivReloadData;
    this.railsLoadingIndicator = railsLoadingIndicator;
    this.rcvRibbonItems = rcvRibbonItems;
    this.rlRailsNoResults = rlRailsNoResults;
    this.tvListEmpty = tvListEmpty;
    this.tvNoData = tvNoData;
    this.tvRailsHeaderTitle = tvRailsHeaderTitle;
    this.tvRailsViewAll = tvRailsViewAll;
    this.vRibbonPlaceholder = vRibbonPlaceholder;
  }
}
