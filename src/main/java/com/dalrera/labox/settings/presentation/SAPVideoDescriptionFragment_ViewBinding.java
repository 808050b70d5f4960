/*
 * Assigns the fragment's four view fields from views in its inflated layout and clears them again
 * on unbind; ButterKnife.bind returns this object to the fragment as its Unbinder.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class SAPVideoDescriptionFragment_ViewBinding implements Unbinder {
    @Keep
    private SAPVideoDescriptionFragment target;

    @UiThread
    @Keep
    public SAPVideoDescriptionFragment_ViewBinding(SAPVideoDescriptionFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name identifies the field in that error.
        target.mSapSwitch = Utils.findRequiredViewAsType(source, R.id.sap_switch, "field 'mSapSwitch'", ToggleButton.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.sap_frame_content, "field 'layout'", LinearLayout.class);
        target.mSapSwitchText = Utils.findRequiredViewAsType(source, R.id.sap_switch_text, "field 'mSapSwitchText'", TextView.class);
        target.mSapItemDesc = Utils.findRequiredViewAsType(source, R.id.sap_item_description, "field 'mSapItemDesc'", TextView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        SAPVideoDescriptionFragment target = this.target;
        // A second unbind finds target null and throws, which is why the fragment nulls its
        // unbinder after one call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is dropped first, so this binding no longer holds the fragment.
        this.target = null;

        target.mSapSwitch = null;
        target.layout = null;
        target.mSapSwitchText = null;
        target.mSapItemDesc = null;
    }
}
