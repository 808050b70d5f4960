/*
 * Returns the guide airings of one channel from a given time onward, downloading them first when
 * the caller says they are not yet stored. startTask builds the task with the channel number,
 * start time and availability flag, then passes it to createObservable with the subscriber. On the
 * download path, process asks the channel list endpoint for that one channel over a window from a
 * lookback start to a far end, and stores each returned channel's airings. Both paths then read
 * the airings back from the database. Any failure, including a non-2xx reply, is rethrown
 * unchanged.
 */
package com.dalrera.labox.guide.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.task.pojo.LRqGuideChannel;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.ResourceSubscriber;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

@Keep
public class GetChannelGuideDataTask extends BaseCallable<List<GuideProgramAirings>> {

    /**
     * When true, process skips the network and only reads the database.
     */
    @Keep()
    private boolean mIsDataAvailable;
    @Keep()
    private final Integer mChannelNumber;
    /**
     * Passed to fetchAiringsFromTime as the lower time bound of the airings returned.
     */
    @Keep()
    private final long mTimeInMs;

    @Keep()
    private GetChannelGuideDataTask(Context context, Integer channelNumber, long timeInMs, boolean isProgramDataAvailable) {
        super(context, GetChannelGuideDataTask.class.getSimpleName());
        mChannelNumber = channelNumber;
        mTimeInMs = timeInMs;
        mIsDataAvailable = isProgramDataAvailable;
    }

    @Keep()
    public static Disposable startTask(Context context, Integer channelNumber, long timeInMs, boolean isProgramDataAvailable, Subscriber callback) {
        return (Disposable) BaseCallable.createObservable(new GetChannelGuideDataTask(context, channelNumber, timeInMs, isProgramDataAvailable), true, (ResourceSubscriber) callback);
    }


    @Keep()
    @Override
    protected List<GuideProgramAirings> process(Context context) {
        try {
            LCrashlyticsManager.logEvent(TAG, "GetChannelGuideDataTask Started");

            Utils.retrieveDeviceIdAndAccessToken(context);
            if (!mIsDataAvailable) {
                String url = getUrl(context);

                Response<List<LRqGuideChannel>> response = getHttpService().getGuideProgramData(url, getChannelGuideQueryMap(mChannelNumber)).execute();
                if (!response.isSuccessful()) {
                    LRqError error = parseError(response);
                    throw new ServerException(error);
                }
                List<LRqGuideChannel> channels = response.body();
                // The reply is a list, and each channel in it has its airings inserted by a
                // separate call.
                for (LRqGuideChannel channel : channels) {
                    LaboxDataHandler.get(context).insertChannelAirings(channel);
                }
            }

            // Reached on both paths, so the result always comes from the database, not from the
            // response.
            return LaboxDataHandler.get(context).fetchAiringsFromTime(mChannelNumber, mTimeInMs);

        } catch (Throwable e) {
            // Catching Throwable covers both the checked IOException from execute and the
            // ServerException; sneakyThrow passes either on without wrapping.
            throw sneakyThrow(e);
        }
    }

    @Keep()
    private Map getChannelGuideQueryMap(int channelNumber) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Utils.locale);
        Calendar currentTime = Calendar.getInstance();
        // The begin window is now minus the configured lookback in seconds; for example, a
        // lookback of 7200 at 14:00:00 local time gives 12:00:00 before the UTC conversion.
        currentTime.add(Calendar.SECOND, -(Utils.parseInteger(BrandsUtils.getConfig().getStart_over_lookback_window_max())));
        String beginWindowStr = formatter.format(currentTime.getTime());
        // The end window is the last second of the day that Utils.getDate returns for 11.
        String endWindowStr = Utils.getDate(11) + "T235959Z";
        Map guideQueryMap = new HashMap();

        guideQueryMap.put("beginWindow", Utils.convertCurrentTimeToUTC(beginWindowStr, "yyyyMMdd'T'HHmmss'Z'"));
        guideQueryMap.put("endWindow", Utils.convertCurrentTimeToUTC(endWindowStr, "yyyyMMdd'T'HHmmss'Z'"));
        guideQueryMap.put("channels", String.valueOf(channelNumber));
        return guideQueryMap;
    }

    @Keep()
    private String getUrl(Context context) {
        String urlFormat = "%s/%s/%s";
        String guideStr = context.getString(R.string.guide_url);
        String guideUrl = addHost(guideStr);
        // Uses the constant LaBoxConstants.LINE_UP_ID, not the account lineup id that
        // FetchChannelsTask reads.
        String url = String.format(urlFormat, guideUrl, LaBoxConstants.LINE_UP_ID, "channel/list");
        return url;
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
