/*
 * Binds the rail list layout to its eleven typed fields. mapBindings fills a slot array using the
 * static id map, and the private constructor casts each slot into the base field at the matching
 * parameter position. It keeps the ConstraintLayout root privately. No variables or observed
 * fields exist, so the only binding state is a dirty bit that invalidateAll sets,
 * hasPendingBindings reports and executeBindings clears.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalrera.labox.common.ArrowedTextView;
import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RailsItemTitleListBindingImpl extends RailsItemTitleListBinding {
  @Keep
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Keep
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Ids take slots 1 (guideline_start) through 11 (rails_loading_indicator). With slot 0 for the
    // root, 12 slots are requested from mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.guideline_start, 1);
    sViewsWithIds.put(R.id.guideline_end, 2);
    sViewsWithIds.put(R.id.tv_rails_header_title, 3);
    sViewsWithIds.put(R.id.tv_rails_viewAll, 4);
    sViewsWithIds.put(R.id.rl_rails_no_results, 5);
    sViewsWithIds.put(R.id.iv_reload_data, 6);
    sViewsWithIds.put(R.id.tv_no_data, 7);
    sViewsWithIds.put(R.id.rcv_ribbon_items, 8);
    sViewsWithIds.put(R.id.v_ribbon_placeholder, 9);
    sViewsWithIds.put(R.id.tv_list_empty, 10);
    sViewsWithIds.put(R.id.rails_loading_indicator, 11);
  }

  @Keep
  private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @Keep
  public RailsItemTitleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  @Keep
  private RailsItemTitleListBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not the slot order. guideline_end maps to 2,
    // so guidelineEnd takes bindings[2] and guidelineStart takes bindings[1].
    super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[5]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[3]
            , (ArrowedTextView) bindings[4]
            , (CustomTextView) bindings[9]
    );
    // Slot 0 holds the root, which is kept here rather than in a base field.
    this.constraintLayout =
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Drops the root's mapping tag and then records this binding on the root view.
    this.constraintLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first requested pass runs.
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
      // True from invalidateAll until executeBindings resets the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Keep
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any variableId is reported as set, but the value is discarded.
    return variableSet;
  }

  @Keep
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is watched, since the local field count is 0.
    return false;
  }

  @Keep
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting the flags is the whole pass, because no expression updates a view.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  @Keep
  private long mDirtyFlags = 0xffffffffffffffffL;
}
