/*
 * Sets the What's New fragment's description TextView from the inflated view and releases it on
 * unbind; each binding object can unbind only once.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

/**
 * Binds the WhatsNewFragment view that ButterKnife.bind looks up: R.id.whats_new_description into whatsNewDescription.
 */
@Keep
public class WhatsNewFragment_ViewBinding implements Unbinder {
    @Keep
    private WhatsNewFragment target;

    @Keep
    @UiThread
    public WhatsNewFragment_ViewBinding(WhatsNewFragment target, View source) {
        this.target = target;

        // Fails with IllegalStateException naming the field when the id is absent or the view is
        // not a TextView.
        target.whatsNewDescription = Utils.findRequiredViewAsType(source, R.id.whats_new_description, "field 'whatsNewDescription'", TextView.class);
    }

    @Override
    @Keep
    @CallSuper
    public void unbind() {
        WhatsNewFragment target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.whatsNewDescription = null;
    }
}
