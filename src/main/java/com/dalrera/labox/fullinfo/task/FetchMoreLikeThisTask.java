/*
 * Requests programs similar to a given one and publishes the result body and HTTP code through
 * LibraryStub. start wraps a new task in createObservable. process marks the fetch as started,
 * calls the more-like-this URL with a query map built from the program id and module type, and
 * stores whatever comes back.
 */
package com.dalrera.labox.fullinfo.task;

import android.content.Context;
import android.util.Log;

import com.dalrera.labox.R;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.fullinfo.model.MoreLikeThisResponseEntity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class FetchMoreLikeThisTask extends BaseCallable<Void> {

    private final int mProgramId;
    private final String mModuleType;

    public static Subscription start(final Context context, final int id, final String type, final Subscriber subscriber) {
        return createObservable(new FetchMoreLikeThisTask(context, id, type), true, subscriber);
    }

    public FetchMoreLikeThisTask(Context context, int id, String moduleType)
    {
        super(context, FetchMoreLikeThisTask.class.getSimpleName());
        mProgramId = id;
        mModuleType = moduleType;
    }

    @Override
    protected Void process(Context context) throws IOException, ServerException, HttpException
    {
        Log.d(TAG, "Fetching More like this entities");
        LibraryStub.setMoreLikeThisFetchStarted();
        final String url = String.format("%s", addHost(context.getString(R.string.more_like_this_url)));
        final Call<MoreLikeThisResponseEntity> call = getHttpService().getMoreLikeThisInfo(url, getMoreLikeThisQueryMap(mProgramId, mModuleType));
        final Response<MoreLikeThisResponseEntity> response = call.execute();

        // Any status is stored. For a non-2xx reply Retrofit's body() is null, so the stored
        // response is null and the stored code shows the status.
        LibraryStub.setmMoreLikeThisResponse(response != null ? response.body() : null);
        LibraryStub.setmMoreLikeThisResponseCode(response.code());
        return null;
    }

    private Map<String, String> getMoreLikeThisQueryMap(int programId, String moduleType) {
        Map<String, String> moreLikeThisQueryMap = new HashMap<>();
        moreLikeThisQueryMap.put("homeId", "(CIDX)");
        moreLikeThisQueryMap.put("clientId",  Utils.getUserName());
        moreLikeThisQueryMap.put("lineupId", LaBoxConstants.LINE_UP_ID);
        moreLikeThisQueryMap.put("itemSubType", "program");
        moreLikeThisQueryMap.put("timezone", "America/New_York");
        // plantId is 1 when the current brand equals "OPT" ignoring case, and 2 for every other
        // brand.
        if (BrandsUtils.currentBrand.equalsIgnoreCase("OPT")) {
            moreLikeThisQueryMap.put("plantId", "1");
        } else {
            moreLikeThisQueryMap.put("plantId", "2");
        }
        // itemType is VOD only when moduleType is exactly "VOD" (case-sensitive) and VOD is
        // enabled. A null or different module type, or VOD being disabled, sends TV.
        if (moduleType != null && moduleType.equals("VOD") && Utils.isVodEnabled()) {
            moreLikeThisQueryMap.put("itemType", "VOD");
        } else {
            moreLikeThisQueryMap.put("itemType", "TV");
        }
        moreLikeThisQueryMap.put("itemId", String.valueOf(programId));
        return moreLikeThisQueryMap;
    }

    @Override
    protected void onFailure(Context context, Exception exception) {

    }
}
