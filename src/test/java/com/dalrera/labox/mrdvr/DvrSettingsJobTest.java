/*
 * Shows the recording-options dialog over a bare activity for one linear program set an hour
 * ahead, presses its record button, and catches the request the dialog posts through the fragment
 * manager's result API. The recording entity is then read out of that result to check that the
 * callsign is carried over and that the keep, start and stop options hold their default values.
 */
package com.dalrera.labox.mrdvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alticeusa.alticeone.prod.R;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.home.HomeTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The record-options dialog
 * as full info opens it (onMrdvrSettingsCall); confirming a program records it with the options.
 */
@RunWith(RobolectricTestRunner.class)
public class DvrSettingsJobTest {
    /** The recording options come from the config, as sign-in loads it from the server. */
    @Rule public final HomeTestSupport.SignedIn signedIn = new HomeTestSupport.SignedIn();

    @Test
    public void confirmingRecordsTheProgramWithTheChosenOptions() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.Dialog_NoTitle);
        LinearMoreInfoBean program = new LinearMoreInfoBean();
        program.setTitle("Orbit Station");
        program.setCallsign("SCIFI");
        // Starts 3,600,000 ms (one hour) from now, so the program is still in the future while the
        // dialog is shown.
        program.setStartTime(System.currentTimeMillis() + 3600_000L);
        program.setModuleType("LINEAR");
        Bundle args = new Bundle();
        args.putParcelable("fullinfoBean", program);
        MrdvrMainFragment dialog = new MrdvrMainFragment();
        dialog.setArguments(args);
        // A one-slot array lets the listener lambda store the result, since a lambda can only
        // capture effectively final locals.
        final Bundle[] request = new Bundle[1];
        host.getSupportFragmentManager().setFragmentResultListener("request_record_entity", host, (k, b) -> request[0] = b);
        dialog.show(host.getSupportFragmentManager(), "dvr");
        // Idling the main looper runs the pending show transaction, so the dialog's view exists
        // before the click below.
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.ripple_dvr_settings_record).performClick();
        // Lets the posted result reach the listener before request[0] is checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(request[0]);
        // The options' defaults (dvr_options_values): keep until space is needed, start and stop on time.
        CreateRecordingRequestEntity recording = request[0].getParcelable("record_series_entity");
        assertEquals("SCIFI", recording.getCallsign());
        assertEquals(Integer.valueOf(98), recording.getEpisodeKeep());
        assertEquals(Integer.valueOf(0), recording.getEpisodeStart());
        assertEquals(Integer.valueOf(0), recording.getEpisodeStop());
    }
}
