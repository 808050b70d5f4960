/*
 * Fetches the cast list of a program and publishes it through LibraryStub. start wraps a new task
 * in createObservable. process marks the fetch as started, requests the casting URL synchronously,
 * and throws ServerException on a non-2xx status, so only successful replies update the stored
 * body and code.
 */
package com.dalrera.labox.fullinfo.task;

import android.content.Context;
import android.util.Log;

import com.dalrera.labox.R;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.fullinfo.model.CastingResponseEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class FetchProgramCastingInfoTask extends BaseCallable<Void> {

    private final int mId;

    public static Subscription start(final Context context, final int id, final Subscriber subscriber) {
        return createObservable(new FetchProgramCastingInfoTask(context, id), true, subscriber);
    }

    public FetchProgramCastingInfoTask(Context context, int id)
    {
        super(context, FetchProgramCastingInfoTask.class.getSimpleName());
        mId = id;
    }

    @Override
    protected Void process(Context context) throws IOException, ServerException, HttpException
    {
        Log.d(TAG, "Fetching Program-casting entities");
        LibraryStub.setProgramCastingInfoFetchStarted();
        // Example: id 42 gives <casting host URL>/42/casting.
        final String url = String.format("%s/%s/%s", addHost(context.getString(R.string.casting_url)), mId, "casting");
        final Call<ArrayList<CastingResponseEntity>> call = getHttpService().getCastingInfo(url);
        final Response<ArrayList<CastingResponseEntity>> response = call.execute();

        if (!response.isSuccessful())
        {
            final LRqError error = parseError(response);
            throw new ServerException(error);
        }
        // The body is stored as received and the code as a string, the same form the
        // other-showings task uses for its code.
        LibraryStub.setmCastingResponse(response.body());
        LibraryStub.setmCastingResponseCode(String.valueOf(response.code()));
        return null;
    }

    @Override
    protected void onFailure(Context context, Exception exception) {

    }
}
