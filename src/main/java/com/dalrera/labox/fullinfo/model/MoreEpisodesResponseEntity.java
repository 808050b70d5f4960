package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.dalrera.labox.guide.model.GuideProgramEpisodeInfoBean;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;

/**
 * One episode of the "more episodes" rail: a rail item (drawn by the rail composables) with the
 * ids and episode details the full info screen opens it with. fullInfoProgramType is the program
 * type of the screen that fetched it.
 */
@Keep
public class MoreEpisodesResponseEntity extends RailsItemResponseEntity {

    private int id;
    private int titleId;
    private String callsign;
    private GuideProgramEpisodeInfoBean episodeInfo;
    private String fullInfoProgramType;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getTitleId() { return titleId; }
    public void setTitleId(int titleId) { this.titleId = titleId; }
    public String getCallsign() { return callsign != null ? callsign : getCallSign(); }
    public void setCallsign(String callsign) { this.callsign = callsign; }
    public GuideProgramEpisodeInfoBean getEpisodeInfo() { return episodeInfo; }
    public void setEpisodeInfo(GuideProgramEpisodeInfoBean episodeInfo) { this.episodeInfo = episodeInfo; }
    public String getFullInfoProgramType() { return fullInfoProgramType; }
    public void setFullInfoProgramType(String fullInfoProgramType) { this.fullInfoProgramType = fullInfoProgramType; }
}
