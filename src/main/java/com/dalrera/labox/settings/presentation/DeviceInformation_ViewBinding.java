/*
 * Looks up the eight row and text views of DeviceInformation's layout and stores them in the
 * fragment's fields; it sets up no click handlers. unbind clears those fields and rejects a second
 * call.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class DeviceInformation_ViewBinding implements Unbinder {
  @Keep private DeviceInformation target;

  @Keep
  @UiThread
  public DeviceInformation_ViewBinding(DeviceInformation target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is of another type.
    target.layoutLoggedInID = Utils.findRequiredViewAsType(source, R.id.layout_loggedin_id, "field 'layoutLoggedInID'", LinearLayout.class);
    target.layoutDeviceID = Utils.findRequiredViewAsType(source, R.id.layout_device_id, "field 'layoutDeviceID'", LinearLayout.class);
    target.layoutPublicIPAddress = Utils.findRequiredViewAsType(source, R.id.layout_ip_address, "field 'layoutPublicIPAddress'", LinearLayout.class);
    target.layoutVersion = Utils.findRequiredViewAsType(source, R.id.layout_version, "field 'layoutVersion'", LinearLayout.class);
    target.tvLoggedInID = Utils.findRequiredViewAsType(source, R.id.tv_loggedin_id, "field 'tvLoggedInID'", TextView.class);
    target.tvDeviceID = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceID'", TextView.class);
    target.tvPublicIPAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tvPublicIPAddress'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Keep
  @Override
  @CallSuper
  public void unbind() {
    DeviceInformation target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.layoutLoggedInID = null;
    target.layoutDeviceID = null;
    target.layoutPublicIPAddress = null;
    target.layoutVersion = null;
    target.tvLoggedInID = null;
    target.tvDeviceID = null;
    target.tvPublicIPAddress = null;
    target.tvVersion = null;
  }
}
