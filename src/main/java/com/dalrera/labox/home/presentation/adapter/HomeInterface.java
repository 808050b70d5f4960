/*
 * Declares the callbacks that home-screen adapters call on their host to open details, play or
 * open TV to Go networks, show full rails, pick a recent channel, open YouTube items and refresh
 * the screen. Every member carries @Keep so code shrinkers leave these names in place.
 */
package com.dalrera.labox.home.presentation.adapter;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.tvtogo.model.Network;

import java.util.List;

@Keep
public interface HomeInterface {
    @Keep
    void startFullInfoActivity(LinearMoreInfoBean moreInfoBean, String moduleType, String railsItemName);

    @Keep
    void onRefreshTvToGoRail();

    @Keep
    void onTvToGoLaunchPlayer(Network network);

    @Keep
    void onTvToGoOpenApp(Network network);

    @Keep
    void onTvToGoOpenWebsite(Network network);

    @Keep
    void onClickViewAll(String topNavigationTitle, String headerText, List<RailsItemResponseEntity> railsItemResponseEntityList);

    /**
     * The list is raw, so its element type is set only by the implementation and the caller, and
     * channelPosition indexes into it.
     */
    @Keep
    void recentChannelsItemClick(List channelList, int channelPosition);

    @Keep
    void onClickOpenYouTube(RailsItemResponseEntity railsItemResponseEntity);


    @Keep
    void onClickOpenYouTubeLastItem();

    @Keep
    void refreshUI();

}
