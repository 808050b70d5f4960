/*
 * Connects DvrEditActionFragment to its views: the constructor looks up each bound field's view
 * under the given root and sets click listeners that call onCancel and onConfirm. unbind undoes
 * this by clearing the fragment's view fields and the listeners, and it can run only once.
 */
package com.dalrera.labox.mrdvr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class DvrEditActionFragment_ViewBinding implements Unbinder {
    @Keep
    private DvrEditActionFragment target;

    /**
     * Kept so unbind can clear the listeners set on these buttons.
     */
    @Keep
    private View cancelButtonView;
    @Keep
    private View recordButtonView;

    @Keep
    @UiThread
    public DvrEditActionFragment_ViewBinding(final DvrEditActionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class, and the quoted text names the field in that error.
        target.dvrSettingsList = Utils.findRequiredViewAsType(source, R.id.dvr_settings_main, "field 'dvrSettingsList'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.recording_item_title, "field 'tvTitle'", TextView.class);
        target.tvEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.recording_item_episode_title, "field 'tvEpisodeTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.recording_time_item, "field 'tvTime'", TextView.class);
        target.episodeSeasonNo = Utils.findRequiredViewAsType(source, R.id.recording_item_episode_no, "field 'episodeSeasonNo'", TextView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.dvr_settings_header_layout, "field 'headerLayout'", FrameLayout.class);
        target.recordText = Utils.findRequiredViewAsType(source, R.id.dvr_settings_record, "field 'recordText'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ripple_dvr_settings_cancel, "method 'onCancel'");
        cancelButtonView = view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a fast double tap cannot send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View clicked) {
                target.onCancel();
            }
        });

        view = Utils.findRequiredView(source, R.id.ripple_dvr_settings_record, "method 'onConfirm'");
        recordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View clicked) {
                target.onConfirm();
            }
        });
    }

    @Keep
    @Override
    @CallSuper
    public void unbind() {
        DvrEditActionFragment target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dvrSettingsList = null;
        target.tvTitle = null;
        target.tvEpisodeTitle = null;
        target.tvTime = null;
        target.episodeSeasonNo = null;
        target.headerLayout = null;
        target.recordText = null;

        // Removing the listeners stops the buttons from holding on to the fragment once it is
        // unbound.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        recordButtonView.setOnClickListener(null);
        recordButtonView = null;
    }
}
