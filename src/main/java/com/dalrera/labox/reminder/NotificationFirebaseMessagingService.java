/*
 * Receives Firebase Cloud Messaging callbacks. Every incoming message is passed with the
 * application context to LaboxNotificationManager.handleReminderPayload. Every new token is saved
 * in private preferences "devicetokennotify" under "devicenewtoken", and then
 * FCMRegistrationTask.checkOnTokenChange runs. getDebugLogString flattens a message's metadata,
 * data and notification parts into one JSON string.
 */
package com.dalrera.labox.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.task.FCMRegistrationTask;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

@Keep
public class NotificationFirebaseMessagingService extends FirebaseMessagingService {

    @Keep
    private static final String TAG = NotificationFirebaseMessagingService.class.getSimpleName();

    @Keep
    public NotificationFirebaseMessagingService() {
    }

    @Keep
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Only NullPointerException is caught here; handleReminderPayload catches its own parsing
        // failures.
        try {
            new StringBuilder().append("FCM received, payload:").append(getDebugLogString(remoteMessage));
            // REMINDER
            LaboxNotificationManager.handleReminderPayload(getApplicationContext(), remoteMessage);
        } catch (NullPointerException e) {
            e.getMessage();
            LCrashlyticsManager.logException(e);
        }
    }

    @Keep
    private String getDebugLogString(RemoteMessage remoteMessage) {

        // A null message yields null rather than an empty JSON object.
        if (null == remoteMessage) {
            return null;
        }
        try {
            //Creating the JSONObject
            JSONObject root = new JSONObject();
            //Filling it by values
            root.put("id", remoteMessage.getMessageId());
            // org.json drops a key whose value is null, so absent fields such as a missing
            // recipient simply don't appear in the output.
            root.put("type", remoteMessage.getMessageType());
            root.put("from", remoteMessage.getFrom());
            root.put("to", remoteMessage.getTo());
            root.put("sent", remoteMessage.getSentTime());
            root.put("ttl", remoteMessage.getTtl());
            root.put("collapse-key", remoteMessage.getCollapseKey());

            //Extracting the data
            Map<String, String> dataIn = remoteMessage.getData();
            //The JSONObject to hold the data
            JSONObject dataJSON = new JSONObject();
            //If there is data
            if (null != dataIn) {
                //Copy the keys and values
                for (String key : dataIn.keySet()) dataJSON.put(key, dataIn.get(key));
            }
            //And put it in the root JSONObject
            root.put("data", dataJSON);

            //Fill the dedicated information about transmitted notification
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            // The "notification" entry is always present, and empty when the message has no
            // notification part.
            JSONObject notificationJSON = new JSONObject();
            if (null != notification) {
                notificationJSON.put("title", notification.getTitle());
                notificationJSON.put("tag", notification.getTag());
                notificationJSON.put("body", notification.getBody());
            }
            root.put("notification", notificationJSON);
            return root.toString();
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getMessage();
        }
        return null;
    }

    @Keep
    @Override
    public void onNewToken(String newNotificationToken) {
        super.onNewToken(newNotificationToken);
        new StringBuilder().append("NEW_TOKEN = ").append(newNotificationToken);

        // The token is written before checkOnTokenChange runs; apply updates the in-memory
        // preferences at once, so reads in the same process already see the new value.
        SharedPreferences sharedPreferences = getSharedPreferences(
                "devicetokennotify", Context.MODE_PRIVATE);
        sharedPreferences.edit().
                putString("devicenewtoken", newNotificationToken).apply();

        // check if the request needs to send api call or not
        FCMRegistrationTask.checkOnTokenChange(getApplicationContext());
    }
}
