/*
 * Fills the other-showings layout's six view fields and runs a bind cycle that does nothing.
 * mapBindings puts the root container in slot 0 and the five views with ids in slots 1 to 5 by the
 * sViewsWithIds table, and the private constructor casts those slots into the parent's fields. The
 * dirty flag only moves between one set bit and zero.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoViewOthersShowingBindingImpl extends FullInfoViewOthersShowingBinding {

    @Keep
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot order here differs from the casting layout. tv_rails_header_title sits in slot 3
     * and the RecyclerView in slot 4, so the constructor's indexes must follow this table.
     */
    @Keep
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline_start, 1);
        sViewsWithIds.put(R.id.guideline_end, 2);
        sViewsWithIds.put(R.id.tv_rails_header_title, 3);
        sViewsWithIds.put(R.id.full_info_others_showing_rv, 4);
        sViewsWithIds.put(R.id.fullInfo_tv_emptyOtherShowing, 5);
    }
    @Keep
    private long mDirtyFlags = -1L;

    @Keep
    public FullInfoViewOthersShowingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover index 0 for the root plus slots 1 to 5.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @Keep
    private FullInfoViewOthersShowingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. The container comes from slot 0, the list
        // from slot 4 and the header title from slot 3, and a type mismatch throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.dalrera.labox.common.CustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.dalrera.labox.common.CustomTextView) bindings[3]
        );
        // Removes the marker tag on the root container once it is held in a field.
        this.fullInfoOthersShowingLlContainer.setTag(null);
        setRootTag(root);
        // Runs last so that the scheduled bind sees every field assigned.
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
                // Stays true from construction or invalidateAll until executeBindings runs.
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
        // Returns false because no observable was registered with zero local fields.
        return false;
    }

    @Override
    @Keep
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flag is all the bind does.
            mDirtyFlags = 0;
        }
    }
}
