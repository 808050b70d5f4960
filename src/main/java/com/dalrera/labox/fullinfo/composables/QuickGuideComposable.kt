/*
 * Draws one row of a quick guide list as a Compose layout, from a single GuideProgramAirings
 * record. A parental-control check runs first, and its result decides whether the left channel
 * tile shows the program image or a lock icon. The same result decides whether the title and
 * episode title are shown or masked. The tile also holds an optional favorite icon, the channel
 * number and the callsign. The right side stacks the airing time with start-over and new icons, a
 * progress bar, the title with a recording slot, and the season/episode line. A divider and a
 * highlight overlay are stacked over the row.
 */
package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.common.stubs.FavoritesStub
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.fullinfo.utils.buildImageUrl
import com.dalrera.labox.fullinfo.utils.loadPicture
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.sansBold
import com.dalrera.labox.util.sansRegular
import com.dalrera.labox.util.sansSemiBold

 /**
  * Renders the row for quickGuideItems. A tap anywhere on the row calls quickGuideClickListener
  * with no arguments, so the caller's lambda must already know which item it belongs to. index is
  * used only to decide whether this row gets the highlight overlay, by comparing it with
  * Utils.quickGuidePos.
  */
 @Keep
 @Composable
fun LoadQuickGuideItems(quickGuideItems: GuideProgramAirings, quickGuideClickListener: () -> Unit, index: Int) {

    // The parental check is computed once per composition from the callsign, the MPAA rating (null
    // when movieInfo is null) and the TV rating. The result is read in four places: image versus
    // lock, the black fallback, the title text and the episode title.
    val state = ParentalControlPresenter.STATE.checkBlocked(
        quickGuideItems.callsign,
        quickGuideItems.movieInfo?.mpaaRating,
        quickGuideItems.tvRating
    )

    // The Android context is captured here because FavoritesStub.isFavorite needs it further down,
    // inside the tile.
    val context = LocalContext.current
    // This outer Box stacks its children at the top-start corner in declaration order. The row
    // comes first, then the 1dp divider drawn over the row's top edge, then the optional highlight
    // overlay, which is painted on top of everything.
    Box() {
        // The row has a fixed width and height from dimension resources, and the whole area is
        // clickable. indication = null means a tap shows no ripple or press feedback. The
        // interaction source is remembered so the same instance is reused across recompositions.
        Row(
            modifier = Modifier
                .padding(
                    end = dimensionResource(id = R.dimen.full_info_carousel_slider_parent_paddingRight),
                )
                .width(dimensionResource(id = R.dimen.miniguide_layout_width))
                .height(dimensionResource(id = R.dimen.guide_list_height))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = quickGuideClickListener,
                    enabled = true
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The left channel tile has a fixed width and fills the row height. Its black
            // background stays visible when neither branch below draws anything. That happens when
            // the state is None but programId is null or not greater than zero.
            Box(
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.guide_list_width))
                    .fillMaxHeight()
                    .background(colorResource(R.color.colormainblack))
            ) {
                // Quick guide image items
                if (state == ParentalControlState.Block.None && quickGuideItems.programId != null && quickGuideItems.programId.toInt() > 0) {
                    // The image path segment is chosen by Utils.checkPrecedenceForGuideGridImages
                    // from the program type. buildImageUrl then combines it with the program id
                    // and a fixed request size of 351 by 197.
                    val imageUrl =
                        Utils.checkPrecedenceForGuideGridImages(quickGuideItems.programType)
                    // loadPicture is given the built URL and menu_bg as its default image. It
                    // returns a holder whose value is read below, and the tile draws only when
                    // that value is non-null.
                    val logoBitmap = loadPicture(
                        url = buildImageUrl(
                        preUrl = "api/guideSvc/program/",
                        programId = quickGuideItems.programId.toInt(),
                        postUrl = "width=351&height=197",
                        imageUrl = imageUrl
                    ) ,
                        defaultImage = R.drawable.menu_bg
                    )
                    // The bitmap is stretched with FillBounds to the full tile, so its aspect
                    // ratio is not kept. While value is null the tile shows only its black
                    // background.
                    logoBitmap.value?.let { btm ->
                        Image(
                            bitmap = btm.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                } else if (state != ParentalControlState.Block.None) {
                    // This branch runs for any state other than Block.None, including Block.Title.
                    // The lock icon is drawn centered at a fixed square size, on its own
                    // background color, with ContentScale.Inside so it is never scaled up past its
                    // size.
                    Image(
                        painter = painterResource(id = R.drawable.icon_content_lock_rail),
                        contentDescription = "lock icon",
                        modifier = Modifier
                            .width(dimensionResource(id = R.dimen.rail_item_logo_in_centre_height))
                            .height(dimensionResource(id = R.dimen.rail_item_logo_in_centre_height))
                            .align(Alignment.Center)
                            .background(colorResource(id = R.color.railsItem_bg_color)),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Inside,
                    )
                }

                // The Spacer covers the whole tile with the player overlay color. Because it comes
                // after the image or lock in the Box, it tints them, while the favorite icon and
                // the channel text declared later draw on top of it without that tint.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(colorResource(id = R.color.colorplayerOverlay))
                )

                // The favorite icon is shown only when FavoritesStub reports the callsign as a
                // favorite. The channel text column always reserves the icon's width plus both
                // side margins, so the number and callsign keep the same position on every row.
                if (FavoritesStub.isFavorite(
                        context,
                        quickGuideItems.callsign,
                    )
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_favorite_channel),
                        contentDescription = "favorite icon",
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.guide_channel_fav_margin_left_right),
                                end = dimensionResource(id = R.dimen.guide_channel_fav_margin_left_right),
                                top = dimensionResource(id = R.dimen.guide_channel_margin_top),
                            )
                            .width(dimensionResource(id = R.dimen.guide_row_fav_logo_width))
                            .height(dimensionResource(id = R.dimen.guide_row_fav_logo_height))
                    )
                }

                // Channel number and Channel name
                Column(
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.guide_list_width))
                        .height(dimensionResource(id = R.dimen.guide_list_height))
                        .padding(
                            start = dimensionResource(id = R.dimen.guide_row_fav_logo_width) +
                                    dimensionResource(id = R.dimen.guide_channel_fav_margin_left_right) +
                                    dimensionResource(id = R.dimen.guide_channel_fav_margin_left_right),
                            top = dimensionResource(id = R.dimen.guide_channel_margin_top)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The channel number is shown as its string form on one line, ellipsized if it
                    // exceeds the space left after the reserved favorite slot.
                    Text(
                        text = quickGuideItems.channelnumber.toString(),
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = colorResource(id = R.color.colormainwhite),
                            fontSize = dimensionResource(id = R.dimen.guide_channel_number_size).value.sp,
                            fontFamily = sansBold
                        ),
                    )

                    // The callsign line is skipped when the callsign is null or blank, for example
                    // "   ". In that case the column holds only the channel number.
                    quickGuideItems.callsign?.let { callsign ->
                        if (callsign.isNotBlank()) {
                            // This sits below the channel number with its own top margin and uses
                            // the semi-bold face, so the number and the callsign read as two
                            // distinct lines.
                            Text(
                                text = callsign,
                                modifier = Modifier
                                    .padding(
                                        top = dimensionResource(id = R.dimen.guide_channel_name_margin_top),
                                    )
                                    .wrapContentWidth()
                                    .wrapContentHeight(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = colorResource(id = R.color.colormainwhite),
                                    fontSize = dimensionResource(id = R.dimen.guide_channel_name_size).value.sp,
                                    fontFamily = sansSemiBold
                                ),
                            )
                        }
                    }

                }
            }

            // Start over, time, new icon, progress, recording, title and episode
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        top = dimensionResource(id = R.dimen.guide_program_time_margin_top),
                        end = dimensionResource(id = R.dimen.miniguide_programcell_marginRight)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The Box lets the time row and the new icon share one line. The icon is aligned
                // to the Box's end while the time row starts at the left, so a long time string
                // can run under the icon.
                Box(
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(id = R.dimen.guide_program_icon_margin),
                        )
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {

                    // Inside this row the start-over slot always comes first, then the time text.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // StartOver icon
                        if (quickGuideItems.startOverable) {
                            // The start-over icon and the Spacer in the else branch use identical
                            // padding, width and height. This keeps the time text at the same
                            // horizontal offset on rows with and without start-over.
                            Image(
                                painter = painterResource(id = R.drawable.icon_start_over),
                                contentDescription = stringResource(
                                    R.string.guide_program_start_over
                                ),
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(id = R.dimen.guide_program_icon_margin),
                                        end = dimensionResource(id = R.dimen.guide_program_icon_margin),
                                        top = 5.dp
                                    )
                                    .width(dimensionResource(id = R.dimen.guide_program_icon_width))
                                    .height(
                                        dimensionResource(id = R.dimen.guide_program_icon_height)
                                    )
                            )
                        } else {

                            // This is the empty placeholder the same size as the start-over icon,
                            // kept for alignment only.
                            Spacer(
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(id = R.dimen.guide_program_icon_margin),
                                        end = dimensionResource(id = R.dimen.guide_program_icon_margin),
                                        top = 5.dp
                                    )
                                    .width(dimensionResource(id = R.dimen.guide_program_icon_width))
                                    .height(
                                        dimensionResource(id = R.dimen.guide_program_icon_height)
                                    )
                            )
                        }

                        // Program timings
                        val timePeriodDisplay: String = DateNTimeUtils.getTimePeriodDisplay(
                            quickGuideItems.startTime,
                            quickGuideItems.duration
                        );

                        // The time text defaults to the normal guide time size, and a smaller
                        // resource may replace it just below.
                        var timetextSize = R.dimen.guide_program_time_size
                        // The smaller size is used only when the time string is at least 15
                        // characters and the program is new, because only then does the new icon
                        // at the Box's end compete for space. For example, a 17-character string
                        // with isNew true gets the small size. The same string with isNew false
                        // keeps the normal size, and a 12-character string stays normal either
                        // way.
                        if (timePeriodDisplay.length > 0 && timePeriodDisplay.length >= 15 && quickGuideItems.isNew) {
                            timetextSize = R.dimen.guide_program_time_size_small
                        }
                        // This draws the airing time on a single line, ellipsized if it still does
                        // not fit after the size choice above.
                        Text(
                            text = timePeriodDisplay,
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = colorResource(id = R.color.colorProgramTitle),
                                fontSize = dimensionResource(id = timetextSize).value.sp,
                                fontFamily = sansRegular
                            ),
                        )
                    }

                    // New Icon
                    if (quickGuideItems.isNew) {
                        // The new icon has a fixed width from resources and is aligned center-end
                        // within the Box, so it sits at the right edge next to the time row rather
                        // than inside it.
                        Image(
                            painter = painterResource(id = R.drawable.ic_new),
                            contentDescription = "New Icon",
                            modifier = Modifier
                                .width(dimensionResource(id = R.dimen.grid_newicon_width))
                                .wrapContentHeight()
                                .align(Alignment.CenterEnd)
                        )
                    }
                }

                // Program Progress Indicator
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = dimensionResource(id = R.dimen.guide_program_data_margin_left),
                            end = dimensionResource(id = R.dimen.guide_program_data_margin_right),
                            top = dimensionResource(id = R.dimen.guide_program_data_margin_top),
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The progress fraction is progress divided by duration, with progress
                    // converted to Float first so the division is not integer division. For
                    // example, progress 15 and duration 60 give 0.25, which fills a quarter of the
                    // bar.
                    val progressFloat =
                        quickGuideItems.progress.toFloat() / quickGuideItems.duration;

                    // The bar is drawn with the computed fraction, filled in the progress color
                    // over an empty-color rectangle background. Its width comes from
                    // wrapContentWidth, so it uses the indicator's own default width rather than
                    // stretching across the column.
                    LinearProgressIndicator(
                        progress = progressFloat,
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(
                                dimensionResource(id = R.dimen.guide_progress_size)
                            )
                            .background(
                                colorResource(id = R.color.colorProgressBarEmpty),
                                shape = RectangleShape
                            ),
                        color = colorResource(id = R.color.colorProgressBarBG)
                    );
                }

                // Program Title
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            top = dimensionResource(id = R.dimen.guide_program_title_margin_top),
                            end = dimensionResource(id = R.dimen.guide_program_data_margin_right)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The recording icon and the Spacer in the else branch share padding and size,
                    // so the title starts at the same offset whether or not the program is
                    // recording.
                    if (quickGuideItems.isRecording) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_recording),
                            contentDescription = stringResource(
                                R.string.guide_program_recording
                            ),
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.guide_program_icon_margin),
                                    end = dimensionResource(id = R.dimen.guide_program_icon_margin),
                                )
                                .width(dimensionResource(id = R.dimen.guide_program_icon_width))
                                .height(dimensionResource(id = R.dimen.guide_program_icon_height))
                        )
                    } else {

                        // This is the placeholder matching the recording icon's footprint when
                        // isRecording is false.
                        Spacer(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.guide_program_icon_margin),
                                    end = dimensionResource(id = R.dimen.guide_program_icon_margin),
                                )
                                .width(dimensionResource(id = R.dimen.guide_program_icon_width))
                                .height(dimensionResource(id = R.dimen.guide_program_icon_height))
                        )
                    }

                    // Only Block.Title replaces the title with the locked-title string. Block.None
                    // and any other blocking state still show the real title, even though the tile
                    // above shows a lock for those other states.
                    Text(
                        text = if (state == ParentalControlState.Block.Title) stringResource(R.string.title_locked) else
                            quickGuideItems.title,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = colorResource(id = R.color.colorProgramTitle),
                            fontSize = dimensionResource(id = R.dimen.guide_program_title_size).value.sp,
                            fontFamily = sansBold
                        ),
                    )
                }

                // Program Season Episode value
                Row(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.guide_program_data_margin_left),
                            end = dimensionResource(id = R.dimen.guide_program_data_margin_right)
                        )
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The season/episode badge appears only when both episodeInfo and its
                    // seasonEpisodeNumber are non-null, and it is not affected by the parental
                    // state. The first padding sets the gap after the badge. The background and
                    // border then paint the badge, and the inner padding sets the space between
                    // its edge and the text, so the modifier order matters.
                    quickGuideItems.episodeInfo?.seasonEpisodeNumber?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(
                                    end = dimensionResource(id = R.dimen.guide_program_id_margin_right),
                                )
                                .wrapContentWidth()
                                .wrapContentHeight()
                                .background(colorResource(id = R.color.dalreraBlue))
                                .border(
                                    width = dimensionResource(id = R.dimen.program_episode_border_radius),
                                    color = colorResource(id = R.color.dalreraBlue),
                                )
                                .padding(
                                    start = dimensionResource(R.dimen.program_episode_common_startend_padding),
                                    end = dimensionResource(R.dimen.program_episode_common_startend_padding),
                                    top = dimensionResource(R.dimen.program_episode_common_padding),
                                    bottom = dimensionResource(R.dimen.program_episode_common_padding)
                                ),

                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = colorResource(id = R.color.colorProgramID),
                                fontSize = dimensionResource(id = R.dimen.guide_program_id_size).value.sp,
                                fontFamily = sansBold
                            ),
                        )
                    }
                    // Program Episode Title
                    val episodeTitle = quickGuideItems.episodeInfo?.title
                    // The episode title is hidden under Block.Title, matching the title masking
                    // above. It is also skipped when episodeInfo or its title is null, which
                    // leaves only the badge, if any, on this line.
                    if (state != ParentalControlState.Block.Title && episodeTitle != null) {
                        Text(
                            text = episodeTitle,
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = colorResource(id = R.color.colorEpisodeTitle),
                                fontSize = dimensionResource(id = R.dimen.guide_episode_title_size).value.sp,
                                fontFamily = sansRegular
                            ),
                        )
                    }
                }
            }
        }

        // Divider line
        Spacer(
            modifier = Modifier.width(dimensionResource(id = R.dimen.miniguide_layout_width)).height(1.dp).background(colorResource(id = R.color.colorGuideDivider))
        );

        // Overlay for the item at the current quick guide position
        if (index == Utils.quickGuidePos) {
            // The highlight uses the same end padding, width and height as the main row, so it
            // covers the row exactly. It is drawn last in the outer Box and tints the entire row,
            // including the divider, when index equals Utils.quickGuidePos.
            Box(
                modifier = Modifier
                    .padding(
                        end = dimensionResource(id = R.dimen.full_info_carousel_slider_parent_paddingRight),
                    )
                    .width(dimensionResource(id = R.dimen.miniguide_layout_width))
                    .height(dimensionResource(id = R.dimen.guide_list_height))
                    .background(
                        colorResource(R.color.colorGuideOverLay),
                    )
            )
        }
    }
}
