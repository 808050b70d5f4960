/*
 * Backs the channel-block screen: blocked channels live in a brand-specific SecurePreference whose
 * keys are call signs and whose values are counts. Guide data from GuideDataHelper is fetched,
 * passed to a processing Flowable that marks channels found in the preference as locked, and
 * delivered to the view on the main thread as either the full lineup or only the blocked channels.
 * Processing the full lineup also records each call sign's positions in callSignMap for
 * getChannels(String). subscribe starts both loads, and unsubscribe clears the disposables
 * collected in mDisposables.
 */
package com.dalrera.labox.settings.parentalcontrols.options.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

@Keep
public class ChannelBlockPresenter implements ChannelBlockContract.Presenter {
    /**
     * The brand suffix gives each brand its own preference store, so blocks saved under one brand
     * are not read under another.
     */
    @Keep
    private static final String PREFERENCENAME = "CHANNELBLOCKPREFERENCE" + BrandsUtils.currentBrand;
    /**
     * Maps a call sign to the Integer indices at which it appeared in a processed full lineup;
     * only processChannelLineup fills it and nothing here clears it, so each run appends further
     * indices.
     */
    @Keep
    private final HashMap callSignMap = new HashMap();
    @Keep
    private ChannelBlockContract.view view;
    @Keep
    private GuideDataHelper dataHelper;
    @Keep
    private Context mContext;

    @Keep
    private SecurePreference preference;
    @Keep
    private CompositeDisposable mDisposables;

    @Keep
    public ChannelBlockPresenter(Context context, ChannelBlockContract.view view) {
        this.view = view;
        mContext = context;
        preference = new SecurePreference(LaBoxApplication.getContext(), PREFERENCENAME);
        // The context passed in must be an Activity, otherwise this cast throws
        // ClassCastException.
        dataHelper = GuideDataHelper.getInstance(((Activity) context).getApplication());
        mDisposables = new CompositeDisposable();
    }

    @Keep
    public void updateBlockContent(final ChannelBlockListener listener) {
        LCrashlyticsManager.logEvent("ChannelBlock Presenter", "method: updateBlockContent");
        // Emits the value of preference.getCount(), read on an io thread, and hands it to the
        // listener on the main thread.
        Disposable disposable = Flowable.unsafeCreate(new Publisher<Integer>() {
            @Keep
            @Override
            public void subscribe(Subscriber<? super Integer> s) {
                s.onNext(preference.getCount());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSubscriber<Integer>() {
            @Keep
            @Override
            public void onNext(Integer count) {
                listener.onCountReceive(count);
            }

            @Keep
            @Override
            public void onError(Throwable t) {
                new StringBuilder().append("Block error").append(t.getMessage());
            }

            @Keep
            @Override
            public void onComplete() {

            }
        });
        mDisposables.add(disposable);
    }


    @Keep
    public void getBlockedChannels() {
        LCrashlyticsManager.logEvent("ChannelBlock Presenter", "method: getBlockedChannels");
        // Guide data arrives on a computation thread; the nested processing then runs its
        // preference read on io and its view callback on the main thread.
        Disposable disposable = dataHelper.getGuideData(
                mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<List<GuideChannelLineup>>() {
                    @Keep
                    @Override
                    public void accept(List<GuideChannelLineup> guideChannelLineups) {
                        processBlockedChannelLineup(guideChannelLineups, new ResourceSubscriber<List<GuideChannelLineup>>() {
                            @Keep
                            @Override
                            public void onNext(List<GuideChannelLineup> lineup) {
                                view.loadBlockedChannels(lineup);
                            }

                            @Keep
                            @Override
                            public void onError(Throwable t) {
                                new StringBuilder().append("Block on error").append(t.getMessage());
                            }

                            @Keep
                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                });

        mDisposables.add(disposable);
    }

    @Keep
    public HashSet getBlockedChannelCallSigns() {
        // Each preference key is a blocked call sign, so the key set is the blocked set; the
        // stored counts are ignored.
        HashSet callSigns = new HashSet();
        Map allEntries = preference.getMap();
        for (Object allEntry : allEntries.entrySet()) {
            Map.Entry entry = (Map.Entry) allEntry;
            callSigns.add((String) entry.getKey());
        }
        return callSigns;
    }

    @Keep
    public void getChannels() {
        LCrashlyticsManager.logEvent("ChannelBlock Presenter", "method: getChannels");
        Disposable disposable = dataHelper.getGuideData(
                mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<List<GuideChannelLineup>>() {
                    @Keep
                    @Override
                    public void accept(List<GuideChannelLineup> guideChannelLineups) {
                        // processChannelLineup marks blocked channels and records positions in
                        // callSignMap before the view receives the whole lineup.
                        processChannelLineup(guideChannelLineups, new ResourceSubscriber<List<GuideChannelLineup>>() {
                            @Keep
                            @Override
                            public void onError(Throwable t) {
                                new StringBuilder().append("Block on error").append(t.getMessage());
                            }

                            @Keep
                            @Override
                            public void onNext(List<GuideChannelLineup> lineup) {
                                view.loadAllChannels(lineup);
                            }

                            @Keep
                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                });

        mDisposables.add(disposable);
    }


    @Override
    @Keep
    public ArrayList getChannels(String callSign) {
        // Returns null for a call sign that no processed lineup contained, since HashMap.get
        // returns null for a missing key.
        return (ArrayList) callSignMap.get(callSign);
    }

    @Override
    @Keep
    public void updateBlock(List guideChannelLineups) {
        LCrashlyticsManager.logEvent("ChannelBlock Presenter", "method: updateBlock");
        // A locked channel with no entry gets "1"; if it already has one, the count is read back
        // with Utils.parseInteger and one more is written; an unlocked channel's entry is removed.
        // The map is re-read on every pass, so two locked items with the same call sign in one
        // list leave a count of "2".
        for (int i = 0; i < guideChannelLineups.size(); i++) {
            GuideChannelLineup channel = ((GuideChannelLineup) guideChannelLineups.get(i));
            Map allEntries = preference.getMap();
            if (channel.isLocked()) {
                if (!allEntries.containsKey(channel.getCallsign())) {
                    preference.put(channel.getCallsign(), "1");
                } else {
                    int count = Utils.parseInteger(preference.getString(channel.getCallsign()));
                    preference.put(channel.getCallsign(), String.valueOf(count + 1));
                }
            } else {
                if (allEntries.containsKey(channel.getCallsign())) {
                    preference.removeValue(channel.getCallsign());
                }
            }

        }
        // After persisting, the same list, with its lock flags, is passed to the shared
        // ParentalControlPresenter.STATE.
        ParentalControlPresenter.STATE.updateChannelBlocks(guideChannelLineups);

    }

    @Override
    @Keep
    public void subscribe() {
        // Each load fetches guide data on its own and runs asynchronously, so the two view
        // callbacks can arrive in either order.
        getBlockedChannels();
        getChannels();
    }

    @Override
    @Keep
    public void unsubscribe() {
        // clear disposes every subscription in mDisposables but keeps the container usable, so
        // subscribe can be called again later.
        mDisposables.clear();
    }

    @Keep
    private Subscriber processChannelLineup(final List<GuideChannelLineup> guideChannelLineups, Subscriber subscriber) {
        return Flowable.unsafeCreate(new Publisher<List<GuideChannelLineup>>() {
            @Keep
            @Override
            public void subscribe(Subscriber<? super List<GuideChannelLineup>> s) {
                // The preference map is read once per run, on the io thread this Flowable is
                // subscribed on.
                Map allEntries = preference.getMap();
                if (guideChannelLineups != null && !guideChannelLineups.isEmpty()) {
                    int length = guideChannelLineups.size();
                    for (int i = 0; i < length; i++) {
                        // Channels are only ever set locked here, never unlocked, so a lock
                        // already set on the object stays.
                        if (allEntries.containsKey(guideChannelLineups.get(i).getCallsign())) {
                            guideChannelLineups.get(i).setLocked(true);
                        }


                        List positions;
                        if (callSignMap.containsKey(guideChannelLineups.get(i).getCallsign())) {
                            positions = (ArrayList) callSignMap.get(guideChannelLineups.get(i).getCallsign());
                        } else {
                            positions = new ArrayList();
                            callSignMap.put(guideChannelLineups.get(i).getCallsign(), positions);
                        }
                        // Example: a lineup [A, B, A] gives A -> [0, 2] and B -> [1] on a first
                        // run; a second run over the same data makes A -> [0, 2, 0, 2].
                        positions.add(i);
                    }

                }
                // A null or empty lineup is passed on unchanged, with no marking.
                s.onNext(guideChannelLineups);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber);
    }

    @Keep
    private Subscriber processBlockedChannelLineup(final List guideChannelLineups, Subscriber subscriber) {
        return Flowable.unsafeCreate(new Publisher<List<GuideChannelLineup>>() {
            @Keep
            @Override
            public void subscribe(Subscriber<? super List<GuideChannelLineup>> s) {
                Map allEntries = preference.getMap();
                // Collects only channels whose call sign is a preference key, marking each locked;
                // the emitted list is empty when none match or the input is null or empty.
                List<GuideChannelLineup> blockedChannels = new ArrayList<>();
                if (guideChannelLineups != null && !guideChannelLineups.isEmpty()) {
                    for (int i = 0; i < guideChannelLineups.size(); i++) {
                        if (allEntries.containsKey(((GuideChannelLineup) guideChannelLineups.get(i)).getCallsign())) {
                            ((GuideChannelLineup) guideChannelLineups.get(i)).setLocked(true);
                            blockedChannels.add((GuideChannelLineup) guideChannelLineups.get(i));
                        }
                    }

                }
                s.onNext(blockedChannels);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscriber);
    }

    @Keep
    public interface ChannelBlockListener {
        @Keep
        void onCountReceive(int count);
    }
}
