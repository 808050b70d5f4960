/*
 * Binds the four row views of RemoteQuickGuideListAdapter's ProgramRowViewHolder by resource id
 * and later releases them. The constructor fills the holder's fields from the inflated row view,
 * and unbind sets those fields back to null. unbind works only once per binding; a second call
 * throws.
 */
package com.dalrera.labox.remote.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class RemoteQuickGuideListAdapter$ProgramRowViewHolder_ViewBinding implements Unbinder {
    @Keep
    private RemoteQuickGuideListAdapter.ProgramRowViewHolder target;

    @Keep
    @UiThread
    public RemoteQuickGuideListAdapter$ProgramRowViewHolder_ViewBinding(RemoteQuickGuideListAdapter.ProgramRowViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view has a different type,
        // and the quoted field name is used in that error message.
        target.mCallSign = Utils.findRequiredViewAsType(source, R.id.remote_quick_guide_call_sign, "field 'mCallSign'", TextView.class);
        target.mChannelNumber = Utils.findRequiredViewAsType(source, R.id.remote_quick_guide_channel_number, "field 'mChannelNumber'", TextView.class);
        target.mSimpleView = Utils.findRequiredViewAsType(source, R.id.remote_quick_guide_list_view, "field 'mSimpleView'", LinearLayout.class);
        target.mDetailView = Utils.findRequiredViewAsType(source, R.id.remote_quick_guide_detail_view, "field 'mDetailView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    @Keep
    public void unbind() {
        RemoteQuickGuideListAdapter.ProgramRowViewHolder target = this.target;
        // Because target is cleared before the fields are nulled, a repeated unbind fails here
        // instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCallSign = null;
        target.mChannelNumber = null;
        target.mSimpleView = null;
        target.mDetailView = null;

    }
}
