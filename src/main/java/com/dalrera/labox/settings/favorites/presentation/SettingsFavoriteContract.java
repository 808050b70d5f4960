/*
 * Pairs the view callbacks that receive the two channel lists with the presenter type, whose
 * subscribe and unsubscribe come from BasePresenter.
 */
package com.dalrera.labox.settings.favorites.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.global.BasePresenter;

import java.util.List;

@Keep
public class SettingsFavoriteContract {

    @Keep
    public interface view {

        @Keep
        void loadAllChannels(List channels);

        @Keep
        void loadFavoriteChannels(List channels);
    }

    @Keep
    public interface Presenter extends BasePresenter {
    }
}
