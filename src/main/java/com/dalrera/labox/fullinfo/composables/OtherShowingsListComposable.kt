/*
 * Draws one clickable tile for another showing of a program, with text chosen by the showing's
 * type. A fixed-size grey Column holds a day label and a time line for "EPG" entries, or a single
 * "On Demand" label for "VOD" entries. Any other type leaves the tile empty. The day label comes
 * from getOtherShowingDayFormat, which checks for a currently airing show first, then a same-day
 * start, then falls back to a weekday and date.
 */
package com.dalrera.labox.fullinfo.composables

import com.dalrera.labox.util.sansSemiBold
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity
import com.dalrera.labox.util.DateNTimeUtils

/**
 * The listener takes no arguments, so the caller must capture which item was tapped when building
 * it.
 */
@Keep
@Composable
fun LoadOtherShowingsItem(otherShowingsItem : OtherShowingResponseEntity, otherShowingsClickListener: () -> Unit) {
    // Padding is applied before background, so the margins stay outside the rounded grey fill. The
    // bottom margin reuses the right-margin dimension. indication = null removes any visual press
    // feedback, and the remembered interaction source keeps one instance across recompositions.
    Column(modifier= Modifier
        .padding(
            end = dimensionResource(id = R.dimen.full_info_other_showing_ll_margin_right),
            bottom = dimensionResource(id = R.dimen.full_info_other_showing_ll_margin_right)
        )
        .background(colorResource(id = R.color.dalreraGrey), shape = RoundedCornerShape(2.dp))
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
            onClick = otherShowingsClickListener
        )
        .width(dimensionResource(id = R.dimen.full_info_other_showing_ll_width))
        .height(dimensionResource(id = R.dimen.full_info_other_showing_ll_height)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
    {
        // The match ignores case, so "epg" or "Epg" also take this branch.
        if(otherShowingsItem.type.equals("EPG",true)) {
            // This call reads string resources, so it must stay inside composition and runs again
            // on each recomposition.
            val otherShowingDateFormat = getOtherShowingDayFormat(otherShowingsItem)
            Text(modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.full_info_other_showing_ll_padding),
                    top = dimensionResource(id = R.dimen.full_info_other_showing_ll_padding)
                )
                .fillMaxWidth()
                .wrapContentHeight(),
                text = otherShowingDateFormat,
                style = TextStyle(
                    color = colorResource(id = R.color.colormainwhite),
                    fontSize = dimensionResource(id = R.dimen.full_info_other_showing_show_date_textsize).value.sp,
                    fontFamily = sansSemiBold
                )
            )
            // The time line has its own top margin and text size. Unlike the day label above it,
            // it does not use the semi-bold font.
            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.full_info_other_showing_ll_padding),
                        top = dimensionResource(id = R.dimen.full_info_other_showing_show_hour_margin_top)
                    )
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = otherShowingsItem.programTimeDisplay.toString(),
                style = TextStyle(
                    color = colorResource(id = R.color.colormainwhite),
                    fontSize = dimensionResource(id = R.dimen.full_info_other_showing_show_hour_textsize).value.sp
                )
            )
        }
        else if(otherShowingsItem.type.equals("VOD",true))
        {
            // VOD tiles show no date or time, only this fixed label, styled the same as the EPG
            // day label.
            Text(modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.full_info_other_showing_ll_padding),
                    top = dimensionResource(id = R.dimen.full_info_other_showing_ll_padding)
                )
                .fillMaxWidth()
                .wrapContentHeight(),
                text = "On Demand",
                style = TextStyle(
                    color = colorResource(id = R.color.colormainwhite),
                    fontSize = dimensionResource(id = R.dimen.full_info_other_showing_show_date_textsize).value.sp,
                    fontFamily = sansSemiBold
                )
            )
        }

    }
}
/**
 * compute String to day of the week to show NOW for currently airing show and Today or day of the week(Thursday 3/25)
 * @param otherShowingsItem the showing whose start time is formatted
 */
@Composable
@Keep
private fun getOtherShowingDayFormat(otherShowingsItem : OtherShowingResponseEntity) : String
{
    // The airing check comes before the date checks. A show that started yesterday and is still
    // running therefore shows the now string, not a weekday.
    if(otherShowingsItem.isCurrentlyAiring)
    {
      return stringResource(id = R.string.now)
    }
    else
    {
        // Only startTime is tested, so a show that started earlier today and has ended still reads
        // as today.
        if(DateNTimeUtils.isToday(otherShowingsItem.startTime))
        {
          return stringResource(id = R.string.today)
        }
        else
        {
            // The pattern gives the full weekday name and an unpadded month and day. For example,
            // a Thursday start on 25 March becomes "Thursday 3/25".
            return DateNTimeUtils.parseTimeToFormat(otherShowingsItem.startTime, "EEEE M/d", false)
        }
    }
}
