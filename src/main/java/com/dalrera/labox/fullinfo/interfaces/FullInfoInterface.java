/*
 * Callback contract a full-info page uses toward its host: it reports closing, episode and
 * recommendation clicks, view-all requests and a PIN unlock. It also asks the host to release
 * audio focus or background music, and whether a program is blocked for a given ID, station and
 * rating.
 */
package com.dalrera.labox.fullinfo.interfaces;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity;
import com.dalrera.labox.global.search.model.ProgramEntity;

import java.util.List;

@Keep
public interface FullInfoInterface {

    @Keep
    void closeFullInfoPage();

    @Keep
    boolean releaseAudioFocus();

    @Keep
    boolean releaseBackgroundMusic();

    @Keep
    void onMoreEpisodeClicked(MoreEpisodesResponseEntity moreEpisodesResponseEntity, boolean isEpisode);

    /**
     * Both lists are raw types, so the compiler checks no element type at this boundary.
     */
    @Keep
    void onMoreEpisodesViewAllClicked(String ottType, List episodeList, String selectedSeason, List season, LinearMoreInfoBean linearMoreInfoBean);

    @Keep
    void onMoreLikeThisClicked(ProgramEntity mRecommendedEntity, boolean isMoreLikeThisBtnClicked);

    @Keep
    void onMoreLikeThisViewAllClicked(String moreLikeHeaderTitle, List recordedMoreLikeThisList, String mOttTypeTitle, List recordedOTTMoreLikeThisList);

    @Keep
    void onPinUnlocked(LinearMoreInfoBean moreInfoBean);

    @Keep
    boolean isProgramBlocked(String programID, String stationID, String rating);
}
