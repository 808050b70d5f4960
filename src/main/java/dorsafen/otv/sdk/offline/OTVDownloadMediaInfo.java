/*
 * Describes one media variant of a downloadable asset: bitrate, resolution, source URI, a
 * selection flag, and size and segment counters. It is a Room entity and a Parcelable, written
 * inside OTVDownloadAsset's typed arrays and rebuilt through CREATOR and the private Parcel
 * constructor, which reads fields in exactly the order writeToParcel writes them. Three public
 * constructors build an instance with defaults, as a copy of another, or from bitrate, resolution
 * and URI.
 */
package dorsafen.otv.sdk.offline;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.room.Entity;

@Keep
//For Room
@Entity
public class OTVDownloadMediaInfo implements Parcelable
{
    //For Room
    @Keep
    public long mDownloadAssetId;
    @Keep
    //For Room
    public long mId;

    /**
     * createTypedArray calls newArray for the length and createFromParcel for each element written
     * as non-null.
     */
    @Keep
    public static final Parcelable.Creator<OTVDownloadMediaInfo> CREATOR = new Parcelable.Creator<OTVDownloadMediaInfo>()
    {
        @Override
        @Keep
        public OTVDownloadMediaInfo createFromParcel(Parcel in)
        {
            return new OTVDownloadMediaInfo(in);
        }

        @Override
        @Keep
        public OTVDownloadMediaInfo[] newArray(int i)
        {
            return new OTVDownloadMediaInfo[i];
        }
    };

    /* Media info bitrate. */
    @Keep
    public int mBitrate = 0;
    /* Media info resolution. */
    @Keep
    public String mResolution = "";
    /* Media info estimated total size in bytes. */
    @Keep
    public long mTotalSizeInBytesEstimate = 0;
    /* Media info estimated total downloaded size in bytes. */
    @Keep
    public long mTotalSizeInBytesDownloaded = 0;
    /* Number of downloaded segments. */
    @Keep
    public int mNumberOfSegmentsDownloaded = 0;
    /* Media selection. */
    @Keep
    public boolean mSelected = false;
    /* Media source URI. */
    @Keep
    public String mURI = null;

    /** Copy constructor. */
    @Keep
    public OTVDownloadMediaInfo(OTVDownloadMediaInfo other)
    {
        // Copies every field including both ids; the Strings are shared with other, and as
        // immutable values they cannot change through either object.
        mId = other.mId;
        mDownloadAssetId = other.mDownloadAssetId;
        mBitrate = other.mBitrate;
        mResolution = other.mResolution;
        mTotalSizeInBytesEstimate = other.mTotalSizeInBytesEstimate;
        mTotalSizeInBytesDownloaded = other.mTotalSizeInBytesDownloaded;
        mNumberOfSegmentsDownloaded = other.mNumberOfSegmentsDownloaded;
        mSelected = other.mSelected;
        mURI = other.mURI;

        mId = other.mId;
    }

    /**
     * Leaves every field at its declared default: zero ids, sizes and bitrate, empty resolution,
     * unselected, null URI.
     */
    @Keep
    public OTVDownloadMediaInfo()
    {

    }

    /* Constructor. */
    @Keep
    public OTVDownloadMediaInfo(int bitrate, String resolution, String uri)
    {
        // Only these three fields are set; ids, sizes, segment count and selection keep their
        // defaults, so the media starts unselected.
        mBitrate = bitrate;
        mResolution = resolution;
        mURI = uri;
    }

    @Keep
    public final int getBitrate()
    {
        return mBitrate;
    }

    /* Parcelling part. */
    @Keep
    private OTVDownloadMediaInfo(Parcel parcel)
    {
        mId = parcel.readLong();
        mDownloadAssetId = parcel.readLong();
        mBitrate = parcel.readInt();
        mResolution = parcel.readString();
        mTotalSizeInBytesEstimate = parcel.readLong();
        mTotalSizeInBytesDownloaded = parcel.readLong();
        mNumberOfSegmentsDownloaded = parcel.readInt();
        // The flag is a single byte, 1 or 0 from writeByte, and any non-zero byte reads as true.
        mSelected = parcel.readByte() != 0;
        mURI = parcel.readString();
    }

    @Override
    @Keep
    public int describeContents()
    {
        return 0;
    }

    @Override
    @Keep
    public final String toString()
    {
        final StringBuilder mediaDesc = new StringBuilder();
        // The URI and both ids are left out of the text, and the values are separated by newlines.
        mediaDesc.append("MediaInfo ");
        mediaDesc.append("bitrate: ").append(mBitrate);
        mediaDesc.append("\n");
        mediaDesc.append("resolution: ").append(mResolution);
        mediaDesc.append("\n");
        mediaDesc.append("selected: ").append(mSelected);
        mediaDesc.append("\n");
        mediaDesc.append("totalSizeInBytesEstimate (bytes): ").append(mTotalSizeInBytesEstimate);
        mediaDesc.append("\n");
        mediaDesc.append("totalSizeInBytesDownloaded (not in use): ").append(mTotalSizeInBytesDownloaded);
        mediaDesc.append("\n");
        mediaDesc.append("numberOfSegmentsDownloaded (not in use):").append(mNumberOfSegmentsDownloaded);
        return mediaDesc.toString();
    }

    @Override
    @Keep
    public void writeToParcel(Parcel dest, int flags)
    {
        // Changing the order or type of any write here needs the same change in the Parcel
        // constructor.
        dest.writeLong(mId);
        dest.writeLong(mDownloadAssetId);
        dest.writeInt(mBitrate);
        dest.writeString(mResolution);
        dest.writeLong(mTotalSizeInBytesEstimate);
        dest.writeLong(mTotalSizeInBytesDownloaded);
        dest.writeInt(mNumberOfSegmentsDownloaded);
        dest.writeByte((byte) (mSelected ? 1 : 0));
        dest.writeString(mURI);
    }
}
