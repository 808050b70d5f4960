/*
 * Full-screen, non-cancelable loading overlay built as a DialogFragment. onCreateView hosts
 * LoaderComposable in a ComposeView, and onCreateDialog gives the window a transparent background.
 * onStart runs once the dialog window exists; it removes the dim and stretches the window to fill
 * the screen, so only the spinner is visible.
 */
package com.dalrera.labox.common.loader

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.Keep
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

@Keep
class LoaderDialogFragment : DialogFragment() {

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Keep
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent { LoaderComposable.inflate() }
        }
    }

    @Keep
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Make the background transparent
        val transparentColor = ColorDrawable(Color.TRANSPARENT)
        transparentColor.alpha = 0 // Set alpha to fully transparent
        dialog.window?.setBackgroundDrawable(transparentColor)

        return dialog
    }

    @Keep
    override fun onStart() {
        super.onStart()
        val dialog = dialog

        // Back presses and outside touches cannot close the dialog, so the caller must dismiss the
        // fragment.
        dialog?.setCancelable(false)

        // Without clearing the dim flag, the area behind the transparent window would be darkened.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    @Keep
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
