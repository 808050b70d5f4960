package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.composables.ApiFailureNoData_16_9_UI
import com.dalrera.labox.fullinfo.composables.LoadInfoSynopsisText
import com.dalrera.labox.fullinfo.composables.LoadInfoSynopsisWebView
import com.dalrera.labox.fullinfo.composables.LoadMessageOrderText
import com.dalrera.labox.fullinfo.composables.PopulateDeleteButton
import com.dalrera.labox.fullinfo.composables.PopulateStopRecordButton
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {

    @Keep
    lateinit var mContext: Context

    @Keep
    private val deleteListener: () -> Unit

    @Keep
    private val stopRecordListener: () -> Unit

    companion object {
        @Keep
        @JvmField
        val TAG: String = FullInfoFragment::class.java.simpleName

        /**
         * Character count above which a tablet shows the synopsis in a web view instead of plain
         * text.
         */
        private const val MINIMUM_SYNOPSIS_LENGTH = 200
    }


    //=================================  update the UI    ====================================//

    // update linear info synopsis and send the callsign to check if its pin protected or not
    // if the channel is pin locked the synopsis is not shown
    @Keep
    @Composable
    fun PopulateInfoSynopsisUI(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoSynopsisUI")
        StringBuilder().append(TAG).append(" PopulateInfoSynopsisUI")
        if (infoBean== null) return
        // Stays null when movieInfo is null, and is then passed to the lock check as null.
        var mRating: String? = null
        // check null pointer
        if (infoBean.movieInfo != null)
            mRating = infoBean.movieInfo.mpaaRating
        val mExactAge = infoBean.tvRating
        val longDescription = infoBean.longDescription
        // If STATE is null, the lock check below compares null to true and fails, so the synopsis
        // is shown.
        var callSign = infoBean.callsign

        // lock related check when the page load
        if (ParentalControlPresenter.STATE?.isLocked(callSign, mRating, mExactAge) == true) return

        // check for tablets and longdescription length is greater than 200
        if (Utils.isTablet(mContext) && longDescription != null && longDescription.length > MINIMUM_SYNOPSIS_LENGTH){
           // Only on a tablet with more than 200 characters: 201 gives the web view, exactly 200
           // gives text, and a phone always gets text.
           LoadInfoSynopsisWebView(longDescription)
        }else{
            LoadInfoSynopsisText(longDescription)
        }

    }

//================================= DONE The UI Update===================================//

    // shows the more episodes rail, or a no data rail when the episodes could not be loaded
    @Keep
    @Composable
    fun PopulateInfoMoreEpisodesUI(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoMoreEpisodesUI")
        StringBuilder().append(TAG).append(" PopulateInfoMoreEpisodesUI")

        // A null bean renders no rail at all.
        infoBean?.let { Data->
            val moreEpisodesList = mViewModel.getMoreEpisodes().observeAsState(emptyList())
            // A null list value becomes empty, so a 200 response with no episodes shows the
            // no-data rail.
            val deeplinkProgram = moreEpisodesList.value?.toList() ?: emptyList()
            when {
                // Branch order matters: 200 is tested first, so the last branch catches every
                // other non-zero code.
                LibraryStub.getMoreEpisodesResponseCode() == 200 -> {

                    if (deeplinkProgram.isNotEmpty()) {
                        // The view-all click casts mContext to FullInfoActivity, so the host must
                        // be that activity.
                        LoadMoreEpisodeRail(deeplinkProgram , Data, mContext ,{
                            (mContext as FullInfoActivity).onMoreEpisodesViewAllClicked(Data.title, deeplinkProgram, mContext.resources.getString(R.string.full_info_more_episodes_heading),deeplinkProgram, Data)
                        }, mViewModel)
                    } else {
                        deeplinkProgram?.let { it ->
                            ApiFailureNoData_16_9_UI(null, stringResource(id = R.string.full_info_more_episodes_heading))
                        }
                    }
                }
                LibraryStub.getMoreEpisodesResponseCode() == 0 -> {
                    // A code of 0 shows the no-data rail with no retry action.
                    ApiFailureNoData_16_9_UI(null, stringResource(id = R.string.full_info_more_episodes_heading))
                }

                LibraryStub.getMoreEpisodesResponseCode() != 0 -> {
                    ApiFailureNoData_16_9_UI({
                        LCrashlyticsManager.logEvent(TAG, "method: refreshMoreEpisodesInfo")
                        StringBuilder().append(TAG).append(" refreshMoreEpisodesInfo")
                        mViewModel?.let {  vod ->
                            if (Data.isSeries && Data.showcardId != 0)
                                // The retry only refreshes a series with a non-zero showcardId;
                                // otherwise the tap does nothing.
                                vod.refreshMoreEpisodes(Data.showcardId)
                        }
                    }, stringResource(id = R.string.full_info_more_episodes_heading) )
                }
            }

        }
    }


    @Keep
    @Composable
    fun EnableStopAndDeleteButton(infoBean: LinearMoreInfoBean?) {
        // infoBean must be non-null, or the !! below throws. Stop takes precedence over delete, so
        // at most one button is shown.
        LCrashlyticsManager.logEvent(TAG, "EnableStopAndDeleteButton")
        StringBuilder().append(TAG).append(" enableStopAndDeleteButton")
        // stop recording button
        if (infoBean!!.isStopButtonEnable) {// stop the Recording UI
           PopulateStopRecordButton(stopRecordListener)
        } else if (infoBean.isDeleteButtonEnable) {  // delete button
           PopulateDeleteButton(deleteListener)
        } // no need to make logic for else
    }

    @Keep
    @Composable
    fun PopulateInfoMessageOrderUI(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoMessageOrderUI")
        StringBuilder().append(TAG).append(" PopulateInfoMessageOrderUI")

        // message order
        infoBean?.let { data->
            if (data.price != null) {
                // A price takes precedence over the remaining view time; with neither, no message
                // is shown.
                var preorderProductId = ""
                // Unknown account types fall back to the same id as sagemcom.
                preorderProductId = when(Utils.getUserAccountTYPE()){
                    "streamonly" -> "vodclub_active_rental_preorder_streamstb"
                    "appletvonly" -> "vodclub_active_rental_preorder_aptvstbuser"
                    "sagemcom" -> "vodclub_active_rental_preorder"
                    else ->{"vodclub_active_rental_preorder"}
                }
                var message = MessageStub.getMessage(mContext.applicationContext, preorderProductId)
                LoadMessageOrderText(message)

            } else data.vodRemainingViewTime?.let { LoadMessageOrderText(data.vodRemainingViewTime)}
        }
    }

}
