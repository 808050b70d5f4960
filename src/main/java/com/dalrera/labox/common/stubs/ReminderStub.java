package com.dalrera.labox.common.stubs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.reminder.task.pojo.Reminders;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton holding the reminders currently known to the app. It loads nothing
 * itself; the list is filled through setRemindersList and addToReminderList.
 */
@Keep
public class ReminderStub {
    @Keep
    private List remindersList = new ArrayList<>();

    @Keep
    private static final ReminderStub ourInstance = new ReminderStub();

    @Keep
    public static ReminderStub getInstance() {
        return ourInstance;
    }

    /**
     * Keeps the given reference rather than copying it. Only addToReminderList replaces a null
     * list; the lookups iterate it without a null check.
     */
    @Keep
    public void setRemindersList(List remindersList) {
        this.remindersList = remindersList;
    }

    @Keep
    private ReminderStub() {
    }

    @Keep
    public void addToReminderList(Reminders reminder) {
        if (reminder == null) {
            return;
        }

        if (remindersList == null) {
            remindersList = new ArrayList<>();
        }
        remindersList.add(reminder);
    }

    @Keep
    public void deleteReminder(String reminderId) {
        if (TextUtils.isEmpty(reminderId)) {
            return;
        }
        // Removes only the first reminder whose id matches, ignoring case. Breaking right after
        // remove keeps the loop from continuing over a list it just modified.
        for (Reminders reminder : (List<Reminders>) remindersList) {
            if (reminderId.equalsIgnoreCase(reminder.getReminderId())) {
                remindersList.remove(reminder);
                break;
            }
        }
    }

    /**
     * To check if any reminder is already set for the current program.
     *
     * @param eventId: EventId of currently watching program.
     * @return: True if reminder is set and False if no reminder is set fro current program.
     */
    @Keep
    public boolean isReminderSet(@NonNull String eventId) {
        // Matches on the event id in each reminder's custom fields. Here and in the next two
        // lookups, the first match wins.
        for (Reminders reminder : (List<Reminders>) remindersList) {
            if (eventId.equals(reminder.getCustomFields().getEventId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * To return reminder id if reminder is set for given eventId.
     *
     * @param eventId: Event Id for which reminder Id to be fetched.
     * @return: "reminderId" for given eventId,
     * "null" if reminder is not set for the given eventId.
     */
    @Keep
    public String getReminderId(@NonNull String eventId) {
        for (Reminders reminder : (List<Reminders>) remindersList) {
            if (eventId.equals(reminder.getCustomFields().getEventId())) {
                return reminder.getReminderId();
            }
        }
        return null;
    }

    /**
     * To return reminder alert time if reminder is set for given eventId.
     *
     * @param eventId: Event Id for which alert time to be fetched.
     * @return: alert time for given eventId,
     * 0 if reminder is not set for the given eventId.
     */
    @Keep
    public long getReminderAlertTime(@NonNull String eventId) {
        // 0 means no reminder is set for the event.
        for (Reminders reminder : (List<Reminders>) remindersList) {
            if (eventId.equals(reminder.getCustomFields().getEventId())) {
                return reminder.getAlertTime();
            }
        }
        return 0L;
    }

    /**
     * To return offset time(difference between remind time and actual program start time).
     *
     * @param context: Any application context
     * @return : Offset time in milliseconds, default is 15 minutes, 0 if it cannot be parsed;
     */

    @Keep
    private static long getAlertOffset(@NonNull Context context) {
        // Same preference file and key as getAlertPreferenceValue and setAlertPreferenceValue. The
        // offset is stored as minutes in string form.
        final String ROV_REMINDER_PREFERENCE = "REMINDERPREFERENCE";
        final String ROV_REMINDER_ALERT_OFFSET_PREF_KEY = "com.dalrera.labox.reminder.alert_offset";
        SecurePreference reminderPref = new SecurePreference(context, ROV_REMINDER_PREFERENCE);
        long alertOffset;
        String alertOffsetInString = reminderPref.getString(ROV_REMINDER_ALERT_OFFSET_PREF_KEY);
        // A missing or empty value falls back to 15 minutes, i.e. 900000 ms.
        if (TextUtils.isEmpty(alertOffsetInString)) {
            alertOffsetInString = "15";
        }
        try {

            alertOffset = TimeUnit.MINUTES.toMillis(Utils.parseInteger(alertOffsetInString));
        } catch (NumberFormatException nfe) {
            LCrashlyticsManager.logException(nfe);
            StringBuilder sb = new StringBuilder();
            sb.append("NumberFormatException : ");
            sb.append(nfe.getMessage());
            alertOffset = 0;
        }

        return alertOffset;

    }

    /**
     * To return reminder offet value
     *
     * @param context: Any Application context
     * @return : Time in String or ""
     */
    @Keep
    public static String getAlertPreferenceValue(Context context) {
        final String ROV_REMINDER_PREFERENCE = "REMINDERPREFERENCE";
        final String ROV_REMINDER_ALERT_OFFSET_PREF_KEY = "com.dalrera.labox.reminder.alert_offset";
        SecurePreference reminderPref = new SecurePreference(context, ROV_REMINDER_PREFERENCE);
        return reminderPref.getString(ROV_REMINDER_ALERT_OFFSET_PREF_KEY);
    }

    /**
     * Method to set Alert offset time in String ex:"30"/"15"
     *
     * @param context: Any application context
     * @param value:   Alert offset time to be set in string format.
     */
    @Keep
    public static void setAlertPreferenceValue(Context context, String value) {
        final String ROV_REMINDER_PREFERENCE = "REMINDERPREFERENCE";
        final String ROV_REMINDER_ALERT_OFFSET_PREF_KEY = "com.dalrera.labox.reminder.alert_offset";
        SecurePreference reminderPref = new SecurePreference(context, ROV_REMINDER_PREFERENCE);
        // An empty input stores the same "15" default that getAlertOffset assumes.
        if (TextUtils.isEmpty(value)) {
            value = "15";
        }
        reminderPref.put(ROV_REMINDER_ALERT_OFFSET_PREF_KEY, value);
    }

    /**
     * To calculate reminder alert Time based on Program Start Time and Reminder Offset Time.
     *
     * @param context:            Any application context
     * @param eventStartTimeInMS: Program Start Time in MilliSeconds
     * @return: Remind Start Time in String format ex "20190607201927+0000"
     */
    @Keep
    public static String calculateFormatAlertTime(Context context, long eventStartTimeInMS) {
        // Setting Remind time using alert preference and event start time.
        long alertTime = eventStartTimeInMS - getAlertOffset(context);

        // The pattern writes the zone as a literal "+0000". With the 15-minute default, a program
        // starting at 20:30 gives an alert at 20:15.
        return DateNTimeUtils.parseTimeToFormat(alertTime, "yyyyMMddHHmmss'+0000'", true);
    }

    /**
     * Check whether a reminder can be set for a specific program in currently watching channel
     *
     * @param context: Any Application context
     * @param eventStartTimeInMS: Start Time of event in MS
     * @return: return true, if can be set else return false
     */
    @Keep
    public static boolean canSetReminder(Context context, long eventStartTimeInMS)
    {
        long currentTimeInMS = System.currentTimeMillis();
        long alertTime = eventStartTimeInMS - getAlertOffset(context);
        // Strict comparison: if the alert moment is now or already past, no reminder may be set. A
        // program 10 minutes away with a 15-minute offset is rejected.
        return (currentTimeInMS < alertTime);
    }
}
