package com.dalrera.labox.fullinfo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R

// Composables that draw the full-info action buttons: cancel reminder, cancel series,
// delete, edit and enter PIN.
/**
 * Cancel reminder button.
 */
@Keep
@Composable
fun PopulateCancelReminderButton(cancelReminderListener: () -> Unit) {

    // Remembered so that the clickable modifier keeps the same interaction source across
    // recompositions. It is given only to that modifier, not to the Button, so the two keep
    // separate press state.
    val interactionSource = remember { MutableInteractionSource() }

    // The listener is wired twice: as the Button's onClick and again through the clickable
    // modifier. Any change to the action has to be made in both places. That clickable passes
    // indication = null, so it draws no press effect of its own. Because padding comes before
    // clickable and focusable in the chain, the end spacing lies outside the area those two
    // modifiers cover. The label is uppercased in code with Kotlin's locale-invariant uppercase(),
    // so the string resource can be stored in any case. The dimension's number is reused as sp: a
    // 14dp smaller_text gives 14sp, which then follows the user's font scale. Only the end edge is
    // padded, so each button in a row carries its own gap to the next, and the last one keeps a
    // trailing gap.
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

    // Same layout, colours and double click wiring as the cancel-reminder button. Only the label
    // and the listener differ, so style changes must be copied to every button here.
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

    // Same layout and double click wiring as the other buttons. The delete listener runs straight
    // from the tap, with no confirmation step in this composable.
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

    // Same layout and double click wiring as the other buttons. Only the label resource and the
    // listener differ.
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

    // Same layout and double click wiring as the other buttons. The label comes from
    // pin_button_text, and enterPinListener is invoked from both click paths.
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
