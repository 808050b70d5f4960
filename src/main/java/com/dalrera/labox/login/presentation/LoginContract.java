package com.dalrera.labox.login.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;
import com.dalrera.labox.login.model.AuthInfo;

/**
 * <p> Has interfaces for View and Presenter related to the Login Mvp. </p>
 */

@Keep
public class LoginContract {

    /**
     * <p>View interface related to login mvp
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
         * The presenter must end this through dismissLoadingIndicator on both the success and the
         * error paths.
         */
        @Keep
        void showLoadingIndicator();

        @Keep
        void dismissLoadingIndicator();

        @Keep
        void loginError(String messageId);

        @Keep
        void successLogin();

    }

    /**
     * <p> presenter related to login mvp
     */
    @Keep
    public interface Presenter extends BasePresenter {

        @Keep
        void callCommonConfig();

        @Keep
        void processInitialLogin(AuthInfo authInfo);

    }
}
