package com.dalrera.labox.home.task;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.AccountStub;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.search.model.ProgramEntity;
import com.dalrera.labox.http.base.BaseCallable;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.ondemand.presentation.model.RecommendationEntity;
import com.dalrera.labox.util.DeviceUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.reactivestreams.Subscriber;

import retrofit2.Response;

/**
 * This background asynchronous task is responsible to fetch the recommended entities based on the type of Recommendations.
 * The list of recommended entities is handed to {@link LibraryStub}.
 */
@Keep
public class FetchRecommendedProgramsTask extends BaseCallable<Object> {

    /**
     * This is fixed at construction, so a single run uses the same mode for the in-progress flag,
     * the recoType parameter and the LibraryStub setter that receives the result.
     */
    @Keep
    private final boolean mbFetchVodRecommendations;

    /**
     * Starter method - requires a {@link Context}.
     *
     * @param _context Mandatory Android context.
     */
    @Keep
    public static Subscriber start(@NonNull Context _context, boolean _fetchVodRecommendations, @NonNull Subscriber subscriber) {

        FetchRecommendedProgramsTask fetchRecommendedProgramsTask = new FetchRecommendedProgramsTask(_context, _fetchVodRecommendations);
        return BaseCallable.createObservable(fetchRecommendedProgramsTask, true, (ResourceSubscriber) subscriber);
    }

    /**
     * In a non-static, internal constructor define the exact name of your task and log tag in proguard.
     *
     * @param _context Android context.
     */
    @Keep
    protected FetchRecommendedProgramsTask(@NonNull Context _context, boolean _fetchVodRecommendations) {

        super(_context, FetchRecommendedProgramsTask.class.getSimpleName());
        mbFetchVodRecommendations = _fetchVodRecommendations;
    }

    /**
     * Runs on an internal (non UI) thread: fetches the recommended programs and hands them to {@link LibraryStub}.
     *
     * @param _context Android context.
     * @return {@link BaseCallable.EmptyObject#INSTANCE}.
     */
    @Keep
    @Override
    @SneakyThrows
    protected Object process(@NonNull Context _context) {

        LCrashlyticsManager.logEvent(TAG, "fetchRecommendedProgramsTask started");

        Utils.retrieveDeviceIdAndAccessToken(_context);

        if (mbFetchVodRecommendations) {
            LibraryStub.setIsFetchingVODRecommendationsInProgress();
        } else {
            LibraryStub.setIsFetchingHomeRecommendationsInProgress();
        }

        String url = addHost(_context.getString(R.string.recommendation_url));
        Map<String, String> params = getParams(_context);

        Response<RecommendationEntity> response = getHttpService().getRecommendation(url, params).execute();
        if (response.isSuccessful()) {
            RecommendationEntity recommendationEntity = response.body();

            // A missing body, payload or program list is reported as success with a null list.
            if (recommendationEntity != null && recommendationEntity.getPayload() != null && recommendationEntity.getPayload().getPrograms() != null) {
                List<ProgramEntity> programs = recommendationEntity.getPayload().getPrograms();

                for(ProgramEntity program : programs)
                    program.setOmnitureRailsItemName("recommendations");

                // Each program is tagged "recommendations" for analytics before being handed on.
                saveProgramStatus(true, programs);
            } else {
                saveProgramStatus(true, null);
            }
        } else {
            LRqError err = parseError(response);
            // A non-2xx response is thrown, so nothing is reported from this path.
            throw new ServerException(err);
        }
        return BaseCallable.EmptyObject.INSTANCE;
    }

    @Keep
    private Map<String,String> getParams(@NonNull Context _context){
        Map<String, String> options = new HashMap<>();
        options.put("homeId", "(CIDX)");
        options.put("clientId", Utils.getUserName());
        options.put("lineupId", LaBoxConstants.LINE_UP_ID);
        options.put("timezone", DeviceUtils.getCurrentTimeZone());
        // plantId is "1" when AccountStub.isOptimumAccount is true, and "2" otherwise.
        options.put("plantId", AccountStub.isOptimumAccount(_context) ? "1" : "2");
        // A VOD run always asks for "VOD". A home run asks for "TVVOD" if VOD is enabled, and "TV"
        // otherwise.
        options.put("recoType", mbFetchVodRecommendations ? "VOD" : (Utils.isVodEnabled() ? "TVVOD" : "TV"));
        // At most 20 recommendations are requested per call.
        options.put("recordCount", "20");

        return options;
    }

    @Keep
    private void saveProgramStatus(boolean _success, List<ProgramEntity> _programs ){
        // The result goes to the VOD or the home recommendations according to the mode chosen at
        // construction.
        if(mbFetchVodRecommendations){
            LibraryStub.setVODRecommendations(_success, _programs);
        }else{
            LibraryStub.setHomeRecommendations(_success, _programs);
        }
    }

    /**
     * This method handles failure cases.
     *
     * @param _context   Android context.
     * @param _Exception Exception raised in the process method.
     */
    @Keep
    @Override
    protected void onFailure(@NonNull Context _context, @NonNull Exception _Exception) {
        // Failure is reported with success false and no programs, to whichever list this run was
        // filling.
        saveProgramStatus(false, null);
    }

}
