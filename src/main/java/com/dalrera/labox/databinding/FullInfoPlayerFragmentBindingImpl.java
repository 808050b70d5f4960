/*
 * Binds the player fragment's layout to typed view references and has no data variables. A static
 * table assigns twelve view ids to slots 1 to 12, and mapBindings fills a 13-slot array from the
 * root view. The private constructor casts each slot and passes it to the superclass. A single
 * dirty bit then runs the rebind cycle: invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it without updating any view.
 */
package com.dalrera.labox.databinding;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alticeusa.alticeone.prod.R;

@Keep
public class FullInfoPlayerFragmentBindingImpl extends FullInfoPlayerFragmentBinding {

    @Keep
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Keep
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id here maps to slot 0, which the constructor reads as a RelativeLayout. The highest
        // slot, 12, sets the array size of 13 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.composeView, 2);
        sViewsWithIds.put(R.id.stream_loading_indicator, 3);
        sViewsWithIds.put(R.id.playerInfobar_ll_container, 4);
        sViewsWithIds.put(R.id.composeViewBottomProgramTime, 5);
        sViewsWithIds.put(R.id.fullInfo_rl_playerFullScreenLayout, 6);
        sViewsWithIds.put(R.id.fullInfo_iv_playerFullScreen, 7);
        sViewsWithIds.put(R.id.fullInfo_iv_playerVolume, 8);
        sViewsWithIds.put(R.id.player_info_bar, 9);
        sViewsWithIds.put(R.id.composeViewBottomProgramTitle, 10);
        sViewsWithIds.put(R.id.fullinfo_pip_inactivity_container, 11);
        sViewsWithIds.put(R.id.composeViewBottomText, 12);
    }

    @Keep
    public FullInfoPlayerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    @Keep
    private FullInfoPlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real class in the layout, or a ClassCastException is
        // thrown when the binding is built. The 0 is the number of observed fields, which is why
        // onFieldChange has nothing to watch.
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[10]
            , (androidx.compose.ui.platform.ComposeView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (dorsafen.otv.sdk.OTVVideoView) bindings[1]
            );
        // The tag on playerContainer is cleared first. setRootTag then records this binding on
        // root, and invalidateAll queues the first bind pass.
        this.playerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    @Keep
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this object's lock, which
        // hasPendingBindings and executeBindings share.
        synchronized(this) {
                // Only bit 0x1 is used, because the layout has no variables that need their own
                // flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    @Keep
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
        // The layout declares no variables, so nothing is stored.
        return true;
    }

    @Override
    @Keep
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a field change never schedules a rebind.
        return false;
    }

    @Override
    @Keep
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole bind step, so hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    @Keep
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
