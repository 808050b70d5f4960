package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils

@Keep
private const val NEW = "NEW"

@Keep
private const val HDTV = "HDTV"

@Keep
private const val CC = "CC"

/**
 * Both NR and NO_RATING map to the same no-rating label. All qualifier constants are compared
 * ignoring case.
 */
@Keep
private const val NR = "NR"

@Keep
private const val NR_1 = "NO_RATING"

// Lays out a program's poster, rating, qualifiers, genre, airing time, duration,
// price, DVR keep setting and channel call sign.
@Keep
@Composable
fun LoadInfoCartridgeUI(bean: LinearMoreInfoBean?) {
    // A null bean draws nothing.
    if (bean == null) return
    val context = LocalContext.current
    var programImageUrl: String? = null
    val movieRating = bean.movieInfo?.mpaaRating
    val tvRating = bean.tvRating
    // Keys are the string forms of episode keep codes, used only for DVR_SCHEDULE. 98 and 99 are
    // the open-ended choices; the rest are day counts. The map is rebuilt on every recomposition.
    val dvrKeepTypeMap: HashMap<String, String> = HashMap<String, String>()
    dvrKeepTypeMap["98"] = "Keep until space is needed"
    dvrKeepTypeMap["1"] = "Keep until 1 day"
    dvrKeepTypeMap["2"] = "Keep until 2 days"
    dvrKeepTypeMap["7"] = "Keep until 7 days"
    dvrKeepTypeMap["14"] = "Keep until 14 days"
    dvrKeepTypeMap["99"] = "Keep until I delete"

    // Row composable functions which place their children in a horizontal sequence.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.full_info_cartdrige_poster_img_height))
            .background(colorResource(R.color.dalrera_color_E8EDEF)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        //Row img
        Box(
            modifier = Modifier
                .background(colorResource(R.color.colormainblack))
                .width(dimensionResource(R.dimen.full_info_cartdrige_poster_img_width))
                .height(dimensionResource(R.dimen.full_info_cartdrige_poster_img_height)),
            contentAlignment = Alignment.TopStart
        ) {
            // The lock check needs a call sign, so a program without one is never treated as
            // locked and its poster is loaded.
            if (ParentalControlPresenter.STATE != null && bean.callsign != null && ParentalControlPresenter.STATE.isLocked(
                    bean.callsign,
                    movieRating, tvRating
                )
            ) {
                // programImageUrl is still null at this point, so a program locked by parental
                // controls never has its poster URL built or requested.
                LoadCartridgeProgramImage(programImageUrl)
            } else if (bean.programId > 0) {
                var assetType: String? = null
                // Image type precedence is programType, then showType, then subType; the first
                // non-null one is used. If all are null, assetType stays null.
                if (bean.programType != null) {
                    assetType =
                        Utils.checkPrecedenceForCartridgeImages(bean.moduleType, bean.programType)
                } else if (bean.showType != null) {
                    assetType = Utils.checkPrecedenceForCartridgeImages(
                        bean.moduleType,
                        bean.showType
                    )
                } else if (bean.subType != null) {
                    assetType =
                        Utils.checkPrecedenceForCartridgeImages(bean.moduleType, bean.subType)
                }
                programImageUrl = Utils.formURLToLoadImage(
                    "api/guideSvc/program/", bean.programId,
                    "width=200&height=300", assetType
                )
                LoadCartridgeProgramImage(programImageUrl)
                StringBuilder().append(" : ").append(
                    Utils.formURLToLoadImage(
                        "api/guideSvc/program/", bean.programId,
                        "width=200&height=300", assetType
                    )
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.full_info_cartdrige_marginStart),
                    end = dimensionResource(R.dimen.full_info_cartdrige_marginEnd)
                )
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Column Image and Info
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //Row for Qualifier Icons and label
                Row(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.full_info_cartdrige_marginTop))
                        .height(dimensionResource(R.dimen.full_info_cartdrige_icon_height)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (bean.isRestartable) {
                        LoadCartridgeImageIcon(R.drawable.icon_start_over)
                    }
                    if (bean.moduleType != null && bean.moduleType == "DVR_RECORD") {
                        if (!Utils.isUserInHome() && bean.isAbrPlayBack) {
                            //Need to check for OOH availability
                            val isOOH = checkIfDVRIsStreamableOOH(bean, context)
                            // The in-home label shows when the recording cannot stream out of
                            // home, or when the brand config turns OOH DVR off. That setting is
                            // compared as the string "false".
                            if (!isOOH || ("false" == BrandsUtils.getConfig().dvr_ooh_enabled)) {
                                LoadCartridgeTextIconBlack(R.string.full_info_in_home_text)
                            }
                        }
                    } else if (bean.moduleType != null && (bean.moduleType == "LINEAR" || bean.moduleType == "STARTOVER")) {
                        val isstreamable = checkIsStreamable(bean)
                        // The in-home label applies only to the program now airing on an
                        // authorized channel that cannot stream out of home.
                        if (bean.isCurrentProgram && bean.isAuthorizedChannel && !Utils.isUserInHome() && !isstreamable) {
                            LoadCartridgeTextIconBlack(R.string.full_info_in_home_text)
                        }
                    }
                    if (bean.qualifiers != null) {
                        for (qualifier in bean.qualifiers) {
                            // There is no break here, so the NEW label is drawn once for each
                            // matching qualifier.
                            if (qualifier.equals(NEW, ignoreCase = true)) {
                                LoadCartridgeTextIconBlack(R.string.player_newicon_text)
                            }
                        }
                    }
                    if (bean.tvRating != null) {
                        // A tvRating that fails the qualifier check is replaced by NR, so it shows
                        // the no-rating label rather than the raw text.
                        val rating: String =
                            if (isValidQualifierRating(bean.tvRating)) bean.tvRating
                            else NR
                        if (rating.equals(NR_1, ignoreCase = true) || rating.equals(
                                NR, ignoreCase = true
                            )
                        ) {
                            LoadCartridgeTextIconGrey(R.string.fullinfo_cartdrige_qualifier_no_rating)
                        } else {
                            LoadCartridgeTextIconGrey(rating)
                        }
                    } else if (bean.movieInfo != null && movieRating != null) {
                        var moviePgRating: String
                        // substring(4) drops the first four characters, e.g. "MPAAPG" gives "PG".
                        // Otherwise the raw mpaaRating is shown.
                        moviePgRating =
                            if (movieRating.contains("MPAA")) movieRating.substring(4)
                            else bean.movieInfo.mpaaRating
                        if (moviePgRating.equals(
                                NR_1, ignoreCase = true
                            ) || moviePgRating.equals(NR, ignoreCase = true)
                        ) {
                            LoadCartridgeTextIconGrey(R.string.fullinfo_cartdrige_qualifier_no_rating)
                        } else {
                            LoadCartridgeTextIconGrey(moviePgRating)
                        }
                    } else if (bean.programId > 0) {
                        LoadCartridgeTextIconGrey(R.string.fullinfo_cartdrige_qualifier_no_rating)
                    }
                    if ((bean.qualifiers != null)) {
                        for (qualifier in bean.qualifiers) {
                            // The break keeps the HD label to a single draw even if the qualifier
                            // repeats; the CC loop below does the same.
                            if (qualifier.equals(HDTV, ignoreCase = true)) {
                                LoadCartridgeTextIconGrey(R.string.full_info_hd_text)
                                break
                            }
                        }
                        for (qualifier in bean.qualifiers) {
                            if (qualifier.equals(CC, ignoreCase = true)) {
                                LoadCartridgeTextIconGrey(R.string.full_info_cc_text)
                                break
                            }
                        }
                    }
                    // A blank SAP language counts as no SAP.
                    if (bean.sapLanguage != null && !bean.sapLanguage.isBlank()) {
                        LoadCartridgeTextIconGrey(R.string.full_info_sap_text)
                    }
                }
                // Where the recording or program can be watched
                if (bean.moduleType != null && bean.moduleType == "DVR_RECORD") {
                    //abr check
                    if (!bean.isAbrPlayBack) {
                        // Recordings without ABR playback are only offered as watchable on the TV.
                        LoadCartridgeShowAvailablity(R.string.full_info_available_to_watch_on_tv)
                    }
                    if (!Utils.isUserInHome() && bean.isAbrPlayBack) {
                        //Need to check for OOH availability
                        val isOOH = checkIfDVRIsStreamableOOH(bean, context)
                        if (!isOOH || "false" == BrandsUtils.getConfig().dvr_ooh_enabled) {
                            LoadCartridgeShowAvailablity(R.string.full_info_available_at_home)
                        }
                    }
                } else if (bean.moduleType != null && (bean.moduleType == "LINEAR" || bean.moduleType == "STARTOVER")) {
                    val isppv = checkIsPPV(bean)
                    val isstreamable = checkIsStreamable(bean)
                    if (bean.isCurrentProgram && bean.isAuthorizedChannel) {
                        // PPV takes precedence: an authorized, current PPV program is marked as
                        // watch-on-TV even when the user is out of home and the program is not
                        // streamable.
                        if (isppv) {
                            LoadCartridgeShowAvailablity(R.string.full_info_available_to_watch_on_tv)
                        } else if (!Utils.isUserInHome() && !isstreamable) {
                            LoadCartridgeShowAvailablity(R.string.full_info_available_at_home)
                        }
                    }
                }

                var genreYear: String = ""
                //Genre
                if (bean.movieInfo != null && bean.movieInfo.releaseYear != 0) {
                    // The year gets a trailing ", " only when genres follow, e.g. 2019 with
                    // ["Drama", "Comedy"] gives "2019, Drama, Comedy". Without genres it is just
                    // "2019".
                    if ((bean.getGenres() != null && bean.getGenres().size > 0)) {
                        genreYear = bean.movieInfo.releaseYear.toString() + ", "
                    } else {
                        genreYear += bean.movieInfo.releaseYear.toString()
                    }

                }
                val genres = bean.getGenres()
                if (genres != null) {
                    // An empty but non-null genre list draws no genre line at all, so the release
                    // year is dropped too.
                    if (genres.size > 0) {
                        var genreStr: StringBuilder? = null
                        val numGenres = genres.size
                        for (g in 0 until numGenres) {
                            if (genreStr == null) {
                                genreStr = StringBuilder(genres[g])
                            } else {
                                genreStr.append(", ")
                                genreStr.append(genres[g])
                            }
                        }
                        if (genreStr != null) {
                            LoadCartridgeGenre(genreYear + genreStr)
                        } else {
                            LoadCartridgeGenre(genreYear)
                        }
                    }
                } else {
                    LoadCartridgeGenre(genreYear)
                }


                //     Row to Displaying Duration and Airing time
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // VOD has no airing time, and an empty program time is treated the same as a
                    // missing one.
                    if (bean.moduleType != null && !"VOD".equals(bean.moduleType, ignoreCase = true) && bean.getProgramTime() != null && bean.getProgramTime() != "") LoadCartridgeDateTimeDuration(
                        bean.getProgramTime(), true
                    )
                    // A zero duration hides the duration entirely. VOD uses its own duration
                    // source; everything else uses minutes.
                    if (bean.getDuration() != 0) {
                        if ((bean.moduleType != null) && "VOD".equals(
                                bean.moduleType, ignoreCase = true
                            )
                        ) LoadCartridgeDateTimeDuration(bean.getVodDuration(), false)
                        else LoadCartridgeDateTimeDuration(bean.getDurationInMins(), false)
                    }
                }
                //     Row to Displaying Date
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The airing day is not shown for VOD or when moduleType is null.
                    if (bean.moduleType != null && !"VOD".equals(bean.moduleType, ignoreCase = true)) {
                        if (bean.getDayFromDate() != null) LoadCartridgeDateTimeDuration(
                            bean.getDayFromDate(), false
                        )
                    }
                }
            }
            //Column Price and Channel number
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //Show price
                if (bean.getPrice() != null) LoadCartridgePrice(bean.getPrice()) else LoadCartridgePrice(
                    ""
                )
                if (bean.moduleType != null && bean.moduleType == "DVR_RECORD") {
                    // String concatenation turns the keep value into text for comparison. A null
                    // value becomes "null", which matches neither constant, so it falls through to
                    // getRecordKeepTime().
                    val keeptype = "" + bean.getEpisodeKeep()
                    if (keeptype.equals(LaBoxConstants.DVR_KEEP_99, ignoreCase = true)) {
                        LoadCartridgeDVRKeep(LaBoxConstants.DVR_KEEP_99_DISPLAY)
                    } else if (keeptype.equals(LaBoxConstants.DVR_KEEP_98, ignoreCase = true)) {
                        LoadCartridgeDVRKeep(LaBoxConstants.DVR_KEEP_98_DISPLAY)
                    } else {
                        LoadCartridgeDVRKeep(bean.getRecordKeepTime())
                    }
                } else if (bean.moduleType != null && bean.moduleType == "DVR_SCHEDULE") {
                    // If the keep value becomes "null" or any code not in dvrKeepTypeMap, the keep
                    // line is drawn empty.
                    val keeptype = "" + bean.getEpisodeKeep()
                    if (dvrKeepTypeMap.containsKey(keeptype)) {
                        LoadCartridgeDVRKeep(dvrKeepTypeMap[keeptype])
                    } else {
                        LoadCartridgeDVRKeep("")
                    }
                } else {
                    LoadCartridgeDVRKeep("")
                }
                val imageUrl: String?
                if ((bean.callsign != null) && (!bean.callsign.isBlank())) {
                    // The call sign is prefixed with "/" to form the path passed for the
                    // light-background channel logo.
                    val channelLogoUrl = Utils.formChannelLogoApi(
                        context,
                        LaBoxConstants.CHANNELLOGO_LIGHT_BGND, "/" + bean.callsign
                    )
                    imageUrl = Utils.formURLToLoadImage(
                        channelLogoUrl,
                        1, "", ""
                    )
                } else {
                    imageUrl = null
                }
                // The channel number is passed only when moduleType is non-null and not exactly
                // "VOD".
                LoadCartridgeCallSignView(
                    imageUrl,
                    if (bean.moduleType != null && bean.moduleType != "VOD" && bean.channelNo != null) bean.channelNo else null
                )
            }
        }
    }
}
