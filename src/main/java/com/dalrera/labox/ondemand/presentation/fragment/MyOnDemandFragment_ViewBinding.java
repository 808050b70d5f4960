/*
 * Binding that fills MyOnDemandFragment's three view fields from an inflated layout and clears
 * them again on unbind.
 */
package com.dalrera.labox.ondemand.presentation.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class MyOnDemandFragment_ViewBinding implements Unbinder {
  @Keep
  private MyOnDemandFragment target;

  @Keep
  @UiThread
  public MyOnDemandFragment_ViewBinding(MyOnDemandFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, naming the field in the message.
    target.tvDevelopment = Utils.findRequiredViewAsType(source, R.id.tv_under_development, "field 'tvDevelopment'", TextView.class);
    target.onDemandListRecyclerView = Utils.findRequiredViewAsType(source, R.id.ondemand_rcv_vertical, "field 'onDemandListRecyclerView'", RecyclerView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.ondemand_loading, "field 'loadingIndicator'", ProgressBar.class);
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    MyOnDemandFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevelopment = null;
    target.onDemandListRecyclerView = null;
    target.loadingIndicator = null;
  }
}
