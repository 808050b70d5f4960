/*
 * Fills the name text and row container of a predefined box-name row holder from its layout, and
 * clears both on unbind. The adapter's bind and click code read these fields, so the constructor
 * must run first.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class PredefinedBoxNamesAdapter$PredefinedBoxesViewHolder_ViewBinding implements Unbinder {
    @Keep
    private PredefinedBoxNamesAdapter.PredefinedBoxesViewHolder target;

    @Keep
    @UiThread
    public PredefinedBoxNamesAdapter$PredefinedBoxesViewHolder_ViewBinding(PredefinedBoxNamesAdapter.PredefinedBoxesViewHolder target, View source) {
        this.target = target;
        target.boxName = (CustomTextView) Utils.findRequiredViewAsType(source, R.id.box_name, "field 'boxName'", CustomTextView.class);
        // Assigns the holder's own itemView field, which hides the base ViewHolder field of that
        // name, so the adapter's click handler lands on this ConstraintLayout.
        target.itemView = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.predefined_boxname_item, "field 'itemView'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        PredefinedBoxNamesAdapter.PredefinedBoxesViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.boxName = null;
        target.itemView = null;
    }
}
