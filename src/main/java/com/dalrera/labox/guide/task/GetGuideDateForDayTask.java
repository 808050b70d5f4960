/*
 * Downloads one day of guide data for all channels as a stream and feeds it into the database
 * through LGuideDBInserter. process builds the "channel/range" URL and requests that day's window.
 * It then hands the body's byte stream to the inserter, which parses and inserts before process
 * returns the body. The inserter catches its own parsing errors and reports them through Utils
 * flags. Only request and server errors reach the subscriber.
 */
package com.dalrera.labox.guide.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

@Keep
public class GetGuideDateForDayTask extends BaseCallable<ResponseBody> {

    @Keep()
    private int mProgramDownloadedDay;
    /**
     * Always equal to mProgramDownloadedDay; the value 0 turns on the inserter's channel-list
     * check.
     */
    @Keep()
    private int mCurrFetchingDay;

    @Keep()
    private GetGuideDateForDayTask(Context context, int programDownloadedDay) {
        super(context, GetGuideDateForDayTask.class.getSimpleName());
        mProgramDownloadedDay = programDownloadedDay;
        mCurrFetchingDay = programDownloadedDay;
    }

    @Keep()
    public static Subscriber startTask(Context context, int programDownloadedDay, Subscriber callback) {
        return BaseCallable.createObservable(new GetGuideDateForDayTask(context, programDownloadedDay), true, (ResourceSubscriber) callback);
    }

    @Keep()
    @Override
    protected ResponseBody process(Context context) {
        try {
            LCrashlyticsManager.logEvent(TAG, "GetGuideDataForDayTask Started");

            Utils.retrieveDeviceIdAndAccessToken(context);
            {
                String urlFormat = "%s/%s/%s";
                String guideStr = context.getString(R.string.guide_url);
                String guideUrl = addHost(guideStr);
                String url = String.format(urlFormat, guideUrl, LaBoxConstants.LINE_UP_ID, "channel/range");

                Response<ResponseBody> response = getHttpService().getGuideProgramDataStream(url, getGuideQueryMap(mProgramDownloadedDay)).execute();

                if (!response.isSuccessful()) {
                    LRqError error = parseError(response);
                    throw new ServerException(error);
                }
                // Day 0 passes true, so after a parse without error the inserter calls
                // checkAndUpdateChannelList with every parsed channel position.
                LGuideDBInserter inserter = new LGuideDBInserter(context, mCurrFetchingDay == 0 ? true : false);
                // On the normal path this returns only after the inserter's worker thread has
                // stored every batch; the inserter also closes the reader over this stream.
                inserter.process(response.body().byteStream());
                // The returned body has already been read to its end by the inserter.
                return response.body();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Keep()
    private Map getGuideQueryMap(Integer day) {
        // Both window edges use the same day string, covering 00:00:00 to 23:59:59 of that day
        // before conversion to UTC.
        String timeStr = Utils.getDate(day);
        Map guideQueryMap = new HashMap();

        guideQueryMap.put("beginWindow", DateNTimeUtils.convertCurrentTimeToUTC(timeStr + "T000000Z"));
        guideQueryMap.put("endWindow", DateNTimeUtils.convertCurrentTimeToUTC(timeStr + "T235959Z"));
        return guideQueryMap;
    }

    @Keep()
    @Override
    protected void onFailure(Context context, Exception e) {

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
