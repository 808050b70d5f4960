/*
 * Builds the binding for the layout variant that adds a TextView to the default variant's views.
 * It resolves the four views through an id-to-slot table and hands them to the parent. It then
 * tracks one dirty flag, which invalidateAll sets and executeBindings clears. Since no variables
 * or observed fields are handled, a rebind only clears that flag.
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
public class FullInfoActivityBindingSw533dpImpl extends FullInfoActivityBinding {

    @Keep
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Keep
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the three ids take slots 1 to 3 and mapBindings is asked for an
        // array of 4.
        sViewsWithIds.put(R.id.tablet_identifier, 1);
        sViewsWithIds.put(R.id.fcv_player_layout, 2);
        sViewsWithIds.put(R.id.fcv_full_info_layout, 3);
    }

    @Keep
    public FullInfoActivityBindingSw533dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    @Keep
    private FullInfoActivityBindingSw533dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the default variant, slot 1 here holds the TextView, so tabletIdentifier is
        // non-null whenever this class is used. The fragment containers move up one slot, to 3 and
        // 2.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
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
