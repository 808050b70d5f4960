/*
 * Fetches the episodes of a series for a full-info screen and publishes the filtered list through
 * LibraryStub's static setters. start wraps a new task in createObservable for the given
 * subscriber. process then sets the fetch-started flag, requests the series URL synchronously with
 * call.execute, and throws ServerException on a non-2xx status; otherwise it stores the response
 * code and the filtered list. The filter tags each entry with a program type taken from the bean,
 * keeps every VOD entry, and keeps other entries only when they are upcoming or airing now,
 * leaving out the program the bean describes.
 */
package com.dalrera.labox.fullinfo.task;

import android.content.Context;
import android.util.Log;

import com.dalrera.labox.R;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;

public class FetchMoreEpisodesTask extends BaseCallable<Void> {

    /**
     * Series id placed in the request path.
     */
    private final int mShowcardId;
    /**
     * Program being shown, possibly null; used to tag each episode's type and to keep that same
     * program out of the list.
     */
    private final LinearMoreInfoBean mInfoBean;

    public static Subscription start(final Context context, LinearMoreInfoBean moreInfoBean, final int id, final Subscriber subscriber) {
        return createObservable(new FetchMoreEpisodesTask(context, id, moreInfoBean), true, subscriber);
    }

    public FetchMoreEpisodesTask(Context context, int id, LinearMoreInfoBean moreInfoBean)
    {
        super(context, FetchMoreEpisodesTask.class.getSimpleName());
        mShowcardId = id;
        mInfoBean = moreInfoBean;
    }

    @Override
    protected Void process(Context context) throws IOException, ServerException, HttpException
    {
        Log.d(TAG, "Fetching more episodes entities");
        LibraryStub.setMoreEpisodesFetchStarted();
        final String url = getUrl(context, mShowcardId);
        final Call<ArrayList<MoreEpisodesResponseEntity>> call = getHttpService().moreEpisodesResponse(url);
        final Response<ArrayList<MoreEpisodesResponseEntity>> response = call.execute();

        // On a failed status the exception is thrown before either setter below runs, so this task
        // does not update the stored response or code.
        if (!response.isSuccessful())
        {
            final LRqError error = parseError(response);
            throw new ServerException(error);
        }

        ArrayList<MoreEpisodesResponseEntity> filteredFutureMoreEpisodes = null;
        if(response != null)
        {
            filteredFutureMoreEpisodes = filterForFutureMoreEpisodesResponse(response, mInfoBean);
        }

        LibraryStub.setmMoreEpisodesResponseCode(response.code());
        LibraryStub.setmMoreEpisodesResponse(filteredFutureMoreEpisodes);
        return null;
    }

    private ArrayList<MoreEpisodesResponseEntity> filterForFutureMoreEpisodesResponse(Response<ArrayList<MoreEpisodesResponseEntity>> moreEpisodesResponse,
                                                                                      LinearMoreInfoBean mInfoBean) {
        ArrayList<MoreEpisodesResponseEntity> filteredFutureMoreEpisodes = new ArrayList<>();
        // A null or empty body yields an empty list rather than null, so a successful response
        // always stores a non-null list.
        if (moreEpisodesResponse.body() != null && !moreEpisodesResponse.body().isEmpty()) {
            for (MoreEpisodesResponseEntity moreEpisodesBean : moreEpisodesResponse.body()) {

                // The first non-null of program type, show type and sub type on the bean is copied
                // onto each entry. With no bean, or with all three null, the entry's type is left
                // as received.
                if (mInfoBean != null && mInfoBean.getProgramType() != null)
                    moreEpisodesBean.setFullInfoProgramType(mInfoBean.getProgramType());
                else if (mInfoBean != null && mInfoBean.getShowType() != null)
                    moreEpisodesBean.setFullInfoProgramType(mInfoBean.getShowType());
                else if (mInfoBean != null && mInfoBean.getSubType() != null)
                    moreEpisodesBean.setFullInfoProgramType(mInfoBean.getSubType());

                // VOD entries (type compared ignoring case) skip the time and id checks and are
                // always kept.
                if (moreEpisodesBean.getType().equalsIgnoreCase("VOD")) {
                    filteredFutureMoreEpisodes.add(moreEpisodesBean);
                } else {

                    if (moreEpisodesBean.getEpisodeInfo() == null) {
                        // A missing episode info is replaced by one with season 0 and number 0, so
                        // the title lookup in the log line below has an object to read.
                        moreEpisodesBean.setEpisodeInfo(new GuideProgramEpisodeInfoBean());
                        moreEpisodesBean.getEpisodeInfo().setSeason(0);
                        moreEpisodesBean.getEpisodeInfo().setNumber(0);
                    }

                    // Example: with now at 1,000 ms, an entry starting at 2,000 is kept, while one
                    // starting at 500 is dropped unless isCurrentProgram is true.
                    if ((System.currentTimeMillis() < moreEpisodesBean.getStartTime()) || moreEpisodesBean.isCurrentProgram()) {

                        // An entry whose id equals the bean's id is dropped without a log line,
                        // even when it is upcoming.
                        if (mInfoBean == null || mInfoBean.getId() != moreEpisodesBean.getId()) { // Remove mInfoBean from more episodes tab

                            filteredFutureMoreEpisodes.add(moreEpisodesBean);
                        }
                    } else {
                        Logger.i(" Removed past or current one " + moreEpisodesBean.getEpisodeInfo().getTitle());
                    }
                }

            }
        }
        Logger.i("After Filter size filteredFutureMoreEpisodes:" + filteredFutureMoreEpisodes.size());
        return filteredFutureMoreEpisodes;
    }

    private String getUrl(final Context context, final int showcardId)
    {
        Logger.i("getMoreEpisodesAPIUrl", "id===>" + showcardId);

        if (Utils.isVodEnabled()) {
            // Example: with VOD enabled and id 42, the URL reads <guide host
            // URL>/<LINE_UP_ID>/series/42/episodes/alsoAvailableOn; without VOD the last segment
            // is just episodes.
            return String.format(
                    "%s/%s/%s/%s/%s",
                    addHost(context.getString(R.string.guide_url)),
                    LaBoxConstants.LINE_UP_ID,
                    "series",
                    showcardId,
                    "episodes/alsoAvailableOn"
            );
        } else {
            return String.format(
                    "%s/%s/%s/%s/%s",
                    addHost(context.getString(R.string.guide_url)),
                    LaBoxConstants.LINE_UP_ID,
                    "series",
                    showcardId,
                    "episodes"
            );

        }
    }

    @Override
    protected void onFailure(Context context, Exception exception) {

    }
}
