package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.alticeusa.alticeone.prod.R
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.composables.ApiFailureNoData_16_9_UI
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreLikeThisResponseEntity
import com.dalrera.labox.global.search.model.ProgramEntity
import com.dalrera.labox.util.Utils

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {

    private lateinit var requestPermissionLauncherFullInfo: ActivityResultLauncher<String>
    lateinit var mContext: Context

    @Keep
    @Composable
    fun PopulateInfoMoreLikeThisUI(bean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logEvent(TAG, "PopulateInfoMoreLikeThisUI")
        if (bean == null) return

        // The initial empty entity gives the first composition a non-null value before the
        // LiveData emits.
        val response = mViewModel.moreLikeThis.observeAsState(initial = MoreLikeThisResponseEntity()).value
        if (response == null) return

        if (LibraryStub.getMoreLikeThisResponseCode() == 200) {
            var filteredPrograms: MutableList<ProgramEntity>? = null

            if (response.payload != null && response.payload?.programs != null) {
                filteredPrograms = response.payload?.programs

                // Remove VOD programs from the list when VOD is not enabled
                if (!Utils.isVodEnabled()) {
                    // filteredPrograms is the same list object as response.payload.programs, so
                    // removing here also strips VOD entries from the observed payload.
                    val iterator = filteredPrograms!!.iterator()
                    while (iterator.hasNext()) {
                        // The type match ignores case, so "vod" or "Vod" entries are removed as
                        // well.
                        if ("VOD".equals(iterator.next().type, true)) {
                            iterator.remove()
                        }
                    }
                }
            }

            // If every program was VOD and got filtered out, the no-data panel is shown without a
            // retry action.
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
            // Any other non-200 code gets a retry that refetches for bean.programId.
            ApiFailureNoData_16_9_UI({
                mViewModel.refreshMoreLikeThis(
                    bean.programId
                )
            },
                stringResource(id = R.string.full_info_more_like_this_heading)
            )
        }
    }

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
                // When the user denies the permission, the notification preference is updated.
                Utils.updateNotificationPreference(activity)
            }
        }
    }


    @Keep
    private object DalreraRippleTheme : RippleTheme {
        @Composable
        override fun defaultColor() = Color.White

        @Composable
        override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
            Color.White,
            lightTheme = true
        )
    }

    @Keep
    companion object {
        @Keep
        private val TAG: String = FullInfoFragment::class.java.simpleName
    }
}
