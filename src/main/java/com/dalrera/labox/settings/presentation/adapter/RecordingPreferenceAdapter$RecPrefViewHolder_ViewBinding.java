/*
 * Connects the title and row layout of a recording-preference list item to the holder's fields,
 * and clears them again. The constructor finds each view by id in the item's root view. After the
 * single allowed unbind, both fields are null and the binder keeps no holder.
 */
package com.dalrera.labox.settings.presentation.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomTextView;
import com.alticeusa.alticeone.prod.R;

@Keep
public class RecordingPreferenceAdapter$RecPrefViewHolder_ViewBinding implements Unbinder {
  @Keep
  private RecordingPreferenceAdapter.RecPrefViewHolder target;

  @Keep
  @UiThread
  public RecordingPreferenceAdapter$RecPrefViewHolder_ViewBinding(RecordingPreferenceAdapter.RecPrefViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a CustomTextView, so the item
    // layout must define it with that type.
    target.preferencesTitle = Utils.findRequiredViewAsType(source, R.id.rec_pref_item_title, "field 'preferencesTitle'", CustomTextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.rec_pref_list_item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    RecordingPreferenceAdapter.RecPrefViewHolder target = this.target;
    // Calling unbind a second time throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preferencesTitle = null;
    target.itemLayout = null;
  }
}
