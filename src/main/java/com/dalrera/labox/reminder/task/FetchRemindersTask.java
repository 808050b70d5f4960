/*
 * Downloads the current user's reminders from the notification service and stores the list in
 * ReminderStub. The set and delete tasks call start after each successful change, so the stored
 * list is reloaded from the server.
 */
package com.dalrera.labox.reminder.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.ReminderStub;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.reminder.task.pojo.Reminders;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;

import java.util.List;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The type Fetch reminders task.
 */
@Keep
public class FetchRemindersTask extends BaseCallable<Object> {
    /**
     * Start subscriber.
     *
     * @param context       the context
     * @return the subscriber
     */
    @Keep
    public static Subscriber start(Context context) {
        return BaseCallable.createObservable(new FetchRemindersTask(context), false, null);
    }

    /**
     * Instantiates a new Fetch reminders task.
     *
     * @param context the context
     */
    @Keep
    private FetchRemindersTask(Context context) {
        super(context, FetchRemindersTask.class.getSimpleName());
    }

    @Keep
    @Override
    @SneakyThrows
    protected Object process(Context context) {
        LCrashlyticsManager.logEvent(TAG, "FetchRemindersTask started");
        Utils.retrieveDeviceIdAndAccessToken(context);

        // When the brand config does not enable reminders ("true", ignoring case), nothing is
        // fetched, the stub is not touched and EmptyObject is returned.
        if (!"true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
            return EmptyObject.INSTANCE;
        }

        String url = addHost("api/notificationSvc/reminder");
        final Call<List<Reminders>> call = getHttpService().getAllReminders(url);
        // The call is synchronous; network errors escape as IOException through @SneakyThrows, and
        // non-2xx replies become a ServerException, so the stub is written only after a successful
        // response.
        Response<List<Reminders>> response = call.execute();
        if (!response.isSuccessful()) {
            LRqError error = parseError(response);
            throw new ServerException(error);
        }
        List<Reminders> reminders = response.body();
        new StringBuilder().append("Reminders retrieved, size:").append(reminders.size());
        // The whole response list is passed to the stub in a single call.
        ReminderStub.getInstance().setRemindersList(reminders);
        return EmptyObject.INSTANCE;
    }

    @Keep
    @Override
    protected void onFailure(Context context, Exception e) {

    }
}
