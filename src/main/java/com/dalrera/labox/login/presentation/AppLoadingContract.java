package com.dalrera.labox.login.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;

/**
 * @see AppLoadingFragment
 * @see AppLoadingPresenter
 */
@Keep
public class AppLoadingContract {

    /**
     * Callbacks the presenter drives during loading. loadHomeScreen receives false when the user
     * settings call fails, so the home screen opens whether or not the settings loaded.
     */
    @Keep
    interface View extends BaseView<Presenter> {

        /** BaseView takes any BasePresenter: hand it on as this contract's Presenter. */
        @Keep
        void setPresenter(Presenter presenter);

        default void setPresenter(BasePresenter presenter) {
            setPresenter((Presenter) presenter);
        }

        /**
         * Loads the home screen.
         *
         * @param status whether the user settings were fetched successfully
         */
        @Keep
        void loadHomeScreen(boolean status);

        /**
         * Called once the config data has been fetched, to set up the Omniture configuration.
         */
        @Keep
        void configureOmnitureJson();

        /**
         * Starts the DIAL discovery service.
         */
        @Keep
        void runDialDiscoveryService();

        /**
         * Called once the config data has been fetched, to fetch the Dorsafen tokens.
         */
        @Keep
        void fetchDorsafenTokens();

        /**
         * Starts the guide service.
         */
        @Keep
        void runGuideService();
    }

    /**
     * fetchRequiredData starts all loading work. unsubscribe is inherited from BasePresenter and
     * disposes the calls started here.
     */
    @Keep
    interface Presenter extends BasePresenter {

        /**
         * Fetches required data for the app.
         * Starts the brand config call.
         * Starts fetch channels call.
         */
        @Keep
        void fetchRequiredData();

    }
}
