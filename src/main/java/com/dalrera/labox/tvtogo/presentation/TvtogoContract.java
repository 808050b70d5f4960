/*
 * Pairs the TV-to-go view and presenter. The presenter loads data and settings and reports back
 * through View, which redraws the rails or starts playback. View is package-private, so only
 * classes in this package can implement it.
 */
package com.dalrera.labox.tvtogo.presentation;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.global.BasePresenter;
import com.dalrera.labox.global.BaseView;

public class TvtogoContract {

    interface View extends BaseView<Presenter> {

        void fetchTvToGoData();

        void updateRailItems();

        void startVideoPlayer(GuideProgramAirings guideProgramAirings, boolean isChannelStreamable);

        void clearViews();
    }

    public interface Presenter extends BasePresenter {

        void getTvTogoData();

        void getRecentlyVisitedNetworks();

        void updateRecentlyViewedNetwork(int network, String callSign);

        void updateRecentlyViewedChannels(String affiliateCallSign, int channel);

        void recentlyVisitedClearAll();

        void getCurrentAiringPgm(int channelNumber);
    }
}
