/*
 * Shows one error dialog for an invalid or expired auth token, and its OK button signs the user
 * out to the login screen. Before building the dialog it looks in the activity's fragment manager
 * for a dialog already showing under TAG, so repeated calls do not stack dialogs.
 */
package com.dalrera.labox.http.errorhandle;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.MessageDialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.util.ActivityUtils;
import com.alticeusa.alticeone.prod.R;

@Keep
public class AuthTokenErrorHandler {
    @Keep
    public static final String TAG = "AuthTokenErrorHandler";

    @Keep
    public AuthTokenErrorHandler() {
    }

    @Keep
    public void showInvalidAuthDialog(final Context context) {
        // The context must be a FragmentActivity, because any other Context fails this cast, and
        // the fragment found under TAG must be a MessageDialog.
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        MessageDialog existingDialog = (MessageDialog) fm.findFragmentByTag(TAG);
        // skip if the dialog is already showing
        if (existingDialog != null && existingDialog.getDialog() != null && existingDialog.getDialog().isShowing()) {
            return;
        }

        View.OnClickListener positiveAction = new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                // The captured context is cast to Activity only when the button is clicked, so the
                // context passed in must also be an Activity.
                ActivityUtils.signOutToLogin((Activity) context, Boolean.TRUE);
            }
        };
        new Dialog(null,
                context.getString(R.string.error),
                MessageStub.getMessage(context, "authentication_invalid_or_expired_token"),
                null,
                context.getString(R.string.ok), null, positiveAction).showTokenExpiryDlg((Activity) context);
    }
}
