/*
 * Fetches the other airings of a program and publishes them, after filtering, through LibraryStub.
 * start wraps a new task in createObservable. process marks the fetch as started, requests the
 * program URL synchronously, and throws ServerException on a non-2xx status; otherwise it stores
 * the filtered list and the HTTP code as a string. Entries to drop are collected in a separate
 * list and removed in one pass after the loop, so the list is never changed while it is being
 * iterated.
 */
package com.dalrera.labox.fullinfo.task;

import android.content.Context;
import android.util.Log;

import com.dalrera.labox.R;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class FetchOtherShowingTask extends BaseCallable<Void> {

    private final int mProgramId;
    /**
     * Airing currently shown, possibly null. When it is present, its callsign must be non-null,
     * and its channel positions must be non-empty whenever an entry shares its callsign.
     */
    private final LinearMoreInfoBean mInfoBean;

    public static Subscription start(final Context context, final int id, LinearMoreInfoBean moreInfoBean, final Subscriber subscriber) {
        return createObservable(new FetchOtherShowingTask(context, id, moreInfoBean), true, subscriber);
    }

    public FetchOtherShowingTask(Context context, int id, LinearMoreInfoBean linearMoreInfoBean)
    {
        super(context, FetchOtherShowingTask.class.getSimpleName());
        mProgramId = id;
        mInfoBean = linearMoreInfoBean;
    }

    @Override
    protected Void process(Context context) throws IOException, ServerException, HttpException
    {
        Log.d(TAG, "Fetching other showings entities");
        LibraryStub.setOtherShowingFetchstarted();
        final String url = getUrl(context);
        final Call<ArrayList<OtherShowingResponseEntity>> call = getHttpService().getOtherShowingsInfo(url);
        final Response<ArrayList<OtherShowingResponseEntity>> response = call.execute();

        if (!response.isSuccessful())
        {
            final LRqError error = parseError(response);
            throw new ServerException(error);
        }

        ArrayList<OtherShowingResponseEntity> otherShowingInfo = response.body();
        // A null body skips filtering and is stored as null alongside the code.
        if (otherShowingInfo != null) {
            ArrayList<OtherShowingResponseEntity> tempOtherShowing = new ArrayList<OtherShowingResponseEntity>();
            List<Integer> otherShowingsIds = new ArrayList<>();
            for (OtherShowingResponseEntity oth : otherShowingInfo) {

                if (oth.getId() != null) {
                    // Only the first entry for each id survives; later entries with an id already
                    // seen are queued for removal. For example, ids 7, 7, 9 queue the second 7.
                    // Entries with a null id skip this check.
                    if (!otherShowingsIds.contains(oth.getId()))
                        otherShowingsIds.add(oth.getId());
                    else if (otherShowingsIds.size() > 0 && otherShowingsIds.contains(oth.getId())) {
                        tempOtherShowing.add(oth);
                    }
                }

                // Past airings are dropped unless their type is VOD (compared ignoring case).
                if (oth.isPastProgram() && !"VOD".equalsIgnoreCase(oth.getType()))
                    tempOtherShowing.add(oth);

                if (mInfoBean != null && mInfoBean.getCallsign().equals(oth.getCallsign())) {
                    // Entries on the bean's channel take the bean's first channel position; this
                    // also happens to entries already queued for removal.
                    oth.setChannelPosition(mInfoBean.getChannelPositions().get(0));
                }

                // An entry with the same start time and callsign as the bean is removed, which
                // keeps the bean's own airing out of the list.
                if (mInfoBean != null && oth.getStartTime() == mInfoBean.getStartTime() &&
                        mInfoBean.getCallsign().equals(oth.getCallsign()))
                    tempOtherShowing.add(oth);
            }

            // removeAll drops every element that equals a queued entry, so queuing the same entry
            // twice does no harm.
            otherShowingInfo.removeAll(tempOtherShowing);
            otherShowingsIds.clear();
        }
        LibraryStub.setmOtherShowingInfo(otherShowingInfo);
        LibraryStub.setmOtherShowingsResponseCode(String.valueOf(response.code()));
        return null;
    }

    private String getUrl(final Context context)
    {
        // With VOD enabled the path ends in alsoAvailableOn, otherwise in airings, e.g. <guide
        // host URL>/<LINE_UP_ID>/program/42/airings.
        if (Utils.isVodEnabled()) {
            return String.format("%s/%s/%s/%s/%s",
                    addHost(context.getString(R.string.guide_url)),
                    LaBoxConstants.LINE_UP_ID,
                    "program",
                    mProgramId,
                    "alsoAvailableOn");
        } else {
            return String.format("%s/%s/%s/%s/%s",
                    addHost(context.getString(R.string.guide_url)),
                    LaBoxConstants.LINE_UP_ID,
                    "program",
                    mProgramId,
                    "airings");
        }
    }

    @Override
    protected void onFailure(Context context, Exception exception) {

    }
}
