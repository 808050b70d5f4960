/*
 * Removes the reminder for one guide airing on the notification service, then refreshes the
 * reminder list. start wraps a new task in BaseCallable.createObservable. process then sends a
 * blocking Retrofit request built from the airing's reminder request map, the username and the
 * reminder id held in ReminderStub. After a successful delete the id is dropped from ReminderStub
 * before FetchRemindersTask reloads the list from the server.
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
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.Map;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The type Delete reminder task.
 */
@Keep
public class DeleteReminderTask extends BaseCallable<Object> {

    /**
     * Start subscriber.
     *
     * @param context       the context
     * @param mAiring       the airing
     * @param resourceSubscriber the subscriber
     * @return the subscriber
     */
    @Keep
    public static Subscriber start(Context context, GuideProgramAirings mAiring, Subscriber resourceSubscriber) {
        // The subscriber is cast to ResourceSubscriber, so a caller must pass one or null, or the
        // cast throws ClassCastException; the more-info bean is always null.
        return BaseCallable.createObservable(new DeleteReminderTask(context, null, mAiring), true, (ResourceSubscriber) resourceSubscriber);
    }

    @Keep
    private final GuideProgramAirings mAiring;

    /**
     * Instantiates a new Delete reminder task.
     *
     * @param context the context
     * @param mAiring the airing
     */
    @Keep
    private DeleteReminderTask(Context context, LinearMoreInfoBean mMoreInfoBean, GuideProgramAirings mAiring) {
        super(context, DeleteReminderTask.class.getSimpleName());
        this.mAiring = mAiring;
    }

    @Keep
    @Override
    @SneakyThrows
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "deleteReminderTask started");
        Utils.retrieveDeviceIdAndAccessToken(context);

        // The brand config flag is compared with "true" ignoring case; any other value, null
        // included, ends the task here with a null result and no request.
        if (!"true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
            return null;
        }

        String url = addHost("api/notificationSvc/reminder");
        Map<String, Object> requestMap = null;
        String reminderId = null;

        if (mAiring != null) {
            requestMap = LaboxNotificationManager.getReminderFCMRequest(context, Utils.castEntityClass(mAiring), false);
            // The reminder id is looked up by the airing id turned into a string, so an airing
            // with id 42 looks up "42".
            reminderId = ReminderStub.getInstance().getReminderId(String.valueOf(mAiring.getId()));
        }
        String username = Utils.getUserName();
        // With no airing or no username, nothing is sent and the task still returns EmptyObject.
        if (requestMap == null || TextUtils.isEmpty(username)) {
            return EmptyObject.INSTANCE;
        }

        requestMap.put("username",username);
        requestMap.put("reminderId",reminderId);

        final Call<?> call = getHttpService().deleteReminder(url, requestMap);
        // execute() blocks and can throw IOException, which @SneakyThrows lets escape process
        // undeclared; a non-2xx status becomes a ServerException carrying the parsed error.
        Response response = call.execute();
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }
        // The local entry is removed only after the server confirms the delete, and the fetch then
        // reloads the list from the server.
        ReminderStub.getInstance().deleteReminder(reminderId);
        FetchRemindersTask.start(context);
        return EmptyObject.INSTANCE;
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {

    }
}
