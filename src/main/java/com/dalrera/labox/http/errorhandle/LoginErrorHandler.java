/*
 * Turns a failed request's exception into an error dialog. The constructor does all the work: it
 * takes the server's error body out of a ServerException and shows that body's message with an OK
 * button.
 */
package com.dalrera.labox.http.errorhandle;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.alticeusa.alticeone.prod.R;

/**
 * Shows the message of a server error response to the user.
 */
@Keep
public class LoginErrorHandler {

    @Keep
    private LRqError mErrorResponse;

    @Keep
    public LoginErrorHandler(final Context context, final Exception e) {
        // Any other exception type is ignored, so no dialog is shown and mErrorResponse stays
        // null.
        if (e instanceof ServerException) {
            // cast to server exception
            mErrorResponse = ((ServerException) e).getErrorResponse();
            showMessage(context, mErrorResponse.getMessage());
        }
    }

    @Keep
    private void showMessage(Context context, String message) {
        Dialog dialog = new Dialog(context.getResources().getString(R.string.error),
                message,
                null,
                context.getResources().getString(R.string.ok),
                null,
                null,
                null,
                null);

        // The context must be an Activity, and because getMessage never returns null the dialog
        // gets an empty string when the server sent no message.
        dialog.show((Activity) context);
    }
}
