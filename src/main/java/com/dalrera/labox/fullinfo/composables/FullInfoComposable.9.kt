package com.dalrera.labox.fullinfo.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.dalrera.labox.fullinfo.utils.loadPicture
import com.dalrera.labox.util.sansBold
import com.alticeusa.alticeone.prod.R

import androidx.annotation.Keep

/*
 * Call-sign and message-order composables from the full info screen. They
 * draw a row with an optional logo or text, and a highlighted message line
 * with an info icon.
 */
@Keep
@Composable
fun LoadCartridgeCallSignView(callSignURL: String?, callSignText: String?) {
    // The fixed height keeps the row the same size whether it shows a logo, text, both or neither.
    Row(
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.margin_tiny),
                bottom = dimensionResource(R.dimen.dalrera_dimen_2dp)
            )
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.full_info_cartdrige_channel_icon_height)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        if (callSignURL != null) {
            // A null bitmap draws no image, so the row may show only the text.
            val bitmap = loadPicture(url = callSignURL).value

            if (bitmap != null) {
                // The size caps bound the logo to the icon dimensions. FillBounds stretches the
                // bitmap to the measured size without keeping its aspect ratio.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "callsign logo",
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentWidth()
                        .heightIn(
                            max = dimensionResource(R.dimen.full_info_cartdrige_channel_icon_height)
                        )
                        .widthIn(
                            max = dimensionResource(R.dimen.full_info_cartdrige_channel_icon_width)
                        ),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
        // This check is separate from the logo's, so both can appear side by side, logo first. If
        // both are null, the row is empty but keeps its height.
        if (callSignText != null) {
            // Only the numeric value of the dimension is reused as sp, so a 14dp resource becomes
            // 14.sp and scales with the user's font size.
            Text(
                text = callSignText,
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.dalrera_dimen_3dp))
                    .wrapContentWidth()
                    .wrapContentHeight(),
                style = TextStyle(
                    color = colorResource(id = R.color.dalrera_color_666666),
                    fontSize = (dimensionResource(R.dimen.full_info_cartdrige_channelno_font).value).sp,
                    fontFamily = sansBold
                )
            )
        }
    }

}

@Keep
@Composable
fun LoadMessageOrderText(textValue: String) {
    // Padding comes before background, so the page margins stay outside the grey rounded box
    // rather than inside it.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.full_info_page_marginStart),
                top = dimensionResource(R.dimen.full_info_page_marginTop),
                end = dimensionResource(R.dimen.full_info_page_marginStart),
                bottom = dimensionResource(R.dimen.full_info_page_marginBottom)
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = colorResource(id = R.color.dalrera_color_f1f1f1),
                shape = RoundedCornerShape(dimensionResource(R.dimen.dalrera_dimen_5dp))
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The icon is decorative, so accessibility services read only the message text.
        Image(
            painter = painterResource(id = R.drawable.info_icon),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.dalrera_dimen_12dp),
                    top = dimensionResource(R.dimen.dalrera_dimen_18dp),
                    bottom = dimensionResource(R.dimen.dalrera_dimen_15dp)
                )
                .width(dimensionResource(R.dimen.dalrera_dimen_18dp))
                .height(dimensionResource(R.dimen.dalrera_dimen_18dp)),
            contentScale = ContentScale.FillBounds
        )
        // Its font size comes from a dimension converted to sp, the same way as the call-sign
        // text.
        Text(
            text = textValue,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.dalrera_dimen_10dp),
                    top = dimensionResource(R.dimen.dalrera_dimen_15dp),
                    end = dimensionResource(R.dimen.dalrera_dimen_18dp),
                    bottom = dimensionResource(R.dimen.dalrera_dimen_15dp)
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            style = TextStyle(
                color = colorResource(id = R.color.colorMessageTitle),
                fontSize = (dimensionResource(R.dimen.rl_day_view_tv_day_text_size).value).sp
            )
        )
    }
}
