package com.dalrera.labox.settings.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.SettingResponseEntity;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;

/**
 * Settings screens implement View and talk to a Presenter that loads and saves user settings.
 */
@Keep
public class SettingsContract {
    @Keep
    interface View extends BaseView<Presenter> {
        /**
         * Implementations are expected to keep this presenter for later calls.
         */
        @Keep
        void setPresenter(Presenter presenter);

        /** BaseView takes any BasePresenter: hand it on as this contract's Presenter. */
        default void setPresenter(BasePresenter presenter) {
            setPresenter((Presenter) presenter);
        }

        /**
         * Refreshes the UI from the stored or cached setting values.
         */
        @Keep
        void setPreference();
    }

    @Keep
    public interface Presenter extends BasePresenter {
        @Keep
        void getSettings();

        @Keep
        void updateRecPrefSettings(SettingResponseEntity setting);

        /**
         * Used to update CallerId setting
         *
         * @param setting Updated setting
         */
        @Keep
        void updateCallerIdSettings(String setting);

        /**
         * Used to update ProgramReminder setting
         *
         * @param setting Updated settings
         */
        @Keep
        void updateProgramReminders(String setting);

        /**
         * Used to update SAPSettings
         *
         * @param isOn sap setting
         */
        @Keep
        void updateSapSettings(String isOn);

        @Keep
        void getWhatsNewSettings(Boolean setting);

        /**
         * Used to get predefined box names.
         */
        @Keep
        void fetchPredefinedSTBNames();

        @Keep
        void getUserSettings();
    }
}
