package com.dorsafen.nxg.quickmarkview;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Arrays;

import lombok.SneakyThrows;
import pbf2.Quickmark;

/** Class whose role is to decode and check a blob.
 */
@Keep
class Blob
{
    /** Maximum blob size allowed.*/
    private static final int MAX_BLOB_SIZE_BYTES = 2097152;

    /** Tolerance in seconds for timeline validation check. */
    private static final int TLVALIDITY_TOLERANCE_SECONDS = 180; // 3 minutes

    //<editor-fold desc="Members">

    @Keep private final byte[] blobData;
    @Keep private final boolean checkValidityDisabled;
    @Keep private final SignatureCalculator signatureCalculator;
    @Keep private final BlobSaver blobSaver;
    @Keep private final String previousSurfaceId;

    /** Blob version data*/
    @Keep private String blobVersion;
    /** Server version data*/
    @Keep private String serverVersion;
    /** Timeline fetch interval.*/
    @Keep private int fetchInterval;
    /** Timeline hash, to be as surface ID*/
    @Keep private String surfaceId;
    /** List of surface data contained in the blob timeline.*/
    @Keep private ArrayList timelineEntries;
    /** Flag indicating to reuse the previous timeline (if any) instead of the one in the blob.*/
    @Keep private boolean reusePreviousTimeline;

    //</editor-fold>

    //<editor-fold desc="Constructor">

    /** Constructor.
     * @param blob The blob to be parsed (required).
     * @param disableCheckValidity If true, no timeline validity checks shall be done.
     * @param previousSurfaceId The surface ID of the previous timeline (allow to reuse it with the new blob), or null if not applicable.
     * @param sigCalc The signature calculator callback (required).
     * @param blobSaver The blob saver callback.
     */
    @Keep
    @SneakyThrows
    Blob(@NonNull final byte[] blob, final boolean disableCheckValidity, @Nullable final String previousSurfaceId, @NonNull final SignatureCalculator sigCalc, @Nullable final BlobSaver blobSaver)
    {
        if (sigCalc == null) throw new BadParameterException("null parameter is not allowed");
        // 2097152 bytes is 2 MiB (2 × 1024 × 1024). A blob of exactly that size is accepted; only
        // larger ones are rejected.
        if (blob.length > MAX_BLOB_SIZE_BYTES) throw new BlobParsingException("blob is too large");
        // Empty input is rejected here, before parse() ever reaches protobuf.
        if (blob.length == 0) throw new BlobParsingException("blob is empty");

        this.blobData = blob;
        this.checkValidityDisabled = disableCheckValidity;
        this.previousSurfaceId = previousSurfaceId;
        this.signatureCalculator = sigCalc;
        this.blobSaver = blobSaver;
    }

    //</editor-fold>

    @Keep
    @SneakyThrows
    void checkSignature(final Quickmark.Timeline timeline, @NonNull final ByteString signature)
    {
        if (signature.isEmpty()) { throw new BlobParsingException("blob has no signature"); }

        // The signature is computed over the timeline as re-serialized from the parsed message,
        // not over a slice of the original blob bytes.
        final byte[] expectedSignature = signatureCalculator.computeSignatureCb(timeline.toByteArray());
        if ((expectedSignature == null) || (expectedSignature.length == 0))
        {
            throw new BlobParsingException("computed signature is null or empty");
        }

        // Exact byte-for-byte comparison. Any difference in length or content rejects the blob.
        if (!Arrays.equals(signature.toByteArray(), expectedSignature)) { throw new BlobParsingException("blob has bad signature"); }
    }

    /**
     * Performs blob parsing.
     * @throws BlobParsingException Parsing failed.
     */
    @Keep
    @SneakyThrows
    void parse()
    {
        Quickmark.Blob blobPb;
        try
        {
            blobPb = Quickmark.Blob.parseFrom(blobData);
        }
        catch (final Exception e)
        {
            throw new BlobParsingException("protobuf parsing error");
        }

        // Checked before any timeline field is read, so a blob without timeline data never yields
        // versions or entries.
        if (!blobPb.hasTlData()) { throw new BlobParsingException("blob has empty timeline"); }

        blobVersion = blobPb.getVersion();
        final Quickmark.Timeline timelinePb = blobPb.getTlData();
        serverVersion = timelinePb.getServerVersion();

        // Validate the signature
        checkSignature(timelinePb, blobPb.getTlSignature());

        // Check validity duration
        if (!checkValidityDisabled)
        {
            final long currentTimestampSecs = System.currentTimeMillis() / 1000;
            // Timestamps are read as unsigned 32-bit seconds, so values above 2^31 stay positive.
            // The window is widened by 180 s on each side. For example, issuedAt 1000 and
            // expiration 2000 give an accepted range of 820 to 2180.
            final long timeValidityFrom = getUnsignedInt(timelinePb.getIssuedAt()) - TLVALIDITY_TOLERANCE_SECONDS;
            final long timeValidityTo   = getUnsignedInt(timelinePb.getExpirationDate()) + TLVALIDITY_TOLERANCE_SECONDS;
            if (currentTimestampSecs < timeValidityFrom)
            {
                throw new BlobParsingException("blob is not valid yet");
            }
            if (currentTimestampSecs > timeValidityTo)
            {
                throw new BlobParsingException("blob has expired");
            }
        }

        surfaceId = timelinePb.getTimelineHash();
        fetchInterval = timelinePb.getTimelineFetchInterval();

        // An empty entry list is allowed only when the previous timeline is to be reused.
        if ((timelinePb.getEntryListCount() == 0) && (!timelinePb.getReusePreviousTimeline()))
        {
            throw new BlobParsingException("blob has no timeline entry");
        }

        if (timelinePb.getReusePreviousTimeline())
        {
            // Reuse requires a known, non-empty previous surface ID that equals the new timeline
            // hash.
            if ((previousSurfaceId == null) || previousSurfaceId.isEmpty())
            {
                throw new BlobParsingException("undefined previous surface ID");
            }
            if (!previousSurfaceId.equals(timelinePb.getTimelineHash()))
            {
                throw new BlobParsingException("inconsistent surface ID");
            }
            reusePreviousTimeline = true;
            // Early return: timelineEntries stays null and the blob is not handed to blobSaver.
            return;
        }

        timelineEntries = new ArrayList(1);

        for (int i = 0; i < timelinePb.getEntryListCount(); i++)
        {
            final Quickmark.TimelineEntry tl = timelinePb.getEntryList(i);
            timelineEntries.add(new com.dorsafen.nxg.quickmarkview.TimelineEntry(tl.getSurfaceData().toByteArray(), tl.getDisplayDuration()));
        }

        // The blob is saved only after every entry was built, and only when validity checks are
        // enabled.
        if ((!checkValidityDisabled) && (blobSaver != null))
        {
            blobSaver.saveBlobCb(blobData);
        }
    }


    @Keep
    boolean isReusePreviousTimeline()
    {
        return reusePreviousTimeline;
    }

    /**
     * Returns the timeline fetch interval.
     * @return Fetch interval.
     */
    @Keep
    int getFetchInterval()
    {
        return fetchInterval;
    }

    /** Returns the surface ID of the current timeline.
     * @return Surface ID.
     */
    @Keep
    String getSurfaceId()
    {
        return surfaceId;
    }

    /** Returns the list of surface data in the current timeline.
     * @return List of timelineEntries.
     */
    @Keep
    ArrayList getTimelineEntries()
    {
        // Returns null before parse() and when the previous timeline is reused.
        return timelineEntries;
    }

    /** Returns an unsigned integer as long.
     * @param intValue The signed int value.
     * @return Long value.
     */
    @Keep
    private static long getUnsignedInt(final int intValue)
    {
        // The mask keeps the low 32 bits without sign extension. For example, -1 becomes
        // 4294967295.
        long longValue = intValue & (0x00000000ffffffffL);
        return longValue;
    }

}
