/*
 * Builds three rail widgets for a full-info screen. The first is a no-data placeholder whose icon
 * calls a refresh callback. The second is a centered spinner image on black. The third is a
 * rounded "view all" button that runs a caller-supplied action. Every size, color and string is
 * read from resources during composition, so changing a dimen or color resource reshapes each
 * widget without code edits. The file also holds private label string constants.
 */
package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.util.sansBold

/**
 * Draws a fixed-size black tile with an icon in the center and a one-line message at the bottom
 * end; tapping the icon calls noDataRefreshListener, which the caller uses to retry loading.
 */
@Keep
@Composable
fun ApiFailureNoDataOtherShowings(
    noDataRefreshListener: () -> Unit
) {
    val railsMarginStart = dimensionResource(id = R.dimen.rails_poster_start_offset)
    val railsMarginTop = dimensionResource(id = R.dimen.mylibrary_rails_page_marginTop)
    // The same dimension pads both the end and the bottom of the tile.
    val railPosterLFOROtherShowing =
        dimensionResource(id = R.dimen.full_info_carousel_slider_parent_paddingRight)
    val railPosterLL = dimensionResource(id = R.dimen.full_info_other_showing_ll_width)
    val railPosterLLPadding = dimensionResource(id = R.dimen.full_info_other_showing_ll_height)
    // This dimension becomes the message's font size by reusing its number, so a value of 14dp
    // turns into 14sp and then follows the user's font scale rather than screen density.
    val paddingNoData = dimensionResource(id = R.dimen.full_info_no_data)
    val noDataPadding = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
    // A Spacer with only padding takes its size from that padding, here railsMarginStart wide and
    // railsMarginTop tall; it is emitted beside the Box, so where the gap lands depends on the
    // caller's layout.
    Spacer(modifier = Modifier.padding(start = railsMarginStart, top = railsMarginTop))
    // Background comes before padding, so the black fill also covers the end and bottom padding;
    // because padding precedes width and height, the content area stays exactly railPosterLL by
    // railPosterLLPadding and the padding adds to the outer size.
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.colormainblack))
            .padding(
                end = railPosterLFOROtherShowing,
                bottom = railPosterLFOROtherShowing
            )
            .width(railPosterLL)
            .height(railPosterLLPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // The remembered interaction source combined with a null indication gives the icon no
        // ripple or press highlight.
        val interactionSource = remember { MutableInteractionSource() }
        // Only the icon receives clicks; taps on the message or on the empty part of the tile do
        // nothing.
        Image(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .align(alignment = Alignment.Center)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = noDataRefreshListener
                ),
            painter = painterResource(id = R.drawable.icon_no_data_rail),
            contentDescription = "",
            contentScale = ContentScale.Fit
        )
        // The text is capped at one line, so a long translated message is cut off rather than
        // pushing into the icon.
        Text(
            text = stringResource(id = R.string.rails_no_data),
            style = TextStyle(
                color = colorResource(id = R.color.colormainwhite),
                fontSize = paddingNoData.value.sp
            ),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(start = noDataPadding, end = noDataPadding)
                .align(Alignment.BottomEnd),
            fontFamily = sansBold,
            maxLines = 1,
        )
    }
}

/**
 * Shows the spinner drawable centered on black across the whole available area; no animation or
 * click handling is applied here.
 */
@Keep
@Composable
fun OptimisticRefreshButton() {
    // fillMaxSize comes before wrapContent, so the black background spans all the space while the
    // content keeps its own size inside.
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.colormainblack))
            .fillMaxSize()
            .wrapContentHeight()
            .wrapContentWidth()
    ) {
        Image(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .align(alignment = Alignment.Center),
            painter = painterResource(id = R.drawable.icon_spinner),
            contentDescription = "",
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Renders a fixed-size rounded button labelled with the view-all string and runs action when
 * pressed.
 */
@Keep
@Composable
fun ViewAllButton(action: () -> Unit) {
    val viewAllLl = dimensionResource(id = R.dimen.full_info_more_text_viewall_width)
    val viewAllHeight = dimensionResource(id = R.dimen.full_info_more_text_viewall_height)
    val viewAll = dimensionResource(id = R.dimen.full_info_more_text_viewall_padding)
    val marginBorder = dimensionResource(id = R.dimen.full_info_line_padding)
    val paddingStart = dimensionResource(id = R.dimen.full_info_more_text_viewall_padding_left)
    Row(
        Modifier
            .wrapContentWidth()
            .wrapContentHeight()
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .wrapContentWidth(align = Alignment.Start)
                .wrapContentHeight(align = Alignment.Top)
        ) {
            val editButtonInteractionSource =
                remember {
                    MutableInteractionSource()
                }
            // The action is passed both as the Button's onClick and to a clickable modifier with
            // no indication. contentPadding sets only start, so the other sides get zero padding.
            // The contentColor given to ButtonDefaults is black, but the label stays white because
            // its TextStyle sets the color explicitly.
            Button(
                onClick = action,
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                modifier = Modifier
                    .width(viewAllLl)
                    .height(viewAllHeight)
                    .background(colorResource(id = R.color.colormainwhite))
                    .border(
                        width = marginBorder, color = colorResource(id = R.color.colormainwhite),
                        shape = RoundedCornerShape(viewAll)
                    )
                    .clickable(
                        interactionSource = editButtonInteractionSource,
                        indication = null,
                        enabled = true,
                        onClickLabel = null,
                        role = null,
                        onClick = action
                    ),
                shape = RoundedCornerShape(viewAll),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.colormainblack),
                    contentColor = colorResource(id = R.color.colormainblack)
                ),
                contentPadding = PaddingValues(
                    start = paddingStart,
                ),
            ) {
                // With softWrap off and maxLines set to 1, the label never wraps inside the fixed
                // button width.
                Text(
                    text = stringResource(id = R.string.full_info_view_all),
                    style = TextStyle(
                        color = colorResource(id = R.color.colormainwhite),
                        fontSize = dimensionResource(
                            id = R.dimen.full_info_more_text_textsize
                        ).value.sp
                    ),
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(alignment = Alignment.CenterVertically)
                        .background(colorResource(id = R.color.colormainblack)),
                    fontFamily = sansBold,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * These are three spellings of one label: bare, slashed and bracketed, each kept as its own
 * constant.
 */
@Keep
private const val NR_1 = "N/R"

@Keep
private const val NR = "NR"

@Keep
private const val NR_2 = "[N/R]"

@Keep
private const val NEW = "NEW"

@Keep
private const val CC = "CC"

@Keep
private const val HDTV = "HDTV"
