package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.fullinfo.enums.PlayMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState
import com.dalrera.labox.util.Utils

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {
    private var moduleType :String? = ""
    private var mInfoBean: LinearMoreInfoBean? = null
    lateinit var mContext: Context

    companion object {
        @Keep
        lateinit var TAG: String

    }

    @Keep
    private var mListener: FullInfoInterface? = null

    @Keep
    private lateinit var mActivity: AppCompatActivity

    @Keep
    private val cancelRecordListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "cancelRecordListener")
        if (mInfoBean != null && mInfoBean!!.getModuleType() != null && (mInfoBean!!.getModuleType() == "DVR_SCHEDULE") && mInfoBean!!.isSeriesForVOD(mInfoBean!!.getSeriesId())
        ) {
            // Only a DVR_SCHEDULE entry that is part of a series reaches the series dialog; a null
            // bean or module type gets the single-recording dialog.
            showCancelSeriesDialog()
        } else {
            showCancelRecordDialog()
        }
    }

    @Keep
    private val cancelReminderListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "cancelReminderListener")
        if (mInfoBean != null) {
            mViewModel.value.cancelReminderFullInfo(mInfoBean!!)
        }
    }

    @Keep
    private val cancelSeriesListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "cancelSeriesListener")
        if (moduleType != null && moduleType!!.equals("LINEAR", ignoreCase = true) && mInfoBean!!.isCurrentProgram() && mInfoBean!!.isRecording()
        ) {
            // This checks the fragment's own moduleType, not the bean's; a live linear program
            // that is recording now gets the in-progress variant.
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

    @Keep
    private val editButtonListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "editButtonListener")
        if (mInfoBean != null && mInfoBean!!.getModuleType() != null) {
            // Edit acts only on DVR_SCHEDULE and DVR_RECORD, ignoring case; other module types do
            // nothing.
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

    @Keep
    private val addFavListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "Add Favorites button is clicked")
        if (mInfoBean!!.getTitleId() != 0) {
            mViewModel.value.addToCart(mInfoBean!!.getTitleId().toString())
            mViewModel.value.reportAddFavoriteOmnitureData()
        }
    }

    @Keep
    private val previewListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "previewListener")
        Utils.isManualplayforOmniture = true
        if (mInfoBean != null) {
            if (getMViewModel() != null) {
                mViewModel.value.reportPreviewOmnitureData()
            }
            val state: ParentalControlState? = ParentalControlPresenter.STATE
            // The lock check uses the callsign, the MPAA rating only when movieInfo exists, and
            // the TV rating; with no STATE the preview starts without a PIN.
            if (state != null && state
                    .isLocked(
                        mInfoBean!!.getCallsign(),
                        if (mInfoBean!!.movieInfo != null) mInfoBean!!.movieInfo
                            .mpaaRating else null,
                        mInfoBean!!.getTvRating()
                    )
            ) {
                // On a correct PIN the listener is told first, then the preview starts through the
                // rooted-device check.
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

    @Keep
    private val recordListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "recordListener")
        onRecord()
    }

    @Keep
    private val remindMeListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "remindMeListener")
        mViewModel.value.reportReminderOmnitureData()
        if (!mInfoBean!!.canSetReminders(mContext.applicationContext)) {
            showPastProgramAlert()
        } else {
            createReminder(mInfoBean!!)
        }
    }

    @Keep
    private val removeFavListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "removeFavListener")
        if (mInfoBean!!.getTitleId() != 0) {
            mViewModel.value.removeFromCart(mInfoBean!!.getTitleId().toString())
            mViewModel.value.reportRemoveFavoriteOmnitureData()
        }
    }

    @Keep
    private fun getMViewModel(): FullInfoVM {
        return mViewModel.value
    }

    @Keep
    var isWatchChannelTapped: Boolean = false

    @Keep
    private val watchChannelClickListener: () -> Unit = {
        LCrashlyticsManager.logEvent(FullInfoFragment.TAG, "watchChannelClickListener")
        mViewModel.value.reportWatchOnTvOmnitureData()
        isWatchChannelTapped = true
        initializeDataObserver()
        if (getMViewModel() != null && mInfoBean != null) {
            getMViewModel().fetchCurrentAiringProgram(mInfoBean!!.getChannelNo())
        }
    }

    override fun onAttach(context: Context) {
        LCrashlyticsManager.logEvent(TAG, "onAttach")
        super.onAttach(context)
        // Both fields come from the same host after super.onAttach; the listeners cast mContext to
        // FullInfoActivity and use mActivity's fragment manager for PIN dialogs.
        mActivity = requireContext() as AppCompatActivity
        mContext = requireContext()
        // If the host does not implement FullInfoInterface, the cast failure is logged and
        // rethrown with the activity in the message, so attaching fails at once rather than at the
        // first callback.
        mListener =try {
            context as FullInfoInterface
        } catch (e: ClassCastException) {
            LCrashlyticsManager.logException(e)
            throw ClassCastException("$mActivity must implement FullInfoInterface")
        }
    }

}
