/*
 * Builds and drives the full-info page for one program inside FullInfoActivity, drawing its
 * content with Compose according to the module type: linear, start-over, on-demand, recording or
 * scheduled recording. onAttach stores the host activity first, because nearly every method reads
 * it, and onCreateView reads the bean and module type from the arguments. onViewCreated then
 * resets and loads the FullInfoVM that this fragment shares with its activity. LiveData observers
 * route each loaded bean to a reload, player or favorites handler, and the composables observe the
 * same view model to redraw their rails and buttons. Button lambdas, PIN results and network
 * callbacks all end in view model calls or activity calls, and they share the mutable mInfoBean,
 * moduleType, nwMode, nwStreamMode and isRestart fields.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.NotificationPermissionDialog
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.common.stubs.ReminderStub
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.fullinfo.composables.LoadViewAllRailItem
import com.dalrera.labox.fullinfo.composables.RailItem169View
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import com.dalrera.labox.fullinfo.composables.ApiFailureNoDataOtherShowings
import com.dalrera.labox.fullinfo.composables.ApiFailureNoData_16_9_UI
import com.dalrera.labox.fullinfo.composables.ApiFailureNoData_2_3_UI
import com.dalrera.labox.fullinfo.composables.DisplayMETextAllArrow
import com.dalrera.labox.fullinfo.composables.DisplayMLTTextAllArrow
import com.dalrera.labox.fullinfo.composables.LoadFullInfoTitleView
import com.dalrera.labox.fullinfo.composables.LoadInfoCartridgeUI
import com.dalrera.labox.fullinfo.composables.LoadInfoSynopsisText
import com.dalrera.labox.fullinfo.composables.LoadInfoSynopsisWebView
import com.dalrera.labox.fullinfo.composables.LoadMessageOrderText
import com.dalrera.labox.fullinfo.composables.PopulateAddFavButton
import com.dalrera.labox.fullinfo.composables.PopulateCancelRecordButton
import com.dalrera.labox.fullinfo.composables.PopulateCancelReminderButton
import com.dalrera.labox.fullinfo.composables.PopulateCancelSeriesButton
import com.dalrera.labox.fullinfo.composables.PopulateDeleteButton
import com.dalrera.labox.fullinfo.composables.PopulateEditButton
import com.dalrera.labox.fullinfo.composables.PopulateEnterPinButton
import com.dalrera.labox.fullinfo.composables.PopulatePreviewButton
import com.dalrera.labox.fullinfo.composables.PopulateRecordButton
import com.dalrera.labox.fullinfo.composables.PopulateRemindMeButton
import com.dalrera.labox.fullinfo.composables.PopulateRemoveFavButton
import com.dalrera.labox.fullinfo.composables.PopulateStopRecordButton
import com.dalrera.labox.fullinfo.composables.PopulateWatchChannelButton
import com.dalrera.labox.fullinfo.composables.filterForFutureMoreEpisodesResponse
import com.dalrera.labox.fullinfo.composables.filterForFutureMoreLikeThisList
import com.dalrera.labox.fullinfo.enums.FullInfoMode
import com.dalrera.labox.fullinfo.enums.NWMode
import com.dalrera.labox.fullinfo.enums.PlayMode
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntityWrapper
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.fullinfo.model.MoreLikeThisResponseEntity
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.global.search.model.ProgramEntity
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean
import com.dalrera.labox.http.errorhandle.LRqErrorHandler
import com.dalrera.labox.mrdvr.DvrEditActionFragment
import com.dalrera.labox.recordings.model.DeleteRecordingResponseEntity
import com.dalrera.labox.reminder.ReminderPayload
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.util.AppStatePreference
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.sansRegular
import com.google.common.collect.FluentIterable
import java.util.regex.Pattern

/**
 * The fragment implements PinPopupFragment.PinListener so that setOrientationForBlocked can pass
 * itself as the listener of the PIN dialog. onAuthSuccess then reads back the extras that method
 * packed into the intent.
 */
@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {

    /**
     * activity
     */
    @Keep
    private lateinit var mActivity: AppCompatActivity
    /**
     * Set in onAttach from requireContext(). Many methods cast it to FullInfoActivity, so that
     * activity is the only host these casts accept. The network helpers check isInitialized before
     * they use it.
     */
    @Keep
    internal lateinit var mContext: Context
    /**
     *  interface link
     */
    @Keep
    private var mListener: FullInfoInterface? = null
    /**
     * permission request launcher
     */
    @Keep
    private lateinit var requestPermissionLauncherFullInfo: ActivityResultLauncher<String>
    /**
     * model
     */
    @Keep
    private var mInfoBean: LinearMoreInfoBean? = null
    /**
     * Scoped to the host activity through activityViewModels, so this fragment and
     * FullInfoActivity work on the same FullInfoVM and observe the same LiveData.
     */
    @delegate:Keep
    private val mViewModel: FullInfoVM by activityViewModels()
    /**
     * Bundle keys and fixed values shared by the page. setOrientationForBlocked and onAuthSuccess
     * write and read the same key text as string literals, so both sides must keep matching these
     * values.
     */
    @Keep
    companion object {
        // Simple class name, used as the tag for every log event and debug line in this fragment.
        @Keep
        internal val TAG: String = FullInfoFragment::class.java.simpleName
        @Keep
        private const val EXTRAS_KEY_ADD_TO_BACK_STACK = "addToBackStack"
        @Keep
        private const val DVR_IN_PROGRESS_STATE = "InProgress"
        @Keep
        private const val EXTRAS_OTHER_SHOWINGS = "OtherShowingsEntity"
        @Keep
        private const val IS_OTHER_SHOWING = "isOtherShowing"

        @Keep
        private const val PLAYABLE: String = "playable"

        // The rail name that reloadFullInfoModel reports when an item from the other showings rail
        // is opened.
        @Keep
        val OTHER_SHOWINGS: String = "other_showings"

        // On tablets, PopulateInfoSynopsisUI shows a long description of more than this many
        // characters in a web view. For example, 201 characters gives the web view, while 200 or
        // fewer gives plain text.
        private const val MINIMUM_SYNOPSIS_LENGTH = 200
    
}
    /**
     * Holds the last network event recognised by setNetworkAndStreamMode, starting at
     * DISCONNECTED. setLinearMoreInfoData copies it onto each bean it hands to the activity's
     * player. The actions it does not recognise, including network_connected, leave it unchanged.
     */
    @Keep
    private var nwMode: NWMode = NWMode.DISCONNECTED
    /**
     * Module type text taken from the arguments, such as LINEAR, VOD, DVR_RECORD or DVR_SCHEDULE.
     * InflateProgramInfoUI draws nothing while it is null. Several methods unwrap it with !!, so
     * it must be set before they run. setLinearMoreInfoData replaces it with the type of the
     * loaded bean.
     */
    @Keep
    private var moduleType: String? = ""
    /**
     * CLEAR_STREAM records that the stream was paused or cleared because of a network change.
     * setLinearMoreInfoData stamps the value onto the next bean it passes to the player and then
     * resets it to DEFAULT_STREAM, so a clear applies to one player load only.
     */
    @Keep
    private var nwStreamMode: StreamMode? = StreamMode.DEFAULT_STREAM
    /**
     * When this is true and the module type is LINEAR, InflateProgramInfoUI draws the start-over
     * list instead of the linear one. updateRestartStatus can set it either way, but
     * setLinearMoreInfoData only ever sets it to true.
     */
    @Keep
    private var isRestart: Boolean = false
    /**
     * Sets isWatchChannelTapped before it asks for the current airing program, so the
     * guidePrograms observer answers with onLoadCurrentAiringProgram instead of loadFullInfoData.
     * The call to initializeDataObserver does nothing when observers already exist for the current
     * view.
     */
    @Keep
    private val watchChannelClickListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "watchChannelClickListener")
        mViewModel.reportWatchOnTvOmnitureData()
        isWatchChannelTapped = true
        initializeDataObserver()
        if (getMViewModel() != null && mInfoBean != null) {
            // The result comes back through the guidePrograms LiveData, which
            // initializeDataObserver observes.
            getMViewModel().fetchCurrentAiringProgram(mInfoBean!!.getChannelNo())
        }
    }
    /**
     * The subscription, authorisation and recordability checks all happen in onRecord before
     * anything is requested.
     */
    @Keep
    private val recordListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "recordListener")
        onRecord()
    }
    /**
     * A program that can no longer take reminders gets the past-program alert instead of a new
     * reminder. mInfoBean must be set here; InflateProgramInfoUI assigns it from the observed bean
     * before the buttons are drawn.
     */
    @Keep
    private val remindMeListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "remindMeListener")
        mViewModel.reportReminderOmnitureData()
        if (!mInfoBean!!.canSetReminders(mContext.applicationContext)) {
            showPastProgramAlert()
        } else {
            createReminder(mInfoBean!!)
        }
    }
    /**
     * A series in DVR_SCHEDULE first asks whether to edit the whole series or one episode. Any
     * other DVR_SCHEDULE item, and every DVR_RECORD item, opens the episode edit straight away.
     * Other module types, or a null bean or module type, do nothing.
     */
    @Keep
    private val editButtonListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "editButtonListener")
        if (mInfoBean != null && mInfoBean!!.getModuleType() != null) {
            if (mInfoBean!!.getModuleType().equals("DVR_SCHEDULE", ignoreCase = true)) {
                if (mInfoBean!!.isSeriesForVOD(mInfoBean!!.getSeriesId())) {
                    showEditSeriesDialog()
                } else {
                    startEditActionFragment(false)
                }
            } else if (mInfoBean!!.getModuleType().equals("DVR_RECORD", ignoreCase = true)) {
                startEditActionFragment(false)
            }
        }
    }
    @Keep
    private val stopRecordListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "stopRecordListener")
        stopRecording()
    }
    /**
     * The PIN dialog reports to a separate listener rather than to this fragment. That listener
     * passes the current bean to the activity's onPinUnlocked, and the dialog gets no intent.
     */
    @Keep
    private val enterPinListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "enterPinListener")
        val pinListener =
            PinPopupFragment.PinListener { (mContext as FullInfoActivity).onPinUnlocked(mInfoBean!!) }
        PinPopupFragment.showPinDialog(
            pinListener,
            mActivity.supportFragmentManager,
            PinPopupFragment.Modes.AUTHENTICATE,
            null,
            mActivity
        )
    }
    /**
     * Nothing is sent, and nothing is reported, when the title id is 0. Otherwise the id goes to
     * the view model's cart as text, and then the add is reported to analytics.
     */
    @Keep
    private val addFavListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "Add Favorites button is clicked")
        if (mInfoBean!!.getTitleId() != 0) {
            mViewModel.addToCart(mInfoBean!!.getTitleId().toString())
            mViewModel.reportAddFavoriteOmnitureData()
        }
    }
    /**
     * Mirrors addFavListener. A title id of 0 sends nothing; otherwise the id is removed from the
     * cart and the removal is reported.
     */
    @Keep
    private val removeFavListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "removeFavListener")
        if (mInfoBean!!.getTitleId() != 0) {
            mViewModel.removeFromCart(mInfoBean!!.getTitleId().toString())
            mViewModel.reportRemoveFavoriteOmnitureData()
        }
    }
    /**
     * The module type is compared to DVR_SCHEDULE exactly, including case. Only a series of that
     * type gets the series-or-episode dialog; every other item gets the single cancel
     * confirmation.
     */
    @Keep
    private val cancelRecordListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "cancelRecordListener")
        if (mInfoBean != null && mInfoBean!!.getModuleType() != null && (mInfoBean!!.getModuleType() == "DVR_SCHEDULE") && mInfoBean!!.isSeriesForVOD(mInfoBean!!.getSeriesId())
        ) {
            showCancelSeriesDialog()
        } else {
            showCancelRecordDialog()
        }
    }
    /**
     * Cancels the reminder for the current bean through the view model; a null bean does nothing.
     */
    @Keep
    private val cancelReminderListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "cancelReminderListener")
        if (mInfoBean != null) {
            mViewModel.cancelReminderFullInfo(mInfoBean!!)
        }
    }
    /**
     * A LINEAR program that is airing now and being recorded gets the two-button in-progress
     * dialog, which can only cancel the series. Every other case gets the three-button dialog,
     * which offers the series or one episode.
     */
    @Keep
    private val cancelSeriesListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "cancelSeriesListener")
        if (moduleType != null && moduleType!!.equals("LINEAR", ignoreCase = true) && mInfoBean!!.isCurrentProgram() && mInfoBean!!.isRecording()
        ) {
            showInProgressCancelSeriesDialog()
        } else {
            showCancelSeriesDialog()
        }
    }
    @Keep
    private val deleteListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "deleteListener")
        onDelete()
    }
    /**
     * Marks the play as manual for analytics. If parental controls lock the channel or rating, it
     * asks for a PIN first; otherwise it starts the preview through the activity's rooted-device
     * check. Background music is released in every case, even when mInfoBean is null.
     */
    @Keep
    private val previewListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "previewListener")
        Utils.isManualplayforOmniture = true
        if (mInfoBean != null) {
            if (getMViewModel() != null) {
                mViewModel.reportPreviewOmnitureData()
            }
            // A null STATE skips the lock check, so the preview starts directly.
            val state: ParentalControlState? = ParentalControlPresenter.STATE
            if (state != null && state
                    .isLocked(
                        mInfoBean!!.getCallsign(),
                        if (mInfoBean!!.movieInfo != null) mInfoBean!!.movieInfo
                            .mpaaRating else null,
                        mInfoBean!!.getTvRating()
                    )
            ) {
                // After a correct PIN the interface listener is told first, then playback starts
                // in PREVIEW mode with no other-showing entity.
                val pinListener = PinPopupFragment.PinListener {
                    if (mListener != null) {
                        mListener!!.onPinUnlocked(mInfoBean)
                    }
                    (mContext as FullInfoActivity)
                        .initDeviceRootedCheck(
                            mInfoBean!!,
                            null,
                            PlayMode.PREVIEW
                        )
                }
                PinPopupFragment.showPinDialog(
                    pinListener,
                    mActivity.supportFragmentManager,
                    PinPopupFragment.Modes.AUTHENTICATE,
                    null,
                    getActivity()
                )
            } else {
                (mContext as FullInfoActivity)
                    .initDeviceRootedCheck(mInfoBean!!, null, PlayMode.PREVIEW)
            }
        }
        if (mListener != null) {
            mListener!!.releaseBackgroundMusic()
        }
    }
    /**
     * Reset in onPause, so a tap only changes how a guide response is handled while the page stays
     * resumed.
     */
    @Keep
    private var isWatchChannelTapped: Boolean = false
    /** The view lifecycle owner the data observers were last registered with. */
    private var observedViewOwner: LifecycleOwner? = null

    /** Whether the user tapped watch channel on this page; the activity reads it to decide on auto play. */
    fun isWatchChannelTapped(): Boolean = isWatchChannelTapped
    /**
     * Draws the cast heading and rail only when the observed cast list is non-empty. A null model,
     * or an empty list even after a failed load, draws nothing. With a non-null response code
     * other than 200, the rail area becomes a retry view that refreshes the cast by program id.
     */
    @Keep
    @Composable
    fun PopulateInfoCastingUI(model: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(
            TAG,
            "PopulateInfoCastingUI"
        )
        if (model == null) return
        // observeAsState starts from an empty list, so the first composition draws nothing until
        // the cast arrives.
        val mDetailsCastList =
            mViewModel.cast.observeAsState(listOf())
        val mDetailsCastTitle = mViewModel.castTitle.value
        val list = mDetailsCastList.value?.toList()
        if (list != null && list.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.rails_poster_start_offset),
                            top = 1.dp,
                            end = dimensionResource(id = R.dimen.rails_poster_start_offset)
                        )
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    text = mDetailsCastTitle,
                    style = TextStyle(
                        color = colorResource(id = R.color.colorRailsTitle),
                        fontSize = dimensionResource(id = R.dimen.rails_title_fontsize).value.sp,
                        fontFamily = sansRegular
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )

                // The casting response code is text compared to 200 without regard to case. A null
                // code matches neither branch, so only the heading is shown.
                if (LibraryStub.getCastingResponseCode().equals("200", true)) {
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                start = dimensionResource(id = R.dimen.rails_poster_start_offset),
                                top = dimensionResource(id = R.dimen.mylibrary_rails_page_marginTop)
                            ),
                        reverseLayout = false,
                        content = populateCastRail(list, fragment = this@FullInfoFragment)
                    )
                } else {
                    if (LibraryStub.getCastingResponseCode() != null) {
                        ApiFailureNoData_2_3_UI {
                            LCrashlyticsManager.logEvent(
                                TAG,
                                "refreshProgramCastingInfo"
                            )
                            if (mViewModel != null) {
                                // A null model would request program id 0; in practice the early
                                // return above has already excluded it.
                                mViewModel.refreshProgramCastingInfo(
                                    model?.programId ?: 0
                                )
                            }
                        }

                    }
                }

            }
        }
    }
    /**
     * Filters out ended episodes when the first one has passed, adds analytics rail names, then
     * draws a heading and a lazy row. The view-all arrow and the view-all item appear only when at
     * least MAXIMUM_RAIL_ITEMS episodes remain. The mContext parameter shadows the field of the
     * same name inside this method.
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
        // Set while the heading row is composed and then passed to moreEpisodesRailItems, so the
        // heading must be composed before the row.
        var hsVisibility = false

        if (element != null && element.isNotEmpty()) {
            var newMoreEpisodeList: List<com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity>

            // Only the first episode decides. If its start time is above 0 and
            // DateNTimeUtils.prgTimePassed reports it as passed, the list is filtered; otherwise
            // the whole list is used as it is, including later items that may have ended.
            if (element[0].startTime > 0) {
                if (DateNTimeUtils.prgTimePassed(
                        element[0].startTime,
                        element[0].duration
                    )
                ) {
                    newMoreEpisodeList = filterForFutureMoreEpisodesResponse(element, moreInfoBean)

                    // If every episode is filtered out, the rail is dropped completely, heading
                    // included.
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
                // This writes the rail name onto the episode objects of the list being drawn; when
                // nothing was filtered, those are the objects that were passed in.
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

                    // The See all arrow appears once the rail is full. For example, with a limit
                    // of 10, a list of 12 episodes shows it and sets hsVisibility, while a list of
                    // 9 does not.
                    if (newMoreEpisodeList.size >= LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                        hsVisibility = true
                        DisplayMETextAllArrow(viewAllRailItemClickListener)
                    }
                }

                // moreEpisodesRailItems builds the items and receives hsVisibility, the view model
                // and the view-all action for the last entry.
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


    /**
     * Draws the more-like-this rail from future programs only, with a heading and a See all arrow
     * when the list is full. Items near the end of a short list ask the view model to load more
     * children, and the item at the limit turns into the view-all entry.
     */
    @Composable
    fun LoadMoreLikeThisRail(
        list: List<ProgramEntity>?,
        mContext: Context,
        viewAllRailItemClickListener: ()-> Unit,
        viewModel: LaboxBaseVM
    ) {
        if(!list.isNullOrEmpty()) {
            // The filter works on a new mutable copy of the list, so removing items there does not
            // change the list the caller holds.
            val filteredList = filterForFutureMoreLikeThisList(list.toMutableList())

            // When no future program remains, the whole rail, heading included, is left out.
            if(filteredList.isEmpty()) {
                return
            }

            // Tag every item with the rail name used for Omniture tracking.
            var filterArrayList = filteredList
            for (entity in filterArrayList) {
                // Sets the analytics rail name on each program object that is drawn.
                entity.omnitureRailsItemName = "more_like_this"
            }


            // Set while the heading row is composed and read later by the item lambdas, so the
            // heading must be composed before the row.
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

                    // Same threshold as the more-episodes rail. For example, with a limit of 10, a
                    // list of 10 or more programs shows the arrow and enables the view-all entry.
                    if(filterArrayList.size >= LaBoxConstants.MAXIMUM_RAIL_ITEMS){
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
                    // Paging: an item with an index within SUBSEQUENT_RAIL_PAGE_SIZE of the end
                    // calls loadMoreRailChildren while the list is still below the limit. For
                    // example, with 8 items and a page size of 4, indices 4 to 7 each call it
                    // whenever they compose, so the view model can get repeated calls.
                    items(filterArrayList.size) { it ->
                        if (it >= (filterArrayList.size - LaBoxConstants.SUBSEQUENT_RAIL_PAGE_SIZE)
                            && filterArrayList.size < LaBoxConstants.MAXIMUM_RAIL_ITEMS
                        ) {
                            viewModel.loadMoreRailChildren()
                        }
                        val program = filterArrayList[it]
                        // Each item remembers its own flag, so only the item at the limit can
                        // switch to the view-all entry.
                        val isViewAllClickable = remember {
                            mutableStateOf(false)
                        }

                        // The item at the rail limit becomes the "view all" entry once the rail is full.
                        if (it == LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                            if (showSeeAllButton) {
                                ImageRailsItemWebImage(
                                    program,
                                    viewModel,
                                    "",
                                    false,
                                    isViewAllClickable,
                                    viewAllRailItemClickListener
                                )
                                // The flag is written during composition, after the call above has
                                // already read it as false, so the next composition of this item
                                // draws the view-all entry instead of the program tile.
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
                    // A list of exactly the rail limit has no item at the limit, so the "view all"
                    // entry follows its last item.
                    if (filterArrayList.size == LaBoxConstants.MAXIMUM_RAIL_ITEMS) {
                        item { LoadViewAllRailItem(viewAllRailItemClickListener) }
                    }
                }
                // endregion: RailListWithContentPicker
            }
        }
    }
    /**
     * Shows the "others showing" heading with its rail, or a retry view when
     * loading the other showings failed.
     */
    @Keep
    @Composable
    fun PopulateInfoOthersShowingUI(bean: LinearMoreInfoBean?) {
        // Draws the other-showings heading and rail after dropping duplicates, past airings and
        // this same airing. If nothing is left, nothing is drawn.
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoOthersShowingUI")
        StringBuilder().append(TAG).append(" PopulateInfoOtherShowingUI")
        // observeAsState starts from an empty list, and a null value also becomes an empty list,
        // so the early return below covers both cases.
        var others = getMViewModel().otherShowings.observeAsState(emptyList()).value ?: emptyList()
        // Keeps only elements of type OtherShowingResponseEntity and drops anything else in the
        // observed list.
        var mOthers: List<OtherShowingResponseEntity> = others.filterIsInstance<OtherShowingResponseEntity>()

        if (mOthers.isEmpty()) {
            return
        }

        // removePastOtherShowings works on a mutable copy and returns at most
        // FULL_INFO_DISPLAY_RAIL_ITEM showings. If it removes them all, the heading is not drawn.
        mOthers = removePastOtherShowings(mOthers.toMutableList(), bean)!!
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
            // A response code of 200 shows the rail. Any other non-null code shows the retry view,
            // and a null code shows only the heading.
            if (LibraryStub.getOtherShowingsResponseCode()
                .equals("200", ignoreCase = true)
            ) {
                LazyRow(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.mylibrary_rails_page_marginTop))
                        .wrapContentHeight()
                        .wrapContentWidth()
                ) {
                    othersShowingRailItems(mOthers, bean, this@FullInfoFragment)
                }
            } else if (LibraryStub.getOtherShowingsResponseCode() != null) {
                ApiFailureNoDataOtherShowings {
                    LCrashlyticsManager.logEvent(TAG, "method: refreshOtherShowingsInfo")
                    StringBuilder().append(TAG).append(" refreshOtherShowingsInfo")
                    // A retry is only sent for a non-zero program id.
                    if (getMViewModel() != null && bean!!.programId != 0) {
                        getMViewModel().refreshOtherShowings(bean.programId)
                    }
                }
            }
        }
    }
    /**
     * Builds the row of action buttons on the full info page, choosing the buttons
     * from the module type and the state of the item.
     */
    @Keep
    @Composable
    fun PopulateInfoActionButtonUI(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoActionButtonUI")
        // The row scrolls sideways, so any number of buttons fits. The buttons appear in the order
        // they are composed below.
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
            // A null bean or a null module type gives an empty row. A module type that matches
            // none of the branches below also gives an empty row.
            if (infoBean != null && infoBean.moduleType != null) {
                // LINEAR and STARTOVER: a locked channel or rating shows only Enter PIN. Otherwise
                // the row shows Watch Channel for a future program when the user is at home, then
                // at most two recording buttons chosen from the recording state, then the reminder
                // buttons if reminders are enabled.
                if (infoBean.moduleType == "LINEAR" ||
                    infoBean.moduleType == "STARTOVER") {

                    LCrashlyticsManager.logEvent(TAG, "method: linearAssetsActionButton")
                    val isRecording = infoBean.isRecording
                    val isCurrentProgram = infoBean.isCurrentProgram
                    val pastProgram = infoBean.isPastProgram

                    if (shouldEnterPinBeDisplayed(infoBean)) {
                        PopulateEnterPinButton(enterPinListener)
                    } else {
                        if (infoBean.isFutureProgram && Utils.isUserInHome()) {
                            PopulateWatchChannelButton(watchChannelClickListener)
                        }

                        // Record appears for a program that is neither recording nor past. For
                        // example, a current program that is not recording shows Record, while a
                        // past program that is not recording shows no recording button.
                        if (!isRecording && !pastProgram) {
                            PopulateRecordButton(recordListener)
                        } else {
                            // For a recording that is airing now, EnableStopAndDeleteButton picks
                            // Stop or Delete, and Cancel Series is added when the series button is
                            // enabled.
                            if (isRecording && isCurrentProgram) {
                                if (!infoBean.isSeriesButtonEnable) {
                                    EnableStopAndDeleteButton(infoBean)
                                } else if (infoBean.isSeriesButtonEnable) {
                                    EnableStopAndDeleteButton(infoBean)
                                    PopulateCancelSeriesButton(cancelSeriesListener)
                                }
                            } else if (isRecording && !isCurrentProgram) {
                                if (infoBean.isRestartSection) {
                                    PopulateDeleteButton(deleteListener)
                                } else if (!infoBean.isSeriesButtonEnable) {
                                    PopulateCancelRecordButton(cancelRecordListener)
                                } else if (infoBean.isSeriesButtonEnable) {
                                    PopulateCancelSeriesButton(cancelSeriesListener)
                                }
                            }
                        }

                        // Reminder buttons need the brand config value reminders_enabled to be the
                        // text true, in any case. A null or blank value hides both reminder
                        // buttons.
                        if(!BrandsUtils.getConfig().reminders_enabled.isNullOrBlank() &&
                            "true".equals(BrandsUtils.getConfig().reminders_enabled, true)){

                            // Cancel Reminder needs both a reminder set on the program and the
                            // reminder-set icon shown.
                            if(infoBean.isReminderProgram && infoBean.showReminderSetIcon()){
                                PopulateCancelReminderButton(cancelReminderListener)
                            }

                            // Remind Me needs reminders still to be allowed, and either no
                            // reminder on the program or a reminder whose icon is hidden. This
                            // condition is the opposite of the one above, so the two reminder
                            // buttons never appear together.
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
                    // DVR_RECORD: Stop Record appears only while the state is InProgress, in any
                    // case, which is the same text as DVR_IN_PROGRESS_STATE. Delete and Edit are
                    // always shown when the item is not locked.
                    if (shouldEnterPinBeDisplayed(infoBean)) {
                        PopulateEnterPinButton(enterPinListener)
                    } else {
                        if ("InProgress".equals(infoBean.state, ignoreCase = true)) {
                            PopulateStopRecordButton(stopRecordListener)
                        }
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
    @Keep
    @JvmName("getMViewModelFn")
    private fun getMViewModel(): FullInfoVM {
        return mViewModel
    }
    /**
     * Stores the activity and the context before anything else reads them. The host must be an
     * AppCompatActivity, or the cast fails right away, and it must implement FullInfoInterface, or
     * the error is logged and rethrown with a clearer message.
     */
    override fun onAttach(context: Context) {
        LCrashlyticsManager.logEvent(TAG, "onAttach")
        super.onAttach(context)
        mActivity = requireContext() as AppCompatActivity
        mContext = requireContext()
        mListener =try {
            context as FullInfoInterface
        } catch (e: ClassCastException) {
            LCrashlyticsManager.logException(e)
            throw ClassCastException("$mActivity must implement FullInfoInterface")
        }
    }
    /**
     * The bean and module type are read from the arguments only on the first view creation. When
     * the view is recreated, the bean already held is kept and the stored module type is written
     * back onto it. The returned ComposeView draws InflateProgramInfoUI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LCrashlyticsManager.logEvent(TAG,"onCreateView")
        if (arguments != null) {
            if(mInfoBean == null) {
                //Get FullInfoBean
                requireArguments().classLoader = LinearMoreInfoBean::class.java.classLoader
                mInfoBean = requireArguments()
                    .getParcelable("fullinfoBean")
                moduleType = requireArguments().getString("moduleType")
                // The arguments must contain a fullinfoBean parcelable, because the !! here fails
                // without one.
                mInfoBean!!.moduleType = moduleType
            }else{
                mInfoBean?.moduleType = moduleType
            }
            // Observers are only registered when arguments are present. The guard inside
            // initializeDataObserver makes repeat calls for the same view do nothing.
            initializeDataObserver()
        }
        val composeView = ComposeView(mContext).apply {
            setContent {
                InflateProgramInfoUI()
            }
        }
        return composeView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LCrashlyticsManager.logEvent(TAG,"onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // The load only runs while the network is connected. resetData with the current bean comes
        // before loadFullInfoData, so the load is for this bean.
        if (getMViewModel() != null && Utils.isNetworkConnected) {
            getMViewModel().resetData(mInfoBean)
            getMViewModel().loadFullInfoData()
        }
        // This sets requestPermissionLauncherFullInfo, which createReminder uses on Android 13 and
        // later, so it must run before any reminder can be created.
        registerPermissionDialogCallback()

    }
    /**
     * If the stored foreground flag is present and does not parse as true, or if parental controls
     * lock the current program, the lock state is pushed to the view model through
     * refreshFullInfoFromPinUnlock. A missing flag skips the first test.
     */
    override fun onResume() {
        LCrashlyticsManager.logEvent(TAG,"onResume")
        super.onResume()
        val appStatePreference = AppStatePreference.getInstance(mContext)
        var mpaaRating : String? = null
        if(mInfoBean != null) {
            // The MPAA rating is only taken from movie info that exists; otherwise it stays null
            // for the lock test.
            if(mInfoBean?.movieInfo != null)
                mpaaRating = mInfoBean?.movieInfo?.mpaaRating
        }
        if (appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null &&
            !java.lang.Boolean.parseBoolean(appStatePreference.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND))
        ) {
            // App is not flagged as foreground: reload as after a PIN unlock
            refreshFullInfoFromPinUnlock()
        } else if (mInfoBean != null && isProgramBlocked(
                mInfoBean!!.callsign,
                mpaaRating,
                mInfoBean!!.tvRating
            )
        ) {
            refreshFullInfoFromPinUnlock()
        }
    }
    override fun onPause() {
        LCrashlyticsManager.logEvent(TAG,"onPause")
        super.onPause()
        // Clears the watch-channel tap, so a guide response that arrives after the page leaves the
        // foreground reloads full info instead of switching programs.
        isWatchChannelTapped = false
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        LCrashlyticsManager.logEvent(TAG,"onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // Recomputes the player height for the new configuration. PopulateInfoTitleUI reads this
        // value through its toInt conversion.
        getMViewModel().updatePlayerHeightOnFullInfo.value = Utils.getPlayerHeightInDP(mContext)
    }
    /**
     * Receives the intent that setOrientationForBlocked packed once the PIN is accepted. A null
     * intent or null extras do nothing. For an item that is not an other showing, the bean, rail
     * item name and module type must all be present, because the !! unwraps require them.
     */
    override fun onAuthSuccess(data: Intent?) {
        LCrashlyticsManager.logEvent(TAG,"onAuthSuccess")
        if (data != null) {
            val extras = data.extras
            if (extras != null) {
                extras.classLoader = LinearMoreInfoBean::class.java.classLoader
                val infoBean: LinearMoreInfoBean? =
                    extras.getParcelable("fullinfoBean")
                val moduleType = extras.getString("moduleType")
                val railItemName = extras.getString("railItemName")
                val isOtherShowing =
                extras.getBoolean("isOtherShowing",false)
                // For an other showing, an EPG showing airing now unlocks in place through the
                // activity. Any other EPG showing reloads as LINEAR, and a VOD showing reloads as
                // VOD. Any other type does nothing.
                if (isOtherShowing){
                    // PIN is from Other Showing
                    // Unlock in place if the Other Showing Program is currently airing, else reload
                    val otherShowsResponse =
                extras.getSerializable("OtherShowingsEntity") as OtherShowingResponseEntity
                    if(otherShowsResponse.isCurrentlyAiring &&
                        "EPG".equals(otherShowsResponse.type,true)){
                        infoBean?.let {
                            (mContext as FullInfoActivity).onPinUnlocked(it)
                        }
                    }else if("EPG".equals(otherShowsResponse.type,true)){
                        infoBean?.moduleType = "LINEAR"
                        reloadFullInfoModel(infoBean!!,"other_showings","LINEAR")
                    }else if("VOD".equals(otherShowsResponse.type,true)){
                        infoBean?.moduleType = "VOD"
                        reloadFullInfoModel(infoBean!!,"other_showings","VOD")
                    }
                }else
                    reloadFullInfoModel(infoBean!!,railItemName!!,moduleType!!)
            }
        }

    }
    /**
     * Runs only while the fragment is active. The order is fixed: PIP handling first, then the
     * network and stream modes, then pausing a stream that is playing at disconnect. After that,
     * either a plain refresh or the out-of-home path runs.
     */
    override fun onNetworkCallback(action: String) {
        LCrashlyticsManager.logEvent(TAG,"onNetworkCallback")
        if (fragmentActive()) {
            if ((mContext as FullInfoActivity).isInPIPMode()) {
                handlePIPOnNWChange(action)
            }
            setNetworkAndStreamMode(action)
            pauseVideoStreamOnNetworkSwitch(action)
            // After a disconnect nothing more happens. At home, or for any action other than an IP
            // or type change, the stream is cleared and data reloaded, unless the action is
            // network_connected. For example, network_reconnected when out of home clears the
            // stream and reloads.
            if (!action.equals("network_disconnected", true)) {
                if (!action.equals("network_ip_change", true)
                    && !action.equals("network_type_change", true) || Utils.isUserInHome()) {
                    if (!action.equals("network_connected", true)) {
                        clearStreamOnNetworkSwitch(action)
                        refreshDataOnNetworkSwitch()
                    }
                } else {
                    // IP or network type changed while out of home
                    refreshOnNetworkSwitchForOOH()
                }
            }
        }
    }
    /**
     * A disconnect keeps CLEAR_STREAM if it is already set, and otherwise sets DEFAULT_STREAM. The
     * other recognised actions change only nwMode, and unknown actions change nothing.
     */
    private fun setNetworkAndStreamMode(action: String) {
        LCrashlyticsManager.logEvent(TAG,"setNetworkAndStreamMode")
        if (action.equals("network_disconnected", true)) {
            if (nwStreamMode != StreamMode.CLEAR_STREAM) {
                nwStreamMode = StreamMode.DEFAULT_STREAM
            }
            nwMode = NWMode.DISCONNECTED
        } else if (action.equals("network_reconnected", true)) {
            nwMode = NWMode.RECONNECTED
        } else if (action.equals("network_type_change", true)) {
            nwMode = NWMode.TYPE_CHANGE
        } else if (action.equals("network_ip_change", true)) {
            nwMode = NWMode.IP_CHANGE
        }
    }
    /**
     * Runs after setNetworkAndStreamMode, so a stream that is playing at disconnect overrides the
     * DEFAULT_STREAM set there with CLEAR_STREAM and is paused.
     */
    private fun pauseVideoStreamOnNetworkSwitch(action: String) {
        LCrashlyticsManager.logEvent(TAG,"pauseVideoStreamOnNetworkSwitch")
        if (action.equals("network_disconnected", true)) {
            if ((mContext as FullInfoActivity).isPlaying()) {
                nwStreamMode = StreamMode.CLEAR_STREAM
                (mContext as FullInfoActivity).pausePlayerOnNetworkSwitch()
            }
        }
    }
    /**
     * If the content can still stream out of home, the stream is cleared and data reloaded.
     * Otherwise the activity is finished when it is in PIP mode and not already finishing, and
     * changeNetworkOOHAndRefresh clears and reloads.
     */
    private fun refreshOnNetworkSwitchForOOH() {
        LCrashlyticsManager.logEvent(TAG,"refreshOnNetworkSwitchForOOH")
        if (::mContext.isInitialized) {
            if (checkStreamable()) {
                clearStream()
                refreshDataOnNetworkSwitch()
            } else {
                if ((mContext as FullInfoActivity).isInPIPMode()) {
                    if (!mActivity.isFinishing) {
                        mActivity.finish()
                    }
                }
                changeNetworkOOHAndRefresh()
            }
        }
    }
    /**
     * Only IP changes, type changes and reconnects clear the stream here. Other actions leave the
     * player as it is.
     */
    private fun clearStreamOnNetworkSwitch(action: String) {
        LCrashlyticsManager.logEvent(TAG,"clearStreamOnNetworkSwitch")
        if (action.equals("network_ip_change", true) || action.equals("network_type_change", true)
            || action.equals("network_reconnected", true)) {
            clearStream()
        }
    }
    /**
     * A page opened from a reminder uses the reminder's end time and a channel text built as
     * number - callsign. For example, an end time already in the past on a LINEAR page fetches the
     * program now airing on that channel instead of reloading the old one.
     */
    private fun refreshDataOnNetworkSwitch() {
        LCrashlyticsManager.logEvent(TAG,"refreshDataOnNetworkSwitch")
        if (getMViewModel() != null) {
            var endTime = mInfoBean!!.endTime
            var channelNo = mInfoBean!!.channelNo
            val programReminder: ReminderPayload? = (mContext as FullInfoActivity).programReminder
            if (programReminder != null) {
                endTime = DateNTimeUtils.convertISOUtcToEpoch(programReminder.endTime)
                channelNo = "${programReminder.channelNumber} - ${programReminder.callSign}"
            }
            // An elapsed linear program is replaced by the one currently airing on the channel
            if (isProgramElapsed(endTime) && mInfoBean!!.moduleType.equals("LINEAR", true)) {
                getMViewModel().fetchCurrentAiringProgram(channelNo)
                return
            }
            getMViewModel().loadFullInfoData()
        }
    }
    /**
     * DVR_RECORD streams out of home only if the activity allows the recording and the brand
     * config dvr_ooh_enabled is true. Any other type needs an authorised, current, streamable,
     * non-PVV and non-future program. moduleType must be non-null.
     */
    private fun checkStreamable(): Boolean {
        LCrashlyticsManager.logEvent(TAG,"checkStreamable")
        if ("DVR_RECORD".equals(moduleType!!, true)) {
            if ((mContext as FullInfoActivity).checkDVROOHStreamable(mInfoBean!!)
                && "true".equals(BrandsUtils.getConfig().dvr_ooh_enabled, true)) {
                return true
            }
        } else if (mInfoBean != null && mInfoBean!!.isAuthorizedChannel && mInfoBean!!.isCurrentProgram
            && mInfoBean!!.playStreamableChannel() && !mInfoBean!!.isPVVChannel && !mInfoBean!!.isFutureProgram) {
            return true
        }
        return false
    }
    /**
     * The stream is cleared, and the mode stays CLEAR_STREAM, when it is playing, or when it is
     * not playing but was already marked CLEAR_STREAM, for example after being paused at
     * disconnect. In every other case the mode becomes DEFAULT_STREAM and nothing is cleared.
     */
    private fun clearStream() {
        LCrashlyticsManager.logEvent(TAG,"clearStream")
        if (::mContext.isInitialized) {
            val playing = (mContext as FullInfoActivity).isPlaying()
            nwStreamMode = if ((!playing && nwStreamMode == StreamMode.CLEAR_STREAM)
                || (mContext as FullInfoActivity).isPlaying()) {
                (mContext as FullInfoActivity).clearVideoStream()
                StreamMode.CLEAR_STREAM
            } else {
                StreamMode.DEFAULT_STREAM
            }
        }
    }
    /**
     * Closes the page through the listener only when the fragment is not visible. The video stream
     * is still cleared, a DVR_RECORD or VOD asset is cleared too, and data is reloaded.
     */
    private fun changeNetworkOOHAndRefresh() {
        LCrashlyticsManager.logEvent(TAG,"changeNetworkOOHAndRefresh")
        if (mListener != null && !isVisible) {
            mListener!!.closeFullInfoPage()
        }
        if (::mContext.isInitialized) {
            (mContext as FullInfoActivity).clearVideoStream()
            if ("DVR_RECORD".equals(moduleType!!, true) || "VOD".equals(moduleType!!, true)) {
                (mContext as FullInfoActivity).clearDVRVODAsset(mInfoBean)
            }
            refreshDataOnNetworkSwitch()
        }
    }
    /**
     * endTime must be epoch milliseconds to compare with System.currentTimeMillis. An end time
     * equal to now does not count as elapsed.
     */
    private fun isProgramElapsed(endTime: Long): Boolean {
        LCrashlyticsManager.logEvent(TAG,"isProgramElapsed")
        return System.currentTimeMillis() > endTime
    }
    /**
     * Registers four observers on the view lifecycle. linearMoreInfo is routed by infoMode to
     * reloadInfoView, setLinearMoreInfoData or reloadInfoFavView, and a null bean or any other
     * mode is ignored. The remaining observers handle guide programs, series cancellation and
     * error status.
     */
    private fun initializeDataObserver() {
        LCrashlyticsManager.logEvent(TAG, "initializeDataObserver")
        if (mViewModel == null) return
        // Observers are registered once per view lifecycle.
        if (observedViewOwner === viewLifecycleOwner) return
        // Recording the owner makes later calls for the same view do nothing, while a recreated
        // view gets new observers. This prevents duplicate callbacks when
        // watchChannelClickListener calls this method again.
        observedViewOwner = viewLifecycleOwner
        mViewModel.linearMoreInfo.observe(viewLifecycleOwner) { infoBean ->
            if(infoBean != null && infoBean.infoMode == FullInfoMode.RELOAD_INFO)
            {
                reloadInfoView(infoBean)
            }
            else if(infoBean != null && infoBean.infoMode == FullInfoMode.RELOAD_PLAYER)
            {
                setLinearMoreInfoData(infoBean)
            }
            else if(infoBean != null && infoBean.infoMode == FullInfoMode.RELOAD_INFO_FAV)
            {
                reloadInfoFavView(infoBean)
            }
        }
        // After a watch-channel tap, the guide program's id switches the page to the program now
        // airing, and the value must then be non-null. Without a tap, the current full info is
        // simply loaded again.
        mViewModel.guidePrograms.observe(viewLifecycleOwner) {
            if(isWatchChannelTapped) {
                mViewModel.onLoadCurrentAiringProgram(it!!.id)
            } else {
                mViewModel.loadFullInfoData()
            }
        }

        // Any emission closes the page, whatever its value.
        mViewModel.cancelSeries.observe(viewLifecycleOwner) {
            mListener?.closeFullInfoPage()
        }
        // The progress dialog follows isShowProgressDialog on every update. When an error is
        // present, consumeStatus supplies it, and a null result shows nothing. The dialog type
        // from 1001 to 1004 picks the handler, and any other type shows nothing.
        mViewModel.errorStatus.observe(viewLifecycleOwner) { errorStatus ->
            if(errorStatus != null){
                if(errorStatus.isShowProgressDialog()) showProgressDialog()
                else dismissProgressDialog()

                if(errorStatus.isErrorPresent()){
                    errorStatus.consumeStatus()?.let {
                    when(it.DIALOG_TYPE){
                        1001 -> {
                            LRqErrorHandler().showErrorDialog(mActivity, it.e)
                        }
                        1002 -> {
                            LRqErrorHandler().showCustomFullInfoErrorDialog(mActivity, it.e)
                        }
                        1003 -> {
                            LRqErrorHandler().showCustomReminderErrorDialog(mActivity, it.e)
                        }
                        1004 -> {
                            LRqErrorHandler().checkBaseErrors(mActivity, it.e)
                        }
                    }
                    }
                }
            }
        }
    }
    /**
     * Three checks each end in a dialog with only an OK button: DVR subscription, channel
     * authorisation, and whether the channel can be recorded. After they pass, fragment result
     * listeners for the record and series keys are registered before the activity opens the DVR
     * settings. Setting a listener replaces any earlier one for the same key, including those from
     * startEditActionFragment.
     */
    private fun onRecord() {
        LCrashlyticsManager.logEvent(TAG, "onRecord")
        val dvrSubscribed = Utils.isDvrSubscribed()
        if (!dvrSubscribed) {
            LCrashlyticsManager.logEvent(TAG, "dvr subscription required dialog displayed")
            val title = mContext.getResources().getString(R.string.DVR_title)
            val msg = MessageStub.getMessage(mContext.getApplicationContext(), "dvr_subscription_required")
            val dialog = Dialog(
                title, msg,
                null, mContext.getResources().getString(R.string.ok),
                null, null, null, null
            )
            dialog.show(mActivity)
        } else {

            // These two channel checks run only for a non-null bean; with a null bean the DVR
            // settings still open.
            if((mInfoBean != null) && !Utils.isChannelAuthorised(mInfoBean!!.callsign))
            {
                LCrashlyticsManager.logEvent(TAG, "DVR recording unauthorized dialog displayed")
                val title = mContext.getResources().getString(R.string.DVR_title)
                val msg =  MessageStub.getMessage(mContext.getApplicationContext(), "dvr_channel_unauthorized")
                val dialog = Dialog(title, msg, null, mContext.getResources().getString(R.string.ok), null, null, null, null)
                dialog.show(mActivity)
                return
            }

            if((mInfoBean != null) && !Utils.isChannelRecordable(mInfoBean!!.callsign))
            {
                LCrashlyticsManager.logEvent(TAG, "dvr channel not recordable dialog displayed")
                val title = mContext.getResources().getString(R.string.DVR_title)
                // The callsign replaces the <network_name> placeholder in the stored message.
                val msg: String = MessageStub.getMessage(mContext.getApplicationContext(), "dvr_channel_not_recordable").replace("<network_name>", mInfoBean!!.callsign.toString())
                val dialog = Dialog(title, msg, null, mContext.getResources().getString(R.string.ok), null, null, null, null)
                dialog.show(mActivity)
                return
            }

            // The result bundle carries the request under record_series_entity. A missing entity
            // is skipped, but the record is still reported to analytics.
            setFragmentResultListener("request_record_entity") { requestKey, bundle ->
                val recordEntity = bundle.getParcelable<CreateRecordingRequestEntity>("record_series_entity")
                recordEntity?.let { mViewModel.createRecordingFullInfo(mActivity, it) }
                mViewModel.reportOnRecordOmnitureData()
            }

            setFragmentResultListener("request_series_entity") { requestKey, bundle ->
                val recordEntity = bundle.getParcelable<CreateSeriesRequestEntity>("record_series_entity")
                recordEntity?.let { mViewModel.createSeriesFullInfo(mActivity, it)}
                mViewModel.reportOnRecordOmnitureData()
            }
            val dataBundle = Bundle()
            // The DVR settings screen gets the current bean under the same fullinfoBean key the
            // arguments use.
            dataBundle.putParcelable("fullinfoBean", mInfoBean)

            //Open MrDVR
            (mContext as FullInfoActivity).onMrdvrSettingsCall(dataBundle)
        }
    }
    /**
     * Asks for confirmation before cancelling a scheduled recording. Only the confirm button has a
     * click listener.
     */
    private fun showCancelRecordDialog() {
        LCrashlyticsManager.logEvent(TAG, "showCancelRecordDialog")
        val listener = View.OnClickListener {
            LCrashlyticsManager.logEvent(TAG, "Cancel Record clicked on Confirm Dialog")
            cancelRecord()
        }
        val title = mContext.resources.getString(R.string.DVR_title)
        val msg = MessageStub.getMessage(mContext.applicationContext, "dvr_confirm_cancel_scheduled_recording_full_info")

        val dialog = Dialog(title, msg, mContext.resources.getString(R.string.dvr_delete_confirmation_no),
            mContext.resources.getString(R.string.dvr_delete_confirmation_yes), null, listener)
        dialog.show(mActivity)
    }
    /**
     * Nothing is sent when the bean has no asset id. Otherwise the id goes to cancelRecordings as
     * text and the cancellation is reported.
     */
    private fun cancelRecord() {
        LCrashlyticsManager.logEvent(TAG, "cancelRecord")

        if (mInfoBean!!.assetId != null) {
            LCrashlyticsManager.logEvent(TAG, "Cancel recording")
            mViewModel.cancelRecordings(mInfoBean!!.assetId.toString())
            mViewModel.reportCancelRecordOmnitureData()
        }
    }
    /**
     * Cancel Series cancels every episode for DVR_SCHEDULE and cancels by series id for LINEAR;
     * any other type only reports. Cancel Episode calls cancelEpisode(true) for DVR_SCHEDULE.
     * Otherwise a program airing now has its recording stopped, and any other program, or a null
     * bean, gets cancelEpisode(false).
     */
    @Keep
    private fun showCancelSeriesDialog() {
        LCrashlyticsManager.logEvent(TAG, "showCancelSeriesDialog")
        val msg = MessageStub.getMessage(mContext.applicationContext, "dvr_confirm_cancel_scheduled_recording_full_info")
        val mCancelSeriesDialog = Dialog(
            getString(R.string.DVR_title),
            msg,
            getString(R.string.dvr_cancel_confirmation_no),
            getString(R.string.dvr_cancel_series),
            getString(R.string.dvr_cancel_episode),
            null,
            {
                LCrashlyticsManager.logEvent(TAG, "Cancel Series clicked on DVR Confirm Dialog")
                if (moduleType!!.equals("DVR_SCHEDULE", true)) {
                    mViewModel.cancelAllEpisodesOfSeries()
                } else if (moduleType!!.equals("LINEAR", true)) {
                    mViewModel.onLinearCancelSeriesUsingSeriesId()
                }
                mViewModel.reportCancelSeriesOmnitureData()
            },
            {
                LCrashlyticsManager.logEvent(TAG, "Cancel Episode clicked on DVR Confirm Dialog")
                if (moduleType!!.equals("DVR_SCHEDULE", true)) {
                    mViewModel.cancelEpisode(true)
                } else {
                    mInfoBean?.let { bean ->
                        if (bean.isCurrentProgram) {
                            stopRecording()
                        } else {
                            mViewModel.cancelEpisode(false)
                        }
                    } ?: kotlin.run {
                        mViewModel.cancelEpisode(false)
                    }
                }
                mViewModel.reportCancelEpisodeOmnitureData()
            }
        )
        mCancelSeriesDialog.show(mActivity)
    }
    /**
     * Offers a single confirmation, which cancels the series by series id and reports it as the
     * cancellation of a series in progress.
     */
    @Keep
    private fun showInProgressCancelSeriesDialog() {
        LCrashlyticsManager.logEvent(TAG, "showInProgressCancelSeriesDialog")
        val msg = MessageStub.getMessage(mContext.applicationContext, "dvr_confirm_cancel_scheduled_recording_full_info")
        val cancelSeriesDialog = Dialog(
            getString(R.string.DVR_title),
            msg,
            getString(R.string.dvr_cancel_confirmation_no),
            getString(R.string.dvr_cancel_confirmation_yes),
            null,
            {
                LCrashlyticsManager.logEvent(TAG, "Cancel Series clicked on DVR Confirm Dialog")
                mViewModel.onLinearCancelSeriesUsingSeriesId()
                mViewModel.reportCancelInProgressSeriesOmnitureData()
            }
        )
        cancelSeriesDialog.show(mActivity)
    }
    /**
     * Nothing is shown when the title is null or blank. The reminder alert preference picks the
     * text for the placeholder: null gives the first option, 5, 15, 30 and 60 give options 0 to 3,
     * and any other value gives the second option. For example, 15 replaces every <...> in the
     * message with option 1.
     */
    @Keep
    private fun showPastProgramAlert() {
        LCrashlyticsManager.logEvent(TAG, "showPastProgramAlert")
        if (mInfoBean!!.title.isNullOrBlank().not()) {
            LCrashlyticsManager.logEvent(TAG, "method: showPastProgramAlert")
            val reminderMessage = MessageStub.getMessage(
                mContext.applicationContext,
                "upg_expired_reminder_button_tapped"
            )
            val messageArgument =
                mContext.resources.getStringArray(R.array.reminder_filter_options_fullinfo).toList()
            val displayList = messageArgument.toCollection(ArrayList())

            when (ReminderStub.getAlertPreferenceValue(mContext.applicationContext)) {
                null -> displayList[0]
                "5" -> messageArgument[0]
                "15" -> messageArgument[1]
                "30" -> messageArgument[2]
                "60" -> messageArgument[3]
                else -> displayList[1]
            }.run {
                Pattern.compile("<(.+?)>").matcher(reminderMessage).replaceAll(this)
            }.let { messageString ->
                Dialog(
                    mContext.resources.getString(R.string.tvtogo_popup_btn_color),
                    resources.getString(R.string.reminder_program_header),
                    messageString,
                    null,
                    resources.getString(R.string.ok),
                    null,
                    null,
                    null,
                    null
                ).show(mActivity)
            }
        }
    }
    /**
     * The reminder preference holds the user name followed by true when the user chose not to be
     * asked again, and the default is the user name followed by false. So for a user u1, the
     * stored value u1true skips the permission dialogs.
     */
    @Keep
    private fun createReminder(bean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "createReminder")
        val pref = mContext.getSharedPreferences("ReminderPermissionPref", Context.MODE_PRIVATE)
        val disallowSNotify = Utils.getUserName() + "false"
        val doNotShowAgain = Utils.getUserName() + "true"
        var pushPermission: String? = ""
        if (pref != null) {
            pushPermission = pref.getString("DialogDoNotShow", disallowSNotify)
        }
        val notificationPref = mContext.getSharedPreferences("notification_os_13_permission", Context.MODE_PRIVATE)
        val permissionDenyCount = notificationPref.getInt("permission_deny", 0)

        // Up to Android 12L there is no runtime notification permission. If notifications are off
        // and the user has not opted out, the app's dialog is shown and the reminder is set when
        // it is dismissed. In every other case the reminder is set at once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (NotificationManagerCompat.from(mContext).areNotificationsEnabled().not()) {
                if (doNotShowAgain.equals(pushPermission!!, ignoreCase = true).not()) {

                    val dialog = NotificationPermissionDialog.newInstance("commonDialog")
                    dialog.show(mActivity.supportFragmentManager, "Notification Access")

                    dialog.setOnDialogDismissListener {
                        if (mInfoBean != null)
                            mViewModel.setReminder(bean)
                    }
                } else {
                    mViewModel.setReminder(bean)
                }
            } else {
                mViewModel.setReminder(bean)
            }
        } else if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            mViewModel.setReminder(bean)
        } else {
            // After two or more recorded denials, and without an opt-out, the app's dialog
            // replaces the system prompt. The reminder is then set only when that dialog is
            // dismissed.
            if ((permissionDenyCount >= 2) && doNotShowAgain.equals(pushPermission!!, ignoreCase = true).not()) {
                showReminderDialog()
                return
            }

            // Otherwise the system prompt is launched and the reminder is set at once, without
            // waiting for the user's answer.
            Utils.showNotificationPermissionDialog(activity, requestPermissionLauncherFullInfo)
            mViewModel.setReminder(bean)

        }
    }
    /**
     * Sets the reminder for whatever bean is current when the dialog is dismissed, and does
     * nothing if that bean is null.
     */
    @Keep
    private fun showReminderDialog() {
        val dialog = NotificationPermissionDialog.newInstance("commonDialog")
        dialog.show(mActivity.supportFragmentManager, "Notification Access")

        dialog.setOnDialogDismissListener {
            if (mInfoBean != null)
                mViewModel.setReminder(mInfoBean!!)
        }
    }
    /**
     * Lets the user edit the whole series, which passes true, or one episode, which passes false.
     * Cancel does nothing.
     */
    @Keep
    private fun showEditSeriesDialog() {
        LCrashlyticsManager.logEvent(TAG, "showEditSeriesDialog")
        val msg = MessageStub.getMessage(mContext.applicationContext, "dvr_confirm_edit_scheduled_recording_full_info")
        val colorString = mContext.resources.getString(R.string.tvtogo_popup_btn_color)
        val mEditSeriesDialog = Dialog(
            colorString,
            getString(R.string.DVR_title),
            msg,
            getString(R.string.cancel),
            getString(R.string.dvr_edit_series),
            getString(R.string.dvr_edit_episode),
            null,
            {
                startEditActionFragment(true)
            },
            {
                startEditActionFragment(false)
            }
        )
        mEditSeriesDialog.show(mActivity)
    }
    /**
     * Registers handlers for both result keys, replacing any that onRecord set, then shows a
     * non-cancellable DvrEditActionFragment with the bean and the edit series flag. Under this key
     * the record result must be a CreateRecordingRequestEntityWrapper and must be non-null.
     */
    @Keep
    private fun startEditActionFragment(selectedEditSeries: Boolean) {
        LCrashlyticsManager.logEvent(TAG, "startEditActionFragment")

        setFragmentResultListener("request_record_entity") { _, bundle ->
            val result = bundle.getParcelable<CreateRecordingRequestEntityWrapper>("record_series_entity")
            mViewModel.editRecordingFullInfo(
                mInfoBean!!.assetId,
                result!!.createRecordingRequestEntity
            )
            mViewModel.reportEditActionOmnitureData(result.isOmnitureTagIsSeries)
        }
        setFragmentResultListener("request_series_entity") { _, bundle ->
            val result = bundle.getParcelable<CreateSeriesRequestEntity>("record_series_entity")
            // A missing series entity skips the edit, but the edit is still reported.
            if (result != null) {
                mViewModel.editSeriesFullInfo(mInfoBean!!.seriesId, result)
            }
            mViewModel.reportEditSeriesOmnitureData()
        }

        val editSeriesDlgFrag = DvrEditActionFragment()
        editSeriesDlgFrag.setCancelable(false)
        editSeriesDlgFrag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle)
        val args = Bundle()
        args.putParcelable("fullinfoBean", mInfoBean)
        args.putBoolean("edit series", selectedEditSeries)
        editSeriesDlgFrag.setArguments(args)
        editSeriesDlgFrag.show(mActivity.supportFragmentManager, BaseDialogFragment.TAG)
    }
    /**
     * Locked only when parental control state exists and reports the callsign, MPAA rating or TV
     * rating as locked. A null state means the Enter PIN button is never shown.
     */
    @Keep
    private fun shouldEnterPinBeDisplayed(bean: LinearMoreInfoBean): Boolean {
        LCrashlyticsManager.logEvent(TAG, "shouldEnterPinBeDisplayed")
        val movieRating = bean.movieInfo?.mpaaRating
        val tvRating = bean.tvRating
        val state = ParentalControlPresenter.STATE
        return if (state != null) {
            state.isLocked(bean.callsign, movieRating, tvRating)
        } else
            false
    }
    /**
     * Stops the recording by asset id and reports it. Nothing happens when the asset id is null.
     */
    @Keep
    private fun stopRecording() {
        LCrashlyticsManager.logEvent(TAG, "stopRecording")
        if (mInfoBean!!.assetId != null) {
            mViewModel.stopRecordingFullInfo(mInfoBean!!.assetId)
            mViewModel.reportStopRecordingOmnitureData()
        }
    }
    /**
     * One pass collects, for removal, every repeat of an id already seen, every past showing that
     * is not VOD, and the showing with the current program's start time and callsign. For example,
     * with ids 5, 7, 5, the second 5 is collected. removeAll then removes the collected items, and
     * the result is cut to FULL_INFO_DISPLAY_RAIL_ITEM entries.
     */
    @Keep
    private fun removePastOtherShowings(data: MutableList<OtherShowingResponseEntity>?, laboxMoreInfoBean: LinearMoreInfoBean?): List<OtherShowingResponseEntity> {
        LCrashlyticsManager.logEvent(TAG, "removePastOtherShowings")
        if (data != null && data.isNotEmpty()) {
            val entitiesToBeRemoved = ArrayList<OtherShowingResponseEntity>()
            val seenIds = ArrayList<Int>()
            for (showing in data) {
                // A null id skips the duplicate check, so showings without an id are never removed
                // as duplicates.
                val tempId = showing.id
                if (tempId != null) {
                    if (seenIds.contains(tempId).not()) {
                        seenIds.add(tempId)
                    }
                    else if (seenIds.size > 0) {
                        if (seenIds.contains(tempId) && seenIds.contains(tempId)) {
                            entitiesToBeRemoved.add(showing)
                        }
                    }
                }
                if (showing.isPastProgram && "VOD".equals(
                        showing.type,
                        ignoreCase = true
                    ).not()
                ) {
                    entitiesToBeRemoved.add(showing)
                }
                // Showings on the current program's callsign take the first channel position of
                // the bean, when it has one, before they are drawn.
                if (laboxMoreInfoBean != null && laboxMoreInfoBean.callsign == showing.callsign){
                    val channelPosition = laboxMoreInfoBean.channelPositions
                    if (channelPosition.isNotEmpty()) {
                        showing.channelPosition = laboxMoreInfoBean.channelPositions[0]
                    }
                }

                //If a program belong the the callsign of the current program and overlapping the startime of the current program so remove that
                if (laboxMoreInfoBean != null && showing.startTime == laboxMoreInfoBean.startTime) {
                    if (laboxMoreInfoBean.callsign == showing.callsign) {
                        entitiesToBeRemoved.add(showing)
                    }
                }

            }

            data.removeAll(entitiesToBeRemoved)
            seenIds.clear()
        }

        // A null list returns an empty list. The limit keeps list order, so the first remaining
        // showings are the ones drawn.
        return FluentIterable.from(data ?: emptyList()).limit(LaBoxConstants.FULL_INFO_DISPLAY_RAIL_ITEM).toList()
    }
    /**
     * A null type does nothing. LINEAR or VOD items that have embedded full info get the MPAA
     * rating copied into new movie info and then open through setOrientationForBlocked with the
     * rail name MLT. Without full info they do nothing. FOLDER items reset the back stack count
     * and open the search landing page.
     */
    @Keep
    fun onMoreLikeThisClicked(programEntity: ProgramEntity, isNonResumable: Boolean) {
        LCrashlyticsManager.logAction(TAG, "More like this clicked")
        if (programEntity.type == null) return
        Utils.backMosaicEnabled = false
        if ((programEntity.type.equals("LINEAR", ignoreCase = true)
                    || programEntity.type.equals("VOD", ignoreCase = true))
        ) {

            if (programEntity.fullInfo != null) {
                val mpaaRating = programEntity.mpaaRating
                val tvRating = programEntity.tvRating
                val movie = GuideProgramMovieInfoBean()
                movie.mpaaRating = mpaaRating
                programEntity.fullInfo.setMovieInfo(movie)
                val callSign = programEntity.callSign
                setOrientationForBlocked(callSign, mpaaRating, tvRating, programEntity.fullInfo, "MLT", isNonResumable, null)
                return
            }

        } else if (programEntity.type != null && programEntity.type.equals("FOLDER", ignoreCase = true)) {
            Utils.backStackCount = 0
            Utils.loadMoreLikeThisSearchLandingPage(mContext, programEntity)
        }
    }
    /**
     * Builds a new bean from the episode, copying the title id only for VOD and the module type
     * from the episode type. It then checks locks with the episode's callsign and ratings and
     * opens the bean with the rail name ME.
     */
    @Keep
    fun onMoreEpisodesClicked(
        moreEpisode: MoreEpisodesResponseEntity,
        isNonResumable: Boolean
    ) {
        LCrashlyticsManager.logAction(TAG, "More episode clicked")
        if (Utils.backMosaicEnabled) {
            Utils.backMosaicEnabled = false
        }
        val bean = LinearMoreInfoBean()
        if (moreEpisode.callSign != null) {
            bean.callsign = moreEpisode.callSign
        }
        if ("VOD".equals(moreEpisode.type, ignoreCase = true)) {
            bean.titleId = moreEpisode.titleId
        }
        bean.id = moreEpisode.id
        bean.programId = moreEpisode.programId
        bean.duration = moreEpisode.duration
        if (null != moreEpisode.tvRating) {
            bean.tvRating = moreEpisode.tvRating
        }
        bean.startTime = moreEpisode.startTime
        if (moreEpisode.title != null) {
            bean.title = moreEpisode.title
        }
        if (moreEpisode.episodeInfo != null) {
            bean.episodeInfo = moreEpisode.episodeInfo
        }
        bean.moduleType = moreEpisode.type
        val mpaaRating = moreEpisode.mpaaRating
        val tvRating = moreEpisode.tvRating
        setOrientationForBlocked(
            moreEpisode.callsign,
            mpaaRating,
            tvRating,
            bean, "ME",
            isNonResumable, null
        )

    }
    /**
     * A null entity does nothing. A blank TV rating becomes null, so an empty value is not passed
     * to the lock test. The entity goes along so that setOrientationForBlocked and onAuthSuccess
     * can choose LINEAR or VOD from its type.
     */
    @Keep
    internal fun onOtherShowingsClicked(entity: OtherShowingResponseEntity?, fullInfoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logAction(TAG, "onOtherShowingsClicked")
        if (entity == null) return
        val movie: GuideProgramMovieInfoBean? = entity.movieInfo
        val originalMpaaRatings = movie?.mpaaRating
        var originalTvRatings: String? = entity.tvRating
        originalTvRatings = if (originalTvRatings == null || originalTvRatings.isBlank()) null else entity.tvRating
        setOrientationForBlocked(
            entity.callsign,
            originalMpaaRatings,
            originalTvRatings,
            castOtherShowingsToLinear(entity), "", false, entity
        )
    }
    /**
     * Packs the bean, module type, playable flag, rail name and any other-showing entity for
     * onAuthSuccess. A locked item forces portrait on tablets, except for other showings, sets the
     * portrait flag and shows the PIN dialog with this fragment as listener. An unlocked item
     * reloads straight away.
     */
    @Keep
    fun setOrientationForBlocked(
        callSign: String?,
        program_mpaaRating: String?,
        program_tvRating: String?,
        infoBean: LinearMoreInfoBean,
        railsItemName: String,
        isNonResumable: Boolean,
        entity: OtherShowingResponseEntity?
    ) {
        val mBundle = Bundle()
        mBundle.putString(
            "moduleType",
            infoBean.moduleType
        )
        mBundle.putParcelable("fullinfoBean", infoBean)
        mBundle.putBoolean(PLAYABLE, true)
        mBundle.putString("railItemName", railsItemName)

        if (entity != null) {
            mBundle.putBoolean("isOtherShowing", true)
        } else {
            mBundle.putBoolean("isOtherShowing", false)
        }
        // A null entity is stored as well, so onAuthSuccess sees isOtherShowing set to false and
        // reads no entity.
        mBundle.putSerializable("OtherShowingsEntity", entity)
        if (isProgramBlocked(callSign, program_mpaaRating, program_tvRating)) {
            if (activity != null) {
                if (Utils.isTablet(mContext) && entity == null) {
                    activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                }

            }
            Utils.isPortraitOrientation = true
            val intent = Intent()
            // The PIN flow always asks for the reload not to add a back stack entry.
            mBundle.putBoolean("addToBackStack", false)
            intent.putExtras(mBundle)
            PinPopupFragment.showPinDialog(
                this,
                mActivity.supportFragmentManager,
                PinPopupFragment.Modes.AUTHENTICATE,
                intent,
                mActivity
            )
            return
        }

        // An unlocked other showing reloads as LINEAR for EPG or as VOD for VOD, and any other
        // type does nothing. Every other item reloads with its own module type.
        if (entity != null) {
            when {
                "EPG".equals(entity.type, ignoreCase = true) -> {
                    infoBean.moduleType = "LINEAR"
                    reloadFullInfoModel(infoBean, OTHER_SHOWINGS, "LINEAR")
                }
                "VOD".equals(entity.type, ignoreCase = true) -> {
                    infoBean.moduleType = "VOD"
                    reloadFullInfoModel(infoBean, OTHER_SHOWINGS, "VOD")
                }
            }
        } else {
            reloadFullInfoModel(infoBean, railsItemName, infoBean.moduleType)
        }
    }
    /**
     * Ignored when the fragment is not active. It adopts the bean, resets the activity's info with
     * the stored module type, reloads the view model, and then asks for user settings.
     */
    @Keep
    private fun reloadInfoView(infoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "reloadInfoView")
        if (!fragmentActive()) {
            return
        }
        mInfoBean = infoBean
        (mContext as FullInfoActivity).resetMoreInfo(infoBean, moduleType!!)
        mViewModel.reload(infoBean)
        refreshInfoView()
    }
    /**
     * Unlike reloadInfoView, this leaves the activity and the view model reload alone. It only
     * updates the restart flag and refreshes user settings.
     */
    @Keep
    private fun reloadInfoFavView(infoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "reloadInfoFavViewd")
        if (!fragmentActive()) {
            return
        }
        mInfoBean = infoBean
        updateRestartStatus()
        refreshInfoView()
    }
    /**
     * Can clear the flag as well as set it, so a favorites reload of a non-restart item returns
     * the page to the linear list.
     */
    @Keep
    private fun updateRestartStatus() {
        LCrashlyticsManager.logEvent(TAG, "updateRestartStatus")
        val isRestartSection =
            mInfoBean != null && mInfoBean!!.isRestartSection && !mInfoBean!!.isCurrentProgram && !mInfoBean!!.isRecording
        isRestart = isRestartSection
    }
    /**
     * Resets the activity's player in a fixed order: controls, stream, reminder payload, stopped
     * flag, start-over flag. It then passes the new bean and module type, resets and reloads the
     * view model, and reports the reload with a price of 0 when the bean has no price or a blank
     * one.
     */
    @Keep
    private fun reloadFullInfoModel(
        infoBean: LinearMoreInfoBean,
        railItemName: String,
        moduleType: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "reloadFullInfoModel")
        (mContext as FullInfoActivity).clearPlayerControls()
        (mContext as FullInfoActivity).clearVideoStream()
        (mContext as FullInfoActivity).clearReminderPayLoad()
        (mContext as FullInfoActivity).clearLinearStreamStoppedFlag()
        (mContext as FullInfoActivity).clearStartOverFlag()
        (mContext as FullInfoActivity).resetMoreInfo(infoBean, moduleType)
        mViewModel.resetData(infoBean)
        mViewModel.loadFullInfoData()
        LCrashlyticsManager.logEvent(TAG, "loading inner fragment")
        Utils.fullInfoToSearchStackEnable = true

        var price = infoBean.price
        if (price == null || price.isBlank()) {
            price = "0"
        }
        infoBean.startOverable

        mViewModel.reportReloadFullInfoModelOmnitureData(
            moduleType,
            railItemName,
            price
        )

    }
    /**
     * Same test as shouldEnterPinBeDisplayed, but it takes the callsign and the two ratings
     * directly for items that are not yet beans.
     */
    @Keep
    private fun isProgramBlocked(
        callSign: String?,
        program_mpaaRating: String?,
        program_tvRating: String?
    ): Boolean {
        LCrashlyticsManager.logEvent(TAG, "isProgramBlocked")
        // With no parental control state, nothing is treated as locked.
        return if (ParentalControlPresenter.STATE != null) {
            ParentalControlPresenter.STATE!!.isLocked(callSign, program_mpaaRating, program_tvRating)
        } else false

    }
    /**
     * Copies the non-null fields into a new bean, and the channel position only when it is
     * non-zero; the start time is always copied. The module type is left unset here, because the
     * callers set it from the entity type.
     */
    @Keep
    internal fun castOtherShowingsToLinear(entity: OtherShowingResponseEntity): LinearMoreInfoBean {
        LCrashlyticsManager.logEvent(TAG, "method: castOtherShowingsToLinear")
        val bean = LinearMoreInfoBean()
        if (entity.callsign != null) {
            bean.callsign = entity.callsign
        }
        if (entity.channelPosition != 0) {
            val channels = ArrayList<Int>()
            channels.add(entity.channelPosition)
            bean.channelPositions = channels
        }
        if (entity.id != null) {
            bean.id = entity.id
        }
        if (entity.programId != null) {
            bean.programId = entity.programId
        }
        if (entity.titleId != null) {
            bean.titleId = entity.titleId
        }
        if (entity.title != null) {
            bean.title = entity.title
        }
        if (entity.duration != null) {
            bean.duration = entity.duration
        }
        if (entity.movieInfo != null) {
            bean.setMovieInfo(entity.movieInfo)
        }
        if (entity.tvRating != null) {
            bean.tvRating = entity.tvRating
        }
        if (entity.qualifiers != null) {
            bean.qualifiers = entity.qualifiers
        }
        if (entity.duration != null && entity.duration != 0) {
            bean.duration = entity.duration
        }
        bean.startTime = entity.startTime
        return bean
    }
    /**
     * A refresh here only asks the view model for user settings; the page updates from whatever
     * LiveData that changes.
     */
    @Keep
    fun refreshInfoView() {
        LCrashlyticsManager.logEvent(TAG, "refreshInfoView")
        mViewModel.getUserSettings()

    }
    /**
     * ParentalControlPresenter.STATE must be set before this is called, because it is unwrapped
     * with !!.
     */
    @Keep
    fun refreshFullInfoFromPinUnlock() {
        LCrashlyticsManager.logEvent(TAG, "refreshFullInfoFromPinUnlock")
        mViewModel.updateParentalLock(ParentalControlPresenter.STATE!!.isLocked)

    }
    /**
     * Deletion goes through cancelRecordings with the asset id, like cancelRecord, but it uses the
     * delete confirmation text and reports a delete. A null asset id sends nothing.
     */
    @Keep
    fun onDelete() {
        LCrashlyticsManager.logEvent(TAG, "onDelete")
        val clickListener = View.OnClickListener { _ ->

            LCrashlyticsManager.logEvent(TAG, "Delete Record clicked on DVR Confirm Dialog")
            if (mInfoBean!!.assetId != null) {
                mViewModel.cancelRecordings(mInfoBean!!.assetId.toString())
                mViewModel.reportOnDeleteOmnitureData()
            }
        }

        val desc =
            MessageStub.getMessage(mContext.applicationContext, "dvr_confirm_delete_recording_full_info")
        val title = mContext.resources.getString(R.string.DVR_title)
        val cancel = mContext.resources.getString(R.string.dvr_delete_confirmation_no)
        val positiveButton = mContext.resources.getString(R.string.dvr_delete_confirmation_yes)
        val dialog = com.dalrera.labox.common.Dialog(title, desc, cancel, positiveButton, null, clickListener)
        dialog.show(mActivity)
    }
    /**
     * Handles RELOAD_PLAYER and is ignored when the fragment is not active. Out of home, VOD
     * content, or DVR_RECORD content that is recording, uses the default stream and gets a DVR PIP
     * action. The bean carries the stream and network modes to showPlayerContent. The stream mode
     * is then reset, so a CLEAR_STREAM applies only once.
     */
    @Keep
    fun setLinearMoreInfoData(moreInfoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG,"setLinearMoreInfoData")
        if (!fragmentActive()) return
        Log.d(TAG, "$TAG setLinearMoreInfoData")
        this.mInfoBean = moreInfoBean
        // Outside the home network, VOD and recorded DVR content fall back to the default stream
        if ((moduleType!!.equals("VOD", true) && !Utils.isUserInHome()) || (moduleType!!.equals("DVR_RECORD", true) && moreInfoBean.isRecording && !Utils.isUserInHome())) {
            nwStreamMode = StreamMode.DEFAULT_STREAM
            (mContext as FullInfoActivity).addDVRPIPAction()

        }
        moreInfoBean.mode = nwStreamMode
        nwStreamMode = StreamMode.DEFAULT_STREAM
        moreInfoBean.nwMode = nwMode
        (mActivity as FullInfoActivity).showPlayerContent(moreInfoBean)

        mInfoBean?.let {
            if (it.isRestartSection && !it.isCurrentProgram && !it.isRecording) {
                isRestart = true
            }
        }

        // Adopts the module type of the loaded bean, which can switch the list that
        // InflateProgramInfoUI draws.
        moduleType = moreInfoBean.getModuleType()
        (mContext as FullInfoActivity).resetMoreInfo(moreInfoBean,moduleType!!)
        refreshInfoView()
    }
    /**
     * Updates the linear info and always passes false for the second argument.
     */
    @Keep
    fun reDownloadQuickGuideFullInfo(infoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG,"reDownloadQuickGuideFullInfo")
        Log.d(TAG, "$TAG reDownloadQuickGuideFullInfo")
        if (getMViewModel() != null) getMViewModel().updateLinearMoreInfoData(
            infoBean,
            false
        )
    }
    /**
     * The second argument is true unless the activity is in PIP mode.
     */
    @Keep
    fun reDownloadFullInfo(infoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG,"reDownloadFullInfo")
        Log.d(TAG, "$TAG reDownloadFullInfo")
        val isDownloadLinear = !(mActivity as FullInfoActivity).isInPIPMode()
        if (getMViewModel() != null) getMViewModel().updateLinearMoreInfoData(
            infoBean,
            isDownloadLinear
        )
    }

    
    /**
     * Observes linearMoreInfo, starting from an empty bean, and copies each value into mInfoBean,
     * so the button lambdas act on the bean last drawn. It chooses the linear, start-over, VOD or
     * DVR list from moduleType and isRestart. A null module type, or one none of the branches
     * match, draws nothing.
     */
    @Keep
    @Composable
    fun InflateProgramInfoUI() {
            LCrashlyticsManager.logEvent(TAG,"InflateProgramInfoUI")
            Log.d(TAG, "$TAG InflateProgramUI")
            if (moduleType == null) return
            val isParentalRefresh: String? =
                getMViewModel().updateParentalLockStatus.value
            val refresh: String? =
                getMViewModel().updateAppStateStatus.value
            val infoBean: State<LinearMoreInfoBean?> =
                getMViewModel().linearMoreInfo.observeAsState(LinearMoreInfoBean())
            mInfoBean = infoBean.value
            mInfoBean?.let {
                // Every row drawn below uses the fragment's white ripple configuration.
                CompositionLocalProvider(
                    LocalRippleConfiguration provides DalreraRippleConfiguration,
                ) {

                    if (moduleType == "LINEAR" && !isRestart) {
                        InflateLinearProgramInfoList(infoBean.value)
                    } else if (moduleType == "LINEAR" && isRestart) {
                        InflateStartOverProgramInfoList(infoBean.value)
                    } else if (moduleType == "VOD") {
                        InflateVODProgramInfoList(infoBean.value)
                    } else if (moduleType == "DVR_RECORD" || moduleType == "DVR_SCHEDULE") {
                        InflateDVRProgramInfoList(infoBean.value)
                    }
                }
            }
        }
    /**
     * Eight rows in a fixed order. Each row is built by a linearProgramInfoItem function and
     * receives this fragment and the same bean.
     */
    @Keep
    @Composable
    fun InflateLinearProgramInfoList(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG,"InflateLinearProgramInfoList")
        Log.d(TAG, "$TAG InflateLinearProgramInfoList")
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(colorResource(id = R.color.colormainwhite)),
            content = {
                item {
                    linearProgramInfoItem1(this@FullInfoFragment, infoBean)
                }
                item {
                    linearProgramInfoItem2(this@FullInfoFragment, infoBean)
                }
                item {
                    linearProgramInfoItem3(this@FullInfoFragment, infoBean)
                }
                item {
                    linearProgramInfoItem4(this@FullInfoFragment, infoBean)
                }
                item {
                    linearProgramInfoItem5(this@FullInfoFragment, infoBean)
                }
                item {
                    linearProgramInfoItem6(this@FullInfoFragment, infoBean)
                }
                item {
                    linearProgramInfoItem7(this@FullInfoFragment, infoBean)
                }
                item {
                    linearProgramInfoItem8(this@FullInfoFragment, infoBean)
                }
            }
        )
    }
    // Inflate Start-over composableview
    @Composable
    fun InflateStartOverProgramInfoList(infoBean: LinearMoreInfoBean?) {
        val colorResource = colorResource(id = R.color.colormainwhite)
        LCrashlyticsManager.logEvent(TAG, "InflateStartOverProgramInfoList")
        LazyColumn(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(colorResource)) {
            item { startOverInfoItem1(infoBean) }
            item { startOverInfoItem2(infoBean) }
            item { startOverInfoItem3(infoBean) }
            item { startOverInfoItem4(infoBean) }
            item { startOverInfoItem5(infoBean) }
            item { startOverInfoItem6(infoBean) }
            item { startOverInfoItem7(infoBean) }
            item { startOverInfoItem8(infoBean) }
        }
    }
    // Inflate VOD composableview
    @Composable
    fun InflateVODProgramInfoList(infoBean: LinearMoreInfoBean?) {
        val colorResource = colorResource(id = R.color.colormainwhite)
        LCrashlyticsManager.logEvent(TAG, "InflateVODProgramInfoList")
        LazyColumn(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(colorResource)) {
            item { vodInfoItem1(infoBean) }
            item { vodInfoItem2(infoBean) }
            item { vodInfoItem3(infoBean) }
            item { vodInfoItem4(infoBean) }
            item { vodInfoItem5(infoBean) }
            item { vodInfoItem6(infoBean) }
            item { vodInfoItem7(infoBean) }
        }
    }
    // Inflate DVR composableview
    @Composable
    fun InflateDVRProgramInfoList(infoBean: LinearMoreInfoBean?) {
        val colorResource = colorResource(id = R.color.colormainwhite)
        LCrashlyticsManager.logEvent(TAG, "InflateDVRProgramInfoList")
        val responseObserver = mViewModel.deleteRecording.observeAsState(DeleteRecordingResponseEntity())

        // Close the screen once the recording was deleted successfully
        val observableValue = responseObserver.value
        if (observableValue != null) {
            if (observableValue.resultStatus?.code == 200 ) {
                mActivity.finish()
            } }
        LazyColumn(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(colorResource)) {
            item { dvrInfoItem1(infoBean) }
            item { dvrInfoItem2(infoBean) }
            item { dvrInfoItem3(infoBean) }
            item { dvrInfoItem4(infoBean) }
            item { dvrInfoItem5(infoBean) }
            item { dvrInfoItem6(infoBean) }
        }
    }
    //Initializing the PopulateInfoTitleUI
    @Composable
    fun PopulateInfoTitleUI(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoTitleUI")

        LoadFullInfoTitleView(
            bean = infoBean, mViewModel.updatePlayerHeightOnFullInfo.value.toInt())
    }
    //Initializing the PopulateInfoCartridgeUI
    @Composable
    fun PopulateInfoCartridgeUI(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoCartridgeUI")
        LoadInfoCartridgeUI(bean = infoBean)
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
        var mpaaRating: String? = null
        // check null pointer
        if (infoBean.movieInfo != null)
            mpaaRating = infoBean.movieInfo.mpaaRating
        val tvRating = infoBean.tvRating
        val longDescription = infoBean.longDescription
        var callSign = infoBean.callsign

        // lock related check when the page load
        if (ParentalControlPresenter.STATE?.isLocked(callSign, mpaaRating, tvRating) == true) return

        // check for tablets and longdescription length is greater than 200
        if (Utils.isTablet(mContext) && longDescription != null && longDescription.length > MINIMUM_SYNOPSIS_LENGTH){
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

        infoBean?.let { bean->
            val moreEpisodesList = mViewModel.getMoreEpisodes().observeAsState(emptyList())
            val moreEpisodes = moreEpisodesList.value?.toList() ?: emptyList()
            when {
                LibraryStub.getMoreEpisodesResponseCode() == 200 -> {

                    if (moreEpisodes.isNotEmpty()) {
                        // Only MoreEpisodesResponseEntity elements reach the rail, while the
                        // view-all action gets the full observed list.
                        LoadMoreEpisodeRail(moreEpisodes.filterIsInstance<MoreEpisodesResponseEntity>(), bean, mContext ,{
                            (mContext as FullInfoActivity).onMoreEpisodesViewAllClicked(bean.title, moreEpisodes, mContext.resources.getString(R.string.full_info_more_episodes_heading),moreEpisodes, bean)
                        }, mViewModel)
                    } else {
                        moreEpisodes?.let { it ->
                            ApiFailureNoData_16_9_UI(null, stringResource(id = R.string.full_info_more_episodes_heading))
                        }
                    }
                }
                LibraryStub.getMoreEpisodesResponseCode() == 0 -> {
                    ApiFailureNoData_16_9_UI(null, stringResource(id = R.string.full_info_more_episodes_heading))
                }

                LibraryStub.getMoreEpisodesResponseCode() != 0 -> {
                    ApiFailureNoData_16_9_UI({
                        LCrashlyticsManager.logEvent(TAG, "method: refreshMoreEpisodesInfo")
                        StringBuilder().append(TAG).append(" refreshMoreEpisodesInfo")
                        mViewModel?.let {  viewModel ->
                            if (bean.isSeries && bean.showcardId != 0)
                                viewModel.refreshMoreEpisodes(bean.showcardId)
                        }
                    }, stringResource(id = R.string.full_info_more_episodes_heading) )
                }
            }

        }
    }
    /**
     * The bean must be non-null. Stop takes priority over Delete, and when neither is enabled
     * nothing is drawn.
     */
    @Keep
    @Composable
    fun EnableStopAndDeleteButton(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "EnableStopAndDeleteButton")
        StringBuilder().append(TAG).append(" enableStopAndDeleteButton")
        // stop recording button
        if (infoBean!!.isStopButtonEnable) {// stop the Recording UI
           PopulateStopRecordButton(stopRecordListener)
        } else if (infoBean.isDeleteButtonEnable) {  // delete button
           PopulateDeleteButton(deleteListener)
        } // no need to make logic for else
    }
    /**
     * A priced item shows a preorder message whose key depends on the account type, with a default
     * key for any other type. An item with no price shows its remaining view time when there is
     * one. A null bean shows nothing.
     */
    @Keep
    @Composable
    fun PopulateInfoMessageOrderUI(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoMessageOrderUI")
        StringBuilder().append(TAG).append(" PopulateInfoMessageOrderUI")

        // message order
        infoBean?.let { data->
            if (data.price != null) {
                var preorderProductId = ""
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
    /**
     * Response 200 feeds the payload's programs, without VOD items when VOD is disabled, to the
     * rail, or shows the no-data view if none remain. Response 0 with program id 0 shows no-data.
     * Any other non-zero code shows a retry by program id. Response 0 with a non-zero program id
     * draws nothing.
     */
    @Keep
    @Composable
    fun PopulateInfoMoreLikeThisUI(bean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoMoreLikeThisUI")
        if (bean == null) return

        val response = mViewModel.moreLikeThis.observeAsState(initial = MoreLikeThisResponseEntity()).value
        if (response == null) return

        if (LibraryStub.getMoreLikeThisResponseCode() == 200) {
            var filteredPrograms: MutableList<ProgramEntity>? = null

            if (response.payload != null && response.payload?.programs != null) {
                // This is the payload's own list and not a copy, so the removals below change the
                // value the LiveData holds.
                filteredPrograms = response.payload?.programs

                // Remove VOD programs from the list when VOD is not enabled
                if (!Utils.isVodEnabled()) {
                    // VOD programs are removed by type, in any case, through the iterator, which
                    // allows removal during the walk.
                    val iterator = filteredPrograms!!.iterator()
                    while (iterator.hasNext()) {
                        if ("VOD".equals(iterator.next().type, true)) {
                            iterator.remove()
                        }
                    }
                }
            }

            if (filteredPrograms != null && !filteredPrograms.isEmpty()) {
                LoadMoreLikeThisRail(filteredPrograms, mContext, {
                    (mContext as FullInfoActivity).onMoreLikeThisViewAllClicked(
                        bean.title, filteredPrograms,
                        mContext.getResources().getString(R.string.full_info_more_like_this_Mosaic_heading), filteredPrograms
                    )
                }, mViewModel)
            } else {
                ApiFailureNoData_16_9_UI(
                    null,
                    stringResource(id = R.string.full_info_more_like_this_heading)
                )
            }
        } else if (LibraryStub.getMoreLikeThisResponseCode() == 0 && response.programID == 0) {
            ApiFailureNoData_16_9_UI(
                null,
                stringResource(id = R.string.full_info_more_like_this_heading)
            )
        } else if (LibraryStub.getMoreLikeThisResponseCode() != 0) {
            ApiFailureNoData_16_9_UI({
                mViewModel.refreshMoreLikeThis(
                    bean.programId
                )
            },
                stringResource(id = R.string.full_info_more_like_this_heading)
            )
        }
    }
    /**
     * A denial is passed to Utils.updateNotificationPreference; a grant needs no further action.
     */
    @Keep
    private fun registerPermissionDialogCallback() {
        // Register the permissions callback, which handles the user's response to the
        // system permissions dialog. Save the return value, an instance of
        // ActivityResultLauncher, as an instance variable.
        requestPermissionLauncherFullInfo = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Permission Granted
            } else {
                Utils.updateNotificationPreference(activity)
            }
        }
    }
    /** White ripples, with the alphas of a light theme's high-contrast (white) content. */
    @Keep
    private val DalreraRippleConfiguration = RippleConfiguration(
        color = Color.White,
        rippleAlpha = RippleAlpha(draggedAlpha = 0.16f, focusedAlpha = 0.24f, hoveredAlpha = 0.08f, pressedAlpha = 0.24f)
    )

    /*
     * The rows of the start-over, on-demand and recording lists, in the order of
     * InfoTypeLinearRestart, InfoTypeVOD and InfoTypeDVR. A null bean draws nothing.
     */
    @Keep @Composable
    private fun LazyItemScope.startOverInfoItem1(infoBean: LinearMoreInfoBean?) { if (infoBean != null) StartOverProgramTitleItem(this@FullInfoFragment, infoBean).invoke(this) }
    @Keep @Composable
    private fun LazyItemScope.startOverInfoItem2(infoBean: LinearMoreInfoBean?) { if (infoBean != null) StartOverProgramCartridgeItem(this@FullInfoFragment, infoBean).invoke(this) }
    @Keep @Composable
    private fun LazyItemScope.startOverInfoItem3(infoBean: LinearMoreInfoBean?) { if (infoBean != null) StartOverProgramActionButtonItem(this@FullInfoFragment, infoBean).invoke(this) }
    @Keep @Composable
    private fun LazyItemScope.startOverInfoItem4(infoBean: LinearMoreInfoBean?) { if (infoBean != null) StartOverProgramSynopsisItem(this@FullInfoFragment, infoBean).invoke(this) }
    @Keep @Composable
    private fun LazyItemScope.startOverInfoItem5(infoBean: LinearMoreInfoBean?) { if (infoBean != null) StartOverProgramOthersShowingItem(this@FullInfoFragment, infoBean).invoke(this) }
    @Keep @Composable
    private fun LazyItemScope.startOverInfoItem6(infoBean: LinearMoreInfoBean?) { if (infoBean != null) StartOverProgramMoreEpisodesItem(this@FullInfoFragment, infoBean).invoke(this) }
    @Keep @Composable
    private fun LazyItemScope.startOverInfoItem7(infoBean: LinearMoreInfoBean?) { if (infoBean != null) StartOverProgramMoreLikeThisItem(this@FullInfoFragment, infoBean)(this) }
    @Keep @Composable
    private fun LazyItemScope.startOverInfoItem8(infoBean: LinearMoreInfoBean?) { if (infoBean != null) StartOverProgramCastingItem(this@FullInfoFragment, infoBean)(this) }

    @Keep @Composable
    private fun LazyItemScope.vodInfoItem1(infoBean: LinearMoreInfoBean?) { if (infoBean != null) VodProgramTitleItem(this@FullInfoFragment, infoBean)(this) }
    @Keep @Composable
    private fun LazyItemScope.vodInfoItem2(infoBean: LinearMoreInfoBean?) { if (infoBean != null) VodProgramCartridgeItem(this@FullInfoFragment, infoBean)(this) }
    @Keep @Composable
    private fun LazyItemScope.vodInfoItem3(infoBean: LinearMoreInfoBean?) { if (infoBean != null) VodProgramActionButtonItem(this@FullInfoFragment, infoBean)(this) }
    @Keep @Composable
    private fun LazyItemScope.vodInfoItem4(infoBean: LinearMoreInfoBean?) { if (infoBean != null) VodProgramMessageOrderItem(this@FullInfoFragment, infoBean)(this) }
    @Keep @Composable
    private fun LazyItemScope.vodInfoItem5(infoBean: LinearMoreInfoBean?) { if (infoBean != null) VodProgramSynopsisItem(this@FullInfoFragment, infoBean)(this) }
    @Keep @Composable
    private fun LazyItemScope.vodInfoItem6(infoBean: LinearMoreInfoBean?) { if (infoBean != null) VodProgramMoreLikeThisItem(this@FullInfoFragment, infoBean)(this) }
    @Keep @Composable
    private fun LazyItemScope.vodInfoItem7(infoBean: LinearMoreInfoBean?) { if (infoBean != null) VodProgramCastingItem(this@FullInfoFragment, infoBean)(this) }

    /**
     * The recording rows hand the bean straight to this fragment's Populate composables, which
     * handle a null bean themselves.
     */
    @Keep @Composable
    private fun LazyItemScope.dvrInfoItem1(infoBean: LinearMoreInfoBean?) = PopulateInfoTitleUI(infoBean)
    @Keep @Composable
    private fun LazyItemScope.dvrInfoItem2(infoBean: LinearMoreInfoBean?) = PopulateInfoCartridgeUI(infoBean)
    @Keep @Composable
    private fun LazyItemScope.dvrInfoItem3(infoBean: LinearMoreInfoBean?) = PopulateInfoActionButtonUI(infoBean)
    @Keep @Composable
    private fun LazyItemScope.dvrInfoItem4(infoBean: LinearMoreInfoBean?) = PopulateInfoSynopsisUI(infoBean)
    @Keep @Composable
    private fun LazyItemScope.dvrInfoItem5(infoBean: LinearMoreInfoBean?) = PopulateInfoMoreLikeThisUI(infoBean)
    @Keep @Composable
    private fun LazyItemScope.dvrInfoItem6(infoBean: LinearMoreInfoBean?) = PopulateInfoCastingUI(infoBean)

    /**
     * One tile of the "more like this" rail: the program's 16:9 tile, which opens its full info;
     * once isViewAllClickable is set and a view-all action is given, the "view all" tile instead.
     */
    @Keep @Composable
    private fun ImageRailsItemWebImage(
        program: ProgramEntity,
        viewModel: LaboxBaseVM,
        precedence: String,
        isNonResumable: Boolean,
        isViewAllClickable: MutableState<Boolean>,
        viewAllClickListener: (() -> Unit)? = null
    ) {
        if (viewAllClickListener != null && isViewAllClickable.value) {
            LoadViewAllRailItem(viewAllClickListener)
        } else {
            // An empty precedence falls back to the program's moreLikeThisPrecedence, and then to
            // an empty string. The rail above always passes an empty string, so the program's own
            // value is used. A tap opens the program through onMoreLikeThisClicked.
            RailItem169View(program, precedence.ifEmpty { program.moreLikeThisPrecedence ?: "" }, viewModel) {
                onMoreLikeThisClicked(program, isNonResumable)
            }
        }
    }
}
