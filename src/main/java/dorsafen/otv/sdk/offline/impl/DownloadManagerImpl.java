package dorsafen.otv.sdk.offline.impl;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.util.Map;
import java.util.WeakHashMap;

import dorsafen.otv.sdk.offline.OTVDownloadItem;

/**
 * The download manager, one per process: it owns the caches of downloaded items, which a player
 * that plays an item gives back through releaseSimpleCache.
 */
@Keep
public final class DownloadManagerImpl {
    private static DownloadManagerImpl sInstance;
    private final Context mContext;
    private final Map<OTVDownloadItem, SimpleCache> mCaches = new WeakHashMap<>();

    private DownloadManagerImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    @Keep
    public static synchronized DownloadManagerImpl gGetInstance(Context context) {
        if (sInstance == null) sInstance = new DownloadManagerImpl(context);
        return sInstance;
    }

    /** Releases the cache held for the item, if any. */
    @Keep
    public synchronized void releaseSimpleCache(OTVDownloadItem item) {
        SimpleCache cache = mCaches.remove(item);
        if (cache != null) cache.release();
    }
}
