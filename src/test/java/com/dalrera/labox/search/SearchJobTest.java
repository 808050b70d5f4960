package com.dalrera.labox.search;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** A keyword search opened as Utils.loadGlobalSearchLandingPage opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        HomeTestSupport.signIn(RuntimeEnvironment.getApplication(), server);
        Utils.setUserName("viewer1");
    }

    @After
    public void tearDown() {
        HomeTestSupport.signOut(RuntimeEnvironment.getApplication());
        BrandsUtils.setConfigEntity(null);
        server.stop();
    }

    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void keywordResultsAreShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("searchSource", "keyboard");
        bundle.putString("searchword", "harbor");
        bundle.putBoolean("isInRecentSearch", true);
        bundle.putBoolean("isKeywordSearch", true);
        bundle.putBoolean("isVoice", false);
        bundle.putInt("actorId", 0);
        intent.putExtras(bundle);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        String shown = "";
        for (int i = 0; i < 2000 && !shown.contains("The Long Harbor"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            shown = text(a.getWindow().getDecorView());
        }
        // Outside the OPT brand a keyword search lists TV airings only (tvFilter 202).
        assertTrue(shown, shown.contains("The Long Harbor") && shown.contains("Harbor Cup Final"));
    }
}
