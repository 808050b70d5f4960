/*
 * Draws one TV-to-go network as a clickable rail tile. The outer composable works out a parental
 * block state from the network's first out-of-home authorized channel and passes it to the
 * thumbnail composable. The thumbnail draws the view model's text and the loaded logo only when
 * nothing is blocked. When the network is blocked, the outer tile draws a lock icon instead. Both
 * composables share the same TvToGoViewModel, which supplies the text and is passed to the picture
 * loader. Taps go to the caller's listener and show no ripple.
 */
package com.dalrera.labox.tvtogo.composables

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.tvtogo.model.Network
import com.dalrera.labox.tvtogo.viewmodel.TvToGoViewModel
import com.dalrera.labox.util.sansBold
import com.alticeusa.alticeone.prod.R

/**
 * Builds a fixed-size tile. The click handler sits on the inner Box, so the thumbnail and the lock
 * overlay share one tap target of poster size.
 */
@Keep
@Composable
fun LoadTvTOGoHorizontalNetworkItems(
    eachNetworkItem: Network,
    tvToGoViewModel: TvToGoViewModel,
    tvToGoOnItemClickListener: () -> Unit
) {
    // The network is blocked according to the parental state of its first authorized channel
    var networkItemState: ParentalControlState.Block = ParentalControlState.Block.None
    // The emptiness check keeps elementAt(0) from throwing. A network with a null or empty channel
    // collection stays Block.None, so its thumbnail is shown.
    if (!eachNetworkItem.oohAuthorizedChannels.isNullOrEmpty()) {
        // Only the first element in the collection's iteration order is checked; any later
        // channels do not affect the block state.
        networkItemState = ParentalControlPresenter.STATE.checkBlocked(eachNetworkItem.oohAuthorizedChannels.elementAt(0))
    }
    Column(
        modifier = Modifier
            .width(dimensionResource(R.dimen.rails_item_poster_width))
            .height(dimensionResource(R.dimen.rails_item_poster_height))
            .padding(end = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // remember keeps the same interaction source across recompositions. Because it is passed
        // with a null indication, taps give no visual feedback.
        val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .background(colorResource(R.color.colormainblack))
                    .width(dimensionResource(R.dimen.rails_item_poster_width))
                    .height(dimensionResource(R.dimen.rails_item_poster_height))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // The listener takes no arguments, so the caller must capture which
                        // network this tile belongs to.
                        tvToGoOnItemClickListener()
                    },
                contentAlignment = Alignment.Center,
            ) {
                // The thumbnail is emitted before the lock image, so the lock, declared later in
                // the same Box, draws on top of it.
                LoadRailProgramThumbnail(eachNetworkItem, networkItemState, tvToGoViewModel)
                // Any block value other than None shows the lock. In that case the thumbnail
                // composable also draws nothing, so only the lock is visible on the black
                // background.
                if (networkItemState != ParentalControlState.Block.None) {
                    Image(
                        painter = painterResource(R.drawable.icon_content_lock_rail),
                        contentDescription = "lock icon",
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Inside,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .align(Alignment.Center)
                    )
                }
            }
    }
}

/**
 * The block parameter is nullable. A null value does not equal Block.None, so nothing is drawn,
 * the same as for a blocked network.
 */
@Keep
@Composable
fun LoadRailProgramThumbnail(
    networkItem: Network,
    block: ParentalControlState.Block?,
    tvToGoViewModel: TvToGoViewModel
) {

    if (block == ParentalControlState.Block.None) {
        // The Text and the Image below are both emitted into the caller's centered Box. This means
        // the logo, drawn later, covers this text once a bitmap is available.
        var textToDisplay = tvToGoViewModel.updateTextOnLogoDownloadFailure.value
        Text(
            text = textToDisplay,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                    top = dimensionResource(R.dimen.railsItem_callsign_margin_top),
                    end = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart),
                    bottom = dimensionResource(R.dimen.railsItem_thumbnail_overlay_marginStart)
                )
                .wrapContentWidth()
                .wrapContentHeight(),
            style = TextStyle(
                color = colorResource(R.color.colormainwhite),
                fontSize = dimensionResource(R.dimen.rails_poster_title_fontsize).value.sp,
                fontFamily = sansBold
            )
        )
        // The returned holder's value is null until a bitmap exists, and the logo is drawn only
        // when it is non-null. It is sized to the full poster dimensions with Fit scaling, so its
        // aspect ratio is kept.
        val imageThumbnail = loadPicture(networkItem.logoUrl, networkItem.name, tvToGoViewModel)
        if (imageThumbnail.value != null) {
            imageThumbnail.value?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = "thumbnail",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .width(dimensionResource(R.dimen.rails_item_poster_width))
                        .height(dimensionResource(R.dimen.rails_item_poster_height)),
                )
            }
        }
    }
}
