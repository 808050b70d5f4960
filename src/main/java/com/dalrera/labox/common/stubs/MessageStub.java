package com.dalrera.labox.common.stubs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.util.BrandsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * This is a Stub class to maintain/store/update all the message Strings used across the app.
 */
@Keep
public class MessageStub
{
    /**
     * Config messages cached until reset(). They are always looked up with lowercased keys.
     */
    @Keep
    private static Map mMessages = null;

    /**
     * To get Message Map from the locally saved config messages.
     *
     * @param context: any Context
     * @return : A Map of Message
     */
    @Keep
    private synchronized static Map l_getMessages(Context context)
    {
        if (mMessages == null)
        {
            mMessages = LaboxDataHandler.get(context).getConfigMessages();
        }

        return mMessages;
    }

    /**
     * To save Default Configuration Messages.
     * NOTE: Only in case no config messages are saved yet.
     *
     * @param context Any Context
     */

    @Keep
    public static void saveDefaultConfigMsgs(Context context)
    {
        // Defaults are written only when no config messages are stored yet, so existing messages
        // are never overwritten.
        boolean isEmpty = LaboxDataHandler.get(context).isConfigMsgEmpty();

        // An empty default string saves nothing.
        String defaultMsgs = BrandsUtils.getConfigErrorMsgs();

        if (isEmpty && !TextUtils.isEmpty(defaultMsgs))
        {
            try
            {
                // Malformed default JSON is logged and skipped; no messages are saved in that
                // case.
                JsonObject object = new Gson().fromJson(defaultMsgs, JsonObject.class);
                LaboxDataHandler.get(context).saveConfigMessages(object);
            }
            catch (JsonSyntaxException e)
            {
                LCrashlyticsManager.logException(e);
                e.getMessage();
            }
        }
    }

    /**
     * To get Message based on keys and context.
     *
     * @param context : Any context
     * @param key:    key value representing the Message
     * @return String: Message
     */
    @Keep
    public static String getMessage(Context context, String key)
    {
        return getMessage(context, key, "");
    }

    /**
     * To get Message based on keys, context and defaultMessage
     *
     * @param context        : Any context
     * @param key            : key value representing the Message
     * @param defaultMessage : DefaultMessage, in case Message not found for Provided Key
     * @return : Mesage if available else DefaultMessage
     */

    @Keep
    public static String getMessage(Context context, String key, String defaultMessage)
    {
        // A null or empty key skips the map entirely and returns the default unchanged.
        if (TextUtils.isEmpty(key))
        {
            return defaultMessage;
        }

        // The key is lowercased before lookup, so callers may pass any case; only entries stored
        // under lowercase keys can ever be found.
        String message = (String) l_getMessages(context).get(key.toLowerCase());
        return (message != null) ? message : defaultMessage;
    }

    /**
     * To get Message based on keys, context and defaultMessage
     *
     * @param context   : Any context
     * @param key       : key value representing the Message
     * @param defaultId : Resource Id of DefaultMessage, in case Message not found for Provided Key
     * @return : Mesage if available else DefaultMessage
     */
    @Keep
    public static String getMessage(Context context, String key, int defaultId)
    {
        if (TextUtils.isEmpty(key))
        {
            // Both fallback paths resolve the resource through the given context, so it must be
            // able to load app strings.
            return context.getString(defaultId);
        }

        String message = (String) l_getMessages(context).get(key.toLowerCase());
        return (message == null) ? context.getString(defaultId) : message;
    }

	/**
	 * To reset Message Map stored in memory
	 */
	@Keep
	public synchronized static void reset()
	{
		mMessages = null;
	}

}
