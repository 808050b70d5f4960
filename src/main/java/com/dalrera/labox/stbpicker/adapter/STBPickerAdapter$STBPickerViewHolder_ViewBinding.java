/*
 * Binds the three row views of an STBPickerAdapter view holder from an inflated row and later
 * clears them. The constructor looks up each view by id and stores it in the holder's field.
 * unbind nulls those fields and the stored holder, so calling it a second time throws.
 */
package com.dalrera.labox.stbpicker.adapter;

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
public class STBPickerAdapter$STBPickerViewHolder_ViewBinding implements Unbinder {
    @Keep
    private STBPickerAdapter.STBPickerViewHolder target;

    @Keep
    @UiThread
    public STBPickerAdapter$STBPickerViewHolder_ViewBinding(STBPickerAdapter.STBPickerViewHolder target, View source) {
        this.target = target;

        // The optional lookup leaves a field null when the row has no view with that id, which
        // matches the holder's @Nullable fields; the quoted name only labels an error.
        target.commonLayout = (RelativeLayout)Utils.findOptionalViewAsType(source, R.id.row_layout, "field 'commonLayout'", RelativeLayout.class);
        target.checkBox = (ImageView)Utils.findOptionalViewAsType(source, R.id.stb_picker_checkbox, "field 'checkBox'", ImageView.class);
        target.selectableValue = (TextView)Utils.findOptionalViewAsType(source, R.id.selectable_value, "field 'selectableValue'", TextView.class);
    }
    @Keep
    @CallSuper
    @Override
    public void unbind() {
        STBPickerAdapter.STBPickerViewHolder target = this.target;
        // A null target means unbind already ran, so the repeated call fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.commonLayout = null;
            target.checkBox = null;
            target.selectableValue = null;
        }
    }
}
