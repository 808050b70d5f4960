/*
 * Binds a synopsis layout that has both a text view and a WebView. mapBindings puts the root in
 * slot 0, the WebView in slot 1 and the text view in slot 2, and the private constructor casts
 * those slots into the parent's fields. As in the other bindings, the dirty flag only toggles
 * between one bit and zero.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoViewSynopsisLffBindingImpl extends FullInfoViewSynopsisLffBinding {

    @Keep
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Keep
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The WebView takes slot 1 and the text view slot 2, the reverse of the constructor's
        // parameter order.
        sViewsWithIds.put(R.id.full_info_page_tv_synopsis_lff, 1);
        sViewsWithIds.put(R.id.full_info_page_tv_synopsis, 2);
    }
    @Keep
    private long mDirtyFlags = -1L;

    @Keep
    public FullInfoViewSynopsisLffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus two views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Keep
    private FullInfoViewSynopsisLffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to the text view parameter and slot 1 to the WebView. Swapping the indexes
        // would throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dalrera.labox.common.CustomTextView) bindings[2]
            , (android.webkit.WebView) bindings[1]
        );
        // Clears the root's marker tag once the field holds it.
        this.fullInfoPageLlSynopsis.setTag(null);
        setRootTag(root);
        // Placed after the fields are set so the queued bind sees them.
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
                // A nonzero flag means a bind is still queued.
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
        // False, since no observable is registered.
        return false;
    }

    @Override
    @Keep
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the bind.
            mDirtyFlags = 0;
        }
    }
}
