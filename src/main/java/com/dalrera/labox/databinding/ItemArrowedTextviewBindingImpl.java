/*
 * Resolves the arrowed text item's views through mapBindings and a two-entry id map. It passes the
 * icon and text to the base class and keeps the ConstraintLayout root in a private field. With no
 * variables or observed fields, binding is a single dirty bit: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class ItemArrowedTextviewBindingImpl extends ItemArrowedTextviewBinding {
  @Keep
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Keep
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // The text takes slot 1 and the icon slot 2. With slot 0 kept for the root, mapBindings is
    // asked for 3 slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_rails_viewAll_text, 1);
    sViewsWithIds.put(R.id.iv_rails_viewAll_icon, 2);
  }

  @Keep
  private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @Keep
  public ItemArrowedTextviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Keep
  private ItemArrowedTextviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The base constructor lists the icon first, so bindings[2] comes before bindings[1]. Swapping
    // them would place each view in the other's field.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (CustomTextView) bindings[1]
    );
    this.constraintLayout =
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's mapping tag and ties this binding to the root. invalidateAll then
    // schedules the first pass.
    this.constraintLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Keep
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Keep
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Keep
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id is reported as accepted, though nothing is kept.
    boolean variableSet = true;
    return variableSet;
  }

  @Keep
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change can request a rebind.
    return false;
  }

  @Keep
  @Override
  protected void executeBindings() {
    // Clearing the bit ends the pending state without touching a view.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  @Keep
  private long mDirtyFlags = 0xffffffffffffffffL;
}
