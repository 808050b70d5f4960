package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.fullinfo.composables.DisplayMETextAllArrow
import com.dalrera.labox.fullinfo.composables.filterForFutureMoreEpisodesResponse
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.util.DateNTimeUtils
import com.alticeusa.alticeone.prod.R

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {

    @Keep
    companion object

    /**
     * Draws the "more episodes" heading and a horizontal rail of episodes. Items whose time has
     * passed may be dropped first.
     */
    @Keep
    @Composable
    fun LoadMoreEpisodeRail(
        element: List<com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity>?,
        moreInfoBean: LinearMoreInfoBean,
        mContext: Context,
        viewAllRailItemClickListener: () -> Unit,
        viewModel: LaboxBaseVM,
    ) {
        // This is a plain local rather than Compose state. It restarts as false on every
        // recomposition and is only read further down in this same call.
        var hsVisibility = false

        // A null or empty list emits no UI at all.
        if (element != null && element.isNotEmpty()) {
            var newMoreEpisodeList: List<com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity>

            // Only a positive start time on the first item triggers the time check. Otherwise the
            // list is shown exactly as given.
            if (element[0].startTime > 0) {
                // Only the first item is checked. If its slot has passed, the whole list goes
                // through the future-episode filter. If not, every item is kept unchanged.
                if (DateNTimeUtils.prgTimePassed(
                        element[0].startTime,
                        element[0].duration
                    )
                ) {
                    newMoreEpisodeList = filterForFutureMoreEpisodesResponse(element, moreInfoBean)

                    // If filtering leaves nothing, the function returns before emitting anything,
                    // so neither the heading nor the rail appears.
                    if (newMoreEpisodeList.isEmpty()) {
                        return
                    }
                } else {
                    newMoreEpisodeList = element
                }
            } else {
                newMoreEpisodeList = element
            }

            //hardcoding RailName for Omniture
            for (item in newMoreEpisodeList) {
                item.omnitureRailsItemName = "more_episodes"
            }

            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.rails_poster_start_offset),
                        end = 0.dp,
                        top = 0.dp,
                        bottom = dimensionResource(R.dimen.mylibrary_rails_page_marginBottom)
                    )
                    .wrapContentWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            end = dimensionResource(R.dimen.rails_poster_start_offset),
                            top = dimensionResource(R.dimen.dalrera_dimen_5dp),
                            bottom = 0.dp
                        )
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.full_info_more_episodes_heading),
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                                end = 0.dp,
                                top = dimensionResource(R.dimen.dalrera_dimen_5dp),
                                bottom = 0.dp
                            )
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = colorResource(R.color.colorRailsTitle),
                            fontSize = dimensionResource(R.dimen.rails_title_fontsize).value.sp
                        )
                    )

                    // This must run before the LazyRow below, because the flag set here is passed
                    // to `moreEpisodesRailItems`. At or above the rail maximum, a view-all arrow
                    // is shown beside the heading.
                    if (newMoreEpisodeList.size >= LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                        hsVisibility = true
                        DisplayMETextAllArrow(viewAllRailItemClickListener)
                    }
                }

                LazyRow(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            end = 0.dp,
                            top = dimensionResource(R.dimen.mylibrary_rails_page_marginTop),
                            bottom = 0.dp
                        )
                        .wrapContentHeight()
                        .wrapContentWidth(),
                    content = moreEpisodesRailItems(
                        newMoreEpisodeList,
                        hsVisibility,
                        viewModel,
                        this@FullInfoFragment,
                        viewAllRailItemClickListener
                    )
                )
            }
        }
    }
}
