/*
 * Builds the binding for the layout variant without the TextView. It looks up the root and the two
 * fragment containers by id, passes them to the parent and keeps a single dirty flag that the
 * rebind cycle sets and clears. No variables or observed fields are handled, so a binding pass
 * does nothing but clear that flag.
 */
package com.dalrera.labox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoActivityBindingImpl extends FullInfoActivityBinding {

    @Keep
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Keep
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids start at 1, and the size of 3 passed below is the root plus these two ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fcv_player_layout, 1);
        sViewsWithIds.put(R.id.fcv_full_info_layout, 2);
    }

    @Keep
    public FullInfoActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    @Keep
    private FullInfoActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table above: slot 2 is the full-info container, slot 1 the player
        // container and slot 0 the root. This layout has no TextView, so tabletIdentifier is null
        // in this variant.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , null
            );
        this.fullInfoContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Keep
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Keep
    @Override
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
        boolean variableSet = true;
            return variableSet;
    }

    @Keep
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Keep
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    @Keep
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
