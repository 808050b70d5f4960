/*
 * Builds and fills the ordered rows of a full-info screen for one playback type: LINEAR, LINEAR
 * with restart, VOD, or DVR_RECORD/DVR_SCHEDULE. createInfoList makes one row per section, each
 * tagged with one info-type enum value, and every later lookup reads a row by that enum's
 * getValue() used as its list index. The setInfoViews overloads each write one kind of fetched
 * data (the more-info bean and titles, casting, other showings, more-like-this, more episodes)
 * into its row and return the list, building it first when none is passed. The MoreLikeThis and
 * MoreEpisodes rows copy their title from the Title row, so the bean overload needs to run before
 * them. The update methods later re-filter those two rails to drop programmes whose time has
 * passed.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.enums.InfoTypeDVR;
import com.dalrera.labox.fullinfo.enums.InfoTypeLinear;
import com.dalrera.labox.fullinfo.enums.InfoTypeLinearRestart;
import com.dalrera.labox.fullinfo.enums.InfoTypeVOD;
import com.dalrera.labox.global.search.model.ProgramEntity;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.dalrera.labox.util.DateNTimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is one row of the screen. The static helpers write mMoreInfoBean, castingList,
 * otherShowingList and railsEntityList directly. The first three have no setters, and the
 * railsEntityList setter does not accept lists of subtypes.
 */
@Keep
public class FullInfoData {

    /**
     * On a row built by createInfoList, exactly one of these four type fields is non-null, and it
     * names the section the row holds.
     */
    @SerializedName("typeLinear")
    @Keep
    private InfoTypeLinear typeLinear;
    @SerializedName("typeLinearRestart")
    @Keep
    private InfoTypeLinearRestart typeLinearRestart;
    @SerializedName("typeVOD")
    @Keep
    private InfoTypeVOD typeVOD;
    @SerializedName("typeDVR")
    @Keep
    private InfoTypeDVR typeDVR;

    /**
     * setInfoViews assigns one shared bean instance to the Transparent, Title, Cartridge, Synopsis
     * and ActionButton rows, plus MessageOrder for VOD. All other rows keep null here.
     */
    @SerializedName("mMoreInfoBean")
    @Keep
    private LinearMoreInfoBean mMoreInfoBean;
    @SerializedName("availableList")
    @Keep
    private List<AlsoAvailableOnResponseEntity> availableList;

    @SerializedName("castingList")
    @Keep
    private List<CastingResponseEntity> castingList;

    @SerializedName("otherShowingList")
    @Keep
    private List<OtherShowingResponseEntity> otherShowingList;
    /**
     * On the MoreEpisodes row this and railsEntityList point to one list. After
     * updateMoreEpisodeList, both point to a new filtered copy.
     */
    @SerializedName("moreEpisodesList")
    @Keep
    private List<MoreEpisodesResponseEntity> moreEpisodesList;
    /**
     * On the MoreLikeThis row this is the same list object as railsEntityList, because every shown
     * assignment sets both together.
     */
    @SerializedName("moreLikeThisList")
    @Keep
    private List<ProgramEntity> moreLikeThisList;
    /**
     * Set on the Title row from the bean's title. The MoreLikeThis and MoreEpisodes rows copy it
     * from the Title row at the moment they are filled.
     */
    @SerializedName("fullInfoTitle")
    @Keep
    private String fullInfoTitle;
    /**
     * Only set for the two linear layouts: it takes the episode info title when present, otherwise
     * the main title.
     */
    @SerializedName("fullInfoEpisodeTitle")
    @Keep
    private String fullInfoEpisodeTitle;


    /**
     * The status codes are stored exactly as the caller passes them. Nothing here checks or
     * interprets them.
     */
    @SerializedName("moreEpisodesStatusCode")
    @Keep
    private String moreEpisodesStatusCode;
    @SerializedName("castingStatusCode")
    @Keep
    private String castingStatusCode;
    @SerializedName("alsoAvailableOnStatusCode")
    @Keep
    private String alsoAvailableOnStatusCode;
    @SerializedName("othersShowingStatusCode")
    @Keep
    private String othersShowingStatusCode;


    @SerializedName("moreLikeThisStatusCode")
    @Keep
    private String moreLikeThisStatusCode;


    /**
     * Only the linear MoreEpisodes rows ever get this set in the shown code.
     */
    @SerializedName("isSeries")
    @Keep
    private boolean isSeries;

    /**
     * The success and failure flags are set independently on the MoreLikeThis and MoreEpisodes
     * rows. Nothing here keeps them exclusive, so both may be true or both false.
     */
    @SerializedName("isApiSuccess")
    @Keep
    private boolean isApiSuccess;
    @SerializedName("isApiFailure")
    @Keep
    private boolean isApiFailure;

    /**
     * Starts as an empty list, so the getter returns non-null until a helper assigns one. That
     * assigned list may be null if the caller passed null. The wildcard lets a list of
     * ProgramEntity or of MoreEpisodesResponseEntity be stored.
     */
    @SerializedName("railsEntityList")
    @Keep
    private List<? extends RailsItemResponseEntity> railsEntityList = new ArrayList<>();


    //This constructor will be used to initialize all the Linear elements
    @Keep
    FullInfoData(InfoTypeLinear infoTypeLinear) {
        // The other three type fields stay null, so code reading a row can tell its layout by
        // which type getter returns non-null.
        this.typeLinear = infoTypeLinear;
    }

    //This constructor will be used to initialize all the Linear restart elements
    @Keep
    FullInfoData(InfoTypeLinearRestart infoTypeLinearRestart) {
        this.typeLinearRestart = infoTypeLinearRestart;
    }

    //This constructor will be used to initialize all the VOD elements
    @Keep
    FullInfoData(InfoTypeVOD infoTypeVod) {
        this.typeVOD = infoTypeVod;
    }

    //This constructor will be used to initialize all the DVR elements
    @Keep
    FullInfoData(InfoTypeDVR infoTypeDvr) {
        this.typeDVR = infoTypeDvr;
    }

    @Keep
    public boolean isSeries() {
        return isSeries;
    }

    @Keep
    public void setSeries(boolean isSeries) {
        this.isSeries = isSeries;
    }

    @Keep
    public boolean isApiFailure() {
        return isApiFailure;
    }

    @Keep
    public void setApiFailure(boolean apiFailure) {
        isApiFailure = apiFailure;
    }

    @Keep
    public boolean isApiSuccess() {
        return isApiSuccess;
    }

    @Keep
    public void setApiSuccess(boolean apiSuccess) {
        isApiSuccess = apiSuccess;
    }

    @Keep
    public List<ProgramEntity> getMoreLikeThisList() {
        return moreLikeThisList;
    }

    @Keep
    public void setMoreLikeThisList(List<ProgramEntity> moreLikeThisList) {
        this.moreLikeThisList = moreLikeThisList;
    }

    @Keep
    public String getMoreLikeThisStatusCode() {
        return moreLikeThisStatusCode;
    }

    @Keep
    public void setMoreLikeThisStatusCode(String moreLikeThisStatusCode) {
        this.moreLikeThisStatusCode = moreLikeThisStatusCode;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this row's rail. On
     * MoreLikeThis rows that list is also the object the caller first passed to setInfoViews.
     */
    @Keep
    public List<? extends RailsItemResponseEntity> getRailsEntityList() {
        return railsEntityList;
    }

    /**
     * Accepts only List<RailsItemResponseEntity>, which is why the static helpers assign the field
     * directly when storing lists of subclasses.
     */
    @Keep
    public void setRailsEntityList(List<RailsItemResponseEntity> railsEntityList) {
        this.railsEntityList = railsEntityList;
    }

    @Keep
    public String getOthersShowingStatusCode() {
        return othersShowingStatusCode;
    }

    @Keep
    public void setOthersShowingStatusCode(String othersShowingStatusCode) {
        this.othersShowingStatusCode = othersShowingStatusCode;
    }

    @Keep
    public String getFullInfoTitle() {
        return fullInfoTitle;
    }

    @Keep
    public void setFullInfoTitle(String fullInfoTitle) {
        this.fullInfoTitle = fullInfoTitle;
    }

    @Keep
    public String getMoreEpisodesStatusCode() {
        return moreEpisodesStatusCode;
    }

    @Keep
    public void setMoreEpisodesStatusCode(String moreEpisodesStatusCode) {
        this.moreEpisodesStatusCode = moreEpisodesStatusCode;
    }

    @Keep
    public String getAlsoAvailableOnStatusCode() {
        return alsoAvailableOnStatusCode;
    }

    @Keep
    public void setAlsoAvailableOnStatusCode(String alsoAvailableOnStatusCode) {
        this.alsoAvailableOnStatusCode = alsoAvailableOnStatusCode;
    }

    /**
     * Null unless the row was built for the plain linear layout.
     */
    @Keep
    public InfoTypeLinear getTypeLinear() {
        return typeLinear;
    }

    @Keep
    public InfoTypeLinearRestart getTypeLinearRestart() {
        return typeLinearRestart;
    }

    @Keep
    public InfoTypeVOD getTypeVOD() {
        return typeVOD;
    }

    @Keep
    public InfoTypeDVR getTypeDVR() {
        return typeDVR;
    }

    /**
     * Null on rows the bean overload does not touch, such as Casting, MoreLikeThis or
     * MoreEpisodes.
     */
    @Keep
    public LinearMoreInfoBean getMoreInfoBean() {
        return mMoreInfoBean;
    }

    @Keep
    public List<AlsoAvailableOnResponseEntity> getAvailableList() {
        return availableList;
    }

    @Keep
    public List<CastingResponseEntity> getCastingList() {
        return castingList;
    }

    @Keep
    public List<OtherShowingResponseEntity> getOtherShowingList() {
        return otherShowingList;
    }

    @Keep
    public List<MoreEpisodesResponseEntity> getMoreEpisodesList() {
        return moreEpisodesList;
    }

    @Keep
    public void setMoreEpisodesList(List<MoreEpisodesResponseEntity> moreEpisodesList) {
        this.moreEpisodesList = moreEpisodesList;
    }

    @Keep
    public String getFullInfoEpisodeTitle() {
        return fullInfoEpisodeTitle;
    }

    @Keep
    public void setFullInfoEpisodeTitle(String fullInfoEpisodeTitle) {
        this.fullInfoEpisodeTitle = fullInfoEpisodeTitle;
    }

    /**
     * Attaches the more info bean and the titles to the rows of the given playback type
     */
    @Keep
    public static ArrayList<FullInfoData> setInfoViews(ArrayList<FullInfoData> fullInfoList,
                                                       LinearMoreInfoBean moreInfoBean, String playbackType,
                                                       boolean restartTv) {
        // Unlike the other overloads, an empty list also triggers a rebuild here. For an
        // unrecognized playbackType, the rebuilt list is still empty.
        if (fullInfoList == null || fullInfoList.isEmpty()) {
            fullInfoList = createInfoList(playbackType, restartTv);
        }

        // playbackType must be non-null, since equalsIgnoreCase is called on it. Matching ignores
        // case, so "linear" and "LINEAR" take the same branch.
        if (playbackType.equalsIgnoreCase("LINEAR") && !restartTv) {
            // Each index comes from the enum's getValue(). It reaches the right row only if that
            // value equals the position createInfoList gave the row.
            fullInfoList.get(InfoTypeLinear.Transparent.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeLinear.Title.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeLinear.Cartridge.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeLinear.Synopsis.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeLinear.ActionButton.getValue()).mMoreInfoBean = moreInfoBean;
            // moreInfoBean must be non-null in every matched branch, because its title is read
            // here.
            fullInfoList.get(InfoTypeLinear.Title.getValue()).setFullInfoTitle(moreInfoBean.getTitle());
            // Example: a bean whose episode info has the title "Part 2" gives the episode title
            // "Part 2". With no episode info, or one with a null title, the main title fills both
            // fields.
            if (moreInfoBean.getEpisodeInfo() != null && moreInfoBean.getEpisodeInfo().getTitle() != null) {
                fullInfoList.get(InfoTypeLinear.Title.getValue()).setFullInfoEpisodeTitle(moreInfoBean.getEpisodeInfo().getTitle());
            } else {
                fullInfoList.get(InfoTypeLinear.Title.getValue()).setFullInfoEpisodeTitle(moreInfoBean.getTitle());
            }
        } else if (playbackType.equalsIgnoreCase("LINEAR") && restartTv) {
            // Same steps as the plain linear branch, but indexed through InfoTypeLinearRestart,
            // whose values must match the restart layout built by createInfoList.
            fullInfoList.get(InfoTypeLinearRestart.Transparent.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeLinearRestart.Title.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeLinearRestart.Cartridge.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeLinearRestart.Synopsis.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeLinearRestart.ActionButton.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeLinearRestart.Title.getValue()).setFullInfoTitle(moreInfoBean.getTitle());
            if (moreInfoBean.getEpisodeInfo() != null && moreInfoBean.getEpisodeInfo().getTitle() != null) {
                fullInfoList.get(InfoTypeLinearRestart.Title.getValue()).setFullInfoEpisodeTitle(moreInfoBean.getEpisodeInfo().getTitle());
            } else {
                fullInfoList.get(InfoTypeLinearRestart.Title.getValue()).setFullInfoEpisodeTitle(moreInfoBean.getTitle());
            }
        } else if (playbackType.equalsIgnoreCase("VOD")) {
            // VOD also points the MessageOrder row at the bean and sets no episode title, so
            // getFullInfoEpisodeTitle stays null on VOD rows.
            fullInfoList.get(InfoTypeVOD.Transparent.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeVOD.Title.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeVOD.Cartridge.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeVOD.Synopsis.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeVOD.ActionButton.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeVOD.MessageOrder.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeVOD.Title.getValue()).setFullInfoTitle(moreInfoBean.getTitle());
        } else if (playbackType.equalsIgnoreCase("DVR_RECORD")
                || playbackType.equalsIgnoreCase("DVR_SCHEDULE")) {
            // Both DVR types share one row layout. As with VOD, no episode title is set.
            fullInfoList.get(InfoTypeDVR.Transparent.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeDVR.Title.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeDVR.Cartridge.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeDVR.Synopsis.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeDVR.ActionButton.getValue()).mMoreInfoBean = moreInfoBean;
            fullInfoList.get(InfoTypeDVR.Title.getValue()).setFullInfoTitle(moreInfoBean.getTitle());
        }
        // Any other playbackType falls through with the list unchanged, which is empty if it was
        // rebuilt above.
        return fullInfoList;
    }

    @Keep
    public static ArrayList<FullInfoData> setInfoViews(ArrayList<FullInfoData> fullInfoList, List<CastingResponseEntity> castingResponseEntityList, String castingStatusCode, String playbackType,
                                                       boolean restartTv) {
        // Only null triggers a rebuild. An empty list is used as is, so the lookups below need a
        // list already built for the same playbackType and restartTv.
        if (fullInfoList == null) {
            fullInfoList = createInfoList(playbackType, restartTv);
        }
        if (playbackType.equalsIgnoreCase("LINEAR") && !restartTv) {
            // The status code and list go onto the Casting row for every layout. The list is
            // stored by reference, so later changes to it show in the row.
            fullInfoList.get(InfoTypeLinear.Casting.getValue()).setCastingStatusCode(castingStatusCode);
            fullInfoList.get(InfoTypeLinear.Casting.getValue()).castingList = castingResponseEntityList;
        } else if (playbackType.equalsIgnoreCase("LINEAR") && restartTv) {
            fullInfoList.get(InfoTypeLinearRestart.Casting.getValue()).setCastingStatusCode(castingStatusCode);
            fullInfoList.get(InfoTypeLinearRestart.Casting.getValue()).castingList = castingResponseEntityList;
        } else if (playbackType.equalsIgnoreCase("VOD")) {
            fullInfoList.get(InfoTypeVOD.Casting.getValue()).setCastingStatusCode(castingStatusCode);
            fullInfoList.get(InfoTypeVOD.Casting.getValue()).castingList = castingResponseEntityList;
        } else if (playbackType.equalsIgnoreCase("DVR_RECORD")
                || playbackType.equalsIgnoreCase("DVR_SCHEDULE")) {
            fullInfoList.get(InfoTypeDVR.Casting.getValue()).setCastingStatusCode(castingStatusCode);
            fullInfoList.get(InfoTypeDVR.Casting.getValue()).castingList = castingResponseEntityList;
        }
        return fullInfoList;
    }

    /**
     * attach other showing
     */
    @Keep
    public static ArrayList<FullInfoData> setInfoViews(ArrayList<FullInfoData> fullInfoList, ArrayList<OtherShowingResponseEntity> othersShowingList,
                                                       boolean isSeriesEpisodes, String othersShowingStatusCode, String playbackType, boolean restartTv) {
        // Same null-only rebuild rule as the casting overload.
        if (fullInfoList == null) {
            fullInfoList = createInfoList(playbackType, restartTv);
        }
        // Only the two linear layouts have an OthersShowing row. For VOD and DVR the list is
        // returned untouched and the passed data is not stored.
        if (playbackType.equalsIgnoreCase("LINEAR") && !restartTv) {
            fullInfoList.get(InfoTypeLinear.OthersShowing.getValue()).otherShowingList = othersShowingList;
            fullInfoList.get(InfoTypeLinear.OthersShowing.getValue()).setOthersShowingStatusCode(othersShowingStatusCode);
        } else if (playbackType.equalsIgnoreCase("LINEAR") && restartTv) {
            fullInfoList.get(InfoTypeLinearRestart.OthersShowing.getValue()).otherShowingList = othersShowingList;
            fullInfoList.get(InfoTypeLinearRestart.OthersShowing.getValue()).setOthersShowingStatusCode(othersShowingStatusCode);
        }
        return fullInfoList;
    }

    @Keep
    public static ArrayList<FullInfoData> setInfoViews(ArrayList<FullInfoData> fullInfoList,
                                                       List<ProgramEntity> moreLikeThisList, boolean isApiSuccess,
                                                       boolean isApiFailure, String playbackType, boolean restartTv) {
        if (fullInfoList == null) {
            fullInfoList = createInfoList(playbackType, restartTv);
        }
        // The same list object goes into railsEntityList and moreLikeThisList. The later in-place
        // filter in updateMoreLikeThisList therefore shrinks both, and the caller's list too.
        if (playbackType.equalsIgnoreCase("LINEAR") && !restartTv) {
            //1.set more like this first
            fullInfoList.get(InfoTypeLinear.MoreLikeThis.getValue()).railsEntityList = moreLikeThisList;
            fullInfoList.get(InfoTypeLinear.MoreLikeThis.getValue()).setMoreLikeThisList(moreLikeThisList);
            // The title is read from the Title row at this moment. If the bean overload has not
            // run yet, this copies null, which stays unless updateMoreLikeThisList recopies it
            // later.
            fullInfoList.get(InfoTypeLinear.MoreLikeThis.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeLinear.Title.getValue()).getFullInfoTitle());

            // Both flags are stored as passed, with no check that they disagree.
            fullInfoList.get(InfoTypeLinear.MoreLikeThis.getValue()).setApiSuccess(isApiSuccess);
            fullInfoList.get(InfoTypeLinear.MoreLikeThis.getValue()).setApiFailure(isApiFailure);
        } else if (playbackType.equalsIgnoreCase("LINEAR") && restartTv) {
            fullInfoList.get(InfoTypeLinearRestart.MoreLikeThis.getValue()).railsEntityList = moreLikeThisList;
            fullInfoList.get(InfoTypeLinearRestart.MoreLikeThis.getValue()).setMoreLikeThisList(moreLikeThisList);
            fullInfoList.get(InfoTypeLinearRestart.MoreLikeThis.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeLinearRestart.Title.getValue()).getFullInfoTitle());

            fullInfoList.get(InfoTypeLinearRestart.MoreLikeThis.getValue()).setApiSuccess(isApiSuccess);
            fullInfoList.get(InfoTypeLinearRestart.MoreLikeThis.getValue()).setApiFailure(isApiFailure);
        } else if (playbackType.equalsIgnoreCase("VOD")) {
            // VOD and DVR take the same steps, each on its own MoreLikeThis and Title indices.
            fullInfoList.get(InfoTypeVOD.MoreLikeThis.getValue()).railsEntityList = moreLikeThisList;
            fullInfoList.get(InfoTypeVOD.MoreLikeThis.getValue()).setMoreLikeThisList(moreLikeThisList);
            fullInfoList.get(InfoTypeVOD.MoreLikeThis.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeVOD.Title.getValue()).getFullInfoTitle());

            fullInfoList.get(InfoTypeVOD.MoreLikeThis.getValue()).setApiSuccess(isApiSuccess);
            fullInfoList.get(InfoTypeVOD.MoreLikeThis.getValue()).setApiFailure(isApiFailure);
        } else if (playbackType.equalsIgnoreCase("DVR_RECORD")
                || playbackType.equalsIgnoreCase("DVR_SCHEDULE")) {
            fullInfoList.get(InfoTypeDVR.MoreLikeThis.getValue()).railsEntityList = moreLikeThisList;
            fullInfoList.get(InfoTypeDVR.MoreLikeThis.getValue()).setMoreLikeThisList(moreLikeThisList);
            fullInfoList.get(InfoTypeDVR.MoreLikeThis.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeDVR.Title.getValue()).getFullInfoTitle());

            fullInfoList.get(InfoTypeDVR.MoreLikeThis.getValue()).setApiSuccess(isApiSuccess);
            fullInfoList.get(InfoTypeDVR.MoreLikeThis.getValue()).setApiFailure(isApiFailure);
        }
        return fullInfoList;
    }

    /**
     * We rewrite the more like this list if we have past program in the rail
     */
    @Keep
    public static ArrayList<FullInfoData> updateMoreLikeThisList(ArrayList<FullInfoData> alreadyExistingFullInfoList,
                                                                 LinearMoreInfoBean moreInfoBean,
                                                                 String playbackType, boolean restartTv) {
        // The list is edited in place and the same reference is returned. A null list comes back
        // as null, without building a new one.
        ArrayList<FullInfoData> fullInfoList = alreadyExistingFullInfoList;

        if (null != fullInfoList) {
            if (playbackType.equalsIgnoreCase("LINEAR") && !restartTv) {
                //check more like this
                List<ProgramEntity> moreLikeThisList = fullInfoList.get(InfoTypeLinear.MoreLikeThis.getValue()).moreLikeThisList;
                // An empty or unset rail is left alone, so its title is not recopied either.
                if (moreLikeThisList != null && moreLikeThisList.size() > 0) {
                    // The filter returns the list it was given, so exactFilteredResult is the same
                    // object as moreLikeThisList. The assignments below re-store that reference
                    // and refresh the title.
                    List<ProgramEntity> exactFilteredResult =
                            FullInfoData.filterForFutureMoreLikeThisList(moreLikeThisList, moreInfoBean);
                    fullInfoList.get(InfoTypeLinear.MoreLikeThis.getValue()).railsEntityList = exactFilteredResult;
                    fullInfoList.get(InfoTypeLinear.MoreLikeThis.getValue()).setMoreLikeThisList(exactFilteredResult);
                    fullInfoList.get(InfoTypeLinear.MoreLikeThis.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeLinear.Title.getValue()).getFullInfoTitle());
                }
            } else if (playbackType.equalsIgnoreCase("LINEAR") && restartTv) {
                //check more like this
                List<ProgramEntity> moreLikeThisList = fullInfoList.get(InfoTypeLinearRestart.MoreLikeThis.getValue()).moreLikeThisList;
                if (moreLikeThisList != null && moreLikeThisList.size() > 0) {
                    List<ProgramEntity> exactFilteredResult =
                            FullInfoData.filterForFutureMoreLikeThisList(moreLikeThisList, moreInfoBean);
                    fullInfoList.get(InfoTypeLinearRestart.MoreLikeThis.getValue()).railsEntityList = exactFilteredResult;
                    fullInfoList.get(InfoTypeLinearRestart.MoreLikeThis.getValue()).setMoreLikeThisList(exactFilteredResult);
                    fullInfoList.get(InfoTypeLinearRestart.MoreLikeThis.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeLinearRestart.Title.getValue()).getFullInfoTitle());
                }
            } else if (playbackType.equalsIgnoreCase("VOD")) {
                //check more like this
                List<ProgramEntity> moreLikeThisList = fullInfoList.get(InfoTypeVOD.MoreLikeThis.getValue()).moreLikeThisList;
                if (moreLikeThisList != null && moreLikeThisList.size() > 0) {
                    List<ProgramEntity> exactFilteredResult =
                            FullInfoData.filterForFutureMoreLikeThisList(moreLikeThisList, moreInfoBean);
                    fullInfoList.get(InfoTypeVOD.MoreLikeThis.getValue()).railsEntityList = exactFilteredResult;
                    fullInfoList.get(InfoTypeVOD.MoreLikeThis.getValue()).setMoreLikeThisList(exactFilteredResult);
                    fullInfoList.get(InfoTypeVOD.MoreLikeThis.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeVOD.Title.getValue()).getFullInfoTitle());
                }
            } else if (playbackType.equalsIgnoreCase("DVR_RECORD")
                    || playbackType.equalsIgnoreCase("DVR_SCHEDULE")) {
                //check more like this
                List<ProgramEntity> moreLikeThisList = fullInfoList.get(InfoTypeDVR.MoreLikeThis.getValue()).moreLikeThisList;
                if (moreLikeThisList != null && moreLikeThisList.size() > 0) {
                    List<ProgramEntity> exactFilteredResult =
                            FullInfoData.filterForFutureMoreLikeThisList(moreLikeThisList, moreInfoBean);
                    fullInfoList.get(InfoTypeDVR.MoreLikeThis.getValue()).railsEntityList = exactFilteredResult;
                    fullInfoList.get(InfoTypeDVR.MoreLikeThis.getValue()).setMoreLikeThisList(exactFilteredResult);
                    fullInfoList.get(InfoTypeDVR.MoreLikeThis.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeDVR.Title.getValue()).getFullInfoTitle());
                }
            }
        }
        return fullInfoList;
    }

    /**
     * This will filter more like this result for Past Programmes.
     * The given list is changed in place and returned.
     */
    @Keep
    private static List<ProgramEntity> filterForFutureMoreLikeThisList(List<ProgramEntity> moreLikeSearchesCardsList,
                                                                       LinearMoreInfoBean moreInfoBean) {
        // Past cards are collected first and removed after the loop. Removing them during the
        // for-each would throw ConcurrentModificationException on a list such as ArrayList.
        List<ProgramEntity> pastProgrammesList = new ArrayList<>();

        // A null or empty input is returned as is.
        if (moreLikeSearchesCardsList != null && !moreLikeSearchesCardsList.isEmpty()) {
            for (ProgramEntity card : moreLikeSearchesCardsList) {
                // A start time of 0 exempts a card from the time check, so such cards always stay.
                // Example: with A (start 0), B (prgTimePassed true) and C (prgTimePassed false),
                // the list keeps A and C.
                if (card.getStartTime() != 0
                        && (DateNTimeUtils.prgTimePassed(card.getStartTime(), card.getDuration()))) {
                    // removeAll drops every element equal to a collected card, so duplicates of a
                    // past card in the input go as well.
                    pastProgrammesList.add(card);
                }
            }

            //now remove all past programmes
            moreLikeSearchesCardsList.removeAll(pastProgrammesList);
        }
        // Returns the input reference, now possibly shorter, not a copy.
        return moreLikeSearchesCardsList;
    }


    /**
     * Fills the MoreEpisodes row. As with other showings, only the linear layouts have this row,
     * so VOD and DVR calls return the list unchanged.
     */
    @Keep
    public static ArrayList<FullInfoData> setInfoViews(ArrayList<FullInfoData> fullInfoList,
                                                       ArrayList<MoreEpisodesResponseEntity> linearMoreEpisodesList,
                                                       boolean isApiSuccess, boolean isApiFailure, boolean isSeries
            , String playbackType, boolean restartTv) {
        if (fullInfoList == null) {
            fullInfoList = createInfoList(playbackType, restartTv);
        }
        if (playbackType.equalsIgnoreCase("LINEAR") && !restartTv) {
            // railsEntityList and moreEpisodesList hold the same list here. updateMoreEpisodeList
            // later replaces both with a new filtered list.
            fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).railsEntityList = linearMoreEpisodesList;
            fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).setMoreEpisodesList(linearMoreEpisodesList);

            fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).setApiSuccess(isApiSuccess);
            fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).setApiFailure(isApiFailure);
            fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).setSeries(isSeries);
            // The title is copied from the Title row now, so the bean overload must already have
            // run for it to be non-null.
            fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeLinear.Title.getValue()).getFullInfoTitle());

        } else if (playbackType.equalsIgnoreCase("LINEAR") && restartTv) {
            fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).railsEntityList = linearMoreEpisodesList;
            fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).setMoreEpisodesList(linearMoreEpisodesList);

            fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).setApiSuccess(isApiSuccess);
            fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).setApiFailure(isApiFailure);
            fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).setSeries(isSeries);
            fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeLinearRestart.Title.getValue()).getFullInfoTitle());
        }
        return fullInfoList;
    }

    /**
     * We rewrite the more episode list to avoid past programs
     */
    @Keep
    public static ArrayList<FullInfoData> updateMoreEpisodeList(ArrayList<FullInfoData> alreadyExistingFullInfoList,
                                                                LinearMoreInfoBean moreInfoBean,
                                                                String playbackType, boolean restartTv) {
        // Only the two linear layouts are handled. For any other playback type, or a null list,
        // the input is returned as is.
        ArrayList<FullInfoData> fullInfoList = alreadyExistingFullInfoList;
        if (null != fullInfoList) {
            if (playbackType.equalsIgnoreCase("LINEAR") && !restartTv) {
                //check more episodes
                List<MoreEpisodesResponseEntity> moreEpisodesList = fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).moreEpisodesList;
                // Empty or unset rails are skipped, title included.
                if (moreEpisodesList != null && moreEpisodesList.size() > 0) {
                    // Unlike the more-like-this path, this filter builds a new list. The episode
                    // list first given to setInfoViews stays unchanged, and the row is repointed
                    // at the copy.
                    List<MoreEpisodesResponseEntity> exactFilteredResult =
                            FullInfoData.filterForFutureMoreEpisodesResponse(moreEpisodesList, moreInfoBean);
                    fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).railsEntityList = exactFilteredResult;
                    fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).setMoreEpisodesList(exactFilteredResult);
                    fullInfoList.get(InfoTypeLinear.MoreEpisodes.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeLinear.Title.getValue()).getFullInfoTitle());
                }

            } else if (playbackType.equalsIgnoreCase("LINEAR") && restartTv) {
                //check more episodes
                List<MoreEpisodesResponseEntity> moreEpisodesList = fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).moreEpisodesList;
                if (moreEpisodesList != null && moreEpisodesList.size() > 0) {
                    List<MoreEpisodesResponseEntity> exactFilteredResult =
                            FullInfoData.filterForFutureMoreEpisodesResponse(moreEpisodesList, moreInfoBean);
                    fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).railsEntityList = exactFilteredResult;
                    fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).setMoreEpisodesList(exactFilteredResult);
                    fullInfoList.get(InfoTypeLinearRestart.MoreEpisodes.getValue()).setFullInfoTitle(fullInfoList.get(InfoTypeLinearRestart.Title.getValue()).getFullInfoTitle());
                }
            }
        }
        return fullInfoList;
    }

    /**
     * This will filter more episodes result for Past Programs
     */
    @Keep
    private static List<MoreEpisodesResponseEntity> filterForFutureMoreEpisodesResponse(List<MoreEpisodesResponseEntity>
                                                                                                moreEpisodesResponseEntityList,
                                                                                        LinearMoreInfoBean moreInfoBean) {
        // A card is kept only when all of these hold: its start time is above 0, prgTimePassed is
        // false, and moreInfoBean is non-null with an id that differs from the card's. Example:
        // with bean id 7, the cards (start 0), (passed), (upcoming, id 7) and (upcoming, id 9)
        // leave only the id 9 card.
        List<MoreEpisodesResponseEntity> filteredList = new ArrayList<>();
        if (moreEpisodesResponseEntityList != null && !moreEpisodesResponseEntityList.isEmpty()) {
            for (MoreEpisodesResponseEntity card : moreEpisodesResponseEntityList) {
                // Unlike filterForFutureMoreLikeThisList, a start time of 0 or below drops the
                // card instead of keeping it.
                if (card.getStartTime() > 0) {
                    if (!DateNTimeUtils.prgTimePassed(card.getStartTime(), card.getDuration())) {
                        //Skip the programme that is currently shown
                        if (moreInfoBean != null && moreInfoBean.getId() != card.getId()) {
                            filteredList.add(card);
                        }
                        // Jumps past the statements below, which run only for cards whose time has
                        // passed. Those cards are never added.
                        continue;
                    }
                    //Past programmes are not added to the list
                    new StringBuilder().append(" Removed past or current one ")
                            .append(card.getEpisodeInfo() != null ? card.getEpisodeInfo().getTitle() : null);
                }

            }

        }
        // Always a new list, possibly empty, even when the input was null or empty.
        return filteredList;
    }

    @Keep
    public String getCastingStatusCode() {
        return castingStatusCode;
    }

    /**
     * Written by the casting overload of setInfoViews on the Casting row.
     */
    @Keep
    public void setCastingStatusCode(String castingStatusCode) {
        this.castingStatusCode = castingStatusCode;
    }


    /**
     * Note : The order of this list has to match the values of the info type enums,
     * since rows are looked up by those values.
     */
    @Keep private static ArrayList<FullInfoData> createInfoList(String playbackType, boolean restartTv) {
        // An unrecognized playbackType yields an empty list. The setInfoViews branches then match
        // nothing, so nothing indexes into it.
        ArrayList<FullInfoData> list = new ArrayList<>();
        // The linear layout has nine rows. Transparent is 0, Title 1, Cartridge 2, ActionButton 3,
        // Synopsis 4, OthersShowing 5, MoreEpisodes 6, MoreLikeThis 7 and Casting 8, and the enum
        // values must give these numbers.
        if (playbackType.equalsIgnoreCase("LINEAR") && !restartTv) {
            list.add(new FullInfoData(InfoTypeLinear.Transparent));
            list.add(new FullInfoData(InfoTypeLinear.Title));
            list.add(new FullInfoData(InfoTypeLinear.Cartridge));
            list.add(new FullInfoData(InfoTypeLinear.ActionButton));
            list.add(new FullInfoData(InfoTypeLinear.Synopsis));
            list.add(new FullInfoData(InfoTypeLinear.OthersShowing));
            list.add(new FullInfoData(InfoTypeLinear.MoreEpisodes));
            list.add(new FullInfoData(InfoTypeLinear.MoreLikeThis));
            list.add(new FullInfoData(InfoTypeLinear.Casting));
        } else if (playbackType.equalsIgnoreCase("LINEAR") && restartTv) {
            list.add(new FullInfoData(InfoTypeLinearRestart.Transparent));
            list.add(new FullInfoData(InfoTypeLinearRestart.Title));
            list.add(new FullInfoData(InfoTypeLinearRestart.Cartridge));
            list.add(new FullInfoData(InfoTypeLinearRestart.ActionButton));
            list.add(new FullInfoData(InfoTypeLinearRestart.Synopsis));
            list.add(new FullInfoData(InfoTypeLinearRestart.OthersShowing));
            list.add(new FullInfoData(InfoTypeLinearRestart.MoreEpisodes));
            list.add(new FullInfoData(InfoTypeLinearRestart.MoreLikeThis));
            list.add(new FullInfoData(InfoTypeLinearRestart.Casting));
        } else if (playbackType.equalsIgnoreCase("VOD")) {
            list.add(new FullInfoData(InfoTypeVOD.Transparent));
            list.add(new FullInfoData(InfoTypeVOD.Title));
            list.add(new FullInfoData(InfoTypeVOD.Cartridge));
            list.add(new FullInfoData(InfoTypeVOD.ActionButton));
            list.add(new FullInfoData(InfoTypeVOD.MessageOrder));
            list.add(new FullInfoData(InfoTypeVOD.Synopsis));
            list.add(new FullInfoData(InfoTypeVOD.MoreLikeThis));
            list.add(new FullInfoData(InfoTypeVOD.Casting));
        } else if (playbackType.equalsIgnoreCase("DVR_RECORD")
                || playbackType.equalsIgnoreCase("DVR_SCHEDULE")) {
            // DVR has seven rows, so Synopsis is at 4, MoreLikeThis at 5 and Casting at 6.
            list.add(new FullInfoData(InfoTypeDVR.Transparent));
            list.add(new FullInfoData(InfoTypeDVR.Title));
            list.add(new FullInfoData(InfoTypeDVR.Cartridge));
            list.add(new FullInfoData(InfoTypeDVR.ActionButton));
            list.add(new FullInfoData(InfoTypeDVR.Synopsis));
            list.add(new FullInfoData(InfoTypeDVR.MoreLikeThis));
            list.add(new FullInfoData(InfoTypeDVR.Casting));
        }
        // Each call returns a fresh list of new rows with no data attached.
        return list;
    }
}
