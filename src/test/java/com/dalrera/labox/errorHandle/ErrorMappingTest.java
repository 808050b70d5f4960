/*
 * Opens a themed AppCompatActivity and saves two config messages for it. Then it builds an
 * ErrorMapping for a given error and reads the text of the dialog it shows. Each case checks which
 * saved message, or which code-and-reason text, reaches the dialog. The last test only checks that
 * a subscriber's onNext with a value does not throw.
 */
package com.dalrera.labox.errorHandle;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;

import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.entity.ErrorResponseEntity;
import com.dalrera.labox.data.network.ConfigLoadTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A recorder error from the server is shown to the user with the server's own text for its code. */
@RunWith(RobolectricTestRunner.class)
public class ErrorMappingTest {

    /**
     * The error carries nothing but the HTTP code.
     */
    private String shownFor(int httpCode) throws Exception {
        ErrorResponseEntity error = new ErrorResponseEntity();
        error.setHttpCode(httpCode);
        return shownFor(error);
    }

    private String shownFor(ErrorResponseEntity error) throws Exception {
        ConfigLoadTest.appContext();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, because AppCompat views need an AppCompat
        // theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        JsonObject messages = new JsonObject();
        messages.addProperty("dvr_service_unavailable", "The recorder is busy, try again soon.");
        messages.addProperty("dvr_invalid_request", "That recording request is not valid.");
        // The expected texts in the tests below come from these two saved messages.
        LaboxDataHandler.get(activity).saveConfigMessages(messages);

        // The object is built only for its effect of showing the dialog. Idling the main looper
        // lets the dialog fragment be added before it is looked up by BaseDialogFragment.TAG.
        new ErrorMapping(activity, null, error, null, "DVR", null, "viewer1", "DVR", "LINEAR");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BaseDialogFragment.TAG)).getDialog();
        return ((TextView) dialog.findViewById(R.id.message_dial_tv_content)).getText().toString();
    }

    @Test
    public void anUnavailableRecorderShowsTheServersTextForIt() throws Exception {
        assertEquals("The recorder is busy, try again soon.", shownFor(503));
    }

    @Test
    public void anUnknownRecorderErrorShowsTheInvalidRequestText() throws Exception {
        // The code 418 is not tied to either message, so the invalid-request text shows.
        assertEquals("That recording request is not valid.", shownFor(418));
    }

    @Test
    public void aRecordingRefusedWithAnUnlistedCodeShowsItsCodeAndReason() throws Exception {
        // This error has no HTTP code, only a recordingResult entry whose code 499 has no saved
        // message. The dialog therefore shows the code, a space, a colon and the msg, giving 499
        // :Tuner conflict.
        ErrorResponseEntity error = new Gson().fromJson("{\"recordingResult\":[{\"assetId\":\"R7\","
                + "\"resultStatus\":{\"code\":499,\"msg\":\"Tuner conflict\"}}]}", ErrorResponseEntity.class);
        assertEquals("499 :Tuner conflict", shownFor(error));
    }

    @Test
    public void aSubscribersSuccessIsNoError() throws Exception {
        ConfigLoadTest.appContext();
        new com.dalrera.labox.common.subscribers.BaseSubscriber<String>(org.robolectric.RuntimeEnvironment.getApplication()) {
        }.onNext("saved");
    }
}
