/*
 * Binds RecordingPreferencesFragment's title text and options list by id from the inflated view
 * into the fragment's fields, and clears them on unbind. No click handlers are attached, and a
 * second unbind throws IllegalStateException.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordingPreferencesFragment_ViewBinding implements Unbinder {
  @Keep
  private RecordingPreferencesFragment target;

  @Keep
  @UiThread
  public RecordingPreferencesFragment_ViewBinding(RecordingPreferencesFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the found view is not of the requested class.
    target.recordPrefTitle = Utils.findRequiredViewAsType(source, R.id.recording_pref_item_title, "field 'recordPrefTitle'", CustomTextView.class);
    target.recPrefItems = Utils.findRequiredViewAsType(source, R.id.rec_pref_items, "field 'recPrefItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    RecordingPreferencesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordPrefTitle = null;
    target.recPrefItems = null;
  }
}
