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
import com.dalrera.labox.global.search.model.ProgramEntity
import com.dalrera.labox.util.DateNTimeUtils

/**
 * Same layout as DisplayMETextAllArrow: a right-aligned "all" label and arrow, where the whole row
 * triggers viewAllRailItemClickListener.
 */
@Keep
@Composable
fun DisplayMLTTextAllArrow(
    viewAllRailItemClickListener: () -> Unit
) {
    val modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
    // The interaction source survives recomposition. A null indication means a tap draws no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = viewAllRailItemClickListener),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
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

// Removes programs that have already aired from the given list and returns it.
@Keep
fun filterForFutureMoreLikeThisList(moreLikeThisList: MutableList<ProgramEntity>): List<ProgramEntity> {
    // airedPrograms holds the items to drop: those with a positive startTime for which prgTimePassed
    // returns true. Items with a startTime of 0 or less are never added, so they stay in the
    // result.
    val airedPrograms = moreLikeThisList.filter { item ->
        item.startTime > 0 && DateNTimeUtils.prgTimePassed(item.startTime, item.duration)
    }
    // This changes the caller's list in place. removeAll compares by equals, so any element equal
    // to one in airedPrograms is removed too.
    moreLikeThisList.removeAll(airedPrograms)
    // The returned list is the argument itself, not a copy.
    return moreLikeThisList
}
