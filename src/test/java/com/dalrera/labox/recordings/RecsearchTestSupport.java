package com.dalrera.labox.recordings;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** What the recordings and search screen tests share. */
public final class RecsearchTestSupport {
    private RecsearchTestSupport() { }

    /** The texts a screen shows, in order, each followed by '|'. */
    public static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The first view of that id (NO_ID: any text view) whose texts hold the words (a list row to tap), or null. */
    public static View viewWith(View root, int id, String words) {
        if ((id == View.NO_ID ? root instanceof TextView : root.getId() == id) && text(root).contains(words)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = viewWith(((ViewGroup) root).getChildAt(i), id, words);
            if (v != null) return v;
        }
        return null;
    }

    /** A finger put on a row of a list, moved sideways by dx (0: a tap) and lifted; the list gets the events. */
    public static void drag(View list, View row, float dx) {
        float x = row.getLeft() + row.getWidth() * 0.75f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /**
     * The tasks' background work (Schedulers.io) runs only when {@link #answer()} is called, so that
     * the server's answers reach a screen that is up, as they do over a network. Under Robolectric the
     * looper runs between an activity's lifecycle steps, so a fast answer would otherwise come before
     * the recordings pager has attached its pages, and the page drops it (RecordedFragment.getDVRdata
     * returns while the fragment is not added; only a page with a list refetches on resume).
     */
    public static class AnswersWhileShown extends ExternalResource {
        private final TestScheduler io = new TestScheduler();

        @Override protected void before() {
            RxJavaPlugins.setIoSchedulerHandler(s -> io);
        }

        @Override protected void after() {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }

        /** Lets a second pass for the background work (answers, timers); use in a wait loop's condition. */
        public boolean answer() {
            io.advanceTimeBy(1, TimeUnit.SECONDS);
            return true;
        }
    }
}
