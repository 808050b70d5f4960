/*
 * Connects a FullInfoActionViewHolder's fourteen view fields to views looked up by id under a
 * source view, and clears them on unbind. The constructor fills each field from the source: twelve
 * lookups are required and two, stop-record and cancel-record, are optional. unbind nulls every
 * field and then drops the target, so a second unbind throws instead of silently doing nothing.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.R;

public class FullInfoActionViewHolder_ViewBinding<T extends FullInfoActionViewHolder>
        implements Unbinder {
    /**
     * Held until unbind; a null value afterwards is what marks the bindings as cleared.
     */
    protected T target;

    public FullInfoActionViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails with an exception naming the field when the id is missing or the
        // view has another type; the string argument is that name.
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.full_info_action_button_container, "field 'containerLayout'", LinearLayout.class);
        target.recordButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_record_button, "field 'recordButton'", TextView.class);
        // An optional lookup leaves the field null when the layout lacks the id, which matches the
        // @Nullable on the holder's field.
        target.stopRecordButton = Utils.findOptionalViewAsType(source, R.id.full_info_page_tv_stop_record_button, "field 'stopRecordButton'", TextView.class);
        target.cancelSeriesButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_cancel_series_button, "field 'cancelSeriesButton'", TextView.class);
        target.cancelRecordButton = Utils.findOptionalViewAsType(source, R.id.full_info_page_tv_cancel_record_button, "field 'cancelRecordButton'", TextView.class);
        target.remindMeButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_remindme_button, "field 'remindMeButton'", TextView.class);
        target.cancelReminderButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_cancelremindme_button, "field 'cancelReminderButton'", TextView.class);
        target.addFavouriteButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_addfav_button, "field 'addFavouriteButton'", TextView.class);
        target.removeFavouriteButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_removefav_button, "field 'removeFavouriteButton'", TextView.class);
        target.previewButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_preview_button, "field 'previewButton'", TextView.class);
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_delete_button, "field 'deleteButton'", TextView.class);
        target.blockButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_block_button, "field 'blockButton'", TextView.class);
        target.unblockButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_unblock_button, "field 'unblockButton'", TextView.class);
        target.editButton = Utils.findRequiredViewAsType(source, R.id.full_info_page_tv_edit_button, "field 'editButton'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind is reported as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Dropping these references lets the view hierarchy be released; after this, bind must not
        // be called on the holder, because every button field is null.
        target.containerLayout = null;
        target.recordButton = null;
        target.stopRecordButton = null;
        target.cancelSeriesButton = null;
        target.cancelRecordButton = null;
        target.remindMeButton = null;
        target.cancelReminderButton = null;
        target.addFavouriteButton = null;
        target.removeFavouriteButton = null;
        target.previewButton = null;
        target.deleteButton = null;
        target.blockButton = null;
        target.unblockButton = null;
        target.editButton = null;

        // Cleared last, so the check above rejects any later call.
        this.target = null;
    }
}
