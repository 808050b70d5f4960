/*
 * Declares callbacks for the full-info screen: taps on its also-available-on, more-episodes,
 * more-like-this and other-showings rails, and the matching view-all actions. It also has a few
 * requests to the implementer, such as pausing the player, refreshing rails, reloading,
 * relaunching or closing the page. Only isProgramBlocked and releaseBackgroundMusic return a
 * value, both boolean. Every other method is a void notification.
 */
package com.dalrera.labox.fullinfo.presentation;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.AlsoAvailableOnResponseEntity;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity;
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity;
import com.dalrera.labox.global.search.model.ProgramEntity;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;

import java.util.List;

public interface FullInfoInterface {


    void onAlsoAvailableOnClicked(AlsoAvailableOnResponseEntity alsoAvailableOnResponseEntity);

    void onMoreEpisodeClicked(MoreEpisodesResponseEntity moreEpisodesResponseEntity, boolean islinear);

    /**
     * The view-all callbacks receive both the generic rail items and the typed entities behind
     * them, along with a display title and a flow label string.
     */
    void onMoreEpisodesViewAllClicked(String displayTitle, List<? extends RailsItemResponseEntity> railsItemResponseEntities, String flowLabule, List<MoreEpisodesResponseEntity> moreEpisodesResponseEntities, LinearMoreInfoBean linearMoreInfoBean);

    void onMoreLikeThisClicked(ProgramEntity program, boolean islinear);

    void onMoreLikeThisViewAllClicked(String displayTitle, List<? extends RailsItemResponseEntity> railsItemResponseEntities, String flowLabule, List<ProgramEntity> programEntities);

    void onOtherShowingsClicked(OtherShowingResponseEntity otherShowingResponseEntity);

    /**
     * Program id, callsign and start time all arrive as Strings, and the implementer decides from
     * these three whether the program is blocked.
     */
    boolean isProgramBlocked(String programId, String callsign, String startTime);

    void onPinUnlocked(LinearMoreInfoBean linearMoreInfoBean);

    void pausePlayerFragment();

    void refreshRailView(boolean assetChanged);

    boolean releaseBackgroundMusic();

    void launchMoreFullInfoPage(LinearMoreInfoBean linearMoreInfoBean, String showcardFlow, String callsign, boolean shouldDisablePlaybackSession);

    void closeFullInfoPage();

    void onQuickGuideClickListener(GuideProgramAirings item, int adapter_position);

    /**
     * This method and reloadFullInfoViews take the same arguments and differ only in name, so what
     * each one reloads is up to the implementer.
     */
    void reloadFullInfoAndPlayer(LinearMoreInfoBean linearMoreInfoBean, String entryPoint);

    void reloadFullInfoViews(LinearMoreInfoBean linearMoreInfoBean, String entryPoint);

}
