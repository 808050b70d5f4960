/*
 * Builds the binding for the six-view layout. A slot table maps each id to an index, and
 * mapBindings fills a seven-slot array with the root ConstraintLayout at index 0. The private
 * constructor casts the slots into the parent's fields, and because the parent exposes no root
 * field, the root is kept privately here. One dirty flag, set by invalidateAll and cleared by
 * executeBindings, is the whole rebind state.
 */
package com.dalrera.labox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoOthersShowingBindingImpl extends FullInfoOthersShowingBinding {

    @Keep
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Keep
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six ids take slots 1 to 6. With the root at slot 0, the array size passed below is 7.
        sViewsWithIds.put(R.id.rl_rails_no_results, 1);
        sViewsWithIds.put(R.id.iv_reload_data, 2);
        sViewsWithIds.put(R.id.tv_no_data, 3);
        sViewsWithIds.put(R.id.other_showing_ll, 4);
        sViewsWithIds.put(R.id.other_showing_show_date, 5);
        sViewsWithIds.put(R.id.other_showing_show_hour, 6);
    }
    // views
    @Keep
    @NonNull
    private final ConstraintLayout mboundView0;

    @Keep
    public FullInfoOthersShowingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    @Keep
    private FullInfoOthersShowingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the reload image is slot 2, the date text slot 5 and the hour text slot 6.
        // They are passed in the order the parent constructor expects.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[4]
            , (com.dalrera.labox.common.CustomTextView) bindings[5]
            , (com.dalrera.labox.common.CustomTextView) bindings[6]
            , (android.view.View) bindings[1]
            , (com.dalrera.labox.common.CustomTextView) bindings[3]
            );
        // The root is the only view cast here rather than in the parent, because no parent field
        // receives it. Its tag is then cleared and this binding is recorded on it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
