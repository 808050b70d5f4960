/*
 * Sets the settings fragment's RecyclerView field from the inflated view and releases it on
 * unbind; each binding object can unbind only once.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

/**
 * Binds the SettingsFragment view that ButterKnife.bind looks up: R.id.settings_recycler_view into recyclerView.
 */
@Keep
public class SettingsFragment_ViewBinding implements Unbinder {
    @Keep
    private SettingsFragment target;

    @Keep
    @UiThread
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // Fails with IllegalStateException naming the field when the id is absent or the view is
        // not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @Keep
    @CallSuper
    public void unbind() {
        SettingsFragment target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
