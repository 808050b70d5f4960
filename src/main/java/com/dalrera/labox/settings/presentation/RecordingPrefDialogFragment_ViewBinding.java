/*
 * Binds the list, title and confirm views of the recording preference dialog layout onto a
 * RecordingPrefDialogFragment. It also wires the cancel and confirm ripple views to the fragment's
 * onCancel and onConfirm through ButterKnife's debouncing click listener. unbind nulls the fields,
 * removes both click listeners and drops the click views. It throws if called again.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordingPrefDialogFragment_ViewBinding implements Unbinder {
    @Keep
    private RecordingPrefDialogFragment target;
    /**
     * The click views are kept so unbind can remove their listeners.
     */
    @Keep
    private View cancelRippleView;
    @Keep
    private View confirmRippleView;

    @Keep
    @UiThread
    public RecordingPrefDialogFragment_ViewBinding(final RecordingPrefDialogFragment target, View source) {
        this.target = target;

        target.recordingPreferencesList = Utils.findRequiredViewAsType(source, R.id.record_pref_settings_main, "field 'recordingPreferencesList'", RecyclerView.class);
        target.listTitle = Utils.findRequiredViewAsType(source, R.id.record_pref_settings_item_title, "field 'listTitle'", CustomTextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.record_pref_settings_confirm, "field 'confirmBtn'", CustomTextView.class);

        // The description string appears in the error raised if this id is missing from the
        // layout.
        cancelRippleView = Utils.findRequiredView(source, R.id.ripple_record_pref_settings_cancel, "method 'onCancel'");
        cancelRippleView.setOnClickListener(new DebouncingOnClickListener() {
            @Keep
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });

        confirmRippleView = Utils.findRequiredView(source, R.id.ripple_record_pref_settings_confirm, "method 'onConfirm'");
        // The confirm view is the ripple container, not confirmBtn. confirmBtn is bound only as a
        // field.
        confirmRippleView.setOnClickListener(new DebouncingOnClickListener() {
            @Keep
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
    }

    @Override
    @Keep
    @CallSuper
    public void unbind() {
        RecordingPrefDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first makes any repeated unbind take the error branch.
            this.target = null;

            target.recordingPreferencesList = null;
            target.listTitle = null;
            target.confirmBtn = null;

            // Removing the listeners stops a late tap from calling a fragment whose views are
            // already unbound.
            cancelRippleView.setOnClickListener(null);
            cancelRippleView = null;
            confirmRippleView.setOnClickListener(null);
            confirmRippleView = null;
        }
    }
}
