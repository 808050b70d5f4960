/*
 * Keeps a process-wide timeline of OTVEvents. addToTimeline posts each event, while enabled, to a
 * handler on a background HandlerThread that shares the item list. Readers take snapshot copies
 * under a lock on that list. removeTimeline trims events older than a date with a binary search,
 * which relies on the list being ordered by ascending timestamp. The timeline starts disabled, so
 * nothing is posted until enable(true) is called.
 */
package dorsafen.otv.sdk.statistics;

import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import dorsafen.otv.sdk.OTVLog;

@Keep
public class OTVEventTimeline {
    @Keep
    private static OTVEventTimeline gOTVEventTimeline;
    /**
     * Orders events by timestamp only. It is used by the binary search, which assumes the list is
     * already in this order.
     */
    @Keep
    private final Comparator dateComparator;
    /**
     * The same list object is passed to the message handler, and the methods here guard their
     * access to it by synchronizing on it.
     */
    @Keep
    private final List mTimelineItemList;
    @Keep
    private boolean mEnabled;
    @Keep
    private final TimelineMessageHandler mMessageHandler;

    @Keep
    public static synchronized @NonNull OTVEventTimeline instance() {
        if (gOTVEventTimeline == null) {
            gOTVEventTimeline = new OTVEventTimeline();
        }
        return gOTVEventTimeline;
    }

    @Keep
    OTVEventTimeline() {
        dateComparator = (Comparator<OTVEvent>) (o1, o2) -> o1.getTimestamp().compareTo(o2.getTimestamp());
        mTimelineItemList = new ArrayList<>();
        mEnabled = false;
        HandlerThread handlerThread = new HandlerThread("TimelineThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper is called, because the looper only exists
        // once the thread runs.
        handlerThread.start();
        mMessageHandler = new TimelineMessageHandler(handlerThread.getLooper(), mTimelineItemList);
    }

    @Keep
    public boolean isEnabled() {
        return mEnabled;
    }

    @Keep
    public void enable(boolean enabled) {
        mEnabled = enabled;
    }
    @Keep
    public TimelineMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    @Keep
    public void removeTimeline (Date date) {
        synchronized (mTimelineItemList) {
            int firstOccurrence = findFirstOccurrence(mTimelineItemList, date);
            if (firstOccurrence == mTimelineItemList.size()) {
                mTimelineItemList.clear();
            } else {
                mTimelineItemList.subList(0, firstOccurrence).clear();
            }
        }
    }
    @Keep
    public List getTimelineList() {
        synchronized (mTimelineItemList) {
            // Returns a copy, so callers can iterate without holding the lock while the handler
            // keeps changing the list.
            return new ArrayList<>(mTimelineItemList);
        }
    }
    @Keep
    public List getTimelineList(String type) {
        List timelineList = getTimelineList();
        if (timelineList.isEmpty()) return timelineList;

        List result = new ArrayList();
        for (OTVEvent event : (List<OTVEvent>)timelineList) {
            // Matching is an exact, case-sensitive comparison of the type string.
            if (event.getType().equals(type)) {
                result.add(event);
            }
        }
        return result;
    }

    @Keep
    private int findFirstOccurrence(List itemList, Date date) {
        // Only the timestamp of this probe matters, since the comparator ignores every other
        // field.
        OTVEvent sampleItem = new OTVEvent(date, "UNKNOWN", "unknown", null);
        int index = Collections.binarySearch(itemList, sampleItem, dateComparator);
        if (index < 0) {
            // An insertion point of 3 (returned as -4) means the first three events precede the
            // date.
            return -index - 1; // binarySearch returns -(insertion point + 1) if item not found
        } else {
            // need to seek back to find the first item if more that one is found
            while (index > 0 && ((OTVEvent)itemList.get(index - 1)).getTimestamp().equals(((OTVEvent)itemList.get(index)).getTimestamp())) {
                index--;
            }
            return index;
        }
    }

    @Keep
    public static void addToTimeline(@NonNull String type, @NonNull String command, @Nullable String extra) {
        OTVEventTimeline instance = OTVEventTimeline.instance();
        // The event is created and timestamped even when the timeline is disabled. It is posted as
        // message what 0 with the event as its object, and a null extra is stored as an empty
        // string.
        OTVEvent event = new OTVEvent(type, command, extra == null ? "" : extra);
        if (instance.isEnabled()) {
            Message msg = Message.obtain(instance.getMessageHandler(), 0, event);
            OTVLog.d("OTVEventTimeline", "Logging OTVEvent: " + event.toString());
            instance.getMessageHandler().sendMessage(msg);
        }
    }
}
