/*
 * Pairs the parental-controls list view, which receives the built list of rows, with a presenter
 * that reports whether a PIN is set and flips a stored setting.
 */
package com.dalrera.labox.settings.parentalcontrols;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;

import java.util.ArrayList;

@Keep
public class ParentalControlContract {
    @Keep
    public interface view {

        @Keep
        void loadParentalControls(ArrayList parentalControlList);
    }

    @Keep
    public interface Presenter extends BasePresenter{
        @Keep
        boolean isPinEnabled();

        @Keep
        void updateParentalControlPreference(String setting);
    }
}
