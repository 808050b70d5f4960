package com.dalrera.labox.fullinfo.composables

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils

// Title section of the full info view: the title block, the record and
// reminder icons, episode details and the IMDb link.
@Keep
@Composable
public fun LoadFullInfoTitleView (bean: LinearMoreInfoBean?, playerHeight: Int ) {
    val defaultPadding = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
    Column(
        modifier = defaultPadding,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val ctx = LocalContext.current as Context
        // A player height of 0 falls back to the device's default player height
        val mPlayerHeight =if(playerHeight == 0) Utils.getPlayerHeightInDP(ctx) else playerHeight
        Spacer(Modifier.height(mPlayerHeight.dp).fillMaxWidth())
        // With no bean or no module type, only the player spacer is drawn.
        if (bean != null && bean.moduleType != null) {
            Column(
                modifier = defaultPadding.padding(
                    start = dimensionResource(R.dimen.full_info_title_page_marginEnd),
                    top = dimensionResource(R.dimen.full_info_title_marginTop),
                    end = dimensionResource(R.dimen.full_info_title_page_marginEnd),
                    bottom = dimensionResource(R.dimen.full_info_title_marginTop)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Null when no parental control state exists. Null still shows the real title,
                // because only Block.Title hides it, but it hides IMDb, which needs Block.None.
                val isProgramLocked = ParentalControlPresenter.STATE?.checkBlocked(
                    bean.callsign,
                    if (bean.movieInfo != null) bean.movieInfo.mpaaRating else null,
                    bean.tvRating
                )
                Row( modifier = defaultPadding,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Reminders
                    if (BrandsUtils.getConfig().reminders_enabled != null &&
                        BrandsUtils.getConfig().reminders_enabled!!.isNotBlank()
                        && "true".equals(BrandsUtils.getConfig().reminders_enabled, ignoreCase = true)
                        && bean.isReminderProgram
                        && bean.showReminderSetIcon()
                    ) {
                        // Shown only when the config flag reads "true" in any case; a null or
                        // blank flag hides the icon.
                        PopulateInfoReminderIcon()
                    }
                                                // Recording
                    if (bean.moduleType == "DVR_RECORD") {
                        // Recording modules show the icon only while the recording is in progress
                        // and DVR is subscribed, enabled and a box exists.
                        if ((bean.state != null &&
                                    bean.state.equals(
                                        "InProgress",
                                        ignoreCase = true
                                    )
                                    )
                            && Utils.isDvrSubscribed()
                            && Utils.isDvrEnabled()
                            && Utils.hasBoxes()
                        ) {
                            PopulateInfoRecordIcon()
                        }
                    } else if (bean.moduleType == "DVR_SCHEDULE") {
                        // Scheduled recordings show no record icon here
                    } else if (!bean.isRestartSection) {
                        // Outside the restart section, an empty, null or completed state hides the
                        // icon.
                        if (bean.isRecording && bean.state != "" && bean.state != null && !bean.state.equals(LaBoxConstants.DVR_STATE_COMPLETED, ignoreCase = true)
                            && Utils.isDvrSubscribed()
                            && Utils.isDvrEnabled()
                            && Utils.hasBoxes()
                        ) {
                            PopulateInfoRecordIcon()
                        }
                    } else{
                        // In the restart section, past programs never show the record icon.
                        if (bean.isRecording
                            && !bean.isPastProgram
                            && Utils.isDvrSubscribed()
                            && Utils.isDvrEnabled()
                            && Utils.hasBoxes()
                        ) {
                            PopulateInfoRecordIcon()
                        }
                    }
                    // Title
                    if (isProgramLocked != ParentalControlState.Block.Title) {
                        // A null title leaves the row with icons only.
                        if (bean.title != null) PopulateProgramTitle(bean.title)
                    } else {
                        PopulateProgramTitle(ctx.resources.getString(R.string.title_locked))
                    }
                }
                // Episode Details
                if (bean.episodeInfo != null) {
                    // Episode details show when there is no state, the program is not locked, or
                    // the block level is anything but Title.
                    if (ParentalControlPresenter.STATE == null ||
                        !ParentalControlPresenter.STATE.isLocked(
                            bean.callsign,
                            if (bean.movieInfo != null) bean.movieInfo.mpaaRating else null,
                            bean.tvRating) ||
                        ParentalControlPresenter.STATE.checkBlocked(
                            bean.callsign,
                            if (bean.movieInfo != null) bean.movieInfo.mpaaRating else null,
                            bean.tvRating) != ParentalControlState.Block.Title
                    ) PopulateInfoEpisodeDetails(
                        bean.episodeInfo.seasonEpisodeNumber,
                        bean.episodeInfo.title
                    )
                }
                // IMDb
                if (bean.imdbId != null
                    && bean.imdbRating != null
                    && bean.imdbRating.isNotBlank()
                    && isProgramLocked == ParentalControlState.Block.None) {
                    PopulateInfoImdbView(bean.imdbRating) {
                        // Tracked before the launch attempt, so the tap is counted even when no
                        // app opens the link.
                        OmnitureData.trackActionWithContextData(
                            "action_button", "asset.actiontype", "imdb", OmnitureData.getChannelGlobalContextData())
                        try {
                            val stringBuilder = StringBuilder()
                            // A non-blank imdb_url from the brand config overrides the bundled
                            // resource; null or blank falls back to R.string.imdb_url.
                            val baseUrl =if(BrandsUtils.getConfig().imdb_url != null && BrandsUtils.getConfig().imdb_url!!.isNotBlank())
                            { BrandsUtils.getConfig().imdb_url }
                            else ctx.resources.getString(R.string.imdb_url)

                            // The id is appended with no separator, so the base must end where the
                            // id begins: base "X/" with id "Y" gives "X/Y".
                            stringBuilder.append(baseUrl).append(bean.imdbId)
                            var intent: Intent
                            val uri = Uri.parse(stringBuilder.toString())
                            try {
                                intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                // The non-browser and default-handler flags make startActivity
                                // throw ActivityNotFoundException unless a default app other than
                                // a browser handles the link; the catch below then retries without
                                // them.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER or Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT
                                // The Compose context need not be an Activity, so
                                // FLAG_ACTIVITY_NEW_TASK is set for the first attempt.
                                ctx.startActivity(intent)
                            } catch (exception: ActivityNotFoundException) {
                                // No non-browser handler: open the link in any viewer
                                intent = Intent(Intent.ACTION_VIEW, uri)
                                ctx.startActivity(intent)
                            }
                        } catch (error: ActivityNotFoundException) {
                            LCrashlyticsManager.logException(error)
                            error.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
