/*
 * Finds the three views of a channel guide row by id and assigns them to the row's view holder
 * fields. unbind later clears those fields and the stored holder, so a second call throws.
 */
package com.dalrera.labox.guide.channelguide.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class ChannelGuideAdapter$ChannelGuideViewHolder_ViewBinding implements Unbinder {

    @Keep
    private ChannelGuideAdapter.ChannelGuideViewHolder target;

    @Keep
    @UiThread
    public ChannelGuideAdapter$ChannelGuideViewHolder_ViewBinding(ChannelGuideAdapter.ChannelGuideViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // TextView, and uses the quoted field name in the error message.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.channelGuide_tv_date, "field 'tvDate'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.channelGuide_tv_day, "field 'tvDay'", TextView.class);
        target.rcvProgramsList = Utils.findRequiredViewAsType(source, R.id.channelGuide_rcv_programList, "field 'rcvProgramsList'", RecyclerView.class);
    }

    @Override
    @Keep
    @CallSuper
    public void unbind() {
        ChannelGuideAdapter.ChannelGuideViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any repeat unbind fails the null check above.
        this.target = null;

        target.tvDate = null;
        target.tvDay = null;
        target.rcvProgramsList = null;
    }
}
