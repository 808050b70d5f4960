/*
 * Fills the casting layout's six view fields and runs a bind cycle that does nothing. mapBindings
 * puts the root in slot 0 and the five views with ids in slots 1 to 5, and the private constructor
 * casts those slots into the parent's fields. invalidateAll sets one dirty bit that only
 * executeBindings clears.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoViewCastingBindingImpl extends FullInfoViewCastingBinding {

    @Keep
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here decide which array index each view is read from. For example,
     * guideline_start lands in slot 1 and is passed as guidelineStart.
     */
    @Keep
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_start, 1);
        sViewsWithIds.put(R.id.guideline_end, 2);
        sViewsWithIds.put(R.id.full_info_casing_rv, 3);
        sViewsWithIds.put(R.id.tv_rails_header_title, 4);
        sViewsWithIds.put(R.id.fullInfo_tv_emptyCasting, 5);
    }
    @Keep
    private long mDirtyFlags = -1L;

    @Keep
    public FullInfoViewCastingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five ids in the table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @Keep
    private FullInfoViewCastingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. So slot 3 (the
        // RecyclerView) comes first, and slot 2 is passed as guidelineEnd.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dalrera.labox.common.CustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.dalrera.labox.common.CustomTextView) bindings[4]
        );
        // Drops the marker tag that mapBindings used on the root before this binding registers
        // itself on that view.
        this.fullInfoCastingContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    @Keep
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing finer to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    @Keep
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Keep
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored.
        return true;
    }

    @Override
    @Keep
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing calls for a rebind.
        return false;
    }

    @Override
    @Keep
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the pending state; no view is touched.
            mDirtyFlags = 0;
        }
    }
}
