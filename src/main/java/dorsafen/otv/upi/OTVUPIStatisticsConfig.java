/*
 * Holds a statistics type value and an update interval and compares configs by those two ints
 * alone. equals needs the exact same runtime class, and hashCode mixes both fields from a seed of
 * 7, so types 1 with interval 2 hash to 6760.
 */
package dorsafen.otv.upi;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
@SuppressWarnings("unused")
public class OTVUPIStatisticsConfig
{
    @Keep
    public static class Builder
    {
    }

    @Keep
    private int mStatisticsTypes;

    @Keep
    public int getStatisticsTypes()
    {
        return mStatisticsTypes;
    }

    @Keep
    private int mStatisticsUpdateInterval;

    @Keep
    @Override
    public boolean equals(@Nullable Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // config.
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        OTVUPIStatisticsConfig that = (OTVUPIStatisticsConfig) obj;
        if (mStatisticsTypes != that.mStatisticsTypes)
        {
            return false;
        }
        return mStatisticsUpdateInterval == that.mStatisticsUpdateInterval;
    }

    @Keep
    @Override
    public int hashCode()
    {
        int result = 7;
        result = 31 * result + mStatisticsTypes;
        result = 31 * result + mStatisticsUpdateInterval;
        return result;
    }
}
