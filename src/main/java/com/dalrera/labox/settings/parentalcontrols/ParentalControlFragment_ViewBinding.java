/*
 * Wires the fragment's RecyclerView field from its inflated view and clears it again on unbind;
 * one binding object serves one bind and unbind cycle.
 */
package com.dalrera.labox.settings.parentalcontrols;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

/**
 * Binds the ParentalControlFragment view that ButterKnife.bind looks up: R.id.parental_control_items into parentalControlItems.
 */
@Keep
public class ParentalControlFragment_ViewBinding implements Unbinder {
    @Keep
    private ParentalControlFragment target;

    @Keep
    @UiThread
    public ParentalControlFragment_ViewBinding(ParentalControlFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view is not a RecyclerView.
        target.parentalControlItems = Utils.findRequiredViewAsType(source, R.id.parental_control_items, "field 'parentalControlItems'", RecyclerView.class);
    }

    @Override
    @Keep
    @CallSuper
    public void unbind() {
        ParentalControlFragment target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field so any later unbind fails the check above.
        this.target = null;

        target.parentalControlItems = null;
    }
}
