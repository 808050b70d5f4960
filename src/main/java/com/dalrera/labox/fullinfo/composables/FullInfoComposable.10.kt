package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.util.sansBold

// Composables that draw the title icons and text lines of the full info screen.
@Keep
@Composable
fun PopulateInfoRecordIcon() {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(
                end = dimensionResource(id = R.dimen.full_info_title_icon_space)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // FillBounds stretches the drawable to exactly the given width and height, even if that
        // changes its aspect ratio.
        Image(
            painterResource(id = R.drawable.icon_recording),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.width(dimensionResource(id = R.dimen.full_info_title_recording_icon_width))
                .height(dimensionResource(id = R.dimen.full_info_title_recording_icon_height))
        )
    }
}
@Keep
@Composable
fun PopulateInfoReminderIcon() {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(
                end = dimensionResource(id = R.dimen.full_info_title_icon_space)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The reminder icon reuses the recording icon's width and height dimensions, so both title
        // icons always render at the same size.
        Image(
            painterResource(id = R.drawable.icon_reminder),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.width(dimensionResource(id = R.dimen.full_info_title_recording_icon_width))
                .height(dimensionResource(id = R.dimen.full_info_title_recording_icon_height))
        )
    }
}
@Keep
@Composable
fun LoadCartridgeDateTimeDuration(textValue: String, isTimeView : Boolean) {
    // Only the time view gets end padding, to keep it apart from whatever follows. The top spacing
    // applies in both cases.
    val modifier = Modifier
        .padding(
            start = 0.dp,
            end = if (isTimeView)  dimensionResource(id = R.dimen.dalrera_dimen_5dp) else 0.dp,
            top = dimensionResource(id = R.dimen.full_info_cartdrige_price_line_space),
            bottom = 0.dp
        )
        .wrapContentWidth()
        .wrapContentHeight()
    // The font size comes from a dimension resource. Its raw dp number is reused as sp, so a 14dp
    // resource gives 14sp text, which also follows the user's font scale.
    Text(
        text = textValue, modifier = modifier,
        style = TextStyle(
            color = colorResource(
                id = R.color.dalrera_color_999999
            ),
            fontSize = dimensionResource(id = R.dimen.full_info_cartdrige_duration_font).value.sp
        )
    )
}
@Keep
@Composable
fun PopulateProgramTitle(title: String) {
    // The end padding reserves space equal to the close icon's width. Titles longer than two lines
    // are cut off with an ellipsis.
    Text(
        modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.full_info_title_close_icon_width))
            .wrapContentHeight()
            .wrapContentWidth(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        text = title,
        style = TextStyle(
                color = colorResource(id = R.color.colorFullInfoPageTitle),
                fontSize = 16.sp,
                fontFamily = sansBold
            )
      )
}
