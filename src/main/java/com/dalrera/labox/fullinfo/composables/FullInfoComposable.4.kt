package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrera.labox.util.sansSemiBold
import com.alticeusa.alticeone.prod.R
import java.text.DecimalFormat

// IMDb rating line: the logo acts as a link, followed by the rating formatted as "x.y/10".
@Keep
@Composable
fun PopulateInfoImdbView(imdbText: String, imdbClickListener: (() -> Unit)) {
            // A blank or non-numeric rating makes toFloatOrNull return null, so the whole row,
            // logo included, is left out rather than shown empty.
            val rating = imdbText.toFloatOrNull()
            if(rating != null) {
                // The "0.0" pattern always gives at least one integer digit and exactly one
                // decimal, so "8" becomes "8.0/10" and "6.47" becomes "6.5/10". The default locale
                // sets the decimal separator, so it may print as a comma.
                val decimalFormat = DecimalFormat("0.0")
                decimalFormat.maximumFractionDigits = 1
                val text = decimalFormat.format(rating) + "/10"
                val annotatedString = buildAnnotatedString {
                    append(text)
                    // Styles characters 0 to 3, the "x.y" value, at the larger rating size. The
                    // fixed offsets hold only while the value is three characters long, which
                    // means a single-digit integer part.
                    addStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.dalrera_color_666666),
                            fontSize = dimensionResource(R.dimen.full_info_imdb_rating_font_size).value.sp
                        ),
                        0, 3
                    )
                    // Styles characters 3 to 6, the "/10" suffix, at the smaller IMDb size. The
                    // formatted text is always at least six characters long, so the end index
                    // stays in range.
                    addStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.dalrera_color_666666),
                            fontSize = dimensionResource(R.dimen.full_info_imdb_font_size).value.sp
                        ),
                        3, 6
                    )
                }
                val modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .padding(top = dimensionResource(R.dimen.full_info_title_line_space))
                Row (
                    modifier = modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Remembered so the same source survives recomposition. With indication set to
                    // null below, tapping the logo shows no ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    val imdbModifier = Modifier.width(dimensionResource(R.dimen.full_info_imdb_width))
                        .height(dimensionResource(R.dimen.full_info_imdb_height))
                    // A null contentDescription means accessibility services do not announce the
                    // logo. FillBounds stretches the drawable to the fixed width and height
                    // dimensions, ignoring its aspect ratio.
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
                    // The text is held to a single line so the rating never wraps under the logo.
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

@Keep
@Composable
fun PopulatePreviewButton(previewListener: (() -> Unit)) {
            // The end padding puts space between this button and the next one in a row. The height
            // is fixed while the width follows the label.
            val modifier = Modifier
                .padding(end = dimensionResource(R.dimen.full_info_page_button_space))
                .wrapContentWidth()
                .height(dimensionResource(R.dimen.full_info_page_button_height))
            val interactionSource = remember { MutableInteractionSource() }
            // The listener is passed both to the modifier's clickable and to the button's onClick.
            // focusable comes last in the chain so the button can take focus.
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
                Text(
                    text = stringResource(R.string.preview),
                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                        .wrapContentHeight().wrapContentWidth(),
                    style = TextStyle(color = Color.White)
                )
            }
}

@Keep
@Composable
fun PopulateRecordButton(recordListener: (() -> Unit)) {
            val modifier = Modifier
                .padding(end = dimensionResource(R.dimen.full_info_page_button_space))
                .wrapContentWidth()
                .height(dimensionResource(R.dimen.full_info_page_button_height))
            val interactionSource = remember { MutableInteractionSource() }
            // Built the same way as the preview button, only with its own listener and label.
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
                Text(
                    text = stringResource(R.string.record),
                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                        .wrapContentHeight().wrapContentWidth(),
                    style = TextStyle(color = Color.White)
                )
            }
}

@Keep
@Composable
fun PopulateRemindMeButton(remindMeListener: (() -> Unit)) {
            val modifier = Modifier
                .padding(end = dimensionResource(R.dimen.full_info_page_button_space))
                .wrapContentWidth()
                .height(dimensionResource(R.dimen.full_info_page_button_height))
            val interactionSource = remember { MutableInteractionSource() }
            // Built the same way as the preview button, only with its own listener and label.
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
                Text(
                    text = stringResource(R.string.remind_me),
                    modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
                        .wrapContentHeight().wrapContentWidth(),
                    style = TextStyle(color = Color.White)
                )
            }
}
