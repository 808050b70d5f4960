/*
 * Connects SupportAppFragment's annotated view fields and its openApp click handler to the views
 * of the inflated layout, and undoes that. The constructor looks up each view by id and writes it
 * into the fragment's fields. unbind clears those fields and the button listener, and may be
 * called only once.
 */
package com.dalrera.labox.settings.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alticeusa.alticeone.prod.R;

@Keep
public class SupportAppFragment_ViewBinding implements Unbinder {

    @Keep
    private SupportAppFragment target;

    @Keep
    private View rippleSupportAppBtn;

    @Keep
    @UiThread
    public SupportAppFragment_ViewBinding(final SupportAppFragment target, View source) {

        this.target = target;

        // Throws an exception that includes the description string if the id is missing or the
        // view has the wrong type.
        target.supportAppImage = Utils.findRequiredViewAsType(source, R.id.support_app_image, "field 'supportAppImage'", LinearLayout.class);
        target.footerTextview = Utils.findRequiredViewAsType(source, R.id.support_app_txt_footer, "field 'footerTextview'", TextView.class);
        target.supportAppTextBody = Utils.findRequiredViewAsType(source, R.id.support_app_txt_body, "field 'supportAppTextBody'", TextView.class);
        target.supportAppHeader = Utils.findRequiredViewAsType(source, R.id.support_app_header, "field 'supportAppHeader'", TextView.class);
        // Needs no cast because the field is a plain View.
        target.support_app_footer_above_line = Utils.findRequiredView(source, R.id.support_app_footer_above_line, "field 'support_app_footer_above_line'");
        target.imgSupportAppScreen = Utils.findRequiredViewAsType(source, R.id.img_support_app_screen, "field 'imgSupportAppScreen'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ripple_support_app_btn, "method 'openApp'");
        // Kept so unbind can detach the listener later.
        rippleSupportAppBtn = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls openApp
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Keep
            @Override
            public void doClick(View p0) {

                target.openApp();
            }
        });
    }

    @Override
    @Keep
    @CallSuper
    public void unbind() {

        SupportAppFragment target = this.target;
        // A second call fails here; SupportAppFragment's null check on its unbinder prevents that.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.supportAppImage = null;
        target.footerTextview = null;
        target.supportAppTextBody = null;
        target.supportAppHeader = null;
        target.support_app_footer_above_line = null;
        target.imgSupportAppScreen = null;
        // Removing the listener drops the button's reference to the fragment.
        rippleSupportAppBtn.setOnClickListener(null);
        rippleSupportAppBtn = null;
    }
}
