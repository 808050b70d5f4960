/*
 * Checks LinearMoreInfoBean and OtherShowingResponseEntity directly, with no server or screen.
 * Airings are built relative to the current clock, assets are parsed from JSON with Gson, and the
 * bean is written to a Parcel and rebuilt from it.
 */
package com.dalrera.labox.fullinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity;
import com.dalrera.labox.ondemand.presentation.model.Asset;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the full info page rests on: which airing is on now, past or ahead (buttons and
 * rails follow them), which asset an on-demand title streams, that the page works on a copy of
 * the bean it was opened with, that the bean survives an intent, and that other showings are
 * told apart by id, type, channel and start.
 */
@RunWith(RobolectricTestRunner.class)
public class FullInfoRulesTest {

    /**
     * This is the number of milliseconds in a minute, since airing offsets and durations are given
     * in minutes.
     */
    private static final long MIN = 60_000L;

    /**
     * Builds an airing that starts startOffsetMin minutes from now and lasts durationMin minutes.
     * Because it reads the clock, the tests keep every window edge minutes away from now.
     */
    private static LinearMoreInfoBean airing(long startOffsetMin, int durationMin) {
        LinearMoreInfoBean bean = new LinearMoreInfoBean();
        bean.setStartTime(System.currentTimeMillis() + startOffsetMin * MIN);
        bean.setDuration(durationMin);
        return bean;
    }

    @Test
    public void airingIsOnNowPastOrAheadByItsWindow() {
        // Starting 10 minutes ago for 30 minutes, this airing ends 20 minutes from now, so it is
        // on now. The -60/30 airing ended 30 minutes ago, and the +30/30 one starts in 30 minutes.
        LinearMoreInfoBean now = airing(-10, 30);
        assertTrue(now.isCurrentlyAiring());
        assertFalse(now.isFutureProgram() || now.isPastProgram());
        assertTrue(airing(-60, 30).isPastProgram());
        assertTrue(airing(30, 30).isFutureProgram());
        assertFalse(airing(30, 30).isCurrentlyAiring());
    }

    @Test
    public void vodStreamsTheAssetOfTheAskedQualityElseTheOther() {
        // The assets are parsed with a TypeToken, because a plain List class would lose the Asset
        // element type.
        List<Asset> assets = new Gson().fromJson(
                "[{\"type\":\"3\",\"assetId\":\"SD-1\"},{\"type\":\"9\",\"assetId\":\"HD-1\"},{\"type\":\"6\",\"assetId\":\"PREV-SD\"}]",
                new com.google.gson.reflect.TypeToken<List<Asset>>() { }.getType());
        LinearMoreInfoBean bean = new LinearMoreInfoBean();
        bean.setAssets(assets);
        // With the first flag false, the second flag picks HD-1 when true and SD-1 when false.
        // With the first flag true, PREV-SD is picked. An empty asset list gives the string "0".
        assertEquals("HD-1", bean.getVODStreamableAssetId(false, true));
        assertEquals("SD-1", bean.getVODStreamableAssetId(false, false));
        assertEquals("PREV-SD", bean.getVODStreamableAssetId(true, true));
        bean.setAssets(new ArrayList<>());
        assertEquals("0", bean.getVODStreamableAssetId(false, true));
    }

    @Test
    public void beanCopyKeepsValuesButNotTheLists() {
        LinearMoreInfoBean bean = airing(0, 60);
        bean.setTitle("City Desk");
        bean.setQualifiers(new ArrayList<>(Arrays.asList("HD", "CC")));
        // The copy is a new object that carries the title. It has its own qualifiers list, so
        // adding NEW to the copy leaves the original at 2.
        LinearMoreInfoBean copy = bean.getBeanCopy(bean);
        assertNotSame(bean, copy);
        assertEquals("City Desk", copy.getTitle());
        copy.getQualifiers().add("NEW");
        assertEquals(2, bean.getQualifiers().size());
    }

    @Test
    public void beanSurvivesAParcel() {
        LinearMoreInfoBean bean = airing(5, 45);
        bean.setId(42);
        bean.setCallsign("NEWS12");
        bean.setChannelPositions(Arrays.asList(12));
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // The parcel is rewound before reading, since reading from the position after writing
        // would start past the data.
        parcel.setDataPosition(0);
        LinearMoreInfoBean back = LinearMoreInfoBean.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once the bean has been read from it.
        parcel.recycle();
        assertEquals(42, back.getId());
        assertEquals("NEWS12", back.getCallsign());
        assertEquals(bean.getStartTime(), back.getStartTime());
        assertEquals(Integer.valueOf(12), back.getChannelPositions().get(0));
    }

    @Test
    public void otherShowingsAreTheSameOnlyWithSameIdTypeChannelAndStart() {
        OtherShowingResponseEntity a = new OtherShowingResponseEntity();
        a.setId(7); a.setType("EPG"); a.setCallsign("SCIFI"); a.setStartTime(1000L);
        OtherShowingResponseEntity b = new OtherShowingResponseEntity();
        b.setId(7); b.setType("EPG"); b.setCallsign("SCIFI"); b.setStartTime(1000L);
        // a and b differ as objects but match on id, type, callsign and start, so equals holds.
        assertEquals(a, b);
        b.setStartTime(2000L);
        assertFalse(a.equals(b));
        List<OtherShowingResponseEntity> list = new ArrayList<>(Arrays.asList(a, b));
        // removeAll matches by equals, so only a is removed. b now differs in start time and
        // stays.
        list.removeAll(Arrays.asList(a));
        assertEquals(1, list.size());
    }
}
