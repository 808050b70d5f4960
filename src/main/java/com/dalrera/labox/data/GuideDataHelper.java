/*
 * Tracks the guide's loaded time window and drives day-by-day guide downloads and cache checks. A
 * single instance, made through getInstance(Application), uses guideTimeForNow as the base time,
 * and updateLoadingTime derives loadStartTime and loadEndTime from a slot index;
 * isBetweenLoadedTime and _queryGuideChannelLineup_AiringsWithTime read that window. Download
 * progress lives in the shared Utils.cachedDays array, where 0 marks a day not fetched, 1 a day
 * fetched, and any other value is the date stored by updateGuideCachedInfo. getStreamedGuideData
 * fetches the next missing day and calls itself from the success handler until the target date is
 * reached, and isGuideNeedToRefresh reads the same array together with the saved GuideLoadedInfo.
 */
package com.dalrera.labox.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.stubs.AccountStub;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.data.localdata.daoentity.GuideLoadedInfo;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.task.GetGuideDateForDayTask;
import com.dalrera.labox.http.base.ServerException;
import com.dalrera.labox.http.pojo.LRqError;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

@Keep
public class GuideDataHelper {

    @Keep
    public static final String LOG_TAG = GuideDataHelper.class.getSimpleName();

    @Keep
    private HttpManager mHttpManager;


    /**
     * Bounds of the queried window, set by updateLoadingTime; each is guideTimeForNow plus a
     * multiple of 12 hours, an end also less one minute, and both are 0 before the first update.
     */
    @Keep
    private long loadStartTime;
    @Keep
    private long loadEndTime;
    /**
     * Slot index where the loaded section starts, rounded to a multiple of
     * GUIDE_LOADED_DAYS_FOR_ONCE; isBetweenLoadedTime treats section 0 specially.
     */
    @Keep
    private int currentSectionLoaded = 0;
    /**
     * Base time for all slot arithmetic; nothing in this class assigns it, so it must be set
     * before updateLoadingTime runs.
     */
    @Keep
    public long guideTimeForNow;
    /**
     * Index of the first empty entry in Utils.cachedDays from the last scan in
     * getStreamedGuideData, or the array length when none is empty.
     */
    @Keep
    private int curDownloadedDay = 0;

    @Keep
    private static GuideDataHelper INSTANCE;

    @Keep
    private GuideDataHelper(Application context) {
        mHttpManager = HttpManager.getInstance();
    }

    @Keep
    public synchronized static GuideDataHelper getInstance() {
        // Returns null until getInstance(Application) has created the instance.
        return INSTANCE;
    }

    @Keep
    public synchronized static GuideDataHelper getInstance(Application context) {
        if (INSTANCE == null) {
            INSTANCE = new GuideDataHelper(context);
        }
        return INSTANCE;
    }


    @Keep
    public void updateLoadingTime(int timeInSlot) {

        new StringBuilder().append(LOG_TAG).append(" update loading time");

        // round down to the start of the section
        currentSectionLoaded = (timeInSlot / LaBoxConstants.GUIDE_LOADED_DAYS_FOR_ONCE) * LaBoxConstants.GUIDE_LOADED_DAYS_FOR_ONCE;
        // The start is one slot before the section and the end is at the close of the section; for
        // slot 0 the section is 0, the start slot -1 clamps to 0 giving guideTimeForNow, and the
        // end is guideTimeForNow plus GUIDE_LOADED_DAYS_FOR_ONCE times 12 hours, less one minute.
        loadStartTime = getLoadStartTime(currentSectionLoaded);
        loadEndTime = getLoadEndTime(currentSectionLoaded + LaBoxConstants.GUIDE_LOADED_DAYS_FOR_ONCE);

        // twelve days after the start of today
        long lastSectionOfGuideTime = DateNTimeUtils.getCurrentDayStart(System.currentTimeMillis()) + 12L * 24 * 60 * 60 * 1000;

        // When a day (86,400,000 ms) or less would remain before the 12-day limit, the window is
        // stretched to the limit; a window already past the limit gives a negative gap and is
        // pulled back to it.
        if (lastSectionOfGuideTime - loadEndTime <= 24 * 60 * 60 * 1000) {
            loadEndTime = lastSectionOfGuideTime;
        }

        // True when the window reaches the 12-day limit.
        Utils.isLastSection = loadEndTime >= lastSectionOfGuideTime;

        new StringBuilder().append(LOG_TAG).append(" load start time : ").append(loadStartTime).append(" load end time : ").append(loadEndTime).append(" current section : ")
                .append(currentSectionLoaded);
    }

    @Keep
    public boolean isBetweenLoadedTime(long scrolledTime) {
        new StringBuilder().append(LOG_TAG).append(" is between loaded time");
        // Both bounds are exclusive, so a time equal to either edge counts as not loaded.
        boolean isLoadedTime = loadStartTime < scrolledTime && loadEndTime > scrolledTime;

        if (loadStartTime > scrolledTime && currentSectionLoaded == 0) {
            // current one is the first one anyway. no need to load the past data
            isLoadedTime = true;
        }

        new StringBuilder().append(LOG_TAG).append(" load start time : ").append(loadStartTime).append(" scrolled time : ").append(scrolledTime).append(" load end time : ").append(loadEndTime)
                .append(" is loaded time : ").append(isLoadedTime);
        return isLoadedTime;
    }

    @Keep
    private long getLoadStartTime(int timeInSlot) {

        new StringBuilder().append(LOG_TAG).append(" get load start time");

        long startTimeInMillis = getYMDHMSInSection(timeInSlot - 1, false);

        new StringBuilder().append(LOG_TAG).append(" guide time for now : ").append(guideTimeForNow).append(" start time in millis : ").append(startTimeInMillis);
        // The slot is clamped to 0 in getYMDHMSInSection, so the start never falls before
        // guideTimeForNow.
        return Math.max(guideTimeForNow, startTimeInMillis);
    }

    @Keep
    private long getLoadEndTime(int timeInSlot) {

        return getYMDHMSInSection(timeInSlot, true);
    }

    @Keep
    private long getYMDHMSInSection(int timeInSlot, boolean exclude) {
        if (timeInSlot < 0) {
            timeInSlot = 0;
        }
        // Each slot is 12 hours, or 43,200,000 ms; slot 3 gives 129,600,000 ms, 36 hours after
        // guideTimeForNow.
        long timeDiff = 12 * 60 * 60 * 1000 * timeInSlot;
        // An end bound stops one minute (60,000 ms) before the slot boundary.
        long resultTimeDiff = exclude ? timeDiff - 60000 : timeDiff;
        return guideTimeForNow + resultTimeDiff;
    }

    @Keep
    public List _queryGuideChannelLineup_AiringsWithTime(Context context, int channelnumber) {


        new StringBuilder().append(LOG_TAG).append(" query guide channel line up airings with time. load start time : ")
                .append(loadStartTime).append(", load end time : ").append(loadEndTime);

        // Uses the current window bounds, so updateLoadingTime must run first; before that both
        // bounds are 0.
        return LaboxDataHandler.get(context).fetchAiringsForPeriod(channelnumber, loadStartTime, loadEndTime);

    }

    @Keep
    public GuideProgramAirings getNextProgram(Context ctx, int channelnumber, long startTime) {
        return LaboxDataHandler.get(ctx).fetchProgram(channelnumber, startTime);
    }

    @Keep
    public Flowable getCurrentAiringProgram(Context context, int channelNumber, long curTimeInMillis) {
        // fromCallable defers the query until subscription and runs it on the subscriber's
        // scheduler; a null result from the handler reaches subscribers as an error.
        return Flowable.fromCallable(new Callable<GuideProgramAirings>() {
            @Override
            @Keep
            public GuideProgramAirings call() {
                return LaboxDataHandler.get(context).fetchProgram(channelNumber, curTimeInMillis);
            }
        });
    }

    @Keep
    public Flowable<List<GuideProgramAirings>> _queryQuickGuideData(Context context) {

        return Flowable.fromCallable(new Callable<List<GuideProgramAirings>>() {

            @Override
            @Keep
            public List<GuideProgramAirings> call() {
                return LaboxDataHandler.get(context).fetchCurrentAuthorizedStreamableAirings();
            }
        });
    }

    /**
     * Same query as _queryQuickGuideData, but run directly on the calling thread.
     */
    @Keep
    public List _queryQuickGuideDataKotlin(Context context) {
        return LaboxDataHandler.get(context).fetchCurrentAuthorizedStreamableAirings();

    }

    @Keep
    public GuideProgramAirings _queryLastItemForChannel(Context context, int channelNumber) {
        return LaboxDataHandler.get(context).fetchLastProgramForChannel(channelNumber);
    }

    @Keep
    public Flowable getGuideData(Context context) {

        return Flowable.fromCallable(new Callable<List<GuideChannelLineup>>() {
            @Override
            @Keep
            public List<GuideChannelLineup> call() {
                return LaboxDataHandler.get(context).fetchAllChannels();
            }
        });
    }


    @Keep
    private void updateGuideCachedInfo(Context ctx, int dayCount) {
        // The day's entry changes from the 1 marker to its date, which isGuideNeedToRefresh counts
        // as a cached day.
        Utils.cachedDays[dayCount] = DateNTimeUtils.getDateInYYYYMMDD(dayCount);
        Utils.cachedDate = Utils.cachedDays[dayCount];

        GuideLoadedInfo guideLoadedInfo = new GuideLoadedInfo();
        // Day 0 records the current UTC time as the download stamp; later days keep the stamp
        // already stored by LaboxDataHandler.
        if (dayCount == 0) {
            guideLoadedInfo.setLastDownloadedGuideTimeStamp(DateNTimeUtils.getUTCDateInYYYYMMDDHHMMSS(0));
        } else {
            guideLoadedInfo.setLastDownloadedGuideTimeStamp(LaboxDataHandler.get(ctx).getGuideDataDownloadedTimeStamp());
        }
        // isGuideNeedToRefresh compares this saved date with Utils.getDate(0) to tell whether a
        // new day has begun.
        guideLoadedInfo.setCachedDate(Utils.getDate(0)); // Set the date when data downloaded
        guideLoadedInfo.setCachedLineup(AccountStub.getLineUpId(ctx));
        guideLoadedInfo.setCachedDays(Utils.cachedDays);
        LaboxDataHandler.get(ctx).saveGuideLoadedInfo(guideLoadedInfo);
    }

    @Keep
    public Flowable checkGuideAvailability(final Context ctx) {
        // The check reads the database, so it is subscribed on the io scheduler.
        return Flowable.fromCallable(new Callable<Boolean>() {
            @Override
            @Keep
            public Boolean call() {
                return isGuideNeedToRefresh(ctx);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Keep
    private boolean isGuideNeedToRefresh(Context ctx) {

        GuideLoadedInfo loadedInfo = LaboxDataHandler.get(ctx).getGuideLoadedInfo();

        if (loadedInfo != null) {

            // The in-memory array is filled from saved info only while its first entry is still 0.
            if (Utils.cachedDays[0] == 0) {
                Utils.cachedDays = loadedInfo.getCachedDays();
            }

            String storedLineupId = loadedInfo.getCachedLineup();
            String currentlineUpId = AccountStub.getLineUpId(ctx);

            // A change of lineup clears all guide data and forces a refresh.
            if (!storedLineupId.equals(currentlineUpId)) {
                LaboxDataHandler.get(ctx).clearGuideData();

                return true;
            }

            // Counts leading entries that hold a date, stopping at the first 0 or 1; for [d0, d1,
            // 1, 0] the count is 2 and Utils.cachedDate ends as d1.
            int count = 0;
            for (int i = 0;
                 i < Utils.cachedDays.length && Utils.cachedDays[i] != 0 && Utils.cachedDays[i] != 1;
                 i++) {
                count++;
                Utils.cachedDate = Utils.cachedDays[i];
            }

            if (count > 0) {
                String currentDate = Utils.getDate(0);
                String cachedDate = loadedInfo.getCachedDate();

                // Data saved earlier the same day needs no refresh.
                if (cachedDate.equalsIgnoreCase(currentDate)) {

                    return false;
                } else {
                    Calendar current = Calendar.getInstance();
                    long millis = current.getTimeInMillis();
                    // Moves the time to midnight but keeps the milliseconds, so currentDayLong
                    // equals millis only within the first second of the day; only then, with more
                    // than one cached day, is the refresh skipped.
                    current.set(Calendar.HOUR, 0);
                    current.set(Calendar.MINUTE, 0);
                    current.set(Calendar.SECOND, 0);
                    current.set(Calendar.AM_PM, 0);
                    long currentDayLong = current.getTimeInMillis();
                    if (currentDayLong >= millis && count > 1) {
                        return false;
                    }
                    return true;
                }


            }

            // Saved info exists, but no entry holds a date.
            return true;
        }

        return true;

    }


    @Keep
    public synchronized void getStreamedGuideData(final Context ctx, final int daysInMillis) {
        // Cleared when a call finds nothing to download or a download fails, so it stays true
        // across a whole chain of days.
        Utils.fetchingGuide = true;
        boolean isAlreadyDownloaded = false;
        // The array length means no empty entry was found.
        curDownloadedDay = Utils.cachedDays.length;
        // The scan stops at the first 0 entry, which becomes the day to fetch, or earlier at an
        // entry of 1 carrying the target date; [d0, 1, 0] with no match at index 1 gives
        // curDownloadedDay 2.
        for (int i = 0; i < Utils.cachedDays.length; i++) {
            if (Utils.cachedDays[i] != 0) {
                if (DateNTimeUtils.getDateInYYYYMMDD(i) == daysInMillis && Utils.cachedDays[i] == 1) {
                    isAlreadyDownloaded = true;
                    break;
                }
            } else {
                curDownloadedDay = i;
                break;
            }
        }

        new StringBuilder().append(LOG_TAG).append(" loading guide data, target date : ").append(daysInMillis).append(", cached days : ")
                .append(Arrays.toString(Utils.cachedDays)).append(", cached date : ").append(Utils.cachedDate);

        // A download starts only when the target is not marked fetched, the last cached date is
        // before the target, and an empty entry exists.
        if (!isAlreadyDownloaded && Utils.cachedDate < daysInMillis && curDownloadedDay < Utils.cachedDays.length) {
            final long timerStart = System.currentTimeMillis();
            // tempDay keeps the requested index for the handler, even after a later call has
            // changed curDownloadedDay.
            final int tempDay = curDownloadedDay;
            GetGuideDateForDayTask.startTask(ctx, tempDay,
                    new LxSubscriber<ResponseBody>(GuideDataHelper.class.getSimpleName(), ctx) {
                        @Override
                        @Keep
                        protected void handleOnNext(ResponseBody response) {
                            int day = tempDay;
                            try {
                                // Marking the entry 1 before the recursive call stops the next
                                // scan from choosing this day again.
                                Utils.cachedDays[day] = 1;
                                new StringBuilder().append(LOG_TAG).append(" time taken for download & save:").append(System.currentTimeMillis() - timerStart);

                                // The next day's download starts before this day's entry receives
                                // its date.
                                getStreamedGuideData(ctx, daysInMillis);

                                updateGuideCachedInfo(ctx, day);
                            } catch (Exception e) {
                                LCrashlyticsManager.logException(e);

                                new StringBuilder().append(" exception in handle on next with message : ").append(e.getMessage());
                                // Resetting the entry to 0 lets a later call fetch this day again.
                                Utils.cachedDays[day] = 0;
                                Utils.fetchingGuide = false;
                                Utils.fetchingFailed = true;
                            }
                        }

                        @Override
                        @Keep
                        protected void handleError(Activity activity, Throwable throwable) {
                            super.showErrorDialog(activity, throwable);

                            new StringBuilder().append(" exception in handle error with message : ").append(throwable.getMessage());
                            Utils.fetchingGuide = false;
                            Utils.fetchingFailed = true;

                            if (throwable instanceof ServerException) {
                                LRqError error = ((ServerException) throwable).getErrorResponse();

                                // The code prefers the error body's status over the HTTP code, and
                                // the description prefers errorDescription over message; both are
                                // stored in Utils.
                                String code = "";

                                if (!TextUtils.isEmpty(error.getStatus())) {
                                    code = String.valueOf(error.getStatus());
                                } else {
                                    if (!TextUtils.isEmpty(String.valueOf(((HttpException) throwable).response().code()))) {
                                        code = String.valueOf(((HttpException) throwable).response().code());
                                    }
                                }

                                String desc = "";
                                if (!TextUtils.isEmpty(error.getErrorDescription())) {
                                    desc = error.getErrorDescription();
                                } else if (!TextUtils.isEmpty(error.getMessage())) {
                                    desc = error.getMessage();
                                }

                                Utils.guideDataFailureinternalCode = code;
                                Utils.guideDataFailureinternalMessage = desc;
                            }

                        }

                        @Override
                        @Keep
                        protected void handleOnCompleted() {

                        }
                    });
        } else {
            Utils.fetchingGuide = false;

        }
    }


}
