/*
 * Connects the name label, rename button and container of a box row to the holder's fields, and
 * clears them again. The constructor finds each view by id in the row's root view. After the one
 * permitted unbind, all three fields are null.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomButton;
import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RenameBoxesAdapter$BoxesItemViewHolder_ViewBinding implements Unbinder {
  @Keep
  private RenameBoxesAdapter.BoxesItemViewHolder target;

  @Keep
  @UiThread
  public RenameBoxesAdapter$BoxesItemViewHolder_ViewBinding(RenameBoxesAdapter.BoxesItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so
    // rename_boxes_item_view must contain a CustomTextView, a CustomButton and a ConstraintLayout
    // under these ids.
    target.mBoxName = Utils.findRequiredViewAsType(source, R.id.box_name, "field 'mBoxName'", CustomTextView.class);
    target.mRenameBoxBtn = Utils.findRequiredViewAsType(source, R.id.box_rename_btn, "field 'mRenameBoxBtn'", CustomButton.class);
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.box_rename_container, "field 'mItemView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    RenameBoxesAdapter.BoxesItemViewHolder target = this.target;
    // A repeated unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoxName = null;
    target.mRenameBoxBtn = null;
    target.mItemView = null;
  }
}
