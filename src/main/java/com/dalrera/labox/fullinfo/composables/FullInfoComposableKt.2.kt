@file:JvmName("FullInfoComposableKt")

package com.dalrera.labox.fullinfo.composables

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.dalrera.labox.data.db.LaboxDataHandler
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.sansBold
import com.dalrera.labox.util.sansLight
import com.alticeusa.alticeone.prod.R
import java.util.Locale

// Cartridge label composables (icon, genre, price, DVR keep and availability text) and
// helpers that check a channel's PPV, streamable and DVR state.

// Rating values that are not shown as a qualifier.
@Keep
private val NR = "NR"

@Keep
private val NR_1 = "N/R"

@Keep
private val NR_2 = "Not Rated"


@Keep
@Composable
fun LoadCartridgeTextIconGrey(iconName: String) {
    // The end padding comes before the background, so that gap sits outside the grey box. The
    // later start and end padding sits inside it. The uppercase result follows the device locale.
    Text(text = iconName.uppercase(Locale.getDefault()),
        modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.full_info_cartdrige_icon_space))
            .background(colorResource(id = R.color.dalrera_color_999999))
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(
                start = dimensionResource(id = R.dimen.full_info_cartdrige_qualifier_items_padding),
                end = dimensionResource(id = R.dimen.full_info_cartdrige_qualifier_items_padding)
            ),
        style = TextStyle(
            color = colorResource(id = R.color.dalrera_color_E8EDEF),
            fontSize = dimensionResource(id = R.dimen.full_info_cartdrige_icons_font_size).value.sp,
            fontFamily = sansBold
        ))
}

@Keep
@Composable
fun LoadCartridgeGenre(textGenre: String) {
    // Long genre lists are cut to two lines and end with an ellipsis.
    Text(text = textGenre,
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.full_info_cartdrige_line_space))
            .wrapContentWidth()
            .wrapContentHeight(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyle(
            color = colorResource(id = R.color.dalrera_color_666666),
            fontSize = dimensionResource(id = R.dimen.full_info_cartdrige_duration_font).value.sp
        ))
}

@Keep
@Composable
fun LoadCartridgePrice(textValue: String) {
    Text(text = textValue,
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        style = TextStyle(
            color = colorResource(id = R.color.dalrera_color_666666),
            fontSize = dimensionResource(id = R.dimen.full_info_cartdrige_duration_font_price).value.sp,
            fontFamily = sansBold
        ))
}

@Keep
@Composable
fun LoadCartridgeDVRKeep(textValue: String?) {
    // A null value renders nothing and takes no space.
    if (textValue != null){
        Text(text = textValue,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            style = TextStyle(
                color = colorResource(id = R.color.dalrera_color_666666),
                fontSize = dimensionResource(id = R.dimen.full_info_cartdrige_duration_font).value.sp
            ))
    }
}

@Keep
@Composable
fun LoadCartridgeShowAvailablity(textValue: Int) {
    // The argument is a string resource id, not display text.
    Text(text = stringResource(textValue),
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.full_info_cartdrige_line_space),
                end = dimensionResource(id = R.dimen.full_info_cartdrige_icon_space),
                bottom = dimensionResource(id = R.dimen.full_info_cartdrige_message_item_marginBottom))
            .wrapContentWidth()
            .wrapContentHeight(),
        style = TextStyle(
            color = colorResource(id = R.color.dalreraBlue),
            fontSize = dimensionResource(id = R.dimen.full_info_cartdrige_channelno_font).value.sp,
            fontFamily = sansLight
        ))
}


@Keep
private fun checkIfDVRIsStreamableOOH(
    bean: LinearMoreInfoBean,
    context: Context
) : Boolean {
    val isDVRStreamableOOH = LaboxDataHandler.get(context).fetchChannelByCallsign(bean.callsign).isDVROOHStreamable

    var isStreamableOOH = false
    // A current program counts as streamable out of home only while the DVR state is "InProgress";
    // other programs also accept "completed". Both checks ignore case.
    if (bean.isCurrentProgram) {
        isStreamableOOH = "InProgress".equals(isDVRStreamableOOH, ignoreCase = true)
    } else {
        isStreamableOOH =
            ("InProgress".equals(isDVRStreamableOOH, ignoreCase = true) ||
                    "completed".equals(isDVRStreamableOOH, ignoreCase = true))
    }
    return isStreamableOOH
}

@Keep
private fun isValidQualifierRating(rating: String?): Boolean {
    // A null rating matches none of the three values, so it counts as valid. The check ignores
    // case, so "nr" and "not rated" are excluded too.
    return !rating.equals(NR, ignoreCase = true) && !rating.equals(NR_1, ignoreCase = true) && !rating.equals(
        NR_2, ignoreCase = true)
}

@Keep
private fun checkIsPPV(bean: LinearMoreInfoBean): Boolean {
    val channels = Utils.getAuthorizedChannelsResponseEntities()
    if (channels != null && channels!!.isNotEmpty()) {

        // The first channel whose callsign matches, ignoring case, decides the result. A null or
        // empty list, or no match, gives false.
        for (channel in channels!!) {
            if (bean.callsign.equals(channel.callsign, ignoreCase = true)) {
                return channel.isPPV()
            }
        }
    }
    return false
}


@Keep
private fun checkIsStreamable(bean: LinearMoreInfoBean): Boolean {
    val channels = Utils.getAuthorizedChannelsResponseEntities()
    if (channels != null && channels!!.isNotEmpty()) {

        for (channel in channels!!) {
            // Matching channels are skipped while the user is in home
            if (bean.callsign.equals(channel.callsign, ignoreCase = true) && !Utils.isUserInHome()) {
                return channel.isOohStreamable
            }
        }
    }
    return false
}
