/*
 * Butter Knife binding for LoginServiceFragment. The constructor finds the service list and the
 * cancel button in the inflated view, assigns the list to the fragment's field and wires the
 * button to onCancel. unbind undoes both and may run only once.
 */
package com.dalrera.labox.login.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class LoginServiceFragment_ViewBinding implements Unbinder {
  @Keep
  private LoginServiceFragment target;

  @Keep
  private View serviceCancelView;

  @Keep
  @UiThread
  public LoginServiceFragment_ViewBinding(final LoginServiceFragment target, View source) {
    this.target = target;

    // A required lookup, so a layout without service_list makes the binding throw with a message
    // naming the field.
    target.serviceItemList = Utils.findRequiredViewAsType(source, R.id.service_list, "field 'serviceItemList'", RecyclerView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.service_cancel, "method 'onCancel'");
    serviceCancelView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onCancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Keep
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  @Keep
  public void unbind() {
    LoginServiceFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceItemList = null;

    serviceCancelView.setOnClickListener(null);
    serviceCancelView = null;
  }
}
