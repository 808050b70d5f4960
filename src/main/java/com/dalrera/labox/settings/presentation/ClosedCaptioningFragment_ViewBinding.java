/*
 * Assigns ClosedCaptioningFragment's three bound view fields from views found by id in the
 * inflated layout. It nulls them on unbind so the fragment drops its references to the destroyed
 * layout.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

public class ClosedCaptioningFragment_ViewBinding implements Unbinder {
  private ClosedCaptioningFragment target;

  @UiThread
  public ClosedCaptioningFragment_ViewBinding(ClosedCaptioningFragment target, View source) {
    this.target = target;

    // Each view must exist with the stated type, and the quoted text names the field when a lookup
    // fails.
    target.layout = Utils.findRequiredViewAsType(source, R.id.closed_captioning_frame_content, "field 'layout'", LinearLayout.class);
    target.closedCaptionTitle = Utils.findRequiredViewAsType(source, R.id.closed_caption_item_title, "field 'closedCaptionTitle'", TextView.class);
    target.mClosedCaptionDesc = Utils.findRequiredViewAsType(source, R.id.closed_caption_item_description, "field 'mClosedCaptionDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosedCaptioningFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.closedCaptionTitle = null;
    target.mClosedCaptionDesc = null;
  }
}
