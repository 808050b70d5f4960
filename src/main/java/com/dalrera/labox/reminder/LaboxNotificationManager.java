/*
 * Turns reminder push messages into system notifications and builds the request maps used for push
 * registration and reminder scheduling. An incoming message goes through handleReminderPayload,
 * which reads its data into a ReminderPayload and wraps it in an intent for
 * ReminderHeadlessActivity. It then posts the notification via showSmallNotification and sends an
 * in-process broadcast. On API 26 and above, notifications posted to REMINDER_CHANNEL_ID only
 * appear once createNotificationChannel has registered that channel. The two request builders put
 * their extra values in a Gson JsonObject under customFields, and return an empty map when the
 * token is empty or the bean is null.
 */
package com.dalrera.labox.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class LaboxNotificationManager {

    @Keep
    private static final String TAG = "LaboxNotificationManager";

    /**
     * Used both as the channel group id in createNotificationChannel and as the notification group
     * key on the API 26+ posting path.
     */
    @Keep
    private static final String REMINDER_GROUP_ID = "com.alticeusa.alticeone.remindergroup";
    @Keep
    private static final String REMINDER_CHANNEL_ID = "com.alticeusa.alticeone.reminderchannel";
    @Keep
    private static final String REMINDER_DELEGATE = "com.dalrera.reminder.receiver";
    /**
     * Group key used only on the pre-API-26 path, where the posted notification is itself marked
     * as the group summary.
     */
    @Keep
    private static final String GROUP_KEY_BUNDLED = "group_key_bundled";
    /**
     * Fixed id for the summary notification, so each new reminder replaces the previous summary
     * instead of adding another one.
     */
    @Keep
    private static final int REMINDER_SUMMARY_ID = 12;
    @Keep
    private static final String TYPE_REMINDER = "reminder";
    /**
     * PARAM_ keys are the top-level keys of the request maps; the DATA_ keys below name values
     * inside the customFields JsonObject.
     */
    @Keep
    private static final String PARAM_ALERT_ACTION = "alertAction";
    @Keep
    private static final String PARAM_ALERT_BODY = "alertBody";
    @Keep
    private static final String PARAM_ALERT_TITLE = "alertTitle";
    @Keep
    private static final String PARAM_ALERT_TIME = "alertTime";
    @Keep
    private static final String PARAM_CUSTOM_FIELDS = "customFields";
    @Keep
    private static final String PARAM_NOTIFICATION_TOKEN = "notificationToken";
    /**
     * handleReminderPayload reads incoming message data with literal strings equal to these DATA_
     * values, so renaming one here does not change that parsing.
     */
    @Keep
    private static final String DATA_END_TIME = "endTime";
    @Keep
    private static final String DATA_START_TIME = "startTime";
    @Keep
    private static final String DATA_EVENT_ID = "eventId";
    @Keep
    private static final String DATA_CALL_SIGN = "callsign";
    @Keep
    private static final String DATA_RATING = "rating";
    @Keep
    private static final String DATA_PROGRAM_TITLE = "programtitle";
    @Keep
    private static final String DATA_CHANNEL_NUMBER = "channelnumber";
    @Keep
    private static final String DATA_BETA = "beta";
    @Keep
    private static final String DATA_APP_STORE = "appstore";
    @Keep
    private static final String DATA_PURPOSE = "purpose";

    /**
     * Only static members; the private constructor prevents instances.
     */
    @Keep
    private LaboxNotificationManager() {
    }

    @Keep
    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so below that nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = REMINDER_CHANNEL_ID;
            final String channelName = "reminder_channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            final String channelDescription = "dalrera_reminders";
            channel.setDescription(channelDescription);
            // Register the channel with the system.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            if (notificationManager != null) {
                // The group is registered before the channel that names it via setGroup; calling
                // again with the same ids re-registers them without error.
                NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(REMINDER_GROUP_ID, "reminder_group");
                notificationManager.createNotificationChannelGroup(notificationChannelGroup);
                channel.setGroup(REMINDER_GROUP_ID);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Keep
    public static void showSmallNotification(Context context, String title, String message, Intent intent) {
        // The low 32 bits of the millisecond clock serve as both the notification id and the
        // PendingIntent request code, so successive reminders don't replace each other; two calls
        // in the same millisecond would share an id.
        int notificationID = (int) System.currentTimeMillis();
        int buildSdkInt = Build.VERSION.SDK_INT;

        // FLAG_UPDATE_CURRENT refreshes extras if the request code repeats; a mutability flag such
        // as FLAG_IMMUTABLE is required on API 31+.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Default notification sound; on API 26+ the channel's settings decide the sound, so
        // setSound only matters on older releases.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, REMINDER_CHANNEL_ID);
        if (buildSdkInt >= Build.VERSION_CODES.O) {

            // First build produces a standard notification whose layout is reused below as a
            // custom content view.
            Notification localNotification = builder
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(ContextCompat.getColor(context, R.color.colormainblack))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setSound(uri)
                    .setChannelId(REMINDER_CHANNEL_ID)
                    .setGroup(REMINDER_GROUP_ID)
                    .build();

            // Separate summary notification in the same group, so the individual reminder
            // notifications bundle under it.
            Notification notification = new NotificationCompat.Builder(context, REMINDER_CHANNEL_ID)
                    .setContentIntent(resultPendingIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setChannelId(REMINDER_CHANNEL_ID)
                    .setGroupSummary(true)
                    .setGroup(REMINDER_GROUP_ID)
                    .build();

            // recoverBuilder rebuilds a platform builder from the built notification;
            // createContentView yields its standard collapsed layout as RemoteViews, which becomes
            // the builder's custom view so one of its child views can be changed.
            RemoteViews view = Notification.Builder.recoverBuilder(context, localNotification).createContentView();
            builder.setCustomContentView(view);

            // getIdentifier returns 0 when no id of that name exists in the android package, and
            // then the hide step is skipped.
            int androidLogoId = context.getResources().getIdentifier("labox_app_icon",
                    "id",
                    android.R.class.getPackage().getName());
            if (androidLogoId != 0 && builder.getContentView() != null) {
                // hide the app icon view in the notification
                builder.getContentView().setViewVisibility(androidLogoId, View.INVISIBLE);
            }
            // Rebuilt so the posted notification carries the custom view with the icon hidden.
            localNotification = builder.build();

            localNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The summary was built without setAutoCancel, so it gets the flag only here.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManagerCompat notificationManagerCompat =
                    NotificationManagerCompat.from(context);
            // The reminder is posted first, then the summary under the fixed id 12.
            notificationManagerCompat.notify(notificationID, localNotification);
            notificationManagerCompat.notify(REMINDER_SUMMARY_ID, notification);

        } else {
            // Below API 26 there is no separate summary: this single notification is marked as
            // group summary under GROUP_KEY_BUNDLED.
            Notification localNotification = builder
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(ContextCompat.getColor(context, R.color.colormainblack))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setSound(uri)
                    .setGroupSummary(true)
                    .setGroup(GROUP_KEY_BUNDLED)
                    .build();

            int androidLogoId = context.getResources().getIdentifier("labox_app_icon",
                    "id",
                    android.R.class.getPackage().getName());

            // On this path the layout is read from the notification's contentView field, which can
            // be null.
            if (androidLogoId != 0 && localNotification.contentView != null) {
                // hide the app icon view in the notification
                localNotification.contentView.setViewVisibility(androidLogoId, View.INVISIBLE);
            }

            localNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationID, localNotification);
        }
    }

    /**
     * @param notificationToken token to be registered
     *
     * @return map - returns request map to be sent
     */
    @Keep
    public static Map<String, Object> getDeviceRegistrationFCMRequest(String notificationToken) {
        // A null or empty token yields an empty map, so the caller receives no keys at all.
        if (TextUtils.isEmpty(notificationToken)) {
            return new HashMap<>();
        }

        // Example: token "abc" gives {notificationToken: "abc", customFields: {appstore: 0}}.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put(PARAM_NOTIFICATION_TOKEN, notificationToken);
        JsonObject customFields = new JsonObject();
        customFields.addProperty(DATA_APP_STORE, 0);
        requestMap.put(PARAM_CUSTOM_FIELDS, customFields);
        return requestMap;
    }

    /**
     * Adds the reminder
     *
     * @param fullInfoBean      fullinfo menu bean
     * @param isCustomAlertTime reminder notified for custom time
     *
     * @return Map - returns request map to be sent
     */
    @Keep
    public static Map<String, Object> getReminderFCMRequest(Context context, LinearMoreInfoBean fullInfoBean, boolean isCustomAlertTime) {

        if (fullInfoBean == null) {
            return new HashMap<>();
        }
        Map<String, Object> requestMap = new HashMap<>();

        // Rating fallback order: TV rating if non-empty, else the movie's MPAA rating, else "NR";
        // e.g. empty TV rating and null movie info gives "NR".
        String rating = null;
        if (!TextUtils.isEmpty(fullInfoBean.getTvRating())) {
            rating = fullInfoBean.getTvRating();
        } else if (fullInfoBean.getMovieInfo() != null) {
            rating = fullInfoBean.getMovieInfo().getMpaaRating();
        }
        if (TextUtils.isEmpty(rating)){
            rating = "NR";
        }

        JsonObject customFields = new JsonObject();
        customFields.addProperty(DATA_EVENT_ID, fullInfoBean.getIdForReminder());
        // Start and end times are formatted as 14-digit yyyyMMddHHmmss strings.
        customFields.addProperty(DATA_START_TIME, DateNTimeUtils.parseTimeToFormat(fullInfoBean.getStartTime(), "yyyyMMddHHmmss", true));
        customFields.addProperty(DATA_END_TIME, DateNTimeUtils.parseTimeToFormat(fullInfoBean.getEndTime(), "yyyyMMddHHmmss", true));
        customFields.addProperty(DATA_RATING, rating);
        customFields.addProperty(DATA_CALL_SIGN, fullInfoBean.getCallsign());
        customFields.addProperty(DATA_PROGRAM_TITLE, fullInfoBean.getTitle());
        // Channel number goes through Utils.parseInteger, so it is stored as a JSON number rather
        // than a string.
        customFields.addProperty(DATA_CHANNEL_NUMBER, Utils.parseInteger(fullInfoBean.getChannelNo()));
        customFields.addProperty(DATA_PURPOSE, TYPE_REMINDER);
        customFields.addProperty(DATA_APP_STORE, 0);
        requestMap.put(PARAM_CUSTOM_FIELDS, customFields);
        requestMap.put(PARAM_ALERT_BODY, fullInfoBean.getProgramTime());

        // Custom alert times are computed by ReminderStub from the start time; otherwise an alert
        // time stored under the bean's getId() (not getIdForReminder) is formatted with a literal
        // "+0000" suffix.
        if (isCustomAlertTime) {
            requestMap.put(PARAM_ALERT_TIME, ReminderStub.calculateFormatAlertTime(context, fullInfoBean.getStartTime()));
        } else {
            long reminderalertTime = ReminderStub.getInstance().getReminderAlertTime(
                    String.valueOf(fullInfoBean.getId()));
            requestMap.put(PARAM_ALERT_TIME,
                    DateNTimeUtils.parseTimeToFormat(reminderalertTime, "yyyyMMddHHmmss'+0000'", true));
        }
        // alertAction is always sent as an empty string.
        requestMap.put(PARAM_ALERT_ACTION, "");
        requestMap.put(PARAM_ALERT_TITLE, fullInfoBean.getTitle());
        return requestMap;
    }


    @Keep
    public static void handleReminderPayload(Context context, RemoteMessage remoteMessage) {
        // Messages with no data entries are ignored without logging.
        if (remoteMessage.getData().size() == 0) {
            return;
        }
        new StringBuilder().append("Reminder Notification ==>").append(remoteMessage.getData());
        // Any missing key makes getString throw a JSONException, caught below; then no
        // notification is shown and no broadcast is sent.
        try {
            LCrashlyticsManager.logEvent("Notification", "Reminder received");
            /*Parsing  reminder record*/
            Map<String, String> data = remoteMessage.getData();
            JSONObject jsonObject = new JSONObject(data);
            String eventId = jsonObject.getString("eventId");
            String channelNumber = jsonObject.getString("channelnumber");
            String startTime = jsonObject.getString("startTime");
            String endTime = jsonObject.getString("endTime");
            String programTitle = jsonObject.getString("programtitle");
            String callSign = jsonObject.getString("callsign");
            String rating = jsonObject.getString("rating");
            ReminderPayload reminder = new ReminderPayload(eventId,
                    channelNumber, startTime, endTime, programTitle, callSign, rating);

            // ReminderHeadlessActivity reads the payload back under "extra_notification_payload",
            // so the key must match there.
            Intent headlessIntent = new Intent(context, ReminderHeadlessActivity.class);
            headlessIntent.putExtra("extra_notification_payload", reminder);
            headlessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            new StringBuilder().append("Displaying reminder notification, reminder:").append(reminder.toString());
            showSmallNotification(context, reminder.getAlertDisplayTitle(),
                    reminder.getAlertBody(), headlessIntent);
            // Broadcast only to in-process receivers, sent after the notification is posted.
            Intent localBroadcastMessage = new Intent("laboxReminderLocalBroadcastMessage");
            LocalBroadcastManager.getInstance(context).sendBroadcast(localBroadcastMessage);
        } catch (Exception exception) {
            LCrashlyticsManager.logException(exception);
        }
    }
}
