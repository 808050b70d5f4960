/*
 * Runs the offline downloads repository against Robolectric's application context. It stores an
 * item with its asset and media info, reads it back, updates it and deletes it. Every repository
 * call, including construction, goes through one single-thread executor, and off blocks until each
 * job finishes, so the steps run strictly in the order written.
 */
package dorsafen.otv.sdk.offline.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dorsafen.otv.sdk.offline.OTVDownloadItem;
import dorsafen.otv.sdk.offline.OTVDownloadMediaInfo;
import dorsafen.otv.sdk.offline.OTVDownloadState;

/** The downloads store keeps an item with its asset and media infos linked by ids (off the main thread, as Room asks). */
@RunWith(RobolectricTestRunner.class)
public class DownloadRepositoryTest {
    /**
     * One worker thread keeps all database work serialised in submission order.
     */
    private final ExecutorService db = Executors.newSingleThreadExecutor();

    private <T> T off(Callable<T> job) throws Exception {
        // get waits for the result; an exception in the job comes back wrapped in
        // ExecutionException and fails the test.
        return db.submit(job).get();
    }

    @Test
    public void anItemIsStoredOnceWithItsAssetAndMediaInfosAndRemovedWithThem() throws Exception {
        DownloadRepository repo = off(() -> new DownloadRepository(RuntimeEnvironment.getApplication()));
        OTVDownloadItem item = new OTVDownloadItem("u-1", "http://127.0.0.1:18080/vod/1.m3u8", 0);
        item.mState = OTVDownloadState.STATE_PREPARED;
        item.mAsset.mStreamKeys = "0.0.1";
        item.mAsset.mOfflineKeysetId = new byte[]{1, 2, 3};
        // One media info whose URI is the item's own.
        item.mAsset.mMediasInfo = new OTVDownloadMediaInfo[]{new OTVDownloadMediaInfo(2000000, "1280x720", item.uri)};

        assertTrue(off(() -> repo.insertDownloadItem(item)));
        // The uuid acts as the key: a second insert of the same item returns false and stores
        // nothing more, as the size check below shows.
        assertFalse("same uuid twice", off(() -> repo.insertDownloadItem(item)));

        List<OTVDownloadItem> back = off(repo::getDownloadItems);
        assertEquals(1, back.size());
        OTVDownloadItem got = back.get(0);
        assertEquals("u-1", got.uuid);
        assertEquals(OTVDownloadState.STATE_PREPARED, got.mState);
        assertEquals("0.0.1", got.mAsset.mStreamKeys);
        // The keyset id comes back with the same bytes, compared by content.
        assertArrayEquals(new byte[]{1, 2, 3}, got.mAsset.mOfflineKeysetId);
        assertEquals(1, got.mAsset.mMediasInfo.length);
        assertEquals("1280x720", got.mAsset.mMediasInfo[0].mResolution);

        got.mAsset.mDuration = 600;
        assertTrue(off(() -> repo.updateAsset(got)));
        // updateAsset writes the asset's fields, so a fresh read sees the new duration.
        assertEquals(600, off(repo::getDownloadItems).get(0).mAsset.mDuration);

        assertTrue(off(() -> repo.deleteDownloadItem(got)));
        assertEquals(0, off(repo::getDownloadItems).size());
        // Once the item is deleted, updating it returns false.
        assertFalse(off(() -> repo.updateDownloadItem(got)));
    }

    @Test
    public void anItemStoredWithoutAnAssetIsLoadedAndRemoved() throws Exception {
        DownloadRepository repo = off(() -> new DownloadRepository(RuntimeEnvironment.getApplication()));
        OTVDownloadItem item = new OTVDownloadItem("u-2", "http://127.0.0.1:18080/vod/2.m3u8", 0);
        item.mAsset = null;
        // With no asset the insert reports false, yet the item row itself is kept, since the load
        // below finds it.
        assertFalse("no asset stored", off(() -> repo.insertDownloadItem(item)));

        List<OTVDownloadItem> back = off(repo::getDownloadItems);
        assertEquals(1, back.size());
        assertTrue(off(() -> repo.deleteDownloadItem(back.get(0))));
        assertEquals(0, off(repo::getDownloadItems).size());
    }
}
