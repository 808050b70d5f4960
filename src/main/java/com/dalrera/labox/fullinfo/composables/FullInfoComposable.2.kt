package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.util.getSansBold

@Keep
@Composable
fun ApiFailureNoData_2_3_UI(noDataRefreshListener: () -> Unit) {
    // This Spacer has no size of its own, so it takes only the start and top padding as its width
    // and height.
    Spacer(
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.rails_poster_start_offset),
            top = dimensionResource(id = R.dimen.mylibrary_rails_page_marginTop)
        )
    )
    val interactionSource = remember { MutableInteractionSource() }
    // Background comes before padding, so the black also fills the end and bottom padding. Width
    // and height come after padding, so the total width is casting_iv_width plus the end padding.
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.colormainblack))
            .padding(
                end = dimensionResource(id = R.dimen.full_info_carousel_slider_parent_paddingRight),
                bottom = dimensionResource(id = R.dimen.full_info_carousel_slider_parent_paddingRight)
            )
            .width(dimensionResource(id = R.dimen.casting_iv_width))
            .height(dimensionResource(id = R.dimen.casting_iv_height)),
        contentAlignment = Alignment.TopStart
    ) {
        // The image is the only tap target for refreshing. A null indication means no ripple is
        // drawn, and the remembered interaction source survives recomposition.
        Image(
            painter = painterResource(id = R.drawable.icon_no_data_rail),
            contentDescription = "",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .align(Alignment.Center)
                .clickable(interactionSource,  null, onClick = noDataRefreshListener),
            contentScale = ContentScale.Fit
        )

        // The font size reads the dimension's dp number and reuses it as sp, so 14dp becomes 14.sp
        // and the text also follows the user's font scale.
        Text(
            text = stringResource(R.string.rails_no_data),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = dimensionResource(id = R.dimen.rails_item_episodeno_padding),
                    end = dimensionResource(id = R.dimen.rails_item_episodeno_padding)
                )
                .align(Alignment.BottomEnd),
            style = TextStyle(
                color = colorResource(R.color.colormainwhite),
                fontSize = Dp(dimensionResource(id = R.dimen.full_info_no_data).value).value.sp
            ),
            fontFamily = getSansBold(),
            maxLines = 1
        )
    }
}

@Keep
@Composable
fun PopulateAddFavButton(addFavListener: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    // Content is empty, so the width comes from the Button's default minimum width and padding,
    // while the height comes from the resource. Taps reach the listener through onClick and also
    // through the indication-free clickable.
    Button(
        onClick = { addFavListener.invoke() },
        modifier = Modifier
            .padding(end = dimensionResource(R.dimen.full_info_page_button_space))
            .wrapContentWidth()
            .height(dimensionResource(id = R.dimen.full_info_page_button_height))
            .clickable(interactionSource,  null, onClick = addFavListener)
            .focusable(),
        shape = RoundedCornerShape(Dp(2f)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(
                R.color.dalreraBlue
            )
        ),
        content = {

        }
    )
}

@Keep
@Composable
fun PopulateCancelRecordButton(cancelRecordListener: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    // This has the same layout as the add-favourite button; only the listener differs.
    Button(
        onClick = { cancelRecordListener.invoke() },
        modifier = Modifier
            .padding(end = dimensionResource(id = R.dimen.full_info_page_button_space))
            .wrapContentWidth()
            .height(dimensionResource(id = R.dimen.full_info_page_button_height))
            .clickable(interactionSource,  null, onClick = cancelRecordListener)
            .focusable(),
        shape = RoundedCornerShape(Dp(2f)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(
                R.color.dalreraBlue
            )
        ),
        content = {

        }
    )
}
