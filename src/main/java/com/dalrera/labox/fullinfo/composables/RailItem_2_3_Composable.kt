/*
 * Draws the poster cards of a horizontal rail and the "view all" tile that can end it.
 * RailItem23View picks a layout from the item's type (LINEAR, VOD, DVR_RECORD or FOLDER), and
 * every layout has the same shape: a fixed-size black Box with stacked overlays, then text rows
 * below it. The thumbnail, title row and progress bar come from the smaller composables further
 * down, which the card calls in that order. RailItem23View, LoadRailItem23ProgramName and
 * LoadRailProgram23Thumbnail each work out the parental block state on their own from
 * ParentalControlPresenter.STATE, with the same rule, so the lock icon, the hidden thumbnail and
 * the locked title agree.
 */
package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.fullinfo.utils.loadPicture
import com.dalrera.labox.fullinfo.utils.loadRailItemThumbnail
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.sansBold
import com.dalrera.labox.util.sansSemiBold

/**
 * Tile that closes a rail and hands its click to viewAllRailItemClickListener. It uses the same
 * end padding, poster width and poster height as the cards from RailItem23View, so it lines up
 * with them in the row. It shows a centered icon and the "view all" string in the bottom-end
 * corner.
 */
@Keep
@Composable
fun LoadViewAll23RailItem(
    viewAllRailItemClickListener: () -> Unit
) {
    // Width is fixed and height wraps its content, so the tile keeps the poster width whatever the
    // label measures. indication = null turns off the press ripple. The MutableInteractionSource
    // is remembered so that one instance lasts across recompositions.
    Column(
        modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
            .width(dimensionResource(id = R.dimen.rails_item_poster_width))
            .wrapContentHeight()
            .clickable(
                onClick = viewAllRailItemClickListener,
                indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The black Box has exactly the poster size. Its children are drawn in order, each over
        // the ones before, so the label below appears on top of the icon.
        Box(
            modifier = Modifier
                .background(color = colorResource(id = R.color.colormainblack))
                .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                .height(dimensionResource(id = R.dimen.rails_item_poster_height)),
            contentAlignment = Alignment.Center
        ){
            // The icon keeps its own size (wrap content, ContentScale.Fit) and is centered in the
            // poster area.
            Image(painter = painterResource(id = R.drawable.icon_view_all_rail),
                contentDescription ="view all icon",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit
            )

            // Modifiers apply from the outside in. The first padding is the gap from the Box
            // edges, align pins the label to the bottom-end corner, and the last padding adds
            // horizontal space inside the wrapped text bounds.
            Text(
                text = stringResource(id = R.string.on_demand_view_all),
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart),
                        top = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginTop),
                        end = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginEnd),
                        bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginBottom)
                    )
                    .align(Alignment.BottomEnd)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(
                        start = dimensionResource(id = R.dimen.rails_item_episodeno_padding),
                        end = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
                    ),
                style = TextStyle(
                    fontFamily = sansBold,
                    fontSize = dimensionResource(id = R.dimen.full_info_no_data).value.sp,
                    color = colorResource(id = R.color.colormainwhite)
                )
            )
        }
    }
}

/**
 * Renders one rail card for railItemResponse. It branches on the item type, compared without
 * regard to case, and a type matching none of the four branches renders nothing. precedence and
 * viewModel are only passed on to the thumbnail and logo loaders. railItemClickListener is
 * attached to the whole card column in every branch.
 */
@Keep
@Composable
fun RailItem23View(
    railItemResponse: RailsItemResponseEntity?,
    precedence: String,
    viewModel: LaboxBaseVM,
    railItemClickListener: () -> Unit
) {
    // A null item produces no card at all, and nothing after this line runs.
    if(railItemResponse == null)return
    // The context is read once at the top and is used only to build the channel logo path in the
    // branches that show a call sign.
    val context = LocalContext.current

    // Folders are never checked against parental controls
    val parentalBlocked = if ("FOLDER".equals(railItemResponse.type, ignoreCase = true)) {
        ParentalControlState.Block.None
    } else {
        // When STATE is null the result falls back to None, so nothing is locked. Otherwise
        // checkBlocked decides from the call sign and the two ratings. Any result other than None
        // adds the lock overlay below, and LoadRailProgram23Thumbnail also skips the artwork for
        // it.
        ParentalControlPresenter.STATE?.checkBlocked(
            railItemResponse.callSign,
            railItemResponse.mpaaRating,
            railItemResponse.tvRating
        ) ?: ParentalControlState.Block.None
    }

    when {
        "LINEAR".equals(railItemResponse.type, ignoreCase = true)-> {
            // Card for a LINEAR item: the poster Box, then the progress bar, then the title row,
            // then the programTime line. The padding, width and clickable chain is the same in all
            // four branches.
            Column(
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
                    .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                    .wrapContentHeight()
                    .clickable(
                        onClick = railItemClickListener,
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Box children are drawn in order, each over the earlier ones: thumbnail,
                // lock, new tag, call sign text, channel logo, episode chip. Reordering them
                // changes which overlay covers which.
                Box(
                    modifier = Modifier
                        .background(color = colorResource(id = R.color.colormainblack))
                        .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                        .height(dimensionResource(id = R.dimen.rails_item_poster_height)),
                    contentAlignment = Alignment.Center
                ) {

                    // The program image is keyed by programId under the program path. The size
                    // query is passed as aspectRatio. A blocked item gets no artwork from this
                    // call.
                    LoadRailProgram23Thumbnail(
                        railItemResponse = railItemResponse,
                        precedence = precedence,
                        aspectRatio = "width=200&height=300",
                        imageUrl = "api/guideSvc/program/",
                        programId = railItemResponse.programId,
                        viewModel = viewModel
                    )

                    /* show lock icon when item is locked */
                    if (parentalBlocked != ParentalControlState.Block.None) {
                        // The lock image fills the Box to be centered, and ContentScale.Inside
                        // keeps the drawable at its own size or smaller, never enlarged.
                        Image(
                            painter = painterResource(id = R.drawable.icon_content_lock_rail),
                            contentDescription = "lock icon",
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Inside,
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .align(Alignment.Center)
                        )
                    }

                    // The new tag sits in the top-end corner, so it does not collide with the call
                    // sign or logo at top-start.
                    if (railItemResponse.isNew()) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_rails_item_new_tag),
                            contentDescription = "new icon",
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                                .align(Alignment.TopEnd)
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            contentScale = ContentScale.Fit
                        )
                    }
                    // The call sign text and channel logo appear only when callSign holds a
                    // non-blank value. A null, empty or whitespace-only call sign skips the whole
                    // block.
                    if (!railItemResponse.callSign.isNullOrBlank()) {
                        // The logo path is built from the context, the dark-background constant
                        // and the call sign prefixed with a slash, for example "/ABC" for call
                        // sign ABC.
                        val channelLogoPath = Utils.formChannelLogoApi(
                            context,
                            LaBoxConstants.CHANNELLOGO_DARK_BGND,
                            "/${railItemResponse.callSign}"
                        )
                        // The logo path goes through the same URL builder as thumbnails, with
                        // fixed arguments in place of an id, size and precedence.
                        val channelLogoSRC =
                            Utils.formURLToLoadImage(channelLogoPath, 1, "", "")

                        // The text is this item's own callSign, as in the FOLDER branch.
                        val callSignText = railItemResponse.callSign

                        // The call sign is drawn as text first, at top-start. The logo drawn after
                        // it at the same corner covers it when it loads, so the text shows
                        // whenever no logo bitmap is available.
                        Text(
                            text = callSignText,
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart),
                                    top = dimensionResource(id = R.dimen.railsItem_callsign_margin_top),
                                    end = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart),
                                    bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                                )
                                .align(Alignment.TopStart)
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            style = TextStyle(
                                fontFamily = sansBold,
                                fontSize = dimensionResource(id = R.dimen.no_channel_logo_text_size).value.sp,
                                color = colorResource(id = R.color.colormainwhite)
                            )
                        )

                        // loadPicture takes the logo URL, the call sign and the view model, and
                        // this line reads its current value. A null value means no logo is drawn
                        // yet.
                        val bitmap = loadPicture(
                            channelLogoSRC,
                            railItemResponse.callSign,
                            viewModel
                        ).value

                        // Runs only when a bitmap is present. The Android bitmap is converted for
                        // Compose and fitted into the fixed logo width and height.
                        bitmap?.let {
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = "callsign icon",
                                modifier = Modifier
                                    .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                                    .align(Alignment.TopStart)
                                    .width(dimensionResource(id = R.dimen.railsItem_channellogo_width))
                                    .height(dimensionResource(id = R.dimen.railsItem_channellogo_height)),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }

                    // Shown only when displayEpisodeNumber is not null. In the modifier chain the
                    // first two paddings are the outer margin (the bottom one is added on top of
                    // the first), align pins the chip to bottom-end, and the background is applied
                    // after wrapping. The paddings after the background therefore sit inside the
                    // coloured chip around the text.
                    railItemResponse.displayEpisodeNumber?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                                .padding(
                                    bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                                )
                                .align(Alignment.BottomEnd)
                                .wrapContentWidth()
                                .wrapContentHeight()
                                .background(colorResource(id = R.color.colorRailsItemEpisodeNumber))
                                .padding(dimensionResource(id = R.dimen.program_episode_common_padding))
                                .padding(
                                    start = dimensionResource(id = R.dimen.rails_item_episodeno_padding),
                                    end = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
                                ),
                            style = TextStyle(
                                fontFamily = sansBold,
                                fontSize = dimensionResource(id = R.dimen.guide_episode_title_size).value.sp,
                                color = colorResource(id = R.color.colormainblack)
                            )
                        )
                    }
                }

                // Placed under the poster and only visible for a program that is currently airing.
                // See LoadRailItem23ProgramProgressBar.
                LoadRailItem23ProgramProgressBar(railsItemResponseEntity = railItemResponse)

                // The title falls back through seriesName, title, longTitle and shortTitle and
                // takes the first one that is not null or blank, else "". For example, a blank
                // seriesName and a title of "News" give "News". The recording and reminder flags
                // come from the item itself.
                LoadRailItem23ProgramName(
                    railsItemResponseEntity = railItemResponse,
                    isRecordIcon = railItemResponse.isRecording(),
                    isReminderIcon = railItemResponse.showReminderSetIcon(),
                    railItemTitle = if (!railItemResponse.seriesName.isNullOrBlank()) {
                        railItemResponse.seriesName
                    } else if (!railItemResponse.title.isNullOrBlank()) {
                        railItemResponse.title
                    } else if (!railItemResponse.longTitle.isNullOrBlank()) {
                        railItemResponse.longTitle
                    } else if (!railItemResponse.shortTitle.isNullOrBlank()) {
                        railItemResponse.shortTitle
                    } else ""
                )

                // The programTime line is omitted when null. See LoadRailItem23ProgramDatePrice.
                LoadRailItem23ProgramDatePrice(textValue = railItemResponse.programTime)
            }
        }

        "VOD".equals(railItemResponse.type, ignoreCase = true) -> {

            // Card for a VOD item. It has the same frame and thumbnail source as LINEAR, but no
            // new tag, call sign or logo, a favorite marker instead, and no date line under the
            // title.
            Column(
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
                    .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                    .wrapContentHeight()
                    .clickable(
                        onClick = railItemClickListener,
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .background(color = colorResource(id = R.color.colormainblack))
                        .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                        .height(dimensionResource(id = R.dimen.rails_item_poster_height)),
                    contentAlignment = Alignment.Center
                ) {

                    // Same program path, size query and programId as the LINEAR branch.
                    LoadRailProgram23Thumbnail(
                        railItemResponse = railItemResponse,
                        precedence = precedence,
                        aspectRatio = "width=200&height=300",
                        imageUrl = "api/guideSvc/program/",
                        programId = railItemResponse.programId,
                        viewModel = viewModel
                    )

                    /* show lock icon when item is locked */
                    if (parentalBlocked != ParentalControlState.Block.None) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_content_lock_rail),
                            contentDescription = "lock icon",
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Inside,
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .align(Alignment.Center)
                        )
                    }

                    /* show favorites icon */

                    if (railItemResponse.isFavorite()) {
                        // The favorite icon is pinned bottom-start, the opposite corner from the
                        // episode chip at bottom-end, so both can show at once.
                        Image(
                            painter = painterResource(id = R.drawable.icon_favorite_channel),
                            contentDescription = "fav icon",
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                                .padding(
                                    bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                                )
                                .align(Alignment.BottomStart)
                                .width(dimensionResource(id = R.dimen.guide_row_fav_logo_width))
                                .height(dimensionResource(id = R.dimen.guide_row_fav_logo_height)),
                            contentScale = ContentScale.Fit
                        )
                    }

                    // The episode chip has the same modifier layering as in the LINEAR branch,
                    // with margin outside and background and inner padding around the text.
                    railItemResponse.displayEpisodeNumber?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                                .padding(
                                    bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                                )
                                .align(Alignment.BottomEnd)
                                .wrapContentWidth()
                                .wrapContentHeight()
                                .background(colorResource(id = R.color.colorRailsItemEpisodeNumber))
                                .padding(dimensionResource(id = R.dimen.program_episode_common_padding))
                                .padding(
                                    start = dimensionResource(id = R.dimen.rails_item_episodeno_padding),
                                    end = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
                                ),
                            style = TextStyle(
                                fontFamily = sansBold,
                                fontSize = dimensionResource(id = R.dimen.guide_episode_title_size).value.sp,
                                color = colorResource(id = R.color.colormainblack)
                            )
                        )
                    }
                }

                // Progress appears here only if isCurrentProgram() reports true for this VOD item.
                LoadRailItem23ProgramProgressBar(railsItemResponseEntity = railItemResponse)

                // VOD cards never show the recording or reminder icon, whatever the item reports.
                // The title uses the same four-field fallback as LINEAR.
                LoadRailItem23ProgramName(
                    railsItemResponseEntity = railItemResponse,
                    isRecordIcon = false,
                    isReminderIcon = false,
                    railItemTitle = if (!railItemResponse.seriesName.isNullOrBlank()) {
                        railItemResponse.seriesName
                    } else if (!railItemResponse.title.isNullOrBlank()) {
                        railItemResponse.title
                    } else if (!railItemResponse.longTitle.isNullOrBlank()) {
                        railItemResponse.longTitle
                    } else if (!railItemResponse.shortTitle.isNullOrBlank()) {
                        railItemResponse.shortTitle
                    } else ""
                )
            }
        }

        "DVR_RECORD".equals(railItemResponse.type, ignoreCase = true)-> {

            // Card for a DVR_RECORD item. It has the LINEAR layout, except the title comes from
            // episodeTitle and the reminder icon is never shown.
            Column(
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
                    .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                    .wrapContentHeight()
                    .clickable(
                        onClick = railItemClickListener,
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .background(color = colorResource(id = R.color.colormainblack))
                        .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                        .height(dimensionResource(id = R.dimen.rails_item_poster_height)),
                    contentAlignment = Alignment.Center
                ) {

                    // The recording artwork is requested by programId under the program path, like
                    // LINEAR and VOD.
                    LoadRailProgram23Thumbnail(
                        railItemResponse = railItemResponse,
                        precedence = precedence,
                        aspectRatio = "width=200&height=300",
                        imageUrl = "api/guideSvc/program/",
                        programId = railItemResponse.programId,
                        viewModel = viewModel
                    )

                    /* show lock icon when item is locked */
                    if (parentalBlocked != ParentalControlState.Block.None) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_content_lock_rail),
                            contentDescription = "lock icon",
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Inside,
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .align(Alignment.Center)
                        )
                    }

                    // Same new tag placement as the LINEAR card.
                    if (railItemResponse.isNew()) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_rails_item_new_tag),
                            contentDescription = "new icon",
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                                .align(Alignment.TopEnd)
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            contentScale = ContentScale.Fit
                        )
                    }
                    // The call sign block repeats the LINEAR one: the text is drawn first, and the
                    // logo goes over it when its bitmap is available.
                    if (!railItemResponse.callSign.isNullOrBlank()) {
                        val channelLogoPath = Utils.formChannelLogoApi(
                            context,
                            LaBoxConstants.CHANNELLOGO_DARK_BGND,
                            "/${railItemResponse.callSign}"
                        )
                        val channelLogoSRC =
                            Utils.formURLToLoadImage(channelLogoPath, 1, "", "")

                        // The label text is this item's own call sign.
                        val callSignText = railItemResponse.callSign

                        Text(
                            text = callSignText,
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart),
                                    top = dimensionResource(id = R.dimen.railsItem_callsign_margin_top),
                                    end = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart),
                                    bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                                )
                                .align(Alignment.TopStart)
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            style = TextStyle(
                                fontFamily = sansBold,
                                fontSize = dimensionResource(id = R.dimen.no_channel_logo_text_size).value.sp,
                                color = colorResource(id = R.color.colormainwhite)
                            )
                        )

                        // Same three-argument logo load as the LINEAR branch: URL, call sign and
                        // view model.
                        val bitmap = loadPicture(
                            channelLogoSRC,
                            railItemResponse.callSign,
                            viewModel
                        ).value

                        bitmap?.let {
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = "callsign icon",
                                modifier = Modifier
                                    .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                                    .align(Alignment.TopStart)
                                    .width(dimensionResource(id = R.dimen.railsItem_channellogo_width))
                                    .height(dimensionResource(id = R.dimen.railsItem_channellogo_height)),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }

                    // Same episode chip as the other branches, in the bottom-end corner.
                    railItemResponse.displayEpisodeNumber?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                                .padding(
                                    bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                                )
                                .align(Alignment.BottomEnd)
                                .wrapContentWidth()
                                .wrapContentHeight()
                                .background(colorResource(id = R.color.colorRailsItemEpisodeNumber))
                                .padding(dimensionResource(id = R.dimen.program_episode_common_padding))
                                .padding(
                                    start = dimensionResource(id = R.dimen.rails_item_episodeno_padding),
                                    end = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
                                ),
                            style = TextStyle(
                                fontFamily = sansBold,
                                fontSize = dimensionResource(id = R.dimen.guide_episode_title_size).value.sp,
                                color = colorResource(id = R.color.colormainblack)
                            )
                        )
                    }
                }

                // The progress bar shows only while isCurrentProgram() is true for the recording
                // entry.
                LoadRailItem23ProgramProgressBar(railsItemResponseEntity = railItemResponse)

                // episodeTitle is used directly with no fallback to other title fields. A null or
                // blank episodeTitle leaves the row with at most the recording icon.
                LoadRailItem23ProgramName(
                    railsItemResponseEntity = railItemResponse,
                    isRecordIcon = railItemResponse.isRecording(),
                    isReminderIcon = false,
                    railItemTitle =railItemResponse.episodeTitle
                )

                // The programTime line is drawn under the title when it is present.
                LoadRailItem23ProgramDatePrice(textValue = railItemResponse.programTime)
            }
        }

        "FOLDER".equals(railItemResponse.type, ignoreCase = true)-> {

            // Card for a FOLDER item: poster Box, then title, then the subType line, with no
            // progress bar. For folders the parental state computed above is always None.
            Column(
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
                    .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                    .wrapContentHeight()
                    .clickable(
                        onClick = railItemClickListener,
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .background(color = colorResource(id = R.color.colormainblack))
                        .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                        .height(dimensionResource(id = R.dimen.rails_item_poster_height)),
                    contentAlignment = Alignment.Center
                ) {

                    // Folder art uses the series path and showcardId in place of programId. The
                    // programId > 0 rule inside LoadRailProgram23Thumbnail therefore applies to
                    // showcardId.
                    LoadRailProgram23Thumbnail(
                        railItemResponse = railItemResponse,
                        precedence = precedence,
                        aspectRatio = "width=200&height=300",
                        imageUrl = "api/guideSvc/series/",
                        programId = railItemResponse.showcardId,
                        viewModel = viewModel
                    )

                    /* show lock icon when item is locked */
                    if (parentalBlocked != ParentalControlState.Block.None) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_content_lock_rail),
                            contentDescription = "lock icon",
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Inside,
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .align(Alignment.Center)
                        )
                    }

                    // The call sign text and logo follow the same rule as the other types and are
                    // skipped when callSign is null or blank.
                    if (!railItemResponse.callSign.isNullOrBlank()) {
                        val channelLogoPath = Utils.formChannelLogoApi(
                            context,
                            LaBoxConstants.CHANNELLOGO_DARK_BGND,
                            "/${railItemResponse.callSign}"
                        )
                        val channelLogoSRC =
                            Utils.formURLToLoadImage(channelLogoPath, 1, "", "")
                        // Here the text is the item's own callSign, as in the other types.
                        val callSignText = railItemResponse.callSign

                        Text(
                            text = callSignText,
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart),
                                    top = dimensionResource(id = R.dimen.railsItem_callsign_margin_top),
                                    end = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart),
                                    bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                                )
                                .align(Alignment.TopStart)
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            style = TextStyle(
                                fontFamily = sansBold,
                                fontSize = dimensionResource(id = R.dimen.no_channel_logo_text_size).value.sp,
                                color = colorResource(id = R.color.colormainwhite)
                            )
                        )

                        // Here loadPicture is called with the logo URL alone, without the call
                        // sign and view model that the LINEAR and DVR_RECORD branches pass.
                        val bitmap = loadPicture(channelLogoSRC).value

                        bitmap?.let {
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = "callsign icon",
                                modifier = Modifier
                                    .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                                    .align(Alignment.TopStart)
                                    .width(dimensionResource(id = R.dimen.railsItem_channellogo_width))
                                    .height(dimensionResource(id = R.dimen.railsItem_channellogo_height)),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }



                    // The folder icon is always drawn, pinned bottom-end. It is the last child, so
                    // it sits over everything beneath it.
                    Image(
                        painter = painterResource(id = R.drawable.phone_dvr_folder),
                        contentDescription = "folder icon",
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
                            .padding(
                                bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(Alignment.BottomEnd)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        contentScale = ContentScale.Fit
                    )
                }


                // The folder title is passed through unchanged. No recording or reminder icon is
                // ever shown for folders.
                LoadRailItem23ProgramName(
                    railsItemResponseEntity = railItemResponse,
                    isRecordIcon = false,
                    isReminderIcon = false,
                    railItemTitle = railItemResponse.folderTitle
                )

                // The line under the title shows subType rather than a time. It is skipped when
                // subType is null.
                LoadRailItem23ProgramDatePrice(textValue = railItemResponse.subType)
            }
        }
    }

}



/**
 * Draws the title row inside the poster area, used when the view model reports a thumbnail
 * failure. It shows a reminder icon in the top-start corner and a Row with an optional recording
 * icon and the title, vertically centered.
 */
@Keep
@Composable
fun Load23PlayIconTitleInsideThumbnailView(
    railItemResponse: RailsItemResponseEntity
){
    // The recording and reminder flags are taken from the item here, not passed in as they are for
    // LoadRailItem23ProgramName.
    val isRecordIcon = railItemResponse.isRecording()
    val isReminderIcon = railItemResponse.showReminderSetIcon()
    // Same fallback order as the card title: seriesName, title, longTitle, shortTitle, then "".
    // Null and blank values are both skipped.
    val railItemTitle = if (!railItemResponse.seriesName.isNullOrBlank()) {
        railItemResponse.seriesName
    } else if (!railItemResponse.title.isNullOrBlank()) {
        railItemResponse.title
    } else if (!railItemResponse.longTitle.isNullOrBlank()) {
        railItemResponse.longTitle
    } else if (!railItemResponse.shortTitle.isNullOrBlank()) {
        railItemResponse.shortTitle
    } else ""

    // The Box has a fixed height taken from the player icon size dimension and spans the full
    // width. Its two children are placed by their own align modifiers.
    Box(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart))
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.mypics_mostpopular_recentlyvisited_player_icon_size)),
        contentAlignment = Alignment.TopStart
    ) {

        // The reminder icon is pinned top-start, while the Row below is centered vertically. The
        // two can overlap at the start edge.
        if (isReminderIcon) {
            // reminder icon will be shown
            Image(
                painter = painterResource(id = R.drawable.icon_reminder),
                contentDescription = "reminder icon",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .width(dimensionResource(id = R.dimen.full_info_title_recording_icon_width))
                    .height(dimensionResource(id = R.dimen.full_info_title_recording_icon_height)),
                contentScale = ContentScale.FillBounds
            )
        }

        // Wrap-content Row at center-start. The recording icon comes before the title when shown.
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .wrapContentWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // All four conditions must hold: the item is recording, DVR is subscribed, DVR is
            // enabled, and hasBoxes() is true. If any one fails, the icon is left out.
            if (isRecordIcon && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                Image(
                    painter = painterResource(id = R.drawable.icon_recording),
                    contentDescription = "recording icon",
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.full_info_title_recording_icon_width))
                        .height(dimensionResource(id = R.dimen.full_info_title_recording_icon_height)),
                    contentScale = ContentScale.FillBounds
                )
            }

            // The start padding is applied even when no recording icon precedes the text. The
            // title may wrap to four lines before the ellipsis.
            Text(
                text = railItemTitle,
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.full_info_title_icon_space))
                    .wrapContentWidth()
                    .wrapContentHeight(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = TextStyle(
                    fontFamily = sansBold,
                    fontSize = dimensionResource(id = R.dimen.rails_poster_title_fontsize).value.sp,
                    color = colorResource(id = R.color.colormainwhite)
                )
            )
        }
    }
}

/**
 * Title row under a poster. railItemTitle may be an episode title, folder title or fallback title
 * chosen by the caller. The parental state is computed again here with the same folder exemption,
 * so a locked item hides its real title even though the caller passes it.
 */
@Keep
@Composable
fun LoadRailItem23ProgramName(
    railsItemResponseEntity: RailsItemResponseEntity,
    isRecordIcon: Boolean,
    isReminderIcon: Boolean,
    railItemTitle: String? // Can be Episode, Folder Title etc.
) {
    // Same rule as in RailItem23View: FOLDER is never blocked, and a null STATE means not blocked.
    val parentalBlocked = if ("FOLDER".equals(railsItemResponseEntity.type, ignoreCase = true)) {
        ParentalControlState.Block.None
    } else {
        ParentalControlPresenter.STATE?.checkBlocked(
            railsItemResponseEntity.callSign,
            railsItemResponseEntity.mpaaRating,
            railsItemResponseEntity.tvRating
        ) ?: ParentalControlState.Block.None
    }

    // A Start-arranged Row. The icons come first, each with an end gap, then the text.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // Blocked path. The reminder icon is never drawn here, and the real title is never drawn.
        if (parentalBlocked != ParentalControlState.Block.None) {

            //Don't show reminder icon if it is available.

            if (isRecordIcon && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                // The recording icon uses the same four-condition gate as the other recording
                // icons.
                Image(
                    painter = painterResource(id = R.drawable.icon_recording),
                    contentDescription = "recording",
                    modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.full_info_title_icon_space))
                        .width(dimensionResource(id = R.dimen.full_info_title_recording_icon_width))
                        .height(dimensionResource(id = R.dimen.full_info_title_recording_icon_height)),
                    contentScale = ContentScale.FillBounds
                )
            }

            // Only a Title block shows the localized locked-title text. Any other non-None block
            // shows no text at all, just the recording icon if it qualifies.
            if (parentalBlocked == ParentalControlState.Block.Title) {
                Text(
                    text = stringResource(id = R.string.title_locked),
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontFamily = sansSemiBold,
                        fontSize = dimensionResource(id = R.dimen.rails_poster_title_fontsize).value.sp,
                        color = colorResource(id = R.color.colorRailsItemTime)
                    )
                )
            }

        } else {

            // Unblocked path: reminder icon first, then recording icon, then title. Both icons can
            // appear together.
            if (isReminderIcon) {
                Image(
                    painter = painterResource(id = R.drawable.icon_reminder),
                    contentDescription = "reminder",
                    modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.full_info_title_icon_space))
                        .width(dimensionResource(id = R.dimen.full_info_title_recording_icon_width))
                        .height(dimensionResource(id = R.dimen.full_info_title_recording_icon_height)),
                    contentScale = ContentScale.FillBounds
                )
            }
            // Same four-condition recording gate as above.
            if (isRecordIcon && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                Image(
                    painter = painterResource(id = R.drawable.icon_recording),
                    contentDescription = "recording",
                    modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.full_info_title_icon_space))
                        .width(dimensionResource(id = R.dimen.full_info_title_recording_icon_width))
                        .height(dimensionResource(id = R.dimen.full_info_title_recording_icon_height)),
                    contentScale = ContentScale.FillBounds
                )
            }

            // A null or blank title leaves the Row with only the icons, if any. This is how
            // DVR_RECORD items without an episodeTitle render.
            if (!railItemTitle.isNullOrBlank()){
                Text(
                    text = railItemTitle,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontFamily = sansSemiBold,
                        fontSize = dimensionResource(id = R.dimen.rails_poster_title_fontsize).value.sp,
                        color = colorResource(id = R.color.colorRailsItemTime)
                    )
                )
            }
        }
    }
}

/**
 * Draws a card's artwork and its overlay image. Nothing at all is drawn for a blocked item.
 * imageUrl, programId, aspectRatio and precedence all go to Utils.formURLToLoadImage to build the
 * thumbnail URL. When the view model's failure flag is set, the title row is also drawn inside the
 * thumbnail.
 */
@Keep
@Composable
fun LoadRailProgram23Thumbnail(
    railItemResponse: RailsItemResponseEntity,
    precedence: String,
    aspectRatio: String,
    imageUrl: String,
    programId: Int,
    viewModel: LaboxBaseVM
) {
    // Third copy of the parental rule. It must match the other two, or the lock overlay and the
    // hidden artwork would disagree.
    val parentalBlocked = if ("FOLDER".equals(railItemResponse.type, ignoreCase = true)) {
        ParentalControlState.Block.None
    } else {
        ParentalControlPresenter.STATE?.checkBlocked(
            railItemResponse.callSign,
            railItemResponse.mpaaRating,
            railItemResponse.tvRating
        ) ?: ParentalControlState.Block.None
    }
    // Blocked items skip both the artwork and the in-thumbnail title, leaving the lock icon that
    // the caller draws on the black background.
    if (parentalBlocked == ParentalControlState.Block.None) {

        // Ids of zero or below skip the image request and the overlay. For example, a folder with
        // showcardId 0 gets neither, and the black Box shows through.
        if (programId > 0) {
            // Built from the base path, the id, the size query and precedence, in that argument
            // order.
            val thumbnailURL = Utils.formURLToLoadImage(
                imageUrl,
                programId,
                aspectRatio,
                precedence
            )
            // loadRailItemThumbnail takes the URL and view model, and this line reads the current
            // value. A null value means no bitmap yet.
            val bitmap = loadRailItemThumbnail(thumbnailURL, viewModel).value
            // When the bitmap is present it is fitted into the poster width and height. Otherwise
            // only the overlay below is drawn.
            bitmap?.let {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "thumbnail",
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                        .height(dimensionResource(id = R.dimen.rails_item_poster_height)),
                    contentScale = ContentScale.Fit
                )
            }

            /* Overlay is drawn even when no thumbnail was loaded */
            Image(
                painter =
                painterResource(id = R.drawable.cards_overlay_169),
                contentDescription = "overlay",
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.rails_item_poster_width))
                    .height(dimensionResource(id = R.dimen.rails_item_poster_height)),
                contentScale = ContentScale.FillBounds
            )
        }
        // parseBoolean gives true only for the text "true" in any case. null, empty or any other
        // text gives false, so for example "TRUE" shows the title row and "yes" does not. The
        // value is read from the view model's updateRailThumbnailOnFailure.
        val isFailureOnReferences =
            java.lang.Boolean.parseBoolean(viewModel.updateRailThumbnailOnFailure.value)

        // This check sits outside the programId test. An unblocked item with no usable id can
        // still get the title row drawn in its poster area.
        if(isFailureOnReferences){
            Load23PlayIconTitleInsideThumbnailView(railItemResponse)
        }
    }
}

/**
 * Thin full-width bar under the poster that shows how far a current program has played. Nothing is
 * drawn when isCurrentProgram() is false.
 */
@Keep
@Composable
fun LoadRailItem23ProgramProgressBar(
    railsItemResponseEntity: RailsItemResponseEntity
) {
    if (railsItemResponseEntity.isCurrentProgram()) {
        // The fraction is progress divided by duration, both as floats. For example, progress 900
        // over duration 1800 gives 0.5, a half-filled bar.
        LinearProgressIndicator(
            progress = (railsItemResponseEntity.progress.toFloat() / railsItemResponseEntity.duration.toFloat()),
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.channelguideItem_progress_height)),
            color = colorResource(id = R.color.colorChannelGuideProgramProgess),
            backgroundColor = colorResource(id = R.color.colorChannelGuideProgramProgressBackground)
        )
    }
}

/**
 * Bottom text line of a card, showing a program time for LINEAR and DVR_RECORD or a subType for
 * FOLDER. A null value draws nothing, and an empty string still adds an empty Text.
 */
@Keep
@Composable
fun LoadRailItem23ProgramDatePrice(textValue:String?){
    // The lambda parameter reuses the name textValue, so inside it refers to the non-null value.
    textValue?.let {textValue->
        Text(
            text = textValue,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            style = TextStyle(
                fontSize = dimensionResource(id = R.dimen.rails_poster_time_fontsize).value.sp,
                color = colorResource(id = R.color.colorRailsItemTime)
            )
        )
    }
}
