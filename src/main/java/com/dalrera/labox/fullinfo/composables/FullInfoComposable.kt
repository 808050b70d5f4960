/*
 * Builds the Jetpack Compose pieces of a program's full info screen: no-data rail placeholders,
 * action buttons, the title block, the cartridge (poster, qualifiers, times, price, DVR keep and
 * channel logo) and the synopsis views. LoadFullInfoTitleView and LoadInfoCartridgeUI read a
 * LinearMoreInfoBean and decide which smaller composables to call, checking the shared
 * ParentalControlPresenter.STATE, the BrandsUtils config and Utils checks for home, DVR and
 * channel status. The button composables pass the caller's listener through unchanged, so the
 * caller owns every action. Private helpers at the end match the bean's call sign against the
 * authorized channel list or the local channel store to decide PPV, streaming and out-of-home DVR
 * availability. Remote images come through loadPicture and are drawn only once a bitmap is
 * present. The JvmName annotation fixes the Java-facing class name of these top-level functions as
 * FullInfoComposableKt.
 */
@file:JvmName("FullInfoComposableKt")

package com.dalrera.labox.fullinfo.composables

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.data.db.LaboxDataHandler
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.utils.loadPicture
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.sansBold
import com.dalrera.labox.util.sansLight
import com.dalrera.labox.util.sansSemiBold
import java.text.DecimalFormat
import java.util.Locale

/**
 * Draws the 16:9 rail placeholder shown when no data can be loaded,
 * with its title, refresh icon and no-data text.
 */
@Keep
@Composable
fun ApiFailureNoData_16_9_UI(isRefresh: (() -> Unit)?, railTitle: String) {
    // The outer column wraps its content. The start offset lines the placeholder up with real
    // rails, and the bottom margin keeps space before the next rail.
    Column(modifier = Modifier
        .padding(
            start = dimensionResource(R.dimen.rails_poster_start_offset),
            bottom = dimensionResource(R.dimen.mylibrary_rails_page_marginBottom)
        )
        .wrapContentWidth()
        .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The title row fills the width but keeps an end offset equal to the rail start offset, so
        // a long title ellipsizes before the screen edge.
        Row(modifier = Modifier
            .padding(top = dimensionResource(R.dimen.dalrera_dimen_5dp), end = dimensionResource(R.dimen.rails_poster_start_offset))
            .fillMaxWidth()
            .wrapContentHeight(), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically){
            // The title is one line with an ellipsis. The font size reuses the number of a
            // dimension resource as sp, so an 18dp dimension gives 18.sp and follows the user's
            // font scale.
            Text(
                text = railTitle, modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.dalrera_dimen_5dp))
                    .wrapContentWidth()
                    .wrapContentHeight(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = colorResource(id = R.color.colorRailsTitle),fontSize = dimensionResource(R.dimen.rails_title_fontsize).value.sp )
            )
        }
        // This is a black box with the fixed 16:9 rail item width and height. Its children
        // position themselves with align, so the TopStart default only applies to unaligned
        // content.
        Box(modifier = Modifier
            .padding(end = dimensionResource(R.dimen.rails_poster_horizontal_space), top = dimensionResource(R.dimen.mylibrary_rails_page_marginTop))
            .width(width = dimensionResource(R.dimen.rails_item_16_9_width))
            .height(height = dimensionResource(R.dimen.rails_item_16_9_height))
            .background(colorResource(id = R.color.colormainblack)),
            contentAlignment = Alignment.TopStart){

            // The refresh icon appears only when a callback is given. With null, the box shows
            // just the no-data label and nothing in it reacts to taps.
            if(isRefresh != null) {
                // Passing indication = null removes the ripple. The remembered interaction source
                // keeps the same instance across recompositions of this placeholder.
                Image(
                    painter = painterResource(id = R.drawable.icon_no_data_rail),
                    contentDescription = "refresh icon",
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(alignment = Alignment.Center)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClick = isRefresh
                        ),
                    contentScale = ContentScale.Fit
                )
            }
            // The two padding calls stack. The first keeps the label off the box edges by the
            // overlay margins, and the second adds horizontal room around the text itself. align
            // moves the label to the bottom-end corner.
            Text(
                text = stringResource(R.string.rails_no_data), modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(
                        start = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                        end = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginEnd),
                        top = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginTop),
                        bottom = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginBottom)
                    )
                    .align(Alignment.BottomEnd)
                    .padding(
                        start = dimensionResource(R.dimen.rails_item_episodeno_padding),
                        end = dimensionResource(R.dimen.rails_item_episodeno_padding)
                    ),
                fontFamily = sansBold,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(id = R.color.colormainwhite),
                    fontSize = dimensionResource(R.dimen.full_info_no_data).value.sp,
                )
            )
        }
    }
}

/**
 * Fills the available space with the full info background and stacks an optional refresh icon
 * above a message, both pushed to the bottom by the bottom arrangement and the top and bottom
 * margins.
 */
@Keep
@Composable
fun FullInfoRailsEmptyText(msgString : String?,
                           isRefresh: (() -> Unit)?,
                           showRefresh : Boolean){
    // fillMaxHeight together with Arrangement.Bottom puts the icon and message just above the
    // bottom margin, whatever the parent's height.
    Column(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(colorResource(id = R.color.bg_full_info))
        .padding(top = dimensionResource(R.dimen.full_info_empty_text_marginTop),
            bottom = dimensionResource(R.dimen.full_info_empty_text_marginBottom)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom) {



        // The icon needs both showRefresh true and a non-null callback. If either is missing, only
        // the message is drawn.
        if(showRefresh){

            if(isRefresh != null) {
            Image(
                painter = painterResource(id = R.drawable.icon_no_data_rail),
                contentDescription = "refresh icon",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = isRefresh
                    ),
                contentScale = ContentScale.Fit
            )
            }

        }

        // A null message becomes an empty string through orEmpty, so the Text is still laid out,
        // with no visible characters.
        Text(
            text = msgString.orEmpty(),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            textAlign = TextAlign.Center,
            fontFamily = sansBold,
            style = TextStyle(
                color = colorResource(id = R.color.colorDelete),
                fontSize = dimensionResource(R.dimen.rails_no_data_fontsize).value.sp
            )
        )

    }
}

/**
 * Placeholder for a 2:3 poster rail, sized by the casting image dimensions. Unlike the 16:9
 * variant, its refresh icon is always shown and always clickable.
 */
@Keep
@Composable
fun ApiFailureNoData_2_3_UI(noDataRefreshListener: () -> Unit) {
    // The Spacer has no size of its own. The padding modifier adds to the measured size, so it
    // occupies the start offset in width and the top margin in height inside whatever layout calls
    // this function.
    Spacer(
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.rails_poster_start_offset),
            top = dimensionResource(id = R.dimen.mylibrary_rails_page_marginTop)
        )
    )
    // Remembered so the clickable below keeps one interaction source for the life of this
    // placeholder.
    val interactionSource = remember { MutableInteractionSource() }
    // The background comes before the padding, so the black fill also covers the end and bottom
    // padding. The width and height after the padding fix the inner area, so the outer size is the
    // casting size plus that padding.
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
        // The icon is centered in the box and calls noDataRefreshListener on tap, with no ripple
        // because indication is null.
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

        // Wrapping the dimension value in Dp and reading .value again yields the same number, so
        // the label size matches the 16:9 placeholder's full_info_no_data size.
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
            fontFamily = sansBold,
            maxLines = 1
        )
    }
}

/**
 * Blue full info action button. The listener is attached both as the Button's onClick and through
 * a clickable modifier without ripple, and focusable lets the button take focus from key
 * navigation.
 */
@Keep
@Composable
fun PopulateAddFavButton(addFavListener: () -> Unit) {
    // Remembered so the clickable modifier keeps the same interaction source across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The button height comes from the shared full info button height, and its end padding
    // separates it from the next button in the row.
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

/**
 * Same blue, fixed-height action button layout as PopulateAddFavButton, driven by
 * cancelRecordListener.
 */
@Keep
@Composable
fun PopulateCancelRecordButton(cancelRecordListener: () -> Unit) {
    // Held across recompositions for the clickable modifier.
    val interactionSource = remember { MutableInteractionSource() }
    // The onClick wraps the listener in a lambda, and the clickable modifier passes the listener
    // itself. Both end in cancelRecordListener.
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

// Composables that draw the full-info action buttons: cancel reminder, cancel series,
// delete, edit and enter PIN.
/**
 * Cancel reminder button.
 */
@Keep
@Composable
fun PopulateCancelReminderButton(cancelReminderListener: () -> Unit) {

    // One interaction source per button instance, remembered so it is not recreated on
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // The label is the cancel reminder string uppercased with String.uppercase(), which uses the
    // invariant locale rather than the device locale.
    Button(
        onClick = cancelReminderListener,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.dalreraBlue)),
        shape = RoundedCornerShape(2.dp),
        modifier = Modifier
            .padding(
                start = 0.dp,
                end = dimensionResource(id = R.dimen.full_info_page_button_space),
                top = 0.dp,
                bottom = 0.dp
            )
            .wrapContentWidth()
            .height(dimensionResource(id = R.dimen.full_info_page_button_height))
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = cancelReminderListener
            )
            .focusable(),
        content = {
            Text(
                text = stringResource(id = R.string.cancel_reminder_button_text).uppercase(),
                modifier = Modifier.padding(2.dp),
                style = TextStyle(
                    fontFamily = dalrera_branding_medium,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen.smaller_text).value.sp
                )
            )
        })
}

/**
 * Cancel series.
 */
@Keep
@Composable
fun PopulateCancelSeriesButton(cancelSeriesListener: () -> Unit) {
    // Create MutableInteractionSource
    val interactionSource = remember { MutableInteractionSource() }

    // Same layout as the cancel reminder button, labelled from cancel_series_button_text. The
    // listener is used for both onClick and the ripple-free clickable.
    Button(
        onClick = cancelSeriesListener,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.dalreraBlue)),
        shape = RoundedCornerShape(2.dp),
        modifier = Modifier
            .padding(
                start = 0.dp,
                end = dimensionResource(id = R.dimen.full_info_page_button_space),
                top = 0.dp,
                bottom = 0.dp
            )
            .wrapContentWidth()
            .height(dimensionResource(id = R.dimen.full_info_page_button_height))
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = cancelSeriesListener
            )
            .focusable(),
        content = {
            Text(
                text = stringResource(id = R.string.cancel_series_button_text).uppercase(),
                modifier = Modifier.padding(2.dp),
                style = TextStyle(
                    fontFamily = dalrera_branding_medium,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen.smaller_text).value.sp
                )
            )
        })
}

/**
 * Delete selected item.
 */
@Keep
@Composable
fun PopulateDeleteButton(deleteListener: () -> Unit) {
    // Create MutableInteractionSource
    val interactionSource = remember { MutableInteractionSource() }

    // Delete action button with the shared blue style and button height. deleteListener runs from
    // the Button's onClick and from the clickable modifier.
    Button(
        onClick = deleteListener,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.dalreraBlue)),
        shape = RoundedCornerShape(2.dp),
        modifier = Modifier
            .padding(
                start = 0.dp,
                end = dimensionResource(id = R.dimen.full_info_page_button_space),
                top = 0.dp,
                bottom = 0.dp
            )
            .wrapContentWidth()
            .height(dimensionResource(id = R.dimen.full_info_page_button_height))
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = deleteListener
            )
            .focusable(),
        content = {
            Text(
                text = stringResource(id = R.string.delete_button_text).uppercase(),
                modifier = Modifier.padding(2.dp),
                style = TextStyle(
                    fontFamily = dalrera_branding_medium,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen.smaller_text).value.sp
                )
            )
        })
}

/**
 * Edit selected item.
 */
@Keep
@Composable
fun PopulateEditButton(editButtonListener: () -> Unit) {
    // Create MutableInteractionSource
    val interactionSource = remember { MutableInteractionSource() }

    // Edit action button. The label is uppercased, uses the semi-bold branding font and is sized
    // from the smaller_text dimension.
    Button(
        onClick = editButtonListener,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.dalreraBlue)),
        shape = RoundedCornerShape(2.dp),
        modifier = Modifier
            .padding(
                start = 0.dp,
                end = dimensionResource(id = R.dimen.full_info_page_button_space),
                top = 0.dp,
                bottom = 0.dp
            )
            .wrapContentWidth()
            .height(dimensionResource(id = R.dimen.full_info_page_button_height))
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = editButtonListener
            )
            .focusable(),
        content = {
            Text(
                text = stringResource(id = R.string.edit_button_text).uppercase(),
                modifier = Modifier.padding(2.dp),
                style = TextStyle(
                    fontFamily = dalrera_branding_medium,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen.smaller_text).value.sp
                )
            )
        })
}

/**
 * PIN button.
 */
@Keep
@Composable
fun PopulateEnterPinButton(enterPinListener: () -> Unit) {
    // Create MutableInteractionSource
    val interactionSource = remember { MutableInteractionSource() }

    // Enter PIN action button, built like the other branded buttons in this group, with
    // enterPinListener as its action.
    Button(
        onClick = enterPinListener,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.dalreraBlue)),
        shape = RoundedCornerShape(2.dp),
        modifier = Modifier
            .padding(
                start = 0.dp,
                end = dimensionResource(id = R.dimen.full_info_page_button_space),
                top = 0.dp,
                bottom = 0.dp
            )
            .wrapContentWidth()
            .height(dimensionResource(id = R.dimen.full_info_page_button_height))
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = enterPinListener
            )
            .focusable(),
        content = {
            Text(
                text = stringResource(id = R.string.pin_button_text).uppercase(),
                modifier = Modifier.padding(2.dp),
                style = TextStyle(
                    fontFamily = dalrera_branding_medium,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(id = R.dimen.smaller_text).value.sp
                )
            )
        })
}

// IMDb rating line: the logo acts as a link, followed by the rating formatted as "x.y/10".
@Keep
@Composable
fun PopulateInfoImdbView(imdbText: String, imdbClickListener: (() -> Unit)) {
            // A rating that is blank or not a number parses to null, and then nothing is drawn at
            // all, not even the IMDb logo.
            val rating = imdbText.toFloatOrNull()
            if(rating != null) {
                // The "0.0" pattern always keeps one decimal. For example, "7" formats as "7.0",
                // and "7.46" rounds to "7.5" under DecimalFormat's default half-even rounding.
                val decimalFormat = DecimalFormat("0.0")
                decimalFormat.maximumFractionDigits = 1
                // Appending "/10" gives a six-character string for single-digit ratings, such as
                // "7.5/10", which the two style ranges below split.
                val text = decimalFormat.format(rating) + "/10"
                // Both spans share the grey color but differ in size. For "7.5/10", characters 0
                // to 3 ("7.5") get the rating font size and characters 3 to 6 ("/10") get the
                // smaller IMDb size.
                val annotatedString = buildAnnotatedString {
                    append(text)
                    addStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.dalrera_color_666666),
                            fontSize = dimensionResource(R.dimen.full_info_imdb_rating_font_size).value.sp
                        ),
                        0, 3
                    )
                    addStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.dalrera_color_666666),
                            fontSize = dimensionResource(R.dimen.full_info_imdb_font_size).value.sp
                        ),
                        3, 6
                    )
                }
                // The row fills the width and sits one title line space below the content above
                // it.
                val modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .padding(top = dimensionResource(R.dimen.full_info_title_line_space))
                // The logo and rating are vertically centered on one row, starting at the left
                // edge.
                Row (
                    modifier = modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Remembered here so the logo's click handling keeps its interaction source
                    // while the row recomposes.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Fixed logo size from dimensions. FillBounds then stretches the drawable to
                    // exactly this box, ignoring its aspect ratio.
                    val imdbModifier = Modifier.width(dimensionResource(R.dimen.full_info_imdb_width))
                        .height(dimensionResource(R.dimen.full_info_imdb_height))
                    // The logo is the only clickable part of the line. It calls imdbClickListener
                    // without a ripple, and the rating text does not react to taps.
                    Image(
                        painterResource(R.drawable.imdb),
                        contentDescription = null,
                        modifier = imdbModifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true,
                                onClick = imdbClickListener
                            ),
                        contentScale = ContentScale.FillBounds
                    )
                    // The rating text sits one title-icon space after the logo and stays on a
                    // single line in the semi-bold sans font.
                    Text(
                        text = annotatedString,
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.full_info_title_icon_space)).wrapContentHeight()
                            .wrapContentWidth(),
                        maxLines = 1,
                        style = TextStyle(
                            fontFamily = sansSemiBold
                        )
                    )
                }
            }
}

/**
 * Preview action button. The caller's previewListener drives both the Button's onClick and the
 * ripple-free clickable.
 */
@Keep
@Composable
fun PopulatePreviewButton(previewListener: (() -> Unit)) {
            // Shared sizing: the end padding spaces the buttons in a row, the width wraps the
            // label and the height is the full info button height.
            val modifier = Modifier
                .padding(end = dimensionResource(R.dimen.full_info_page_button_space))
                .wrapContentWidth()
                .height(dimensionResource(R.dimen.full_info_page_button_height))
            // Kept across recompositions for the clickable modifier below.
            val interactionSource = remember { MutableInteractionSource() }
            // Unlike the branded buttons above, the label here is not uppercased and uses the
            // default font, in white.
            Button(
                modifier = modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = previewListener
                    )
                    .focusable(),
                onClick = previewListener,
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.dalreraBlue)),
            ) {
                // The 12dp top and bottom padding sits inside the fixed button height set by the
                // modifier.
                Text(
                    text = stringResource(R.string.preview),
                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                        .wrapContentHeight().wrapContentWidth(),
                    style = TextStyle(color = Color.White)
                )
            }
}

/**
 * Record action button with the same structure as the preview button, labelled from the record
 * string.
 */
@Keep
@Composable
fun PopulateRecordButton(recordListener: (() -> Unit)) {
            // Same sizing chain as the preview button, so the record and preview buttons line up
            // when placed in one row.
            val modifier = Modifier
                .padding(end = dimensionResource(R.dimen.full_info_page_button_space))
                .wrapContentWidth()
                .height(dimensionResource(R.dimen.full_info_page_button_height))
            // Remembered interaction source for the clickable modifier.
            val interactionSource = remember { MutableInteractionSource() }
            // recordListener runs from both the Button's onClick and the clickable modifier.
            Button(
                modifier = modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = recordListener
                    )
                    .focusable(),
                onClick = recordListener,
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.dalreraBlue)),
            ) {
                // White label with 12dp vertical padding inside the fixed-height button.
                Text(
                    text = stringResource(R.string.record),
                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                        .wrapContentHeight().wrapContentWidth(),
                    style = TextStyle(color = Color.White)
                )
            }
}

/**
 * Remind-me action button, built like the preview and record buttons.
 */
@Keep
@Composable
fun PopulateRemindMeButton(remindMeListener: (() -> Unit)) {
            // End padding, wrapped width and the shared button height, as in the neighbouring
            // buttons.
            val modifier = Modifier
                .padding(end = dimensionResource(R.dimen.full_info_page_button_space))
                .wrapContentWidth()
                .height(dimensionResource(R.dimen.full_info_page_button_height))
            // Remembered interaction source for the ripple-free clickable.
            val interactionSource = remember { MutableInteractionSource() }
            // remindMeListener is attached through both onClick and clickable.
            Button(
                modifier = modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = remindMeListener
                    )
                    .focusable(),
                onClick = remindMeListener,
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.dalreraBlue)),
            ) {
                // The label comes from the remind_me string in white, not uppercased.
                Text(
                    text = stringResource(R.string.remind_me),
                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                        .wrapContentHeight().wrapContentWidth(),
                    style = TextStyle(color = Color.White)
                )
            }
}

/**
 * Remove-favourite button. The blue frame and sizing are built here, and the inner content comes
 * from FullInfoRemoveFavButton.
 */
@Keep
@Composable
fun PopulateRemoveFavButton(removeFavListener: () -> Unit) {
    // Only the end padding is non-zero, so adjacent buttons are separated on one side only.
    val buttonModifier = Modifier
        .padding(start = 0.dp,
            top = 0.dp,
            end = dimensionResource(R.dimen.full_info_page_button_space),
            bottom = 0.dp)
        .wrapContentWidth()
        .height(dimensionResource(R.dimen.full_info_page_button_height))
    // Remembered so the clickable keeps one interaction source.
    val interactionSource = remember{ MutableInteractionSource() }
    // removeFavListener is used both as onClick and in the clickable modifier, and focusable lets
    // key navigation reach the button.
    Button(
        onClick = removeFavListener,
        modifier = buttonModifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = removeFavListener
            )
            .focusable(),
        shape = RoundedCornerShape(2.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.dalreraBlue),
        )){
        // The button's row content is delegated to FullInfoRemoveFavButton.
        FullInfoRemoveFavButton()
    }
}

/**
 * Stop-recording button with the same frame as the remove-favourite button.
 */
@Keep
@Composable
fun PopulateStopRecordButton(stopRecordListener: () -> Unit) {
    // Zero padding except the end spacing, with the shared full info button height.
    val buttonModifier = Modifier
        .padding(start = 0.dp,
            top = 0.dp,
            end = dimensionResource(R.dimen.full_info_page_button_space),
            bottom = 0.dp)
        .wrapContentWidth()
        .height(dimensionResource(R.dimen.full_info_page_button_height))
    // Interaction source held across recompositions.
    val interactionSource = remember{ MutableInteractionSource() }
    // stopRecordListener is wired through onClick and the ripple-free clickable.
    Button(
        onClick = stopRecordListener,
        modifier = buttonModifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = stopRecordListener
            )
            .focusable(),
        shape = RoundedCornerShape(2.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.dalreraBlue),
        )){
        // Content is delegated to FullInfoStopButton.
        FullInfoStopButton()
    }
}

/**
 * Watch-channel button with the same frame as the stop and remove-favourite buttons.
 */
@Keep
@Composable
fun PopulateWatchChannelButton(watchChannelClickListener: () -> Unit) {
    // Same padding and height as the other framed buttons, so they align when placed in one row.
    val buttonModifier = Modifier
        .padding(start = 0.dp,
            top = 0.dp,
            end = dimensionResource(R.dimen.full_info_page_button_space),
            bottom = 0.dp)
        .wrapContentWidth()
        .height(dimensionResource(R.dimen.full_info_page_button_height))
    // Remembered for the clickable modifier below.
    val interactionSource = remember{ MutableInteractionSource() }
    // watchChannelClickListener runs from both onClick and the clickable modifier.
    Button(
        onClick = watchChannelClickListener,
        modifier = buttonModifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = watchChannelClickListener
            )
            .focusable(),
        shape = RoundedCornerShape(2.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.dalreraBlue),
        )){
        // Content is delegated to FullInfoWatchChannelButton.
        FullInfoWatchChannelButton()
    }

}

/**
 * Shows a synopsis as HTML in an embedded WebView, wrapping the text between two HTML fragments
 * held as string resources.
 */
@Keep
@Composable
fun LoadInfoSynopsisWebView(synopsisText: String?) {
    // A null synopsis draws nothing. An empty one still creates the row and WebView with only the
    // wrapper HTML.
    synopsisText?.let {
        val ctx = LocalContext.current
        val htmlStart = ctx.resources.getString(R.string.tv_synopsis_html_top_element_lff)
        val htmlEnd = ctx.resources.getString(R.string.tv_synopsis_html_bottom_element_lff)
        // The synopsis is placed between the top and bottom HTML fragments, which form the
        // document's head and tail around the raw text.
        val dataInString = htmlStart + synopsisText + htmlEnd
        // The horizontal padding uses marginStart on both sides so the WebView is inset evenly.
        val modifierRow = Modifier
            .padding(
                start = dimensionResource(R.dimen.full_info_page_marginStart),
                top = dimensionResource(R.dimen.full_info_page_marginTop),
                end = dimensionResource(R.dimen.full_info_page_marginStart),
                bottom = dimensionResource(R.dimen.full_info_page_marginBottom)
            )
            .wrapContentHeight()
            .fillMaxWidth()
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = modifierRow
        ) {
            // The factory creates the WebView once per composition slot. Its layout params match
            // the row width and let the height follow the loaded content.
            AndroidView(factory = {
                WebView(it).apply {
                    // MATCH_PARENT width fills the padded row, and WRAP_CONTENT height lets the
                    // page decide how tall the view is.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Render the wrapped synopsis HTML in the WebView
                    loadDataWithBaseURL(
                        "file:///android_asset",
                        dataInString,
                        "text/html; charset=utf-8",
                        "utf-8",
                        null
                    )
                }
            }, update = { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset",
                    dataInString,
                    "text/html; charset=utf-8",
                    "utf-8",
                    null
                )
            })

        }
    }
}

/**
 * Qualifier value that adds a NEW badge in the cartridge.
 */
@Keep
private const val NEW = "NEW"

/**
 * Qualifier value that adds an HD badge.
 */
@Keep
private const val HDTV = "HDTV"

/**
 * Qualifier value that adds a CC badge.
 */
@Keep
private const val CC = "CC"

/**
 * Replacement used when a TV rating fails isValidQualifierRating. It then maps to the no-rating
 * label.
 */
@Keep
private const val NR = "NR"

/**
 * Second rating spelling treated as no rating, next to NR.
 */
@Keep
private const val NR_1 = "NO_RATING"

// Lays out a program's poster, rating, qualifiers, genre, airing time, duration,
// price, DVR keep setting and channel call sign.
@Keep
@Composable
fun LoadInfoCartridgeUI(bean: LinearMoreInfoBean?) {
    // With no bean there is nothing to show, so the cartridge is skipped entirely.
    if (bean == null) return
    val context = LocalContext.current
    // Left null when parental controls lock the program, so LoadCartridgeProgramImage draws the
    // lock placeholder instead of the poster.
    var programImageUrl: String? = null
    // Movie rating and TV rating feed both the parental control lock check and the rating badge
    // below.
    val movieRating = bean.movieInfo?.mpaaRating
    val tvRating = bean.tvRating
    // Maps DVR keep codes to display text. It is used only for DVR_SCHEDULE programs. For example,
    // code "7" shows "Keep until 7 days", and an unknown code shows an empty line.
    val dvrKeepTypeMap: HashMap<String, String> = HashMap<String, String>()
    dvrKeepTypeMap["98"] = "Keep until space is needed"
    dvrKeepTypeMap["1"] = "Keep until 1 day"
    dvrKeepTypeMap["2"] = "Keep until 2 days"
    dvrKeepTypeMap["7"] = "Keep until 7 days"
    dvrKeepTypeMap["14"] = "Keep until 14 days"
    dvrKeepTypeMap["99"] = "Keep until I delete"

    // Row composable functions which place their children in a horizontal sequence.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.full_info_cartdrige_poster_img_height))
            .background(colorResource(R.color.dalrera_color_E8EDEF)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        //Row img
        Box(
            modifier = Modifier
                .background(colorResource(R.color.colormainblack))
                .width(dimensionResource(R.dimen.full_info_cartdrige_poster_img_width))
                .height(dimensionResource(R.dimen.full_info_cartdrige_poster_img_height)),
            contentAlignment = Alignment.TopStart
        ) {
            // The poster is hidden only when a parental control state exists, the call sign is
            // known and isLocked returns true for this channel and these ratings.
            if (ParentalControlPresenter.STATE != null && bean.callsign != null && ParentalControlPresenter.STATE.isLocked(
                    bean.callsign,
                    movieRating, tvRating
                )
            ) {
                LoadCartridgeProgramImage(programImageUrl)
            } else if (bean.programId > 0) {
                // A non-positive programId leaves the poster box black and empty. Otherwise the
                // image asset type comes from the first non-null of programType, showType and
                // subType, combined with moduleType. It stays null if all three are null.
                var assetType: String? = null
                if (bean.programType != null) {
                    assetType =
                        Utils.checkPrecedenceForCartridgeImages(bean.moduleType, bean.programType)
                } else if (bean.showType != null) {
                    assetType = Utils.checkPrecedenceForCartridgeImages(
                        bean.moduleType,
                        bean.showType
                    )
                } else if (bean.subType != null) {
                    assetType =
                        Utils.checkPrecedenceForCartridgeImages(bean.moduleType, bean.subType)
                }
                // The poster URL is built from the guide program path, the program id and a 200 by
                // 300 size query, which matches the 2:3 poster box.
                programImageUrl = Utils.formURLToLoadImage(
                    "api/guideSvc/program/", bean.programId,
                    "width=200&height=300", assetType
                )
                LoadCartridgeProgramImage(programImageUrl)
                StringBuilder().append(" : ").append(
                    Utils.formURLToLoadImage(
                        "api/guideSvc/program/", bean.programId,
                        "width=200&height=300", assetType
                    )
                )
            }
        }
        // The right side of the cartridge is split by weight into an info column and a price and
        // channel column of equal height.
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.full_info_cartdrige_marginStart),
                    end = dimensionResource(R.dimen.full_info_cartdrige_marginEnd)
                )
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Column Image and Info
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //Row for Qualifier Icons and label
                Row(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.full_info_cartdrige_marginTop))
                        .height(dimensionResource(R.dimen.full_info_cartdrige_icon_height)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The start-over icon comes first in the qualifier row when the program can be
                    // restarted.
                    if (bean.isRestartable) {
                        LoadCartridgeImageIcon(R.drawable.icon_start_over)
                    }
                    // For recordings, the IN HOME label appears only out of home with ABR
                    // playback. It shows when the channel is not OOH streamable for this
                    // recording, or when the dvr_ooh_enabled config is "false".
                    if (bean.moduleType != null && bean.moduleType == "DVR_RECORD") {
                        // In-home users, or recordings without ABR playback, never get this label.
                        if (!Utils.isUserInHome() && bean.isAbrPlayBack) {
                            //Need to check for OOH availability
                            val isOOH = checkIfDVRIsStreamableOOH(bean, context)
                            if (!isOOH || ("false" == BrandsUtils.getConfig().dvr_ooh_enabled)) {
                                LoadCartridgeTextIconBlack(R.string.full_info_in_home_text)
                            }
                        }
                    } else if (bean.moduleType != null && (bean.moduleType == "LINEAR" || bean.moduleType == "STARTOVER")) {
                        // For live and start-over programs, the IN HOME label needs all of these:
                        // the program is airing now, the channel is authorized, the user is out of
                        // home and the channel is not OOH streamable.
                        val isstreamable = checkIsStreamable(bean)
                        if (bean.isCurrentProgram && bean.isAuthorizedChannel && !Utils.isUserInHome() && !isstreamable) {
                            LoadCartridgeTextIconBlack(R.string.full_info_in_home_text)
                        }
                    }
                    // Each qualifier equal to NEW, ignoring case, adds one NEW badge, so repeated
                    // NEW entries give repeated badges.
                    if (bean.qualifiers != null) {
                        for (qualifier in bean.qualifiers) {
                            if (qualifier.equals(NEW, ignoreCase = true)) {
                                LoadCartridgeTextIconBlack(R.string.player_newicon_text)
                            }
                        }
                    }
                    // The TV rating wins over the movie rating. Values NR, N/R or Not Rated become
                    // NR, and NR or NO_RATING show the no-rating label. For example, "N/R" gives
                    // the label, and "TV-14" is shown as "TV-14".
                    if (bean.tvRating != null) {
                        val rating: String =
                            if (isValidQualifierRating(bean.tvRating)) bean.tvRating
                            else NR
                        if (rating.equals(NR_1, ignoreCase = true) || rating.equals(
                                NR, ignoreCase = true
                            )
                        ) {
                            LoadCartridgeTextIconGrey(R.string.fullinfo_cartdrige_qualifier_no_rating)
                        } else {
                            LoadCartridgeTextIconGrey(rating)
                        }
                    } else if (bean.movieInfo != null && movieRating != null) {
                        // A movie rating containing "MPAA" has its first four characters dropped.
                        // For example, "MPAAPG-13" shows as "PG-13", and a rating without "MPAA"
                        // is used unchanged.
                        var moviePgRating: String
                        moviePgRating =
                            if (movieRating.contains("MPAA")) movieRating.substring(4)
                            else bean.movieInfo.mpaaRating
                        // As with TV ratings, NR or NO_RATING in any case gives the no-rating
                        // label rather than the raw text.
                        if (moviePgRating.equals(
                                NR_1, ignoreCase = true
                            ) || moviePgRating.equals(NR, ignoreCase = true)
                        ) {
                            LoadCartridgeTextIconGrey(R.string.fullinfo_cartdrige_qualifier_no_rating)
                        } else {
                            LoadCartridgeTextIconGrey(moviePgRating)
                        }
                    } else if (bean.programId > 0) {
                        // A real program with neither rating still shows the no-rating label.
                        // Beans with no program id show no rating badge.
                        LoadCartridgeTextIconGrey(R.string.fullinfo_cartdrige_qualifier_no_rating)
                    }
                    // HD and CC are each shown at most once, because each loop breaks at its first
                    // match. The badge order is start-over, in-home, NEW, rating, HD, CC, then
                    // SAP.
                    if ((bean.qualifiers != null)) {
                        for (qualifier in bean.qualifiers) {
                            if (qualifier.equals(HDTV, ignoreCase = true)) {
                                LoadCartridgeTextIconGrey(R.string.full_info_hd_text)
                                break
                            }
                        }
                        for (qualifier in bean.qualifiers) {
                            if (qualifier.equals(CC, ignoreCase = true)) {
                                LoadCartridgeTextIconGrey(R.string.full_info_cc_text)
                                break
                            }
                        }
                    }
                    // The SAP badge needs a non-blank secondary audio language. Whitespace-only
                    // values count as absent.
                    if (bean.sapLanguage != null && !bean.sapLanguage.isBlank()) {
                        LoadCartridgeTextIconGrey(R.string.full_info_sap_text)
                    }
                }
                // Where the recording or program can be watched
                if (bean.moduleType != null && bean.moduleType == "DVR_RECORD") {
                    //abr check
                    if (!bean.isAbrPlayBack) {
                        // Recordings without ABR playback can only be watched on the TV, so this
                        // line is shown whatever the user's location.
                        LoadCartridgeShowAvailablity(R.string.full_info_available_to_watch_on_tv)
                    }
                    // Same out-of-home test as the IN HOME badge above, here producing the
                    // available-at-home line under the badges.
                    if (!Utils.isUserInHome() && bean.isAbrPlayBack) {
                        //Need to check for OOH availability
                        val isOOH = checkIfDVRIsStreamableOOH(bean, context)
                        if (!isOOH || "false" == BrandsUtils.getConfig().dvr_ooh_enabled) {
                            LoadCartridgeShowAvailablity(R.string.full_info_available_at_home)
                        }
                    }
                } else if (bean.moduleType != null && (bean.moduleType == "LINEAR" || bean.moduleType == "STARTOVER")) {
                    // PPV is checked first. An airing PPV program on an authorized channel shows
                    // the watch-on-TV line, and the at-home line is then not considered.
                    val isppv = checkIsPPV(bean)
                    // checkIsStreamable gives false while the user is in home, but that case never
                    // reaches the at-home branch below.
                    val isstreamable = checkIsStreamable(bean)
                    // Both availability lines apply only to the currently airing program on an
                    // authorized channel.
                    if (bean.isCurrentProgram && bean.isAuthorizedChannel) {
                        if (isppv) {
                            LoadCartridgeShowAvailablity(R.string.full_info_available_to_watch_on_tv)
                        } else if (!Utils.isUserInHome() && !isstreamable) {
                            LoadCartridgeShowAvailablity(R.string.full_info_available_at_home)
                        }
                    }
                }

                // Holds the release year prefix for the genre line, and stays empty for non-movies
                // or a release year of 0.
                var genreYear: String = ""
                //Genre
                if (bean.movieInfo != null && bean.movieInfo.releaseYear != 0) {
                    // With genres the year gets a separator. For example, 1999 with genres Drama
                    // and Comedy becomes "1999, Drama, Comedy"; 1999 with a null genre list
                    // becomes "1999".
                    if ((bean.getGenres() != null && bean.getGenres().size > 0)) {
                        genreYear = bean.movieInfo.releaseYear.toString() + ", "
                    } else {
                        genreYear += bean.movieInfo.releaseYear.toString()
                    }

                }
                // A null genre list still shows the year line. A non-null empty list skips the
                // genre line entirely, year included.
                val genres = bean.getGenres()
                if (genres != null) {
                    if (genres.size > 0) {
                        var genreStr: StringBuilder? = null
                        val numGenres = genres.size
                        for (g in 0 until numGenres) {
                            // The first genre starts the builder, and each later one is added
                            // after ", ", so no separator trails or leads.
                            if (genreStr == null) {
                                genreStr = StringBuilder(genres[g])
                            } else {
                                genreStr.append(", ")
                                genreStr.append(genres[g])
                            }
                        }
                        // genreStr is never null here because the list has at least one element.
                        // The else branch falls back to the year alone.
                        if (genreStr != null) {
                            LoadCartridgeGenre(genreYear + genreStr)
                        } else {
                            LoadCartridgeGenre(genreYear)
                        }
                    }
                } else {
                    LoadCartridgeGenre(genreYear)
                }


                //     Row to Displaying Duration and Airing time
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The airing time is shown for any non-VOD module with a non-empty program
                    // time. isTimeView true adds 5dp end padding to separate it from the duration
                    // that follows on the same row.
                    if (bean.moduleType != null && !"VOD".equals(bean.moduleType, ignoreCase = true) && bean.getProgramTime() != null && bean.getProgramTime() != "") LoadCartridgeDateTimeDuration(
                        bean.getProgramTime(), true
                    )
                    // A duration of 0 hides the duration text. VOD uses getVodDuration, and every
                    // other module uses getDurationInMins.
                    if (bean.getDuration() != 0) {
                        if ((bean.moduleType != null) && "VOD".equals(
                                bean.moduleType, ignoreCase = true
                            )
                        ) LoadCartridgeDateTimeDuration(bean.getVodDuration(), false)
                        else LoadCartridgeDateTimeDuration(bean.getDurationInMins(), false)
                    }
                }
                //     Row to Displaying Date
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The day line is omitted for VOD and when getDayFromDate returns null.
                    if (bean.moduleType != null && !"VOD".equals(bean.moduleType, ignoreCase = true)) {
                        if (bean.getDayFromDate() != null) LoadCartridgeDateTimeDuration(
                            bean.getDayFromDate(), false
                        )
                    }
                }
            }
            //Column Price and Channel number
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //Show price
                if (bean.getPrice() != null) LoadCartridgePrice(bean.getPrice()) else LoadCartridgePrice(
                    ""
                )
                // For recordings, codes matching DVR_KEEP_99 or DVR_KEEP_98 use fixed display
                // constants, and any other code shows the bean's record keep time.
                if (bean.moduleType != null && bean.moduleType == "DVR_RECORD") {
                    // Concatenating with an empty string turns the episode keep value into text,
                    // so it can be compared with the string constants and map keys.
                    val keeptype = "" + bean.getEpisodeKeep()
                    if (keeptype.equals(LaBoxConstants.DVR_KEEP_99, ignoreCase = true)) {
                        LoadCartridgeDVRKeep(LaBoxConstants.DVR_KEEP_99_DISPLAY)
                    } else if (keeptype.equals(LaBoxConstants.DVR_KEEP_98, ignoreCase = true)) {
                        LoadCartridgeDVRKeep(LaBoxConstants.DVR_KEEP_98_DISPLAY)
                    } else {
                        LoadCartridgeDVRKeep(bean.getRecordKeepTime())
                    }
                } else if (bean.moduleType != null && bean.moduleType == "DVR_SCHEDULE") {
                    // Scheduled recordings look the code up in dvrKeepTypeMap. For example, "14"
                    // becomes "Keep until 14 days", and an unmapped code shows an empty line.
                    val keeptype = "" + bean.getEpisodeKeep()
                    if (dvrKeepTypeMap.containsKey(keeptype)) {
                        LoadCartridgeDVRKeep(dvrKeepTypeMap[keeptype])
                    } else {
                        LoadCartridgeDVRKeep("")
                    }
                } else {
                    // Other modules still draw an empty keep line, so the channel row stays at the
                    // same vertical position.
                    LoadCartridgeDVRKeep("")
                }
                // A logo URL is built only for a non-blank call sign. A null or blank call sign
                // leaves imageUrl null, and no logo is drawn.
                val imageUrl: String?
                if ((bean.callsign != null) && (!bean.callsign.isBlank())) {
                    // The logo API path uses the light-background logo variant with the call sign
                    // appended after a slash.
                    val channelLogoUrl = Utils.formChannelLogoApi(
                        context,
                        LaBoxConstants.CHANNELLOGO_LIGHT_BGND, "/" + bean.callsign
                    )
                    // The logo API path is passed through the same URL builder as the poster, with
                    // empty size and type arguments.
                    imageUrl = Utils.formURLToLoadImage(
                        channelLogoUrl,
                        1, "", ""
                    )
                } else {
                    imageUrl = null
                }
                // The channel number text needs a non-null module that is not VOD and a non-null
                // channel number. Otherwise only the logo, if any, appears.
                LoadCartridgeCallSignView(
                    imageUrl,
                    if (bean.moduleType != null && bean.moduleType != "VOD" && bean.channelNo != null) bean.channelNo else null
                )
            }
        }
    }
}

// Lays out an episode's number badge and title on one row.
@Keep
@Composable
fun PopulateInfoEpisodeDetails(
    episodeNumber: String?,
    episodeTitle: String?,
) {
    // Episode row one title line below the title, with the number badge and title vertically
    // centered.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = dimensionResource(id = R.dimen.full_info_title_line_space)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Start padding for the title. It stays 0 when there is no badge, so the title then starts
        // at the row's edge.
        var padding = 0.dp
        // Null, empty or whitespace-only episode numbers draw no badge.
        if (!episodeNumber.isNullOrBlank()) {
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .background(colorResource(id = R.color.dalreraBlue), shape = RoundedCornerShape(1.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // White bold number on the blue rounded badge, padded 4dp sideways and 2dp
                // vertically, on a single line.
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
            // Set after the badge is drawn, so the title that follows sits one title-icon space
            // away from it.
            padding = dimensionResource(R.dimen.full_info_title_icon_space)
        }
        // A blank title is skipped. Its end padding reserves the close-icon width, and long titles
        // ellipsize after two lines.
        if (!episodeTitle.isNullOrBlank()) {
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

// Title section of the full info view: the title block, the record and
// reminder icons, episode details and the IMDb link.
@Keep
@Composable
public fun LoadFullInfoTitleView (bean: LinearMoreInfoBean?, playerHeight: Int ) {
    // One modifier reused by the outer column, the inner column base and the title row, so all of
    // them fill the width and wrap their height.
    val fullWidthModifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
    // The outer column stacks a spacer the height of the player with the title content under it.
    Column(
        modifier = fullWidthModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The context is needed for the default player height, string resources and starting the
        // IMDb activity.
        val ctx = LocalContext.current
        // A player height of 0 falls back to the device's default player height
        val mPlayerHeight =if(playerHeight == 0) Utils.getPlayerHeightInDP(ctx) else playerHeight
        // Reserves vertical space equal to the player height, in dp, so the title content starts
        // below the video area.
        Spacer(Modifier.height(mPlayerHeight.dp).fillMaxWidth())
        // Without a bean or a module type, only the player spacer is drawn.
        if (bean != null && bean.moduleType != null) {
            // The title content is padded on both sides by the title page end margin, and the
            // title top margin is used above and below.
            Column(
                modifier = fullWidthModifier.padding(
                    start = dimensionResource(R.dimen.full_info_title_page_marginEnd),
                    top = dimensionResource(R.dimen.full_info_title_marginTop),
                    end = dimensionResource(R.dimen.full_info_title_page_marginEnd),
                    bottom = dimensionResource(R.dimen.full_info_title_marginTop)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Null when no parental control state exists. Null still shows the real title,
                // because only Block.Title hides it, and IMDb, which otherwise needs Block.None.
                val isProgramLocked = ParentalControlPresenter.STATE?.checkBlocked(
                    bean.callsign,
                    if (bean.movieInfo != null) bean.movieInfo.mpaaRating else null,
                    bean.tvRating
                )
                // Reminder icon, then record icon, then title, on one centered row.
                Row( modifier = fullWidthModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Reminders
                    if (BrandsUtils.getConfig().reminders_enabled != null &&
                        BrandsUtils.getConfig().reminders_enabled!!.isNotBlank()
                        && "true".equals(BrandsUtils.getConfig().reminders_enabled, ignoreCase = true)
                        && bean.isReminderProgram
                        && bean.showReminderSetIcon()
                    ) {
                        // The reminder icon needs the reminders_enabled config equal to "true",
                        // ignoring case, plus a reminder program whose bean says to show the set
                        // icon.
                        PopulateInfoReminderIcon()
                    }
                                                // Recording
                    if (bean.moduleType == "DVR_RECORD") {
                        // Recordings show the icon only while their state is InProgress, ignoring
                        // case, and only when DVR is subscribed and enabled and the account has
                        // boxes.
                        if ((bean.state != null &&
                                    bean.state.equals(
                                        "InProgress",
                                        ignoreCase = true
                                    )
                                    )
                            && Utils.isDvrSubscribed()
                            && Utils.isDvrEnabled()
                            && Utils.hasBoxes()
                        ) {
                            PopulateInfoRecordIcon()
                        }
                    } else if (bean.moduleType == "DVR_SCHEDULE") {
                        // Scheduled recordings show no record icon here
                    } else if (!bean.isRestartSection) {
                        // Outside the restart section, a recording program shows the icon when its
                        // state is non-empty and not completed, with the same three DVR checks.
                        if (bean.isRecording && bean.state != "" && bean.state != null && !bean.state.equals(LaBoxConstants.DVR_STATE_COMPLETED, ignoreCase = true)
                            && Utils.isDvrSubscribed()
                            && Utils.isDvrEnabled()
                            && Utils.hasBoxes()
                        ) {
                            PopulateInfoRecordIcon()
                        }
                    } else{
                        // In the restart section the state is not checked. The icon needs the
                        // recording flag, a program that is not in the past and the DVR checks.
                        if (bean.isRecording
                            && !bean.isPastProgram
                            && Utils.isDvrSubscribed()
                            && Utils.isDvrEnabled()
                            && Utils.hasBoxes()
                        ) {
                            PopulateInfoRecordIcon()
                        }
                    }
                    // Title
                    if (isProgramLocked != ParentalControlState.Block.Title) {
                        // The real title is shown unless the block result is Block.Title. A null
                        // bean title then draws no title text.
                        if (bean.title != null) PopulateProgramTitle(bean.title)
                    } else {
                        // A title-blocked program shows the locked-title string instead of its
                        // name.
                        PopulateProgramTitle(ctx.resources.getString(R.string.title_locked))
                    }
                }
                // Episode Details
                if (bean.episodeInfo != null) {
                    // Episode details are shown when there is no parental control state, when the
                    // program is not locked, or when it is locked but the block level is not
                    // Block.Title.
                    if (ParentalControlPresenter.STATE == null ||
                        !ParentalControlPresenter.STATE.isLocked(
                            bean.callsign,
                            if (bean.movieInfo != null) bean.movieInfo.mpaaRating else null,
                            bean.tvRating) ||
                        ParentalControlPresenter.STATE.checkBlocked(
                            bean.callsign,
                            if (bean.movieInfo != null) bean.movieInfo.mpaaRating else null,
                            bean.tvRating) != ParentalControlState.Block.Title
                    ) PopulateInfoEpisodeDetails(
                        bean.episodeInfo.seasonEpisodeNumber,
                        bean.episodeInfo.title
                    )
                }
                // IMDb
                if (bean.imdbId != null
                    && bean.imdbRating != null
                    && bean.imdbRating.isNotBlank()
                    && (isProgramLocked == null || isProgramLocked == ParentalControlState.Block.None)) {
                    // IMDb needs an id, a non-blank rating and either no parental control state or
                    // Block.None. The lambda passed here runs only when the logo is tapped.
                    PopulateInfoImdbView(bean.imdbRating) {
                        // Records an IMDb action event with the channel's global context data
                        // before trying to open the link.
                        OmnitureData.trackActionWithContextData(
                            "action_button", "asset.actiontype", "imdb", OmnitureData.getChannelGlobalContextData())
                        // Catches an ActivityNotFoundException from the fallback launch, so a
                        // device with no handler logs the error instead of crashing.
                        try {
                            val stringBuilder = StringBuilder()
                            // The configured imdb_url is used when present and non-blank.
                            // Otherwise the imdb_url string resource is used.
                            val baseUrl =if(BrandsUtils.getConfig().imdb_url != null && BrandsUtils.getConfig().imdb_url!!.isNotBlank())
                            { BrandsUtils.getConfig().imdb_url }
                            else ctx.resources.getString(R.string.imdb_url)

                            // The id is appended directly to the base, with no separator added, so
                            // the base URL must already end where the id belongs.
                            stringBuilder.append(baseUrl).append(bean.imdbId)
                            var intent: Intent
                            val uri = Uri.parse(stringBuilder.toString())
                            try {
                                // The first launch requires a non-browser app that is the default
                                // handler. It throws ActivityNotFoundException when no such app
                                // exists, which moves to the plain view intent below.
                                intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                // NEW_TASK lets the launch work from a non-activity context.
                                // REQUIRE_NON_BROWSER and REQUIRE_DEFAULT restrict the match to a
                                // dedicated default app.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER or Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT
                                ctx.startActivity(intent)
                            } catch (exception: ActivityNotFoundException) {
                                // No non-browser handler: open the link in any viewer
                                intent = Intent(Intent.ACTION_VIEW, uri)
                                // This second launch has no flags or category. If it also finds no
                                // activity, the outer catch handles the exception.
                                ctx.startActivity(intent)
                            }
                        } catch (error: ActivityNotFoundException) {
                            // The error goes to Crashlytics and the stack trace is printed, and
                            // the tap then has no visible effect.
                            LCrashlyticsManager.logException(error)
                            error.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}

/*
 * Call-sign and message-order composables from the full info screen. They
 * draw a row with an optional logo or text, and a highlighted message line
 * with an info icon.
 */
@Keep
@Composable
fun LoadCartridgeCallSignView(callSignURL: String?, callSignText: String?) {
    // Fixed-height row, one channel icon tall, with tiny top and 2dp bottom spacing, holding an
    // optional logo and channel number.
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

        // Without a URL, no image is requested and only the channel text, if any, is drawn.
        if (callSignURL != null) {
            // loadPicture gives the current bitmap state. It is read each recomposition, so the
            // logo appears once the bitmap is available.
            val bitmap = loadPicture(url = callSignURL).value

            // Until a bitmap exists, the logo slot takes no space, and the channel number starts
            // at the row's left edge.
            if (bitmap != null) {
                // The logo wraps its size but is capped by the channel icon height and width.
                // FillBounds stretches the bitmap to the bounds it is given.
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
        // The channel number follows the logo with a 3dp gap, in grey bold text.
        if (callSignText != null) {
            // The start padding applies even when no logo was drawn, so the number is always inset
            // by 3dp.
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

/**
 * Highlighted message line: a light grey rounded box holding an info icon and text, inset by the
 * full info page margins.
 */
@Keep
@Composable
fun LoadMessageOrderText(textValue: String) {
    // Background after padding, so the margins stay outside the rounded grey box, and the box
    // spans the row's full width.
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

        // Fixed 18dp info icon, top-aligned with the text's first line through its 18dp top
        // padding.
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
        // The text fills the rest of the row's width and wraps onto more lines as needed. It is
        // sized from the day-view text size dimension.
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

// Composables that draw the title icons and text lines of the full info screen.
@Keep
@Composable
fun PopulateInfoRecordIcon() {
    // Recording icon with an end gap of one title-icon space before whatever follows in the title
    // row.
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
        // The recording icon is stretched to the title recording icon dimensions.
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
    // Reminder icon built the same way as the recording icon.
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
        // It uses the recording icon dimensions too, so the reminder and recording icons are the
        // same size.
        Image(
            painterResource(id = R.drawable.icon_reminder),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.width(dimensionResource(id = R.dimen.full_info_title_recording_icon_width))
                .height(dimensionResource(id = R.dimen.full_info_title_recording_icon_height))
        )
    }
}
/**
 * Grey text used for the cartridge airing time, duration and date lines.
 */
@Keep
@Composable
fun LoadCartridgeDateTimeDuration(textValue: String, isTimeView : Boolean) {
    // Only the airing time, where isTimeView is true, gets the 5dp end padding that separates it
    // from the duration on the same row.
    val modifier = Modifier
        .padding(
            start = 0.dp,
            end = if (isTimeView)  dimensionResource(id = R.dimen.dalrera_dimen_5dp) else 0.dp,
            top = dimensionResource(id = R.dimen.full_info_cartdrige_price_line_space),
            bottom = 0.dp
        )
        .wrapContentWidth()
        .wrapContentHeight()
    // All these lines share the duration font size and the 999999 grey.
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
/**
 * Bold program title with a fixed 16.sp size that is not taken from a dimension resource. It
 * ellipsizes after two lines.
 */
@Keep
@Composable
fun PopulateProgramTitle(title: String) {
    // The end padding reserves the close-icon width, so the title never runs under the close
    // control.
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

/**
 * Plain-text synopsis on a white background. A null synopsis draws nothing.
 */
@Keep
@Composable
fun LoadInfoSynopsisText(synopsisText: String?) {
    if (synopsisText != null) {
        // Both side paddings use the page start margin, so the text block is inset evenly on left
        // and right.
        val localStart = dimensionResource(id = R.dimen.full_info_page_marginStart)
        val sideLocalEnd = dimensionResource(id = R.dimen.full_info_page_marginStart)
        // The text fills the padded width and grows with its content. No line limit is set.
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

/**
 * Draws the cartridge poster from a URL or, when the URL is null, the locked-content icon, both in
 * the fixed poster size.
 */
@Keep
@Composable
fun LoadCartridgeProgramImage(imageURL: String?) {
    // LoadInfoCartridgeUI passes null for parental-locked programs, which leads to the lock icon
    // branch.
    if (imageURL != null) {
        // Nothing is drawn until loadPicture's state holds a bitmap, so the black poster box stays
        // empty while loading.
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

/**
 * Draws a resource icon in the qualifier row, with the cartridge icon space after it.
 */
@Keep
@Composable
fun LoadCartridgeImageIcon(iconID: Int) {
    // The icon wraps its drawable's size. FillBounds has no effect beyond that intrinsic size.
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

/**
 * Black badge for qualifier text from a string resource, uppercased with the device locale.
 */
@Keep
@Composable
fun LoadCartridgeTextIconBlack(iconName:Int){
    // Modifier order decides spacing: the first padding is an outer gap before the next badge, the
    // background covers what follows, and the last padding is inner horizontal room inside the
    // black fill.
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

/**
 * Grey badge for qualifier text from a string resource, with the same spacing as the black badge.
 */
@Keep
@Composable
fun LoadCartridgeTextIconGrey(id:Int){
    // The inner padding after the background makes the grey fill extend a little past the text on
    // both sides.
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

// Cartridge label composables (icon, genre, price, DVR keep and availability text) and
// helpers that check a channel's PPV, streamable and DVR state.

// Rating values that are not shown as a qualifier.
@Keep
private val NOT_RATED = "NR"

/**
 * Rating spelled with a slash. isValidQualifierRating treats it as no rating.
 */
@Keep
private val NOT_RATED_1 = "N/R"

/**
 * Rating spelled as words. It is also treated as no rating, ignoring case.
 */
@Keep
private val NOT_RATED_2 = "Not Rated"


/**
 * Overload for raw rating text such as "TV-14", drawn in the same grey badge style as the resource
 * version.
 */
@Keep
@Composable
fun LoadCartridgeTextIconGrey(iconName: String) {
    // The text is uppercased with the device locale, so "tv-pg" shows as "TV-PG".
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

/**
 * Genre and year line that ellipsizes after two lines, spaced by the cartridge line space.
 */
@Keep
@Composable
fun LoadCartridgeGenre(textGenre: String) {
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

/**
 * Bold price text. An empty string still takes a line at the top of the right column.
 */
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

/**
 * A null keep text draws nothing. Only dvrKeepTypeMap lookups and getRecordKeepTime can pass null
 * here.
 */
@Keep
@Composable
fun LoadCartridgeDVRKeep(textValue: String?) {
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

/**
 * Blue light-weight availability line from a string resource, with extra bottom spacing after it.
 */
@Keep
@Composable
fun LoadCartridgeShowAvailablity(textValue: Int) {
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


/**
 * Decides whether a recording on the bean's channel can stream outside the home, from the
 * channel's DVR OOH status in the local channel store.
 */
@Keep
private fun checkIfDVRIsStreamableOOH(
    bean: LinearMoreInfoBean,
    context: Context
) : Boolean {
    // The channel is looked up by the bean's call sign through LaboxDataHandler, and its DVR OOH
    // streamable value is read as text.
    val isDVRStreamableOOH = LaboxDataHandler.get(context).fetchChannelByCallsign(bean.callsign).isDVROOHStreamable

    var isStreamableOOH = false
    // While the program is airing, only InProgress counts. For example, "completed" gives false
    // now but true once the program has ended.
    if (bean.isCurrentProgram) {
        isStreamableOOH = "InProgress".equals(isDVRStreamableOOH, ignoreCase = true)
    } else {
        // Past or future programs accept InProgress or completed, both compared ignoring case.
        isStreamableOOH =
            ("InProgress".equals(isDVRStreamableOOH, ignoreCase = true) ||
                    "completed".equals(isDVRStreamableOOH, ignoreCase = true))
    }
    return isStreamableOOH
}

@Keep
private fun isValidQualifierRating(rating: String?): Boolean {
    // True unless the rating equals NR, N/R or Not Rated, ignoring case. For example, "Not Rated"
    // gives false and "TV-MA" gives true.
    return !rating.equals(NOT_RATED, ignoreCase = true) && !rating.equals(NOT_RATED_1, ignoreCase = true) && !rating.equals(
        NOT_RATED_2, ignoreCase = true)
}

/**
 * True only when the bean's call sign matches an authorized channel, ignoring case, and that
 * channel reports PPV.
 */
@Keep
private fun checkIsPPV(bean: LinearMoreInfoBean): Boolean {
    // An authorized channel list that is null or empty gives false without looping.
    val channels = Utils.getAuthorizedChannelsResponseEntities()
    if (channels != null && channels.isNotEmpty()) {

        // The first matching call sign decides the result, so any later duplicates are not
        // checked.
        for (channel in channels) {
            if (bean.callsign.equals(channel.callsign, ignoreCase = true)) {
                return channel.isPPV()
            }
        }
    }
    // No matching channel means the program is treated as non-PPV.
    return false
}


/**
 * Reports the OOH streamable flag of the authorized channel matching the bean's call sign,
 * ignoring case. It gives false when there is no list, no match or the user is in home.
 */
@Keep
private fun checkIsStreamable(bean: LinearMoreInfoBean): Boolean {
    // The same authorized channel list as checkIsPPV. An empty or null list gives false.
    val channels = Utils.getAuthorizedChannelsResponseEntities()
    if (channels != null && channels.isNotEmpty()) {

        for (channel in channels) {
            // Matching channels are skipped while the user is in home
            if (bean.callsign.equals(channel.callsign, ignoreCase = true) && !Utils.isUserInHome()) {
                // The first match outside the home returns that channel's own OOH streamable flag.
                return channel.isOohStreamable
            }
        }
    }
    // The fallback false makes callers treat the channel as not streamable out of home, which
    // shows the in-home label and the at-home line.
    return false
}
