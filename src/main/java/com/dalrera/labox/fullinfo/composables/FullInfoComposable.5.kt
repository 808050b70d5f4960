package com.dalrera.labox.fullinfo.composables

import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.alticeusa.alticeone.prod.R

@Keep
@Composable
fun PopulateRemoveFavButton(removeFavListener: () -> Unit) {
    // Only the end padding is set, which spaces adjacent buttons apart. Width follows the content
    // and height comes from a dimension resource.
    val buttonWidth = Modifier
        .padding(start = 0.dp,
            top = 0.dp,
            end = dimensionResource(R.dimen.full_info_page_button_space),
            bottom = 0.dp)
        .wrapContentWidth()
        .height(dimensionResource(R.dimen.full_info_page_button_height))
    // Remembered so the same interaction source survives recomposition.
    val interactionSource = remember{ MutableInteractionSource() }
    // The listener goes both to Button and to clickable. The clickable uses the remembered
    // interaction source with no indication, and focusable() lets the button take focus.
    Button(
        onClick = removeFavListener,
        modifier = buttonWidth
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
        FullInfoRemoveFavButton()
    }
}

@Keep
@Composable
fun PopulateStopRecordButton(stopRecordListener: () -> Unit) {
    // Same layout as the remove-favourite button. A style change must be made in all three button
    // functions.
    val buttonWidth = Modifier
        .padding(start = 0.dp,
            top = 0.dp,
            end = dimensionResource(R.dimen.full_info_page_button_space),
            bottom = 0.dp)
        .wrapContentWidth()
        .height(dimensionResource(R.dimen.full_info_page_button_height))
    val interactionSource = remember{ MutableInteractionSource() }
    Button(
        onClick = stopRecordListener,
        modifier = buttonWidth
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
        FullInfoStopButton()
    }
}

@Keep
@Composable
fun PopulateWatchChannelButton(watchChannelClickListener: () -> Unit) {
    val buttonWidth = Modifier
        .padding(start = 0.dp,
            top = 0.dp,
            end = dimensionResource(R.dimen.full_info_page_button_space),
            bottom = 0.dp)
        .wrapContentWidth()
        .height(dimensionResource(R.dimen.full_info_page_button_height))
    val interactionSource = remember{ MutableInteractionSource() }
    Button(
        onClick = watchChannelClickListener,
        modifier = buttonWidth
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
        FullInfoWatchChannelButton()
    }

}

@Keep
@Composable
fun LoadInfoSynopsisWebView(synopsisText: String?) {
    // A null synopsis renders nothing at all: no row, no padding and no WebView.
    synopsisText?.let {
        val ctx = LocalContext.current
        val htmlStart = ctx.resources.getString(R.string.tv_synopsis_html_top_element_lff)
        val htmlEnd = ctx.resources.getString(R.string.tv_synopsis_html_bottom_element_lff)
        // The synopsis is placed as-is between the two HTML string resources, so any markup it
        // carries is rendered as HTML rather than shown as text.
        val dataInString = htmlStart + synopsisText + htmlEnd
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
            // The factory runs once when the view is created. The update block runs again on
            // recomposition, so a changed synopsis reloads the same WebView with the new page.
            AndroidView(factory = {
                WebView(it).apply {
                    // Fills the row's width and takes its height from the loaded content.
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
