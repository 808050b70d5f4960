/*
 * Renders parts of a player info bar in Jetpack Compose from a LinearMoreInfoBean: a channel logo
 * with text overlaid, then a recording icon, program title, episode badge and episode title or
 * release year. LoadChannelLogo keeps the last decoded logo in top-level variables shared by every
 * call site. When it is recomposed with the same URL, it reuses that ImageBitmap instead of
 * calling loadPicture again. LoadRecordingIconAndTitle has no container of its own, so its
 * elements are placed by whatever layout the caller wraps around it.
 */
package com.dalrera.labox.fullinfo.composables

import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.utils.loadPicture
import com.dalrera.labox.fullinfo.viewmodel.player.PlayerViewModel
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.sansBold
import com.dalrera.labox.util.sansRegular
import com.alticeusa.alticeone.prod.R

// Last loaded channel logo, reused while the logo URL stays the same
@Keep
private var bitmap: ImageBitmap? = null

/**
 * Written only together with bitmap, so a match here plus a non-null bitmap means the cached image
 * belongs to that URL. Both are plain top-level vars, not Compose state, so assigning them does
 * not by itself cause recomposition.
 */
@Keep
private var previousUrl: String = ""

@Keep
@Composable
fun LoadChannelLogo(
    moreInfoBean: LinearMoreInfoBean?,
    channelLogoUrl: String,
    viewModel: PlayerViewModel
) {
    // Nothing at all is drawn when the bean is null or its callsign is null or blank.
    if (moreInfoBean != null) {
        if (!moreInfoBean.callsign.isNullOrBlank()) {
            // The text comes from the view model, not from the outcome of the logo load in this
            // call.
            val err = viewModel.updateCallSignOnFailure.value
            // Box children are stacked, so the logo declared after the text is drawn on top of it
            // when both appear.
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // The text is hidden for a null moduleType as well as for "VOD".
                if (moreInfoBean.moduleType != null && moreInfoBean.moduleType != "VOD")
                    Text(
                        text = err,
                        modifier = Modifier
                            .padding(
                                end = dimensionResource(id = R.dimen.player_channel_logo_mariginRight)
                            )
                            .align(Alignment.TopStart)
                            .background(colorResource(id = R.color.transparent))
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        style = TextStyle(
                            color = colorResource(id = R.color.dalrera_color_999999),
                            fontSize = dimensionResource(id = R.dimen.error_text_size).value.sp,
                            fontFamily = sansBold
                        )
                    )

                // Both checks are needed: the first call and any URL change fall through to the
                // else branch and load the logo again.
                if (channelLogoUrl == previousUrl && bitmap != null) {
                    Image(
                        bitmap = bitmap!!,
                        contentDescription = "channel logo",
                        modifier = Modifier
                            .padding(
                                end = dimensionResource(id = R.dimen.player_channel_logo_mariginRight)
                            )
                            .width(dimensionResource(id = R.dimen.player_channel_logo_width))
                            .height(dimensionResource(id = R.dimen.player_channel_logo_height))
                            .background(colorResource(id = R.color.transparent)),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )
                } else {
                    // While this value is null, the logo slot stays empty and the cache is left
                    // untouched. The old bitmap is not shown meanwhile, because previousUrl no
                    // longer matches.
                    val bm: Bitmap? =
                        loadPicture(url = channelLogoUrl, callsign = moreInfoBean.callsign, viewModel).value
                    if (bm != null) {
                        // Updating the cache here sends the next recomposition with this URL down
                        // the cached branch.
                        bitmap = bm.asImageBitmap()
                        previousUrl = channelLogoUrl
                        Image(
                            bitmap = bm.asImageBitmap(),
                            contentDescription = "channel logo",
                            modifier = Modifier
                                .padding(
                                    end = dimensionResource(id = R.dimen.player_channel_logo_mariginRight)
                                )
                                .width(dimensionResource(id = R.dimen.player_channel_logo_width))
                                .height(dimensionResource(id = R.dimen.player_channel_logo_height))
                                .background(colorResource(id = R.color.transparent)),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}

@Keep
@Composable
fun LoadRecordingIconAndTitle(moreInfoBean: LinearMoreInfoBean) {
    // The icon needs all five conditions: a recording, the current program, a DVR subscription,
    // DVR enabled and at least one box. The same dimension is used for width and height, so the
    // icon is square.
    if (moreInfoBean.isRecording && moreInfoBean.isCurrentProgram && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes())
        Image(
            painterResource(id = R.drawable.icon_recording), "Recording Icon", modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.player_channel_logo_mariginRight),
                    end = dimensionResource(id = R.dimen.player_channel_logo_mariginRight)
                )
                .width(
                    dimensionResource(id = R.dimen.full_info_title_recording_icon_width)
                )
                .height(
                    dimensionResource(id = R.dimen.full_info_title_recording_icon_width)
                )
        )
    // A null or blank title is skipped; otherwise it is first passed through
    // Utils.setPlayerEllipsize.
    if (!moreInfoBean.title.isNullOrBlank())
        Text(
            text = Utils.setPlayerEllipsize(moreInfoBean.title),
            modifier = Modifier
                .padding(end = dimensionResource(id = R.dimen.player_infobar_item1_mariginBottom))
                .wrapContentWidth()
                .wrapContentHeight(),
            style = TextStyle(
                color = colorResource(id = R.color.colormainwhite),
                fontSize = dimensionResource(id = R.dimen.player_program_title_size).value.sp,
                fontFamily = sansBold
            )
        )
    // Both values start empty on every path, and a blank value suppresses its Text below.
    var episodeNo: String
    var episodeTitle: String
    // Movie info takes priority over episode info, and a releaseYear of 0 counts as absent. For
    // example, a release year N yields episodeTitle "(N)" and no episode-number badge.
    if (moreInfoBean.movieInfo != null && moreInfoBean.movieInfo.releaseYear != 0) {
        episodeNo = ""
        episodeTitle = "(" + moreInfoBean.movieInfo.releaseYear + ")"
    } else if (moreInfoBean.episodeInfo != null) {
        episodeNo = ""
        episodeTitle = ""
        // Title and season/episode number are taken independently, so either one can appear alone.
        if (!moreInfoBean.episodeInfo.title.isNullOrBlank())
            episodeTitle = moreInfoBean.episodeInfo.title
        if (!moreInfoBean.episodeInfo.seasonEpisodeNumber.isNullOrBlank())
            episodeNo = moreInfoBean.episodeInfo.seasonEpisodeNumber
    } else {
        episodeNo = ""
        episodeTitle = ""
    }
    // The background is applied before the padding, so the blue fill extends around the text as a
    // badge.
    if (episodeNo.isNotBlank())
        Text(
            text = episodeNo,
            modifier = Modifier
                .background(colorResource(id = R.color.dalreraBlue))
                .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp)
                .wrapContentWidth()
                .wrapContentHeight(),
            style = TextStyle(
                color = colorResource(id = R.color.colormainwhite),
                fontSize = dimensionResource(id = R.dimen.player_episode_no_size).value.sp,
                fontFamily = sansBold
            )
        )
    // Limited to one ellipsized line in the regular face, unlike the bold program title above it.
    if (episodeTitle.isNotBlank())
        Text(
            text = episodeTitle,
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.player_infobar_item1_mariginBottom))
                .wrapContentWidth()
                .wrapContentHeight(),
            overflow = TextOverflow.Ellipsis, maxLines = 1,
            style = TextStyle(
                color = colorResource(id = R.color.colormainwhite),
                fontSize = dimensionResource(id = R.dimen.player_program_title_size).value.sp,
                fontFamily = sansRegular
            )
        )
}
