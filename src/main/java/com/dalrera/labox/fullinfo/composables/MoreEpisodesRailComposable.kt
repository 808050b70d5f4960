/*
 * Shows a right-aligned "all" label with an arrow icon that acts as one tap target, and filters
 * episode entries for display. The composable keeps no data of its own and only calls the given
 * listener when the row is tapped. The filter returns a new list and checks whether each entry's
 * airing has passed through DateNTimeUtils.prgTimePassed.
 */
package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.unit.sp

import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.util.DateNTimeUtils

@Keep
@Composable
fun DisplayMETextAllArrow(
    viewAllRailItemClickListener: () -> Unit
) {
    // fillMaxWidth makes the whole row width clickable, so a tap on the empty space left of the
    // label also calls the listener.
    val modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
    // remember keeps the same interaction source across recompositions, and with indication set to
    // null a press shows no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Arrangement.End pushes the label and the arrow to the right edge, and CenterVertically lines
    // up the text and the icon, which can differ in height.
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = viewAllRailItemClickListener),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The font size takes the dimension resource's number and applies it as sp, so a 14dp
        // resource gives 14sp text; maxLines keeps the label on one line.
        Text(
            text = stringResource(id = R.string.on_demand_all),
            modifier = Modifier
                .padding(end = dimensionResource(R.dimen.dalrera_dimen_4dp))
                .wrapContentWidth()
                .wrapContentHeight(),
            maxLines = 1,
            style = TextStyle(
                color = colorResource(id = R.color.colorRailsTitle),
                fontSize = dimensionResource(R.dimen.rails_viewAll_fontsize).value.sp
            )
        )

        // ContentScale.Fit scales the icon to fit inside the given width and height, keeping its
        // aspect ratio without cropping.
        Image(
            painterResource(R.drawable.icon_show_more),
            contentDescription = "arrow",
            modifier = Modifier
                .padding(dimensionResource(R.dimen.dalrera_dimen_1dp))
                .width(dimensionResource(id = R.dimen.mylibrary_rails_viewAll_button_width))
                .height(dimensionResource(id = R.dimen.mylibrary_rails_viewAll_button_height)),
            contentScale = ContentScale.Fit
        )
    }
}

// Keeps upcoming episodes other than the one currently shown.
@Keep
fun filterForFutureMoreEpisodesResponse(
    moreEpisodesList: List<MoreEpisodesResponseEntity>,
    shownProgram: LinearMoreInfoBean?
): List<MoreEpisodesResponseEntity> {
    // filter builds a new list and leaves moreEpisodesList unchanged.
    return moreEpisodesList.filter {
        // If shownProgram is null, every item fails this test and the result is
        // empty. Items with a startTime of 0 or less are always dropped.
        it.startTime > 0 &&
                !DateNTimeUtils.prgTimePassed(it.startTime, it.duration) &&
                shownProgram != null &&
                shownProgram.id != it.id
    }
}
