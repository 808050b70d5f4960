/*
 * Connects CallerIDFragment's four bound view fields to views found by id in an inflated layout.
 * It clears them again on unbind so the fragment stops referring to a destroyed view hierarchy.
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

public class CallerIDFragment_ViewBinding implements Unbinder {
  private CallerIDFragment target;

  @UiThread
  public CallerIDFragment_ViewBinding(CallerIDFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name only
    // describes a failed lookup.
    target.mCallerIdSwitch = Utils.findRequiredViewAsType(source, R.id.caller_id_switch, "field 'mCallerIdSwitch'", ToggleButton.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.caller_id_frame_content, "field 'layout'", LinearLayout.class);
    target.mCallerIdSwitchText = Utils.findRequiredViewAsType(source, R.id.caller_id_switch_text, "field 'mCallerIdSwitchText'", TextView.class);
    target.mCallerIdItemDesc = Utils.findRequiredViewAsType(source, R.id.caller_id_item_description, "field 'mCallerIdItemDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallerIDFragment target = this.target;
    // Clearing target before the fields means a second unbind finds null and throws instead of
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCallerIdSwitch = null;
    target.layout = null;
    target.mCallerIdSwitchText = null;
    target.mCallerIdItemDesc = null;
  }
}
