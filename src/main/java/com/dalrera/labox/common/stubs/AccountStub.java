package com.dalrera.labox.common.stubs;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.pojo.LAccount;
import com.dalrera.labox.data.db.LaboxDataHandler;

/**
 * This is a Stub class for fetching Account information.
 */
@Keep
public class AccountStub
{
    /**
     * Cached for the whole process until resetAccountInfo; every read goes through the
     * synchronized getAccountInfo.
     */
    @Keep
    private static LAccount mAccount = null;

    /**
     * Method to get an Account Information.
     *
     * @param context: Any context
     * @return : LAccount object if available else empty object
     */
    @Keep
    private synchronized static LAccount getAccountInfo(Context context)
    {
        // Checking if account info is present in memory
        if (mAccount == null)
        {
            // A null result is not cached and is loaded again on the next call. Any exception
            // caches an empty LAccount instead, so the load is not retried until resetAccountInfo.
            try
            {
                mAccount = LaboxDataHandler.get(context).getAccountInfo();
            }
            catch (Exception e)
            {
                LCrashlyticsManager.logException(e);
                mAccount = new LAccount();
            }
        }

        return mAccount;
    }

    /**
     * Checks whether the account is an Optimum Account.
     *
     * @param context: Any context
     * @return : return true if Optimum Account else false
     */
    @Keep
    public static boolean isOptimumAccount(Context context)
    {
        final LAccount account = getAccountInfo(context);

        // The comparison ignores case. An empty account has cust type "" and never matches.
        return (account != null) && "OPT".equalsIgnoreCase(account.getCustType());
    }

    /**
     * Gets the LineUpId.
     *
     * @param context: Any Context
     * @return : returns an LineUpId if available else returns empty String
     */
    @Keep
    public static String getLineUpId(Context context)
    {
        final LAccount account = getAccountInfo(context);

        return (account != null) ? account.getLineupId() : "";
    }

    /**
     * Gets the DeviceId.
     *
     * @param context: Any Context
     * @return:  returns an device id if available else returns empty String
     */
    @Keep
    public static String getDeviceId(Context context)
    {
        final LAccount account = getAccountInfo(context);

        return (account != null) ? account.getDeviceId() : "";
    }

	/**
	 * Resets the Account information stored in memory.
	 */
	@Keep
	public static void resetAccountInfo()
	{
		// The next read loads the account again from LaboxDataHandler.
		mAccount = null;
	}
}
