package com.dalrera.labox.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.guide.GuideTestSupport;
import com.dalrera.labox.reminder.task.DeleteReminderTask;
import com.dalrera.labox.reminder.task.SetReminderTask;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import io.reactivex.subscribers.ResourceSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * A reminder set on an airing is pushed at its alert time and posts a notification that opens
 * ReminderHeadlessActivity; a cancelled one is never pushed. The stand-in server's due list plays
 * the push channel and the test hands its messages to the app's messaging service.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void start() throws IOException {
        server = GuideTestSupport.start();
        LaboxNotificationManager.createNotificationChannel(context);
    }

    @After
    public void stop() {
        GuideTestSupport.stop(server);
    }

    private static GuideProgramAirings airing(long id, String title, long start) {
        GuideProgramAirings a = new GuideProgramAirings();
        a.setId(id);
        a.setChannelnumber(2);
        a.setCallsign("NEWS12");
        a.setTitle(title);
        a.setStartTime(start);
        a.setEndTime(start + 30 * 60_000L);
        a.setDuration(30);
        a.setTvRating("TV-PG");
        return a;
    }

    private static void run(java.util.function.Function<ResourceSubscriber<Object>, Object> task) {
        boolean[] done = new boolean[1];
        task.apply(new ResourceSubscriber<Object>() {
            @Override public void onNext(Object o) { }
            @Override public void onError(Throwable t) { throw new AssertionError(t); }
            @Override public void onComplete() { done[0] = true; }
        });
        GuideTestSupport.waitFor(() -> done[0], "the reminder task");
    }

    private int pushDue(long at) throws IOException {
        JsonArray due = JsonParser.parseString(GuideTestSupport.get("/api/notificationSvc/reminder/due?at=" + at)).getAsJsonArray();
        NotificationFirebaseMessagingService service = Robolectric.buildService(NotificationFirebaseMessagingService.class).create().get();
        for (JsonElement e : due) {
            RemoteMessage.Builder message = new RemoteMessage.Builder("guide@fcm");
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                message.addData(f.getKey(), f.getValue().getAsString());
            }
            service.onMessageReceived(message.build());
        }
        return due.size();
    }

    @Test
    public void aSetReminderPostsItsNotificationAtItsTimeAndACancelledOneNever() throws IOException {
        long start = System.currentTimeMillis() + 3 * 3600_000L;
        GuideProgramAirings kept = airing(2000005L, "City Desk", start);
        GuideProgramAirings cancelled = airing(2000006L, "Weather Now", start + 30 * 60_000L);
        run(s -> SetReminderTask.start(context, kept, s));
        run(s -> SetReminderTask.start(context, cancelled, s));
        assertTrue(GuideTestSupport.get("/api/notificationSvc/reminder").contains("Weather Now"));
        run(s -> DeleteReminderTask.start(context, cancelled, s));

        assertEquals(0, pushDue(start - 30 * 60_000L));
        assertEquals(1, pushDue(start + 3600_000L));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertTrue(posted.stream().anyMatch(n -> String.valueOf(shadowOf(n).getContentTitle()).contains("City Desk")));
        assertTrue(posted.stream().noneMatch(n -> String.valueOf(shadowOf(n).getContentTitle()).contains("Weather Now")));
        Notification reminder = posted.stream().filter(n -> String.valueOf(shadowOf(n).getContentTitle()).contains("City Desk")).findFirst().get();
        assertEquals(ReminderHeadlessActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
