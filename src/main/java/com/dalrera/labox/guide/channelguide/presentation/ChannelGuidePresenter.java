/*
 * Loads one channel's program airings, splits them into a catch-up section followed by one section
 * per day, and passes the resulting section-index-to-rows map to the view. subscribe runs
 * fetchData. fetchData reuses the cached map when it was built on the same day and no reload was
 * requested through refreshPrograms; otherwise it starts a GetChannelGuideDataTask, and the task's
 * success handler rebuilds and caches both the map and the raw airing list. loadPrimeTimeChannels
 * rebuilds from that cached raw list with a prime-time filter instead of fetching again. Every
 * task started here is tracked in one CompositeDisposable that unsubscribe clears, and fetch
 * failures record a message in static Utils fields before the view shows its error state.
 */
package com.dalrera.labox.guide.channelguide.presentation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.common.subscribers.SubscriberOnNextListener;
import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.data.entity.ErrorResponseEntity;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.data.network.HttpManager;
import com.dalrera.labox.guide.channelguide.presentation.custom.Section;
import com.dalrera.labox.guide.channelguide.presentation.custom.SectionItem;
import com.dalrera.labox.guide.channelguide.presentation.custom.StickySectionItem;
import com.dalrera.labox.guide.task.GetChannelGuideDataTask;
import com.dalrera.labox.reminder.task.FetchRemindersTask;
import com.dalrera.labox.settings.task.SetSettingsTask;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.Utils;
import com.google.gson.internal.$Gson$Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Each instance serves one channel, because mChannel, mEventId and mChannelNumber are fixed at
 * construction and used as the fetch key for every load.
 */
@Keep
public class ChannelGuidePresenter implements ChannelGuideContract.Presenter {
    @Keep
    private static final String TAG = ChannelGuidePresenter.class.getSimpleName();
    /**
     * Never null after construction, because the constructor's checkNotNull throws on a null view.
     */
    @Keep
    private ChannelGuideContract.View mChannelGuideView;
    @Keep
    private HttpManager mHttpManager;
    /**
     * Held weakly so the presenter does not keep the screen alive; get() can return null once that
     * context has been collected.
     */
    @Keep
    private WeakReference mContext;
    @Keep
    private CompositeDisposable mDisposables;
    @Keep
    private GuideDataHelper guideDataHelper;
    @Keep
    private GuideChannelLineup mChannel;
    /**
     * This field holds this presenter's last fetched airing list.
     * loadPrimeTimeChannels rebuilds its sections from this list.
     */
    @Keep
    private List mGuidePrograms = new ArrayList();
    /**
     * Keys run 0, 1, 2 with no gaps, because they come from the count of sections kept. Key 0 is
     * the catch-up section when it survives pruning, and otherwise the first day.
     */
    @Keep
    private TreeMap mChannelGuideData;
    /**
     * Day stamp from Utils.getTodayDate(5), taken when mChannelGuideData was built; fetchData
     * reuses the cache only while this still matches.
     */
    @Keep
    private int mChannelGuideDate;
    /**
     * When both this and mChannelNumber are non-empty, the parsed channel number replaces the
     * channel position as the fetch key.
     */
    @Keep
    private String mEventId;
    @Keep
    private String mChannelNumber;
    @Keep
    private int mDayJumpOffset = 10;
    /**
     * Set through refreshPrograms to force the next fetchData past the cache; every successful
     * fetch clears it.
     */
    @Keep
    private boolean isReloadProgramData = false;

    @Keep
    public ChannelGuidePresenter(@NonNull ChannelGuideContract.View view, Context context, GuideChannelLineup mChannel, String mEventId, String mChannelNumber) {
        // Throws NullPointerException on a null view or context, so the presenter never holds null
        // for either.
        mChannelGuideView = $Gson$Preconditions.checkNotNull(view);
        mHttpManager = HttpManager.getInstance();
        mContext = new WeakReference<>($Gson$Preconditions.checkNotNull(context));
        // The context must be an Activity, or this cast throws ClassCastException; the data helper
        // is built from the application.
        guideDataHelper = GuideDataHelper.getInstance(((Activity) context).getApplication());
        // Registers with the view before any fetch, so view callbacks can reach this presenter as
        // soon as it exists.
        mChannelGuideView.setPresenter(this);
        mDisposables = new CompositeDisposable();
        this.mChannel = mChannel;
        this.mEventId = mEventId;
        this.mChannelNumber = mChannelNumber;

    }

    @Override
    @Keep
    public void subscribe() {
        fetchData();
    }

    @Override
    @Keep
    public void unsubscribe() {
        // clear disposes the in-flight tasks but leaves the composite usable, so a later subscribe
        // can add new tasks to it.
        mDisposables.clear();
    }

    @Keep
    private void fetchData() {
        LCrashlyticsManager.logEvent("Channel guide presenter", "method: " + "fetchData");
        SubscriberOnNextListener mCallback = null;
        // Cache hit: a map exists, it was built today, and no reload is pending. The view then
        // gets the old map and no task starts.
        if (mChannelGuideData!=null&&mChannelGuideDate == Utils.getTodayDate(5)&&!isReloadProgramData) {
            mChannelGuideView.loadSections(mChannelGuideData, mChannel);
            return;
        }

        Calendar cal = Calendar.getInstance();
        // The configured start-over look-back, in seconds; it sets the earliest airing time
        // requested below.
        String startOverLookBack = BrandsUtils.getConfig().getStart_over_lookback_window_max();
        int startOverLookBackSeconds = Utils.parseInteger(startOverLookBack);

        cal.add(Calendar.SECOND, -startOverLookBackSeconds);
        long lookBackStartMillis = cal.getTimeInMillis();

        // Setting HOUR and AM_PM to 0 together with MINUTE and SECOND moves this calendar to local
        // midnight of the current day.
        Calendar mCal = Calendar.getInstance();
        mCal.set(Calendar.HOUR, 0);
        mCal.set(Calendar.MINUTE, 0);
        mCal.set(Calendar.SECOND, 0);
        mCal.set(Calendar.AM_PM, 0);
        long currentDayInMillis = mCal.getTimeInMillis();

        // The channel's last stored airing, or null when nothing is stored; with null, showAll
        // stays false.
        GuideProgramAirings airing = guideDataHelper._queryLastItemForChannel((Context) mContext.get(), mChannel.getChannelPosition());
        boolean showAll = false;
        if (airing != null) {
            // Compares the yyyyMMdd prefix of the airing's end time with Utils.getDate(11) as
            // integers. Integer order on yyyyMMdd values matches calendar order.
            if (Integer.parseInt(DateNTimeUtils.parseTimeToFormat(airing.getEndTime(), "yyyyMMddHHmmss", false).substring(0, 8))
                    >= Integer.valueOf(Utils.getDate(11))) {

                showAll = true;

            }
        }
        // A look-back window that reaches into the previous day turns showAll off. For example, a
        // 7200-second window at 01:00 starts at 23:00 the day before, which is earlier than
        // midnight.
        if (lookBackStartMillis < currentDayInMillis){
            showAll = false;
        }

        boolean isDataAvaliable = showAll;

        mCallback = new SubscriberOnNextListener<List<GuideProgramAirings>>() {
            @Override
            @Keep
            public void onNext(List results) {
                if (results == null) {
                    mChannelGuideView.loadError();
                } else {
                    if (isReloadProgramData){
                        isReloadProgramData = false;}

                    mChannelGuideData = loadPrograms(results, false);
                    mGuidePrograms = results;
                    mChannelGuideDate = Utils.getTodayDate(5);
                    mChannelGuideView.loadSections(mChannelGuideData, mChannel);
                }

            }

            @Override
            @Keep
            public void onError(ErrorResponseEntity error) {
                String internalMessage = "";
                String internalCode = "";
                if (error != null) {
                    if (!TextUtils.isEmpty(error.getError_description()))
                        internalMessage = error.getError_description();
                    else if (!TextUtils.isEmpty(error.getMessage()))
                        internalMessage = error.getMessage();

                    if (!TextUtils.isEmpty(error.getStatus()))
                        internalCode = String.valueOf(error.getStatus());
                    else if (!TextUtils.isEmpty(String.valueOf(error.getHttpCode())))
                        internalCode = String.valueOf(error.getHttpCode());

                }
                Utils.channelGuideDataFailureinternalMessage = internalMessage;
                Utils.channelGuideDataFailureinternalCode = internalCode;
                if (mChannelGuideView != null)
                    mChannelGuideView.loadError();
            }
        };
        // Start of the look-back window in epoch milliseconds. For example, a 3600-second window
        // requests airings from one hour ago onward.
        long startDate = System.currentTimeMillis() - (startOverLookBackSeconds * 1000);
        // The inner condition picks the fetch key: Integer.parseInt(mChannelNumber) when both
        // mEventId and mChannelNumber are non-empty (a non-numeric number throws
        // NumberFormatException), and otherwise the lineup's channel position.
        Disposable disposable = isDataAvaliable ?
                !TextUtils.isEmpty(mEventId) && !TextUtils.isEmpty(mChannelNumber) ? GetChannelGuideDataTask.startTask((Context) mContext.get(),
                        Integer.parseInt(mChannelNumber), startDate, showAll,
                        new LxSubscriber(GetChannelGuideDataTask.class.getSimpleName(), (Context) mContext.get(), true) {
                            @Override
                            @Keep
                            protected void handleOnCompleted() {
                            }

                            // A null result shows the error state. Any other result clears the
                            // reload flag, rebuilds and caches the map, keeps the raw list for
                            // prime-time rebuilds, stamps today's date and hands the map to the
                            // view.
                            @Override
                            @Keep
                            protected void handleOnNext(Object resultDTO) {
                                List results = (List) resultDTO;
                                if (results == null) {
                                    mChannelGuideView.loadError();
                                } else {
                                    isReloadProgramData = false;
                                    mChannelGuideData = loadPrograms(results, false);
                                    mGuidePrograms = results;
                                    mChannelGuideDate = Utils.getTodayDate(5);
                                    mChannelGuideView.loadSections(mChannelGuideData, mChannel);
                                }

                            }

                            @Override
                            @Keep
                            protected void handleError(Activity activity, Throwable t) {
                                onFetchError(t);
                            }
                        }) : GetChannelGuideDataTask.startTask((Context) mContext.get(),
                        mChannel.getChannelPosition(), startDate, showAll,
                        new LxSubscriber(GetChannelGuideDataTask.class.getSimpleName(), (Context) mContext.get(), true) {
                            @Override
                            @Keep
                            protected void handleOnCompleted() {
                            }

                            // Same success handling as the first handler, for the channel-position
                            // key.
                            @Override
                            @Keep
                            protected void handleOnNext(Object resultDTO) {
                                List results = (List) resultDTO;
                                if (results == null) {
                                    mChannelGuideView.loadError();
                                } else {
                                    isReloadProgramData = false;
                                    mChannelGuideData = loadPrograms(results, false);
                                    mGuidePrograms = results;
                                    mChannelGuideDate = Utils.getTodayDate(5);
                                    mChannelGuideView.loadSections(mChannelGuideData, mChannel);
                                }

                            }

                            @Override
                            @Keep
                            protected void handleError(Activity activity, Throwable t) {
                                onFetchError(t);
                            }
                        }) : (!TextUtils.isEmpty(mEventId) && !TextUtils.isEmpty(mChannelNumber)) ?
                        GetChannelGuideDataTask.startTask((Context) mContext.get(),
                                Integer.parseInt(mChannelNumber), startDate, showAll,
                                new LxSubscriber(GetChannelGuideDataTask.class.getSimpleName(), (Context) mContext.get(), true) {
                                    @Override
                                    @Keep
                                    protected void handleOnCompleted() {
                                    }

                                    // Same success handling as the first handler.
                                    @Override
                                    @Keep
                                    protected void handleOnNext(Object resultDTO) {
                                        List results = (List) resultDTO;
                                        if (results == null) {
                                            mChannelGuideView.loadError();
                                        } else {
                                            isReloadProgramData = false;
                                            mChannelGuideData = loadPrograms(results, false);
                                            mGuidePrograms = results;
                                            mChannelGuideDate = Utils.getTodayDate(5);
                                            mChannelGuideView.loadSections(mChannelGuideData, mChannel);
                                        }

                                    }

                                    @Override
                                    @Keep
                                    protected void handleError(Activity activity, Throwable t) {
                                        onFetchError(t);
                                    }
                                }) : GetChannelGuideDataTask.startTask((Context) mContext.get(),
                                mChannel.getChannelPosition(), startDate, showAll,
                                new LxSubscriber(GetChannelGuideDataTask.class.getSimpleName(), (Context) mContext.get(), true) {
                                    @Override
                                    @Keep
                                    protected void handleOnCompleted() {
                                    }

                                    // Same success handling as the first handler.
                                    @Override
                                    @Keep
                                    protected void handleOnNext(Object resultDTO) {
                                        List results = (List) resultDTO;
                                        if (results == null) {
                                            mChannelGuideView.loadError();
                                        } else {
                                            isReloadProgramData = false;
                                            mChannelGuideData = loadPrograms(results, false);
                                            mGuidePrograms = results;
                                            mChannelGuideDate = Utils.getTodayDate(5);
                                            mChannelGuideView.loadSections(mChannelGuideData, mChannel);
                                        }

                                    }

                                    @Override
                                    @Keep
                                    protected void handleError(Activity activity, Throwable t) {
                                        onFetchError(t);
                                    }
                                });


        // Tracked so that unsubscribe cancels the fetch if the screen goes away first.
        mDisposables.add(disposable);
    }

    @Keep
    private void onFetchError(Throwable t) {
        // Uses the throwable's message, or an empty string if there is none. The code is reset so
        // that an earlier failure's code does not carry over.
        Utils.channelGuideDataFailureinternalMessage = t != null && t.getMessage() != null ? t.getMessage() : "";
        Utils.channelGuideDataFailureinternalCode = "";
        if (mChannelGuideView != null)
            mChannelGuideView.loadError();
    }

    @Keep
    private TreeMap loadPrograms(List<GuideProgramAirings> programs, boolean isPrimeTime) {
        LCrashlyticsManager.logEvent("Channel guide presenter", "method: "+"load programs");
        TreeMap<Integer, ArrayList<Section>> channelGuide = new TreeMap<>();
        int endIndex;
        int startIndex = 0;
        // noOfDays is -1 for catch-up, 0 for today, 1 for tomorrow and so on. numberOfSections
        // counts only the sections kept, and it is the map key.
        int noOfDays = -1;
        int numberOfSections = 0;
        endIndex = programs.size();
        ArrayList<Section> sections = new ArrayList<>();
        // An empty list yields an empty map.
        while (startIndex < endIndex) {
            String currentDate = DateNTimeUtils.parseTimeToFormat(programs.get(startIndex).getStartTime(), "yyyyMMddHHmmss", false).substring(0, 8);
            int dateInt = Integer.valueOf(currentDate);
            // Takes month and day from the yyyyMMdd integer. A value ending in 0315 gives 315 /
            // 100 = 3 and 315 % 100 = 15, so the header reads "Name - 3/15".
            int month = (dateInt % 10000) / 100;
            int day = dateInt % 100;
            String currentDayName = Utils.getNameOfDay(Utils.getCurrentDate(), noOfDays, 2);

            if (noOfDays >= 0)
                currentDayName = String.format("%s - %d/%d", currentDayName, month, day);

            // The header carries the section number it will have if kept; a dropped section's
            // number is reused by the next header.
            sections.add(new StickySectionItem(currentDayName, true, numberOfSections));
            List<GuideProgramAirings> dayPrograms;
            if (noOfDays == -1) {
                // catch-up section: past and current programs
                dayPrograms = programs.subList(startIndex, getCatchUpSection(programs));
                // Only strictly past airings are skipped. For [past, past, current, future],
                // catch-up takes indices 0 to 2, the next section starts at 2, and the current
                // airing therefore appears in both.
                startIndex = getCatchUpRemovalList(programs);
            } else {
                // The end of the day is the first airing that starts at or after the next day's
                // start, so each day section holds only the airings that start within it.
                int tempEndIndex = getNextDayStart(programs, programs.get(startIndex).getStartTime(), startIndex);
                dayPrograms = programs.subList(startIndex, tempEndIndex);
                startIndex = tempEndIndex;
            }
            // The filter runs after the day split, so day boundaries come from the full list; a
            // day with no prime-time airings keeps only its header.
            if (isPrimeTime)
                dayPrograms = getPrimeTimeChannels(dayPrograms);
            sections.addAll(new SectionItem().getSectionItems(dayPrograms, numberOfSections));
            // Catch-up and today are pruned to start-overable rows. If only the header remains,
            // the section is dropped: noOfDays advances to the next day, but numberOfSections does
            // not, so the keys stay contiguous.
            if (noOfDays == -1 || noOfDays == 0) {
                checkStartOverable(sections, noOfDays == 0);
                if (sections.size() == 1) {
                    noOfDays++;
                    sections = new ArrayList<>();
                    continue;
                }
            }
            numberOfSections++;
            noOfDays++;
            // numberOfSections was just incremented, so this stores the section under the
            // pre-increment count.
            channelGuide.put(numberOfSections - 1, sections);
            sections = new ArrayList<>();
        }

        return channelGuide;
    }

    @Keep
    private int getCatchUpSection(List<GuideProgramAirings> list) {
        LCrashlyticsManager.logEvent("Channel guide presenter", "method: "+"get Catch Up Section");
        int index = 0;
        for (GuideProgramAirings airing : list) {
            if (airing.isPastProgram() || airing.isCurrentProgram())
                index++;
            else
                break;
        }
        return index;
    }

    @Keep
    private int getCatchUpRemovalList(List<GuideProgramAirings> list) {
        LCrashlyticsManager.logEvent("Channel guide presenter", "method: "+"get Catch Up Removal List");
        int index = 0;
        for (Iterator<GuideProgramAirings> iter = list.iterator(); iter.hasNext(); ) {
            if (iter.next().isPastProgram())
                index++;
            else
                break;
        }
        return index;
    }

    @Keep
    private int getNextDayStart(List<GuideProgramAirings> list, long start, int nextDayIndex) {
        long time = DateNTimeUtils.getNextDayStart(start);
        for (int i = nextDayIndex; i < list.size(); i++) {
            if (list.get(i).getStartTime() >= time)
                return i;
        }
        return list.size();
    }

    @Override
    @Keep
    public void updateUserFavorites(String id, int position, boolean isFav) {
        LCrashlyticsManager.logEvent("Channel guide presenter", "method: "+"update User Favorites");
        Disposable disposable = (Disposable) SetSettingsTask.updateFavorites((Context) mContext.get(), isFav, id,
                new LxSubscriber(TAG, (Context) mContext.get(), true) {
                    @Override
                    @Keep
                    protected void handleOnCompleted() {

                    }

                    @Override
                    @Keep
                    protected void handleOnNext(Object data) {

                    }

                    @Override
                    @Keep
                    protected void handleError(Activity context, Throwable e) {

                    }
                }
        );
        mDisposables.add(disposable);
    }

    @Override
    @Keep
    public void getAllReminders() {
        // The task must return a Disposable, or this cast throws ClassCastException. The reminders
        // are not consumed here.
        Disposable disposable = (Disposable) FetchRemindersTask.start((Context) mContext.get());
        mDisposables.add(disposable);
    }


    @Override
    @Keep
    public void refreshPrograms(boolean isReloadProgramData) {
        // Only sets the flag and starts nothing; it takes effect at the next fetchData.
        this.isReloadProgramData = isReloadProgramData;
    }

    @Keep
    private void checkStartOverable(ArrayList<Section> listSections, boolean isToday) {
        LCrashlyticsManager.logEvent("Channel guide presenter", "method: "+"check Start Overable");
        int position = 1;
        while (position < listSections.size()) {
            // For today, the walk stops at the first airing that is not past, so current and
            // future airings are never pruned.
            if (isToday && !((GuideProgramAirings) listSections.get(position).getItem()).isPastProgram())
                return;
            if (((GuideProgramAirings) listSections.get(position).getItem()).isStartOverable() && !((GuideProgramAirings) listSections.get(position).getItem()).isStartOverPeriodElapsed())
                position++;
            else {
                // The index advances only when a row is kept, because removal shifts the next row
                // into the current position.
                listSections.remove(position);
            }

        }
    }

    @Keep
    private List getPrimeTimeChannels(List<GuideProgramAirings> allItems) {
        LCrashlyticsManager.logEvent("Channel guide presenter", "method: "+"get Prime Time Channels");
        List<GuideProgramAirings> primeTimePrograms = new ArrayList<>();
        if (allItems != null && allItems.size() > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                if (DateNTimeUtils.isPrimeTime(allItems.get(i).getStartTime(), allItems.get(i).getEndTime()))
                    primeTimePrograms.add(allItems.get(i));
            }
        }
        return primeTimePrograms;
    }

    @Override
    @Keep
    public void loadPrimeTimeChannels(boolean isPrimeTime) {
        LCrashlyticsManager.logEvent("Channel guide presenter", "method: "+"load Prime Time Channels");
        // Does nothing until a successful fetch has cached airings; no network request is made
        // here.
        if (mGuidePrograms != null && mGuidePrograms.size() > 0) {
            // The rebuild runs synchronously between showing and dismissing the indicator.
            mChannelGuideView.showLoadingIndicator();
            mChannelGuideData = loadPrograms(mGuidePrograms, isPrimeTime);
            mChannelGuideDate = Utils.getTodayDate(5);
            mChannelGuideView.loadSections(mChannelGuideData, mChannel);
            mChannelGuideView.dismissLoadingIndicator();
        }
    }
}
