/*
 * Builds the binding for the ten-view layout. A table gives each id a slot, and mapBindings walks
 * the inflated tree to fill a ten-slot array with the root at slot 0. The private constructor
 * casts each slot to its field type. A single dirty flag tracks pending work: invalidateAll sets
 * it, requestRebind schedules a pass and executeBindings only clears it.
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
public class FullInfoCastingBindingImpl extends FullInfoCastingBinding {

    @Keep
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Keep
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids get slots 1 to 9 in table order. Together with the root, this gives the size of
        // 10 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_rails_no_results, 1);
        sViewsWithIds.put(R.id.iv_reload_data, 2);
        sViewsWithIds.put(R.id.tv_no_data, 3);
        sViewsWithIds.put(R.id.ll_full_info_casting, 4);
        sViewsWithIds.put(R.id.casting_view, 5);
        sViewsWithIds.put(R.id.casting_default_iv, 6);
        sViewsWithIds.put(R.id.casting_iv, 7);
        sViewsWithIds.put(R.id.casting_tv, 8);
        sViewsWithIds.put(R.id.role_played_tv, 9);
    }

    @Keep
    public FullInfoCastingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    @Keep
    private FullInfoCastingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example,
        // castingDefaultIv is slot 6 and castingIv slot 7, while the root layout is slot 0 and the
        // no-results view slot 1. A cast throws ClassCastException if the layout gives an id a
        // different view type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.dalrera.labox.common.CustomTextView) bindings[8]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.view.View) bindings[1]
            , (com.dalrera.labox.common.CustomTextView) bindings[9]
            , (com.dalrera.labox.common.CustomTextView) bindings[3]
            );
        // Clears the tag the layout placed on the root; setRootTag then records this binding on
        // the root view.
        this.fullInfoCastLayout.setTag(null);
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
