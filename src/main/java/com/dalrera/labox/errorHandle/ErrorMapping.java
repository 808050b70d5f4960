/*
 * Turns a backend error response into a user-facing dialog plus an analytics event, and does all
 * of it during construction. The constructor stores its arguments in fields and immediately calls
 * displayError. displayError handles two status codes that sign out or close the app, then
 * branches on fromPage: recording pages map HTTP or recording-result codes to message keys, the
 * reminder page handles a single status code, and an empty fromPage falls into login and password
 * handling in validationOnPassword. The code and message fields are mutable state written along
 * each path and read by showMessage, which builds a default dialog when none is given, reports the
 * error for the current module type and shows the dialog on the context cast to Activity.
 */
package com.dalrera.labox.errorHandle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalrera.labox.R;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.common.subscribers.SubscriberOnNextListener;
import com.dalrera.labox.data.entity.ErrorResponseEntity;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.util.ActivityUtils;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

/**
 * BO Error Mapping
 */

public class ErrorMapping {

    public final String tag = getClass().getSimpleName();
    private Context context;
    private ErrorResponseEntity errorResponse;
    /**
     * Caller-supplied dialog passed down to showMessage; when it is null, showMessage builds a new
     * Dialog for each message instead.
     */
    private final Dialog dialog;
    private SubscriberOnNextListener subcriberlistener;
    private Bundle bundle;
    private CacheHelper cacheHelper;
    /**
     * Response status string. It is reassigned by displayError and validationOnPassword and sent
     * as a tracking value, so it can hold null after a response that has no status.
     */
    private String statusCode = "";
    /**
     * Text last chosen for display on the recording and login paths. The DVR tracking arrays read
     * it, while showMessage uses its own parameter of the same name.
     */
    private String message = "";
    /**
     * Backend code and raw text reported as the internal code and message tracking values; each
     * branch overwrites them before showing a dialog.
     */
    private String internalMessageCode = "";
    private String internalMessage = "";
    /**
     * Snapshot of statusCode taken before any branching, so it keeps the original status even
     * after validationOnPassword reassigns statusCode.
     */
    private String externalCode = "";
    /**
     * Kept in fields rather than locals because the button click listeners read these URLs later,
     * when the user taps.
     */
    private String forgotPwdurl;
    private String loginUrl;
    /**
     * Falls back to Utils.getUserName() inside showMessage when empty; login tracking is sent only
     * if a name is found.
     */
    private String userName = "";
    private String assetType = "";
    /**
     * Selects which tracking branch showMessage takes; several paths set it to "AutoLogin" when
     * the caller passed an empty value.
     */
    private String moduleType = "";

    /**
     * Does all of its work in the constructor: creating an instance shows the dialog and sends
     * tracking, and nothing else needs to be called afterwards.
     */
    public ErrorMapping(Context context, Dialog dialog, ErrorResponseEntity errorResponse, SubscriberOnNextListener subcriberlistener, final String fromPage,
                        Bundle mBundle, String username, String modulename, String assetType) {
        this.context = context;
        this.dialog = dialog;
        this.errorResponse = errorResponse;
        this.subcriberlistener = subcriberlistener;
        this.bundle = mBundle;
        this.userName = username;
        this.assetType = assetType;
        this.moduleType = modulename;

        // Must run after every field assignment above, because displayError and showMessage read
        // those fields rather than their own parameters.
        displayError(dialog, errorResponse, subcriberlistener, fromPage);
    }

    /**
     * Whole body sits in one try/catch, so any exception, for example a non-Activity context in a
     * cast, is logged and no dialog appears.
     */
    private void displayError(Dialog dialog, ErrorResponseEntity errorResponse, SubscriberOnNextListener subcriberlistener, final String fromPage) {
        try{
            cacheHelper = new CacheHelper();
            if (null != errorResponse) {
                // With a null response, statusCode stays "" and the status-specific checks below
                // are skipped.
                statusCode = errorResponse.getStatus();
            }
            externalCode = statusCode;
            // A non-empty status can only come from a non-null response, so errorResponse is safe
            // to dereference inside this block.
            if (!TextUtils.isEmpty(statusCode)) {

                internalMessageCode = statusCode;
                internalMessage = errorResponse.getMessage();

                // "0-18" offers a sign-out button that returns to login, and "0-28" closes every
                // activity in the task; both return before any page-specific handling.
                if (statusCode.equalsIgnoreCase("0-18")) {
                    showMessage(dialog, errorResponse.getMessage(), context.getResources().
                                    getString(R.string.nav_signout),
                            null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.signOutToLogin((Activity) context);
                                }
                            }, null);
                    return;
                } else if (statusCode.equalsIgnoreCase("0-28")) {
                    showMessage(dialog, errorResponse.getMessage(), context.getResources().getString(R.string.ok), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity) context).finishAffinity();
                        }
                    }, null);
                    return;
                }
            }
            // A non-empty fromPage picks the recording or reminder handling; an empty one goes to
            // the login path further down.
            if (!TextUtils.isEmpty(fromPage)) {
                if (fromPage.equals("DVR") || fromPage.equals("FullInfo") || fromPage.equals("LongPress")) {
                    //RECORDING ERROR
                    int httpCode;

                    // A top-level result status wins over the per-recording results and supplies
                    // both the code and the internal message.
                    if (errorResponse != null) {
                        if (errorResponse.getResultStatus() != null) {
                            httpCode = errorResponse.getResultStatus().getCode();
                            internalMessage = errorResponse.getResultStatus().getMsg();
                        } else if (errorResponse.getRecordingResult() != null
                                && errorResponse.getRecordingResult().size() > 0) {
                            // Scans for the first recording whose status is present and not 200.
                            // For results with codes [200, 404, 500], httpCode becomes 404. The
                            // generic message set inside the loop is then replaced by the switch
                            // below, except for codes whose cases leave the message unchanged. If
                            // every result is 200 or has no status, httpCode stays 0.
                            httpCode = 0;
                            // first recording result that did not succeed
                            for (int i = 0; i < errorResponse.getRecordingResult().size(); i++) {
                                if (errorResponse.getRecordingResult().get(i).getResultStatus() != null
                                        && errorResponse.getRecordingResult().get(i).getResultStatus().getCode() != 200) {
                                    httpCode = errorResponse.getRecordingResult().get(i).getResultStatus().getCode();
                                    internalMessage = errorResponse.getRecordingResult().get(i).getResultStatus().getMsg();
                                    String dvrErrorCode = "dvr_invalid_request";
                                    message = MessageStub.getMessage(context, dvrErrorCode);
                                    break;
                                }

                            }
                        } else {
                            // A bare HTTP code shows its own dialog and returns here, bypassing
                            // the larger switch. Only 500 and 503 get specific texts; 502 and
                            // every other code use the invalid-request text.
                            if (errorResponse.getHttpCode() != 0) {
                                internalMessageCode = String.valueOf(errorResponse.getHttpCode());
                                internalMessage = errorResponse.getMessage();
                                switch (errorResponse.getHttpCode()) {
                                    case 503:
                                        message = MessageStub.getMessage(context, "dvr_service_unavailable");
                                        break;
                                    case 500:
                                        message = MessageStub.getMessage(context, "dvr_internal_server_error");
                                        break;
                                    case 502:
                                    default:
                                        message = MessageStub.getMessage(context, "dvr_invalid_request");
                                        break;
                                }
                                if (!TextUtils.isEmpty(message)) {
                                    Dialog errorDialog = new Dialog(context.getResources().getString(R.string.error), message, null,
                                            context.getResources().getString(R.string.ok), null, null, null, null);
                                    if (!TextUtils.isEmpty(moduleType) && "DVR".equalsIgnoreCase(moduleType)) {
                                        //Error Tracking
                                        String[] events = new String[]{"event.internalcode",
                                                "event.internalmsg",
                                                "event.externalcode",
                                                "event.externalmsg"};
                                        // Sends statusCode and externalCode on this path, not the
                                        // numeric HTTP code held in internalMessageCode.
                                        String[] values = new String[]{statusCode, internalMessage, externalCode, message};
                                        OmnitureData.errorTrackingWithContextData(events, values, "", "", moduleType);
                                    }
                                    errorDialog.show((Activity) context);
                                    return;
                                }
                            }
                            // Also reached when the HTTP code is 0 or the looked-up text is empty,
                            // which leads to the generic invalid-request message below.
                            httpCode = 0;
                        }

                        // Maps the recording code to a message key. Codes 405, 409, 411, 417 and
                        // 420 leave message as it already was: "" unless the recording loop set
                        // it, and with "" no dialog is shown.
                        if (httpCode != 0) {
                            switch (httpCode) {
                                case 503:
                                    message = MessageStub.getMessage(context, "dvr_service_unavailable");
                                    break;
                                case 500:
                                    message = MessageStub.getMessage(context, "dvr_internal_server_error");
                                    break;
                                case 418:
                                    message = MessageStub.getMessage(context, "dvr_folder_already_deleted");
                                    // Fills the series name only when the bundle provides it, then
                                    // turns angle brackets into spaces. For example, a template
                                    // "<series_name> gone" with series "News" becomes " News
                                    // gone".
                                    if (null != bundle && bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME) != null) {
                                        message = message.replace("series_name", bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME));

                                        if (message.contains("<")) {
                                            message = message.replace("<", " ");
                                        }
                                        if (message.contains(">")) {
                                            message = message.replace(">", " ");
                                        }
                                    }
                                    break;
                                case 416:
                                    // Fixed English text, unlike the other cases, which look their
                                    // text up through MessageStub.
                                    message = "There's an issue updating this recording. Please try again later.";
                                    break;
                                case 414:
                                    message = MessageStub.getMessage(context, "dvr_simultaneous_recording_limit_reached");
                                    // Replaces program_name with the series name. If there is no
                                    // episode title, the episode placeholder and every colon are
                                    // removed; angle brackets are then deleted rather than spaced.
                                    // Without a series name in the bundle, the placeholders stay
                                    // in the text.
                                    if (null != bundle && bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME) != null) {
                                        message = message.replace("program_name", bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME));
                                        if (bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_EPISODE_TITLE) != null) {
                                            message = message.replace("episode_title", bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_EPISODE_TITLE));
                                        } else {
                                            // no episode title: drop the placeholder and its separator
                                            message = message.replace("episode_title", "");
                                            message = message.replaceAll(":", "");
                                        }
                                        message = message.replaceAll("<", "");
                                        message = message.replaceAll(">", "");
                                    }
                                    break;
                                case 413:
                                    message = MessageStub.getMessage(context, "dvr_recording_already_deleted_or_cancelled");
                                    if (null != bundle && bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME) != null) {
                                        // Replaces the bracketed token as a whole, so no bracket
                                        // cleanup is needed, unlike the 418 case.
                                        message = message.replace("<series_name>", bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME));
                                    }
                                    break;
                                case 412:
                                    message = MessageStub.getMessage(context, "dvr_program_scheduled_recording_already_exists");
                                    break;
                                case 410:
                                    message = MessageStub.getMessage(context, "dvr_delete_multiple_recording_failure");
                                    break;
                                case 408:
                                    message = MessageStub.getMessage(context, "dvr_series_recordings_not_found");
                                    if (null != bundle && bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME) != null) {
                                        message = message.replace("<series_name>", bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME));
                                    }
                                    break;
                                case 407:
                                    message = MessageStub.getMessage(context, "dvr_not_enough_space");
                                    break;
                                case 406:
                                    message = MessageStub.getMessage(context, "dvr_invalid_request");
                                    break;
                                case 405:
                                    break;
                                case 404:
                                    message = MessageStub.getMessage(context, "dvr_channel_unauthorized");
                                    break;
                                case 419:
                                    message = MessageStub.getMessage(context, "dvr_series_scheduled_recording_failure");
                                    break;
                                case 415:
                                    message = MessageStub.getMessage(context, "dvr_series_scheduled_recording_already_exists");
                                    // Same placeholder handling as 414: series name, optional
                                    // episode title with colons dropped, then brackets removed.
                                    if (null != bundle && bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME) != null) {
                                        message = message.replace("program_name", bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_SERIES_NAME));
                                        if (bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_EPISODE_TITLE) != null) {
                                            message = message.replace("episode_title", bundle.getString(LaBoxConstants.EXTRA_RECORDINGS_EPISODE_TITLE));
                                        } else {
                                            message = message.replace("episode_title", "");
                                            message = message.replaceAll(":", "");
                                        }
                                        message = message.replaceAll("<", "");
                                        message = message.replaceAll(">", "");
                                    }
                                    break;
                                case 420:
                                case 409:
                                case 411:
                                case 417:
                                    break;
                                case 402:
                                    message = MessageStub.getMessage(context, "dvr_recordings_not_found");
                                    break;
                                case 403:
                                    message = MessageStub.getMessage(context, "dvr_home_not_found");
                                    break;
                                case 400:
                                    message = MessageStub.getMessage(context, "dvr_invalid_request");
                                    break;
                                case 401:
                                    message = MessageStub.getMessage(context, "dvr_listing_not_found");
                                    break;

                                // Unknown codes show the raw code and backend text; code 421 with
                                // internal message "Busy" becomes "421 :Busy".
                                default://NOSONAR
                                    message = String.valueOf(httpCode) + " :" + internalMessage;
                                    break;
                            }
                        } else {
                            // A zero httpCode, meaning nothing failed or no code was found, still
                            // shows the generic invalid-request text.
                            message = MessageStub.getMessage(context, "dvr_invalid_request");
                        }
                    } else {
                        message = MessageStub.getMessage(context, "dvr_invalid_request");
                        httpCode = 0;
                    }

                    // Shared display step for every recording case above; an empty message shows
                    // nothing and sends no tracking.
                    if (!TextUtils.isEmpty(message)) {
                        Dialog errorDialog = new Dialog(context.getResources().getString(R.string.error), message, null,
                                context.getResources().getString(R.string.ok), null, null, null, null);
                        // Records the numeric code as text, giving "0" when no code was found.
                        internalMessageCode = String.valueOf(httpCode);

                        if (!TextUtils.isEmpty(moduleType) && "DVR".equalsIgnoreCase(moduleType)) {
                            //Error Tracking
                            String[] events = new String[]{"event.internalcode",
                                    "event.internalmsg",
                                    "event.externalcode",
                                    "event.externalmsg"};
                            String[] values = new String[]{statusCode, internalMessage, externalCode, message};
                            OmnitureData.errorTrackingWithContextData(events, values, "", "", moduleType);


                        }
                        errorDialog.show((Activity) context);
                    }
                } else if ("Reminder".equalsIgnoreCase(fromPage) && "13-10".equalsIgnoreCase(statusCode)) {
                    if ((null != errorResponse && !TextUtils.isEmpty(errorResponse.getMessage()))) {
                        // Error Message
                        String message = internalMessage.replace("\\n", "\r\n");
                        message = message.replaceAll("(?<!\r)\n", "\r\n");

                        //Error Tracking
                        String[] events = new String[]{"event.internalcode",
                                "event.internalmsg","event.externalcode",
                                "event.externalmsg"};
                        // Tracks the raw response text as the internal message and the converted
                        // text as the external one, under the guide module.
                        String[] values = new String[]{statusCode, errorResponse.getMessage().toString(), externalCode, message};
                        OmnitureData.errorTrackingWithContextData(events, values, "guide", "", "Guide");
                        // Uses the nine-argument Dialog constructor, with an extra string resource
                        // placed ahead of the header and body.
                        Dialog errorDialog = new Dialog(context.getResources().getString(R.string.tvtogo_popup_btn_color),
                                context.getResources().getString(R.string.reminder_program_header),
                                message, null, context.getResources().getString(R.string.ok), null, null, null, null);
                        errorDialog.show((Activity) context);

                    }

                }
            } else {
                // errorResponse is not null-checked on this path; a null response throws and is
                // swallowed by the catch. A non-zero HTTP code shows the authentication-failure
                // text and returns before any password handling.
                if (errorResponse.getHttpCode() != 0) {
                    internalMessageCode = String.valueOf(errorResponse.getHttpCode());
                    internalMessage = errorResponse.getMessage();
                    message = MessageStub.getMessage(context, "authentication_failure");
                    if (TextUtils.isEmpty(moduleType)) {
                        moduleType = "AutoLogin";
                    }

                    if (!TextUtils.isEmpty(message)) {
                        showMessage(dialog, message, context.getResources().getString(R.string.ok), null, null, null);
                        return;
                    }
                }
                // May already show a dialog. The block after it can show a second dialog or notify
                // the listener for the same response.
                validationOnPassword(errorResponse, dialog, subcriberlistener);
                // Status "0-9" is skipped because validationOnPassword already showed the
                // app-update dialog; a null status becomes the string "null" and does not match
                // it.
                if (errorResponse != null && subcriberlistener != null && !"0-9".equalsIgnoreCase(String.valueOf(errorResponse.getStatus()))) {
                    internalMessage = errorResponse.getMessage();
                    // With neither a description nor a status, the raw response message is shown
                    // with a single OK button.
                    if (errorResponse.getError_description() == null && errorResponse.getStatus() == null) {
                        showMessage(dialog, errorResponse.getMessage(), context.getResources().getString(R.string.ok), null, null, null);
                    } else {
                        // The grant-type test reads getError() only when both it and the
                        // description are set.
                        if ((errorResponse.getError_description() != null) && (errorResponse.getError() != null) && errorResponse.getError().contains(LaBoxConstants.UNSUPPORTED_GRANT_TYPE)) {
                            // An unsupported grant type shows the authentication-failure text
                            // instead of the server's description.
                            showMessage(dialog, MessageStub.getMessage(context, "authentication_failure"), context.getResources().getString(R.string.ok), null, null, null);

                        } else if ((errorResponse.getError_description() != null) && (errorResponse.getError_description().contains(LaBoxConstants.INVALID_CREDENTIALS))) {
                            // Invalid credentials are handed to the listener and no dialog is
                            // shown here.
                            subcriberlistener.onError((errorResponse));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Logs the page name directly followed by "error" and the exception text, then
            // swallows the exception.
            Logger.d(String.format("%serror %s", fromPage, e.getMessage()));
        }
    }

    /**
     * Overwrites statusCode, internalMessageCode and message from the response, then chooses
     * buttons by status. Cancel-style buttons call the listener's onError and action buttons open
     * a configured URL; showMessage does the display and tracking.
     */
    private void validationOnPassword(ErrorResponseEntity errorResponse, Dialog dialog, SubscriberOnNextListener mListener) {

        if (null != errorResponse) {
            statusCode = errorResponse.getStatus();
            // Gives "null" when the status is missing; the else branch below resets it to "".
            internalMessageCode = String.valueOf(statusCode);
            message = errorResponse.getMessage();
            if (null != statusCode) {
                if (TextUtils.isEmpty(moduleType)) {
                    moduleType = "AutoLogin";
                }
                // The switch on String matches case-sensitively and needs the non-null status
                // checked above; the checks inside each case use equalsIgnoreCase.
                switch (statusCode) {
                    case "0-0":
                    case "0-2":
                    case "0-00":
                    case "0-02":
                        // "0-0" and "0-2" read the opt forgot-password URL, while "0-00" and
                        // "0-02" read the sdl one.
                        if ("0-0".equalsIgnoreCase(statusCode) || "0-2".equalsIgnoreCase(statusCode)) {
                            forgotPwdurl = BrandsUtils.getConfig().getForgot_password_url_opt();
                        } else {
                            forgotPwdurl = BrandsUtils.getConfig().getForgot_password_url_sdl();
                        }
                        // Labels the right button create_new_password when the status equals
                        // HARD_PAVED_STATUS_CODE, and reset_password otherwise.
                        String rightBtnText = statusCode.equalsIgnoreCase(LaBoxConstants.HARD_PAVED_STATUS_CODE) ? ((Activity)context).getResources().getString(R.string.create_new_password)
                                : context.getResources().getString(R.string.reset_password);
                        // The left button passes the error to the listener, if one exists. The
                        // right button opens forgotPwdurl with ACTION_VIEW, and does nothing if
                        // the URL is empty.
                        showMessage(dialog, message, context.getResources().getString(R.string.cancel),
                                rightBtnText,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (mListener != null)
                                            mListener.onError(errorResponse);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!TextUtils.isEmpty(forgotPwdurl)) {
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(forgotPwdurl));
                                            context.startActivity(i);
                                        }
                                    }
                                });
                        break;
                    // Same two-button layout as above, but the URL comes from the reset-password
                    // config and the right button is always labelled create_new_password.
                    case "0-1":
                    case "0-01":
                        if ("0-1".equalsIgnoreCase(statusCode)) {
                            loginUrl = BrandsUtils.getConfig().getReset_password_url_opt();
                        } else {
                            loginUrl = BrandsUtils.getConfig().getReset_password_url_sdl();
                        }

                        showMessage(dialog, message, context.getResources().getString(R.string.cancel),
                                context.getResources().getString(R.string.create_new_password),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mListener != null)
                                            mListener.onError(errorResponse);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(loginUrl)) {
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                                            context.startActivity(i);
                                        }
                                    }
                                });
                        break;
                    case "0-9":
                        // Single update button; there is no listener callback, so the user can
                        // only leave through the store link.
                        showMessage(dialog, message, context.getResources().getString(R.string.app_update), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String packageName = null;
                                try {
                                    // A config failure is logged to crash reporting and the fixed
                                    // package name is used instead.
                                    packageName = BrandsUtils.getConfig().getApp_update_url();
                                } catch (Exception e) {
                                 LCrashlyticsManager.logException(e);
                                }
                                if (TextUtils.isEmpty(packageName)) {
                                    packageName = "com.alticeusa.alticeone.prod";
                                }

                                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                                if(Utils.isKindle)
                                    rateIntent.setData(Uri.parse("amzn://apps/android?p=" + packageName));
                                else
                                    rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

                                context.startActivity(rateIntent);

                            }
                        }, null);

                        break;
                    default:
                        // Any other status shows the server message with OK, or nothing if the
                        // message is null.
                        if (null != errorResponse && null != errorResponse.getMessage())
                            showMessage(dialog, errorResponse.getMessage(), context.getResources().getString(R.string.ok), null, null, null);
                        break;
                }
            }else{
                // Without a status, the dialog appears only when the description contains
                // INVALID_ACCESS_TOKEN; it shows the expired-token text and signs out on OK.
                internalMessageCode = "";
                if ((null != errorResponse) && null != errorResponse.getError_description()) {

                    internalMessage = errorResponse.getError_description(); //invalid_token
                    if ((errorResponse.getError_description()).contains(LaBoxConstants.INVALID_ACCESS_TOKEN)) {
                        message = MessageStub.getMessage(context, "authentication_invalid_or_expired_token");
                        if (TextUtils.isEmpty(moduleType)) {
                            moduleType = "AutoLogin";
                        }
                        showMessage(dialog, message, context.getResources().getString(R.string.ok), null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityUtils.signOutToLogin((Activity) context);
                                    }
                                },
                                null);

                    }
                }
            }
        }
    }


    /**
     * The dialog parameter hides the field. A supplied dialog is shown as it is, so message,
     * button texts and listeners are used only to build a new one when it is null. Tracking uses
     * the message parameter, not the field.
     */
    private void showMessage(Dialog dialog, String message, String btn_text, String rightBtnText, View.OnClickListener mListener, View.OnClickListener rightListener) {

        String title;
        Activity activity = (Activity) context;
        if (null == dialog) {
            // The title switches to the app-update title when the left button text equals the
            // app_update string, which only the "0-9" case passes.
            if (btn_text.equalsIgnoreCase(activity.getResources().getString(R.string.app_update))) {
                title = activity.getResources().getString(R.string.app_update_title);
            } else {
                title = activity.getResources().getString(R.string.error);
            }
            dialog = new Dialog(title, message, btn_text, rightBtnText, mListener, rightListener);
        }

        if (TextUtils.isEmpty(this.userName)) {
            this.userName = Utils.getUserName();
        }

        // Tracking depends on moduleType: LOGIN or AutoLogin with a known user, Player with an
        // asset type, and Reminder or DVR under the guide module. Any other module sends nothing.
        if (!TextUtils.isEmpty(moduleType)) {
            if ((moduleType.equalsIgnoreCase("LOGIN")
                    || moduleType.equalsIgnoreCase("AutoLogin")) && !TextUtils.isEmpty(userName)) {
                // AutoLogin reports "autologin" and LOGIN reports "sign_in" as the action name.
                String actionName = moduleType.equalsIgnoreCase("AutoLogin") ? "autologin" : "sign_in";
                String[] events = new String[]{"event.actionname", "event.internalcode",
                        "event.internalmsg", "event.externalmsg", "event.externalcode", "event.userid"};
                String[] values = new String[]{actionName, internalMessageCode, internalMessage, message, externalCode, userName};
                OmnitureData.errorTrackingWithContextData(events, values, "", "", moduleType);
            } else if ("Player".equalsIgnoreCase(moduleType) && !TextUtils.isEmpty(assetType)) {
                String[] events = new String[]{"event.internalcode",
                        "event.internalmsg",
                        "event.externalmsg",
                        "event.externalcode"};
                // Player tracking reports statusCode as the external code, not externalCode.
                String[] values = new String[]{internalMessageCode, internalMessage, message, statusCode};
                OmnitureData.errorTrackingWithContextData(events, values, OmnitureData.getChannelGlobalContextData(), assetType, moduleType);
            } else if ("Reminder".equalsIgnoreCase(moduleType) || "DVR".equalsIgnoreCase(moduleType)) {
                String[] events = new String[]{"event.internalcode",
                        "event.internalmsg",
                        "event.externalcode",
                        "event.externalmsg"};
                String[] values = new String[]{internalMessageCode, internalMessage, externalCode, message};
                OmnitureData.errorTrackingWithContextData(events, values, "guide", "", "Guide");
            }
        }
        // Shown after tracking on every call, and requires the context to be an Activity.
        dialog.show((Activity) context);
    }
}
