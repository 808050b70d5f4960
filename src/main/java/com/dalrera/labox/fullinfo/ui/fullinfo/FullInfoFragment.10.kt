package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.LaboxBaseFragment
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.common.stubs.MessageStub
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.fullinfo.model.OtherShowingResponseEntity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.global.search.model.ProgramEntity
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import com.google.common.collect.FluentIterable

@Keep
class FullInfoFragment : LaboxBaseFragment(), PinPopupFragment.PinListener {

    companion object {
        @Keep
        private const val PLAYABLE: String = "playable"

        @Keep
        val OTHER_SHOWINGS: String = "other_showings"

        @Suppress("ACCIDENTAL_OVERRIDE")
        @Keep
        val TAG = FullInfoFragment::class.simpleName.toString()
    }

    @Keep
    private var isRestart: Boolean = false

    @Keep
    private lateinit var mActivity: androidx.appcompat.app.AppCompatActivity

    @Keep
    internal lateinit var mContext: Context

    @Keep
    private var mInfoBean: LinearMoreInfoBean? = null

    @Keep
    private var moduleType: String? = ""

    /**
     * Filters the other-showings rail in place and caps it at FULL_INFO_DISPLAY_RAIL_ITEM entries.
     * For ids [5, 7, 5], the second 5 is dropped and the first one stays. Past showings are
     * dropped unless their type is VOD. The showing that matches the current program's callsign
     * and start time is dropped, so the rail never lists the program already on screen.
     */
    @Keep
    private fun removePastOtherShowings(data: MutableList<OtherShowingResponseEntity>?, laboxMoreInfoBean: LinearMoreInfoBean?): List<OtherShowingResponseEntity> {
        LCrashlyticsManager.logEvent(TAG, "removePastOtherShowings")
        if (data != null && data.isNotEmpty()) {
            val entitiesToBeRemoved = ArrayList<OtherShowingResponseEntity>()
            val callSigns = ArrayList<Int>()
            // A showing can be queued for removal by more than one rule. removeAll still removes
            // it.
            for (items in data) {
                val tempId = items.id
                if (tempId != null) {
                    if (callSigns.contains(tempId).not()) {
                        callSigns.add(tempId)
                    }
                    else if (callSigns.size > 0) {
                        if (callSigns.contains(tempId) && callSigns.contains(tempId)) {
                            entitiesToBeRemoved.add(items)
                        }
                    }
                }
                if (items.isPastProgram && "VOD".equals(
                        items.type,
                        ignoreCase = true
                    ).not()
                ) {
                    entitiesToBeRemoved.add(items)
                }
                // Showings on the current channel take the first channel position of the current
                // program, so the rail can show a number the feed may not carry.
                if (laboxMoreInfoBean != null && laboxMoreInfoBean.callsign == items.callsign){
                    val channelPosition = laboxMoreInfoBean.channelPositions
                    if (channelPosition.isNotEmpty()) {
                        items.channelPosition = laboxMoreInfoBean.channelPositions[0] as Int
                    }
                }

                //If a program belong the the callsign of the current program and overlapping the startime of the current program so remove that
                if (laboxMoreInfoBean != null && items.startTime == laboxMoreInfoBean.startTime) {
                    if (laboxMoreInfoBean.callsign == items.callsign) {
                        entitiesToBeRemoved.add(items)
                    }
                }

            }

            // Entries are removed after the loop, because removing while iterating data would
            // throw ConcurrentModificationException.
            data.removeAll(entitiesToBeRemoved)
            callSigns.clear()
        }

        return FluentIterable.from(data).limit(LaBoxConstants.FULL_INFO_DISPLAY_RAIL_ITEM).toList()
    }

    @Keep
    fun onMoreLikeThisClicked(programEntity: ProgramEntity, isNonResumable: Boolean) {
        LCrashlyticsManager.logAction(TAG, "More like this clicked")
        // A missing type means the click is ignored.
        if (programEntity.type == null) return
        Utils.backMosaicEnabled = false
        if ((programEntity.type.equals("LINEAR", ignoreCase = true)
                    || programEntity.type.equals("VOD", ignoreCase = true))
        ) {

            // A LINEAR or VOD item without fullInfo is ignored. The movie info is replaced by one
            // that carries only the MPAA rating, which is what the lock check reads.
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
            // A FOLDER opens the search landing page instead of reloading this screen, so the back
            // stack count starts again from zero.
            Utils.backStackCount = 0
            Utils.loadMoreLikeThisSearchLandingPage(mContext, programEntity)
        }
    }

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
        // Only VOD episodes carry a titleId into the bean.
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

    @Keep
    internal fun onOtherShowingsClicked(entity: OtherShowingResponseEntity?, fullInfoBean: LinearMoreInfoBean?) {
        LCrashlyticsManager.logAction(TAG, "onOtherShowingsClicked")
        if (entity == null) return
        val movie: GuideProgramMovieInfoBean? = entity.movieInfo
        val originalMpaaRatings = movie?.mpaaRating
        var originalTvRatings: String? = entity.tvRating
        // A blank TV rating is passed as null, so the lock check treats it as having no rating.
        originalTvRatings = if (originalTvRatings == null || originalTvRatings.isBlank()) null else entity.tvRating
        // railsItemName is empty here, but because entity is non-null the reload reports
        // OTHER_SHOWINGS.
        setOrientationForBlocked(
            entity.callsign,
            originalMpaaRatings,
            originalTvRatings,
            castOtherShowingsToLinear(entity), "", false, entity
        )
    }

    /**
     * The bundle is filled first, so the PIN dialog's intent carries everything needed to open the
     * program once it is unlocked. Unblocked programs reload straight away.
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
        mBundle.putSerializable("OtherShowingsEntity", entity)
        if (isProgramBlocked(callSign, program_mpaaRating, program_tvRating)) {
            if (activity != null) {
                // Tablets are switched to portrait for the PIN dialog, but only outside the
                // other-showings rail.
                if (Utils.isTablet(mContext) && entity == null) {
                    activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                }

            }
            Utils.isPortraitOrientation = true
            val intent = Intent()
            // A program opened after PIN entry is not added to the back stack.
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


    @Keep
    private fun reloadInfoView(infoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "reloadInfoView")
        if (!fragmentActive()) {
            return
        }
        // moduleType must be non-null when this runs.
        mInfoBean = infoBean
        (mContext as FullInfoActivity).resetMoreInfo(infoBean, moduleType!!)
        mViewModel.reload(infoBean)
        refreshInfoView()
    }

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

    @Keep
    private fun updateRestartStatus() {
        LCrashlyticsManager.logEvent(TAG, "updateRestartStatus")
        // Restart is offered only in a restart section, and never for the program now airing or
        // for a recording.
        val isRestartSection =
            mInfoBean != null && mInfoBean!!.isRestartSection && !mInfoBean!!.isCurrentProgram && !mInfoBean!!.isRecording
        isRestart = isRestartSection
    }

    /**
     * mContext must be a FullInfoActivity. Its player, stream, reminder and start-over state is
     * cleared before the view model is reset, so nothing from the previous program carries over.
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
        // A missing or blank price is reported as "0".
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

    @Keep
    private fun isProgramBlocked(
        callSign: String?,
        program_mpaaRating: String?,
        program_tvRating: String?
    ): Boolean {
        LCrashlyticsManager.logEvent(TAG, "isProgramBlocked")
        // With no parental control state, every program counts as locked and needs a PIN.
        return if (ParentalControlPresenter.STATE != null) {
            ParentalControlPresenter.STATE!!.isLocked(callSign, program_mpaaRating, program_tvRating)
        } else true

    }

    /**
     * Fields that are null on the entity keep the bean's defaults. A channel position of 0 is
     * treated as unset and leaves channelPositions untouched.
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
        // A zero duration is not copied by this check.
        if (entity.duration != null && entity.duration != 0) {
            bean.duration = entity.duration
        }
        bean.startTime = entity.startTime
        return bean
    }

    @Keep
    fun refreshInfoView() {
        LCrashlyticsManager.logEvent(TAG, "refreshInfoView")
        mViewModel.getUserSettings()

    }

    @Keep
    fun refreshFullInfoFromPinUnlock() {
        LCrashlyticsManager.logEvent(TAG, "refreshFullInfoFromPinUnlock")
        // Parental control state must exist by the time a PIN unlock reports back.
        mViewModel.updateParentalLock(ParentalControlPresenter.STATE!!.isLocked)

    }

    @Keep
    fun onDelete() {
        LCrashlyticsManager.logEvent(TAG, "onDelete")
        // mInfoBean is read when the button is clicked, not when the dialog is built. Nothing is
        // cancelled if it has no assetId.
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

}
