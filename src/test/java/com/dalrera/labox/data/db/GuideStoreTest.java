/*
 * Exercises LaboxDataHandler, the local store, through Robolectric's application context. It
 * covers saving and clearing the loaded-guide record, replacing the channel lineup and the
 * favourites, keeping server messages, and parsing the stored day list. Inputs are built with Gson
 * from JSON literals, so their field names must match the serialized names of the LRq classes.
 */
package com.dalrera.labox.data.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.data.localdata.daoentity.GuideLoadedInfo;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.data.localdata.daoentity.GuideLoadedListConverter;
import com.dalrera.labox.guide.task.pojo.LRqGuideChannel;
import com.dalrera.labox.settings.task.pojo.LRqFavoriteChannel;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The guide's local store keeps what was loaded between screens, and forgets it when cleared. */
@RunWith(RobolectricTestRunner.class)
public class GuideStoreTest {

    @Test
    public void theLoadedGuideRecordIsKeptUntilTheGuideIsCleared() {
        Context context = RuntimeEnvironment.getApplication();
        LaboxDataHandler store = LaboxDataHandler.get(context);
        // This check relies on the store starting the test with no loaded-guide record.
        assertNull(store.getGuideLoadedInfo());

        GuideLoadedInfo info = new GuideLoadedInfo();
        info.setCachedDate("20261217");
        info.setCachedLineup("L1");
        // The days are an int array, and the check below compares it element by element, so the
        // store must keep both its order and its length.
        info.setCachedDays(new int[]{20261217, 1, 0});
        info.setLastDownloadedGuideTimeStamp(20261217050000L);
        store.saveGuideLoadedInfo(info);

        GuideLoadedInfo back = store.getGuideLoadedInfo();
        assertEquals("L1", back.getCachedLineup());
        assertArrayEquals(new int[]{20261217, 1, 0}, back.getCachedDays());
        // The timestamp 20261217050000 is read through its own getter, not from the record
        // returned above.
        assertEquals(20261217050000L, store.getGuideDataDownloadedTimeStamp());

        // One clearGuideData call must remove both the loaded record and the channel lineup, as
        // the two checks below show.
        store.clearGuideData();
        assertNull(store.getGuideLoadedInfo());
        assertEquals(0, store.fetchAllChannels().size());
    }

    @Test
    public void theLineUpIsReplacedByTheNextOneAndKeepsItsOrder() {
        LaboxDataHandler store = LaboxDataHandler.get(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        // The two channels are inserted out of position order: SCIFI at 12 comes before NEWS12 at
        // 2.
        store.insertAllChannels(Arrays.asList(gson.fromJson(
                "[{\"tribuneId\":10002,\"callsign\":\"SCIFI\",\"channelPosition\":12,\"isRecordable\":true},"
                        + "{\"tribuneId\":10001,\"callsign\":\"NEWS12\",\"channelPosition\":2,\"isPPV\":true}]",
                LRqGuideChannel[].class)));
        List<GuideChannelLineup> channels = store.fetchAllChannels();
        // NEWS12, at position 2, comes back first although it was inserted second, so
        // fetchAllChannels orders the channels by channelPosition.
        assertEquals(2, channels.get(0).getChannelPosition());
        assertEquals("SCIFI", channels.get(1).getCallsign());
        assertEquals(true, channels.get(1).getIsRecordable());

        // A second insert holding only NEWS12 replaces the whole lineup, and leaves one channel
        // rather than merging into two.
        store.insertAllChannels(Arrays.asList(gson.fromJson(
                "[{\"tribuneId\":10001,\"callsign\":\"NEWS12\",\"channelPosition\":2}]", LRqGuideChannel[].class)));
        assertEquals(1, store.fetchAllChannels().size());
        // The dropped SCIFI is still found by its callsign, and its channelPosition reads 0.
        assertEquals(0, store.fetchChannelByCallsign("SCIFI").getChannelPosition());
    }

    @Test
    public void favouritesFromSettingsReplaceTheEarlierOnesAndMarkTheirChannels() {
        LaboxDataHandler store = LaboxDataHandler.get(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        store.insertAllChannels(Arrays.asList(gson.fromJson(
                "[{\"tribuneId\":10001,\"callsign\":\"NEWS12\",\"channelPosition\":2},"
                        + "{\"tribuneId\":10002,\"callsign\":\"SCIFI\",\"channelPosition\":12}]",
                LRqGuideChannel[].class)));
        // Each call replaces the earlier favourites: after SCIFI and then NEWS12, only NEWS12 is
        // listed and SCIFI's flag is cleared.
        store.updateFavoriteChannels(Arrays.asList(gson.fromJson("[{\"callsign\":\"SCIFI\"}]", LRqFavoriteChannel[].class)));
        store.updateFavoriteChannels(Arrays.asList(gson.fromJson("[{\"callsign\":\"NEWS12\"}]", LRqFavoriteChannel[].class)));

        assertEquals(Arrays.asList("NEWS12"), store.fetchFavorites());
        assertEquals(true, store.fetchChannelByCallsign("NEWS12").getIsFavourite());
        assertEquals(false, store.fetchChannelByCallsign("SCIFI").getIsFavourite());
    }

    @Test
    public void theServersMessagesAreKeptUnderLowerCaseKeysForTheErrorTexts() {
        LaboxDataHandler store = LaboxDataHandler.get(RuntimeEnvironment.getApplication());
        JsonObject messages = new JsonObject();
        messages.addProperty("DVR_Service_Unavailable", "The recorder is not answering.");
        // Saved under the server's mixed-case key.
        store.saveConfigMessages(messages);

        assertEquals(false, store.isConfigMsgEmpty());
        // Read back with the lower-cased key, so the store must lower-case the keys it keeps.
        assertEquals("The recorder is not answering.", store.getConfigMessages().get("dvr_service_unavailable"));
    }

    @Test
    public void aLoadedDaySlotThatIsNotANumberReadsAsNotLoaded() {
        // The converter splits the text on commas; the slot x is not a number and reads as 0, so
        // the day comes back as not loaded.
        assertEquals(Arrays.toString(new int[]{20261217, 0}),
                Arrays.toString(new GuideLoadedListConverter().convertToEntityProperty("20261217,x")));
    }
}
