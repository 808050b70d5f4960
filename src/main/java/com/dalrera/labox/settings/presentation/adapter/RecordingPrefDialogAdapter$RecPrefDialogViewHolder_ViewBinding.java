/*
 * Connects the three views of a recording-preference dialog row to the holder's fields, then
 * releases them. The constructor looks up each view by id in the row's root view and stores it on
 * the holder. After unbind runs once, those fields are null and the binder holds no holder.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordingPrefDialogAdapter$RecPrefDialogViewHolder_ViewBinding implements Unbinder {
  @Keep
  private RecordingPrefDialogAdapter.RecPrefDialogViewHolder target;

  @Keep
  @UiThread
  public RecordingPrefDialogAdapter$RecPrefDialogViewHolder_ViewBinding(RecordingPrefDialogAdapter.RecPrefDialogViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the named type, so
    // the row layout must contain all three ids.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.selectedOption = Utils.findRequiredViewAsType(source, R.id.selected_option, "field 'selectedOption'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ImageView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    RecordingPrefDialogAdapter.RecPrefDialogViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.selectedOption = null;
    target.editButton = null;
  }
}
