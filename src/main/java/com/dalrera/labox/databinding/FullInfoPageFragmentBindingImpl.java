/*
 * Builds the binding for the six-view fragment layout. mapBindings walks the inflated tree using
 * the id-to-slot table, and the private constructor casts each slot to its field type, with the
 * root FrameLayout filling fullInfoFragment. A single dirty flag records pending work:
 * invalidateAll sets it and asks for a rebind. executeBindings then clears it without touching any
 * view, since no variables are handled.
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
public class FullInfoPageFragmentBindingImpl extends FullInfoPageFragmentBinding {

    @Keep
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Keep
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five ids take slots 1 to 5 after the root at slot 0, so the array size given to
        // mapBindings is 6.
        sViewsWithIds.put(R.id.full_info_view_rv, 1);
        sViewsWithIds.put(R.id.fl_float_title_view, 2);
        sViewsWithIds.put(R.id.fl_player, 3);
        sViewsWithIds.put(R.id.player_view_pview, 4);
        sViewsWithIds.put(R.id.player_iv_image, 5);
    }

    @Keep
    public FullInfoPageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    @Keep
    private FullInfoPageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent constructor. Slot 2, the floating title
        // container, comes first, and slot 1, the list, comes fourth.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.fullInfoFragment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Keep
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value, or any earlier bits, with the single flag.
                // requestRebind then schedules executeBindings, and hasPendingBindings stays true
                // until that pass clears the flag.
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
