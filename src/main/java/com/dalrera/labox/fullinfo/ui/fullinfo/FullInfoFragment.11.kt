package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.fullinfo.enums.NWMode
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {
    /**
     * TAG is lateinit and every method below logs with it first, so it must be assigned before any
     * of them runs, or they throw.
     */
    companion object {
        @Keep
        lateinit var TAG:String
    }

    @Keep
    lateinit var mContext: Context

    @Keep
    private lateinit var mActivity:AppCompatActivity

    @Keep
    private var moduleType: String? = ""

    @Keep
    private var mInfoBean: LinearMoreInfoBean?=null

    @Keep
    private var isRestart: Boolean = false

    @Keep
 private var nwMode: NWMode = NWMode.DISCONNECTED

    @Keep
 private var nwStreamMode: StreamMode? =  StreamMode.DEFAULT_STREAM

    @Keep
    fun setLinearMoreInfoData(moreInfoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG,"setLinearMoreInfoData")
        // When the fragment is inactive the bean is dropped: nothing is stored or shown, though
        // the Crashlytics event is still logged.
        if (!fragmentActive()) return
        Log.d(TAG, "$TAG setLinearMoreInfoData")
        this.mInfoBean = moreInfoBean
        // Outside the home network, VOD and recorded DVR content fall back to the default stream
        if ((moduleType!!.equals("VOD", true) && !Utils.isUserInHome()) || (moduleType!!.equals("DVR_RECORD", true) && moreInfoBean.isRecording && !Utils.isUserInHome())) {
            nwStreamMode = StreamMode.DEFAULT_STREAM
            (mContext as FullInfoActivity).addDVRPIPAction()

        }
        moreInfoBean.mode = nwStreamMode
        // The stream mode is used once: after it is copied onto the bean it returns to the
        // default, so a later bean does not inherit it.
        nwStreamMode = StreamMode.DEFAULT_STREAM
        moreInfoBean.nwMode = nwMode
        (mActivity as FullInfoActivity).showPlayerContent(moreInfoBean)

        // isRestart is only ever set to true in this class, so once a restart section is seen,
        // later LINEAR beans keep the start-over layout.
        mInfoBean?.let {
            if (it.isRestartSection && !it.isCurrentProgram && !it.isRecording) {
                isRestart = true
            }
        }

        moduleType = moreInfoBean.getModuleType()
        (mContext as FullInfoActivity).resetMoreInfo(moreInfoBean,moduleType!!)
        refreshInfoView()
    }
    @Keep
    fun reDownloadQuickGuideFullInfo(infoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG,"reDownloadQuickGuideFullInfo")
        Log.d(TAG, "$TAG reDownloadQuickGuideFullInfo")
        if (getMViewModel() != null) getMViewModel().updateLinearMoreInfoData(
            infoBean,
            false
        )
    }

    @Keep
    fun reDownloadFullInfo(infoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG,"reDownloadFullInfo")
        Log.d(TAG, "$TAG reDownloadFullInfo")
        // In picture-in-picture mode the linear data is not downloaded again.
        val isDownloadLinear = !(mActivity as FullInfoActivity).isInPIPMode
        if (getMViewModel() != null) getMViewModel().updateLinearMoreInfoData(
            infoBean,
            isDownloadLinear
        )
    }

    
    @Keep
    @Composable
    fun InflateProgramInfoUI() {
            LCrashlyticsManager.logEvent(TAG,"InflateProgramInfoUI")
            Log.d(TAG, "$TAG InflateProgramUI")
            // A null module type renders nothing.
            if (moduleType == null) return
            val isParentalRefresh: String? =
                getMViewModel().updateParentalLockStatus.value
            val refresh: String? =
                getMViewModel().updateAppStateStatus.value
            val infoBean: State<LinearMoreInfoBean?> =
                getMViewModel().linearMoreInfo.observeAsState(LinearMoreInfoBean())
            mInfoBean = infoBean.value
            mInfoBean?.let {
                CompositionLocalProvider(
                    LocalRippleTheme provides DalreraRippleTheme,
                ) {

                    // These checks are case-sensitive, unlike the ignore-case checks in
                    // setLinearMoreInfoData. Any other module type renders an empty provider.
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

    @Keep
    @Composable
    fun InflateLinearProgramInfoList(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG,"InflateLinearProgramInfoList")
        Log.d(TAG, "$TAG InflateLinearProgramInfoList")
        // The items are shown in this fixed order, and each one receives this fragment along with
        // the same bean.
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

}
