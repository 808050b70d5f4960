/*
 * Keeps process-wide static state for a set of content fetches (most watched, trends, VOD
 * favorites and rentals, recent channels and networks, recommendations, continue watching, TV to
 * go, DVR recordings and home space) and for playback start-session calls. Most fetches follow one
 * cycle: a start method sets a fetching flag, and later the matching result setter stores the
 * success flag, the data and sometimes a message, then clears that flag in the same call. Readers
 * poll the in-progress and success getters before reading the data. List and message getters turn
 * null into a new empty ArrayList or "", while entity, response-code and Dorsafen getters return
 * the stored value as is, which may be null. The favorites and rentals setters also pass their
 * lists on to Title.
 */
package com.dalrera.labox.common.stubs;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.common.pojo.LRecentChannel;
import com.dalrera.labox.common.pojo.LRecentNetwork;

import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.fullinfo.model.PlaybackStartSessionEntity;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.recordings.model.HomeSpaceResponseEntity;
import com.dalrera.labox.recordings.model.Recording;
import com.dalrera.labox.recordings.model.RecordingList;
import com.dalrera.labox.tvtogo.model.TvtoGoList;
import com.dalrera.labox.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder for library fetch states and their results.
 */
@Keep
public class LibraryStub {

    /**
     * Raw List with no element type, so whatever the caller passes is kept; it is replaced whole
     * by setVODFavoritesTitles, never merged.
     */
    @Keep
    private static List mVODFavorites;
    @Keep
    private static String mVODFavoritesEmpty;
    @Keep
    private static List mRecentChannels;
    @Keep
    private static List mRecentNetworks;
    @Keep
    private static List mVODRentals;
    @Keep
    private static String mVODRentalsEmpty;
    @Keep
    private static List mContinueWatching;
    @Keep
    private static String mContinueWatchingEmptyMessage;
    @Keep
    private static List mHomeRecommendations;
    @Keep
    private static List mVODRecommendations;
    @Keep
    private static TvtoGoList mTvTogoList;
    @Keep
    private static Recording mDVRRecording;
    @Keep
    private static HomeSpaceResponseEntity mDVRHomeSpace;
    @Keep
    private static String mOtherShowingsResponseCode;
    @Keep
    private static String mCastingResponseCode;
    /**
     * Starts at 0, so getMoreEpisodesResponseCode returns 0 until a code is stored.
     */
    @Keep
    private static int mMoreEpisodesResponseCode = 0;
    @Keep
    private static int mMoreLikeThisResponseCode = 0;
    @Keep
    private static PlaybackStartSessionEntity mLinearStartSessionResponse;
    @Keep
    private static String mLinearStartSessionErrorMessage;
    @Keep
    private static PlaybackStartSessionEntity mDVRStartSessionResponse;
    @Keep
    private static String mDVRStartSessionTempErrorMessage;
    @Keep
    private static PlaybackStartSessionEntity mVODStartSessionResponse;
    @Keep
    private static String mVODPlayBackTempErrorMessage;
    @Keep
    private static PlaybackStartSessionEntity mStartOverStartSessionResponse;
    @Keep
    private static String mStartOverTempErrorMessage;

    @Keep
    private static List mMostWatchedInfo;
    @Keep
    private static List mYouTubeTrends;
    @Keep
    private static String mWhatsNewReleaseVersion;
    @Keep
    private static String mWhatsNewViewedPromos;

    /**
     * Success flags start false and change only when the matching result setter runs, so a fetch
     * that has not finished reads as unsuccessful.
     */
    @Keep
    private static boolean mFetchedVODFavoritesSuccessfully;
    @Keep
    private static boolean mFetchedRecentChannelsSuccessfully;
    @Keep
    private static boolean mFetchedRecentNetworksSuccessfully;

    /**
     * In-progress flags go true in the start methods and, where a result setter exists for them,
     * back to false when that setter stores the result.
     */
    @Keep
    private static boolean mFetchingMostWatchedInfo;
    @Keep
    private static boolean mFetchedMostWatchedInfoSuccessfully;
    @Keep
    private static boolean mFetchingYoutubeTrends;
    @Keep
    private static boolean mFetchedYoutubeTrendsSuccessfully;
    @Keep
    private static boolean mFetchingVODFavorites;
    @Keep
    private static boolean mFetchingRecentChannels;
    @Keep
    private static boolean mFetchingRecentNetworks;
    @Keep
    private static boolean mFetchingVODRentals;
    @Keep
    private static boolean mFetchingVODRecommendations;
    @Keep
    private static boolean mFetchedVODRentalsSuccessfully;
    @Keep
    private static boolean mFetchingHomeRecommendations;
    @Keep
    private static boolean mFetchedHomeRecommendationsSuccessfully;
    @Keep
    private static boolean mFetchedVODRecommendationsSuccessfully;
    @Keep
    private static boolean mFetchingOtherShowings;
    @Keep
    private static boolean mFetchingCasting;
    @Keep
    private static boolean mFetchingMoreEpisodes;
    @Keep
    private static boolean mFetchingMoreLikeThis;
    @Keep
    private static boolean mFetchingLinearStartSession;
    @Keep
    private static boolean mFetchingDVRStartSession;
    @Keep
    private static boolean mFetchingVODStartSession;
    @Keep
    private static boolean mFetchingStartOverStartSession;
    @Keep
    private static boolean mFetchingContinueWatching;
    @Keep
    private static boolean mFetchedContinueWatchingSuccessfully;
    @Keep
    private static boolean mFetchingDVRRecording;
    @Keep
    private static boolean mFetchedDVRRecordingSuccessfully;
    @Keep
    private static boolean mFetchingTVToGo;
    @Keep
    private static boolean mFetchedDVRHomeSpaceSuccessfully;
    @Keep
    private static boolean mFetchingDVRHomeSpace;
    @Keep
    private static boolean mFetchedTvToGoSuccessfully;

    @Keep
    private static boolean mFetchingLinearStopSession;
    @Keep
    private static boolean mFetchingDVRStopSession;
    @Keep
    private static boolean mFetchingVODStopSession;
    @Keep
    private static boolean mFetchingStartOverStopSession;

    /**
     * Dorsafen strings are stored and returned exactly as given, with no empty-string default.
     */
    @Keep
    private static String mDorsafenResponse;
    @Keep
    private static String mDorsafenUrl;
    @Keep
    private static String mDorsafenResponseTime;
    @Keep
    private static String mDorsafenRequestTime;
    @Keep
    private static String mDorsafenRequestPayload;

    /**
     * Stays true until setMostWatchedInfo runs; calling it again while already true changes
     * nothing.
     */
    @Keep
    public static void setIsMostWatchedInfoInProgress() {
        mFetchingMostWatchedInfo = true;
    }

    @Keep
    public static boolean getIsMostWatchedInfoFetchInProgress() {
        return mFetchingMostWatchedInfo;
    }

    @Keep
    public static boolean isMostWatchedInfoFetchedSuccessfully() {
        return mFetchedMostWatchedInfoSuccessfully;
    }

    /**
     * Success and data are stored separately, so a failed fetch can still carry a list; e.g.
     * setMostWatchedInfo(false, null) leaves the success getter false and getMostWatchedInfo
     * returning an empty list. The fetching flag is cleared last, after the result is in place.
     */
    @Keep
    public static void setMostWatchedInfo(boolean isMostWatchedInfoInfoFetchedSuccessfully, List mostWatchedInfoList) {
        mFetchedMostWatchedInfoSuccessfully = isMostWatchedInfoInfoFetchedSuccessfully;
        mMostWatchedInfo = mostWatchedInfoList;
        mFetchingMostWatchedInfo = false;
    }

    @Keep
    public static List getMostWatchedInfo() {
        // Returns the stored list itself, not a copy, so caller edits show up in later reads; when
        // nothing is stored, the new empty list is detached and edits to it are lost.
        return mMostWatchedInfo == null ? new ArrayList<>() : mMostWatchedInfo;
    }

    @Keep
    public static void setIsYoutubeTrendsFetchInProgress() {
        mFetchingYoutubeTrends = true;
    }

    @Keep
    public static boolean getIsYouTubeTrendsFetchInProgress() {
        return mFetchingYoutubeTrends;
    }

    @Keep
    public static boolean isYouTubeTrendsFetchedSuccessfully() {
        return mFetchedYoutubeTrendsSuccessfully;
    }

    /**
     * Same cycle as setMostWatchedInfo: store success and list, then clear the trends fetching
     * flag.
     */
    @Keep
    public static void setYouTubeTrends(boolean isYouTubeTrendsInfoFetchedSuccessfully, List youTubeTrendsList) {
        mFetchedYoutubeTrendsSuccessfully = isYouTubeTrendsInfoFetchedSuccessfully;
        mYouTubeTrends = youTubeTrendsList;
        mFetchingYoutubeTrends = false;
    }

    @Keep
    public static List getYouTubeTrends() {
        // Same null handling as getMostWatchedInfo: the shared stored list, or a detached empty
        // one.
        return mYouTubeTrends == null ? new ArrayList<>() : mYouTubeTrends;
    }

    @Keep
    public static boolean isFavoriteVodFetchSuccess() {
        return mFetchedVODFavoritesSuccessfully;
    }

    @Keep
    public static boolean isFavoriteVodFetchInProgress() {
        return mFetchingVODFavorites;
    }

    @Keep
    public static String getVODFavoritesEmptyMessage() {
        // Null becomes "", so callers can show the message without a null check.
        return mVODFavoritesEmpty == null ? "" : mVODFavoritesEmpty;
    }

    @Keep
    public static List getVODFavoritesTitles() {
        return mVODFavorites == null ? new ArrayList<>() : mVODFavorites;
    }

    @Keep
    public static void setIsFetchingVODFavoritesTitlesInProgress() {
        mFetchingVODFavorites = true;
    }

    /**
     * The subheading is stored as the favorites empty message, and the same list, null included,
     * is then handed to Title.setFavoriteIds after the fetching flag is cleared.
     */
    @Keep
    public static void setVODFavoritesTitles(boolean isFetchedSuccessFully, String oxygenTitlesSubheading, List oxygenTitles) {
        mFetchedVODFavoritesSuccessfully = isFetchedSuccessFully;
        mVODFavoritesEmpty = oxygenTitlesSubheading;
        mVODFavorites = oxygenTitles;
        mFetchingVODFavorites = false;

        Title.setFavoriteIds(oxygenTitles);
    }

    @Keep
    public static boolean getIsRecentChannelsFetchedSuccessfully() {
        return mFetchedRecentChannelsSuccessfully;
    }

    @Keep
    @SuppressWarnings("unchecked")
    public static ArrayList<LRecentChannel> getRecentChannels() {
        // No list stored yet gives a fresh empty ArrayList.
        if (mRecentChannels == null) {
            return new ArrayList<>();
        }
        // An ArrayList is returned as the stored object, so edits reach the shared state; any
        // other List type is copied, e.g. a LinkedList gives a new ArrayList that is independent.
        // The unchecked cast does not check elements, so a wrong element type only fails where an
        // element is used.
        return mRecentChannels instanceof ArrayList ? (ArrayList<LRecentChannel>) mRecentChannels : new ArrayList<LRecentChannel>(mRecentChannels);
    }

    @Keep
    public static List getRecentGuideAirings(Context context) {
        // Reads the database handler, not static state; Utils.isUserInHome selects between the
        // full recent airings and the streamable-only ones.
        if (Utils.isUserInHome()) {
            return LaboxDataHandler.get(context).getRecentGuideAirings();
        }
        return LaboxDataHandler.get(context).getRecentStreamableGuideAirings();
    }

    @Keep
    public static void setIsFetchingRecentChannelsInProgress() {
        mFetchingRecentChannels = true;
    }

    @Keep
    public static void setRecentChannels(boolean isFetchedRecentChannelsSuccessfully, List recentChannelsObjects) {
        // Drop null entries, iterating backwards so removal keeps indices valid
        if (recentChannelsObjects != null && recentChannelsObjects.size() > 0) {
            // Trace for [A, null, B, null]: i=3 removes, i=2 keeps B, i=1 removes, i=0 keeps A,
            // giving [A, B]. The caller's own list is changed in place, and a list that does not
            // support remove throws here.
            for (int i = recentChannelsObjects.size() - 1; i >= 0; i--) {
                if (recentChannelsObjects.get(i) == null) {
                    recentChannelsObjects.remove(i);
                }
            }
        }
        // The cleaned list is stored by reference, so the caller and getRecentChannels share it.
        mFetchedRecentChannelsSuccessfully = isFetchedRecentChannelsSuccessfully;
        mRecentChannels = recentChannelsObjects;
        mFetchingRecentChannels = false;
    }

    @Keep
    @SuppressWarnings("unchecked")
    public static ArrayList<LRecentNetwork> getRecentNetworks() {
        if (mRecentNetworks == null) {
            return new ArrayList<>();
        }
        // Same ArrayList-or-copy rule as getRecentChannels.
        return mRecentNetworks instanceof ArrayList ? (ArrayList<LRecentNetwork>) mRecentNetworks : new ArrayList<LRecentNetwork>(mRecentNetworks);
    }

    @Keep
    public static void setIsFetchingRecentNetworksInProgress() {
        mFetchingRecentNetworks = true;
    }

    @Keep
    public static void setRecentNetworks(boolean isFetchedRecentNetworksSuccessfully, List recentNetworksObjects) {
        // Unlike setRecentChannels, null entries are kept as passed.
        mFetchedRecentNetworksSuccessfully = isFetchedRecentNetworksSuccessfully;
        mRecentNetworks = recentNetworksObjects;
        mFetchingRecentNetworks = false;
    }

    @Keep
    public static boolean getIsVODActiveRentalFetchedSuccessfully() {
        return mFetchedVODRentalsSuccessfully;
    }

    @Keep
    public static boolean getIsFetchingVODActiveRentalsInProgress() {
        return mFetchingVODRentals;
    }

    @Keep
    public static String getActiveRentalVODEmptyMessage() {
        return mVODRentalsEmpty == null ? "" : mVODRentalsEmpty;
    }

    @Keep
    public static List getVODActiveRentalTitles() {
        // Shared stored list, or a detached empty one when nothing is stored.
        return mVODRentals == null ? new ArrayList<>() : mVODRentals;
    }

    @Keep
    public static void setIsFetchingVODRentalsInProgress() {
        mFetchingVODRentals = true;
    }

    @Keep
    public static void setRentalsTitles(boolean mFetchedRentalsSuccessfully, String rentalsHeader, List rentalsInfo) {
        // Stores the list before the flags; the result is the same as the other setters, with the
        // fetching flag cleared last.
        mVODRentals = rentalsInfo;
        mFetchedVODRentalsSuccessfully = mFetchedRentalsSuccessfully;
        mVODRentalsEmpty = rentalsHeader;
        mFetchingVODRentals = false;

        // Passes the same rentals list, possibly null, to Title.setActiveRentalIds after local
        // state is updated.
        Title.setActiveRentalIds(rentalsInfo);
    }

    @Keep
    public static void setIsFetchingOtherShowingsInProgress() {
        mFetchingOtherShowings = true;
    }

    @Keep
    public static String getOtherShowingsResponseCode() {
        // A String code with no default, so this is null until setOtherShowingsResponseCode runs.
        return mOtherShowingsResponseCode;
    }

    @Keep
    public static void setOtherShowingsResponseCode(String mOtherShowingsResponseCode) {
        LibraryStub.mOtherShowingsResponseCode = mOtherShowingsResponseCode;
    }

    @Keep
    public static void setIsFetchingProgramCastInProgress() {
        mFetchingCasting = true;
    }

    @Keep
    public static void setIsFetchingMoreEpisodesInProgress() {
        mFetchingMoreEpisodes = true;
    }

    @Keep
    public static int getMoreEpisodesResponseCode() {
        // Int code, 0 before any set.
        return mMoreEpisodesResponseCode;
    }

    @Keep
    public static void setMoreEpisodesResponseCode(int mMoreEpisodesResponseCode) {
        LibraryStub.mMoreEpisodesResponseCode = mMoreEpisodesResponseCode;
    }

    @Keep
    public static void setStartSessionControllerApiFetchStarted() {
        mFetchingLinearStartSession = true;
    }

    @Keep
    public static PlaybackStartSessionEntity getLinearStartSessionResponse() {
        return mLinearStartSessionResponse;
    }


    @Keep
    public static String getLinearStartSessionTempErrorMessage() {

        return mLinearStartSessionErrorMessage;

    }
    /**
     * Response and message are set in one call, so a failed start can store a null response
     * alongside a message, or both may be non-null; readers should check both.
     */
    @Keep
    public static void setLinearStartSessionResponse(PlaybackStartSessionEntity mLinearStartSessionResponse, String mLinearStartSessionErrorMessage) {
        LibraryStub.mLinearStartSessionResponse = mLinearStartSessionResponse;
        // Cleared between the two stores, so the flag is already false in the brief moment before
        // the message field is written.
        mFetchingLinearStartSession = false;
        LibraryStub.mLinearStartSessionErrorMessage = mLinearStartSessionErrorMessage;
    }

    @Keep
    public static void setMoreLikeThisFetchStarted() {
        mFetchingMoreLikeThis = true;
    }

    @Keep
    public static int getMoreLikeThisResponseCode() {
        // 0 until setMoreLikeThisResponseCode runs.
        return mMoreLikeThisResponseCode;
    }

    @Keep
    public static void setMoreLikeThisResponseCode(int mMoreLikeThisResponseCode) {
        LibraryStub.mMoreLikeThisResponseCode = mMoreLikeThisResponseCode;
    }

    @Keep
    public static String getCastingResponseCode() {
        // Null until setCastingResponseCode runs.
        return mCastingResponseCode;
    }

    @Keep
    public static void setCastingResponseCode(String mCastingResponseCode) {
        LibraryStub.mCastingResponseCode = mCastingResponseCode;
    }

    @Keep
    public static void setStartSessionDVRApiFetchStarted() {
        mFetchingDVRStartSession = true;
    }

    @Keep
    public static PlaybackStartSessionEntity getDVRStartSessionResponse() {
        return mDVRStartSessionResponse;
    }

    /**
     * DVR, VOD and start-over keep response and temporary message in separate setters, unlike the
     * linear session, so a reader sees whichever was written most recently for each.
     */
    @Keep
    public static void setDVRStartSessionResponse(PlaybackStartSessionEntity mDVRStartSessionResponse) {
        LibraryStub.mDVRStartSessionResponse = mDVRStartSessionResponse;
    }

    @Keep
    public static String getDVRStartSessionTempErrorMessage() {
        // No empty-string default here, unlike the library message getters; null until set.
        return mDVRStartSessionTempErrorMessage;
    }

    @Keep
    public static void setDVRStartSessionTempErrorMessage(String mDVRStartSessionTempErrorMessage) {
        LibraryStub.mDVRStartSessionTempErrorMessage = mDVRStartSessionTempErrorMessage;
    }

    @Keep
    public static void setIsVODStartSessionInProgress() {
        mFetchingVODStartSession = true;
    }

    @Keep
    public static PlaybackStartSessionEntity getVODStartSessionResponse() {
        return mVODStartSessionResponse;
    }

    @Keep
    public static void setVODStartSessionResponse(PlaybackStartSessionEntity mVODStartSessionResponse) {
        // Overwrites any earlier VOD response; nothing else in this class changes when it is
        // called.
        LibraryStub.mVODStartSessionResponse = mVODStartSessionResponse;
    }

    @Keep
    public static String getVODStartSessionTempErrorMessage() {
        return mVODPlayBackTempErrorMessage;
    }

    @Keep
    public static void setVODStartSessionTempErrorMessage(String mVODPlayBackTempErrorMessage) {
        LibraryStub.mVODPlayBackTempErrorMessage = mVODPlayBackTempErrorMessage;
    }

    @Keep
    public static void setIsStartOverStartSessionInProgress() {
        mFetchingStartOverStartSession = true;
    }

    @Keep
    public static PlaybackStartSessionEntity getStartOverStartSessionResponse() {
        return mStartOverStartSessionResponse;
    }

    @Keep
    public static void setStartOverStartSessionResponse(PlaybackStartSessionEntity mStartOverStartSessionResponse) {
        // Stored as given, null included.
        LibraryStub.mStartOverStartSessionResponse = mStartOverStartSessionResponse;
    }

    @Keep
    public static String getStartOverStartSessionTempErrorMessage() {
        return mStartOverTempErrorMessage;
    }

    @Keep
    public static void setStartOverStartSessionTempErrorMessage(String mStartOverTempErrorMessage) {
        LibraryStub.mStartOverTempErrorMessage = mStartOverTempErrorMessage;
    }


    @Keep
    public static void setFetchingVODStopSession() {
        // Each stop-session method only raises its own flag.
        mFetchingVODStopSession = true;
    }


    @Keep
    public static void setFetchingStartOverStopSession() {
        mFetchingStartOverStopSession = true;
    }


    @Keep
    public static void setFetchingLinearStopSession() {
        mFetchingLinearStopSession = true;
    }


    @Keep
    public static void setFetchingDVRStopSession() {
        mFetchingDVRStopSession = true;
    }

    @Keep
    public static void setIsFetchingContinueWatchingInProgress() {
        mFetchingContinueWatching = true;
    }

    @Keep
    public static boolean getIsFetchingContinueWatchingInProgress() {
        return mFetchingContinueWatching;
    }

    @Keep
    public static boolean getIsContinueWatchingFetchedSuccessfully() {
        return mFetchedContinueWatchingSuccessfully;
    }

    @Keep
    public static String getContinueWatchingEmptyMessage() {
        return mContinueWatchingEmptyMessage == null ? "" : mContinueWatchingEmptyMessage;
    }

    @Keep
    public static List getContinueWatchingEntities() {
        // Shared stored list, or a detached empty one.
        return mContinueWatching == null ? new ArrayList<>() : mContinueWatching;
    }

    /**
     * Stores the list, success flag and empty message, then clears the continue-watching fetching
     * flag.
     */
    @Keep
    public static void setContinueWatchingEntities(boolean isFetchedContinueWatchingSuccessfully, String continueWatchingEmptyMsg, List continueWatchingEntities) {
        mContinueWatching = continueWatchingEntities;
        mFetchedContinueWatchingSuccessfully = isFetchedContinueWatchingSuccessfully;
        mContinueWatchingEmptyMessage = continueWatchingEmptyMsg;
        mFetchingContinueWatching = false;
    }

    @Keep
    public static boolean getIsHomeRecommendationsFetchedSuccessfully() {
        return mFetchedHomeRecommendationsSuccessfully;
    }

    @Keep
    public static boolean getIsFetchingHomeRecommendationsInProgress() {
        return mFetchingHomeRecommendations;
    }

    @Keep
    public static List getHomeRecommendations() {
        // Shared stored list, or a detached empty one.
        return mHomeRecommendations == null ? new ArrayList<>() : mHomeRecommendations;
    }

    @Keep
    public static void setIsFetchingHomeRecommendationsInProgress() {
        mFetchingHomeRecommendations = true;
    }

    /**
     * Same store-then-clear pattern as the other list setters.
     */
    @Keep
    public static void setHomeRecommendations(boolean isHomeRecommendationsInfoFetchedSuccessfully, List homeRecommendationsObjects) {
        mFetchedHomeRecommendationsSuccessfully = isHomeRecommendationsInfoFetchedSuccessfully;
        mHomeRecommendations = homeRecommendationsObjects;
        mFetchingHomeRecommendations = false;
    }

    @Keep
    public static boolean getIsVODRecommendationsFetchedSuccessfully() {
        return mFetchedVODRecommendationsSuccessfully;
    }

    @Keep
    public static boolean getIsVODRecommendationsFetchingInProgress() {
        return mFetchingVODRecommendations;
    }

    @Keep
    public static List getVODRecommendations() {
        // Shared stored list, or a detached empty one.
        return mVODRecommendations == null ? new ArrayList<>() : mVODRecommendations;
    }

    @Keep
    public static void setIsFetchingVODRecommendationsInProgress() {
        mFetchingVODRecommendations = true;
    }

    /**
     * Stores success and list, then clears the VOD recommendations fetching flag.
     */
    @Keep
    public static void setVODRecommendations(boolean isVodRecommendationsInfoFetchedSuccessfully, List vodRecommendationsObjects) {
        mFetchedVODRecommendationsSuccessfully = isVodRecommendationsInfoFetchedSuccessfully;
        mVODRecommendations = vodRecommendationsObjects;
        mFetchingVODRecommendations = false;
    }

    @Keep
    public static void setTvToGoFetchStarted() {
        mFetchingTVToGo = true;
    }

    @Keep
    public static boolean isTvToGoFetchInProgress() {
        return mFetchingTVToGo;
    }

    @Keep
    public static boolean isTvToGoFetchSuccessful() {
        return mFetchedTvToGoSuccessfully;
    }

    @Keep
    public static TvtoGoList getTvToGoList() {
        // Returns null before any result is stored, unlike the list getters.
        return mTvTogoList;
    }

    /**
     * The TV to go list is stored before the flags, and the fetching flag is cleared last.
     */
    @Keep
    public static void setTvToGoEntities(boolean isTvToGoFetchedSuccessfully, TvtoGoList tvToGoEntities) {
        mTvTogoList = tvToGoEntities;
        mFetchedTvToGoSuccessfully = isTvToGoFetchedSuccessfully;
        mFetchingTVToGo = false;
    }

    @Keep
    public static List getDVRRecordingEntryList() {
        // Each level is checked so a recording with no list, or a list with no entries, falls back
        // to an empty list instead of throwing; e.g. a Recording whose getRecordingList() is null
        // gives [].
        if (mDVRRecording != null && mDVRRecording.getRecordingList() != null && mDVRRecording.getRecordingList().getRecordingListEntry() != null) {

            // Returns the entries list held by the stored recording, so edits affect that
            // recording.
            return mDVRRecording.getRecordingList().getRecordingListEntry();
        }
        return new ArrayList<>();
    }

    @Keep
    public static Recording getDVRRecording() {
        return mDVRRecording;
    }

    @Keep
    public static RecordingList getDVRRecordingList() {
        // A fresh RecordingList only when no recording is stored; a stored recording whose list is
        // null makes this return null.
        return mDVRRecording != null ? mDVRRecording.getRecordingList() : new RecordingList();
    }

    @Keep
    public static void setIsFetchingDVRRecordingInProgress() {
        mFetchingDVRRecording = true;
    }

    @Keep
    public static boolean getIsDVRRecordingFetchedSuccessfully() {
        return mFetchedDVRRecordingSuccessfully;
    }

    @Keep
    public static boolean isDVRRecordingFetchInProgress() {
        return mFetchingDVRRecording;
    }

    /**
     * Stores success and recording, then clears the DVR recording fetching flag.
     */
    @Keep
    public static void setDVRRecordingData(boolean isDVRRecordingDataFetchedSuccessfully, Recording recording) {
        mFetchedDVRRecordingSuccessfully = isDVRRecordingDataFetchedSuccessfully;
        mDVRRecording = recording;
        mFetchingDVRRecording = false;
    }


    @Keep
    public static HomeSpaceResponseEntity getDVRHomeSpaceResponse() {
        // Null until setDVRHomeSpace runs.
        return mDVRHomeSpace;
    }

    /**
     * Stores the home-space success flag and entity and sets the home-space fetching flag to
     * false.
     */
    @Keep
    public static void setDVRHomeSpace(boolean isDVRHomeSpaceDataFetchedSuccessfully, HomeSpaceResponseEntity dvrHomeSPace) {
        mFetchedDVRHomeSpaceSuccessfully = isDVRHomeSpaceDataFetchedSuccessfully;
        mDVRHomeSpace = dvrHomeSPace;
        mFetchingDVRHomeSpace = false;
    }

    @Keep
    public static String getWhatsNewReleaseVersion() {
        // Null becomes "", so an unset version reads the same as an empty one.
        return mWhatsNewReleaseVersion == null ? "" : mWhatsNewReleaseVersion;
    }


    @Keep
    public static String getWhatsNewViewedPromos() {
        return mWhatsNewViewedPromos == null ? "" : mWhatsNewViewedPromos;
    }

    /**
     * Both values are replaced together; passing null for either makes its getter return "".
     */
    @Keep
    public static void setWhatsNewSettingsPromo(String whatsNewReleaseVersion, String whatsNewViewedPromos) {
        mWhatsNewReleaseVersion = whatsNewReleaseVersion;
        mWhatsNewViewedPromos = whatsNewViewedPromos;
    }

    @Keep
    public static void setDorsafenUrl(String url) {
        // Stored as given, with no default; getDorsafenUrl returns null until this runs.
        mDorsafenUrl = url;
    }

    @Keep
    public static String getDorsafenUrl() {
        // Null until setDorsafenUrl runs.
        return mDorsafenUrl;
    }

    @Keep
    public static String getDorsafenResponse() {
        // Stored as given, null until set.
        return mDorsafenResponse;
    }

    @Keep
    public static void setDorsafenResponse(String dorsafenResponse) {
        mDorsafenResponse = dorsafenResponse;
    }

    @Keep
    public static String getDorsafenRequestTime() {
        // Returned as stored, with no "" default.
        return mDorsafenRequestTime;
    }

    @Keep
    public static String getDorsafenResponseTime() {
        return mDorsafenResponseTime;
    }

    @Keep
    public static void setDorsafenRequestPayload(String requestPayload) {
        // Overwrites any earlier payload; no copy is made beyond the String reference.
        mDorsafenRequestPayload = requestPayload;
    }

    @Keep
    public static String getDorsafenRequestPayload() {
        return mDorsafenRequestPayload;
    }
}
