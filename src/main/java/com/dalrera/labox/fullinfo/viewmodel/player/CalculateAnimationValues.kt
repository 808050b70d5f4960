/*
 * Reads player timeouts from the brand configuration and posts them to live data. These are a
 * streaming timeout chosen by module type, a streaming message duration and a video-player overlay
 * dismiss time. Each config string is parsed with parseSafelyToInt, and the two duration values
 * get a fallback when they are not positive.
 */
package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.fullinfo.extensionfunctions.parseSafelyToInt
import com.dalrera.labox.util.BrandsUtils

internal fun PlayerViewModel.calculateAnimationValuesInner(moduleType: String?) {
    // A blank or unrecognized type keeps 0, and DVR_SCHEDULE shares the DVR timeout.
    var timeOut = 0
    if (!moduleType.isNullOrBlank()) {

        if ("LINEAR".equals(moduleType, true)) {
            timeOut = BrandsUtils.getConfig().streaming_timeout_live.parseSafelyToInt()
        } else if ("DVR_RECORD".equals(moduleType, true) ||
            "DVR_SCHEDULE".equals(moduleType, true)) {
            timeOut = BrandsUtils.getConfig().streaming_timeout_dvr.parseSafelyToInt()
        } else if ("VOD".equals(moduleType, true)) {
            timeOut = BrandsUtils.getConfig().streaming_timeout_vod.parseSafelyToInt()
        } else if ("STARTOVER".equals(moduleType, true)) {
            timeOut = BrandsUtils.getConfig().streaming_timeout_restart.parseSafelyToInt()
        }
    }

    // Posted even when it is 0, with no fallback, unlike the two values below.
    _liveStreamingTimeout.postValue(timeOut)

    var liveStreamingMessageTimeout = BrandsUtils.getConfig().streaming_timeout_msg_duration.parseSafelyToInt()
    // A configured 0 or a negative value such as -5 is replaced by 300.
    if (liveStreamingMessageTimeout <= 0) liveStreamingMessageTimeout = 300 // fallback when unset or invalid
    _liveStreamingMessageTimeout.postValue(
        liveStreamingMessageTimeout
    )

    var videoPlayerOverlayTimeout = BrandsUtils.getConfig().videoplayer_overlay_dismiss_time.parseSafelyToInt()
    // A configured 0 or a negative value is replaced by 3.
    if (videoPlayerOverlayTimeout <= 0) videoPlayerOverlayTimeout = 3 // fallback when unset or invalid
    _videoPlayerOverlayTimeout.postValue(videoPlayerOverlayTimeout)

    "$TAG Player timeout values. linear : ${this.liveStreamingTimeout}, linear msg timeout : ${this.liveStreamingMessageTimeout}, video player overlay timeout : ${this.videoPlayerOverlayTimeout}"
}
