package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.databinding.FullInfoActivityBinding
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoViewModelFactory
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.reminder.ReminderPayload
import com.dalrera.labox.util.OmnitureData
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import security.integrity.runtime.AppContextHolder

/**
 * Activity hosting the full info page and its player
 */
@Keep
class FullInfoActivity : NavBaseActivity(), FullInfoInterface, OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener {

    companion object {
        @Keep
        private val TAG = FullInfoActivity::class.java.simpleName

        /**
         * These static bit fields are shared by every instance in the process and are reported and
         * logged in onCreate after the three checks run.
         */
        @Keep
        @JvmField
        var manifestStatusBitField = 0

        @Keep
        @JvmField
        var dateStatusBitField = 0

        @Keep
        @JvmField
        var executionStatusBitField = 0

        @JvmField
        val intTable = IntArray(16)
    }

    @Keep
    private lateinit var mViewModel: FullInfoVM

    @Keep
    private lateinit var fullInfoDataBinding: FullInfoActivityBinding

    @Keep
    private lateinit var fullInfoContainer: ConstraintLayout

    @Keep
    private var fullInfoLayout: FragmentContainerView? = null

    @Keep
    private var programReminder: ReminderPayload? = null

    @Keep
    private var moduleType: String? = null

    @Keep
    private var mbReminderFromBackground = false

    @Keep
    private var globalContextData: String? = null

    @Keep
    private var searchReqCode = 0

    @Keep
    private var screenName: String? = null

    @Keep
    private var isRecentlyVisited = false

    @Keep
    private var isMostPopular = false

    @Keep
    private var mRailItemName: String? = null
    /** PIP full info handling  */
    @Keep
    private var isPIPFullInfoRegistered = false

    @Keep
    private var moreInfoBean: LinearMoreInfoBean? = null

    @Keep
    private var mOnAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? =
        AudioManager.OnAudioFocusChangeListener {
        }

    /**
     * Binds the layout, reads the launch extras, reports the security status and creates the
     * view model before adding the full info and player fragments
     * @param savedInstanceState
     */
    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        LCrashlyticsManager.logEvent(TAG, "onCreate")

        fullInfoDataBinding =
            DataBindingUtil.setContentView(this, R.layout.full_info_activity)

        fullInfoContainer = fullInfoDataBinding.fullInfoContainer

        // When a reminder payload is present, the bean is built from it instead of being read from
        // the "fullinfoBean" extra.
        programReminder = intent.getParcelableExtra("extra_notification_payload")
        mRailItemName = intent.getStringExtra("railsItemName")

        // Any non-blank rail item name marks the page as opened from the most popular rail.
        isMostPopular = !mRailItemName.isNullOrBlank()

        isRecentlyVisited =
            intent.hasExtra("isRecentlyVisited") && intent.getBooleanExtra("isRecentlyVisited", false)
        searchReqCode = intent.getIntExtra("request_code", 0)
        screenName = intent.getStringExtra("screen_name")

        if (programReminder != null) {
            mbReminderFromBackground =
                intent.getBooleanExtra("extra_opened_from_app_loading", false)

            moduleType = "LINEAR"
            moreInfoBean = LinearMoreInfoBean()
            moreInfoBean!!.setModuleType(moduleType)
            moreInfoBean!!.setId(programReminder!!.getEventId().toInt())
            moreInfoBean!!.setCallsign(programReminder!!.getCallSign())
            moreInfoBean!!.setTvRating(programReminder!!.getRating())

            if (mbReminderFromBackground) {
                OmnitureData.setGlobalContextData(this, "channel", "my_picks")
            }
        } else {
            moduleType = intent.getStringExtra("moduleType")
            // The Bundle needs the app class loader to unparcel LinearMoreInfoBean from the
            // extras.
            intent.setExtrasClassLoader(LinearMoreInfoBean::class.java.classLoader)
            moreInfoBean = intent.getParcelableExtra("fullinfoBean")
        }

        super.onCreate(savedInstanceState)

        val ctx = applicationContext
        // Assigned before the checks below, which read the context back from the holder.
        AppContextHolder.applicationContext = ctx

        detectRootEnvironment(ctx)
        checkInstallTimestamps(AppContextHolder.applicationContext)
        checkDebugFlagAndHash(AppContextHolder.applicationContext)

        // Report the security status bit fields
        OmnitureData.trackSecurityActionsWithContextData(
            "sec_action",
            manifestStatusBitField,
            dateStatusBitField,
            executionStatusBitField,
            OmnitureData.getChannelGlobalContextData()
        )
        // With values 3, 0 and 1 this logs "sec.m: 3sec.s: 0sec.e: 1".
        val secu =
            "sec.m: " + manifestStatusBitField + "sec.s: " + dateStatusBitField + "sec.e: " + executionStatusBitField
        LCrashlyticsManager.logEvent(TAG, secu)

        addContentView(fullInfoContainer)

        // moduleType and moreInfoBean must be set by now, so a launch without a reminder must
        // carry both the "moduleType" and "fullinfoBean" extras, or this throws.
        mViewModel = ViewModelProvider(
            this, FullInfoViewModelFactory(
                this.application, this,
                getString(R.string.full_info_casting_heading), moduleType!!, moreInfoBean!!
            )
        )[FullInfoVM::class.java]

        if (programReminder != null) {
            mViewModel.reportFullInfoReminderOmnitureData()
        }

        setPlayerLayout(fullInfoDataBinding.fcvPlayerLayout)

        fullInfoLayout = fullInfoDataBinding.fcvFullInfoLayout

        // Captured after the reminder report so onResume can restore this channel.
        globalContextData = OmnitureData.getChannelGlobalContextData()
        addFullInfoAndPlayerFragments()
    }

    @Keep
    override fun onResume() {
        LCrashlyticsManager.logEvent(TAG, "method: onResume")
        // Returning to this screen clears the view model's context data and puts back the channel
        // captured in onCreate.
        if (!globalContextData.isNullOrBlank()) {
            mViewModel.clearOmnitureGlobalContextData()
            OmnitureData.setGlobalContextData(
                applicationContext,
                "channel",
                globalContextData
            )
        }
        super.onResume()
        val i = Utils.backStackCount
        // Only a count of exactly 2 is bumped to 3; other counts are left unchanged.
        if (i >= 2) {
            if (i == 2) Utils.backStackCount = i + 1
        }
    }


    /**
     * Starts fullInfo activity here and registers the intent filter to listen for the broadcasts
     */
    @Keep
    override fun onStart() {
        LCrashlyticsManager.logEvent(TAG, "method: onStart")
        super.onStart()
        // register the broadcast receiver once
        if (!isPIPFullInfoRegistered) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("relaunch_fullinfo_on_pip")
            intentFilter.addAction("check_pip_program")
            intentFilter.addAction("check_cellular_streaming_in_pip")
            registerReceiver(fullInfoRelaunchReceiver, intentFilter)
            isPIPFullInfoRegistered = true
        }
    }

    @Keep
    override fun onStop() {
        LCrashlyticsManager.logEvent(TAG, "method: onStop")
        super.onStop()
        // looks like we better clean up PIP related ones
        if (isPIPFullInfoRegistered) {
            unregisterReceiver(fullInfoRelaunchReceiver)
            isPIPFullInfoRegistered = false
        }
        // Each stop drops audio focus and clears the PIP full info state, whether or not the
        // receiver was registered.
        mOnAudioFocusChangeListener = null
        releaseAudioFocus()
        setIsFullInfoInPIP(false)
        isInPIPMode
    }

    @Keep
    override fun closeFullInfoPage() {
        LCrashlyticsManager.logAction(TAG, "closeFullInfoPage")
        // Closing goes through the same back handling as the system back button.
        onBackPressed()
    }

    @Keep
    override fun getModuleName(): String {
        LCrashlyticsManager.logEvent(TAG, "getModuleName")
        return "FullInfo"
    }
}
