/*
 * Checks, with plain objects and no Android, the rules the guide rests on. A channel parsed by
 * Gson from wire JSON gives airings with UTC start times, info fields kept as raw JSON, and
 * empty-string defaults the store can take. Their ids differ by channel and by start, and an
 * episode label shows only what is set.
 */
package com.dalrera.labox.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean;
import com.dalrera.labox.guide.task.pojo.LRqGuideAiring;
import com.dalrera.labox.guide.task.pojo.LRqGuideChannel;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;

/** Rules the guide's store and screens rest on: the wire airing, its unique id, episode labels. */
public class GuideRulesTest {

    /**
     * Channel 61 has two airings. The first starts 20:00 UTC, lasts 90 minutes and carries movie
     * info and a qualifier. The second starts 21:30 with only an id, start and duration, so its
     * other fields test the defaults.
     */
    private static final String CHANNEL = "{\"channelPosition\":61,\"callsign\":\"MOVIES\",\"airings\":[{\"id\":7,"
            + "\"startTime\":\"20261217T200000Z\",\"duration\":90,\"title\":\"North Light\",\"movieInfo\":{\"mpaaRating\":\"PG-13\"},"
            + "\"qualifiers\":[\"HD\"]},{\"id\":8,\"startTime\":\"20261217T213000Z\",\"duration\":30}]}";

    @Test
    public void anAiringReadsItsUtcTimesAndKeepsItsInfoAsJson() {
        LRqGuideChannel channel = new Gson().fromJson(CHANNEL, LRqGuideChannel.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        LRqGuideAiring first = channel.getAirings().get(0);
        LRqGuideAiring second = channel.getAirings().get(1);
        // 90 minutes is 5,400,000 ms, and 20:00:00Z plus that is 21:30:00Z, the second airing's
        // start, so both parse through the same UTC pattern.
        assertEquals(first.getStartTime(sdf) + 90 * 60_000L, second.getStartTime(sdf));
        assertEquals("{\"mpaaRating\":\"PG-13\"}", first.getMovieInfo());
        assertEquals("[\"HD\"]", first.getQualifiers());
        // Fields the server left out must not reach the store's bindString as null.
        assertEquals("", second.getTitle());
        assertEquals("", second.getEpisodeInfo());
        assertEquals(0L, second.getStartOverBegin(sdf));
    }

    @Test
    public void airingIdsAreUniquePerChannelAndStart() {
        LRqGuideChannel channel = new Gson().fromJson(CHANNEL, LRqGuideChannel.class);
        LRqGuideAiring first = channel.getAirings().get(0);
        // The id reads as the start's yyyyMMddHHmmss, 20261217200000, followed by the channel
        // position 61.
        assertEquals(2026121720000061L, first.getAiringUniqueId(61));
        assertTrue(first.getAiringUniqueId(61) != first.getAiringUniqueId(62));
        assertTrue(first.getAiringUniqueId(61) != channel.getAirings().get(1).getAiringUniqueId(61));
    }

    @Test
    public void episodeLabelShowsWhatIsKnown() {
        GuideProgramEpisodeInfoBean info = new GuideProgramEpisodeInfoBean();
        // Neither season nor number is set, so there is no label at all, not an empty one.
        assertNull(info.getSeasonEpisodeNumber());
        info.setNumber(5);
        assertEquals("E5", info.getSeasonEpisodeNumber());
        info.setSeason(2);
        assertEquals("S2 E5", info.getSeasonEpisodeNumber());
    }
}
