package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R

/*
 * The labels of the full info page buttons: one line of white text in the button font (the same
 * labels as the keyed lambdas of ComposableSingletons$FullInfoComposableKt).
 */

@Composable
private fun FullInfoButtonLabel(@StringRes label: Int) {
    Text(
        text = stringResource(label),
        fontSize = dimensionResource(R.dimen.full_info_page_button_font).value.sp,
        maxLines = 1,
        style = TextStyle(color = colorResource(R.color.colormainwhite))
    )
}

@Keep
@Composable
fun FullInfoWatchChannelButton() = FullInfoButtonLabel(R.string.full_info_page_btn_watch_channel)

@Keep
@Composable
fun FullInfoStopButton() = FullInfoButtonLabel(R.string.full_info_page_btn_stopRecord)

@Keep
@Composable
fun FullInfoRemoveFavButton() = FullInfoButtonLabel(R.string.full_info_page_btn_removefav)
