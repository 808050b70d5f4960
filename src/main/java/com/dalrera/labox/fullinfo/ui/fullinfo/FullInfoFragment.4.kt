package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.composables.ApiFailureNoDataOtherShowings
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity
import com.alticeusa.alticeone.prod.R

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {
    companion object {
        @Keep
        internal val TAG = FullInfoFragment::class.java.simpleName
    }

    /**
     * Shows the "others showing" heading with its rail, or a retry view when
     * loading the other showings failed.
     */
    @Keep
    @Composable
    fun PopulateInfoOthersShowingUI(bean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoOthersShowingUI")
        StringBuilder().append(TAG).append(" PopulateInfoOtherShowingUI")
        // Starts from an empty list until the LiveData emits, and maps a null value to empty.
        var others = getMViewModel().otherShowings.observeAsState(emptyList()).value ?: emptyList()
        var mOthers: List<OtherShowingResponseEntity> = others.toMutableList()

        // Returning early emits nothing, not even the heading.
        if (mOthers.isEmpty()) {
            return
        }

        // Checked again after filtering so that the heading is not drawn when every showing has
        // already passed.
        mOthers = removePastOtherShowings(mOthers, bean)!!
        if (mOthers.isEmpty()) {
            return
        }
        Column(
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.rails_poster_start_offset))
                .wrapContentWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Populating others showing UI
            Text(
                text = stringResource(id = R.string.full_info_others_showing_heading),
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.dalrera_dimen_5dp))
                    .wrapContentWidth()
                    .wrapContentHeight(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(id = R.color.colorRailsTitle),
                    fontSize = dimensionResource(id = R.dimen.rails_title_fontsize).value.sp
                )
            )
            // The rail shows only when the stored response code is "200". Any other non-null code
            // shows the retry view instead. A null code shows the heading alone, with neither rail
            // nor retry view.
            if (LibraryStub.otherShowingsResponseCode
                .equals("200", ignoreCase = true)
            ) {
                LazyRow(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.mylibrary_rails_page_marginTop))
                        .wrapContentHeight()
                        .wrapContentWidth()
                ) {
                    // The label is needed here because inside the LazyRow block `this` is the list
                    // scope, not the fragment.
                    othersShowingRailItems(mOthers, bean, this@FullInfoFragment)
                }
            } else if (LibraryStub.otherShowingsResponseCode != null) {
                // Retrying asks the view model to reload the other showings by program id, which
                // should recompose this UI once the new list arrives.
                ApiFailureNoDataOtherShowings {
                    LCrashlyticsManager.logEvent(TAG, "method: refreshOtherShowingsInfo")
                    StringBuilder().append(TAG).append(" refreshOtherShowingsInfo")
                    // A program id of 0 skips the reload.
                    if (getMViewModel() != null && bean!!.programId != 0) {
                        getMViewModel().refreshOtherShowings(bean.programId)
                    }
                }
            }
        }
    }

}
