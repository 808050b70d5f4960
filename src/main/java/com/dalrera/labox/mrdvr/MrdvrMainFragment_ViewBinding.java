/*
 * Binds MrdvrMainFragment's annotated view fields and click handlers to the views of an inflated
 * layout, and releases them again. The constructor looks up each view by id and assigns it to the
 * fragment, and wires the cancel and record buttons to onCancel and onConfirm through debouncing
 * listeners. unbind clears those fields and detaches the listeners, and may be called only once.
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
public class MrdvrMainFragment_ViewBinding implements Unbinder {
  @Keep
  private MrdvrMainFragment target;

  @Keep
  private View view7f0a0461;

  @Keep
  private View view7f0a0463;

  @Keep
  @UiThread
  public MrdvrMainFragment_ViewBinding(final MrdvrMainFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups fail at bind time if an id is missing from the layout or the
    // view has the wrong type, and the quoted text names the field in that error.
    target.dvrSettingsList = Utils.findRequiredViewAsType(source, R.id.dvr_settings_main, "field 'dvrSettingsList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.recording_item_title, "field 'tvTitle'", TextView.class);
    target.tvEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.recording_item_episode_title, "field 'tvEpisodeTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.recording_time_item, "field 'tvTime'", TextView.class);
    target.episodeSeasonNo = Utils.findRequiredViewAsType(source, R.id.recording_item_episode_no, "field 'episodeSeasonNo'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.dvr_settings_header_layout, "field 'headerLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ripple_dvr_settings_cancel, "method 'onCancel'");
    view7f0a0461 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run onCancel or
    // onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ripple_dvr_settings_record, "method 'onConfirm'");
    view7f0a0463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View clicked) {
        target.onConfirm();
      }
    });
  }

  @Keep
  @CallSuper
  @Override
  public void unbind() {
    MrdvrMainFragment target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dvrSettingsList = null;
    target.tvTitle = null;
    target.tvEpisodeTitle = null;
    target.tvTime = null;
    target.episodeSeasonNo = null;
    target.headerLayout = null;

    view7f0a0461.setOnClickListener(null);
    view7f0a0461 = null;
    view7f0a0463.setOnClickListener(null);
    view7f0a0463 = null;
  }
}
