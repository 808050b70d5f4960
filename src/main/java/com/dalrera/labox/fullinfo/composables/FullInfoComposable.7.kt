package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.util.sansBold
import com.dalrera.labox.util.sansSemiBold

// Lays out an episode's number badge and title on one row.
@Keep
@Composable
fun PopulateInfoEpisodeDetails(
    episodeNumber: String?,
    episodeTitle: String?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = dimensionResource(id = R.dimen.full_info_title_line_space)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Starts at zero so a title without a badge sits flush at the row's start. It only gains a
        // gap once the badge is actually drawn.
        var padding = 0.dp
        // A null or blank number skips the badge.
        if (!episodeNumber.isNullOrBlank()) {
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .background(colorResource(id = R.color.dalreraBlue), shape = RoundedCornerShape(1.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The dimension's number is reused as sp, so a 12dp resource becomes 12.sp and
                // follows the user's font scale. One line, with no ellipsis set.
                Text(
                    text = episodeNumber,
                    modifier = Modifier
                        .padding(
                            start = 4.dp,
                            top = 2.dp,
                            end = 4.dp,
                            bottom = 2.dp
                        )
                        .wrapContentHeight()
                        .wrapContentWidth()
                        .background(colorResource(id = R.color.dalreraBlue)),
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = R.color.colormainwhite),
                        fontSize = dimensionResource(id = R.dimen.full_info_episode_no_size).value.sp,
                        fontFamily = sansBold,
                    ),
                )
            }
            padding = dimensionResource(R.dimen.full_info_title_icon_space)
        }
        // A null or blank title draws nothing. If the number is also blank, the row stays empty
        // but still takes its top padding.
        if (!episodeTitle.isNullOrBlank()) {
            // The end padding keeps a width equal to full_info_title_close_icon_width free, and
            // long titles ellipsize within two lines.
            Text(
                text = episodeTitle,
                modifier = Modifier
                    .padding(
                        start = padding,
                        end = dimensionResource(id = R.dimen.full_info_title_close_icon_width)
                    )
                    .wrapContentHeight()
                    .wrapContentWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = colorResource(id = R.color.dalrera_color_666666),
                    fontSize = dimensionResource(id = R.dimen.full_info_title_subtitle_font).value.sp,
                    fontFamily = sansSemiBold,
                ),
            )
        }
    }
}
