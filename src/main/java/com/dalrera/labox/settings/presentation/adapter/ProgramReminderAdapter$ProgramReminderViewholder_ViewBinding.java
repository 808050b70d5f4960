/*
 * Fills the container, title and icon fields of a reminder row holder from its layout, and clears
 * all three on unbind. The adapter's bind code styles the icon and title, so this constructor must
 * run before that code, and unbind may run only once per binding.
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
public class ProgramReminderAdapter$ProgramReminderViewholder_ViewBinding implements Unbinder {
    @Keep
    private ProgramReminderAdapter.ProgramReminderViewholder target;

    @Keep
    @UiThread
    public ProgramReminderAdapter$ProgramReminderViewholder_ViewBinding(ProgramReminderAdapter.ProgramReminderViewholder target, View source) {
        this.target = target;
        // Each lookup throws with the quoted field name if the id is missing from the row layout
        // or is not the expected widget type.
        target.remItemLayout = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.reminder_list_item_layout, "field 'remItemLayout'", RelativeLayout.class);
        target.remItemTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.reminder_item_title, "field 'remItemTitle'", TextView.class);
        target.remIcon = (ImageView) Utils.findRequiredViewAsType(source, R.id.reminder_imageview, "field 'remIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        ProgramReminderAdapter.ProgramReminderViewholder target = this.target;
        // A null target means unbind already ran, so this makes a repeated call fail with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.remItemLayout = null;
        target.remItemTitle = null;
        target.remIcon = null;
    }
}
