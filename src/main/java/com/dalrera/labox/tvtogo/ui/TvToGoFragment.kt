/*
 * Shows the TV-to-go screen as a Compose list of categories, each with a horizontal rail of
 * networks, and turns taps on those networks into app, website or live-playback actions.
 * onCreateView creates TvToGoViewModel and LaboxBaseVM, starts the data load, registers observers
 * and returns a ComposeView that renders the list LiveData. Tapping a network goes through
 * tvToGoItemClicked, which builds a choice dialog and may ask for the parental PIN first. Watch
 * now goes through launchPlayer; the view model's streamability and current-airing results come
 * back through the observers to startVideoPlayer, which applies rating, PIN and cellular-data
 * checks before launchVideoPlayer opens full info. mContext and mActivity, set in onAttach, are
 * shared by every step, and mDialog holds the last choice or notice dialog so a network disconnect
 * can dismiss it.
 */
package com.dalrera.labox.tvtogo.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.pojo.UpdateErrorStatus
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.http.errorhandle.LRqErrorHandler
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.tvtogo.model.Network
import com.dalrera.labox.tvtogo.model.TvtoGoEntity
import com.dalrera.labox.tvtogo.model.TvtoGoList
import com.dalrera.labox.tvtogo.viewmodel.TvToGoViewModel
import com.dalrera.labox.tvtogo.viewmodel.TvToGoViewModelFactory
import com.dalrera.labox.util.AppStatePreference
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import com.dalrera.labox.util.sansRegular
import com.alticeusa.alticeone.prod.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Must be attached to an AppCompatActivity, because onAttach casts the context to one. Playback
 * only opens when that activity is a TvToGoActivity; with any other host, launchVideoPlayer does
 * nothing.
 */
@Keep
class TvToGoFragment @Keep constructor() : LaboxBaseFragment() {
    /**
     * Created in onCreateView through TvToGoViewModelFactory and scoped to this fragment, so it is
     * null before the view exists. launchPlayer, initializeDataObserver and onNetworkCallback
     * check it for null; the Compose code asserts it with !!.
     */
    @Keep
    internal var mTvToGoViewModel: TvToGoViewModel? = null

    /**
     * Same object as mActivity, stored in onAttach. As a lateinit it throws
     * UninitializedPropertyAccessException if read before attach, which is why launchVideoPlayer
     * tests isInitialized.
     */
    @Keep
    private lateinit var mContext: Context

    /**
     * The cast in onAttach throws ClassCastException for a host that is not an AppCompatActivity.
     */
    @Keep
    private lateinit var mActivity: AppCompatActivity

    /**
     * Holds the last choice dialog built by tvToGoItemClicked or the not-authorized notice from
     * startVideoPlayer. The cellular alerts are never stored here, so onNetworkCallback cannot
     * dismiss them.
     */
    @Keep
    private var mDialog: com.dalrera.labox.common.Dialog? = null

    /**
     * Created with the default provider in onCreateView. It receives the current parental lock
     * state after a PIN is accepted and when onResume re-locks.
     */
    @Keep
    private var mLaboxBaseViewModel: LaboxBaseVM? = null

    /**
     * Runs before onCreateView, so the lateinit context and activity are ready for the view model
     * factory and the ComposeView there.
     */
    @Keep
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = context as AppCompatActivity
    }

    /**
     * Passes an empty string to Utils.setSearchFilterSelection each time the fragment starts,
     * including on return from another screen.
     */
    @Keep
    override fun onStart() {
        super.onStart()
        Utils.setSearchFilterSelection("")
    }

    /**
     * Re-locks parental controls after the app has been in the background. The check runs only
     * when APP_IS_FOREGROUND is stored. Boolean.parseBoolean returns true only for "true" in any
     * letter case, so a stored "false" or "FALSE" counts as background. The stored background time
     * then goes to Utils.isAppInBgMoreThan3Mins, and the lock is pushed only if that check and
     * Utils.isPcEnabled both return true.
     */
    @Keep
    override fun onResume() {
        super.onResume()

        // The !! on the next line throws NullPointerException if getInstance returns null.
        val appStatePreference = com.dalrera.labox.util.AppStatePreference.getInstance(
            mContext
        )
        if (appStatePreference!!.getString(AppStatePreference.StringKeys.APP_IS_FOREGROUND) != null
            && !java.lang.Boolean.parseBoolean(
                appStatePreference.getString(
                    AppStatePreference.StringKeys.APP_IS_FOREGROUND
                )
            )
        ) {
            val backgroundTime =
                appStatePreference.getLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME)
            val isBackgroundTimeExceeded = Utils.isAppInBgMoreThan3Mins(backgroundTime)
            if (isBackgroundTimeExceeded && Utils.isPcEnabled()) {
                // The fragment lifecycle runs onCreateView before onResume, so the base view model
                // asserted here has already been created.
                mLaboxBaseViewModel!!.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
            }
        }
    }

    /**
     * The order of steps matters. The view models must exist before the data load, before the
     * observers that read them, and before composition, which uses them with !!. ViewModelProvider
     * returns the existing instance for this fragment if there is one, so a recreated view reuses
     * the same view models and loads again.
     */
    @Keep
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Records this screen under TAG, the simple class name.
        LCrashlyticsManager.logScreen(TAG)
        val factory: TvToGoViewModelFactory =
            TvToGoViewModelFactory(mActivity.application)
        mTvToGoViewModel = ViewModelProvider(this, factory)[TvToGoViewModel::class.java]
        mLaboxBaseViewModel = ViewModelProvider(this)[LaboxBaseVM::class.java]
        mTvToGoViewModel?.onLoadTvToGoData()
        initializeDataObserver()
        // Built on the attached activity context and returned as the fragment's whole view.
        val composeView = ComposeView(mContext)
        composeView.setContent {
            InflateTvToGoUI()
        }
        return composeView

    }

    /**
     * Yields the host activity's PackageManager, or null when the fragment has no activity. Both
     * rail click handlers read it through this extension.
     */
    @get:Keep
    private val Fragment.packageManager: PackageManager?
        get() = activity?.packageManager

    /**
     * Recomposes whenever the list LiveData emits. There are three outcomes. A successful fetch
     * with a non-empty list shows the category column. A failed fetch with a null or empty list
     * shows the failure text. Every other case leaves an empty Column. For example, a failed fetch
     * while the list still holds earlier data matches neither branch and shows nothing.
     */
    @Composable
    @Keep
    fun InflateTvToGoUI() {
        val parLockStatus: String? = mLaboxBaseViewModel!!.updateParentalLockStatus.value
        // The empty TvtoGoList initial value gives the first composition something to read before
        // the LiveData delivers.
        val tvToGoList = mTvToGoViewModel!!.tvToGoListLiveData.observeAsState(initial = TvtoGoList())
        // Falls back to an empty TvtoGoList when the LiveData holds null, so the checks below
        // never see a null list object.
        val tvtoGoListData = if(tvToGoList.value != null) tvToGoList.value else TvtoGoList()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
           // Both this check and the one below call LibraryStub.isTvToGoFetchSuccessful, so the
           // fetch flag and the list contents decide together what is drawn.
           if(LibraryStub.isTvToGoFetchSuccessful() && tvtoGoListData?.tvToGoDataList != null && !tvtoGoListData.tvToGoDataList.isNullOrEmpty()){
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    content = InflateTvToGoUILazyColumn(tvtoGoListData, this@TvToGoFragment)
                )
            }
            else if(!LibraryStub.isTvToGoFetchSuccessful() && tvtoGoListData?.tvToGoDataList.isNullOrEmpty()){
                //Fetch failed
               Text(
                   text = stringResource(id = R.string.tvtogo_api_failed_msg),
                   modifier = Modifier
                       .padding(
                           top = dimensionResource(id = R.dimen.recordings_empty_text_margin_top)
                       )
                       .wrapContentHeight()
                       .width(dimensionResource(id = R.dimen.recordings_empty_text_width))
                       .align(Alignment.CenterHorizontally),
                   textAlign = TextAlign.Center,
                   overflow = TextOverflow.Ellipsis,
                   maxLines = 3,
                   style = TextStyle(
                           color = colorResource(id = R.color.colorNoRecordingsText),
                           fontSize = dimensionResource(R.dimen.rails_message_fontsize).value.sp,
                           fontFamily = sansRegular
                       )
               )
           }

        }
    }


    /**
     * Draws one category: a title row, then a rail of its networks. The rail is omitted when
     * networks is null or empty, so such a category shows only its title. The fragment is passed
     * to LoadTvTOGoRailRow together with the item and view model.
     */
    @Composable
    @Keep
    fun LoadTvTOGoVerticalRails(
        tvToGoDataItem: TvtoGoEntity,
        tvToGoViewModel: TvToGoViewModel
    ) {
        // Row 1
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.rails_poster_start_offset),
                bottom = dimensionResource(R.dimen.mylibrary_rails_page_marginBottom)
            ).fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Row 1 -> Text
            Row(
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.dalrera_dimen_5dp),
                    end = dimensionResource(R.dimen.rails_poster_start_offset),
                )
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The category name is kept to one line, and longer names end in an ellipsis.
                Text(
                    text = tvToGoDataItem.category,
                    modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = R.color.colorRailsTitle),
                        fontSize = dimensionResource(R.dimen.rails_title_fontsize).value.sp,
                        fontFamily = sansRegular
                    )
                )
            }
            // Row 1 -> Rails
            if (tvToGoDataItem.networks != null && !tvToGoDataItem.networks.isNullOrEmpty()) {
                // Scrolls horizontally through the category's networks, with top padding to
                // separate it from the title.
                LazyRow(
                    modifier = Modifier.padding(
                        top = dimensionResource(R.dimen.mylibrary_rails_page_marginTop)
                    )
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    content = LoadTvTOGoRailRow(tvToGoDataItem, tvToGoViewModel, this@TvToGoFragment)
                )
            }
        }
    }

    /**
     * Checks whether the selected network's channel is streamable and fetches its current airing,
     * which then starts the video player through the observers.
     * @param selectedNetwork the network whose channel is to be played
     */
    @Keep
    fun launchPlayer(selectedNetwork: Network) {
        LCrashlyticsManager.logEvent(TAG, "method: launchPlayer")
        // Sends a watch_now action with the tv_to_go context before any check runs, so the event
        // is counted even when playback is later refused.
        OmnitureData.trackActionWithContextData(
            "asset_actiontype",
            "asset.actiontype",
            "watch_now", "tv_to_go"
        )

        // Both requests go to the same view model. The streamability result is stored by an
        // observer, and the airing result is what calls startVideoPlayer. startVideoPlayer uses
        // whatever streamable value was stored last, so the order in which the view model
        // publishes these two results decides which value is used.
        if (mTvToGoViewModel != null) {
            mTvToGoViewModel!!.checkIsChannelStreamable(selectedNetwork.channelNumber)
            mTvToGoViewModel!!.fetchCurrentAiringProgram(selectedNetwork.channelNumber.toString())
        }
    }

    /**
     * Observes the TvToGoViewModel live data.
     */
    @Keep
    private fun initializeDataObserver() {
        // In the shown flow, onCreateView always creates the view model before calling this
        // method.
        if (mTvToGoViewModel == null) {
            return
        }
        /*
       Flag indicating whether a channel is streamable.
       */
        var isChannelStreamable = "true"
        // Writes into a local variable that the airing observer below also captures; it starts as
        // "true". The value is later read with Boolean.parseBoolean, so anything other than "true"
        // in any letter case means the channel is not streamable.
        val isChannelStreamableObserver: Observer<String> = Observer { streamable ->
            isChannelStreamable = streamable.toString()
        }
        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed.
        mTvToGoViewModel!!.isChannelStreamable.observe(viewLifecycleOwner, isChannelStreamableObserver)


        var guideProgramsObserver: Observer<GuideProgramAirings?> =
            object : Observer<GuideProgramAirings?> {
                override fun onChanged(guideProgramAirings: GuideProgramAirings?) {

                    // A null airing is ignored. Each non-null emission starts the playback checks
                    // again with the latest streamable flag.
                    if (guideProgramAirings != null) {
                        startVideoPlayer(
                            guideProgramAirings,
                            java.lang.Boolean.parseBoolean(isChannelStreamable)
                        )
                    }

                }
            }
        mTvToGoViewModel!!.guideProgramsData
            .observe(viewLifecycleOwner, guideProgramsObserver)
        // On each non-null status, the progress dialog is shown or hidden first. Then, if an error
        // is present, the status taken from consumeStatus is routed by its dialog type. A null
        // status shows no dialog.
        mTvToGoViewModel!!.errorStatusUpdate.observe(viewLifecycleOwner,
            Observer<UpdateErrorStatus?> { item ->
                if (item != null) {
                    if (item.isShowProgressDialog()) {
                        showProgressDialog()
                    } else {
                        dismissProgressDialog()
                    }
                    if (item.isErrorPresent()) {
                        val errorDialogBean: UpdateErrorStatus.Status? =
                            item.consumeStatus()
                        if (errorDialogBean != null) {
                            // This when has no else branch, so a DIALOG_TYPE that matches none of
                            // the four constants shows nothing. Each branch creates a new
                            // LRqErrorHandler.
                            when (errorDialogBean.DIALOG_TYPE) {
                                UpdateErrorStatus.DIALOG_TYPE_ERROR -> LRqErrorHandler().showErrorDialog(
                                    mActivity,
                                    errorDialogBean.e
                                )

                                UpdateErrorStatus.DIALOG_TYPE_CUSTOM_ERROR_1 -> LRqErrorHandler().showCustomFullInfoErrorDialog(
                                    mActivity,
                                    errorDialogBean.e
                                )

                                UpdateErrorStatus.DIALOG_TYPE_CUSTOM_ERROR_2 -> LRqErrorHandler().showCustomReminderErrorDialog(
                                    mActivity,
                                    errorDialogBean.e
                                )

                                UpdateErrorStatus.DIALOG_TYPE_SUPPRESS_ERROR -> LRqErrorHandler().checkBaseErrors(
                                    mActivity,
                                    errorDialogBean.e
                                )
                            }
                        }
                    }
                }
            })
    }


    /**
     * Checks run in this order: the fragment must still be active, the channel must be streamable,
     * the parental rating check may require a PIN, and the cellular-data check comes last. For
     * example, a streamable channel with no block, on cellular data, with the streaming preference
     * off, shows an alert instead of playing.
     */
    @Keep
    fun startVideoPlayer(
        guideProgramAirings: GuideProgramAirings,
        isStreamable: Boolean
    ) {
        LCrashlyticsManager.logEvent("My Dalrera Boxes", "method: startVideoPlayer")
        if (!fragmentActive()) {
            return
        }
        // When the channel is not streamable, the user sees only a notice with an OK button whose
        // listener does nothing, and playback never starts from this call.
        if (!isStreamable) {
            val dialogMessage: String =
                com.dalrera.labox.common.stubs.MessageStub.getMessage(
                    mContext,
                    "livestreaming_not_authorized_tvtogo"
                )
            var dialog: com.dalrera.labox.common.Dialog? = null
            dialog = com.dalrera.labox.common.Dialog(
                resources.getString(R.string.tvtogo_popup_btn_color),
                resources.getString(R.string.tvtogo_popup_title),
                dialogMessage,
                null,
                resources.getString(R.string.ok),
                null,
                View.OnClickListener { },
                false)
            // Stored so that onNetworkCallback can dismiss this notice when the network
            // disconnects.
            mDialog = dialog
            dialog.show(mActivity as Activity)
        } else {
            // The callsign, the movie's MPAA rating (null when there is no movie info) and the TV
            // rating are all checked. Any result other than Block.None sends the user through the
            // PIN dialog.
            if (ParentalControlPresenter.STATE.checkBlocked(
                    guideProgramAirings.callsign,guideProgramAirings.movieInfo?.mpaaRating,
                    guideProgramAirings.tvRating)
                != ParentalControlState.Block.None
            ) {
                // An empty Intent is handed to the PIN dialog as its next intent.
                val nextIntent = Intent()

                // Blocked content needs the parental PIN before playback
                PinPopupFragment.showPinDialog(
                    PinPopupFragment.PinListener {
                        // After the PIN is accepted, the base view model receives the current lock
                        // state before the cellular checks below run.
                        mLaboxBaseViewModel!!.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                        // Same cellular rules as the unblocked branch below. A return from this
                        // listener ends it without starting playback.
                        if (!Utils.getCellularStreamingPreference(mContext!!)) {
                            if (Utils.isCellularData(mContext!!)) {
                                if (!Utils.isCellularDataOnInSettings(mContext!!)) {
                                    showCellularStreamingAlert(
                                        guideProgramAirings,
                                        "withTurnOn"
                                    )

                                    return@PinListener
                                } else if (Utils.isCellularData(mContext!!)) {
                                    if (Utils.isCellularDataOnInSettings(
                                            mContext!!
                                        )
                                    ) {
                                        showCellularStreamingAlert(
                                            guideProgramAirings,
                                            "withTurnOff"
                                        )

                                        return@PinListener
                                    }
                                }
                                return@PinListener
                            }
                        }

                        launchVideoPlayer(guideProgramAirings)
                    },
                    mActivity!!.supportFragmentManager,
                    PinPopupFragment.Modes.AUTHENTICATE,
                    nextIntent,
                    activity
                )
            } else {
                // This runs only while the cellular streaming preference is off and the device is
                // on cellular data. If cellular data is off in settings, the withTurnOn alert is
                // shown; if it is on, the withTurnOff alert is shown. Either way, playback is left
                // to the alert's buttons. With the preference on, or when not on cellular data,
                // playback starts at once.
                if (!Utils.getCellularStreamingPreference(mContext)) {
                    if (Utils.isCellularData(mContext)) {
                        if (!Utils.isCellularDataOnInSettings(mContext)) {
                            showCellularStreamingAlert(guideProgramAirings, "withTurnOn")
                            return
                        } else if (Utils.isCellularData(mContext)) {
                            if (Utils.isCellularDataOnInSettings(mContext)) {
                                showCellularStreamingAlert(guideProgramAirings, "withTurnOff")
                                return
                            }
                        }
                        return
                    }
                }
                launchVideoPlayer(guideProgramAirings)
            }
        }
    }

    /**
     * Any alertType other than "withTurnOn", compared without regard to case, produces the
     * turn-off variant. Both variants use watchListener as the positive action. That listener
     * turns on cellular streaming, stores "true" as the preference and starts playback.
     */
    @Keep
    private fun showCellularStreamingAlert(
        guideProgramAirings: GuideProgramAirings,
        alertType: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "method: showCellularStreamingAlert")
        // Both messages are fetched on every call, though only one is shown, depending on
        // alertType.
        val cellularStreamingMsg = MessageStub.getMessage(
            mContext!!.applicationContext,
            "player_cellstream_confirmation"
        )
        val cellularDataMsg = MessageStub.getMessage(
            mContext!!.applicationContext,
            "player_one_time_cellular_alert"
        )
        val watchListener = View.OnClickListener {
            LCrashlyticsManager.logAction(TAG, "cellular streaming turned on")
            Utils.turnOnCellularStreaming(mContext!!)
            Utils.cellularStreamingPreference(mContext!!, "true")

            launchVideoPlayer(guideProgramAirings)
        }
        // In the turn-off variant only, this negative button turns cellular streaming off, stores
        // "false" and does not start playback.
        val cancelOffListener = View.OnClickListener {
            LCrashlyticsManager.logAction(TAG, "cellular streaming turned off")
            Utils.turnOffCellularStreaming(mContext!!)
            Utils.cellularStreamingPreference(mContext!!, "false")
        }
        var cellularDataDialog: com.dalrera.labox.common.Dialog?
        if ("withTurnOn".equals(alertType, ignoreCase = true)) {
            // The turn-on variant shows a cancel button with no listener next to the turn-on
            // button.
            cellularDataDialog = com.dalrera.labox.common.Dialog(
                mContext!!.resources.getString(R.string.tvtogo_popup_btn_color),
                mContext!!.resources.getString(R.string.cellularStreaming_alert_header),
                cellularStreamingMsg,
                mContext!!.resources.getString(R.string.tvtogo_popup_btn_cancel),
                mContext!!.resources.getString(R.string.cellularStreaming_turn_on),
                null,
                watchListener
            )
        } else {
            cellularDataDialog = com.dalrera.labox.common.Dialog(
                mContext!!.resources.getString(R.string.tvtogo_popup_btn_color),
                mContext!!.resources.getString(R.string.cellularStreaming_alert_header),
                cellularDataMsg,
                mContext!!.resources.getString(R.string.cellularStreaming_turn_off),
                mContext!!.resources.getString(R.string.continue_with_cellularStreaming),
                cancelOffListener,
                watchListener
            )
        }
        cellularDataDialog.show(mActivity)
    }

    /**
     * Does nothing unless mActivity is initialized and is a TvToGoActivity. Otherwise, the request
     * goes to that activity's relaunchFullInfoInPIP, and the intent is built in the callback it
     * receives.
     */
    @Keep
    private fun launchVideoPlayer(guideProgramAirings: GuideProgramAirings) {
        LCrashlyticsManager.logEvent(TAG, "method: launchVideoPlayer")
        LCrashlyticsManager.logEvent(TAG, "start Video Player from TVTOGO" + guideProgramAirings.callsign)
        if (this::mActivity.isInitialized && mActivity is TvToGoActivity) {
            (mActivity as TvToGoActivity).relaunchFullInfoInPIP {
                // The context is checked again inside the callback, so the intent is built only if
                // the context is set when the callback runs.
                if (this::mContext.isInitialized) {
                    val fullInfoIntent =
                        Intent(mContext, FullInfoActivity::class.java)
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing FullInfoActivity in the task to
                    // the front and closes the activities above it, instead of stacking a second
                    // one.
                    fullInfoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    fullInfoIntent.putExtra("isRecentlyVisited", true)
                    fullInfoIntent.putExtra(
                        "moduleType",
                        "LINEAR"
                    )

                    // The airing is converted by Utils.castEntityClass into the bean that
                    // FullInfoActivity reads from the "fullinfoBean" extra.
                    val fullInfoBean = Utils.castEntityClass(guideProgramAirings)
                    fullInfoIntent.putExtra("fullinfoBean", fullInfoBean)
                    (mActivity as TvToGoActivity).startActivityForResult(
                        fullInfoIntent,
                        LaBoxConstants.REQUEST_CODE_DVR_HOME
                    )
                }
            }
        }
    }


    /**
     * Shows the open app / open website / watch now dialog for the selected network,
     * asking for the parental PIN first when the network's channel is blocked.
     */
    @Keep
    fun tvToGoItemClicked(selectedNetwork: Network) {

        // The same leave-app confirmation text is used in every dialog variant below.
        val dialogMsg: String =
            MessageStub.getMessage(mContext,"tvtogo_more_info_confirm_leave_app")
        // Cleared first so that a network matching no dialog branch does not show a dialog left
        // over from an earlier tap. The mDialog null check further down relies on this.
        mDialog = null

        val openWebsiteClickListener = View.OnClickListener { view -> railsItemOnClickOpenWebsite(selectedNetwork) }

        val openAppClickListener = View.OnClickListener { view -> railsItemOnClickOpenApp(selectedNetwork) }

        val cancelClickListener = View.OnClickListener { view -> }


        // Wired only into the branches that already require isBrowse, so the check inside is
        // always true when this button is used.
        val watchNowListener = View.OnClickListener { view -> if (selectedNetwork.isBrowse) launchPlayer(
            selectedNetwork
        ) }

        // Branch order decides which buttons appear. isBrowse with isOpenApp gives cancel, open
        // app and watch now, even if isOpenWebsite is also true. isBrowse with only isOpenWebsite
        // gives cancel, open website and watch now. isOpenApp or isOpenWebsite alone gives a
        // two-button dialog.
        if (selectedNetwork.isBrowse && selectedNetwork.isOpenApp) {
            val color = mContext.resources.getString(R.string.tvtogo_popup_btn_color)
            val msg_title = mContext.resources.getString(R.string.tvtogo_popup_title)
            val neg_btn_lbl = mContext.resources.getString(R.string.tvtogo_popup_btn_cancel)
            val pos_btn_open_lbl = mContext.resources.getString(R.string.tvtogo_popup_btn_openapp)
            val pos_btn_watch_lbl = mContext.resources.getString(R.string.tvtogo_popup_btn_watchNow)
            mDialog = Dialog(color,
                msg_title,
                dialogMsg,
                neg_btn_lbl,
                pos_btn_open_lbl,
                pos_btn_watch_lbl,
                cancelClickListener,
                openAppClickListener,
                watchNowListener)
        } else if (selectedNetwork.isBrowse && selectedNetwork.isOpenWebsite) {
            val color = mContext.resources.getString(R.string.tvtogo_popup_btn_color)
            val msg_title = mContext.resources.getString(R.string.tvtogo_popup_title)
            val neg_btn_lbl = mContext.resources.getString(R.string.tvtogo_popup_btn_cancel)
            val pos_btn_open_lbl =
                mContext.resources.getString(R.string.tvtogo_popup_btn_openwebsite)
            val pos_btn_watch_lbl = mContext.resources.getString(R.string.tvtogo_popup_btn_watchNow)
            mDialog = Dialog(color,
                msg_title,
                dialogMsg,
                neg_btn_lbl,
                pos_btn_open_lbl,
                pos_btn_watch_lbl,
                cancelClickListener,
                openWebsiteClickListener,
                watchNowListener)
        } else if(selectedNetwork.isOpenApp) {
            val color = mContext.resources.getString(R.string.tvtogo_popup_btn_color)
            val msg_title = mContext.resources.getString(R.string.tvtogo_popup_title)
            val neg_btn_lbl = mContext.resources.getString(R.string.tvtogo_popup_btn_cancel)
            val pos_btn_lbl = mContext.resources.getString(R.string.tvtogo_popup_btn_openapp)
            mDialog = Dialog(color,
                msg_title,
                dialogMsg,
                neg_btn_lbl,
                pos_btn_lbl,
                cancelClickListener,
                openAppClickListener)
        } else if(selectedNetwork.isOpenWebsite) {

            val color = mContext.resources.getString(R.string.tvtogo_popup_btn_color)
            val msg_title = mContext.resources.getString(R.string.tvtogo_popup_title)
            val neg_btn_lbl = mContext.resources.getString(R.string.tvtogo_popup_btn_cancel)
            val pos_btn_lbl = mContext.resources.getString(R.string.tvtogo_popup_btn_openwebsite)
            mDialog = Dialog(color,
                msg_title,
                dialogMsg,
                neg_btn_lbl,
                pos_btn_lbl,
                cancelClickListener,
                openWebsiteClickListener)
        } else {
            // With neither open option set, a browsable network starts playback immediately with
            // no dialog. The channel check below then has nothing to show, and parental control is
            // left to startVideoPlayer's rating check.
            if (selectedNetwork.isBrowse ) {
                launchPlayer(
                    selectedNetwork
                )
            }

        }

        // Only the first entry of oohAuthorizedChannels is checked. A null or empty list leaves
        // the block at None, so the dialog shows without a PIN.
        var block: ParentalControlState.Block = ParentalControlState.Block.None;
        if (selectedNetwork.oohAuthorizedChannels != null && selectedNetwork
                .oohAuthorizedChannels.isNotEmpty()) {
            block = ParentalControlPresenter.STATE.checkBlocked(selectedNetwork.oohAuthorizedChannels[0])
        }

        // The casts to Activity and FragmentActivity rely on the attached context, which onAttach
        // has already required to be an AppCompatActivity.
        if (mDialog != null) {
            if (block === ParentalControlState.Block.None) {
                mDialog!!.show(mContext as Activity)
            } else {
                // Captured in a local so the PIN listener shows this exact dialog, even if a later
                // tap clears or replaces mDialog before the PIN is entered.
                val dialog = mDialog as Dialog
                // After a correct PIN, the dialog is shown and the current lock state is sent to
                // the base view model. The last argument is the activity's parent activity, not
                // the activity itself.
                PinPopupFragment.showPinDialog(PinPopupFragment.PinListener {
                    dialog.show(mContext as Activity)
                    mLaboxBaseViewModel!!.updateParentalLock(ParentalControlPresenter.STATE.isLocked)
                }, (mContext as FragmentActivity).supportFragmentManager, PinPopupFragment.Modes.AUTHENTICATE, null,
                    (mContext as FragmentActivity).parent)
            }
        }
    }


    /**
     * A null url ends the method with nothing tracked or opened. Otherwise an ACTION_VIEW intent
     * for the parsed url is started, and an ActivityNotFoundException, raised when no app can
     * handle it, is logged instead of crashing.
     */
    @Keep
    fun railsItemOnClickOpenWebsite(network: Network) {
        LCrashlyticsManager.logEvent(TAG, "method: railsItemOnClickOpenWebsite")
        if (network.url != null) {
            val rowTag = "TvToGo railsItemOnClick in Activity = OnClick====>" + network.url
            OmnitureData.trackActionWithContextData(
                "asset_actiontype",
                "asset.actiontype",
                "open_website", "tv_to_go"
            )
            val website_url: Uri = Uri.parse(network.url)
            val intent = Intent(Intent.ACTION_VIEW, website_url)
            try {
                val pm: PackageManager? = packageManager
                pm?.resolveActivity(intent, 0)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LCrashlyticsManager.logException(e)
            }
        }
    }

    /**
     * Picks the intent in this order. A non-null deeplinkUrl is used as a package name: that app's
     * launch intent if it is installed, otherwise its storeUrl, otherwise the tvtogo_app_url
     * string followed by the package name. If there is no deeplinkUrl, storeUrl is used, then a
     * search for searchTerm. A null network, or one with none of these fields, leaves ACTION_VIEW
     * with no data.
     */
    @Keep
    fun railsItemOnClickOpenApp(network: Network?) {
        LCrashlyticsManager.logEvent(TAG, "method: railsItemOnClickOpenApp")
        var intent = Intent(Intent.ACTION_VIEW)
        if (network != null) {
            if (network.deeplinkUrl != null) {
                val app_url = network.deeplinkUrl
                val launchIntent =
                    mActivity.packageManager.getLaunchIntentForPackage(app_url!!)
                if (launchIntent != null) {
                    intent = launchIntent
                } else {
                    intent = Intent(Intent.ACTION_VIEW)
                    if (network.storeUrl != null) {
                        intent.setData(Uri.parse(network.storeUrl))
                    } else {
                        intent.setData(
                            Uri.parse(
                                resources.getString(R.string.tvtogo_app_url) + app_url
                            )
                        )
                    }
                }
            } else if (network.storeUrl != null) {
                intent.setData(Uri.parse(network.storeUrl))
            } else if (network.searchTerm != null) {
                val searchTerm = network.searchTerm
                // The search term is URL-encoded on Kindle and URI-encoded elsewhere. UTF-8 is
                // a charset every Java platform must support, and if the catch ran, the intent
                // would keep no data.
                if (Utils.isKindle) {
                    try {
                        intent.setData(
                            Uri.parse(
                                (resources.getString(R.string.tvtogo_app_search_kindle)
                                        + URLEncoder.encode(searchTerm, "UTF-8"))
                            )
                        )
                    } catch (e: UnsupportedEncodingException) {
                        LCrashlyticsManager.logException(e)
                        e.printStackTrace()
                    }
                } else {
                    // Uri.encode percent-escapes the term, so spaces and reserved characters
                    // cannot change the structure of the search URI.
                    intent.setData(Uri.parse(resources.getString(R.string.tvtogo_app_search) + Uri.encode(searchTerm)))
                }
            }
        }
        // Added to every chosen intent, including an installed app's launch intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            val pm: PackageManager? = packageManager
            pm?.resolveActivity(intent, 0)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LCrashlyticsManager.logException(e)
            val msg: String = TAG + " " + e.message + " activity is not found"
        }
        // Runs after the try block, so open_app is tracked even when no activity was found to
        // handle the intent.
        OmnitureData.trackActionWithContextData(
            "asset_actiontype",
            "asset.actiontype",
            "open_app", "tv_to_go"
        )
    }


    /**
     * Action names are compared without regard to case. network_disconnected only dismisses the
     * stored dialog, and it does not match the reload branches. network_ip_change always reloads
     * the list. network_type_change and network_reconnected reload only if the last fetch failed.
     * Any other action does nothing beyond logging.
     */
    @Keep
    override fun onNetworkCallback(action: String) {
        LCrashlyticsManager.logEvent(TAG, "method: onNetworkCallback")
        val msg = "Network Callback -- $action"
        if ((action.equals("network_disconnected", ignoreCase = true))) {
            if (mDialog != null) {
                mDialog!!.dismiss()
            }
        }
        if (action.equals("network_ip_change", ignoreCase = true)) {
            if (mTvToGoViewModel != null) {
                mTvToGoViewModel!!.onLoadTvToGoData()

            }
        } else if ((action.equals("network_type_change", ignoreCase = true)
                    || action.equals("network_reconnected", ignoreCase = true))
        ) {
            if (mTvToGoViewModel != null
                && !LibraryStub.isTvToGoFetchSuccessful()
            ) {
                mTvToGoViewModel!!.onLoadTvToGoData()
            }
        }
    }

    /**
     * TAG is the simple class name. It is used as the screen name and as the tag for most of the
     * log and analytics calls here.
     */
    companion object {
        @Keep
        internal val TAG: String = TvToGoFragment::class.java.simpleName
    }

}
