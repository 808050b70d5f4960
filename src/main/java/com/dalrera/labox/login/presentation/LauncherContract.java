package com.dalrera.labox.login.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;

/**
 * @see LauncherActivity
 * @see LauncherPresenter
 */
@Keep
public class LauncherContract {

    /**
     * autoAuthCheck decides whether the user can skip the login screen.
     */
    @Keep
    interface Presenter extends BasePresenter {

        /**
	     * Checks whether the user can be authenticated automatically.
	     */
	    @Keep
	    void autoAuthCheck();
    }


    /**
     * The splash view shows either the app loading screen or the login screen, as the presenter
     * decides.
     */
    @Keep
    interface SplashView extends BaseView<Presenter> {

        /** BaseView takes any BasePresenter: hand it on as this contract's Presenter. */
        @Keep
        void setPresenter(Presenter presenter);

        default void setPresenter(BasePresenter presenter) {
            setPresenter((Presenter) presenter);
        }

        /**
         * Displays the app loading screen.
         */
        @Keep
        void loadAppLoadingScreen();

        /**
         * Displays Login Screen.
         */
        @Keep
        void loadLoginScreen();
    }
}
