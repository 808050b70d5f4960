/*
 * Binds the view fields of PinPopupFragment to views found by id, which ButterKnife.bind in
 * onCreateDialog triggers. The constructor fills every field from the source view, and unbind sets
 * them all back to null, allowing a single call.
 */
package com.dalrera.labox.common.PinDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class PinPopupFragment_ViewBinding implements Unbinder {
    @Keep
    private PinPopupFragment target;

    /**
     * Each lookup throws when the id is missing from the layout, naming the field in its message.
     */
    @Keep
    @UiThread
    public PinPopupFragment_ViewBinding(PinPopupFragment target, View source) {
        this.target = target;

        // The typed lookups also check the view's class, so pinLayout must be a PinLayout and desc
        // a TextView.
        target.pinLayout = Utils.findRequiredViewAsType(source, R.id.pin_Layout, "field 'pinLayout'", PinLayout.class);
        target.keyboard = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboard'");
        target.key0 = Utils.findRequiredView(source, R.id.key_0, "field 'key0'");
        target.key1 = Utils.findRequiredView(source, R.id.key_1, "field 'key1'");
        target.key2 = Utils.findRequiredView(source, R.id.key_2, "field 'key2'");
        target.key3 = Utils.findRequiredView(source, R.id.key_3, "field 'key3'");
        target.key4 = Utils.findRequiredView(source, R.id.key_4, "field 'key4'");
        target.key5 = Utils.findRequiredView(source, R.id.key_5, "field 'key5'");
        target.key6 = Utils.findRequiredView(source, R.id.key_6, "field 'key6'");
        target.key7 = Utils.findRequiredView(source, R.id.key_7, "field 'key7'");
        target.key8 = Utils.findRequiredView(source, R.id.key_8, "field 'key8'");
        target.key9 = Utils.findRequiredView(source, R.id.key_9, "field 'key9'");
        target.keyh = Utils.findRequiredView(source, R.id.key_hide, "field 'keyh'");
        target.keyd = Utils.findRequiredView(source, R.id.key_delete, "field 'keyd'");
        target.desc = Utils.findRequiredViewAsType(source, R.id.pin_desc, "field 'desc'", TextView.class);
    }

    @Keep
    @CallSuper
    @Override
    public void unbind() {
        PinPopupFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer holds the fragment.
        this.target = null;
        target.pinLayout = null;
        target.keyboard = null;
        target.key0 = null;
        target.key1 = null;
        target.key2 = null;
        target.key3 = null;
        target.key4 = null;
        target.key5 = null;
        target.key6 = null;
        target.key7 = null;
        target.key8 = null;
        target.key9 = null;
        target.keyh = null;
        target.keyd = null;
        target.desc = null;
    }
}
