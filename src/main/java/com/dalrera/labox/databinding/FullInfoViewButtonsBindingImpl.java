/*
 * Connects the action-button layout to FullInfoViewButtonsBinding. A static table assigns
 * twenty-eight view ids to slots 1 to 28, and mapBindings walks the root view to fill a 29-slot
 * array. The private constructor casts each slot and passes it to the abstract parent in the
 * parent's parameter order. The layout has no variables, so the rebind cycle only moves a dirty
 * flag: invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it without touching any view.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoViewButtonsBindingImpl extends FullInfoViewButtonsBinding {

    @Keep
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Keep
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids come in pairs, each ripple id one slot before its matching text id, as with
        // ripple_addfav_button at 19 and full_info_page_tv_addfav_button at 20. Slot 0 is not
        // listed; the constructor takes it as the ConstraintLayout container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ripple_full_info_page_watch_channel_button, 1);
        sViewsWithIds.put(R.id.full_info_page_watch_channel_button, 2);
        sViewsWithIds.put(R.id.ripple_full_info_page_tv_record_button, 3);
        sViewsWithIds.put(R.id.full_info_page_tv_record_button, 4);
        sViewsWithIds.put(R.id.ripple_full_info_page_tv_stop_record_button, 5);
        sViewsWithIds.put(R.id.full_info_page_tv_stop_record_button, 6);
        sViewsWithIds.put(R.id.ripple_delete_button, 7);
        sViewsWithIds.put(R.id.full_info_page_tv_delete_button, 8);
        sViewsWithIds.put(R.id.ripple_full_info_page_tv_cancel_record_button, 9);
        sViewsWithIds.put(R.id.full_info_page_tv_cancel_record_button, 10);
        sViewsWithIds.put(R.id.ripple_full_info_page_tv_cancel_series_button, 11);
        sViewsWithIds.put(R.id.full_info_page_tv_cancel_series_button, 12);
        sViewsWithIds.put(R.id.ripple_preview_button, 13);
        sViewsWithIds.put(R.id.full_info_page_tv_preview_button, 14);
        sViewsWithIds.put(R.id.ripple_full_info_page_tv_remindme_button, 15);
        sViewsWithIds.put(R.id.full_info_page_tv_remindme_button, 16);
        sViewsWithIds.put(R.id.ripple_full_info_page_tv_cancelremindme_button, 17);
        sViewsWithIds.put(R.id.full_info_page_tv_cancelremindme_button, 18);
        sViewsWithIds.put(R.id.ripple_addfav_button, 19);
        sViewsWithIds.put(R.id.full_info_page_tv_addfav_button, 20);
        sViewsWithIds.put(R.id.ripple_removefav_button, 21);
        sViewsWithIds.put(R.id.full_info_page_tv_removefav_button, 22);
        sViewsWithIds.put(R.id.ripple_full_info_page_tv_edit_button, 23);
        sViewsWithIds.put(R.id.full_info_page_tv_edit_button, 24);
        sViewsWithIds.put(R.id.ripple_full_info_page_tv_block_button, 25);
        sViewsWithIds.put(R.id.full_info_page_tv_block_button, 26);
        sViewsWithIds.put(R.id.ripple_full_info_page_tv_unblock_button, 27);
        sViewsWithIds.put(R.id.full_info_page_tv_unblock_button, 28);
    }

    @Keep
    public FullInfoViewButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is one more than the largest slot, 28, so every listed id has a place and slot 0 is
        // left for the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    @Keep
    private FullInfoViewButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers appear out of order because they follow the parent's parameters. For
        // example, the second argument, fullInfoPageTvAddfavButton, reads bindings[20], the slot
        // the table gives to R.id.full_info_page_tv_addfav_button. To add a view, add its id,
        // raise the size passed to mapBindings and insert a cast at the matching position.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dalrera.labox.common.CustomTextView) bindings[20]
            , (com.dalrera.labox.common.CustomTextView) bindings[26]
            , (com.dalrera.labox.common.CustomTextView) bindings[10]
            , (com.dalrera.labox.common.CustomTextView) bindings[12]
            , (com.dalrera.labox.common.CustomTextView) bindings[18]
            , (com.dalrera.labox.common.CustomTextView) bindings[8]
            , (com.dalrera.labox.common.CustomTextView) bindings[24]
            , (com.dalrera.labox.common.CustomTextView) bindings[14]
            , (com.dalrera.labox.common.CustomTextView) bindings[4]
            , (com.dalrera.labox.common.CustomTextView) bindings[16]
            , (com.dalrera.labox.common.CustomTextView) bindings[22]
            , (com.dalrera.labox.common.CustomTextView) bindings[6]
            , (com.dalrera.labox.common.CustomTextView) bindings[28]
            , (com.dalrera.labox.common.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            );
        // fullInfoActionButtonContainer came from slot 0, and its tag is cleared first. setRootTag
        // then records this binding on root, and invalidateAll queues the first bind pass.
        this.fullInfoActionButtonContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    @Keep
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because no variable or observed field needs a flag of its
                // own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    @Keep
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value before
            // invalidateAll first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every variableId and value, including null, so callers see success even for
     * an id this layout never declares.
     */
    @Keep
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored.
        return true;
    }

    @Override
    @Keep
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false keeps field notifications from ever setting a dirty bit.
        return false;
    }

    @Override
    @Keep
    protected void executeBindings() {
        synchronized(this) {
            // No view is written during the pass; zeroing the flags is what ends it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    @Keep
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
