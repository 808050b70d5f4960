/*
 * Binds the four views of the program reminder layout onto fields of a ProgramReminderFragment,
 * then clears them again. The constructor looks each view up by id in the given source view and
 * stops with an error if one is missing or has the wrong type. unbind nulls the same fields and
 * works only once per binding.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class ProgramReminderFragment_ViewBinding implements Unbinder {
    @Keep
    private ProgramReminderFragment target;

    @Keep
    @UiThread
    public ProgramReminderFragment_ViewBinding(ProgramReminderFragment target, View source) {
        this.target = target;

        target.reminderPrefTitle = Utils.findRequiredViewAsType(source, R.id.reminder_pref_item_title, "field \'reminderPrefTitle\'", CustomTextView.class);
        target.reminderPrefHeader = Utils.findRequiredViewAsType(source, R.id.reminder_preferences_item_header, "field \'reminderPrefHeader\'", CustomTextView.class);
        target.reminderPrefItems = Utils.findRequiredViewAsType(source, R.id.reminder_pref_items, "field \'reminderPrefItems\'", RecyclerView.class);
        target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.program_reminder_loading, "field \'loadingIndicator\'", ProgressBar.class);
    }

    @Override
    @Keep
    @CallSuper
    public void unbind() {
        ProgramReminderFragment target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped before the fields are nulled, so any later unbind
            // call takes the error branch above.
            this.target = null;

            target.reminderPrefTitle = null;
            target.reminderPrefHeader = null;
            target.reminderPrefItems = null;
            target.loadingIndicator = null;
        }
    }
}
