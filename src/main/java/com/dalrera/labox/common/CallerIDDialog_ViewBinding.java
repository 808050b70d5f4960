/*
 * A ButterKnife Unbinder for CallerIDDialog. Its constructor looks up the caller ID RecyclerView
 * in the given source view and assigns it to the dialog. unbind clears that field and the stored
 * target.
 */
package com.dalrera.labox.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class CallerIDDialog_ViewBinding implements Unbinder {
  @Keep
  private CallerIDDialog target;

  @Keep
  @UiThread
  public CallerIDDialog_ViewBinding(CallerIDDialog target, View source) {
    this.target = target;

    // This throws if the source has no view with that id or the view is not a RecyclerView.
    target.callIdRecyclerView = Utils.findRequiredViewAsType(source, R.id.caller_id_recycler_view_parent_layout, "field 'callIdRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    CallerIDDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callIdRecyclerView = null;
  }
}
