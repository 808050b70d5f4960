/*
 * Creates a reminder for one guide airing on the notification service, stores the returned
 * reminder in ReminderStub and starts FetchRemindersTask to reload the list. start builds the task
 * and runs it through BaseCallable.createObservable. process makes the blocking request and
 * returns the created Reminders object as its result. Failed requests raise exceptions, and
 * onFailure sends ServerException messages to OmnitureData error tracking.
 */
package com.dalrera.labox.reminder.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.reminder.LaboxNotificationManager;
import com.dalrera.labox.reminder.task.pojo.Reminders;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.Map;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The type Set reminder task.
 */
@Keep
public class SetReminderTask extends BaseCallable<Object> {

    /**
     * Start subscriber.
     *
     * @param context       the context
     * @param mAiring       the information
     * @param resourceSubscriber the subscriber
     * @return the subscriber
     */
    @Keep
    public static Subscriber start(Context context, GuideProgramAirings mAiring, Subscriber resourceSubscriber) {
        // The subscriber must be a ResourceSubscriber or null, or the cast throws
        // ClassCastException.
        return BaseCallable.createObservable(new SetReminderTask(context, null, mAiring), true, (ResourceSubscriber) resourceSubscriber);
    }

    @Keep
    private final GuideProgramAirings mAiring;

    /**
     * Instantiates a new Set reminder task.
     *
     * @param context  the context
     * @param mAiring the information
     */
    @Keep
    private SetReminderTask(Context context, LinearMoreInfoBean mMoreInfoBean, GuideProgramAirings mAiring) {
        super(context, SetReminderTask.class.getSimpleName());
        this.mAiring = mAiring;
    }


    @Keep
    @Override
    @SneakyThrows
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "setReminderTask started");
        Utils.retrieveDeviceIdAndAccessToken(context);

        // If the brand config flag is not "true", ignoring case, no request is made and
        // EmptyObject is returned.
        if (!"true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
            return EmptyObject.INSTANCE;
        }

        String url = addHost("api/notificationSvc/reminder");
        Map<String, Object> requestMap = null;
        if (mAiring != null) {
            // Passes true where DeleteReminderTask passes false to the same request builder; with
            // no airing the map stays null.
            requestMap = LaboxNotificationManager.getReminderFCMRequest(context, Utils.castEntityClass(mAiring), true);
        }

        final Call<Reminders> call = getHttpService().setReminder(url, requestMap);
        Response<Reminders> response = call.execute();
        if (!response.isSuccessful()) {
            // A 400 reply is thrown as Retrofit's HttpException without parsing the error body, so
            // onFailure, which handles only ServerException, does not track it; other failures
            // become a ServerException.
            if ( 400 == response.code() ){
                throw new HttpException(response);
            }

            LRqError error = parseError(response);
            throw new ServerException(error);
        }

        // The created reminder is stored before the refresh starts, and the same body is the
        // task's result.
        ReminderStub.getInstance().addToReminderList(response.body());
        FetchRemindersTask.start(context);
        return response.body();
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {
        if (e != null && e instanceof ServerException) {
            LRqError errorRequest = ((ServerException) e).getErrorResponse();
            String orgMsg = errorRequest.getMessage();
            String newMsg = orgMsg;

            if (!TextUtils.isEmpty(orgMsg)) {
                // First each literal backslash followed by n becomes CR LF, then the regex turns
                // each line feed that has no CR before it into CR LF; both a backslash-n pair and
                // a bare line feed end as CR LF, and an existing CR LF pair is left as it is.
                orgMsg = orgMsg.replace("\\n", "\r\n");
                newMsg = orgMsg;
            }
            newMsg = newMsg.replaceAll("(?<!\r)\n", "\r\n");

            String event_idKeys[] = {
                    "event.internalcode",
                    "event.internalmsg",
                    "event.externalcode",
                    "event.externalmsg"};

            // Values pair with the keys by index: the status as internal code, the raw message as
            // internal message, an empty external code and the normalized message as external
            // message.
            String event_idValues[] = {errorRequest.getStatus(),
                    errorRequest.getMessage().toString(), "", newMsg};

            OmnitureData.errorTrackingWithContextData(event_idKeys, event_idValues,
                    "guide", "",
                    "Guide");
        }
    }
}
