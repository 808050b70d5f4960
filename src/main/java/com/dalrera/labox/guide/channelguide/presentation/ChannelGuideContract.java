/*
 * Pairs the channel guide's view and presenter as nested interfaces. The view receives sections in
 * a TreeMap together with the channel lineup, plus error and loading-indicator calls. The
 * presenter offers refreshing, prime-time filtering, favorite toggling and reminder loading.
 */
package com.dalrera.labox.guide.channelguide.presentation;

import androidx.annotation.Keep;

import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;

import java.util.TreeMap;

@Keep
public class ChannelGuideContract {

    @Keep
    public interface View extends BaseView<Presenter> {

        @Keep
        void loadSections(TreeMap sections, GuideChannelLineup channelLineup);

        @Keep
        void loadError();

        @Keep
        void showLoadingIndicator();

        @Keep
        void dismissLoadingIndicator();

    }

    /**
     * Presenter has no public modifier, so only this package can name it.
     */
    @Keep
    interface Presenter extends BasePresenter {

        @Keep
        void refreshPrograms(boolean isReloadProgramData);

        @Keep
        void loadPrimeTimeChannels(boolean isPrimetime);

        @Keep
        void updateUserFavorites(String channelID, int position, boolean isFavorite);

        @Keep
        void getAllReminders();
    }

}
