/*
 * Moves log strings from whichever thread calls sendLog onto the main thread before handing them
 * to the application's IOTVLogProvider. Each string is wrapped in a Message with code 1 and queued
 * on a Handler bound to the main Looper.
 */
package dorsafen.otv.sdk.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

@Keep
public class LogDispatcher
{
    @Keep
    private IOTVLogProvider mLogProvider = null;
    @Keep
    private LogMessageHandler mMessageHandler = new LogMessageHandler(Looper.getMainLooper());

    @Keep
    public LogDispatcher(IOTVLogProvider logProvider)
    {
        mLogProvider = logProvider;
    }

    /* Delivers queued log messages to the log provider. */
    @Keep
    class LogMessageHandler extends Handler
    {
        LogMessageHandler(Looper looper)
        {
            super(looper);
        }
        @Override
        @Keep
        public void handleMessage(Message message)
        {
            // Only code 1, the one sendLog uses, is delivered; any other message is dropped.
            if (message.what == 1)
            {
                mLogProvider.logMessage((String) message.obj);
            }
        }
    }

    @Keep
    public void sendLog(String message)
    {
        Message m = Message.obtain(mMessageHandler, 1, message);
        mMessageHandler.sendMessage(m);
    }
}
