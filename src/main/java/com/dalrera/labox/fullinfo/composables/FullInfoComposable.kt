package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.dalrera.labox.util.sansBold
import com.alticeusa.alticeone.prod.R

/**
 * Draws the 16:9 rail placeholder shown when no data can be loaded,
 * with its title, refresh icon and no-data text.
 */
@Keep
@Composable
fun ApiFailureNoData_16_9_UI(isRefresh: (() -> Unit)?, railTitle: String) {
    Column(modifier = Modifier
        .padding(
            start = dimensionResource(R.dimen.rails_poster_start_offset),
            bottom = dimensionResource(R.dimen.mylibrary_rails_page_marginBottom)
        )
        .wrapContentWidth()
        .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier
            .padding(top = dimensionResource(R.dimen.dalrera_dimen_5dp), end = dimensionResource(R.dimen.rails_poster_start_offset))
            .fillMaxWidth()
            .wrapContentHeight(), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically){
            // The top padding here adds to the Row's own top padding, so the title sits two 5dp
            // steps down.
            Text(
                text = railTitle, modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.dalrera_dimen_5dp))
                    .wrapContentWidth()
                    .wrapContentHeight(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = colorResource(id = R.color.colorRailsTitle),fontSize = dimensionResource(R.dimen.rails_title_fontsize).value.sp )
            )
        }
        // Fixed 16:9 size keeps the placeholder the same size as a normal 16:9 rail item.
        Box(modifier = Modifier
            .padding(end = dimensionResource(R.dimen.rails_poster_horizontal_space), top = dimensionResource(R.dimen.mylibrary_rails_page_marginTop))
            .width(width = dimensionResource(R.dimen.rails_item_16_9_width))
            .height(height = dimensionResource(R.dimen.rails_item_16_9_height))
            .background(colorResource(id = R.color.colormainblack)),
            contentAlignment = Alignment.TopStart){

            // The refresh icon, and with it the only tap target, appears only when a callback is
            // supplied; with null the box shows just the no-data text.
            if(isRefresh != null) {
                Image(
                    painter = painterResource(id = R.drawable.icon_no_data_rail),
                    contentDescription = "refresh icon",
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(alignment = Alignment.Center)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClick = isRefresh
                        ),
                    contentScale = ContentScale.Fit
                )
            }
            // Modifier order matters here: the first padding sets the gap from the box edges,
            // align pins the text to the bottom-end corner, and the second padding widens it by an
            // extra horizontal inset. Declared after the icon, the text draws on top wherever the
            // two overlap.
            Text(
                text = stringResource(R.string.rails_no_data), modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(
                        start = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                        end = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginEnd),
                        top = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginTop),
                        bottom = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginBottom)
                    )
                    .align(Alignment.BottomEnd)
                    .padding(
                        start = dimensionResource(R.dimen.rails_item_episodeno_padding),
                        end = dimensionResource(R.dimen.rails_item_episodeno_padding)
                    ),
                fontFamily = sansBold,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(id = R.color.colormainwhite),
                    fontSize = dimensionResource(R.dimen.full_info_no_data).value.sp,
                )
            )
        }
    }
}

/**
 * Full-screen empty state for the full-info rails: an optional refresh icon above a centered
 * message, both pushed to the bottom.
 */
@Keep
@Composable
fun FullInfoRailsEmptyText(msgString : String?,
                           isRefresh: (() -> Unit)?,
                           showRefresh : Boolean){
    Column(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(colorResource(id = R.color.bg_full_info))
        .padding(top = dimensionResource(R.dimen.full_info_empty_text_marginTop),
            bottom = dimensionResource(R.dimen.full_info_empty_text_marginBottom)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom) {



        // The icon needs both showRefresh true and a non-null callback; either alone hides it.
        if(showRefresh){

            if(isRefresh != null) {
            Image(
                painter = painterResource(id = R.drawable.icon_no_data_rail),
                contentDescription = "refresh icon",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = isRefresh
                    ),
                contentScale = ContentScale.Fit
            )
            }

        }

        // A null message renders as empty text but still takes its slot at the bottom.
        Text(
            text = msgString.orEmpty(),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            textAlign = TextAlign.Center,
            fontFamily = sansBold,
            style = TextStyle(
                color = colorResource(id = R.color.colorDelete),
                fontSize = dimensionResource(R.dimen.rails_no_data_fontsize).value.sp
            )
        )

    }
}
