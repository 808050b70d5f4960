/*
 * Fills the row container, checkbox image and option text of a recording-preference option row
 * holder from its layout, and clears them on unbind. The adapter's click handler and styling use
 * all three, so they must be set before its first bind.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordPrefSubSettingsAdapter$RecordPrefSubSettingsCommonViewHolder_ViewBinding implements Unbinder {
    @Keep
    private RecordPrefSubSettingsAdapter.RecordPrefSubSettingsCommonViewHolder target;

    @Keep
    @UiThread
    public RecordPrefSubSettingsAdapter$RecordPrefSubSettingsCommonViewHolder_ViewBinding(RecordPrefSubSettingsAdapter.RecordPrefSubSettingsCommonViewHolder target,
                                                                                          View source) {
        this.target = target;
        // Each required lookup throws, naming the quoted field, when the id is missing or the view
        // has another type.
        target.commonLayout = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.common_row_layout, "field 'commonLayout'",
                RelativeLayout.class);
        target.checkBox = (ImageView) Utils.findRequiredViewAsType(source, R.id.common_checkbox, "field 'checkBox'", ImageView.class);
        target.selectableValue = (TextView) Utils.findRequiredViewAsType(source, R.id.selectable_value, "field 'selectableValue'", TextView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        RecordPrefSubSettingsAdapter.RecordPrefSubSettingsCommonViewHolder target = this.target;
        // The first unbind nulls target, so a repeated call throws here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonLayout = null;
        target.checkBox = null;
        target.selectableValue = null;
    }
}
