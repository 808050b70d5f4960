/*
 * Retrofit interface where every method takes its full request URL through @Url, so the caller
 * supplies the endpoint rather than an annotation path. All but three methods return a Call, which
 * the caller runs with execute or enqueue. The other three return an RxJava Flowable, and two of
 * those wrap the raw Response. Caller headers come in through @HeaderMap and URL query parameters
 * through @QueryMap. @Body objects are serialized by the converter configured on the Retrofit
 * instance. Only the four DRM and sign-on calls carry the static isAuthNeeded: false header.
 */
package com.dalrera.labox.data.network;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.entity.LoginResponseEntity;
import com.dalrera.labox.data.entity.ResultStatus;
import com.dalrera.labox.data.entity.SettingResponseEntity;
import com.dalrera.labox.fullinfo.model.AlsoAvailableOnResponseEntity;
import com.dalrera.labox.fullinfo.model.CancelSeriesResponseEntity;
import com.dalrera.labox.fullinfo.model.CastingResponseEntity;
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity;
import com.dalrera.labox.fullinfo.model.CreateRecordingResponseEntity;
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity;
import com.dalrera.labox.fullinfo.model.MoreLikeThisResponseEntity;
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity;
import com.dalrera.labox.fullinfo.model.PlaybackLogSessionEntity;
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity;
import com.dalrera.labox.fullinfo.model.PlaybackStopSessionEntity;
import com.dalrera.labox.fullinfo.model.RecordingPreferencesResponseEntity;
import com.dalrera.labox.fullinfo.model.VodFullInfoResponseEntity;
import com.dalrera.labox.fullinfo.model.logging.LoggingSvcEntity;
import com.dalrera.labox.global.search.delete.model.DeleteRecentSearchListEntity;
import com.dalrera.labox.global.search.model.GlobalSearchTextEntity;
import com.dalrera.labox.global.search.model.keywordresponse.KeywordSearchResponseEntity;
import com.dalrera.labox.global.search.saverecentsearch.model.SaveRecentSearchListEntity;
import com.dalrera.labox.guide.task.pojo.LRqAuthorizedChannels;
import com.dalrera.labox.guide.task.pojo.LRqGuideChannel;
import com.dalrera.labox.home.model.ContinueWatchingResponseEntity;
import com.dalrera.labox.home.model.MostWatchedResponseEntity;
import com.dalrera.labox.home.model.YouTubeResponseEntity;
import com.dalrera.labox.login.model.FcmRegistration;
import com.dalrera.labox.login.model.IPCheckEntity;
import com.dalrera.labox.login.task.pojo.LRqAccount;
import com.dalrera.labox.login.task.pojo.LRqDeviceService;
import com.dalrera.labox.ondemand.model.OnDemandMostPopularDataEntity;
import com.dalrera.labox.ondemand.model.mosaic.MosaicEntity;
import com.dalrera.labox.ondemand.presentation.model.ActiveRentalsEntity;
import com.dalrera.labox.ondemand.presentation.model.CartResponseEntity;
import com.dalrera.labox.ondemand.presentation.model.MostPopularEntity;
import com.dalrera.labox.ondemand.presentation.model.MyFavouriteEntity;
import com.dalrera.labox.ondemand.presentation.model.RecommendationEntity;
import com.dalrera.labox.pak.model.DRMCreateEntitlementResponseEntity;
import com.dalrera.labox.pak.model.DRMInitDeviceResponseEntity;
import com.dalrera.labox.pak.model.DRMInitRequestEntity;
import com.dalrera.labox.pak.model.DRMSignOnResponseEntity;
import com.dalrera.labox.recordings.model.DeleteRecordingResponseEntity;
import com.dalrera.labox.recordings.model.EditRecordingResponseEntity;
import com.dalrera.labox.recordings.model.HomeSpaceResponseEntity;
import com.dalrera.labox.recordings.model.Recording;
import com.dalrera.labox.recordings.model.seriesList.SeriesPageResponse;
import com.dalrera.labox.reminder.task.pojo.Reminders;
import com.dalrera.labox.settings.task.pojo.LRqSettings;
import com.dalrera.labox.tvtogo.model.TvtoGoEntity;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Interface to define HTTP APIs
 */

@Keep
public interface HttpService {

    /**
     * Sends a DELETE with the caller's headers and no body. Only the response is decoded.
     */
    @Keep @DELETE
    Call<DeleteRecordingResponseEntity> dvrDeleteRecordingsData(@Url String url,@HeaderMap Map<String, String> headerMap);

    @Keep @GET
    Call<YouTubeResponseEntity> getYouTubeInfo(@Url String url);

    @Keep @DELETE
    Call<CancelSeriesResponseEntity> onLinearCancelSeriesUsingSeriesId(@Url String url, @HeaderMap Map<String, String> headerMap);

    @Keep @GET
    Call<HomeSpaceResponseEntity> getDVRHomeSpaceData(@Url String url,@HeaderMap Map<String, String> headerMap);

    /**
     * The VOD, live, DVR and SO start-session calls all take only a URL and share
     * PlaybackStartSessionEntity as their response type. Any session parameters must therefore
     * already be encoded in the URL.
     */
    @Keep @GET
    Call<PlaybackStartSessionEntity> fetchVODStartSessionResponse(@Url String url);

    /**
     * Because the body is wrapped in Response, a non-2xx status still arrives as an emitted item
     * whose code the subscriber can check. Only network or conversion failures reach onError.
     */
    @Keep @GET
    Flowable<Response<ArrayList<AlsoAvailableOnResponseEntity>>> getAlsoAvailableOnInfo(@Url String url);

    /**
     * With a bare body type, a non-2xx status reaches subscribers as an HttpException error rather
     * than as an emitted item.
     */
    @Keep @GET
    Flowable<LinearMoreInfoBean> getCurrentAiringInfo(@Url String url);

    @Keep @GET
    Call<ConfigResponseEntity> getConfigDataResponse(@Url String url,@HeaderMap Map<String,String> headerMap);

    @Keep @GET
    Call<List<MostWatchedResponseEntity>> getMostWatchedInfo(@Url String url);

    @Keep @GET
    Call<PlaybackStartSessionEntity> fetchLiveStartSessionResponse(@Url String url);


    @Keep @GET
    Call<PlaybackStartSessionEntity>fetchDVRStartSessionResponse(@Url String url);

    @GET
    @Keep
    Call<PlaybackStartSessionEntity>fetchSOStartSessionResponse(@Url String url);

    @GET
    @Keep
    Call<LinearMoreInfoBean> getLinearMoreInfo(@Url String url);

    @Keep @GET
    Call<IPCheckEntity>fetchIPCheckResponse(@Url String url);

    @Keep @GET
    Call<ArrayList<CastingResponseEntity>> getCastingInfo(@Url String url);

    /**
     * devicePutService has the same body and response types; the two differ only in the HTTP verb,
     * POST here and PUT there.
     */
    @POST
    @Keep
    Call<LRqDeviceService> devicePostService(@Url String url, @Body Map<String, String> body);

    @PUT
    @Keep
    Call<LRqDeviceService> devicePutService(@Url String url, @Body Map<String, String> body);

    @Headers("isAuthNeeded: false")
    @Keep
    @GET
    Call<DRMSignOnResponseEntity> fetchSDPSignOnTokenResponseCall(@Url String url);

    @Headers("isAuthNeeded: false")
    @Keep @GET
    Call<DRMSignOnResponseEntity>fetchDRMPlayerSDPSignOnTokenResponseCall(@Url String url);

    /**
     * The request entity is serialized as the body, and it is sent together with both the caller's
     * headers and the static header.
     */
    @Headers("isAuthNeeded: false")
    @Keep
    @POST
    Call<DRMInitDeviceResponseEntity> fetchDRMInitialisationDeviceResponseCall(@Url String url, @HeaderMap Map<String, String> headerMap, @Body DRMInitRequestEntity requestEntity);

    @Headers("isAuthNeeded: false")
    @Keep
    @POST
    Call<DRMCreateEntitlementResponseEntity> fetchDRMAcquireLicenseResponseCall(@Url String endUrl, @HeaderMap Map<String, String> headerMap, @Body DRMInitRequestEntity requestEntity);

    @FormUrlEncoded
    @POST
    @Keep
    Call<LoginResponseEntity> postInitLogin(@Url String url, @HeaderMap Map<String, String> headerMap, @FieldMap Map<String, String> map);

    @Keep @POST
    Call<SettingResponseEntity> postUserSettings(@Url String url,@Body Map<String,String> body);

    @Keep @GET
    Call<LRqAccount> getAccount(@Url String url);

    @Keep @GET
    @Streaming
    Flowable<Response<ResponseBody>> downloadChannelLogoZipFile(@Url String url);

    @POST
    @Keep
    Call<LRqSettings> setUserSettingsKotlin(@Url String url, @Body Map<String, String> body);

    @Keep @GET
    Call<VodFullInfoResponseEntity> getVODFullInfo(@Url String url);

    /**
     * Map<String, Object> lets one body mix value types, such as strings and numbers, which the
     * converter serializes together.
     */
    @Keep @POST
    Call<FcmRegistration> registerForFCM(@Url String url, @Body Map<String, Object> fcmData);

    @GET
    @Keep
    Call<RecordingPreferencesResponseEntity> getRecordingPreferences(@Url String url, @HeaderMap Map<String, String> stringStringMap);

    @Keep @GET
    Call<LRqSettings> getSettingData(@Url String url);

    @Keep @POST
    Call<CreateRecordingResponseEntity>
    getCreateRecordingResponse(@Url String requestUrl, @HeaderMap Map<String, String> queryMap,@Body CreateRecordingRequestEntity body);

    @Keep @POST
    Call<CreateRecordingResponseEntity>
    getCreateSeriesResponse(@Url String requestUrl, @HeaderMap Map<String, String> queryMap,@Body CreateSeriesRequestEntity body);


    @Keep @PUT
    Call<EditRecordingResponseEntity>
    editRecordingResponse(@Url String url, @HeaderMap Map<String,String> queryMap, @Body Map<String,Object> body);

    @Keep @GET
    Call<List<Reminders>>getAllReminders(@Url String url);

    /**
     * Like the edit calls, the map named queryMap goes out as headers. Only a ResultStatus is
     * decoded back.
     */
    @Keep @PUT
    Call<ResultStatus>stopRecordingResponse(@Url String url, @HeaderMap Map<String,String> queryMap,@Body Map<String,String> body);

    @Keep @POST
    Call<Reminders>setReminder(@Url String url,@Body Map<String, Object> reminderBody);

    @Keep @HTTP(hasBody = true, method = "DELETE")
    Call<Void>deleteReminder(@Url String url,@Body Map<String, Object> reminderBody);

    /**
     * endUrl is the full URL, and the queryMap entries are appended as query parameters. For
     * example, page=1 adds ?page=1, or &page=1 if endUrl already has a query string.
     */
    @Keep
    @GET
    Call<Recording>getDVRRecordingData(@Url String endUrl, @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @Keep
    @PUT
    Call<EditRecordingResponseEntity> editSeriesResponse(@Url String endUrl, @HeaderMap Map<String, String> headerMap, @Body Map body);

  @Keep @GET
  Call<ArrayList<OtherShowingResponseEntity>> getOtherShowingsInfo(@Url String url);

    @GET
    @Keep
    Call<GlobalSearchTextEntity> getGlobalRecentSearchList(@Url String url);

    @GET
    @Keep
    Call<ArrayList<MoreEpisodesResponseEntity>> moreEpisodesResponse(@Url String url);

    /**
     * Returns ResponseBody unparsed, so the caller decodes the content itself and must close the
     * body.
     */
    @GET @Keep
    Call<ResponseBody> getWhatsNewData(@Url String url);

    @GET @Keep
    Call<ActiveRentalsEntity> getActiveRentals(@Url String url);

    @Keep @GET
    Call<List<LRqGuideChannel>> getChannelLineUp(@Url String url);

    /**
     * The query map is appended to requestUrl, and the result decodes into the same
     * LRqGuideChannel list type as getChannelLineUp.
     */
    @Keep @GET
    Call<List<LRqGuideChannel>> getGuideProgramData(@Url String requestUrl, @QueryMap Map<String,String> queryMap);

    @Keep @GET
    Call<List<LRqAuthorizedChannels>> getAuthorizedChannels(@Url String url);

    /**
     * Has the same signature as setUserSettingsKotlin: it POSTs a string map and decodes
     * LRqSettings.
     */
    @POST
    @Keep
    Call<LRqSettings> setUserSettings(@Url String url, @Body Map<String, String> body);

    /**
     * Takes the same URL and query as getGuideProgramData but returns raw streamed bytes. The
     * caller can parse them incrementally instead of holding the whole response in memory, and
     * must close the body.
     */
    @Streaming
    @GET
    @Keep
    Call<ResponseBody> getGuideProgramDataStream(@Url String requestUrl, @QueryMap Map<String,String> queryMap);

    @Keep @GET
    Call<MosaicEntity> getMosaicDetails(@Url String url);

    /**
     * Keyword, folder and voice search share this shape: a URL plus a query map, decoded into
     * KeywordSearchResponseEntity.
     */
    @Keep @GET
    Call<KeywordSearchResponseEntity> getKeywordSearchResponse(@Url String url, @QueryMap Map<String, String> queryMap);

    /**
     * The whole request target arrives in querydata, and the response is decoded as a plain list
     * of strings.
     */
    @Keep
    @GET
    Call<List<String>>getAvailableStbNames(@Url String querydata);

    @Keep
    @GET
    Call<DeleteRecentSearchListEntity>deleteAllRecentSearch(@Url String url);

    @Keep @GET
    Call<KeywordSearchResponseEntity> getSearchFolderResponse(@Url String url, @QueryMap Map<String, String> queryMap);

    @GET
    @Keep
    Call<SeriesPageResponse> getSeriesDetailsData(@Url String url, @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> queryMap);

    @Keep @GET
    Call<ArrayList<TvtoGoEntity>> getTvtogoData(@Url String url);

    @Keep @GET
    Call<MyFavouriteEntity> getFavouriteVodList(@Url String url);

    /**
     * Has the same URL parameter and response entity as removeFromCartAPI; only the verb differs,
     * GET here and DELETE there.
     */
    @Keep @GET
    Call<CartResponseEntity> addToCartAPI(@Url String url);

    @Keep @DELETE
    Call<CartResponseEntity> removeFromCartAPI(@Url String url);

    @Keep @GET
    Call<RecommendationEntity> getRecommendation(@Url String url, @QueryMap Map<String, String> queryMap);

    /**
     * The live, DVR, SO and VOD stop-session calls all POST a PlaybackStopSessionEntity and decode
     * the reply into that same type. They differ only in name and URL.
     */
    @Keep @POST
    Call<PlaybackStopSessionEntity> fetchLiveStopSessionResponse(@Url String url,@Body PlaybackStopSessionEntity body);

    @Keep @POST
    Call<PlaybackStopSessionEntity> fetchDVRStopSessionResponse(@Url String url,@Body PlaybackStopSessionEntity body);

    @POST
    @Keep
    Call<PlaybackStopSessionEntity> fetchSOStopSessionResponse(@Url String url,@Body PlaybackStopSessionEntity body);

    @POST
    @Keep
    Call<PlaybackStopSessionEntity> fetchVODStopSessionResponse(@Url String url,@Body PlaybackStopSessionEntity body);

    @GET
    @Keep
    Call<OnDemandMostPopularDataEntity>fetchVODData(@Url String url);

    /**
     * Like the stop-session calls, both logging calls post an entity and decode the reply into the
     * same type.
     */
    @POST
    @Keep
    Call<PlaybackLogSessionEntity>fetchLogSessionResponse(@Url String url, @Body PlaybackLogSessionEntity body);

    @POST
    @Keep
    Call<LoggingSvcEntity>fetchLoggingSvcResponse(@Url String url, @Body LoggingSvcEntity body);

    /**
     * JsonObject keeps the response as a generic Gson tree, so its keys need no matching model
     * class.
     */
    @GET
    @Keep
    Call<JsonObject> getConfigMessages(@Url String url, @HeaderMap Map<String, String> headerMap);

    @GET @Keep
    Call<ContinueWatchingResponseEntity> getContinueWatching(@Url String url);

    /**
     * Has the same parameter shape as getDVRRecordingData (full URL, header map and query map) and
     * also decodes into Recording.
     */
    @GET
    @Keep
    Call<Recording> fetchRecordingsListCache(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);

    /**
     * Call<Void> ignores any response body, so only the status code shows whether the request
     * succeeded.
     */
    @DELETE
    @Keep
    Call<Void> unregisterFCM(@Url String endUrl);

    /**
     * The response is left as an unparsed ResponseBody that the caller must close.
     */
    @Keep @POST
    Call<ResponseBody> logoutUser(@Url String endUrl);

    /**
     * params is appended to the URL as query parameters.
     */
    @Keep @GET
    Call<MoreLikeThisResponseEntity> getMoreLikeThisInfo(@Url String url,@QueryMap Map<String, String> params);

    @Keep @GET
    Call<SaveRecentSearchListEntity> saveRecentSearch(@Url String url);

    @Keep @GET
    Call<KeywordSearchResponseEntity>voiceSearchResponse(@Url String url,@QueryMap Map<String, String> queryMap);

    /**
     * Like fetchVODData, this takes only a URL, but its response decodes into a different entity.
     */
    @Keep @GET
    Call<MostPopularEntity> getMostPopularList(@Url String url);
}
