package dorsafen.otv.sdk.offline.database;

import androidx.annotation.Keep;
import androidx.room.TypeConverter;

import dorsafen.otv.sdk.offline.OTVDownloadState;

/** Stores a download state as its integer value in the state column. */
@Keep
public class Converters {
    /** A missing state is stored as STATE_FAILED's value. */
    @Keep
    @TypeConverter
    public static int fromOTVDownloadState(OTVDownloadState state) {
        return (state == null ? OTVDownloadState.STATE_FAILED : state).getValue();
    }

    @Keep
    @TypeConverter
    public static OTVDownloadState intToOTVDownloadState(int value) {
        return OTVDownloadState.fromValue(value);
    }
}
