package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.fullinfo.enums.PlayMode
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.player.PlayerFragment
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.home.presentation.MosaicHomeFragment
import com.dalrera.labox.reminder.ReminderPayload
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@androidx.annotation.Keep
class FullInfoActivity : NavBaseActivity(), FullInfoInterface, OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {

    companion object {
        @androidx.annotation.Keep
        private val TAG: String = FullInfoActivity::class.java.simpleName
    }

    @androidx.annotation.Keep
    private lateinit var mViewModel: FullInfoVM

    @androidx.annotation.Keep
    private var fullInfoFragment: Fragment? = null

    @androidx.annotation.Keep
    private var playerFragment: Fragment? = null

    @androidx.annotation.Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @androidx.annotation.Keep
    private var moduleType: String? = null

    @androidx.annotation.Keep
    private var isMostPopular: Boolean = false

    @androidx.annotation.Keep
    private var programReminder: ReminderPayload? = null

    @androidx.annotation.Keep
    private var screenName: String? = null

    @androidx.annotation.Keep
    private var searchReqCode: Int = 0

    @androidx.annotation.Keep
    private var handler: Handler = Handler()

    /**
     * Sets the bean's class loader first so that the Parcelable can be read back from the bundle;
     * "moduleType" and "fullinfoBean" are the keys this method depends on.
     */
    @androidx.annotation.Keep
    private fun loadInnerFragment(params: Bundle) {
        LCrashlyticsManager.logAction(TAG, "method: loadInnerFragment")
        Log.d(TAG, "$TAG loadInnerFragment")
        params.classLoader = LinearMoreInfoBean::class.java.classLoader
        val moreInfoParam: LinearMoreInfoBean? =
            params.getParcelable("fullinfoBean")
        moduleType = params.getString("moduleType")

        moreInfoBean = params.getParcelable("fullinfoBean")

        Utils.fullInfoToSearchStackEnable = true
        // The fields are assigned before this call, so the fragments are reloaded from the new
        // bean and module type.
        removeAndReloadFragments(moreInfoBean, moduleType)

        // Reporting uses "0" when the bean is missing or its price is null or blank, so the report
        // never gets an empty price.
        var priceStr = "0"
        if (moreInfoParam != null && moreInfoParam!!.price != null && !moreInfoParam!!.price!!.isBlank()
        ) {
            priceStr = moreInfoParam!!.price!!
        }
        moreInfoParam?.startOverable;
        mViewModel.reportReloadFullInfoModelOmnitureData(
            params.getString("moduleType"),
            params.getString("railItemName"), priceStr
        )
    }

    @androidx.annotation.Keep
    fun clearReminderPayLoad() {
        LCrashlyticsManager.logAction(TAG, "method: clearReminderPayLoad")
        Log.d(TAG, "$TAG clearReminderPayLoad")
        programReminder = null
    }

    @androidx.annotation.Keep
    fun reloadFullInfoAndPlayer(
        programAirings: LinearMoreInfoBean,
        mModuleType: String
    ) {
        LCrashlyticsManager.logEvent(TAG, "reloadFullInfoAndPlayer")
        Log.d(TAG, "$TAG reloadFullInfoAndPlayer")
        moreInfoBean = programAirings
        moduleType = mModuleType
        // The fields are updated at once, but the fragment calls are posted to the main looper, so
        // this method can be called from any thread.
        val mainHandler = Handler(mainLooper)
        mainHandler.post(Runnable {
            // Either fragment may not exist yet; each is updated only when present.
            if (fullInfoFragment != null) {
                (fullInfoFragment as FullInfoFragment).reDownloadFullInfo(programAirings)
            }
            if (playerFragment != null) {
                (playerFragment as PlayerFragment).hidePlayerOverlayButtons()
                (playerFragment as PlayerFragment).checkParentalLockStatusOnBoundaryChangeForLinear(
                    programAirings,
                    mModuleType
                )
            }
        })
    }

    /**
     * onNewIntent :-> Handles a reminder notification: refreshes the shown program when the reminder
     * is for it, otherwise drops the fragments and recreates the screen for the new intent.
     * @param intent
     */
    @androidx.annotation.Keep
    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)
        // The reminder intent is handled after a 200 ms delay on the activity's handler, not
        // during onNewIntent itself.
        handler.postDelayed({
            val reminderPayload: ReminderPayload? = intent.getParcelableExtra("extra_notification_payload")
            if (reminderPayload != null && !TextUtils.isEmpty(reminderPayload.eventId)) {
                val beanId: String? = if (moreInfoBean != null) moreInfoBean!!.id.toString() else null
                val eventId: String = reminderPayload.eventId!!

                // Reminder ids are compared case-insensitively with the id of the shown program. A
                // match refreshes this screen; any other id replaces the screen.
                if (eventId.equals(beanId!!, ignoreCase = true)) {
                    if (fullInfoFragment != null) {
                        (fullInfoFragment as FullInfoFragment).refreshInfoView()
                    }
                    if (playerFragment != null && reminderPayload.isProgramCurrentlyAiring && moreInfoBean!!.isAuthorizedChannel
                        && moreInfoBean!!.playStreamableChannel() && !moreInfoBean!!.isPVVChannel
                    ) {
                        // Playback starts at once when streaming over cellular is allowed, or when
                        // the device is not on cellular data. Otherwise an alert about the
                        // cellular setting is shown instead.
                        if (!Utils.getCellularStreamingPreference(applicationContext)) {
                            if (Utils.isCellularData(applicationContext)) {
                                if (Utils.isCellularDataOnInSettings(
                                        applicationContext
                                    )
                                ) {
                                    showCellularStreamingAlert(
                                        "reminderSameMoreInfoAutoPlay",
                                        moreInfoBean,
                                        "withTurnOn"
                                    )
                                } else {
                                    if (Utils.isCellularData(applicationContext) && Utils.isCellularDataOnInSettings(
                                            applicationContext
                                        )
                                    ) {
                                        (playerFragment as PlayerFragment).showPlayBtnOnReminderFullInfo(
                                            moreInfoBean!!
                                        )
                                        showCellularStreamingAlert(
                                            "reminderSameMoreInfoAutoPlay",
                                            moreInfoBean,
                                            "withTurnOff"
                                        )
                                    }
                                }
                            } else {
                                (playerFragment as PlayerFragment).checkAndStartPlaybackIfNecessary(
                                    false,
                                    moreInfoBean!!
                                )
                            }
                        } else {
                            (playerFragment as PlayerFragment).checkAndStartPlaybackIfNecessary(
                                false,
                                moreInfoBean!!
                            )
                        }
                    }
                } else {
                    // The new intent is stored before recreate() so that the recreated activity
                    // reads the reminder's program rather than the old one.
                    setIntent(intent)
                    if (playerFragment != null) {
                        // Removal allows state loss because this delayed block may run after the
                        // activity state was saved. The fields are then cleared so no call reaches
                        // a removed fragment.
                        supportFragmentManager
                            .beginTransaction()
                            .remove(
                                (playerFragment as Fragment)
                            )
                            .commitAllowingStateLoss()
                        playerFragment = null
                    }
                    if (fullInfoFragment != null) {
                        supportFragmentManager
                            .beginTransaction()
                            .remove(
                                (fullInfoFragment as Fragment)
                            )
                            .commitAllowingStateLoss()
                        fullInfoFragment = null
                    }
                    recreate()
                }
            }
        }, 200)
    }

    @androidx.annotation.Keep
    fun addDVRPIPAction() {
        LCrashlyticsManager.logEvent(TAG, "addDVRPIPAction")
        Log.d(TAG, "$TAG addDVRPIPAction")
        // The DVR action is added only while the activity is in picture-in-picture mode.
        if (Utils.isPiPFeatureAvailable() && isInPIPMode()) {
            playerFragment?.let { (it as PlayerFragment).addPIPActionForDVRNWSwitch() }
        }
    }

    @androidx.annotation.Keep
    fun isPlayerPaused(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isPlayerPaused")
        Log.d(TAG, "$TAG isPlayerPaused")
        // Reports false when there is no player fragment.
        return playerFragment?.let { (it as PlayerFragment).isPlaybackPaused() } ?: false
    }

    @androidx.annotation.Keep
    fun isPlaying(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isPlaying")
        Log.d(TAG, "$TAG isPlaying")
        return playerFragment?.let { (it as PlayerFragment).isPlaying() } ?: false
    }

    @androidx.annotation.Keep
    fun showPlayerContent(bean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logAction(TAG, "showPlayerContent")
        Log.d(TAG, "$TAG showPlayerContent")
        // Falls back to "default" when the extra is missing or blank.
        var launchSource: String? = intent.getStringExtra("Remote Most Watched")
        if (launchSource.isNullOrBlank()) {
            launchSource = "default"
        }

        // The player fragment is shown before any check, so it is present even when this method
        // returns early.
        showPlayerFragment()
        if (bean == null || bean.moduleType == null) return
        // The player fragment or its view may already be gone, so nothing is shown then
        if (playerFragment == null || playerFragment!!.view == null) {
            return
        }
        // This gate applies to content that cannot auto play and is not a currently airing
        // reminder. It stops here with an overlay, or with a VOD/DVR stream refresh, unless the
        // launch came from the most-watched rail. That launch falls through and is auto played
        // further down.
        if (!(
                    bean.isAuthorizedChannel
                            && bean.isCurrentlyAiring
                            && bean.playStreamableChannel()
                            && !bean.isPVVChannel
                            && !"VOD".equals(bean.moduleType!!, ignoreCase = true) &&
                            !"DVR_RECORD".equals(bean.moduleType!!, ignoreCase = true)) &&
            !isCurrentAiringReminder()
        ) {
            // Content that cannot be auto played: show the overlay or refresh the VOD/DVR streams
            if (!launchSource!!.equals(getString(R.string.home_title_mostwatched), ignoreCase = true)) {
                if (!"VOD".equals(bean.moduleType!!, ignoreCase = true)
                    && !"DVR_RECORD".equals(bean.moduleType!!, ignoreCase = true)
                ) {
                    showPlayerOverlay()
                } else {
                    (playerFragment as PlayerFragment).refreshDVRAndVODStreams(bean)
                }
                return
            }
        }

        // If request code is global search code, the player shows the image unless watch channel was tapped
        if (searchReqCode == LaBoxConstants.REQUEST_CODE_GLOBAL_SEARCH_DETAILS) {
            if (StreamMode.DEFAULT_STREAM == bean.getStreamMode()) {
                if (!(fullInfoFragment as FullInfoFragment).isWatchChannelTapped()) {
                    showPlayerOverlay()
                    return
                }
            }
            startStreamAutoPlayback(bean, "play")

        } else {
            // Coming from the program guide or channel guide: auto play only when the brand config allows it
            if (screenName != null && !screenName?.isBlank()!!
                && ("program_guide" == screenName || "channel_guide" == screenName)
            ) {
                val fragment: Fragment? = supportFragmentManager.findFragmentByTag(
                    MosaicHomeFragment::class.java
                        .simpleName
                )
                if ((("program_guide" == screenName) && "true" == BrandsUtils.getConfig().should_auto_play_guide_from_program_guide)
                    || (("channel_guide" == screenName) && "true" == BrandsUtils.getConfig().should_auto_play_guide_from_channel_guide)
                    || (fullInfoFragment as FullInfoFragment).isWatchChannelTapped()
                ) {
                    // Auto play from a guide starts only when the mosaic home fragment is not
                    // attached.
                    if (fragment == null) {
                        initDeviceRootedCheck(
                            bean,
                            "play",
                            PlayMode.AUTOPLAY
                        )
                        return
                    }
                }
                // When the guide did not auto play, a default stream that is not paused gets the
                // overlay. A playing player or a clear stream is played. Anything else shows
                // nothing more.
                if (StreamMode.DEFAULT_STREAM == bean.getStreamMode() && !isPlayerPaused()) {
                    showPlayerOverlay()
                    return
                } else {
                    if (isPlaying() || (!isPlaying() && StreamMode.CLEAR_STREAM == bean.getStreamMode())) {
                        startStreamAutoPlayback(bean, "play")
                        return
                    }
                }
                return
            }
            isCurrentAiringReminder()
            // A currently airing reminder on a streamable channel is always played
            if (isCurrentAiringReminder() && bean.playStreamableChannel()) {
                initDeviceRootedCheck(
                    bean,
                    "play",
                    PlayMode.AUTOPLAY
                )


                return
            }


            // Launches from the most-watched rail are auto played. Most-popular launches are auto
            // played only when the brand config value is "true", compared case-insensitively.
            if ((launchSource!!.equals(
                    getString(R.string.home_title_mostwatched),
                    ignoreCase = true
                ))
                || (isMostPopular && ("true".equals(
                    BrandsUtils.getConfig().should_auto_play_linear_most_popular, ignoreCase = true)))
            ) {
                initDeviceRootedCheck(bean, "play", PlayMode.AUTOPLAY)
                return
            }


            // Content reaching this point with a default stream gets the overlay. Other stream
            // modes leave the player as it is.
            if (StreamMode.DEFAULT_STREAM == bean.streamMode) {
                showPlayerOverlay()
                return
            }

        }
    }

    @androidx.annotation.Keep
    private fun showPlayerOverlay() {
        LCrashlyticsManager.logAction(TAG, "method: showPlayerOverlay")
        Log.d(TAG, "$TAG showPlayerOverlay")
        (playerFragment as PlayerFragment).showPlayerImage()
    }

}
