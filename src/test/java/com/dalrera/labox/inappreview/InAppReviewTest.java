/*
 * Sets the InAppReview singleton's config from a JSON string, drives its counters, and reads the
 * results back from the "review_pref" shared preferences.
 */
package com.dalrera.labox.inappreview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrera.labox.data.entity.InAppReviewEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The counts the review prompt waits for: long enough streams and recordings in a row. */
@RunWith(RobolectricTestRunner.class)
public class InAppReviewTest {

    /**
     * Reads the same preference file the singleton writes; a missing key reads as the default of
     * 0.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("review_pref", Context.MODE_PRIVATE);
    }

    /**
     * Only the enabled flag varies. The triggers stay fixed at two streams of at least five
     * minutes each, three recordings, and 30 days between prompts.
     */
    private static void config(boolean enabled) {
        InAppReview.INSTANCE.setInAppReviewEntity(new Gson().fromJson("{\"enabled\":" + enabled
                + ",\"streams_trigger\":{\"number\":2,\"min_duration_minutes\":5},"
                + "\"successful_recordings_trigger\":3,\"days_between_prompts\":30}", InAppReviewEntity.class));
    }

    @Test
    public void recordingsCountInARowAndAFailureResets() {
        config(true);
        InAppReview.INSTANCE.updateRecordCount(true);
        InAppReview.INSTANCE.updateRecordCount(true);
        assertEquals(2, prefs().getInt("COUNT_RECORD", 0));
        // A single failure drops the count from 2 straight to 0.
        InAppReview.INSTANCE.updateRecordCount(false);
        assertEquals(0, prefs().getInt("COUNT_RECORD", 0));
    }

    @Test
    public void onlyStreamsLongerThanTheMinimumCount() {
        config(true);
        InAppReview.INSTANCE.startPlay();
        InAppReview.INSTANCE.updatePlayCount(false);            // stopped at once
        assertEquals(0, prefs().getInt("COUNT_PLAY", 0));
        InAppReview.INSTANCE.startPlay();
        // The value is in seconds: now minus 600 s is ten minutes ago, above the five-minute
        // minimum. commit writes it synchronously, so the next updatePlayCount sees the backdated
        // start.
        long tenMinutesAgo = System.currentTimeMillis() / 1000 - 600;
        prefs().edit().putLong("SESSION_TIME_START", tenMinutesAgo).commit();
        InAppReview.INSTANCE.updatePlayCount(false);
        assertEquals(1, prefs().getInt("COUNT_PLAY", 0));
    }

    @Test
    public void nothingIsCountedWhenTheConfigTurnsItOff() {
        // With the config disabled, a successful recording leaves the count at its default of 0.
        config(false);
        InAppReview.INSTANCE.updateRecordCount(true);
        assertEquals(0, prefs().getInt("COUNT_RECORD", 0));
    }
}
