/*
 * Tracks one download request: its identity (uuid, source URI, local URI), content type, timing
 * and bitrate figures, progress, state, error codes and the OTVDownloadAsset it produces. It is a
 * Room entity and a Parcelable. writeToParcel and the private Parcel constructor mirror each other
 * field by field, and the asset is nested with writeValue and readValue so it goes through its own
 * parcelling code. Public fields can be set directly, while the final getters read them back.
 */
package dorsafen.otv.sdk.offline;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import dorsafen.otv.sdk.utility.ContentTypeHelper;

@Keep
//For Room
@Entity
public class OTVDownloadItem implements Parcelable
{
    //For Room
    @Keep
    public long id;
    @Keep
    public String uuid;
    @Keep
    public String uri;
    @Keep
    public String mLocalURI = null;
    @Keep
    public String mPrivateMetadata = "";
    /**
     * Both constructors replace this default: the public one with the given or detected type, the
     * Parcel one with the stored value.
     */
    @Keep
    public int mContentType = 1;

    /* Download request creation time. */
    @Keep
    public long mStartTime = 0;
    /* Download task running time. */
    @Keep
    public long mTimeElapsed = 0;
    /* Estimated remaining time. */
    @Keep
    public long mTimeRemaining = 0;
    /* Estimation of the bitrate. */
    @Keep
    public long mBitrateEstimate = 0;
    @Keep
    public long mBitsDownloaded = 0;
    /* Download progress. */
    @Keep
    public float mProgress = 0f;
    /* Download request state. */
    @Keep
    public OTVDownloadState mState = OTVDownloadState.STATE_PREPARING;
    /* Download task environment error value. */
    @Keep
    public int mErrorWhat = 0;
    /**
     * Starts as an empty asset, which toString depends on when it calls mAsset.toString(); the
     * Parcel constructor replaces it with whatever readValue returns.
     */
    @Keep
    public OTVDownloadAsset mAsset = new OTVDownloadAsset();

    /**
     * Returns the held instance, not a copy, so callers edit this item's asset directly.
     */
    @Keep
    public final OTVDownloadAsset getAsset()
    {
        return mAsset;
    }

    /** Download task engine error value. */
    @Keep
    public int mErrorExtra = 0;

    /* Parcelling part. */
    @Keep
    public static final Parcelable.Creator<OTVDownloadItem> CREATOR = new Parcelable.Creator<OTVDownloadItem>()
    {
        @Override
        @Keep
        public OTVDownloadItem createFromParcel(Parcel in)
        {
            return new OTVDownloadItem(in);
        }

        @Override
        @Keep
        public OTVDownloadItem[] newArray(int i)
        {
            return new OTVDownloadItem[i];
        }
    };

    @Keep
    @Ignore
    public final String getLocalURI()
    {
        return mLocalURI;
    }
    @Keep
    @Ignore
    public final OTVDownloadState getState()
    {
        return mState;
    }
    @Keep
    @Ignore
    public final int getContentType()
    {
        return mContentType;
    }
    @Keep
    @Ignore
    public final long getStartTime()
    {
        return mStartTime;
    }
    @Keep
    @Ignore
    public final String getUUID()
    {
        return uuid;
    }
    @Keep
    @Ignore
    public final String getURI()
    {
        return uri;
    }
    /* A type of -1 detects the content type from the URI. */
    @Keep
    public OTVDownloadItem(@NonNull String uuid, @NonNull String uri, int type)
    {
        this.uuid = uuid;
        this.uri = uri;
        // A type of -1 is the only value that triggers detection through
        // ContentTypeHelper.getContentType(uri); any other number, for example 3, is stored as
        // given.
        mContentType = (type == -1) ?
                ContentTypeHelper.getContentType(uri) :
                type;
    }

    @Keep
    private OTVDownloadItem(Parcel parcel)
    {
        id = parcel.readLong();
        uuid = parcel.readString();
        uri = parcel.readString();
        mLocalURI = parcel.readString();
        mPrivateMetadata = parcel.readString();
        mContentType = parcel.readInt();
        mStartTime = parcel.readLong();
        mTimeElapsed = parcel.readLong();
        mTimeRemaining = parcel.readLong();
        mBitrateEstimate = parcel.readLong();
        mBitsDownloaded = parcel.readLong();
        mProgress = parcel.readFloat();
        // The state travels as its integer value, and fromValue maps it back to the enum.
        mState = OTVDownloadState.fromValue(parcel.readInt());
        mErrorWhat = parcel.readInt();
        mErrorExtra = parcel.readInt();
        // readValue uses the type tag and class name written by writeValue, with this class loader
        // to find OTVDownloadAsset and call its CREATOR.
        mAsset = (OTVDownloadAsset) parcel.readValue(OTVDownloadAsset.class.getClassLoader());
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
        StringBuilder mediaDesc = new StringBuilder();
        // Progress, bits downloaded and private metadata are left out of the text.
        mediaDesc.append("OTVDownload UUID: ").append(uuid).append(" state: ").append(mState).
                append(" error_what: ").append(mErrorWhat).append(" error_extra: ").append(mErrorExtra);
        mediaDesc.append("\n");
        mediaDesc.append("localURI: ").append(mLocalURI);
        mediaDesc.append("\n");
        mediaDesc.append("URI: ").append(uri);
        mediaDesc.append("\n");
        mediaDesc.append("startTime: ").append(mStartTime);
        mediaDesc.append(" timeElapsed: ").append(mTimeElapsed);
        mediaDesc.append(" timeRemaining: ").append(mTimeRemaining);
        mediaDesc.append("\n");
        mediaDesc.append("bitrateEstimate: ").append(mBitrateEstimate);
        mediaDesc.append("\n");
        mediaDesc.append("asset: ").append(mAsset.toString());
        return mediaDesc.toString();
    }

    @Override
    @Keep
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order and types here set the wire format; every write needs a matching read at the same
        // position in the Parcel constructor, or all later fields shift.
        dest.writeLong(id);
        dest.writeString(uuid);
        dest.writeString(uri);
        dest.writeString(mLocalURI);
        dest.writeString(mPrivateMetadata);
        dest.writeInt(mContentType);
        dest.writeLong(mStartTime);
        dest.writeLong(mTimeElapsed);
        dest.writeLong(mTimeRemaining);
        dest.writeLong(mBitrateEstimate);
        dest.writeLong(mBitsDownloaded);
        dest.writeFloat(mProgress);
        // getValue and fromValue must agree on every state for the round trip to return the same
        // enum.
        dest.writeInt(mState.getValue());
        dest.writeInt(mErrorWhat);
        dest.writeInt(mErrorExtra);
        dest.writeValue(mAsset);
    }
}
