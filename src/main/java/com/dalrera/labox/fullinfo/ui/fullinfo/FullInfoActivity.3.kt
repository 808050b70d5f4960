package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.PinDialog.PinPopupFragment
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.fullinfo.ui.player.PlayerFragment
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.global.search.model.ProgramEntity
import com.dalrera.labox.guide.model.GuideProgramMovieInfoBean
import com.dalrera.labox.guide.presentation.GuideActivity
import com.dalrera.labox.home.presentation.MosaicHomeFragment
import com.dalrera.labox.reminder.ReminderPayload
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.DateNTimeUtils
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R

@Keep
class FullInfoActivity : NavBaseActivity() , FullInfoInterface, OnFullScreenChangeListener, AudioManager.OnAudioFocusChangeListener {

    companion object {
        private val TAG = "LaBoxAndroidClient : " + FullInfoActivity::class.java.getSimpleName()
    }

    private var fullInfoFragment: Fragment? = null
    private var playerFragment: Fragment? = null
    private var programReminder: ReminderPayload? = null
    private var mbReminderFromBackground = false
    private var screenName: String? = null
    private var moduleType: String? = null
    private var isRecentlyVisited = false
    private var isMostPopular = false

    /**
     * This must be assigned before any full-screen switch, or reading it throws.
     */
    private lateinit var fullInfoContainer: ConstraintLayout

    override fun isProgramBlocked(callsign: String?, mpaaRating: String?, tvRating: String?): Boolean {
        LCrashlyticsManager.logEvent(TAG, "method: isProgramBlocked")

        // Without a parental control state the program counts as blocked
        return ParentalControlPresenter.STATE?.isLocked(callsign, mpaaRating, tvRating) ?: true
    }

    fun launchMoreFullInfoPage(
        linearMoreInfoBean: LinearMoreInfoBean?,
        railItemName: String?,
        moduleType: String?,
        addtobackstack: Boolean
    ) {
        LCrashlyticsManager.logAction(TAG, "method: launchMoreFullInfoPage")

        val bundle = Bundle()
        bundle.putString("moduleType", moduleType)
        bundle.putParcelable("fullinfoBean", linearMoreInfoBean)
        bundle.putBoolean("playable", true)
        bundle.putString("railItemName", railItemName)


        if (isBlocked(
                linearMoreInfoBean?.getCallsign(),
                if (linearMoreInfoBean?.getMovieInfo() != null) linearMoreInfoBean.getMovieInfo()!!.getMpaaRating() else null,
                linearMoreInfoBean?.getTvRating()
            )
        ) {
            val intent = Intent()
            // The bundle travels inside the Intent to the PIN dialog, so onAuthSuccess can load
            // the same page from its extras once the PIN is accepted.
            bundle.putBoolean("addToBackStack", addtobackstack)
            intent.putExtras(bundle)
            PinPopupFragment.showPinDialog(
                this,
                supportFragmentManager,
                PinPopupFragment.Modes.AUTHENTICATE,
                intent,
                this
            )
        } else {
            loadInnerFragment(bundle)
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        LCrashlyticsManager.logEvent(TAG, "onAudioFocusChange")

        // Transient and permanent focus loss both pause playback; gain and ducking changes are
        // ignored.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pausePlayerOnAudioChange()
            AudioManager.AUDIOFOCUS_LOSS -> pausePlayerOnAudioChange()
        }
    }

    override fun onAuthSuccess(intent: Intent?) {
        LCrashlyticsManager.logAction(TAG, "method: onAuthSuccess")

        // The intent and its extras must be present; the non-null assertion throws otherwise.
        loadInnerFragment(intent?.extras!!)
    }


    override fun onBackPressed() {
        LCrashlyticsManager.logEvent(TAG, "method: onBackPressed")

        // Back handling runs in priority order: leave full screen first, then let the mosaic page
        // step back, then return to the guide for a reminder, and only then finish or fall through
        // to the default.
        if (playerFragment != null && playerFragment?.view != null && (playerFragment as PlayerFragment).isPlayerInFullScreen && !isRecentlyVisited) {
            (playerFragment as PlayerFragment).onFullScreenPlayerClosed()
        } else if (Utils.backMosaicEnabled) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fcv_full_info_layout)
            if (currentFragment is MosaicHomeFragment) {
                currentFragment.goBack()
            }
        } else if (programReminder != null && !mbReminderFromBackground) {
            (playerFragment as PlayerFragment).onFullScreenPlayerClosed()
            // The event id and channel number let the guide open on the reminded program. This
            // activity then finishes.
            val intent = Intent(this, GuideActivity::class.java)
            intent.putExtra("eventId", programReminder!!.eventId)
            intent.putExtra("channelnumber", programReminder!!.channelNumber)
            startActivity(intent)
            finish()
        } else {
            // With fragments on the back stack, the activity finishes with a true result instead
            // of popping them.
            if (supportFragmentManager.backStackEntryCount >= 1) {
                Utils.fullInfoToSearchStackEnable = false
                // searchActions must be read from the launching intent before
                // enableBackStackForSearch checks it.
                Utils.searchActions = getIntent().getStringExtra("keySearchAction")
                enableBackStackForSearch()
                val intent = Intent()
                intent.putExtra("result", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                setResult(RESULT_OK, intent)
                Utils.backStackCount += 1
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Voice search, from the action or isvoiceStart, turns backStackEnable off and anything else
     * turns it on. Nothing changes while the back stack is empty.
     */
    fun enableBackStackForSearch() {
        if (supportFragmentManager.backStackEntryCount >= 1) {
            if (Utils.searchActions.equals("voiceSearch", ignoreCase = true) || Utils.isvoiceStart) {
                Utils.backStackEnable = false
            } else {
                Utils.backStackEnable = true
            }
        }
    }

    override fun onMoreEpisodeClicked(entity: MoreEpisodesResponseEntity?, addToBackStack: Boolean) {
        LCrashlyticsManager.logAction(TAG, "method: onMoreEpisodeClicked")

        if (entity == null) {
            return
        } else {
            Utils.backMosaicEnabled = false
            val linearMoreInfoBean = LinearMoreInfoBean()
            linearMoreInfoBean.callsign = entity.callSign
            // titleId is copied only for VOD entries; a null type counts as not VOD.
            if ((entity.type ?: "").equals("VOD", ignoreCase = true)) {
                linearMoreInfoBean.titleId = entity.titleId
            }
            linearMoreInfoBean.id = entity.id
            linearMoreInfoBean.programId = entity.programId
            linearMoreInfoBean.duration = entity.duration
            linearMoreInfoBean.tvRating = entity.tvRating
            linearMoreInfoBean.startTime = entity.startTime
            linearMoreInfoBean.title = entity.title
            linearMoreInfoBean.episodeInfo = entity.episodeInfo

            // A missing MPAA rating is passed as an empty string, not null.
            val mpaaRating = entity.mpaaRating ?: ""
            val tvRating = entity.tvRating

            // A blocked program locks phones to portrait before the PIN dialog. Tablets keep their
            // orientation, but the portrait flag is still set.
            if (isProgramBlocked(entity.callsign, mpaaRating, tvRating)) {
                if (!Utils.isTablet(applicationContext)) {
                    this@FullInfoActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                Utils.isPortraitOrientation = true
            }

            launchMoreFullInfoPage(
                linearMoreInfoBean,
                entity.omnitureRailsItemName,
                entity.type,
                addToBackStack
            )
        }
    }

    override fun onMoreEpisodesViewAllClicked(
        path: String?,
        data: List<*>?,
        title: String?,
        fullInfoEpisode: List<*>?,
        infoBean: LinearMoreInfoBean?
    ) {
        LCrashlyticsManager.logAction(TAG, "method: onMoreEpisodesViewAllClicked")

        val mosaicHomeFragment = MosaicHomeFragment.newInstance()
        mosaicHomeFragment.setFullInfoListener(this)
        // Clearing screenName means neither guide auto-play branch in onPinUnlocked can match
        // afterwards; only isRecentlyVisited can still trigger auto-play.
        screenName = null
        isMostPopular = false

        val bundle = Bundle()
        bundle.putString("path", path)
        bundle.putString("title", title)
        bundle.putParcelable("infoBean", infoBean)
        // data and fullInfoEpisode must be non-null ArrayLists of Parcelable items, or the cast
        // fails.
        bundle.putParcelableArrayList("data", data as ArrayList<out Parcelable>)
        bundle.putParcelableArrayList("fullInfoEpisode", fullInfoEpisode as ArrayList<out Parcelable>)
        mosaicHomeFragment.arguments = bundle

        // This flag routes the next back press to MosaicHomeFragment.goBack. The episode and
        // more-like-this handlers clear it again.
        Utils.backMosaicEnabled = true
        (playerFragment as PlayerFragment).onFullScreenPlayerClosed()
        // The player is closed and hidden before the mosaic page replaces the content, and the
        // transaction is added to the back stack so back returns here.
        hidePlayerFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fcv_full_info_layout,
                mosaicHomeFragment,
                MosaicHomeFragment::class.java.getSimpleName()
            )
            .addToBackStack(null).commit()
    }

    override fun onMoreLikeThisClicked(program: ProgramEntity?, addToBackStack: Boolean) {
        LCrashlyticsManager.logAction(TAG, "method: onMoreLikeThisClicked")

        if (program != null && program.type != null) {
            Utils.backMosaicEnabled = false
            if ((program.type ?: "").equals("Linear", ignoreCase = true) || (program.type ?: "").equals("VOD", ignoreCase = true)) {
                // A linear or VOD item without full info is ignored.
                if (program.getFullInfo() == null) return
                val mpaaRating = if (program.getMpaaRating() != null) program.getMpaaRating() else null
                val tvRating = program.getTvRating()
                val guideProgramMovieInfoBean = GuideProgramMovieInfoBean()
                guideProgramMovieInfoBean.mpaaRating = mpaaRating
                val fullInfo: LinearMoreInfoBean = program.getFullInfo()
                // The movie info is replaced by a bean holding only the MPAA rating, so the rating
                // check in launchMoreFullInfoPage sees this program's rating.
                fullInfo.setMovieInfo(guideProgramMovieInfoBean)

                if (isProgramBlocked(program.callSign, mpaaRating, tvRating)) {
                    if (!Utils.isTablet(applicationContext)) {
                        this@FullInfoActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    Utils.isPortraitOrientation = true
                }
                launchMoreFullInfoPage(
                    fullInfo,
                    program.getOmnitureRailsItemName(),
                    program.getFullInfo().getModuleType(),
                    addToBackStack
                )
            } else if ((program.type ?: "").equals("Folder", ignoreCase = true)) {
                // Opening a folder resets the counter before moving to the search landing page.
                Utils.backStackCount = 0
                Utils.loadMoreLikeThisSearchLandingPage(this, program)
            }
        }
    }

    override fun onMoreLikeThisViewAllClicked(
        path: String?,
        data: List<*>?,
        title: String?,
        fullInfoMoreLikeThis: List<*>?
    ) {
        LCrashlyticsManager.logAction(TAG, "method: onMoreLikeThisViewAllClicked")

        val mosaicHomeFragment = MosaicHomeFragment.newInstance()
        mosaicHomeFragment.setFullInfoListener(this)
        screenName = null
        isMostPopular = false

        val bundle = Bundle()
        bundle.putString("path", path)
        bundle.putString("title", title)
        bundle.putParcelableArrayList("data", data as ArrayList<out Parcelable>)
        bundle.putParcelableArrayList("fullInfoMoreLikeThis", fullInfoMoreLikeThis as ArrayList<out Parcelable>)
        mosaicHomeFragment.arguments = bundle

        Utils.backMosaicEnabled = true
        (playerFragment as PlayerFragment).onFullScreenPlayerClosed()
        hidePlayerFragment()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fcv_full_info_layout,
                mosaicHomeFragment,
                MosaicHomeFragment::class.java.getSimpleName()
            )
            .addToBackStack(null).commit()
    }

    override fun onPinUnlocked(linearMoreInfoBean: LinearMoreInfoBean) {
        LCrashlyticsManager.logEvent(TAG, "method: onPinUnlocked")

        // A recently visited entry skips refreshing the full info fragment.
        if (!isRecentlyVisited) {
            (fullInfoFragment as FullInfoFragment).refreshFullInfoFromPinUnlock()
        }

        // Only authorized, streamable, non-PVV linear channels go through the player logic; every
        // other case just shows the overlay.
        if (linearMoreInfoBean.moduleType.equals("LINEAR", ignoreCase = true) &&
            linearMoreInfoBean.isAuthorizedChannel() &&
            linearMoreInfoBean.playStreamableChannel() &&
            !linearMoreInfoBean.isPVVChannel()) {
            // Restartable programs play only while airing; non-restartable ones play if airing or
            // already ended. Anything else shows the still image.
            if ((linearMoreInfoBean.isRestartable && linearMoreInfoBean.isCurrentlyAiring()) ||
                (!linearMoreInfoBean.isRestartable &&
                        (DateNTimeUtils.isProgramPassed(linearMoreInfoBean.endTime) || linearMoreInfoBean.isCurrentlyAiring()))
            ) {
                if (playerFragment != null) {
                    (playerFragment as PlayerFragment).resetPinUI(linearMoreInfoBean)
                }

                // Auto-play needs the matching guide screen and its config flag to be exactly the
                // string "true", or a recently visited entry. Otherwise only the overlay is shown.
                if ((("program_guide" == screenName) && ("true" == BrandsUtils.getConfig().should_auto_play_guide_from_program_guide)) ||
                    (("channel_guide" == screenName) && ("true" == BrandsUtils.getConfig().should_auto_play_guide_from_channel_guide)) ||
                    isRecentlyVisited
                ) {
                    (playerFragment as PlayerFragment).hideSeekBarAndProgramTime()
                    (playerFragment as PlayerFragment).checkParentalLockStatus(linearMoreInfoBean, linearMoreInfoBean.moduleType!!)
                } else {
                    showPlayerOverlay()
                }
            } else {
                (playerFragment as PlayerFragment).showPlayerImage()
            }
        } else {
            showPlayerOverlay()
        }
    }

    override fun onSwitchedToFullScreenPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: onSwitchedToFullScreenPlayer")

        // Starting from the current constraints and pinning the player's bottom to the parent
        // makes it fill the screen height on a black background.
        val constraintSet = ConstraintSet()
        constraintSet.clone(fullInfoContainer)

        fullInfoContainer.setBackgroundColor(
            ContextCompat.getColor(
                this@FullInfoActivity,
                R.color.colormainblack
            )
        )
        constraintSet.connect(
            playerLayout.getId(), ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0
        )
        constraintSet.applyTo(fullInfoContainer)

        hideFullInfoFragment()
    }

    override fun onSwitchedToLandScapeFullInfoPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: onSwitchedToLandScapeFullInfoPlayer")

        showFullInfoFragment()
    }

}
