package com.dalrera.labox.fullinfo.viewmodel.player

import com.dalrera.labox.fullinfo.extensionfunctions.parseSafelyToInt
import com.dalrera.labox.fullinfo.extensionfunctions.parseSafelyToLong

import java.util.concurrent.TimeUnit

/***
 * This function validates the bookmark position before it is passed on to the video player.
 * @param bookmark the saved resume position in milliseconds.
 * @param isPreview is this player configuration for preview play.
 * @param duration the duration of the content in minutes.
 */
fun PlayerViewModel.validateBookmarkPositionInner(bookmark: String, isPreview: Boolean, duration: Int) {
    // Converts milliseconds to whole minutes, truncating. For example, "5400000" gives 90, so with
    // a duration of 90 the bookmark is sent as "0". "5399999" gives 89 and is kept.
    val resumeByMin = TimeUnit.MILLISECONDS.toMinutes(bookmark.parseSafelyToLong())
    //If the bookmark position is negative or this is a preview, we send it as 0 for video player.
    val resultantBookmarkPosition = if (bookmark.parseSafelyToInt() < 0 || isPreview) "0" else bookmark
    //If the bookmark position is not less than the total duration of the event in Minutes we send bookmark position
    // as 0 for video player.
    _bookmarkPosition.postValue(if (resumeByMin < duration) resultantBookmarkPosition else "0")
}
