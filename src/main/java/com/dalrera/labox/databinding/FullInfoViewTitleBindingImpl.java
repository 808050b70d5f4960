/*
 * Binds the title block layout to its typed fields. A static map from view ids to array slots lets
 * mapBindings collect the tagged views in one pass, and the private constructor casts each slot
 * into the matching base field. The layout declares no variables, so the binding cycle reduces to
 * one dirty bit. invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoViewTitleBindingImpl extends FullInfoViewTitleBinding {
    
    @Keep
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Keep
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is absent because the root is found by its tag, not an id. The ten ids take slots
        // 1 to 10, for 11 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.iv_full_info_title_reminder, 2);
        sViewsWithIds.put(R.id.iv_full_info_title_recording, 3);
        sViewsWithIds.put(R.id.full_info_title_tv_title, 4);
        sViewsWithIds.put(R.id.subtitle_view, 5);
        sViewsWithIds.put(R.id.full_info_title_tv_episodeno, 6);
        sViewsWithIds.put(R.id.full_info_title_tv_subtitle, 7);
        sViewsWithIds.put(R.id.imdb_view, 8);
        sViewsWithIds.put(R.id.iv_imdb_image, 9);
        sViewsWithIds.put(R.id.imdb_text, 10);
    }
    
    @Keep
    public FullInfoViewTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 passed here is the array length, one more than the largest slot (10), so every
        // mapped view has a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    @Keep
    private FullInfoViewTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast is chosen by the id map, not by argument position. For example,
        // full_info_title_tv_episodeno maps to 6, so bindings[6] becomes fullInfoTitleTvEpisodeno,
        // the second view argument. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.dalrera.labox.common.CustomTextView) bindings[6]
            , (com.dalrera.labox.common.CustomTextView) bindings[7]
            , (com.dalrera.labox.common.CustomTextView) bindings[4]
            , (com.dalrera.labox.common.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the root's layout tag once mapping is done. setRootTag then records this binding
        // on the root so the binding can be found from the view.
        this.fullInfoTitleLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass, replacing the all-ones starting value
        // with 1.
        invalidateAll();
    }
    
    @Keep
    @Override
    public void invalidateAll() {
        // The lock keeps flag writes from racing with a binding pass that clears them.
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
            // Returns true for any variableId and stores nothing.
            return variableSet;
    }
    
    @Keep
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever marks this binding dirty.
        return false;
    }
    
    @Keep
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags need resetting. hasPendingBindings then returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    @Keep
    private long mDirtyFlags = 0xffffffffffffffffL;
}
