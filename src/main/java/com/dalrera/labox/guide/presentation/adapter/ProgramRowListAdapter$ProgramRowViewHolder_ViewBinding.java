/*
 * Connects a program row holder's view fields to the views in its row layout and later releases
 * them. The constructor finds each view by resource id under the given source view and stores it
 * in the matching holder field. The required lookups fail when a view is absent, while lockView
 * uses the optional lookup and may stay null. unbind clears the holder reference first and then
 * nulls the same fields, so it can run once; a second call throws.
 */
package com.dalrera.labox.guide.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class ProgramRowListAdapter$ProgramRowViewHolder_ViewBinding implements Unbinder {
  @Keep
  private ProgramRowListAdapter.ProgramRowViewHolder target;

  @Keep
  @UiThread
  public ProgramRowListAdapter$ProgramRowViewHolder_ViewBinding(ProgramRowListAdapter.ProgramRowViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the failure message when the view is
    // missing or has another type.
    target.guideProgramImg = Utils.findRequiredViewAsType(source, R.id.iv_guide_program, "field 'guideProgramImg'", ImageView.class);
    target.guideProgramTime = Utils.findRequiredViewAsType(source, R.id.tv_guide_programTime, "field 'guideProgramTime'", TextView.class);
    target.newProgramIcon = Utils.findRequiredViewAsType(source, R.id.guide_grid_newprogram, "field 'newProgramIcon'", ImageView.class);
    target.guideProgramTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_program_title, "field 'guideProgramTitle'", TextView.class);
    target.rerunIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_start_over, "field 'rerunIcon'", ImageView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.ll_guide_programItem, "field 'itemContainer'", LinearLayout.class);
    target.guideProgramEpisodeNo = Utils.findRequiredViewAsType(source, R.id.tv_guide_program_episode_no, "field 'guideProgramEpisodeNo'", TextView.class);
    target.getGuideProgramEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_episode_title, "field 'getGuideProgramEpisodeTitle'", TextView.class);
    target.programProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_guide_programProgress, "field 'programProgressBar'", ProgressBar.class);
    target.programRecordingIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_program_recording, "field 'programRecordingIcon'", ImageView.class);
    target.programReminderIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_program_reminder, "field 'programReminderIcon'", ImageView.class);
    // The lock image is looked up as optional, matching the @Nullable holder field, so a layout
    // without it leaves lockView null instead of failing.
    target.lockView = Utils.findOptionalViewAsType(source, R.id.guide_item_image_lock, "field 'lockView'", ImageView.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.guide_program_view_container, "field 'dataContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    ProgramRowListAdapter.ProgramRowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any later unbind fail on the check
    // above rather than touch the holder again.
    this.target = null;

    target.guideProgramImg = null;
    target.guideProgramTime = null;
    target.newProgramIcon = null;
    target.guideProgramTitle = null;
    target.rerunIcon = null;
    target.itemContainer = null;
    target.guideProgramEpisodeNo = null;
    target.getGuideProgramEpisodeTitle = null;
    target.programProgressBar = null;
    target.programRecordingIcon = null;
    target.programReminderIcon = null;
    target.lockView = null;
    target.dataContainer = null;
  }
}
