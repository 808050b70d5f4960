/*
 * Binds MrdvrCommonFragment's title and list views from the inflated layout and routes clicks on
 * the cancel and confirm ripples to onCancel and onConfirm. The constructor does every lookup at
 * once and throws, naming the field or method, if a required view id is missing. unbind clears the
 * same references and listeners and may run only once.
 */
package com.dalrera.labox.mrdvr;

import android.view.View;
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
public class MrdvrCommonFragment_ViewBinding implements Unbinder {
  @Keep
  private MrdvrCommonFragment target;

  @Keep
  private View rippleDvrSettingsCancel;
  @Keep
  private View rippleDvrSettingsConfirm;

  @Keep
  @UiThread
  public MrdvrCommonFragment_ViewBinding(final MrdvrCommonFragment target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.dvrSettingsCommonList = Utils.findRequiredViewAsType(source, R.id.dvr_settings_common, "field 'dvrSettingsCommonList'", RecyclerView.class);
    rippleDvrSettingsCancel = Utils.findRequiredView(source, R.id.ripple_dvr_settings_cancel, "method 'onCancel'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not open two
    // dialogs.
    rippleDvrSettingsCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      @Keep
      public void doClick(View clickedView) {
        target.onCancel();
      }
    });
    rippleDvrSettingsConfirm = Utils.findRequiredView(source, R.id.ripple_dvr_settings_confirm, "method 'onConfirm'");
    rippleDvrSettingsConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      @Keep
      public void doClick(View clickedView) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    MrdvrCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a second unbind hits the check above.
    this.target = null;

    target.commonTitle = null;
    target.dvrSettingsCommonList = null;

    // The listeners are removed so the views no longer reach the fragment after unbinding.
    rippleDvrSettingsCancel.setOnClickListener(null);
    rippleDvrSettingsCancel = null;
    rippleDvrSettingsConfirm.setOnClickListener(null);
    rippleDvrSettingsConfirm = null;
  }
}
