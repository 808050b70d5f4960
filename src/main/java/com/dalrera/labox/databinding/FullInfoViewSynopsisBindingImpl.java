/*
 * Binds the synopsis layout's root and one text view. mapBindings puts the root in slot 0 and the
 * view with the full_info_page_tv_synopsis id in slot 1, and the private constructor casts both
 * into the parent's fields. The single dirty bit from invalidateAll is cleared by executeBindings
 * without changing any view.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoViewSynopsisBindingImpl extends FullInfoViewSynopsisBinding {

    @Keep
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Keep
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The single id goes in slot 1, leaving slot 0 for the root.
        sViewsWithIds.put(R.id.full_info_page_tv_synopsis, 1);
    }
    @Keep
    private long mDirtyFlags = -1L;

    @Keep
    public FullInfoViewSynopsisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus one view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    @Keep
    private FullInfoViewSynopsisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 must be a ConstraintLayout and slot 1 a CustomTextView, or the casts throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dalrera.labox.common.CustomTextView) bindings[1]
        );
        // Removes the root's marker tag before this binding registers itself on the root.
        this.fullInfoPageLlSynopsis.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    @Keep
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    @Keep
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True until executeBindings zeroes the flag.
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
        return false;
    }

    @Override
    @Keep
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire bind.
            mDirtyFlags = 0;
        }
    }
}
