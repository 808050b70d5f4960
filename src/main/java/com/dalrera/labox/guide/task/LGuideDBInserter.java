/*
 * Parses a streamed JSON array of guide channels and stores their airings in the database on a
 * second thread. process, on the calling thread, parses the channels one at a time and appends
 * each to a shared backlog under mChannelsLock. The first append starts the mDBInserter thread,
 * and later appends wake it. The worker repeatedly swaps out the backlog and inserts it as one
 * batch, sleeping on a fresh latch when the backlog is empty. notifyThreadCompletion marks parsing
 * finished and wakes the worker, which then exits and releases waitForDBCompletion. Each instance
 * is single use, because its thread can be started only once.
 */
package com.dalrera.labox.guide.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.guide.task.pojo.LRqGuideChannel;
import com.dalrera.labox.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@Keep
public class LGuideDBInserter {

    @Keep()
    private static final String TAG = LGuideDBInserter.class.getSimpleName();

    /**
     * Backlog shared by the parser and the worker; it is read or replaced only under
     * mChannelsLock.
     */
    @Keep()
    private List mChannels;
    @Keep()
    private final Object mChannelsLock = new Object();
    /**
     * The worker sleeps on this latch. A CountDownLatch cannot be reset, so the worker creates a
     * new one each time it finds the backlog empty.
     */
    @Keep()
    private volatile CountDownLatch mBatchLatch;
    @Keep()
    private volatile CountDownLatch mInProgessLatch;
    @Keep()
    private volatile boolean mbErrorOccured = false;
    @Keep()
    private volatile boolean mProcessingFinished;
    /**
     * When true, the worker passes mChannelList to checkAndUpdateChannelList after a run without
     * error.
     */
    @Keep()
    private final boolean mbCheckChannels;
    /**
     * Holds channel positions in parse order, one per parsed channel, with duplicates kept.
     */
    @Keep()
    private List mChannelList;
    @Keep()
    private final Context mContext;

    @Keep()
    public LGuideDBInserter(Context context, boolean isFirstTime) {
        mChannels = new ArrayList();
        mContext = context.getApplicationContext();
        mbCheckChannels = isFirstTime;
        mChannelList = new ArrayList<Long>();
    }


    @Keep()
    public void process(InputStream inputStream) {
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream));

        try {
            Gson gson = new GsonBuilder().create();
            reader.beginArray();
            mProcessingFinished = false;
            boolean arrayJsonNotEmpty = false;
            while (reader.hasNext()) {
                arrayJsonNotEmpty = true;
                LRqGuideChannel channel = gson.fromJson(reader, LRqGuideChannel.class);
                insertToDB(channel);
            }
            // An array with no elements is treated as a failure: the flags are set and the
            // IOException lands in the catch below, so process still returns normally.
            if (!arrayJsonNotEmpty) {
                Utils.fetchingGuide = false;
                Utils.fetchingFailed = true;
                throw new IOException("Empty array, should not happen");
            }
            // Parsing is marked finished without error before endArray is read, so the finally
            // block sends no second notification.
            notifyThreadCompletion(false);
            reader.endArray();
            // Only this path waits for the worker; after an exception, process returns without
            // waiting.
            waitForDBCompletion();
        } catch (Exception e) {
            Utils.fetchingGuide = false;
            Utils.fetchingFailed = true;
            LCrashlyticsManager.logException(e);
            e.getMessage();
        } finally {
            // An exception before the notification above ends the worker with the error flag set,
            // which skips the channel check.
            if (!mProcessingFinished)
                notifyThreadCompletion(true);
            try {
                reader.close();
            } catch (Exception e) {
                LCrashlyticsManager.logException(e);
                e.getMessage();
            }
        }
    }

    @Keep()
    private void waitForDBCompletion() {
        // Stays null until the first parsed channel sets it, for example when no channel was ever
        // parsed.
        if (mInProgessLatch == null) {
            return;
        }
        try {
            mInProgessLatch.await();
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getMessage();
        }
    }

    @Keep()
    private Thread mDBInserter = new Thread(new Runnable() {
        @Override
        @Keep()
        public void run() {
            while (true) {
                List savedList = getBacklog();
                try {
                    // With an empty backlog, the worker either exits because parsing is done or
                    // waits for the next append or for the completion signal.
                    if (savedList == null || savedList.isEmpty()) {
                        mBatchLatch = new CountDownLatch(1);
                        if (mProcessingFinished) {
                            if (!mbErrorOccured) {
                                if (mbCheckChannels)
                                    LaboxDataHandler.get(mContext).checkAndUpdateChannelList(mChannelList);
                            }
                            // mInProgessLatch is created before the thread is started, so it is
                            // non-null here.
                            mInProgessLatch.countDown();
                            String message = "Guide channel insertion to db finished, error:" + mbErrorOccured;
                            return;
                        }
                        mBatchLatch.await();
                        // After waking, the backlog can still be empty when the wake came from
                        // completion; the batch insert then gets an empty list and the next pass
                        // exits.
                        savedList = getBacklog();
                    }
                    LaboxDataHandler.get(mContext).insertGuideAiringsBatch(savedList);
                } catch (InterruptedException e) {
                    LCrashlyticsManager.logException(e);
                    e.getMessage();
                }
            }
        }
    });

    @Keep()
    private void notifyThreadCompletion(boolean errorOccured) {
        mbErrorOccured = errorOccured;
        mProcessingFinished = true;
        // mBatchLatch stays null until the worker first finds the backlog empty.
        if (mBatchLatch != null && (mBatchLatch.getCount() > 0)) {
            mBatchLatch.countDown();
        }
    }

    @Keep()
    private int insertToDB(LRqGuideChannel channel) {
        synchronized (mChannelsLock) {
            mChannels.add(channel);
            mChannelList.add(Long.valueOf(channel.getChannelPosition()));

            int size = mChannels.size();

            // The first channel creates the completion latch and starts the worker; each later
            // channel counts down the current batch latch to wake it.
            if (mDBInserter.getState() == Thread.State.NEW) {
                // Counted down only when the consumer thread exits, which is what
                // waitForDBCompletion waits for.
                mInProgessLatch = new CountDownLatch(1);
                mDBInserter.start();
            } else if (mBatchLatch != null) {
                mBatchLatch.countDown();
            }
            return size;
        }
    }


    @Keep()
    private List getBacklog() {
        List retList;
        synchronized (mChannelsLock) {
            // Swapping in a new list lets the worker insert the old list outside the lock while
            // the parser keeps appending.
            retList = mChannels;
            mChannels = new ArrayList();
            return retList;
        }
    }
}
