/*
 * Runs on the given Looper's thread and appends any OTVEvent carried in msg.obj to a shared
 * timeline list. It locks the list while adding, so other code that synchronizes on the same list
 * sees consistent contents. The list is held weakly; once it has been collected, incoming events
 * are logged and dropped. Messages whose obj is not an OTVEvent are ignored.
 */
package dorsafen.otv.sdk.statistics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;
import java.util.List;

import dorsafen.otv.sdk.OTVLog;

@Keep
class TimelineMessageHandler extends Handler {
    @Keep
    private final WeakReference mTimeLineItemList;

    @Keep
    TimelineMessageHandler( Looper looper, List timeLineItemList ) {
        super( looper );
        mTimeLineItemList = new WeakReference( timeLineItemList );
    }

    @Keep
    @Override
    public void handleMessage( Message msg ) {
        Object object = msg.obj;
        if( object instanceof OTVEvent )
        {
            OTVEvent event = (OTVEvent)object;
            List list = (List)mTimeLineItemList.get();
            if( list != null )
            {
                // The lock is the list object itself, so readers must synchronize on the same
                // list.
                synchronized( list )
                {
                    list.add( event );
                }
            }
            else
            {
                OTVLog.w( "TimelineMsgHandler", "Timeline discarded: " + event.toString() );
            }
        }
    }
}
