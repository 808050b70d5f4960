/*
 * Decides when to ask the user for an in-app store review, using counters kept in the
 * "review_pref" SharedPreferences. Playback is timed through startPlay, pausePlay and
 * updatePlayCount, which add to COUNT_PLAY. Recordings go through updateRecordCount, which adds to
 * COUNT_RECORD. Failures reset either counter. promptReview checks those counters against the
 * thresholds of the InAppReviewEntity given to setInAppReviewEntity and, when they are met, runs
 * the Play review flow; a successful flow stamps REVIEW_TIME and clears the counters. The tracking
 * and prompting methods do nothing while no entity is set or it is disabled.
 */
package com.dalrera.labox.inappreview

import android.app.Activity
import androidx.annotation.Keep
import com.dalrera.labox.LaBoxApplication
import com.dalrera.labox.data.entity.InAppReviewEntity
import com.dalrera.labox.global.BaseActivity
import com.dalrera.labox.util.OmnitureData
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task

@Keep
object InAppReview {
    /**
     * Held for the whole process in this object; until it is set, every tracking call is skipped.
     */
    @Keep
    private var inAppReviewEntity: InAppReviewEntity? = null
    @Keep
    fun setInAppReviewEntity(inAppReviewEntity: InAppReviewEntity?) {
        this.inAppReviewEntity = inAppReviewEntity
    }
    @Keep
    fun updateRecordCount(isSuccess: Boolean) {
        if (inAppReviewEntity == null || !inAppReviewEntity!!.isEnabled) {
            return
        }
        if (!isSuccess) {
            clearRecordingCountOnError()
        } else {
            val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
            var countRecord = preferences.getInt("COUNT_RECORD", 0)
            countRecord++
            preferences.edit().putInt("COUNT_RECORD", countRecord).apply()
        }
    }
    @Keep
    private fun versionCheck(): Boolean {
        var isEligiblePlayCount = false
        val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
        val editor = preferences.edit()
        if (preferences.getInt("VERSION", 0) == 0) {
            editor.putInt("VERSION", 352).apply()
        } else if (352 > preferences.getInt("VERSION", 0)) {
            isEligiblePlayCount = true
            editor.putInt("VERSION", 352).apply()
        }

        if (isEligiblePlayCount) {
            isEligiblePlayCount = inAppReviewEntity != null && inAppReviewEntity!!.isEnabled
        }

        return isEligiblePlayCount
    }

    @Keep
    fun startPlay() {
        if (inAppReviewEntity == null || !inAppReviewEntity!!.isEnabled) {
            return
        }
        val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
        val editor = preferences.edit()
        val paused = preferences.getBoolean("PAUSED", false)
        if (paused) {
            val pausedDuration = preferences.getLong("PAUSED_DURATION", 0)
            editor.putLong("SESSION_TIME_START", System.currentTimeMillis() / 1000 - pausedDuration)
        } else {
            editor.putLong("SESSION_TIME_START", System.currentTimeMillis() / 1000)
        }
        editor.putBoolean("PAUSED", false)
        editor.putLong("PAUSED_DURATION", 0).apply()
    }

    @Keep
    fun pausePlay() {
        if (inAppReviewEntity == null || !inAppReviewEntity!!.isEnabled) {
            return
        }
        val time = System.currentTimeMillis() / 1000
        val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
        val sessionStart = preferences.getLong("SESSION_TIME_START", 0)
        if (sessionStart == 0L) {
            return
        }
        val editor = preferences.edit()
        editor.putBoolean("PAUSED", true)
        editor.putLong("PAUSED_DURATION", time - sessionStart).apply()
    }


    @Keep
    fun updatePlayCount(isError: Boolean) {
        if (inAppReviewEntity == null || !inAppReviewEntity!!.isEnabled) {
            return
        }
        if (isError) {
            clearPlayCountOnError()
        } else {
            val time = System.currentTimeMillis() / 1000
            val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
            val editor = preferences.edit()
            val paused = preferences.getBoolean("PAUSED", false)
            val pausedTime = preferences.getLong("PAUSED_DURATION", 0)
            val startTimeInSeconds = preferences.getLong("SESSION_TIME_START", 0)
            var countPlay = preferences.getInt("COUNT_PLAY", 0)
            if (startTimeInSeconds > 0) {
                if (paused) {
                    if (pausedTime > if (inAppReviewEntity != null && inAppReviewEntity!!.streams_trigger != null)
                                inAppReviewEntity!!.streams_trigger.min_duration_minutes * 60
                            else Int.MAX_VALUE) {
                        countPlay++
                    }
                } else {
                    if (time - startTimeInSeconds > if (inAppReviewEntity != null && inAppReviewEntity!!.streams_trigger != null)
                                inAppReviewEntity!!.streams_trigger.min_duration_minutes * 60
                            else Int.MAX_VALUE) {
                        countPlay++
                    }
                }
                editor.putInt("COUNT_PLAY", countPlay)
                        .putLong("SESSION_TIME_STOP", 0)
                        .putLong("PAUSED_DURATION", 0).putLong("SESSION_TIME_START", 0)
                        .putBoolean("PAUSED", false).apply()
            }
        }
    }
    @Keep
    private fun clearRecordingCountOnError() {
        if (inAppReviewEntity == null || !inAppReviewEntity!!.isEnabled) {
            return
        }
        val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
        preferences.edit().putInt("COUNT_RECORD", 0).apply()
    }
    @Keep
    private fun clearPlayCountOnError() {
        if (inAppReviewEntity == null || !inAppReviewEntity!!.isEnabled) {
            return
        }
        val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
        preferences.edit().putInt("COUNT_PLAY", 0).apply()
    }

    @Keep
    private fun setInteraction(isForce: Boolean) {
        if (inAppReviewEntity == null || !inAppReviewEntity!!.isEnabled) {
            return
        }
        val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
        if (isForce) {
            preferences.edit().putLong("REVIEW_TIME", System.currentTimeMillis() / 1000)
                    .putLong("SESSION_TIME_START", 0)
                    .putLong("SESSION_TIME_STOP", 0)
                    .putInt("COUNT_PLAY", 0)
                    .putInt("COUNT_RECORD", 0)
                    .apply()
        } else if (preferences.getLong("REVIEW_TIME", 0) == 0L) {
            preferences.edit().putLong("REVIEW_TIME", System.currentTimeMillis() / 1000).apply()
        }
    }
    @Keep
    private fun getLastInteractionTime(): Long {
        val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
        return preferences.getLong("REVIEW_TIME", 0)
    }
    @Keep
    private fun getConfig(): Boolean {
        var flag = false
        val preferences = LaBoxApplication.getContext().getSharedPreferences("review_pref", Activity.MODE_PRIVATE)
        val countPlay = preferences.getInt("COUNT_PLAY", 0)
        val countRecord = preferences.getInt("COUNT_RECORD", 0)
        if (inAppReviewEntity == null || !inAppReviewEntity!!.isEnabled) {
            return false
        }
        // After an app update, reaching either trigger is enough without waiting between prompts
        if (versionCheck() && (countPlay >= (if (inAppReviewEntity != null && inAppReviewEntity!!.streams_trigger != null)
                    inAppReviewEntity!!.streams_trigger.number else Int.MAX_VALUE) || countRecord >= (if (inAppReviewEntity != null)
                    inAppReviewEntity!!.successful_recordings_trigger else Int.MAX_VALUE))) {
            return true
        }
        if (countPlay >= if (inAppReviewEntity != null && inAppReviewEntity!!.streams_trigger != null)
                    inAppReviewEntity!!.streams_trigger.number else Int.MAX_VALUE) {
            val currentTime = System.currentTimeMillis() / 1000
            val lastTime = getLastInteractionTime()
            val deltaTime = currentTime - lastTime
            flag = deltaTime >= if (inAppReviewEntity != null) inAppReviewEntity!!.days_between_prompts * 24 * 60 * 60 else Int.MAX_VALUE

            if (flag) {
                OmnitureData.trackScreenWithContextData("in_app_review", "app.rating", "video_playback_rating", OmnitureData.getChannelGlobalContextData())
                return true
            }
        }
        if (countRecord >= if (inAppReviewEntity != null) inAppReviewEntity!!.successful_recordings_trigger else Int.MAX_VALUE) {
            val currentTime = System.currentTimeMillis() / 1000
            val lastTime = getLastInteractionTime()
            val deltaTime = currentTime - lastTime
            flag = deltaTime >= if (inAppReviewEntity != null) inAppReviewEntity!!.days_between_prompts * 24 * 60 * 60 else Int.MAX_VALUE
            if (flag) {
                OmnitureData.trackScreenWithContextData("in_app_review", "app.rating", "dvr_rec_rating", OmnitureData.getChannelGlobalContextData())
            }
        }

        return flag
    }


    @Keep
    fun promptReview(mBaseActivity: BaseActivity) {
        if (getConfig()) {
            val manager = ReviewManagerFactory.create(mBaseActivity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task: Task<ReviewInfo> ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(mBaseActivity, reviewInfo)
                    flow.addOnCompleteListener {
                        if (it != null && it.isSuccessful) {
                            setInteraction(true)
                        }
                    }
                } else {
                    task.exception?.printStackTrace()
                }
            }
        }
    }
}
