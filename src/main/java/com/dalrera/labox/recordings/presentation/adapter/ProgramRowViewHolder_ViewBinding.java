/*
 * Attaches the views of one recording row layout to the fields of a ProgramRowViewHolder, and
 * detaches them again. The constructor looks up each view by its resource id in the given root
 * view and assigns it to the matching holder field. unbind() runs once afterwards and sets every
 * one of those fields back to null. The target field is the only state: it is non-null from
 * construction until unbind(), and calling unbind() a second time throws.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.common.SwipeMenu.SwipeView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class ProgramRowViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind(); null means the bindings were already cleared.
     */
    @Keep
    private ProgramRowViewHolder target;

    /**
     * Must run on the UI thread, with source being the inflated row root. Each string argument is
     * the field description that ButterKnife puts in the exception message when a lookup fails.
     */
    @Keep
    @UiThread
    public ProgramRowViewHolder_ViewBinding(ProgramRowViewHolder target, View source) {
        this.target = target;

        // Optional lookups return null when the id is not in the inflated layout, so
        // mainLayoutList, rl_recorded_program_info and sff_lockView may be null and the holder
        // must check them before use.
        target.mainLayoutList = Utils.findOptionalViewAsType(source, R.id.fl_recorded_programItem, "field 'mainLayoutList'", ConstraintLayout.class);
        // Required lookups throw IllegalStateException when the id is missing or the view is not
        // of the given class, so a layout without ll_swipe_main_layout fails here at bind time
        // rather than later.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.ll_swipe_main_layout, "field 'mainLayout'", ConstraintLayout.class);
        target.recordedContentView = Utils.findRequiredViewAsType(source, R.id.rr_ContentView, "field 'recordedContentView'", ConstraintLayout.class);
        target.recordedMenuView = Utils.findRequiredViewAsType(source, R.id.rr_SwipeMenuView, "field 'recordedMenuView'", ConstraintLayout.class);
        // Looked up without a class argument, so the divider is kept as a plain View and no type
        // check is made.
        target.SwipeMenuDividerView = Utils.findRequiredView(source, R.id.view_SwipeMenuDivider, "field 'SwipeMenuDividerView'");
        target.recordedProgramImg = Utils.findRequiredViewAsType(source, R.id.iv_recorded_program, "field 'recordedProgramImg'", ImageView.class);
        target.recordedProgramOverlay = Utils.findRequiredViewAsType(source, R.id.iv_image_overlay, "field 'recordedProgramOverlay'", ImageView.class);
        target.programTypeFolder = Utils.findRequiredViewAsType(source, R.id.icon_folder, "field 'programTypeFolder'", ImageView.class);
        target.recordedProgramTime = Utils.findRequiredViewAsType(source, R.id.tv_recorded_programTime, "field 'recordedProgramTime'", TextView.class);
        target.recordedProgramTitle = Utils.findRequiredViewAsType(source, R.id.tv_recorded_program_title, "field 'recordedProgramTitle'", TextView.class);
        target.recordedProgramEpisodeNo = Utils.findRequiredViewAsType(source, R.id.tv_recorded_program_episode_no, "field 'recordedProgramEpisodeNo'", TextView.class);
        target.recordedProgramEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_recorded_episode_title, "field 'recordedProgramEpisodeTitle'", TextView.class);
        target.programProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_recorded_programProgress, "field 'programProgressBar'", ProgressBar.class);
        target.recordingIndicator = Utils.findRequiredViewAsType(source, R.id.iv_dvr_program_recording, "field 'recordingIndicator'", ImageView.class);
        target.qualsicon_new = Utils.findRequiredViewAsType(source, R.id.iv_recorded_newprogram, "field 'qualsicon_new'", ImageView.class);
        target.unselected_recordings_forDelete = Utils.findRequiredViewAsType(source, R.id.unselected_recordings_forDelete, "field 'unselected_recordings_forDelete'", ImageView.class);
        target.selected_recordings_forDelete = Utils.findRequiredViewAsType(source, R.id.selected_recordings_forDelete, "field 'selected_recordings_forDelete'", ImageView.class);
        target.rl_recorded_program_info = Utils.findOptionalViewAsType(source, R.id.rl_recorded_program_info, "field 'rl_recorded_program_info'", ConstraintLayout.class);
        // Bound as a TextView despite its prefix, so the view with id iv_rr_undoIcon must be a
        // TextView or a subclass, or the lookup throws.
        target.iv_recorded_undo = Utils.findRequiredViewAsType(source, R.id.iv_rr_undoIcon, "field 'iv_recorded_undo'", TextView.class);
        target.tv_recorded_delete = Utils.findRequiredViewAsType(source, R.id.tv_rr_deleteText, "field 'tv_recorded_delete'", TextView.class);
        // Typed as the app's own SwipeView, so the view with id swipemenu_layout must be that
        // class or a subclass of it.
        target.recyclerViewSwipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipemenu_layout, "field 'recyclerViewSwipeMenuLayout'", SwipeView.class);
        // Group views only control the visibility of the views they reference in the
        // ConstraintLayout, so showing or hiding seriesSwipeMenu or episodeSwipeMenu switches
        // between the series and episode cancel menus.
        target.seriesSwipeMenu = Utils.findRequiredViewAsType(source, R.id.recording_ll_cancelSeries, "field 'seriesSwipeMenu'", Group.class);
        target.episodeSwipeMenu = Utils.findRequiredViewAsType(source, R.id.recording_rl_cancelEpisode, "field 'episodeSwipeMenu'", Group.class);
        target.tvCancelEpisode = Utils.findRequiredViewAsType(source, R.id.recording_tv_cancelEpisode, "field 'tvCancelEpisode'", TextView.class);
        target.tvCancelSeries = Utils.findRequiredViewAsType(source, R.id.recording_tv_cancelSeries, "field 'tvCancelSeries'", TextView.class);
        target.lockView = Utils.findRequiredViewAsType(source, R.id.sff_lock_layout, "field 'lockView'", ImageView.class);
        target.sff_lockView = Utils.findOptionalViewAsType(source, R.id.sff_lock_icon, "field 'sff_lockView'", ImageView.class);

        // These three are the schedule variants of the swipe menu and are required like the
        // episode ones above.
        target.scheduleSwipeView = Utils.findRequiredViewAsType(source, R.id.recording_rl_cancelEpisode_schedule, "field 'scheduleSwipeView'", Group.class);
        target.tvDeleteSchedule = Utils.findRequiredViewAsType(source, R.id.iv_rr_deleteText_schedule, "field 'tvDeleteSchedule'", TextView.class);
        target.tvUndoSchedule = Utils.findRequiredViewAsType(source, R.id.iv_rr_undoIcon_schedule, "field 'tvUndoSchedule'", TextView.class);
    }

    @CallSuper
    @Override
    @Keep
    public void unbind() {
        ProgramRowViewHolder target = this.target;
        // Prevents a double unbind: the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so the instance counts as unbound even though the
        // holder is still held in a local variable.
        this.target = null;

        // Dropping every view reference lets the row's views be garbage collected while the holder
        // object itself is still referenced.
        target.mainLayoutList = null;
        target.mainLayout = null;
        target.recordedContentView = null;
        target.recordedMenuView = null;
        target.SwipeMenuDividerView = null;
        target.recordedProgramImg = null;
        target.recordedProgramOverlay = null;
        target.programTypeFolder = null;
        target.recordedProgramTime = null;
        target.recordedProgramTitle = null;
        target.recordedProgramEpisodeNo = null;
        target.recordedProgramEpisodeTitle = null;
        target.programProgressBar = null;
        target.recordingIndicator = null;
        target.qualsicon_new = null;
        target.unselected_recordings_forDelete = null;
        target.selected_recordings_forDelete = null;
        target.rl_recorded_program_info = null;
        target.iv_recorded_undo = null;
        target.tv_recorded_delete = null;
        target.recyclerViewSwipeMenuLayout = null;
        target.seriesSwipeMenu = null;
        target.episodeSwipeMenu = null;
        target.tvCancelEpisode = null;
        target.tvCancelSeries = null;
        target.lockView = null;
        target.sff_lockView = null;

        target.scheduleSwipeView = null;
        target.tvDeleteSchedule = null;
        target.tvUndoSchedule = null;
    }
}
