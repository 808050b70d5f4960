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
import androidx.compose.foundation.layout.heightIn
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
 * This class represents method to load RailItem with 16:9 aspect ratio
 */

/************ View All Item ************/
@Keep
@Composable
fun LoadViewAllRailItem(
    viewAllRailItemClickListener: () -> Unit
) {
    // Builds the trailing tile of a rail. The card has a fixed total height, unlike the item
    // cards, which wrap their height up to that value. Because padding(end) comes before width,
    // the horizontal gap is added outside the card width, so the tile takes rails_item_16_9_width
    // plus rails_poster_horizontal_space in the row.
    val modifier = Modifier
        .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
        .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
        .height(dimensionResource(id = R.dimen.rails_item_16_9_total_fixed_height))

    // remember keeps one interaction source across recompositions. Passing it together with
    // indication = null turns off the press ripple, so a tap on the tile gives no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // The click handler is added after the padding in the chain, so only the card area is tappable
    // and the trailing gap is not; a tap there calls viewAllRailItemClickListener with no
    // arguments.
    Column(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                viewAllRailItemClickListener.invoke()
            },
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The label is pinned to the bottom-end corner of the black box, while the icon stays
        // centred through its own align(Alignment.Center).
        val alignment = Alignment.BottomEnd

        // The box has the same width and height as the thumbnail box of the item cards, so the
        // tile lines up with its neighbours in the rail.
        Box(
            modifier = Modifier
                .background(colorResource(id = R.color.colormainblack))
                .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
                .height(dimensionResource(id = R.dimen.rails_item_16_9_height)),
            contentAlignment = Alignment.Center
        ) {
            // 1. Show View All Icon
            Image(
                painter = painterResource(id = R.drawable.icon_view_all_rail),
                contentDescription = "view all icon",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit
            )

            // 2. Show View All String
            Text(
                text = stringResource(id = R.string.on_demand_view_all),
                modifier = Modifier
                    .padding(
                        dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart),
                        dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginTop),
                        dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginEnd),
                        dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginBottom)
                    )
                    .align(alignment)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(
                        start = dimensionResource(id = R.dimen.rails_item_episodeno_padding),
                        end = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
                    ),
                style = TextStyle(
                    color = colorResource(id = R.color.colormainwhite),
                    fontSize = dimensionResource(id = R.dimen.full_info_no_data).value.sp,
                    fontFamily = sansBold
                )
            )

        }
    }
}



/**
 * Draws one 16:9 rail card for railItemResponse. The item's type selects one of five layouts, and
 * any other type string composes nothing. precedence and viewModel are passed through to the
 * thumbnail loader, and railItemClickListener fires on a tap anywhere on the card except its
 * trailing gap. The lock icon in the box depends on the blocking value worked out at the top of
 * this function.
 */
@Keep
@Composable
fun RailItem169View(
    railItemResponse: RailsItemResponseEntity?,
    precedence: String,
    viewModel: LaboxBaseVM,
    railItemClickListener: () -> Unit
) {

    // A null item returns before anything is emitted, so the card takes no space in the rail at
    // all.
    if (railItemResponse == null) {
        return
    }

    // The context is used only to form the channel-logo URL in the LINEAR, DVR_RECORD and FOLDER
    // branches.
    val context = LocalContext.current
    // This is the fallback used when no parental-control state has been set, and it means nothing
    // is blocked.
    val defaultBlocking = ParentalControlState.Block.None
    // STATE is shared and nullable, and it is read on each composition, so a change to it shows
    // only after the card recomposes.
    val parentalControlState = ParentalControlPresenter.STATE

    // Starts unblocked; only the check below can change it. Any value other than Block.None makes
    // the card draw the lock icon.
    var blocking: ParentalControlState.Block =
        ParentalControlState.Block.None

    // FOLDER items skip the parental check, so for them blocking stays Block.None whatever their
    // ratings. For example, type "folder" in any letter case never gets a lock from this value.
    if (!"FOLDER".equals(railItemResponse.type, true)) {
        blocking = if (parentalControlState != null) {
            // The channel call sign and both the MPAA and TV ratings are passed in, and the
            // returned Block value is used unchanged.
            parentalControlState.checkBlocked(
                railItemResponse.callSign,
                railItemResponse.mpaaRating,
                railItemResponse.tvRating
            )
        } else {
            defaultBlocking
        }

    }

    /** Type : LINEAR **/
    if ("LINEAR".equals(railItemResponse.type, true)) {

        // Same frame as the other item cards. wrapContentHeight lets the card shrink when rows
        // such as the progress bar or date are missing, and heightIn caps it at the total fixed
        // height used by the "view all" tile. Placing padding(end) first puts the rail gap outside
        // the card width.
        val modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
            .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
            .wrapContentHeight()
            .heightIn(max = dimensionResource(id = R.dimen.rails_item_16_9_total_fixed_height))

        // Each type branch calls remember at its own place in the code, so the interaction source
        // is kept only while the item keeps the same type; a type change starts a new one.
        val interactionSource = remember { MutableInteractionSource() }
        // clickable comes after padding in the chain, so the trailing gap is not tappable;
        // indication = null removes the ripple.
        val clickableModifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                railItemClickListener.invoke()
            },
        )

        // Top arrangement stacks the thumbnail box, progress bar, title row and time row in that
        // order from the top.
        Column(
            modifier = clickableModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The box fixes the thumbnail area at rails_item_16_9_width by rails_item_16_9_height
            // on a black background. That black shows whenever no thumbnail bitmap is drawn, for
            // example while loading or when the item is blocked.
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.colormainblack))
                    .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
                    .height(dimensionResource(id = R.dimen.rails_item_16_9_height)),
                contentAlignment = Alignment.Center
            ) {

                // 1. Loads Thumbnail - Default  Height and Width would be considered
                LoadRailProgramThumbnail(
                    railItemResponse,
                    precedence,
                    "width=351&height=197",
                    "api/guideSvc/program/",
                    railItemResponse.programId,
                    viewModel

                )

                // 1.2 VOD & APP & Channels - Channel Lock Image
                if (blocking != ParentalControlState.Block.None) {
                    // Drawn after the thumbnail call, so it sits on top of it. When the item is
                    // blocked, LoadRailProgramThumbnail draws nothing, which leaves this icon on
                    // the black box. ContentScale.Inside never enlarges the icon beyond its own
                    // size.
                    Image(
                        painter = painterResource(id = R.drawable.icon_content_lock_rail),
                        contentDescription = "lock icon",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .align(Alignment.Center),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Inside
                    )
                }


                // 2. Rails Item - NEW Tag - If Data is Available
                if (railItemResponse.isNew) {
                    // The NEW tag goes to the top-end corner with one uniform margin, so it does
                    // not collide with the call-sign label or logo, which are at top-start.
                    Image(
                        painter = painterResource(id = R.drawable.icon_rails_item_new_tag),
                        contentDescription = "new icon",
                        modifier = Modifier
                            .padding(
                                dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(alignment = Alignment.TopEnd)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        contentScale = ContentScale.Fit
                    )
                }


                // 3. Shows CallSign Logo if available
                if (!railItemResponse.callSign.isNullOrBlank()) {

                    // Form CallSign Image URL
                    val channelLogo = Utils.formChannelLogoApi(
                        context,
                        LaBoxConstants.CHANNELLOGO_DARK_BGND,
                        "/" + railItemResponse.callSign
                    )
                    // The logo URL is built only when the call sign is not blank, so blank call
                    // signs cost no URL work and show no label.
                    val channelLogoURL =
                        Utils.formURLToLoadImage(channelLogo, 1, "", "")

                    // The label is this item's own callSign. The logo Image below is
                    // added to the Box later, so when it loads at the same TopStart corner it is
                    // drawn over this text.
                    val callSign = railItemResponse.callSign.orEmpty()

                    // The top padding uses railsItem_callsign_margin_top rather than the shared
                    // margin, so the text baseline can differ from the logo's placement at the
                    // same corner.
                    Text(
                        text = callSign,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                                top = dimensionResource(R.dimen.railsItem_callsign_margin_top),
                                end = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                                bottom = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(alignment = Alignment.TopStart)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        style = TextStyle(
                            color = colorResource(id = R.color.colormainwhite),
                            fontSize = dimensionResource(id = R.dimen.no_channel_logo_text_size).value.sp,
                            fontFamily = sansBold
                        )
                    )


                    // This line of code calls the loadPicture() which is a custom composable that
                    // takes three arguments: channelLogoURL, callSign, and viewModel.
                    val channelBitmap =
                        loadPicture(channelLogoURL, railItemResponse.callSign, viewModel).value

                    // This condition checks if the `channelBitmap` is not null (indicating a successful load).
                    if (channelBitmap != null) {
                        // The logo has a fixed width and height, with Fit scaling that keeps the
                        // logo's proportions inside that area at the top-start corner.
                        Image(
                            bitmap = channelBitmap.asImageBitmap(),
                            contentDescription = "callsign icon",
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart))
                                .align(alignment = Alignment.TopStart)
                                .width(dimensionResource(R.dimen.railsItem_channellogo_width))
                                .height(dimensionResource(R.dimen.railsItem_channellogo_height)),
                            contentScale = ContentScale.Fit
                        )
                    }
                }


                // EpisodeNumber - If available
                if (railItemResponse.displayEpisodeNumber != null) {
                    // Modifier order shapes the badge: the two outer paddings come before
                    // background, so they stay transparent margins (the bottom gets the margin
                    // twice). The padding after background is coloured and forms the badge's inner
                    // space around the text, widened again on start and end.
                    Text(
                        text = railItemResponse.displayEpisodeNumber,
                        modifier = Modifier
                            .padding(
                                dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .padding(
                                bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(alignment = Alignment.BottomEnd)
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .background(color = colorResource(id = R.color.colorRailsItemEpisodeNumber))
                            .padding(dimensionResource(id = R.dimen.program_episode_common_padding))
                            .padding(
                                start = dimensionResource(id = R.dimen.rails_item_episodeno_padding),
                                end = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
                            ),
                        style = TextStyle(
                            color = colorResource(id = R.color.colormainblack),
                            fontSize = dimensionResource(id = R.dimen.guide_episode_title_size).value.sp,
                            fontFamily = sansBold
                        )
                    )
                }

            }

            // 4. Program Progress Bar - Channels - If Data is Available
            LoadRailItemProgramProgressBar(railItemResponse)

            // 5. Program Name - VOD - Channels
            val isRecording = railItemResponse.isRecording
            // Only the LINEAR branch passes a reminder flag to the title row; the other branches
            // pass false, so only live-channel cards can show the reminder icon.
            val isReminder = railItemResponse.showReminderSetIcon()
            val seriesName: String? = railItemResponse.seriesName
            val title: String? = railItemResponse.title
            val longTitle: String? = railItemResponse.longTitle
            val shortTitle: String? = railItemResponse.shortTitle
            // The first non-blank candidate wins, in the order series name, title, long title,
            // short title. For example, seriesName "  " and title "News" give "News"; if all four
            // are null or blank the title is "", and LoadRailItemProgramName then draws no text.
            val programTitle = when {
                !seriesName.isNullOrBlank() -> railItemResponse.seriesName
                !title.isNullOrBlank() -> railItemResponse.title
                !longTitle.isNullOrBlank() -> railItemResponse.longTitle
                !shortTitle.isNullOrBlank() -> railItemResponse.shortTitle
                else -> ""
            }
            // The recording flag is passed raw; LoadRailItemProgramName also requires the DVR
            // subscription, DVR enabled and boxes checks before it draws the icon.
            LoadRailItemProgramName(
                railItemResponse, isRecording, isReminder,
                programTitle
            )

            // 6. Date & Time Format - Channels
            LoadRailItemProgramDatePrice(railItemResponse.programTime)

        }


        /** Type : VOD **/
    } else if ("VOD".equals(railItemResponse.type, true)) {

        // VOD cards use the same frame and click handling as LINEAR, but have no NEW tag and no
        // call-sign logo, and add a favourite marker.
        val modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
            .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
            .wrapContentHeight()
            .heightIn(max = dimensionResource(id = R.dimen.rails_item_16_9_total_fixed_height))

        // This remember belongs to the VOD branch only; see the LINEAR branch for why indication
        // is null.
        val interactionSource = remember { MutableInteractionSource() }
        // As in the other branches, the gap on the end side is outside the clickable area.
        val clickableModifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                railItemClickListener.invoke()
            },
        )

        // The VOD column has no date row, so it ends after the title row and is usually shorter
        // than a LINEAR card.
        Column(
            modifier = clickableModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Same fixed black thumbnail area as in the other types, so VOD cards line up with the
            // rest of the rail.
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.colormainblack))
                    .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
                    .height(dimensionResource(id = R.dimen.rails_item_16_9_height)),
                contentAlignment = Alignment.Center
            ) {

                // 1. Loads Thumbnail - Default  Height and Width would be considered
                LoadRailProgramThumbnail(
                    railItemResponse,
                    precedence,
                    "width=351&height=197",
                    "api/guideSvc/program/",
                    railItemResponse.programId,
                    viewModel
                )

                // 1.2 VOD & APP & Channels - Channel Lock Image
                if (blocking != ParentalControlState.Block.None) {
                    // Same lock overlay as LINEAR, drawn over whatever the thumbnail loader
                    // emitted.
                    Image(
                        painter = painterResource(id = R.drawable.icon_content_lock_rail),
                        contentDescription = "lock icon",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .align(Alignment.Center),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Inside
                    )
                }

                // 2. Favorite
                if (railItemResponse.isFavorite) {
                    // The favourite marker sits at bottom-start with the same doubled bottom
                    // margin as the episode badge at bottom-end, so both line up on the same
                    // bottom edge.
                    Image(
                        painter = painterResource(id = R.drawable.icon_favorite_channel),
                        contentDescription = "fav icon",
                        modifier = Modifier
                            .padding(
                                dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .padding(
                                bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(alignment = Alignment.BottomStart)
                            .width(dimensionResource(id = R.dimen.guide_row_fav_logo_width))
                            .height(dimensionResource(id = R.dimen.guide_row_fav_logo_height)),
                        contentScale = ContentScale.Fit
                    )
                }

                // EpisodeNumber - If available
                if (railItemResponse.displayEpisodeNumber != null) {
                    // Same badge layout as in LINEAR, placed at the bottom-end corner.
                    Text(
                        text = railItemResponse.displayEpisodeNumber,
                        modifier = Modifier
                            .padding(
                                dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .padding(
                                bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(alignment = Alignment.BottomEnd)
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .background(color = colorResource(id = R.color.colorRailsItemEpisodeNumber))
                            .padding(dimensionResource(id = R.dimen.program_episode_common_padding))
                            .padding(
                                start = dimensionResource(id = R.dimen.rails_item_episodeno_padding),
                                end = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
                            ),
                        style = TextStyle(
                            color = colorResource(id = R.color.colormainblack),
                            fontSize = dimensionResource(id = R.dimen.guide_episode_title_size).value.sp,
                            fontFamily = sansBold
                        )
                    )
                }

            }

            // 4. Program Progress Bar - Channels - If Data Available
            LoadRailItemProgramProgressBar(railItemResponse)

            // 5. Program Name - VOD - Channels

            val seriesName: String? = railItemResponse.seriesName
            // The title fallback order matches the LINEAR branch and LoadTitleInsideThumbnailView;
            // change all of them together to keep titles consistent.
            val title: String? = railItemResponse.title
            val longTitle: String? = railItemResponse.longTitle
            val shortTitle: String? = railItemResponse.shortTitle
            // Example: seriesName null, title "", longTitle "Film" gives "Film", because an empty
            // title counts as blank.
            val programTitle = when {
                !seriesName.isNullOrBlank() -> railItemResponse.seriesName
                !title.isNullOrBlank() -> railItemResponse.title
                !longTitle.isNullOrBlank() -> railItemResponse.longTitle
                !shortTitle.isNullOrBlank() -> railItemResponse.shortTitle
                else -> ""
            }
            // Both icon flags are false, so VOD cards never show a recording or reminder icon next
            // to the title.
            LoadRailItemProgramName(
                railItemResponse, false,
                false, programTitle
            )

        }


        /** Type : DVR_RECORD **/
    } else if ("DVR_RECORD".equals(railItemResponse.type, true)) {

        // DVR_RECORD cards repeat the LINEAR frame, but take their title from episodeTitle and
        // never show a reminder.
        val modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
            .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
            .wrapContentHeight()
            .heightIn(max = dimensionResource(id = R.dimen.rails_item_16_9_total_fixed_height))

        // This remember belongs to the DVR_RECORD branch only and is not shared with the other
        // types.
        val interactionSource = remember { MutableInteractionSource() }
        // Tapping calls the same listener as every other type; the listener gets no argument
        // telling it which type was tapped.
        val clickableModifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                railItemClickListener.invoke()
            },
        )

        // Rows stack in the same order as LINEAR: box, progress bar, title, then programTime.
        Column(
            modifier = clickableModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Same fixed thumbnail box; the thumbnail is fetched from the program path with
            // programId.
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.colormainblack))
                    .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
                    .height(dimensionResource(id = R.dimen.rails_item_16_9_height)),
                contentAlignment = Alignment.Center
            ) {

                // 1. Loads Thumbnail - Default  Height and Width would be considered
                LoadRailProgramThumbnail(
                    railItemResponse,
                    precedence,
                    "width=351&height=197",
                    "api/guideSvc/program/",
                    railItemResponse.programId,
                    viewModel
                )

                // 1.2 VOD & APP & Channels - Channel Lock Image
                if (blocking != ParentalControlState.Block.None) {
                    // The lock is drawn over the box; for blocked items the thumbnail loader has
                    // drawn nothing beneath it.
                    Image(
                        painter = painterResource(id = R.drawable.icon_content_lock_rail),
                        contentDescription = "lock icon",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .align(Alignment.Center),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Inside
                    )
                }

                // 2. Rails Item - NEW Tag - If Data is Available
                if (railItemResponse.isNew) {
                    // Same NEW tag placement as in LINEAR.
                    Image(
                        painter = painterResource(id = R.drawable.icon_rails_item_new_tag),
                        contentDescription = "new icon",
                        modifier = Modifier
                            .padding(
                                dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(alignment = Alignment.TopEnd)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        contentScale = ContentScale.Fit
                    )
                }


                // 3. Shows CallSign Logo if available
                if (!railItemResponse.callSign.isNullOrBlank()) {

                    // Form CallSign Image URL
                    val channelLogo = Utils.formChannelLogoApi(
                        context,
                        LaBoxConstants.CHANNELLOGO_DARK_BGND,
                        "/" + railItemResponse.callSign
                    )
                    // The URL is formed in the same two steps as in LINEAR, so logo URLs for a
                    // given call sign are identical in both types.
                    val channelLogoURL =
                        Utils.formURLToLoadImage(channelLogo, 1, "", "")

                    // As in LINEAR, the label is this item's own callSign and is
                    // covered by the logo once loaded.
                    val callSign = railItemResponse.callSign.orEmpty()

                    // The label is drawn first so that it shows while the logo is still loading.
                    Text(
                        text = callSign,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                                top = dimensionResource(R.dimen.railsItem_callsign_margin_top),
                                end = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                                bottom = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(alignment = Alignment.TopStart)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        style = TextStyle(
                            color = colorResource(id = R.color.colormainwhite),
                            fontSize = dimensionResource(id = R.dimen.no_channel_logo_text_size).value.sp,
                            fontFamily = sansBold
                        )
                    )

                    // 2.2 Channel Logo Binding
                    val channelBitmap =
                        loadPicture(channelLogoURL, railItemResponse.callSign, viewModel).value
                    // Until the bitmap is non-null, only the text label marks the channel.
                    if (channelBitmap != null) {
                        // Same size and corner as in LINEAR, so logos line up across mixed rails.
                        Image(
                            bitmap = channelBitmap.asImageBitmap(),
                            contentDescription = "callsign icon",
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart))
                                .align(alignment = Alignment.TopStart)
                                .width(dimensionResource(R.dimen.railsItem_channellogo_width))
                                .height(dimensionResource(R.dimen.railsItem_channellogo_height)),
                            contentScale = ContentScale.Fit
                        )
                    }
                }


                // EpisodeNumber - If available
                if (railItemResponse.displayEpisodeNumber != null) {
                    // Same badge construction as LINEAR: transparent outer margins, then a
                    // coloured inner padding.
                    Text(
                        text = railItemResponse.displayEpisodeNumber,
                        modifier = Modifier
                            .padding(
                                dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .padding(
                                bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(alignment = Alignment.BottomEnd)
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .background(color = colorResource(id = R.color.colorRailsItemEpisodeNumber))
                            .padding(dimensionResource(id = R.dimen.program_episode_common_padding))
                            .padding(
                                start = dimensionResource(id = R.dimen.rails_item_episodeno_padding),
                                end = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
                            ),
                        style = TextStyle(
                            color = colorResource(id = R.color.colormainblack),
                            fontSize = dimensionResource(id = R.dimen.guide_episode_title_size).value.sp,
                            fontFamily = sansBold
                        )
                    )
                }

            }

            // 4. Program Progress Bar - Channels - If Data Available
            LoadRailItemProgramProgressBar(railItemResponse)

            // 5. Program Name - VOD - Channels
            LoadRailItemProgramName(
                railItemResponse,
                railItemResponse.isRecording,
                false,
                railItemResponse.episodeTitle
            )

            // 6. Date & Time Format - Channels
            LoadRailItemProgramDatePrice(railItemResponse.programTime)
        }

        /** Type : FOLDER **/
    } else if ("FOLDER".equals(railItemResponse.type, true)) {

        // FOLDER cards have no progress bar, show folderTitle as the title, and use subType as the
        // second text line.
        val modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
            .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
            .wrapContentHeight()
            .heightIn(max = dimensionResource(id = R.dimen.rails_item_16_9_total_fixed_height))

        // This remember is kept only while the item stays of type FOLDER.
        val interactionSource = remember { MutableInteractionSource() }
        // Tapping a folder calls the same listener as the other types.
        val clickableModifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                railItemClickListener.invoke()
            },
        )

        // No progress bar row is emitted for folders, so the title row follows the box directly.
        Column(
            modifier = clickableModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The thumbnail for a folder comes from the series path with showcardId instead of
            // programId.
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.colormainblack))
                    .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
                    .height(dimensionResource(id = R.dimen.rails_item_16_9_height)),
                contentAlignment = Alignment.Center
            ) {

                // 1. Loads Thumbnail - Default  Height and Width would be considered
                LoadRailProgramThumbnail(
                    railItemResponse,
                    precedence,
                    "width=351&height=197",
                    "api/guideSvc/series/",
                    railItemResponse.showcardId,
                    viewModel
                )

                // 1.2 VOD & APP & Channels - Channel Lock Image
                if (blocking != ParentalControlState.Block.None) {
                    // blocking is never changed for FOLDER items above, so this lock depends only
                    // on that earlier value.
                    Image(
                        painter = painterResource(id = R.drawable.icon_content_lock_rail),
                        contentDescription = "lock icon",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .align(Alignment.Center),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Inside
                    )
                }

                // 2. Shows CallSign Logo if available
                if (!railItemResponse.callSign.isNullOrBlank()) {

                    // Form CallSign Image URL
                    val channelLogo = Utils.formChannelLogoApi(
                        context,
                        LaBoxConstants.CHANNELLOGO_DARK_BGND,
                        "/" + railItemResponse.callSign
                    )
                    // Built the same way as in LINEAR and DVR_RECORD, so a folder shows the same
                    // logo as its channel's other cards.
                    val channelLogoURL =
                        Utils.formURLToLoadImage(channelLogo, 1, "", "")

                    // As in LINEAR and DVR_RECORD, the folder label is the item's own callSign.
                    // The logo below uses the one-argument loadPicture overload, which does not
                    // involve the view model.
                    Text(
                        text = railItemResponse.callSign,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                                top = dimensionResource(R.dimen.railsItem_callsign_margin_top),
                                end = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                                bottom = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart)
                            )
                            .align(alignment = Alignment.TopStart)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        style = TextStyle(
                            color = colorResource(id = R.color.colormainwhite),
                            fontSize = dimensionResource(id = R.dimen.no_channel_logo_text_size).value.sp,
                            fontFamily = sansBold
                        )
                    )

                    // 2.2 Channel Logo Binding
                    val channelBitmap =
                        loadPicture(channelLogoURL).value
                    // As elsewhere, the Image is composed only once a bitmap is present.
                    if (channelBitmap != null) {
                        // Same fixed logo size and top-start placement as in the other types.
                        Image(
                            bitmap = channelBitmap.asImageBitmap(),
                            contentDescription = "callsign icon",
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart))
                                .align(alignment = Alignment.TopStart)
                                .width(dimensionResource(R.dimen.railsItem_channellogo_width))
                                .height(dimensionResource(R.dimen.railsItem_channellogo_height)),
                            contentScale = ContentScale.Fit
                        )
                    }
                }

                // 3. Folder Icon
                Image(
                    painter = painterResource(id = R.drawable.phone_dvr_folder),
                    contentDescription = "folder icon",
                    modifier = Modifier
                        .padding(
                            dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                        )
                        .padding(
                            bottom = dimensionResource(id = R.dimen.railsItem_thumbnail_overlay_marginStart)
                        )
                        .align(Alignment.BottomEnd)
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.Fit
                )

            }

            // 4. Channels
            LoadRailItemProgramName(
                railItemResponse, false,
                false, railItemResponse.folderTitle
            )

            // 5. folder count

            LoadRailItemProgramDatePrice(
                railItemResponse.subType
            )

        }


        /** Type : YouTube **/
    } else if ("YOUTUBE".equals(railItemResponse.type, true)) {

        // YOUTUBE cards skip the parental lock, NEW tag, logo, overlay and fallback title, and
        // draw only a thumbnail, the title and programTime.
        val modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.rails_poster_horizontal_space))
            .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
            .wrapContentHeight()
            .heightIn(max = dimensionResource(id = R.dimen.rails_item_16_9_total_fixed_height))

        // This interaction source is used only by the YOUTUBE branch.
        val interactionSource = remember { MutableInteractionSource() }
        // Click handling matches the other types: no ripple, and the gap on the end side is not
        // tappable.
        val clickableModifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                railItemClickListener.invoke()
            },
        )

        // The column has no progress bar row.
        Column(
            modifier = clickableModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The box stays black when imageUrl is null or the bitmap has not loaded yet.
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.colormainblack))
                    .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
                    .height(dimensionResource(id = R.dimen.rails_item_16_9_height)),
                contentAlignment = Alignment.Center
            ) {

                // Show YouTube Thumbnail
                if (railItemResponse.imageUrl != null) {
                    // Unlike the other types, the item's own imageUrl is the base, with 1 and two
                    // nulls as the other arguments, so no size or precedence string is sent.
                    val youTubeImage =
                        Utils.formURLToLoadImage(railItemResponse.imageUrl, 1, null, null)
                    // This loads through the same thumbnail loader as LoadRailProgramThumbnail,
                    // using the same view model.
                    val youTubeImageBitmap =
                        loadRailItemThumbnail(youTubeImage, viewModel).value
                    // The Image is composed only once loading has produced a bitmap.
                    if (youTubeImageBitmap != null) {
                        // Fit keeps the image's proportions inside the 16:9 area, so a thumbnail
                        // of another shape leaves black bars.
                        Image(
                            bitmap = youTubeImageBitmap.asImageBitmap(),
                            contentDescription = "youtube thumbnail",
                            modifier = Modifier
                                .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
                                .height(dimensionResource(id = R.dimen.rails_item_16_9_height)),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }

            // Program Name - VOD - Channels

            val seriesName: String? = railItemResponse.seriesName
            // Same four-step title fallback as the other types.
            val title: String? = railItemResponse.title
            val longTitle: String? = railItemResponse.longTitle
            val shortTitle: String? = railItemResponse.shortTitle
            // Example: all four titles null gives "", and the title row then shows no text.
            val programTitle = when {
                !seriesName.isNullOrBlank() -> railItemResponse.seriesName
                !title.isNullOrBlank() -> railItemResponse.title
                !longTitle.isNullOrBlank() -> railItemResponse.longTitle
                !shortTitle.isNullOrBlank() -> railItemResponse.shortTitle
                else -> ""
            }
            // Both icon flags are false, so no recording or reminder icon appears.
            LoadRailItemProgramName(
                railItemResponse, false,
                false, programTitle
            )

            // 6. Program Timings & Price
            LoadRailItemProgramDatePrice(railItemResponse.programTime)

        }
    }
}


/************ Load Title inside Thumbnail when Thumbnail is not loaded - Common - START ************/

@Keep
@Composable
fun LoadTitleInsideThumbnailView(
    railItemResponse: RailsItemResponseEntity
) {

    /** Title **/
    val isRecordIcon = railItemResponse.isRecording
    // Draws the program title as text inside the thumbnail area, for use when the thumbnail did
    // not load. The reminder icon sits at the top-start of a fixed-height box, and a row holds an
    // optional recording icon and a title of up to four ellipsized lines, centred on the start
    // edge. The reminder state comes from showReminderSetIcon, not from a caller's flag.
    val isReminderIcon = railItemResponse.showReminderSetIcon()

    // Same fallback order as RailItem169View: series name, title, long title, short title, then
    // "".
    val seriesName: String? = railItemResponse.seriesName
    val title: String? = railItemResponse.title
    val longTitle: String? = railItemResponse.longTitle
    val shortTitle: String? = railItemResponse.shortTitle
    // Example: title "Match" and longTitle "Match Live" with a blank seriesName give "Match".
    val programTitle = when {
        !seriesName.isNullOrBlank() -> railItemResponse.seriesName
        !title.isNullOrBlank() -> railItemResponse.title
        !longTitle.isNullOrBlank() -> railItemResponse.longTitle
        !shortTitle.isNullOrBlank() -> railItemResponse.shortTitle
        else -> ""
    }

    // The box is padded by the overlay margin on all sides and has a fixed height, so long titles
    // are cut by maxLines and ellipsis rather than growing the box.
    Box(
        modifier = Modifier
            .padding(
                dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart)
            )
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.mypics_mostpopular_recentlyvisited_player_icon_size)),
        contentAlignment = Alignment.TopStart
    ) {

        // 1. RailsItem - Is Reminder Set ?
        if (isReminderIcon) {
            // FillBounds stretches the reminder drawable to exactly the recording-icon width and
            // height, so both icons have the same size.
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

        // Row to hold icon and title text
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart) // Vertically center the content within the Box
                .wrapContentWidth()
                .wrapContentHeight(), // Wrap content height
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Recording Icon
            if (isRecordIcon && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                // The && chain stops at the first false, so the Utils DVR checks are made only for
                // items that are recording.
                Image(
                    painter = painterResource(id = R.drawable.icon_recording),
                    contentDescription = "recording icon",
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.full_info_title_recording_icon_width))
                        .height(dimensionResource(id = R.dimen.full_info_title_recording_icon_height)),
                    contentScale = ContentScale.FillBounds
                )
            }

            // Program Title
            Text(
                text = programTitle,
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.full_info_title_icon_space)) // Spacing between icon and text
                    .wrapContentWidth()
                    .wrapContentHeight(), // Prevent unnecessary vertical expansion
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = TextStyle(
                    color = colorResource(id = R.color.colormainwhite),
                    fontSize = dimensionResource(id = R.dimen.rails_poster_title_fontsize).value.sp,
                    fontFamily = sansBold
                )
            )
        }


    }
}

/************ Load Title inside Thumbnail when Thumbnail is not loaded - Common - END ************/


@Keep
@Composable
fun LoadRailItemProgramName(
    railsItemResponseEntity: RailsItemResponseEntity,
    isRecordIcon: Boolean,
    isReminderIcon: Boolean,
    railItemTitle: String?
) {

    // Parental Control is set ?
    val defaultBlocking = ParentalControlState.Block.None
    // Works out blocking again from the shared state, with the same FOLDER exemption as
    // RailItem169View, so this row can decide between the locked label and the real title on its
    // own.
    val parentalControlState = ParentalControlPresenter.STATE

    // Starts unblocked, so FOLDER items and an absent state both leave it at None.
    var blocking:ParentalControlState.Block = ParentalControlState.Block.None

    // Type is matched ignoring case, as in the card builder.
    if (!"FOLDER".equals(railsItemResponseEntity.type, true)) {
        blocking = if(parentalControlState != null) {
            // The same three fields are passed as in RailItem169View, so both places get the same
            // Block value for one item.
            parentalControlState.checkBlocked(
                railsItemResponseEntity.callSign,
                railsItemResponseEntity.mpaaRating,
                railsItemResponseEntity.tvRating)
        } else {
            // With no state set, nothing is treated as blocked.
            defaultBlocking
        }
    }

    // The row wraps its content, so icons and title sit side by side and take only the width they
    // need.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // For a blocked item the reminder icon is never shown. Block.Title replaces the title with
        // a fixed locked label, and any other non-None value still shows the real title.
        if (blocking != ParentalControlState.Block.None) {

            // The recording icon keeps the same DVR checks whether or not the item is blocked.
            if (isRecordIcon && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                // The end padding spaces the icon from the following text.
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

            /**
             * ParentalControlState.Block.Title
             * will display title locked
             */
            if (blocking == ParentalControlState.Block.Title) {
                // The fixed locked label uses the same style as the normal title, so only the
                // wording changes.
                Text(
                    text = stringResource(R.string.title_locked),
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = R.color.colorRailsItemTime),
                        fontSize = dimensionResource(id = R.dimen.rails_poster_title_fontsize).value.sp,
                        fontFamily = sansSemiBold
                    )
                )
            } else if (railItemTitle.isNullOrBlank() == false) {
                // The !! follows the non-blank check, so it is reached only with a non-null title.
                Text(
                    text = railItemTitle!!,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = R.color.colorRailsItemTime),
                        fontSize = dimensionResource(id = R.dimen.rails_poster_title_fontsize).value.sp,
                        fontFamily = sansSemiBold
                    )
                )
            }


        } else {

            // Icons are emitted in a fixed order, reminder then recording, each with end padding
            // before the title.
            if (isReminderIcon) {
                // Only LINEAR cards pass true here.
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

            // Same DVR checks as in the blocked branch.
            if (isRecordIcon && Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                // When both icons show, the recording icon comes after the reminder.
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

            // A null, empty or all-whitespace title emits no Text, so the row may hold only icons
            // or nothing.
            if (railItemTitle.isNullOrBlank() == false) {
                // maxLines 1 with ellipsis keeps the row to a single line within the card width.
                Text(
                    text = railItemTitle!!,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = R.color.colorRailsItemTime),
                        fontSize = dimensionResource(id = R.dimen.rails_poster_title_fontsize).value.sp,
                        fontFamily = sansSemiBold
                    )
                )
            }
        }
    }

}

/**
 * Emits the thumbnail bitmap, a fixed overlay and, if flagged, a text title into the caller's Box,
 * and emits nothing when the item is blocked. Parameter aspectRatio carries the size query the
 * callers pass, such as "width=351&height=197", and imageUrl is the path prefix, for example
 * "api/guideSvc/program/". Both go with programId and precedence into Utils.formURLToLoadImage.
 */
@Keep
@Composable
fun LoadRailProgramThumbnail(
    railItemResponse: RailsItemResponseEntity,
    precedence: String,
    aspectRatio: String,
    imageUrl: String,
    programId: Int,
    viewModel: LaboxBaseVM
) {

    // Parental Control is set ?
    val defaultBlocking = ParentalControlState.Block.None
    // Read again here, so the thumbnail agrees with the lock decision made by the caller.
    val parentalControlState = ParentalControlPresenter.STATE

    // Stays Block.None for FOLDER items, so folder thumbnails are always loaded.
    var blocking:ParentalControlState.Block = ParentalControlState.Block.None
    // The FOLDER exemption matches the card builder and the title row.
    if (!"FOLDER".equals(railItemResponse.type, true)) {
        // With no state set, the default means unblocked.
        blocking = if(parentalControlState != null) {
            // The same three arguments as in the other blocking checks.
            parentalControlState.checkBlocked(
                railItemResponse.callSign,
                railItemResponse.mpaaRating,
                railItemResponse.tvRating)
        } else {
            // Unblocked when no parental-control state exists.
            defaultBlocking
        }
    }

    // A blocked item gets no thumbnail, overlay or fallback title, which leaves the caller's lock
    // icon on a black box.
    if (blocking == ParentalControlState.Block.None) {
        // Ids of zero or below skip both the URL and the overlay. For example, a FOLDER with
        // showcardId 0 shows only the black box and its icons.
        if (programId > 0) {
            // The four arguments are passed in order: path prefix, id, size query and precedence.
            val thumbnailURL = Utils.formURLToLoadImage(
                imageUrl,
                programId,
                aspectRatio,
                precedence
            )
            // The bitmap is null until loaded. While it is null, only the overlay is drawn.
            val thumbnailBitmap =
                loadRailItemThumbnail(thumbnailURL, viewModel).value
            // Fit keeps the bitmap's proportions within the 16:9 area.
            if (thumbnailBitmap != null) {
                // The overlay comes after the bitmap, so it is drawn on top of it. It is also
                // drawn while the bitmap is still null.
                Image(
                    bitmap = thumbnailBitmap.asImageBitmap(),
                    contentDescription = "thumbnail",
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
                        .height(dimensionResource(id = R.dimen.rails_item_16_9_height)),
                    contentScale = ContentScale.Fit
                )
            }

            // Overlay Image
            Image(
                painter = painterResource(id = R.drawable.cards_overlay_169),
                contentDescription = "overlay",
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.rails_item_16_9_width))
                    .height(dimensionResource(id = R.dimen.rails_item_16_9_height)),
                contentScale = ContentScale.FillBounds
            )

        }

        // toBoolean() is true only for "true" in any letter case, so any other text hides the
        // fallback title. The title can show even when programId is zero or below and no
        // thumbnail or overlay was drawn.
        if(viewModel.updateRailThumbnailOnFailure.value.toBoolean()) {
            // Custom composable function to load the title inside the thumbnail view
            LoadTitleInsideThumbnailView(railItemResponse)
        }
    }

}



/************ Load Program Progress Bar - Channels - Individual - START ************/

@Keep
@Composable
fun LoadRailItemProgramProgressBar(railsItemResponseEntity: RailsItemResponseEntity) {
    // Only items flagged as the current program get a bar; for others nothing is emitted and the
    // title row moves up.
    if (railsItemResponseEntity.isCurrentProgram) {
        // Converting to Float before dividing gives a fraction instead of integer division. For
        // example, progress 15 with duration 60 gives 0.25, a quarter-filled bar.
        val progressFraction =
            railsItemResponseEntity.progress.toFloat() / railsItemResponseEntity.duration
        // The bar spans the card's width with a fixed height from resources.
        val progressBarModifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.channelguideItem_progress_height))
        // The progress colour is drawn over the background colour for the share given by the
        // fraction.
        LinearProgressIndicator(
            progress = progressFraction,
            modifier = progressBarModifier,
            color = colorResource(id = R.color.colorChannelGuideProgramProgess),
            backgroundColor = colorResource(id = R.color.colorChannelGuideProgramProgressBackground)
        )
    }
}

/************ Load Program Progress Bar - Channels - Individual - END ************/


/************ Load Program Date Time & Price - Individual - START ************/
@Keep
@Composable
fun LoadRailItemProgramDatePrice(textValue: String?) {
    // A null value emits nothing, while an empty string still emits an empty Text.
    if (textValue != null) {
        // No fontFamily is set, so this line uses the default font, unlike the bold title rows.
        Text(
            text = textValue,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            style = TextStyle(
                color = colorResource(R.color.colorRailsItemTime),
                fontSize = dimensionResource(id = R.dimen.rails_poster_time_fontsize).value.sp
            )
        )
    }
}
/************ Load Program Date Time & Price - Individual - END ************/


/************ 16:9  Rails Item - END ************/
