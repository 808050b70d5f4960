/*
 * Binds the player layout, whose only mapped view is its root. With no id table, mapBindings fills
 * a one-slot array, and the private constructor casts slot 0 into the parent's single field. The
 * dirty flag is set by invalidateAll and cleared by executeBindings, and nothing else happens on a
 * bind.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class FullInfoViewPlayerBindingImpl extends FullInfoViewPlayerBinding {

    @Keep
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view other than the root needs a slot, so there is no id table.
     */
    @Keep
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @Keep
    private long mDirtyFlags = -1L;

    @Keep
    public FullInfoViewPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, for the root at index 0.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    @Keep
    private FullInfoViewPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // Clears the root's marker tag now that it is held in a field.
        this.fullinfoLlTransparentView.setTag(null);
        setRootTag(root);
        // Schedules the first bind after the field is set.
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
                // A nonzero flag means a bind is queued.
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
        // No observable fields exist, so nothing triggers a rebind.
        return false;
    }

    @Override
    @Keep
    protected void executeBindings() {
        synchronized(this) {
            // The bind has no expressions, so it only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
