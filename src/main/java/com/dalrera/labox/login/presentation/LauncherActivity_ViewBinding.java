/*
 * Binds the launcher's logo view from a root view and nulls it on unbind; a second unbind throws
 * IllegalStateException because the target is already cleared.
 */
package com.dalrera.labox.login.presentation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class LauncherActivity_ViewBinding implements Unbinder {
    @Keep
    private LauncherActivity target;

    @Keep
    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        this.target = target;

        // Throws if R.id.laboxLogo is missing from source or is not an AppCompatImageView; the
        // message names the field.
        target.optimumLogo = Utils.findRequiredViewAsType(source, R.id.laboxLogo, "field 'optimumLogo'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        LauncherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.optimumLogo = null;
    }
}
