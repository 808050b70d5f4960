/*
 * Assigns CellularStreamingFragment's four bound view fields from views found by id in the
 * inflated layout. It nulls them on unbind so the fragment no longer holds views from a destroyed
 * layout.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

public class CellularStreamingFragment_ViewBinding implements Unbinder {
  private CellularStreamingFragment target;

  @UiThread
  public CellularStreamingFragment_ViewBinding(CellularStreamingFragment target, View source) {
    this.target = target;

    // Each view must be present with the stated type, and the quoted text names the field when a
    // lookup fails.
    target.mCellularSwitch = Utils.findRequiredViewAsType(source, R.id.cellular_switch, "field 'mCellularSwitch'", ToggleButton.class);
    target.cellularLayout = Utils.findRequiredViewAsType(source, R.id.cellular_streaming_frame_content, "field 'cellularLayout'", LinearLayout.class);
    target.mCellularSwitchText = Utils.findRequiredViewAsType(source, R.id.cellular_switch_text, "field 'mCellularSwitchText'", TextView.class);
    target.cellularDescription = Utils.findRequiredViewAsType(source, R.id.cellular_description, "field 'cellularDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CellularStreamingFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCellularSwitch = null;
    target.cellularLayout = null;
    target.mCellularSwitchText = null;
    target.cellularDescription = null;
  }
}
