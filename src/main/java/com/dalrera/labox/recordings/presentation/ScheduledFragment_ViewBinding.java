/*
 * Binds ScheduledFragment's view fields to views in an inflated layout through ButterKnife
 * helpers, then clears them on unbind. The constructor must run with the fragment's root view
 * before those fields are used, and unbind can succeed only once per binding.
 */
package com.dalrera.labox.recordings.presentation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class ScheduledFragment_ViewBinding implements Unbinder {
    @Keep
    private ScheduledFragment target;

    @Keep
    @UiThread
    public ScheduledFragment_ViewBinding(ScheduledFragment target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException if the id is missing or the view has
        // the wrong type; the quoted field name goes into that message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dvr_rv_recording, "field 'mRecyclerView'", RecyclerView.class);
        target.mFooterActionButtons = Utils.findRequiredViewAsType(source, R.id.dvr_rl_footerbutton, "field 'mFooterActionButtons'", Group.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.btn_dvr_record_cancel, "field 'mCancel'", TextView.class);
        target.mDeleteRecordings = Utils.findRequiredViewAsType(source, R.id.btn_dvr_delete_record, "field 'mDeleteRecordings'", TextView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.recordings_tv_emptyText, "field 'tvEmpty'", TextView.class);
        target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.recordings_loading, "field 'loadingIndicator'", ProgressBar.class);
        // The grid marker is optional, so isGridLayout stays null when the layout has no
        // recordings_gridLayout view.
        target.isGridLayout = Utils.findOptionalViewAsType(source, R.id.recordings_gridLayout, "field 'isGridLayout'", TextView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        ScheduledFragment target = this.target;
        // A second unbind throws, because target was cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to views from the released layout.
        target.mRecyclerView = null;
        target.mFooterActionButtons = null;
        target.mCancel = null;
        target.mDeleteRecordings = null;
        target.tvEmpty = null;
        target.loadingIndicator = null;
        target.isGridLayout = null;
    }
}
