package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.fullinfo.composables.PopulateAddFavButton
import com.dalrera.labox.fullinfo.composables.PopulateCancelRecordButton
import com.dalrera.labox.fullinfo.composables.PopulateCancelReminderButton
import com.dalrera.labox.fullinfo.composables.PopulateCancelSeriesButton
import com.dalrera.labox.fullinfo.composables.PopulateDeleteButton
import com.dalrera.labox.fullinfo.composables.PopulateEditButton
import com.dalrera.labox.fullinfo.composables.PopulateEnterPinButton
import com.dalrera.labox.fullinfo.composables.PopulateRecordButton
import com.dalrera.labox.fullinfo.composables.PopulateRemindMeButton
import com.dalrera.labox.fullinfo.composables.PopulateRemoveFavButton
import com.dalrera.labox.fullinfo.composables.PopulatePreviewButton
import com.dalrera.labox.fullinfo.composables.PopulateStopRecordButton
import com.dalrera.labox.fullinfo.composables.PopulateWatchChannelButton
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {

    @Keep
    companion object {
        @Keep
        @JvmField
        val TAG: String = FullInfoFragment::class.java.simpleName
    }

    @Keep
    lateinit var mContext: Context

    //Listeners
    @Keep
    private val remindMeListener : ()-> Unit

    @Keep
    private val cancelReminderListener : ()-> Unit

    @Keep
    private val watchChannelClickListener : ()-> Unit

    @Keep
    private val recordListener: () -> Unit

    @Keep
    private val cancelRecordListener: () -> Unit

    @Keep
    private val cancelSeriesListener: () -> Unit

    @Keep
    private val stopRecordListener: () -> Unit

    @Keep
    private val deleteListener: () -> Unit

    @Keep
    private val editButtonListener : ()-> Unit

    @Keep
    private val previewListener : ()-> Unit

    @Keep
    private val removeFavListener: () -> Unit

    @Keep
    private val addFavListener: () -> Unit

    @Keep
    private val enterPinListener: () -> Unit

    /**
     * Builds the row of action buttons on the full info page, choosing the buttons
     * from the module type and the state of the item.
     */
    @Keep
    @Composable
    fun PopulateInfoActionButtonUI(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoActionButtonUI")
        // Horizontal scrolling lets a long set of buttons move sideways instead of being cut off
        // at the screen edge.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(
                    start = dimensionResource(id = R.dimen.full_info_page_marginStart),
                    top = dimensionResource(id = R.dimen.full_info_page_marginTop)
                )
                .wrapContentHeight()
                .fillMaxWidth()
                .background(colorResource(R.color.colormainwhite))
        ) {
            // A null bean or module type leaves the row empty, and so does any module type not
            // matched below.
            if (infoBean != null && infoBean.moduleType != null) {
                if (infoBean.moduleType == "LINEAR" ||
                    infoBean.moduleType == "STARTOVER") {

                    LCrashlyticsManager.logEvent(TAG, "method: linearAssetsActionButton")
                    val airING = infoBean.isRecording
                    val currentAIR = infoBean.isCurrentProgram
                    val pastProgram = infoBean.isPastProgram

                    // The PIN check comes first: when it holds, Enter PIN is the only button, and
                    // every other action for the item is held back.
                    if (shouldEnterPinBeDisplayed(infoBean)) {
                        PopulateEnterPinButton(enterPinListener)
                    } else {
                        // Watch Channel is offered for future programs only while the user is in
                        // the home.
                        if (infoBean.isFutureProgram && Utils.isUserInHome()) {
                            PopulateWatchChannelButton(watchChannelClickListener)
                        }

                        // Record appears only for a program that is neither being recorded nor in
                        // the past. A past program with no recording gets no recording button.
                        if (!airING && !pastProgram) {
                            PopulateRecordButton(recordListener)
                        } else {
                            // A recording of the program on air now offers stop and delete, plus
                            // cancel series when the series button is enabled.
                            if (airING && currentAIR) {
                                if (!infoBean.isSeriesButtonEnable) {
                                    EnableStopAndDeleteButton(infoBean)
                                } else if (infoBean.isSeriesButtonEnable) {
                                    EnableStopAndDeleteButton(infoBean)
                                    PopulateCancelSeriesButton(cancelSeriesListener)
                                }
                            } else if (airING && !currentAIR) {
                                // A restart section takes priority over the cancel buttons and
                                // shows Delete instead.
                                if (infoBean.isRestartSection) {
                                    PopulateDeleteButton(deleteListener)
                                } else if (!infoBean.isSeriesButtonEnable) {
                                    PopulateCancelRecordButton(cancelRecordListener)
                                } else if (infoBean.isSeriesButtonEnable) {
                                    PopulateCancelSeriesButton(cancelSeriesListener)
                                }
                            }
                        }

                        // reminders_enabled is read as text. Only a case-insensitive "true" turns
                        // reminders on, while null, blank or any other value hides both reminder
                        // buttons.
                        if(!BrandsUtils.getConfig().reminders_enabled.isNullOrBlank() &&
                            "true".equals(BrandsUtils.getConfig().reminders_enabled, true)){

                            if(infoBean.isReminderProgram && infoBean.showReminderSetIcon()){
                                PopulateCancelReminderButton(cancelReminderListener)
                            }

                            // For a reminder program, Cancel Reminder and Remind Me exclude each
                            // other through showReminderSetIcon(). A program that is not a
                            // reminder program can get Remind Me whenever canSetReminders allows
                            // it.
                            if(infoBean.canSetReminders(mContext) &&
                                    (!infoBean.isReminderProgram ||
                                            (infoBean.isReminderProgram && !infoBean.showReminderSetIcon()))) {
                                PopulateRemindMeButton(remindMeListener)
                            }
                        }
                    }
                } else if (infoBean.moduleType == "VOD" ||
                           infoBean.moduleType == "Favorites" ) {

                    if (shouldEnterPinBeDisplayed(infoBean)) {
                        PopulateEnterPinButton(enterPinListener)
                    } else {
                        // Preview is likewise limited to users in the home.
                        if (Utils.isUserInHome() && infoBean.isPreview) {
                            PopulatePreviewButton(previewListener)
                        }
                        if (infoBean.isFavourite) {
                            PopulateRemoveFavButton(removeFavListener)
                        } else {
                            PopulateAddFavButton(addFavListener)
                        }
                    }
                } else if (infoBean.moduleType == "DVR_RECORD") {
                    if (shouldEnterPinBeDisplayed(infoBean)) {
                        PopulateEnterPinButton(enterPinListener)
                    } else {
                        // The state is compared ignoring case, so "INPROGRESS" also matches. Only
                        // an in-progress recording can be stopped.
                        if ("InProgress".equals(infoBean.state, ignoreCase = true)) {
                            PopulateStopRecordButton(stopRecordListener)
                        }
                        // Buttons appear left to right in call order, so Stop comes before Delete
                        // and Edit.
                        PopulateDeleteButton(deleteListener)
                        PopulateEditButton(editButtonListener)
                    }
                } else if (infoBean.moduleType == "DVR_SCHEDULE") {
                    if (shouldEnterPinBeDisplayed(infoBean)) {
                        PopulateEnterPinButton(enterPinListener)
                    } else {
                        PopulateEditButton(editButtonListener)
                        PopulateCancelRecordButton(cancelRecordListener)
                    }
                }
            }
        }
    }
}
