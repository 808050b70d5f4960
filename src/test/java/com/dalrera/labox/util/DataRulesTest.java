/*
 * Checks helpers the data code depends on: UTC stamp parsing and formatting, a named encrypted
 * preference store, analytics context maps, and the push-registration task. The date test makes
 * UTC the default zone so a 20:00Z stamp displays as 8:00 PM. The two push tests set the shared
 * brand config; the second also swaps the API base URL and stores a new token. Both tests put the
 * config and URL back in finally blocks, and the first also clears the RxJava error handler it
 * installed.
 */
package com.dalrera.labox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/** Rules the data jobs rest on: the back end's UTC stamps and the encrypted preferences. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Test
    public void utcStampsReadAndWriteBack() {
        // Round trip: the compact ISO text becomes an epoch, and formatting that epoch with the
        // ISO UTC pattern and the true flag must give the same text back.
        long t = DateNTimeUtils.convertISOUtcToEpoch("20261217T200000Z");
        assertEquals("20261217T200000Z", DateNTimeUtils.parseTimeToFormat(t, DateNTimeUtils.ISO_UTC_FORMAT, true));
        // Text that cannot be parsed yields 0 rather than an exception.
        assertEquals(0L, DateNTimeUtils.convertISOUtcToEpoch("not a time"));
        // getTimePeriodDisplay reads its 14-digit stamps in the default zone, so with UTC set,
        // 20261217200000 to 20261217203000 shows as 8:00 PM - 8:30 PM.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("8:00 PM - 8:30 PM", DateNTimeUtils.getTimePeriodDisplay("20261217200000", "20261217203000"));
        // compareDates is true when the first stamp is a day before the second, and false with the
        // order reversed.
        assertTrue(DateNTimeUtils.compareDates("20261217T200000Z", "20261218T200000Z"));
        assertFalse(DateNTimeUtils.compareDates("20261218T200000Z", "20261217T200000Z"));
    }

    @Test
    public void securePreferencesAreStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SecurePreference pref = new SecurePreference(context, "test_store");
        // The value reads back as plain text through getString, while the raw stored form differs
        // from it; that difference is what shows it is stored encrypted.
        pref.put("username", "viewer1");
        assertEquals("viewer1", pref.getString("username"));
        assertNotEquals("viewer1", pref.getEncryptedString("username"));
        assertTrue(pref.getMap().containsKey("username"));
        pref.removeValue("username");
        // After removal, getString gives null rather than an empty string.
        assertNull(pref.getString("username"));
        // getUuid gives the same value on repeated calls of one store.
        assertEquals(pref.getUuid(), pref.getUuid());
    }

    @Test
    public void analyticsContextDataPairsKeysWithValuesAndNamesTheChannelLast() {
        // Keys and values pair up by index, and the last argument is stored under the key channel.
        // The single-key overload builds the same kind of map.
        java.util.Map<String, Object> data = OmnitureData.contextData(
                new String[]{"asset.actiontype", "asset.type"}, new String[]{"record", "LINEAR"}, "channel_guide");
        assertEquals("record", data.get("asset.actiontype"));
        assertEquals("LINEAR", data.get("asset.type"));
        assertEquals("channel_guide", data.get("channel"));
        assertEquals("imdb", OmnitureData.contextData("asset.actiontype", "imdb", "home").get("asset.actiontype"));
    }

    @Test
    public void aTaskStartedWithoutASubscriberEndsQuietlyOnAnError() throws Exception {
        java.util.List<Throwable> unhandled = new java.util.ArrayList<>();
        // Collects anything RxJava would otherwise report as an undelivered error. With no
        // subscriber on the task, such an error would show up here as an entry.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // App loading's push registration: with reminders off the task answers nothing, an error in RxJava 2.
            BrandsUtils.setConfigEntity(new com.dalrera.labox.data.entity.ConfigResponseEntity());
            io.reactivex.disposables.Disposable task = (io.reactivex.disposables.Disposable)
                    com.dalrera.labox.common.task.FCMRegistrationTask.register(RuntimeEnvironment.getApplication());
            // The task disposes itself once it ends. The test polls for that, then expects the
            // handler to have caught nothing.
            assertTrue(com.dalrera.labox.home.HomeTestSupport.waitFor(task::isDisposed));
            assertTrue(unhandled.isEmpty());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
            BrandsUtils.setConfigEntity(null);
        }
    }

    @Test
    public void aFailedPushRegistrationLeavesTheTokenUnregistered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        com.dalrera.labox.data.entity.ConfigResponseEntity config = new com.dalrera.labox.data.entity.ConfigResponseEntity();
        // Reminders are on, so registration is attempted. The API URL is swapped for a local
        // address, and the test's name expects the request to fail.
        config.setReminders_enabled("true");
        BrandsUtils.setConfigEntity(config);
        String api = com.dalrera.labox.data.network.HttpHandler.API_URL;
        com.dalrera.labox.data.network.HttpHandler.API_URL = "http://127.0.0.1:9/";
        android.content.SharedPreferences pref = context.getSharedPreferences("devicetokennotify", Context.MODE_PRIVATE);
        // The new token waits under devicenewtoken. A failed registration must leave devicetoken
        // unset, which the final assertion checks.
        pref.edit().putString("devicenewtoken", "token2").apply();
        try {
            io.reactivex.disposables.Disposable task = (io.reactivex.disposables.Disposable)
                    com.dalrera.labox.common.task.FCMRegistrationTask.register(context);
            assertTrue(com.dalrera.labox.home.HomeTestSupport.waitFor(task::isDisposed));
            assertNull(pref.getString("devicetoken", null));
        } finally {
            com.dalrera.labox.data.network.HttpHandler.API_URL = api;
            BrandsUtils.setConfigEntity(null);
        }
    }
}
