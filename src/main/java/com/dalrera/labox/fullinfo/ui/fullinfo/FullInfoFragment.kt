package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels

import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.stubs.LibraryStub
import com.dalrera.labox.fullinfo.composables.ApiFailureNoData_2_3_UI
import com.dalrera.labox.fullinfo.enums.NWMode
import com.dalrera.labox.fullinfo.enums.StreamMode
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.viewmodel.fullinfo.FullInfoVM
import com.dalrera.labox.util.sansRegular
import com.alticeusa.alticeone.prod.R

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {

    /**
     * activity
     */
    @Keep
    private lateinit var mActivity: AppCompatActivity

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
     * Scoped to the host activity, so cast data is shared with other fragments of that activity
     * and survives this fragment being recreated.
     */
    @delegate:Keep
    private val mViewModel: FullInfoVM by activityViewModels()

    @Keep
    companion object {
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
    }

    /**
     * Treated as disconnected until a network mode is set.
     */
    @Keep
    private var nwMode: NWMode = NWMode.DISCONNECTED
    @Keep
    private var moduleType: String? = ""
    @Keep
    private var nwStreamMode: StreamMode? = StreamMode.DEFAULT_STREAM

    @Keep
    private var isRestart: Boolean = false

    @Keep
    private lateinit var watchChannelClickListener: () -> Unit
    @Keep
    private lateinit var recordListener: () -> Unit
    @Keep
    private lateinit var remindMeListener: () -> Unit
    @Keep
    private lateinit var editButtonListener: () -> Unit
    @Keep
    private lateinit var stopRecordListener: () -> Unit
    @Keep
    private lateinit var enterPinListener: () -> Unit
    @Keep
    private lateinit var addFavListener: () -> Unit
    @Keep
    private lateinit var removeFavListener: () -> Unit
    @Keep
    private lateinit var cancelRecordListener: () -> Unit
    @Keep
    private lateinit var cancelReminderListener: () -> Unit
    @Keep
    private lateinit var cancelSeriesListener: () -> Unit
    @Keep
    private lateinit var deleteListener: () -> Unit
    @Keep
    private lateinit var previewListener: () -> Unit

    @Keep
    private var isWatchChannelTapped: Boolean = false

    @Keep
    @Composable
    fun PopulateInfoCastingUI(model: LinearMoreInfoBean?) {
        // Logged on every composition and recomposition, not once per screen.
        LCrashlyticsManager.logEvent(
            TAG,
            "PopulateInfoCastingUI"
        )
        // A null model composes nothing at all, not even the title, so the cast section is absent
        // rather than empty.
        if (model == null) return
        // Starts from an empty list until the view model emits, and recomposes this section
        // whenever the cast changes.
        val mDetailsCastList =
            mViewModel.cast.observeAsState(listOf())
        val mDetailsCastTitle = mViewModel.castTitle.value
        val list = mDetailsCastList.value?.toList()
        // The title and the failure UI below are only composed when the observed cast list has at
        // least one entry. An empty or not-yet-emitted list hides the whole section, including the
        // retry UI.
        if (list != null && list.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is kept to one line and ellipsized when it is too long.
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

                // The rail is only shown when the stored casting response code equals "200",
                // compared ignoring case.
                if (LibraryStub.getCastingResponseCode().equals("200", true)) {
                    // This fragment is passed as the item listener, so taps on cast entries are
                    // handled by it.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(
                                start = dimensionResource(id = R.dimen.rails_poster_start_offset),
                                top = dimensionResource(id = R.dimen.mylibrary_rails_page_marginTop)
                            ),
                        reverseLayout = false,
                        content = populateCastRail(list, itemListener = this@FullInfoFragment)
                    )
                } else {
                    // A null response code shows neither the rail nor the failure UI, so only the
                    // title remains.
                    if (LibraryStub.getCastingResponseCode() != null) {
                        // The retry action logs the tap and asks the view model to reload casting
                        // info for this model's programId.
                        ApiFailureNoData_2_3_UI {
                            LCrashlyticsManager.logEvent(
                                TAG,
                                "refreshProgramCastingInfo"
                            )
                            if (mViewModel != null) {
                                mViewModel.refreshProgramCastingInfo(
                                    model?.programId
                                )
                            }
                        }

                    }
                }

            }
        }
    }

}
