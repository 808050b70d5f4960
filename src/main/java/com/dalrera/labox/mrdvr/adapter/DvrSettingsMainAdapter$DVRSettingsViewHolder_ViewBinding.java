/*
 * Binds the header text, the chosen-option text and the edit button of a DVR settings summary row
 * to the fields of its view holder by resource id, and clears them on unbind. unbind needs a prior
 * constructor call and throws if called twice.
 */
package com.dalrera.labox.mrdvr.adapter;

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
public class DvrSettingsMainAdapter$DVRSettingsViewHolder_ViewBinding implements Unbinder {
  @Keep
  private DvrSettingsMainAdapter.DVRSettingsViewHolder target;

  @Keep
  @UiThread
  public DvrSettingsMainAdapter$DVRSettingsViewHolder_ViewBinding(DvrSettingsMainAdapter.DVRSettingsViewHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.selectedOption = Utils.findRequiredViewAsType(source, R.id.selected_option, "field 'selectedOption'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ImageView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    DvrSettingsMainAdapter.DVRSettingsViewHolder target = this.target;
    // Nulling target first makes any later unbind fail fast instead of clearing the holder's
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.selectedOption = null;
    target.editButton = null;
  }
}
