/*
 * Declares the two sides of PIN entry: a presenter that stores, checks and reports PIN state, and
 * a view that gets one of three outcomes, which are a match, a wrong PIN with tries left, or a
 * lockout with minutes left.
 */
package com.dalrera.labox.common.PinDialog.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;

@Keep
public class PinContract {
    @Keep
    public interface view {
        @Keep
        void pinMatch();

        @Keep
        void wrongPin(int remainingAttemt);

        @Keep
        void pinBlocked(int remainingTimeInMinutes);
    }

    @Keep
    public interface Presenter extends BasePresenter {
        @Keep
        void setPin(String pin);

        @Keep
        void authenticate(String pin);

        @Keep
        boolean checkPinBlockedStatus();

        @Keep
        boolean isPinEnabled();
    }
}
