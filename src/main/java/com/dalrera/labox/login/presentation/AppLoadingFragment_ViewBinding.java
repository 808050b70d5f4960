/*
 * Binds the loading fragment's icon and two text views from the given root view, and unbind later
 * nulls them again; after the first unbind the binding holds no target, so a second unbind throws
 * IllegalStateException.
 */
package com.dalrera.labox.login.presentation;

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
public class AppLoadingFragment_ViewBinding implements Unbinder {
    @Keep
    private AppLoadingFragment target;

    @Keep
    @UiThread
    public AppLoadingFragment_ViewBinding(AppLoadingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view found is not of the
        // given class, and the message names the field.
        target.homeNetworkIcon = Utils.findRequiredViewAsType(source, R.id.icon_home_connected, "field 'homeNetworkIcon'", ImageView.class);
        target.homeNetworkText = Utils.findRequiredViewAsType(source, R.id.home_network_text, "field 'homeNetworkText'", TextView.class);
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.splash_text, "field 'loadingText'", TextView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        AppLoadingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails at the null check
        // above.
        this.target = null;

        target.homeNetworkIcon = null;
        target.homeNetworkText = null;
        target.loadingText = null;
    }
}
