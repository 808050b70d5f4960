package com.dalrera.labox.fullinfo.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalrera.labox.common.viewmodel.LaboxBaseVM
import com.dalrera.labox.util.Utils

/**
 * Image loading for the composables: each call returns a state that holds null until Glide
 * delivers the bitmap, then the bitmap. A load starts again when the url changes.
 */

/** "<base>api/guideSvc/program/42/image?width=..&height=..&categoryPrecedence=<imageUrl>". */
@Keep
fun buildImageUrl(preUrl: String, programId: Int, postUrl: String, imageUrl: String?): String =
    Utils.formURLToLoadImage(preUrl + programId, 1, postUrl, imageUrl ?: "")

/** Loads url; when it fails (or url is empty) the state takes defaultImage, if one is given. */
@Keep
@Composable
fun loadPicture(url: String?, @DrawableRes defaultImage: Int? = null): MutableState<Bitmap?> =
    loadInto(url) { state, context ->
        if (defaultImage != null) {
            state.value = BitmapFactory.decodeResource(context.resources, defaultImage)
        }
    }

/**
 * Loads a channel logo; when it fails the view model's updateCallSignOnFailure takes the callsign,
 * so the rail shows the callsign as text instead.
 */
@Keep
@Composable
fun loadPicture(url: String?, callsign: String?, viewModel: LaboxBaseVM): MutableState<Bitmap?> =
    loadInto(url) { _, _ -> viewModel.updateCallSignOnFailure.value = callsign ?: "" }

/** Loads a rail thumbnail; when it fails updateRailThumbnailOnFailure becomes "true". */
@Keep
@Composable
fun loadRailItemThumbnail(url: String?, viewModel: LaboxBaseVM): MutableState<Bitmap?> =
    loadInto(url) { _, _ -> viewModel.updateRailThumbnailOnFailure.value = "true" }

@Composable
private fun loadInto(
    url: String?,
    onFailure: (MutableState<Bitmap?>, android.content.Context) -> Unit
): MutableState<Bitmap?> {
    val context = LocalContext.current
    val state = remember(url) { mutableStateOf<Bitmap?>(null) }
    DisposableEffect(url) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                state.value = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onFailure(state, context)
            }
        }
        if (url.isNullOrBlank()) {
            onFailure(state, context)
        } else {
            Glide.with(context.applicationContext).asBitmap().load(url).into(target)
        }
        onDispose { Glide.with(context.applicationContext).clear(target) }
    }
    return state
}
