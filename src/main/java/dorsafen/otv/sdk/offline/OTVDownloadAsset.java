/*
 * Describes one downloadable asset (its media variants, duration, stream keys and DRM details) as
 * a Room entity that can also be passed between Android components as a Parcelable. CREATOR
 * rebuilds instances through the private Parcel constructor, which must read fields in the same
 * order and types that writeToParcel writes them.
 */
package dorsafen.otv.sdk.offline;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.room.Entity;

@Keep
//For Room
@Entity
public class OTVDownloadAsset implements Parcelable
{
    //For Room
    @Keep
    public long mDownloadItemId;
    @Keep
    //For Room
    public long mId;

    /**
     * Android finds this static field by name when unparcelling; newArray only allocates, leaving
     * every slot null.
     */
    @Keep
    public static final Parcelable.Creator<OTVDownloadAsset> CREATOR = new Parcelable.Creator<OTVDownloadAsset>()
    {
        @Override
        @Keep
        public OTVDownloadAsset createFromParcel(Parcel in)
        {
            return new OTVDownloadAsset(in);
        }

        @Override
        @Keep
        public OTVDownloadAsset[] newArray(int i)
        {
            return new OTVDownloadAsset[i];
        }
    };

    /* Media info of the asset. */
    @Keep
    public OTVDownloadMediaInfo[] mMediasInfo;
    /* Content duration. */
    @Keep
    public long mDuration;
    /**
     * Starts as an empty string, so getStreamKeys returns non-null until something assigns null or
     * a parcel restores a written null.
     */
    @Keep
    public String mStreamKeys = "";
    /* Indicates if asset is DRM protected. */
    @Keep
    public boolean mIsProtected = false;

    /* DRM offline keyset identifier. */
    @Keep
    public byte[] mOfflineKeysetId;
    /* PRM content identifier. */
    @Keep
    public String mPrmContentId = null;
    /* PRM syntax type. */
    @Keep
    public String mPrmSyntax = null;

    @Keep
    public OTVDownloadAsset()
    {
    }

    @Keep
    public final String getStreamKeys()
    {
        return mStreamKeys;
    }

    /**
     * Returns the array itself, so changes to its elements are visible in this asset.
     */
    @Keep
    public final OTVDownloadMediaInfo[] getMediaInfo()
    {
        return mMediasInfo;
    }

    /* Parcelling part. */
    @Keep
    private OTVDownloadAsset(Parcel parcel)
    {
        // Reads must follow writeToParcel field for field: ids, media info, duration, stream keys,
        // media info again, keyset id, the PRM fields, then the protection flag.
        mId = parcel.readLong();
        mDownloadItemId = parcel.readLong();
        mMediasInfo = parcel.createTypedArray(OTVDownloadMediaInfo.CREATOR);
        mDuration = parcel.readLong();
        mStreamKeys = parcel.readString();
        mMediasInfo = parcel.createTypedArray(OTVDownloadMediaInfo.CREATOR);
        mOfflineKeysetId = parcel.createByteArray();
        mPrmContentId = parcel.readString();
        mPrmSyntax = parcel.readString();
        // The flag travels as an int, and any non-zero value reads as true.
        mIsProtected = parcel.readInt() != 0;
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
        mediaDesc.append("Asset:");
        mediaDesc.append("duration: ");
        mediaDesc.append(mDuration);
        // Media details are added only for a non-empty array; otherwise the text stops after the
        // duration, for example Asset:duration: 5000 with no space after the colon.
        if(mMediasInfo != null && mMediasInfo.length>0)
        {
            mediaDesc.append("[");
            for(int i=0; i<mMediasInfo.length; i++)
            {
                mediaDesc.append("Media ").append(i).append(" info: ");
                mediaDesc.append(mMediasInfo[i].toString());
                mediaDesc.append("\n");
            }
            mediaDesc.append("]");
        }
        return mediaDesc.toString();
    }

    @Override
    @Keep
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(mId);
        dest.writeLong(mDownloadItemId);
        // Each element is written through OTVDownloadMediaInfo.writeToParcel with flags 0 rather
        // than the flags passed in.
        dest.writeTypedArray(mMediasInfo, 0);
        dest.writeLong(mDuration);
        dest.writeString(mStreamKeys);
        dest.writeTypedArray(mMediasInfo, 0);
        dest.writeByteArray(mOfflineKeysetId);
        dest.writeString(mPrmContentId);
        dest.writeString(mPrmSyntax);
        dest.writeInt(mIsProtected ? 1 : 0);
    }
}
