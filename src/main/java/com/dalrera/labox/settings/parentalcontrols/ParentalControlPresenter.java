/*
 * Builds the parental-controls row list and flips the stored on/off settings behind it, keeping
 * the shared static ParentalControlState in step. Values live in a brand-specific SecurePreference
 * as "1" or "0" strings and are read back by isSettingOn. initialize, or
 * initializeParentalControlState called directly, must create STATE before
 * getParentalControlSettings or updateParentalControlPreference runs, since both write to it. The
 * list is built on an IO thread and handed to the view on the main thread, and each toggle also
 * reports an analytics action.
 */
package com.dalrera.labox.settings.parentalcontrols;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.PinDialog.presentation.PinPresenter;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlSettings;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.settings.parentalcontrols.options.presenter.ChannelBlockPresenter;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.SettingsUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

@Keep
public class ParentalControlPresenter implements ParentalControlContract.Presenter {

    /**
     * Suffixing the current brand keeps each brand's settings in a separate store.
     */
    @Keep
    public static final String PREFERENCENAME = "PARENTALSETTINGSPREFERENCE" + BrandsUtils.currentBrand;
    @Keep
    private SecurePreference preference;
    /**
     * Static, so it is shared by every presenter instance; it stays null until
     * initializeParentalControlState runs.
     */
    @Keep
    public static ParentalControlState STATE;
    @Keep
    private ParentalControlContract.view view;
    /**
     * Held weakly; only initializeParentalControlState reads it, to build a ChannelBlockPresenter.
     */
    @Keep
    private WeakReference mContext;

    @Keep
    public ParentalControlPresenter(Context context, ParentalControlContract.view view) {
        this.mContext = new WeakReference(context);
        preference = new SecurePreference(LaBoxApplication.getContext(), PREFERENCENAME);
        this.view = view;
    }

    @Keep
    public void getParentalControlSettings() {
        LCrashlyticsManager.logEvent("ParentalControl Presenter","method: getParentalControlSettings");
        ResourceSubscriber<ArrayList<ParentalControlSettings>> subscriber = new ResourceSubscriber<ArrayList<ParentalControlSettings>>() {

            @Override
            @Keep
            public void onNext(ArrayList parentalControlList) {
                view.loadParentalControls(parentalControlList);
            }

            @Override
            @Keep
            public void onError(Throwable t) {
                LCrashlyticsManager.logEvent("ParentalControl Presenter", new StringBuilder().append("PC error").append(t.getMessage()).toString());
            }

            @Override
            @Keep
            public void onComplete() {

            }
        };

        Flowable.unsafeCreate(new Publisher<ArrayList<ParentalControlSettings>>() {
            @Override
            @Keep
            public void subscribe(final Subscriber<? super ArrayList<ParentalControlSettings>> subscription) {

                // Every load marks the state as locked, whatever the stored Parental_Controls
                // value is.
                STATE.isLocked = true;
                ArrayList<ParentalControlSettings> pcSettingsList = new ArrayList<ParentalControlSettings>();
                // With a PIN set, the toggle rows show their stored values and the PIN row shows
                // on; without one, every row shows off. The two block rows are off in both
                // branches because they open screens rather than toggle. The biometric row is
                // added only when the brand config value is "true", in any letter case.
                if(new PinPresenter(LaBoxApplication.getContext(), null).isPinEnabled()){
                    pcSettingsList.add(new ParentalControlSettings("Parental_Controls", isSettingOn("Parental_Controls")));
                    pcSettingsList.add(new ParentalControlSettings("Parental_Control_PIN", true));
                    pcSettingsList.add(new ParentalControlSettings("Channel_Blocks", false));
                    pcSettingsList.add(new ParentalControlSettings("Rating_Blocks", false));
                    pcSettingsList.add(new ParentalControlSettings("Block_Not_Rated", isSettingOn("Block_Not_Rated")));
                    pcSettingsList.add(new ParentalControlSettings("Hide_Blocked_Titles", isSettingOn("Hide_Blocked_Titles")));
                    if("true".equalsIgnoreCase(BrandsUtils.getConfig().getBiometric_auth_enabled())){
                        pcSettingsList.add(new ParentalControlSettings("Enable_Biometric_Authentication", isSettingOn("Enable_Biometric_Authentication")));
                    }
                }else {
                    pcSettingsList.add(new ParentalControlSettings("Parental_Controls", false));
                    pcSettingsList.add(new ParentalControlSettings("Parental_Control_PIN", false));
                    pcSettingsList.add(new ParentalControlSettings("Channel_Blocks", false));
                    pcSettingsList.add(new ParentalControlSettings("Rating_Blocks", false));
                    pcSettingsList.add(new ParentalControlSettings("Block_Not_Rated", false));
                    pcSettingsList.add(new ParentalControlSettings("Hide_Blocked_Titles", false));
                    if("true".equalsIgnoreCase(BrandsUtils.getConfig().getBiometric_auth_enabled())) {
                        pcSettingsList.add(new ParentalControlSettings("Enable_Biometric_Authentication", false));
                    }
                }

                subscription.onNext(pcSettingsList);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    @Keep
    public boolean isPinEnabled() {
        // Builds a new PinPresenter for each query rather than keeping one.
        return new PinPresenter(LaBoxApplication.getContext(), null).isPinEnabled();
    }


    @Override
    @Keep
    public void updateParentalControlPreference(String name) {
        LCrashlyticsManager.logEvent("ParentalControl Presenter", "method: updateParentalControlPreference");
        boolean isOn = !isSettingOn(name);
        String isOnString = isOn ? "1" : "0";
        preference.put(name, isOnString);

        STATE.settingsMap.put(name, isOn);

        if (name.equalsIgnoreCase("Parental_Controls")) {

            // Only the master switch changes the lock flag, setting it to the new value.
            STATE.isLocked = isOn;
            if (isOn) {
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "pc_on", "settings");
            } else {
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "pc_off", "settings");
            }

        } else if (name.equalsIgnoreCase("Block_Not_Rated")) {

            if (isOn) {
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "block_nr_on", "settings");
            } else {
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "block_nr_off", "settings");
            }

        } else if (name.equalsIgnoreCase("Hide_Blocked_Titles")) {

            if (isOn) {
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "title_block_on", "settings");
            } else {
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "title_block_off", "settings");
            }

        } else if(name.equalsIgnoreCase("Enable_Biometric_Authentication")){

            if(isOn){
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "title_block_on", "settings");
            }else {
                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "title_block_off", "settings");
            }
        }
    }

    @Override
    @Keep
    public void subscribe() {
        getParentalControlSettings();
    }

    /** The list load ends by itself; there is nothing to cancel. */
    @Override
    @Keep
    public void unsubscribe() {
    }

    /**
     * Runs on an IO thread and returns before the work ends, so STATE may still be null right
     * after the call. In order, it stores the PIN retry count and wait period, builds STATE, then
     * caches the blocked rating code in SettingsUtils.blockedRating.
     */
    @Keep
    public void initialize(int numberOfReattempts, int waitPeriod) {
        Flowable.unsafeCreate(new Publisher<String>() {
            @Override
            @Keep
            public void subscribe(Subscriber subscriber) {
                new PinPresenter(LaBoxApplication.getContext(), null).setPinConfig(numberOfReattempts, waitPeriod);
                initializeParentalControlState();
                SettingsUtils.blockedRating = new SecurePreference(LaBoxApplication.getContext(), "BLOCKPREFERENCE").getString(LaBoxConstants.getParentalCtrlRatingCodePref());
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Keep
    public void initializeParentalControlState(){
        ChannelBlockPresenter channelBlockPresenter = new ChannelBlockPresenter((Context)mContext.get(), null);
        HashMap<String, Boolean> settingsMap = new HashMap<>();
        settingsMap.put("Parental_Controls", isSettingOn("Parental_Controls"));
        settingsMap.put("Block_Not_Rated", isSettingOn("Block_Not_Rated"));
        settingsMap.put("Hide_Blocked_Titles", isSettingOn("Hide_Blocked_Titles"));
        settingsMap.put("Enable_Biometric_Authentication", isSettingOn("Enable_Biometric_Authentication"));
        STATE = new ParentalControlState(settingsMap, channelBlockPresenter.getBlockedChannelCallSigns());
    }

    @Keep
    private boolean isSettingOn(String name) {
        boolean isOn = false;
        String storedValue = preference.getString(name);
        isOn = storedValue != null ? (Integer.parseInt(storedValue) == 1) : false;
        return isOn;
    }
}
