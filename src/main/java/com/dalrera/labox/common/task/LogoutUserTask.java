/*
 * Logs the user out on the server. getUrl joins the host to the logout path from a string
 * resource, and process runs the request synchronously and returns the raw response. A non-success
 * status or a transport error is rethrown as it is to the base task. onFailure does nothing, so
 * this task does no local cleanup after a failed logout.
 */
package com.dalrera.labox.common.task;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class LogoutUserTask extends BaseCallable<Response<ResponseBody>> {

    @Keep
    private LogoutUserTask(Context context) {
        super(context, LogoutUserTask.class.getSimpleName());
    }

    @Keep
    public static Subscriber startTask(Context context, Subscriber subscriber) {
        // The subscriber is cast to ResourceSubscriber, so callers must pass one or null; true is
        // the setDefaultSchedulers flag that FCMRegistrationTask sets to false.
        return createObservable(new LogoutUserTask(context), true, (ResourceSubscriber) subscriber);
    }

    @Keep
    @Override
    protected Response process(Context context) {
        String url = getUrl(context);

        Call<ResponseBody> callable = getHttpService().logoutUser(url);
        Response<ResponseBody> response = null;
        try {
            response = callable.execute();
            if (!response.isSuccessful()) {
                LRqError error = parseError(response);
                throw new ServerException(error);
            }
        } catch (Exception e) {
            // Non-success codes arrive here as a ServerException built from the parsed error body
            // and leave unchanged through sneakyThrow.
            throw sneakyThrow(e);
        }
        return response;

    }

    @Override
    @Keep
    protected void onFailure(Context context, Exception e) {

    }

    @Keep
    private String getUrl(Context context) {
        StringBuilder urls = new StringBuilder(context.getString(R.string.logout_url));
        // Formatting with "%s" gives the same text that addHost returned.
        urls = new StringBuilder(String.format("%s", addHost(urls.toString())));
        return urls.toString();
    }

    // rethrows the given exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
