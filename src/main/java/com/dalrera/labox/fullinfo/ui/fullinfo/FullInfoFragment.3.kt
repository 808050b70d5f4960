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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.fullinfo.composables.DisplayMLTTextAllArrow
import com.dalrera.labox.fullinfo.composables.filterForFutureMoreLikeThisList
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.global.search.model.ProgramEntity

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {

    @Composable
    fun LoadMoreLikeThisRail(
        list: List<ProgramEntity>?,
        mContext: Context,
        viewAllRailItemClickListener: ()-> Unit,
        viewModel: LaboxBaseVM
    ) {
        // A null or empty list draws nothing, not even the heading.
        if(!list.isNullOrEmpty()) {
            val filteredList = filterForFutureMoreLikeThisList(list)

            // If every program is filtered out, the rail is skipped entirely, so there is never a
            // heading with an empty row.
            if(filteredList.isEmpty()) {
                return
            }

            // Tag every item with the rail name used for Omniture tracking.
            var filterArrayList = filteredList
            for (entity in filterArrayList) {
                entity.omnitureRailsItemName = "more_like_this"
            }


            // Set while the header Row is composed and read later by the LazyRow items, so the
            // header decides whether the "view all" entry appears.
            var showSeeAllButton = false

            // region: More Like This Rail View
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.rails_poster_start_offset),
                        top = 0.dp,
                        end = 0.dp,
                        bottom = dimensionResource(R.dimen.mylibrary_rails_page_marginBottom)
                    )
                    .wrapContentWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // region: RailHeadingText
                // region: RailTitleLeftRightArrowView
                Row(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = dimensionResource(R.dimen.dalrera_dimen_5dp),
                            end = dimensionResource(R.dimen.rails_poster_start_offset),
                            bottom = 0.dp
                        )
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    // The dimension's dp value is reused as sp, so the title also scales with the
                    // user's font size setting.
                    val titleTextSize = dimensionResource(id = R.dimen.rails_title_fontsize).value.sp
                    val titleColor = colorResource(R.color.colorRailsTitle)
                    Text(
                        text = stringResource(R.string.full_info_more_like_this_heading),
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        style = TextStyle(fontSize = titleTextSize, color = titleColor),
                        softWrap = false,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    // The arrow appears only once the list has reached the rail limit, which is
                    // also when paging stops.
                    if(filterArrayList.size >= LaBoxConstants.MAXIMUM_RAIL_ITEMS.toInt()){
                        DisplayMLTTextAllArrow(viewAllRailItemClickListener)
                        showSeeAllButton = true
                    }
                }

                // endregion: RailTitleLeftRightArrowView
                // endregion: RailHeadingText

                // region: RailListWithContentPicker
                LazyRow(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = dimensionResource(R.dimen.mylibrary_rails_page_marginTop),
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .wrapContentHeight()
                        .wrapContentWidth()
                ) {
                    // Paging is driven by composition: each item near the end triggers a load. For
                    // example, with 12 items and a page size of 5, composing items 7 to 11 each
                    // call loadMoreRailChildren, and they may call it again on recomposition.
                    items(filterArrayList.size) { it ->
                        if (it >= (filterArrayList.size - LaBoxConstants.SUBSEQUENT_RAIL_PAGE_SIZE)
                            && filterArrayList.size < LaBoxConstants.MAXIMUM_RAIL_ITEMS.toInt()
                        ) {
                            viewModel.loadMoreRailChildren()
                        }
                        val program = filterArrayList[it]
                        // The state is remembered per item slot, so the clickable flag survives
                        // recomposition of that item.
                        val isViewAllClickable = remember {
                            mutableStateOf(false)
                        }

                        // The item at the rail limit becomes the "view all" entry once the rail is full.
                        if (it == LaBoxConstants.MAXIMUM_RAIL_ITEMS.toInt()) {
                            // Any index at the limit also means the list is longer than the limit,
                            // so the arrow branch has already set this flag.
                            if (showSeeAllButton) {
                                ImageRailsItemWebImage(
                                    program,
                                    viewModel,
                                    "",
                                    false,
                                    isViewAllClickable,
                                    viewAllRailItemClickListener
                                )
                                // This is set after the item is composed; because the value is
                                // observable state, the item picks up the clickable state on the
                                // next recomposition.
                                isViewAllClickable.value = true
                            }
                        }else{
                            ImageRailsItemWebImage(
                                program,
                                viewModel,
                                "",
                                false,
                                isViewAllClickable
                            )
                        }
                    }
                }
                // endregion: RailListWithContentPicker
            }
        }
    }

    companion object
}
