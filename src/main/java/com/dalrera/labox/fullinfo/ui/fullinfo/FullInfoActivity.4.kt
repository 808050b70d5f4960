package com.dalrera.labox.fullinfo.ui.fullinfo

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.dalrera.labox.analytics.LCrashlyticsManager
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment
import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.OnFullScreenChangeListener
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.ui.player.PlayerFragment
import com.dalrera.labox.fullinfo.ui.player.PlayerFragmentLFF
import com.dalrera.labox.fullinfo.ui.player.PlayerFragmentSFF
import com.dalrera.labox.global.NavBaseActivity
import com.dalrera.labox.mrdvr.MrdvrMainFragment
import com.dalrera.labox.util.Utils
import com.alticeusa.alticeone.prod.R
import org.jetbrains.annotations.Nullable

@Keep
class FullInfoActivity : NavBaseActivity(),
    FullInfoInterface,
    OnFullScreenChangeListener,
    AudioManager.OnAudioFocusChangeListener
{
    @Keep private var moreInfoBean        : LinearMoreInfoBean? = null
    @Keep private var playerFragment      : Fragment? = null
    @Keep private var fullInfoFragment    : Fragment? = null

    @Keep private var screenName          : String? = null
    @Keep private var moduleType         : String? = null
    @Keep private var mRailItemName       : String? = null
    @Keep private lateinit var fullInfoContainer   : ConstraintLayout
    @Keep private lateinit var fullInfoLayout      : FragmentContainerView
    @Keep private var isRecentlyVisited   : Boolean = false
    @Keep private var mDialogFragment     : BaseDialogFragment? = null

    // audio release state
    @Keep private var audioManager        : AudioManager? = null
    @Keep private var focusRequest        : AudioFocusRequestCompat? = null
    @Keep private var playbackAttributes  : AudioAttributesCompat? = null

    /**
     * Frees the player's bottom constraint and shows the full info fragment again
     * when switching to the portrait full info player.
     */
    @Keep
    override fun onSwitchedToPortraitFullInfoPlayer() {
        LCrashlyticsManager.logEvent(TAG, "method: onSwitchedToPortraitFullInfoPlayer")
        Log.d(TAG, " onSwitchedToPortraitFullInfoPlayer")

        // Cloning first keeps every existing constraint, so only the player's bottom constraint is
        // dropped.
        val set = ConstraintSet()
        set.clone(fullInfoContainer)

        //set background white
        fullInfoContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.colormainwhite))

        // Once the player is no longer pinned to the container's bottom, the full info layout has
        // room to show below it.
        set.clear(
            playerLayout.id,
            ConstraintSet.BOTTOM
        )

        set.applyTo(fullInfoContainer)

        // The show must come last so that the fragment and its layout end up visible.
        hideFullInfoFragment()
        showFullInfoFragment()
    }


    /**
     * called when activity releases the audio focus and clears the audio state
     */
    @Keep
    override fun releaseAudioFocus(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "releaseAudioFocus")
        Log.d(TAG, " releaseAudioFocus")
        // The request is abandoned only when both the manager and the request exist. Clearing them
        // afterwards makes a repeat call do nothing. The result is true whatever the abandon call
        // returned.
        audioManager?.let { manager ->
            focusRequest?.let {
                request -> AudioManagerCompat.abandonAudioFocusRequest(manager, request)
            }
        }
        audioManager = null
        focusRequest = null
        return true
    }


    /**
     * called when activity needs the audio focus and mute all other players
     */
    @Keep
    override fun releaseBackgroundMusic(): Boolean {
        LCrashlyticsManager.logEvent(TAG, "releaseBackgroundMusic")
        Log.d(TAG, " releaseBackgroundMusic")
        // Each call replaces the stored manager and request, and releaseAudioFocus() later
        // abandons whichever request was stored last.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        playbackAttributes = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
            .build()
        // A permanent AUDIOFOCUS_GAIN makes other players lose focus. Not pausing when ducked lets
        // the system lower the volume itself, and focus changes are reported to this activity.
        focusRequest =
            AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes!!)
                .setWillPauseWhenDucked(false)
                .setOnAudioFocusChangeListener(this)
                .build()
        val res = AudioManagerCompat.requestAudioFocus(audioManager!!, focusRequest!!)
        // Only an immediate grant counts as success; a failed or delayed request returns false.
        return res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Used to open PIP player if available on video screen.
     */
    @Keep
    override fun onUserLeaveHint() {
        LCrashlyticsManager.logAction(TAG, "onUserLeaveHint")
        Log.d(TAG, " onUserLeaveHint")
        // The view check skips a player whose view is not created. The cast assumes the fragment
        // is a PlayerFragment.
        if (playerFragment != null && playerFragment!!.view != null) {
            if ((playerFragment as PlayerFragment).enableMinimizeBtn
            ) {
                Log.d(TAG, " opening player in PIP when user leaves the app")
                (playerFragment as PlayerFragment).openPictureInPicture()
            }
        }
    }

    /**
     * For Main/Full Detail Screen
     */
    @Keep
    private fun addFullInfoFragment(moreInfoBean : LinearMoreInfoBean?, moduleType : String?) {
        LCrashlyticsManager.logEvent(TAG, "addFullInfoFragment")
        Log.d(TAG, " addFullInfoFragment")

        fullInfoFragment = FullInfoFragment()

        val bundle = Bundle()
        bundle.putString("moduleType", moduleType)
        bundle.putParcelable("fullinfoBean", moreInfoBean)
        fullInfoFragment!!.arguments = bundle

        // Replace with a back stack entry, so back restores whatever the container held before.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fcv_full_info_layout,
                fullInfoFragment!!,
                fullInfoFragment!!.javaClass.simpleName)
            .addToBackStack(fullInfoFragment!!.javaClass.simpleName)
            .commit()

    }

    @Keep
    private fun showFullInfoFragment() {
        LCrashlyticsManager.logEvent(TAG, "showFullInfoFragment")
        Log.d(TAG, " showFullInfoFragment")
        // State loss is allowed so the toggle can run after state is saved. Any
        // IllegalStateException left is only logged.
        try {
            if(fullInfoFragment != null) {
                fullInfoLayout.visibility = View.VISIBLE
                supportFragmentManager.beginTransaction()
                    .show(fullInfoFragment!!)
                    .commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            LCrashlyticsManager.logException(e)
        }
    }

    @Keep
    private fun hideFullInfoFragment() {
        LCrashlyticsManager.logEvent(TAG, "hideFullInfoFragment")
        Log.d(TAG, " hideFullInfoFragment")
        try {
            if (fullInfoFragment != null) {
                supportFragmentManager.beginTransaction()
                    .hide(fullInfoFragment!!)
                    .commitAllowingStateLoss()
                fullInfoLayout.visibility = View.GONE
            }
        } catch (e: IllegalStateException) {
            LCrashlyticsManager.logException(e)
        }
    }

    /**
     * For VOD/Media Player/Full Detail Screen
     */
    @Keep
    private fun addPlayerFragment(moreInfoBean : LinearMoreInfoBean?, moduleType : String?) {
        LCrashlyticsManager.logEvent(TAG, "addPlayerFragment")
        Log.d(TAG, " addPlayerFragment")

        // Tablets get the LFF player, and all other devices get the SFF one.
        playerFragment = if (Utils.isTablet(applicationContext))
            PlayerFragmentLFF.newInstance()
        else
            PlayerFragmentSFF.newInstance()

        val bundle = Bundle()
        bundle.putString("moduleType", moduleType)
        bundle.putString("railsItemName", mRailItemName)
        bundle.putParcelable("fullinfoBean", moreInfoBean)
        bundle.putBoolean("playable", true)
        bundle.putString("screen_name", screenName)
        bundle.putBoolean("isRecentlyVisited", isRecentlyVisited)
        playerFragment!!.arguments = bundle

        // Add, not replace, so the new player sits on top of anything already in the container.
        supportFragmentManager.beginTransaction()
            .add(R.id.fcv_player_layout,
                playerFragment!!,
                playerFragment!!.javaClass.simpleName)
            .addToBackStack(playerFragment!!.javaClass.simpleName)
            .commit()

        // For a recently visited item no full info fragment is added, so fullInfoFragment keeps
        // any reference set earlier.
        if (!isRecentlyVisited) {
            addFullInfoFragment(moreInfoBean, moduleType)
        }

    }


    @Keep
    private fun showPlayerFragment() {
        LCrashlyticsManager.logEvent(TAG, "method: showPlayerFragment")
        Log.d(TAG, " showPlayerFragment")
        if (!playerFragment!!.isVisible) {
            try {
                if (playerFragment != null) {
                    supportFragmentManager.beginTransaction()
                        .show(playerFragment!!)
                        .commitAllowingStateLoss()
                }
            } catch (e: IllegalStateException) {
                LCrashlyticsManager.logException(e)
                Log.d(TAG, TAG
                        + " exception with message : "
                        + e.message
                        + " is thrown while showing player fragment"
                )
            }
        }
    }


    @Keep
    private fun hidePlayerFragment() {
        LCrashlyticsManager.logEvent(TAG, "hidePlayerFragment")
        Log.d(TAG, " hidePlayerFragment")
        // Plain commit() throws after state is saved. That exception is caught and only logged.
        if (playerFragment != null && playerFragment!!.isVisible) {
            try {
                supportFragmentManager.beginTransaction()
                    .hide(playerFragment!!)
                    .commit()
            } catch (e: IllegalStateException) {
                LCrashlyticsManager.logException(e)
                Log.d(TAG, TAG
                        + " exception with message : "
                        + e.message
                        + " is thrown while showing player fragment"
                )
            }
        }
    }

    @Keep
    fun addFullInfoAndPlayerFragments() {
        LCrashlyticsManager.logEvent(TAG, "addFullInfoAndPlayerFragments")
        Log.d(TAG, " addFullInfoAndPlayerFragments")
        // The flag is one-shot. It is cleared before reloading, so the next call takes the lookup
        // path.
        if (Utils.fullInfoToSearchStackEnable) {
            Utils.fullInfoToSearchStackEnable = false
            removeAndReloadFragments(moreInfoBean, moduleType)
        } else {
            // Adopting fragments already in the containers matters mainly for fullInfoFragment.
            // addPlayerFragment replaces playerFragment anyway, but it leaves fullInfoFragment
            // alone when isRecentlyVisited is set.
            fullInfoFragment = supportFragmentManager.findFragmentById(R.id.fcv_full_info_layout)
            playerFragment = supportFragmentManager.findFragmentById(R.id.fcv_player_layout)
            addPlayerFragment(moreInfoBean, moduleType)
        }
    }

    @Keep
    private fun removeAndReloadFragments(moreInfoBean : LinearMoreInfoBean?, moduleType: String?) {
        LCrashlyticsManager.logEvent(TAG, "removeAndReloadFragments")
        Log.d(TAG, " removeAndReloadFragments")
        // Both removals are committed before the new player is added.
        if(this.playerFragment != null) {
            supportFragmentManager.beginTransaction().remove(playerFragment!!).commit()
        }

        if(fullInfoFragment !=null) {
            supportFragmentManager.beginTransaction().remove(fullInfoFragment!!).commit()
        }

        addPlayerFragment(moreInfoBean,moduleType)
    }

    @Keep
    fun onMrdvrSettingsCall(@Nullable mrdvrSettings: Bundle?) {
        LCrashlyticsManager.logAction(TAG, "method: onMrdvrSettingsCall")
        Log.d(TAG, " onMrdvrSettingsCall")
        mDialogFragment = MrdvrMainFragment()
        // Back presses and outside touches do not dismiss this dialog.
        mDialogFragment!!.setCancelable(false)
        mDialogFragment!!.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.Dialog_NoTitle
        )
        // A null settings bundle becomes an empty one, so the dialog always has arguments.
        mDialogFragment!!.setArguments(mrdvrSettings ?: Bundle())
        // Phones are locked to portrait before the dialog shows. Nothing here restores the
        // orientation.
        if (!Utils.isTablet(applicationContext)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mDialogFragment!!.show(supportFragmentManager, BaseDialogFragment.TAG)
    }

    @Keep
    private fun pausePlayerOnAudioChange() {
        LCrashlyticsManager.logEvent(TAG, "pausePlayerOnAudioChange")
        Log.d(TAG, " pausePlayerOnAudioChange")
        // Acts only while playing. Audio focus is given up after the player has reacted.
        if(isPlaying && playerFragment != null) {
            if(isInPIPMode) {
                // A null moduleType compares as not equal, so it takes the non-LINEAR branches.
                if(moduleType.equals("LINEAR", ignoreCase = true)) {
                    (playerFragment as PlayerFragment).resetPIPOnLock()
                } else {
                    (playerFragment as PlayerFragment).onHeadphonesPluggedUnPlugged()
                }
            } else {
                (playerFragment as PlayerFragment).onHeadphonesPluggedUnPlugged()
                // For LINEAR outside PIP, the player image is shown after the plug/unplug
                // handling.
                if (moduleType.equals("LINEAR", ignoreCase = true)) {
                    (playerFragment as PlayerFragment).showPlayerImage()
                }
            }
            releaseAudioFocus()
        }
    }

    companion object {
        @Keep
        private val TAG: String = FullInfoActivity::class.java.simpleName
    }
}
