/*
 * Wires a RecordingPrefSubsettingFragment to its inflated layout. The constructor finds the title,
 * list and confirm views by id and stores them in the fragment's fields. It then attaches
 * debounced click listeners to the cancel and confirm ripple views, which call the fragment's
 * onCancel and onConfirm. unbind reverses this only once: it nulls the fragment fields and
 * detaches the listeners, and a second call throws.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordingPrefSubsettingFragment_ViewBinding implements Unbinder {
  @Keep
  private RecordingPrefSubsettingFragment target;

  @Keep
  private View cancelRippleView;

  @Keep
  private View confirmRippleView;

  @Keep
  @UiThread
  public RecordingPrefSubsettingFragment_ViewBinding(
      final RecordingPrefSubsettingFragment target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.record_pref_settings_item_title, "field 'commonTitle'", TextView.class);
    target.subSettingsList = Utils.findRequiredViewAsType(source, R.id.record_pref_settings_main, "field 'subSettingsList'", RecyclerView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.record_pref_settings_confirm, "field 'confirmBtn'", CustomTextView.class);
    // findRequiredView throws if the id is absent from source, and the quoted text names the bound
    // member in that error.
    view = Utils.findRequiredView(source, R.id.ripple_record_pref_settings_cancel, "method 'onCancel'");
    cancelRippleView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a
    // double tap calls onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ripple_record_pref_settings_confirm, "method 'onConfirm'");
    confirmRippleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    RecordingPrefSubsettingFragment target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call fails here
    // instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.subSettingsList = null;
    target.confirmBtn = null;

    cancelRippleView.setOnClickListener(null);
    cancelRippleView = null;
    confirmRippleView.setOnClickListener(null);
    confirmRippleView = null;
  }
}
