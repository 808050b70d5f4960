/*
 * Binds the cartridge layout's views to typed fields; the layout has no data expressions. The
 * public constructor has mapBindings walk the inflated tree into a 27-slot array, using
 * sViewsWithIds to place each view that has an id in its slot. The private constructor then casts
 * those slots into the parent's fields. With no variables or observed fields, the dirty-flag cycle
 * sets one bit in invalidateAll and clears it in executeBindings, and neither step changes
 * anything on screen.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoViewCartdrigeBindingImpl extends FullInfoViewCartdrigeBinding {

    @Keep
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root container,
     * so the 26 ids here fill slots 1 to 26.
     */
    @Keep
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.full_info_cartdrige_iv_poster_img, 1);
        sViewsWithIds.put(R.id.full_info_cartdrige_ll_items, 2);
        sViewsWithIds.put(R.id.cartdrige_guide_line, 3);
        sViewsWithIds.put(R.id.cartdrige_icons_view, 4);
        sViewsWithIds.put(R.id.full_info_cartdrige_iv_lock_icon, 5);
        sViewsWithIds.put(R.id.full_info_start_over_icon, 6);
        sViewsWithIds.put(R.id.full_info_cartdrige_iv_in_home_icon, 7);
        sViewsWithIds.put(R.id.full_info_cartdrige_iv_new_icon, 8);
        sViewsWithIds.put(R.id.full_info_cartdrige_tv_item1_title, 9);
        sViewsWithIds.put(R.id.full_info_cartdrige_iv_hd_icon, 10);
        sViewsWithIds.put(R.id.full_info_cartdrige_iv_cc_icon, 11);
        sViewsWithIds.put(R.id.full_info_cartdrige_tv_sap_icon, 12);
        sViewsWithIds.put(R.id.space_view_align_duration_right, 13);
        sViewsWithIds.put(R.id.full_info_cartdrige_tv_genre, 14);
        sViewsWithIds.put(R.id.full_info_cartdrige_ll_item3, 15);
        sViewsWithIds.put(R.id.full_info_cartdrige_tv_time, 16);
        sViewsWithIds.put(R.id.full_info_cartdrige_tv_duration, 17);
        sViewsWithIds.put(R.id.full_info_cartdrige_tv_date, 18);
        sViewsWithIds.put(R.id.full_info_cartdrige_tv_price, 19);
        sViewsWithIds.put(R.id.full_info_cartdrige_dvr_keep, 20);
        sViewsWithIds.put(R.id.full_info_cartdrige_ll_item6, 21);
        sViewsWithIds.put(R.id.channel_sign, 22);
        sViewsWithIds.put(R.id.full_info_cartdrige_iv_channel_icon, 23);
        sViewsWithIds.put(R.id.callsign_view, 24);
        sViewsWithIds.put(R.id.full_info_cartdrige_tv_channelno, 25);
        sViewsWithIds.put(R.id.full_info_cartdrige_show_availability,26);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to bit 0.
     */
    @Keep
    private long mDirtyFlags = -1L;

    @Keep
    public FullInfoViewCartdrigeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 27 must be the highest slot in sViewsWithIds plus one. A smaller count would
        // make the array too short to hold slot 26.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    @Keep
    private FullInfoViewCartdrigeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument casts one slot to the type the parent constructor expects in that
        // position. For example, slot 22 (channel_sign) goes in as a plain View and slot 24
        // (callsign_view) as a CustomTextView. A view of a different type in the layout throws
        // ClassCastException here. The local field count of 0 means no observables are tracked.
        super(bindingComponent, root, 0
                , (com.dalrera.labox.common.CustomTextView) bindings[24]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.dalrera.labox.common.CustomTextView) bindings[20]
                , (com.dalrera.labox.common.CustomTextView) bindings[11]
                , (android.widget.ImageView) bindings[23]
                , (com.dalrera.labox.common.CustomTextView) bindings[10]
                , (com.dalrera.labox.common.CustomTextView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (com.dalrera.labox.common.CustomTextView) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.Group) bindings[15]
                , (androidx.constraintlayout.widget.Group) bindings[21]
                , (android.view.View) bindings[2]
                ,(com.dalrera.labox.common.CustomTextView) bindings[26]
                , (com.dalrera.labox.common.CustomTextView) bindings[25]
                , (com.dalrera.labox.common.CustomTextView) bindings[18]
                , (com.dalrera.labox.common.CustomTextView) bindings[17]
                , (com.dalrera.labox.common.CustomTextView) bindings[14]
                , (com.dalrera.labox.common.CustomTextView) bindings[9]
                , (com.dalrera.labox.common.CustomTextView) bindings[19]
                , (com.dalrera.labox.common.CustomTextView) bindings[12]
                , (com.dalrera.labox.common.CustomTextView) bindings[16]
                , (android.widget.ImageView) bindings[6]
                , (android.view.View) bindings[13]
        );
        // Clears the marker tag that mapBindings used to recognise the root container, which is no
        // longer needed once the view is held in a field.
        this.fullInfoCartdrigeContainer.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Must come after every field is assigned, because it schedules the first bind.
        invalidateAll();
    }

    @Override
    @Keep
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit is used because the layout has no variables, and any nonzero
                // value means a bind is pending.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass instead of binding during this call.
        requestRebind();
    }

    @Override
    @Keep
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings. Because of the -1 start
            // value, it is also true right after construction.
            if (mDirtyFlags != 0) {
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
        // Returning false means no change ever triggers a rebind. With zero local fields, no
        // observable is registered to call this.
        return false;
    }

    @Override
    @Keep
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole bind, since there are no expressions to evaluate.
            // Views keep whatever values the caller sets on them.
            mDirtyFlags = 0;
        }
    }
}
