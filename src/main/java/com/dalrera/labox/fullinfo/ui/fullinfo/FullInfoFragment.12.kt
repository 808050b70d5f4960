package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.fullinfo.composables.LoadFullInfoTitleView
import com.dalrera.labox.fullinfo.composables.LoadInfoCartridgeUI
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.recordings.model.DeleteRecordingResponseEntity

class FullInfoFragment : LaboxBaseFragment(),PinPopupFragment.PinListener {

    /**
     * Must be assigned before InflateDVRProgramInfoList sees a code-200 delete result, or the
     * finish call throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: AppCompatActivity

    companion object {
        private val TAG = FullInfoFragment::class.java.simpleName
    }

    // Inflate Start-over composableview
    @Composable
    fun InflateStartOverProgramInfoList(infoBean: LinearMoreInfoBean?) {
        val colorResource = colorResource(id = R.color.colormainwhite)
        // Logs on every composition of this function, including recompositions, not once per
        // screen.
        LCrashlyticsManager.logEvent(TAG, "InflateStartOverProgramInfoList")
        LazyColumn(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(colorResource)) {
            // Item order sets display order; every item gets the same bean, which may be null, so
            // each item must handle null.
            item { startOverInfoItem1(gsonbean = infoBean) }
            item { startOverInfoItem2(gsonbean = infoBean) }
            item { startOverInfoItem3(gsonbean = infoBean) }
            item { startOverInfoItem4(gsonbean = infoBean) }
            item { startOverInfoItem5(gsonbean = infoBean) }
            item { startOverInfoItem6(gsonbean = infoBean) }
            item { startOverInfoItem7(gsonbean = infoBean) }
            item { startOverInfoItem8(gsonbean = infoBean) }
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
        // The empty entity is the initial state, so the first composition reads a placeholder
        // instead of null until the LiveData emits.
        val responseObserver = mViewModel.deleteRecording.observeAsState(DeleteRecordingResponseEntity())

        // Close the screen once the recording was deleted successfully
        val observableValue = responseObserver.value
        if (observableValue != null) {
            // This check runs on each recomposition, so finish is called again for as long as the
            // held response carries code 200.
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

        // The player height is read once per composition and passed on as an Int.
        LoadFullInfoTitleView(
            gsonBean = infoBean, mViewModel.updatePlayerHeightOnFullInfo.value.toInt())
    }

    //Initializing the PopulateInfoCartridgeUI
    @Composable
    fun PopulateInfoCartridgeUI(infoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoCartridgeUI")
        LoadInfoCartridgeUI(gsonBean = infoBean)
    }

   }
