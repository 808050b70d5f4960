package com.dalrera.labox.common.stubs;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.data.db.LaboxDataHandler;

import java.util.List;

/**
 * This is a stub class to fetch data related to Favorite Lists added by the user.
 */
@Keep
public class FavoritesStub
{
    /**
     * Loaded once and kept until reset() is called.
     */
    @Keep
    private static List mFavoriteList = null;

    /**
     * Gets the Favorites lists of the channels added by the user.
     *
     * @param context: Any context
     * @return : List of favorites
     */
    @Keep
    private static List getFavorites(Context context)
    {
        // Loaded on first use; later changes to the stored favorites are not seen here until
        // reset().
        if (mFavoriteList == null)
        {
            mFavoriteList = LaboxDataHandler.get(context).fetchFavorites();
        }
        return mFavoriteList;
    }

    /**
     * Checks whether the given Callsign is present in Favorite list or not.
     *
     * @param context:  Any context
     * @param callSign: CallSign
     * @return: returns true if exists else false
     */
    @Keep
    public static boolean isFavorite(Context context, String callSign)
    {
        // Relies on the list's equals, so only an element equal to callSign counts as a match.
        return getFavorites(context).contains(callSign);
    }

    /**
     * Checks whether favorite lists is present or not.
     *
     * @param context: Any context
     * @return: returns true if exists else false
     */
    @Keep
    public static boolean isFavoritesPresent(Context context)
    {
        return getFavorites(context).size() > 0;
    }

	/**
	 * Reset the Favorite Lists stored in memory.
	 */
	@Keep
	public static void reset()
	{
		mFavoriteList = null;
	}
}
