/*
 * Fills the thirteen view fields of a program row holder from the inflated row, and empties them
 * again on unbind. The constructor resolves each id inside the given source view, casts the view
 * to the field's widget type and assigns it. unbind drops its own holder reference first and then
 * nulls every field, so the holder no longer points at the row's views. ButterKnife.bind in the
 * holder's constructor reaches this class by its name.
 */
package com.dalrera.labox.guide.channelguide.presentation.adapter;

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
public class ChannelSectionRowListAdapter$ProgramRowViewHolder_ViewBinding implements Unbinder {
  @Keep
  private ChannelSectionRowListAdapter.ProgramRowViewHolder target;

  @Keep
  @UiThread
  public ChannelSectionRowListAdapter$ProgramRowViewHolder_ViewBinding(ChannelSectionRowListAdapter.ProgramRowViewHolder target,
                                                                        View source) {
    // Kept until unbind so that the same holder's fields can be cleared later.
    this.target = target;

    // Every lookup is required: a missing id or a view of another class ends in an exception that
    // quotes the field text given here, so layout ids and holder fields must change together.
    target.channelProgramList = Utils.findRequiredViewAsType(source, R.id.guide_program_view_container, "field 'channelProgramList'", LinearLayout.class);
    target.guideProgramImg = Utils.findRequiredViewAsType(source, R.id.iv_guide_program, "field 'guideProgramImg'", ImageView.class);
    target.guideProgramTime = Utils.findRequiredViewAsType(source, R.id.tv_guide_programTime, "field 'guideProgramTime'", TextView.class);
    // Ids and field names differ here, for example iv_guide_start_over is stored in rerunIcon, so
    // this table is the only record of which view fills which field.
    target.rerunIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_start_over, "field 'rerunIcon'", ImageView.class);
    target.guideProgramTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_program_title, "field 'guideProgramTitle'", TextView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.ll_guide_programItem, "field 'itemContainer'", LinearLayout.class);
    target.guideProgramEpisodeNo = Utils.findRequiredViewAsType(source, R.id.tv_guide_program_episode_no, "field 'guideProgramEpisodeNo'", TextView.class);
    target.getGuideProgramEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_episode_title, "field 'getGuideProgramEpisodeTitle'", TextView.class);
    target.programProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_guide_programProgress, "field 'programProgressBar'", ProgressBar.class);
    target.programNewIcon = Utils.findRequiredViewAsType(source, R.id.guide_grid_newprogram, "field 'programNewIcon'", ImageView.class);
    target.programReminderIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_program_reminder, "field 'programReminderIcon'", ImageView.class);
    target.programRecordingIcon = Utils.findRequiredViewAsType(source, R.id.iv_guide_program_recording, "field 'programRecordingIcon'", ImageView.class);
    target.lockView = Utils.findRequiredViewAsType(source, R.id.channelguide_rl_programimage_lock, "field 'lockView'", ImageView.class);
  }

  @CallSuper
  @Override
  @Keep
  public void unbind() {
    ChannelSectionRowListAdapter.ProgramRowViewHolder target = this.target;
    // A null target means unbind already ran, so calling it twice throws rather than clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder keeps no references to the row's views.
    target.channelProgramList = null;
    target.guideProgramImg = null;
    target.guideProgramTime = null;
    target.rerunIcon = null;
    target.guideProgramTitle = null;
    target.itemContainer = null;
    target.guideProgramEpisodeNo = null;
    target.getGuideProgramEpisodeTitle = null;
    target.programProgressBar = null;
    target.programNewIcon = null;
    target.programReminderIcon = null;
    target.programRecordingIcon = null;
    target.lockView = null;
  }
}
