/*
 * Binds a LoginFragment's view fields to views found by ID in a source view, wires two click
 * handlers, and undoes both on unbind. The constructor fills each field through a required lookup,
 * except the tablet identifier, which is optional, so a missing required view fails construction.
 * unbind nulls every bound field and detaches both listeners, and it can run only once per
 * binding.
 */
package com.dalrera.labox.login.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrera.labox.common.CustomEditText;
import com.alticeusa.alticeone.prod.R;
import com.google.android.material.textfield.TextInputLayout;

@Keep
public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a second unbind is detected.
     */
    @Keep
    private LoginFragment target;

    @Keep
    private View view7f0a034b;

    @Keep
    private View view7f0a04f8;

    @Keep
    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        target.loginUser = Utils.findRequiredViewAsType(source, R.id.userId_text, "field 'loginUser'", CustomEditText.class);
        // One lookup serves both the userPassword field and the passwordClick handler; the
        // description string names both for the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.password_text, "field 'userPassword' and method 'passwordClick'");
        target.userPassword = Utils.castView(view, R.id.password_text, "field 'userPassword'", CustomEditText.class);
        view7f0a034b = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards them to
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View clickedView) {
                target.passwordClick();
            }
        });
        target.tocText = Utils.findRequiredViewAsType(source, R.id.toc_text, "field 'tocText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signinBtn, "field 'signInBtn' and method 'btnSignInClick'");
        target.signInBtn = Utils.castView(view, R.id.signinBtn, "field 'signInBtn'", TextView.class);
        view7f0a04f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            @Keep
            public void doClick(View clickedView) {
                target.btnSignInClick();
            }
        });
        target.showHideBtn = Utils.findRequiredViewAsType(source, R.id.login_visibility_txtvw, "field 'showHideBtn'", TextView.class);
        target.forgotPasswordText = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPasswordText'", TextView.class);
        target.signUpText = Utils.findRequiredViewAsType(source, R.id.signuptext, "field 'signUpText'", TextView.class);
        target.errorMsgLayout = Utils.findRequiredViewAsType(source, R.id.lnlay_login_error, "field 'errorMsgLayout'", Group.class);
        target.errorMsg = Utils.findRequiredViewAsType(source, R.id.login_error_text, "field 'errorMsg'", TextView.class);
        target.login_error_icon_imgvw = Utils.findRequiredViewAsType(source, R.id.login_error_icon_imgvw, "field 'login_error_icon_imgvw'", ImageView.class);
        target.pd = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'pd'", ProgressBar.class);
        // The only optional lookup, so isTabletIdentifier is null in any layout without this view.
        target.isTabletIdentifier = Utils.findOptionalViewAsType(source, R.id.tabletIdentifier, "field 'isTabletIdentifier'", TextView.class);
        target.userIDLayout = Utils.findRequiredViewAsType(source, R.id.userId_layout, "field 'userIDLayout'", TextInputLayout.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    }

    @Override
    @CallSuper
    @Keep
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginUser = null;
        target.userPassword = null;
        target.tocText = null;
        target.signInBtn = null;
        target.showHideBtn = null;
        target.forgotPasswordText = null;
        target.signUpText = null;
        target.errorMsgLayout = null;
        target.errorMsg = null;
        target.login_error_icon_imgvw = null;
        target.pd = null;
        target.isTabletIdentifier = null;
        target.userIDLayout = null;
        target.passwordLayout = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target and would otherwise keep the fragment reachable from the views.
        view7f0a034b.setOnClickListener(null);
        view7f0a034b = null;
        view7f0a04f8.setOnClickListener(null);
        view7f0a04f8 = null;
    }
}
