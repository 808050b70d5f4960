/*
 * Callbacks for a quick guide item click, carrying the airing and its adapter position, and for a
 * start-over request carrying program details.
 */
package com.dalrera.labox.player.presentation;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;

public interface PlayerInterface {
    void onQuickGuideClickListener(GuideProgramAirings guideProgramAirings, int adapterPosition);

    void onStartOverClickListener(LinearMoreInfoBean mMoreInfoBean);
}
