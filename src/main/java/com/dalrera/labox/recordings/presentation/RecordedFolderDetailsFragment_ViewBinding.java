/*
 * Binds the views of RecordedFolderDetailsFragment's layout into the fragment's fields through
 * ButterKnife, and clears them again through the Unbinder contract. The constructor must get a
 * root view that holds these ids. unbind may run only once, and after it every bound field is
 * null.
 */
package com.dalrera.labox.recordings.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordedFolderDetailsFragment_ViewBinding implements Unbinder {
  @Keep
  private RecordedFolderDetailsFragment target;

  @Keep
  @UiThread
  public RecordedFolderDetailsFragment_ViewBinding(RecordedFolderDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and its
    // message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dvr_rv_recording, "field 'mRecyclerView'", RecyclerView.class);
    target.mDVRMemoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_dvr_memory, "field 'mDVRMemoryLayout'", LinearLayout.class);
    // This id is cast to LinearLayout here but to Group in RecordedFragment_ViewBinding, so each
    // layout must declare the view with the matching class or binding fails.
    target.mFooterActionButtons = Utils.findRequiredViewAsType(source, R.id.dvr_rl_footerbutton, "field 'mFooterActionButtons'", LinearLayout.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.btn_dvr_record_cancel, "field 'mCancel'", TextView.class);
    target.mDeleteRecordings = Utils.findRequiredViewAsType(source, R.id.btn_dvr_delete_record, "field 'mDeleteRecordings'", TextView.class);
    target.mFolderNameText = Utils.findRequiredViewAsType(source, R.id.recordings_tv_foldername, "field 'mFolderNameText'", TextView.class);
    target.mEpisodeCountText = Utils.findRequiredViewAsType(source, R.id.recordings_tv_totalepisodes, "field 'mEpisodeCountText'", TextView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.recordings_loading, "field 'loadingIndicator'", ProgressBar.class);
    // This is the only optional lookup, so isGridLayout stays null when the inflated layout has no
    // such view.
    target.isGridLayout = Utils.findOptionalViewAsType(source, R.id.recordings_folder_gridLayout, "field 'isGridLayout'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.recordings_folder_tv_emptyText, "field 'tvEmpty'", TextView.class);
  }

  @CallSuper
  @Override
  @Keep
  public void unbind() {
    RecordedFolderDetailsFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so it no longer holds the
    // old view hierarchy after unbinding.
    target.mRecyclerView = null;
    target.mDVRMemoryLayout = null;
    target.mFooterActionButtons = null;
    target.mCancel = null;
    target.mDeleteRecordings = null;
    target.mFolderNameText = null;
    target.mEpisodeCountText = null;
    target.loadingIndicator = null;
    target.isGridLayout = null;
    target.tvEmpty = null;
  }
}
