/*
 * Binds the views of RecordedFragment's layout into its fields through ButterKnife and clears them
 * through Unbinder. Every lookup is required except the grid marker. unbind must follow a
 * completed constructor and can succeed only once.
 */
package com.dalrera.labox.recordings.presentation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordedFragment_ViewBinding implements Unbinder {
  @Keep
  private RecordedFragment target;

  @Keep
  @UiThread
  public RecordedFragment_ViewBinding(RecordedFragment target, View source) {
    this.target = target;

    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.dvr_rv_recording, "field 'mRecylerView'", RecyclerView.class);
    // The footer here is a ConstraintLayout Group, so the layout's view with this id must be a
    // Group.
    target.mFooterActionButtons = Utils.findRequiredViewAsType(source, R.id.dvr_rl_footerbutton, "field 'mFooterActionButtons'", Group.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.btn_dvr_record_cancel, "field 'mCancel'", TextView.class);
    target.mDeleteRecordings = Utils.findRequiredViewAsType(source, R.id.btn_dvr_delete_record, "field 'mDeleteRecordings'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.recordings_tv_emptyText, "field 'tvEmpty'", TextView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.recordings_loading, "field 'loadingIndicator'", ProgressBar.class);
    // This is optional, unlike the other lookups, so isGridLayout is null when the layout has no
    // view with this id.
    target.isGridLayout = Utils.findOptionalViewAsType(source, R.id.recordings_gridLayout, "field 'isGridLayout'", TextView.class);
  }

  @CallSuper
  @Override
  @Keep
  public void unbind() {
    RecordedFragment target = this.target;
    // Clearing target after this check makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven bound fields are reset, so a stale view cannot be used after unbind.
    target.mRecylerView = null;
    target.mFooterActionButtons = null;
    target.mCancel = null;
    target.mDeleteRecordings = null;
    target.tvEmpty = null;
    target.loadingIndicator = null;
    target.isGridLayout = null;
  }
}
