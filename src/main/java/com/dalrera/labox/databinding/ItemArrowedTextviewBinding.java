/*
 * Holds the icon and text views of an arrowed text item as final references, set once through the
 * protected constructor by a subclass that resolves them from an inflated layout.
 */
package com.dalrera.labox.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.CustomTextView;

@Keep
public abstract class ItemArrowedTextviewBinding extends ViewDataBinding {
  @Keep
  public final ImageView ivRailsViewAllIcon;

  @Keep
  public final CustomTextView tvRailsViewAllText;

  @Keep
  protected ItemArrowedTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRailsViewAllIcon, CustomTextView tvRailsViewAllText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRailsViewAllIcon = ivRailsViewAllIcon;
    this.tvRailsViewAllText = tvRailsViewAllText;
  }
}
