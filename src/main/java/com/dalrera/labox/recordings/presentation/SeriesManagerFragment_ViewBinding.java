/*
 * Sets the fragment's view fields from views found by id in the inflated root and sets them back
 * to null on unbind. The recycler, empty-text and loading views are required. The grid marker is
 * optional, and a missing marker is what puts the fragment into list mode.
 */
package com.dalrera.labox.recordings.presentation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class SeriesManagerFragment_ViewBinding implements Unbinder {
    @Keep
    private SeriesManagerFragment target;

    @Keep
    @UiThread
    public SeriesManagerFragment_ViewBinding(SeriesManagerFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dvr_rv_recording, "field 'mRecyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.recordings_tv_emptyText, "field 'tvEmpty'", TextView.class);
        target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.recordings_loading, "field 'loadingIndicator'", ProgressBar.class);
        // A missing view leaves isGridLayout null instead of throwing.
        target.isGridLayout = Utils.findOptionalViewAsType(source, R.id.recordings_gridLayout, "field 'isGridLayout'", TextView.class);

    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        SeriesManagerFragment target = this.target;
        // A second unbind throws, since the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvEmpty = null;
        target.loadingIndicator = null;
        target.isGridLayout = null;
    }
}
