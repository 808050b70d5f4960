package com.dalrera.labox.recordings;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.recordings.presentation.RecordingsActivity;
import com.dalrera.labox.util.BrandsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** The recordings screen as the home rail's "view all" opens it: the recorded list and the disk space used. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a screen tall enough to lay out the whole list
public class RecordingsJobTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        HomeTestSupport.signIn(RuntimeEnvironment.getApplication(), server);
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
    public void recordedProgramsAreListedWithTheDiskSpace() throws Exception {
        RecordingsActivity a = Robolectric.buildActivity(RecordingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordingsActivity.class)).setup().get();
        String shown = "";
        for (int i = 0; i < 2000 && !shown.contains("City Desk"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            shown = text(a.getWindow().getDecorView());
        }
        assertTrue(shown, shown.contains("City Desk") && shown.contains("Orbit Station"));
        assertTrue(shown, shown.contains("%"));
    }
}
