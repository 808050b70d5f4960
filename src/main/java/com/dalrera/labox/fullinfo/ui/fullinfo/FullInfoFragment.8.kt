package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.Dialog
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.enums.FullInfoMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.CreateRecordingRequestEntity
import com.dalrera.labox.fullinfo.model.CreateSeriesRequestEntity
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.http.errorhandle.LRqErrorHandler
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FullInfoFragment: LaboxBaseFragment(), PinPopupFragment.PinListener {

    private var mInfoBean: LinearMoreInfoBean? = null
    private var mListener: FullInfoInterface? = null
    var isWatchChannelTapped: Boolean= false
    private lateinit var mActivity: AppCompatActivity
    lateinit var mContext: Context

    companion object {
        lateinit var TAG: String
    }

    private fun initializeDataObserver() {
        LCrashlyticsManager.logEvent(TAG, "initializeDataObserver")
        // Without a view model, no observers are registered and the screen gets no updates.
        if (mViewModel == null) return
        // Only the three reload modes are handled. A null value or any other mode is ignored.
        mViewModel.linearMoreInfo.observe(viewLifecycleOwner) { t ->
            if(t != null && t.infoMode == FullInfoMode.RELOAD_INFO)
            {
                reloadInfoView(t)
            }
            else if(t != null && t.infoMode == FullInfoMode.RELOAD_PLAYER)
            {
                setLinearMoreInfoData(t)
            }
            else if(t != null && t.infoMode == FullInfoMode.RELOAD_INFO_FAV)
            {
                reloadInfoFavView(t)
            }
        }
        mViewModel.guidePrograms.observe(viewLifecycleOwner) {
            if(isWatchChannelTapped) {
                // A null program list throws here when a watch-channel tap is pending. Otherwise
                // the full info reloads.
                mViewModel.onLoadCurrentAiringProgram(it!!.id)
            } else {
                mViewModel.loadFullInfoData()
            }
        }

        // Any emission closes the page, whatever value it carries.
        mViewModel.cancelSeries.observe(viewLifecycleOwner) {
            mListener?.closeFullInfoPage()
        }
        mViewModel.errorStatus.observe(viewLifecycleOwner) { errorStatus ->
            if(errorStatus != null){
                // The progress dialog is shown or hidden on every emission, before any error is
                // handled.
                if(errorStatus.isShowProgressDialog) showProgressDialog()
                else dismissProgressDialog()

                if(errorStatus.isErrorPresent){
                    // A dialog is shown only when consumeStatus returns a value. Dialog types
                    // other than 1001 to 1004 show nothing.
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

            // The subscription, authorisation and recordable checks run in that order, and each
            // one stops with its own dialog. A null mInfoBean skips the last two checks and goes
            // straight to the DVR screen.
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
                // The message's "<network_name>" placeholder is replaced with the channel
                // callsign.
                val msg: String = MessageStub.getMessage(mContext.getApplicationContext(), "dvr_channel_not_recordable").replace("<network_name>", mInfoBean!!.callsign.toString())
                val dialog = Dialog(title, msg, null, mContext.getResources().getString(R.string.ok), null, null, null, null)
                dialog.show(mActivity)
                return
            }

            // Both result listeners are registered before the DVR screen opens, so whichever key
            // it returns handles the result. Both read "record_series_entity", and the report is
            // sent even when that entry is missing.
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
            // The host context must be a FullInfoActivity, or the cast that opens the DVR screen
            // throws.
            val dataBundle = Bundle()
            dataBundle.putParcelable("fullinfoBean", mInfoBean)

            //Open MrDVR
            (mContext as FullInfoActivity).onMrdvrSettingsCall(dataBundle)
        }
    }


    private fun showCancelRecordDialog() {
        LCrashlyticsManager.logEvent(TAG, "showCancelRecordDialog")
        // The recording is cancelled only through this confirmation listener.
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

    private fun cancelRecord() {
        LCrashlyticsManager.logEvent(TAG, "cancelRecord")

        // This throws if mInfoBean is null. Nothing is cancelled or reported when there is no
        // assetId.
        if (mInfoBean!!.assetId != null) {
            LCrashlyticsManager.logEvent(TAG, "Cancel recording")
            mViewModel.cancelRecordings(mInfoBean!!.assetId.toString())
            mViewModel.reportCancelRecordOmnitureData()
        }
    }

}
