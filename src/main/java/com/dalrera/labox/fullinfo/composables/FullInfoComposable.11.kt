package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.dalrera.labox.fullinfo.utils.loadPicture
import com.dalrera.labox.util.sansBold
import com.alticeusa.alticeone.prod.R
import java.util.Locale

@Keep
@Composable
fun LoadInfoSynopsisText(synopsisText: String?) {
    // A null synopsis draws nothing, but an empty string still takes up the padded row.
    if (synopsisText != null) {
        val localStart = dimensionResource(id = R.dimen.full_info_page_marginStart)
        // The end padding reuses the start dimension, so the horizontal margins always match.
        val sideLocalEnd = dimensionResource(id = R.dimen.full_info_page_marginStart)
        // The dimension's numeric value becomes sp, so 14dp gives 14.sp and follows the user's
        // font scale.
        Text(
            text = synopsisText,
            modifier = Modifier
                .padding(
                    start = localStart,
                    top = dimensionResource(id = R.dimen.full_info_page_marginTop),
                    end = sideLocalEnd,
                    bottom = dimensionResource(id = R.dimen.full_info_page_marginBottom)
                )
                .wrapContentHeight()
                .fillMaxWidth()
                .background(colorResource(id = R.color.colormainwhite)),
            style = TextStyle(
                color = colorResource(id = R.color.dalrera_color_666666),
                fontSize = dimensionResource(id = R.dimen.full_info_page_button_font).value.sp
            )
        )
    }
}

@Keep
@Composable
fun LoadCartridgeProgramImage(imageURL: String?) {
    if (imageURL != null) {
        // The loaded value is null until a bitmap is available and stays null if loading fails, so
        // nothing is drawn then. The lock placeholder appears only when the URL itself is null,
        // and an empty URL still goes to the loader.
        val pBitmap = loadPicture(url = imageURL).value
        pBitmap?.let { image ->
            Image(bitmap = image.asImageBitmap(),
                contentDescription = "cartridge program image",
                modifier = Modifier
                    .width(width = dimensionResource(id = R.dimen.full_info_cartdrige_poster_img_width))
                    .height(height = dimensionResource(id = R.dimen.full_info_cartdrige_poster_img_height)),
                contentScale = ContentScale.FillBounds
            )
        }
    }
    else{
        //Without an image URL, show the locked-content placeholder icon instead
        Image(painter = painterResource(id = R.drawable.icon_content_lock_rail),
            contentDescription = null,
            modifier = Modifier
                .width(width = dimensionResource(id = R.dimen.full_info_cartdrige_poster_img_width))
                .height(height = dimensionResource(id = R.dimen.full_info_cartdrige_poster_img_height)),
            contentScale = ContentScale.Inside
        )
    }
}

@Keep
@Composable
fun LoadCartridgeImageIcon(iconID: Int) {
    // iconID must be a valid drawable resource, or painterResource fails.
    Image(
        painter = painterResource(id = iconID),
        contentDescription = null,
        modifier = Modifier
            .padding(
                end = dimensionResource(id = R.dimen.full_info_cartdrige_icon_space),
            )
            .wrapContentWidth()
            .wrapContentHeight(),
        contentScale = ContentScale.FillBounds
    )
}

@Keep
@Composable
fun LoadCartridgeTextIconBlack(iconName:Int){
    // Modifier order matters here. The first padding is spacing outside the black box, and the
    // later start/end padding is the inset inside it, around the text.
    Text(
        text = stringResource(id = iconName).uppercase(Locale.getDefault()),
        modifier = Modifier
            .padding(
                end = dimensionResource(id = R.dimen.full_info_cartdrige_icon_space),
            )
            .background(color = colorResource(id = R.color.colormainblack))
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(start = dimensionResource(id = R.dimen.full_info_cartdrige_qualifier_items_padding),
                end = dimensionResource(id = R.dimen.full_info_cartdrige_qualifier_items_padding)),
        style = TextStyle(
            color = colorResource(id = R.color.dalrera_color_E8EDEF),
            fontSize = dimensionResource(id = R.dimen.full_info_cartdrige_icons_font_size).value.sp,
            fontFamily = sansBold
        )
    )
}

@Keep
@Composable
fun LoadCartridgeTextIconGrey(id:Int){
    // Laid out like the black label, with spacing outside and inset inside the grey box. Only the
    // background colour differs.
    Text(
        text = stringResource(id = id).uppercase(Locale.getDefault()),
        modifier = Modifier
            .padding(
                end = dimensionResource(id = R.dimen.full_info_cartdrige_icon_space),
            )
            .background(color = colorResource(id = R.color.dalrera_color_999999))
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(start = dimensionResource(id = R.dimen.full_info_cartdrige_qualifier_items_padding),
                end = dimensionResource(id = R.dimen.full_info_cartdrige_qualifier_items_padding)),
        style = TextStyle(
            color = colorResource(id = R.color.dalrera_color_E8EDEF),
            fontSize = dimensionResource(id = R.dimen.full_info_cartdrige_icons_font_size).value.sp,
            fontFamily = sansBold
        )
    )
}
