/*
 * Declares the types through which a persistent download reports its outcome: a four-state Status,
 * a listener that receives the outcome together with a Downloadable, and the Downloadable itself,
 * which pairs one downloaded chunk with the ResumePoint that follows it. ResumePointMap keeps one
 * resume point per download request and can write all of them out as JSON.
 */
package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class NcsPersistentDownloader {

    @Keep
    public enum Status {
        @Keep COMPLETED,
        @Keep DOWNLOAD_IN_PROGRESS,
        @Keep SOFT_ERROR,
        @Keep HARD_ERROR;

        @Keep
        Status() {
        }
    }

    @Keep
    public interface PersistentDownloadListener {
        @Keep
        void onDone(NcsPersistentDownloader ncsPersistentDownloader, Downloadable downloadable, float f, Status status);
    }

    @Keep
    public static class Downloadable {

        @Keep
        final NcsCloudDataDownloader.ResumePoint resumePoint;
        @Keep
        public final String id;
        @Keep
        public final int chunkId;
        @Keep
        public final boolean newVersion;
        @Keep
        public final Data.Sequence chunk;

        @Keep
        Downloadable(String downloadableId, int downloadIdx, boolean downloadIsNewVersion, Data.Sequence downloadedChunk, NcsCloudDataDownloader.ResumePoint downloadedRP, byte unused) {
            this(downloadableId, downloadIdx, downloadIsNewVersion, downloadedChunk, downloadedRP);
        }

        @Keep
        private Downloadable(String downloadableId, int downloadIdx, boolean downloadIsNewVersion, Data.Sequence downloadedChunk, NcsCloudDataDownloader.ResumePoint downloadedRP) {
            this.id = downloadableId;
            this.chunkId = downloadIdx;
            this.newVersion = downloadIsNewVersion;
            this.chunk = downloadedChunk;
            this.resumePoint = downloadedRP;
        }
    }

    @Keep
    private static final class ResumePointMap extends Hashtable<NcsDownloadRequest, NcsCloudDataDownloader.ResumePoint> implements JSONCompliant {
        @Override
        @Keep
        public final JSONObject toJSON() {
            // Only the values are written, in the table's iteration order, which Hashtable does
            // not fix. Each entry's key can still be recovered because ResumePoint.toJSON nests
            // the request under rp_request.
            JSONArray array = new JSONArray();
            for (NcsCloudDataDownloader.ResumePoint resumePoint : values()) {
                array.put(resumePoint.toJSON());
            }
            JsonBuilder builder = new JsonBuilder();
            builder.putValue("rps_array", array);
            return builder;
        }
    }
}
