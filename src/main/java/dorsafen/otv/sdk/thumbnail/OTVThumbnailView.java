package dorsafen.otv.sdk.thumbnail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import dorsafen.otv.sdk.OTVLog;

/**
 * An Class that displays thumbnails
 *
 */
@Keep
public class OTVThumbnailView extends ImageView {
    private static final String TAG = "OTVThumbnailView";

    @Keep
    private final Comparator thumbnailStartComparator = (Comparator<OTVThumbnail>) (thumbnail1, thumbnail2) -> Long.compare(thumbnail1.startTime, thumbnail2.startTime);

    /**
     * Raw map keyed by Long start time in ms. Ascending keys keep values() sorted as binarySearch
     * needs, and each start time holds at most one thumbnail.
     */
    @Keep
    private TreeMap mThumbnailsMap = new TreeMap();

    /**
     * OTVThumbnailView constructor
     *
     * @param context the context the view is running in.
     */
    @Keep
    public OTVThumbnailView(Context context) {
        super(context);
        OTVLog.i(TAG, "Enter & Leave");
    }

    /**
     * Find the closest preceding thumbnail
     *
     * @param timeMs playback time in MS of thumbnail.
     */
    @Keep
    int findClosestPrecedingThumbnail(long timeMs) {
        // Probe with an empty image, since only its start time is compared.
        OTVThumbnail mockThumbnail = new OTVThumbnail(timeMs, new byte[0]);
        int pos = Collections.binarySearch(getThumbnails(), mockThumbnail, this.thumbnailStartComparator);
        // binarySearch returns -(insertion point) - 1 on a miss. -1 means the time precedes every
        // thumbnail, so the first one is used.
        if (pos == -1) {
            pos = 0;
        } else if (pos < -1) {
            // Otherwise step back one from the insertion point. With starts 0, 1000, 2000 and time
            // 1500, binarySearch gives -3 and pos becomes 1, the 1000 ms thumbnail.
            pos = -pos - 2;
        }
        return pos;
    }

    /**
     * Seek to corresponding thumbnail frame by timeMs.
     *
     * @param timeMs playback time in ms of thumbnail.
     */
    @Keep
    public synchronized void seekTime(long timeMs) {
        OTVLog.i(TAG, "Enter with seek time: " + timeMs);
        List<OTVThumbnail> thumbnails = getThumbnails();
        // Needed because on an empty list the search yields index 0 and get would throw.
        if (thumbnails.isEmpty()) {
            OTVLog.w(TAG, "Leave, Trying to seek in thumbnail view with no thumbnails");
            return;
        }
        byte[] imageData = thumbnails.get(findClosestPrecedingThumbnail(timeMs)).imageData;
        setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
        OTVLog.i(TAG, "Leave");
    }

    /**
     * Get Thumbnails in the View.
     */
    @Keep
    public synchronized List<OTVThumbnail> getThumbnails() {
        // Snapshot in ascending start-time order; later map changes do not affect it.
        return new ArrayList<OTVThumbnail>(mThumbnailsMap.values());
    }

    /**
     * Update ThumbnailsMap with new thumbnail List.
     *
     * @param newThumbnails List of OTVThumbnail object to be added.
     * @param removeCount   OTVThumbnail object number to be removed from ThumbnailsMap at head
     */
    @SuppressLint("DefaultLocale")
    @Keep
    public synchronized void update(List newThumbnails, int removeCount) {
        OTVLog.i(TAG, "Enter");

        // New entries go in before the head is trimmed, so removeCount also counts any added
        // thumbnail that sorts first. Counts beyond the map size poll null; zero or negative
        // removes nothing.
        addThumbnails(newThumbnails);

        for (int i = 0; i < removeCount; i++) {
            Map.Entry<Long, OTVThumbnail> entry = mThumbnailsMap.pollFirstEntry();
            if (entry != null) {
                OTVLog.i(TAG, String.format("Entry for %d removed", Long.valueOf(entry.getValue().startTime)));
            }
        }
        OTVLog.i(TAG, "Leave");
    }

    @Keep
    synchronized void setThumbnails(List<OTVThumbnail> thumbnails) {
        mThumbnailsMap.clear();

        addThumbnails(thumbnails);
    }

    @SuppressLint("DefaultLocale")
    @Keep
    void addThumbnails(List thumbnails) {
        // Not synchronized itself; update and setThumbnails call it while holding the view lock. A
        // thumbnail with an existing start time replaces the stored one.
        for (OTVThumbnail thumbnail : (List<OTVThumbnail>) thumbnails) {
            // key by start time; only log entries that were not present yet
            if (mThumbnailsMap.put(thumbnail.startTime, thumbnail) == null) {
                OTVLog.i(TAG, String.format("Entry for %d added", thumbnail.startTime));
            }
        }
    }

    /**
     * Shifts every key back by adjustOffsetMs, e.g. offset 5000 turns 65000 into 60000. A uniform
     * shift keeps order and distinct keys.
     */
    @Keep
    synchronized void updateStartTimeForVOD(long adjustOffsetMs) {
        TreeMap newTreeMap = new TreeMap();
        while (mThumbnailsMap.isEmpty() == false) {
            Map.Entry<Long, OTVThumbnail> entry = mThumbnailsMap.pollFirstEntry();
            Long adjustedStartTime = entry.getKey() - adjustOffsetMs;
            // Rebuilt with the shifted start so startTime matches its key, which
            // findClosestPrecedingThumbnail compares against.
            newTreeMap.put(adjustedStartTime, new OTVThumbnail(adjustedStartTime, entry.getValue().getImageData()));
        }
        mThumbnailsMap = newTreeMap;
    }

}
