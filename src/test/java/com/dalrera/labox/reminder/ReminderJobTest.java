/*
 * Drives reminders end to end: the guide sets two reminders and cancels one, then pushDue reads
 * the server's due list for a chosen instant and replays each entry as a push message into the
 * messaging service. The posted notifications are read through Robolectric's notification shadow,
 * and the kept one's pending intent is followed into ReminderHeadlessActivity and on to the
 * full-info screen, whose payload must name the kept airing. start must run first so the server is
 * up and the channel exists before any message arrives.
 */
package com.dalrera.labox.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.guide.GuideTestSupport;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * A reminder set from the guide's popup is pushed at its alert time and posts a notification whose
 * tap opens full info through ReminderHeadlessActivity; one cancelled from the popup is never
 * pushed. The stand-in server's due list plays the push channel and the test hands its messages to
 * the app's messaging service.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = GuideTestSupport.start();
        // Notifications are posted to a channel, so the channel is created before any push is
        // replayed.
        LaboxNotificationManager.createNotificationChannel(context);
    }

    @After
    public void stop() {
        GuideTestSupport.stop(server);
    }

    /**
     * Turns the server's due entries for instant at (milliseconds) into one RemoteMessage each,
     * hands them to a freshly built service, and returns how many there were; zero means nothing
     * was pushed.
     */
    private int pushDue(long at) throws IOException {
        JsonArray due = JsonParser.parseString(GuideTestSupport.get("/api/notificationSvc/reminder/due?at=" + at)).getAsJsonArray();
        NotificationFirebaseMessagingService service = Robolectric.buildService(NotificationFirebaseMessagingService.class).create().get();
        for (JsonElement e : due) {
            RemoteMessage.Builder message = new RemoteMessage.Builder("guide@fcm");
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                // Each field is copied as string data, so every value in a due entry must be a
                // JSON primitive: getAsString throws for an object or array.
                message.addData(f.getKey(), f.getValue().getAsString());
            }
            service.onMessageReceived(message.build());
        }
        return due.size();
    }

    @Test
    public void aReminderSetFromTheGuidePostsItsNotificationAtItsTimeAndACancelledOneNever() throws Exception {
        GuideActivity guide = GuideTestSupport.openGuide();
        GuideTestSupport.waitFor(() -> guide.getGuideFragment().getShownChannelCount() == 8, "the line-up");
        View first = GuideTestSupport.airing(guide, a -> a.canSetReminders(context));
        GuideProgramAirings kept = (GuideProgramAirings) first.getTag();
        GuideTestSupport.pressBubble(first, LaBoxConstants.REMIND_ME);
        GuideTestSupport.waitForServer("/api/notificationSvc/reminder", kept.getTitle(), true);
        // A later start than kept's gives the second reminder a later time, so the first due query
        // can check kept alone.
        View next = GuideTestSupport.airing(guide, a -> a.getStartTime() > kept.getStartTime());
        GuideProgramAirings cancelled = (GuideProgramAirings) next.getTag();
        GuideTestSupport.pressBubble(next, LaBoxConstants.REMIND_ME);
        GuideTestSupport.waitForServer("/api/notificationSvc/reminder", cancelled.getTitle(), true);
        GuideTestSupport.pressBubble(GuideTestSupport.airing(guide, a -> a.getId() == cancelled.getId()), LaBoxConstants.CANCEL_REMIND_ME);
        GuideTestSupport.waitForServer("/api/notificationSvc/reminder", cancelled.getTitle(), false);

        // With kept starting at T ms, this query is at T − 1,800,000 and must find nothing due
        // yet; the next one, an hour past the cancelled airing's start (itself after T), must find
        // exactly one entry, kept's, because the cancelled reminder left the server.
        assertEquals(0, pushDue(kept.getStartTime() - 30 * 60_000L));
        assertEquals(1, pushDue(cancelled.getStartTime() + 3600_000L));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertTrue(posted.stream().noneMatch(n -> String.valueOf(shadowOf(n).getContentTitle()).contains(cancelled.getTitle())));
        // findFirst().get() throws when no posted title holds kept's, which fails the test.
        Notification reminder = posted.stream().filter(n -> String.valueOf(shadowOf(n).getContentTitle())
                .contains(kept.getTitle())).findFirst().get();
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(ReminderHeadlessActivity.class.getName(), tap.getComponent().getClassName());
        ReminderHeadlessActivity headless = Robolectric.buildActivity(ReminderHeadlessActivity.class, tap).create().get();
        Intent fullInfo = shadowOf(headless).getNextStartedActivity();
        assertEquals("com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity", fullInfo.getComponent().getClassName());
        // The payload carries ids as strings, so the airing's numeric id and channel number are
        // compared through String.valueOf.
        ReminderPayload payload = fullInfo.getParcelableExtra("extra_notification_payload");
        assertEquals(String.valueOf(kept.getId()), payload.getEventId());
        assertEquals(String.valueOf(kept.getChannelnumber()), payload.getChannelNumber());
    }
}
