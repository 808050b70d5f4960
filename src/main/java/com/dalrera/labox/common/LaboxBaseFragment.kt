/*
 * Base class for fragments that provides one lazily built progress dialog, clears app-state
 * entries on pause, and finishes the host activity after a network drop. Subclasses implement
 * onNetworkCallback. handlePIPOnNWChange uses the handler and nwSwitchStartTime to pair a
 * disconnect with a later network action. The context saved in onAttach must be present before
 * showProgressDialog or onPause can use it, and onDestroyView dismisses the dialog before the view
 * is torn down.
 */
package com.dalrera.labox.common

import android.app.ProgressDialog
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalrera.labox.util.AppStatePreference
import com.alticeusa.alticeone.prod.R

@Keep
abstract class LaboxBaseFragment : Fragment(){
    @Keep
    private val TAG = LaboxBaseFragment::class.java.simpleName
    @Keep
    var handler = Handler()
    @Keep
    private var pd: ProgressDialog? = null
    @Keep
    private var mContext: Context? = null

    @Keep
    internal var nwSwitchStartTime: Long = 0

    @Keep
    abstract fun onNetworkCallback(networkAction: String)

    @Keep
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    @Keep
    override fun onPause() {
        super.onPause()
        // Removes the foreground flag and the background time entries each time the fragment
        // pauses.
        AppStatePreference.getInstance(mContext).apply {
            clearPreference(AppStatePreference.StringKeys.APP_IS_FOREGROUND)
            clearPreference(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME)
        }
    }

    @Keep
    fun fragmentActive(): Boolean {
        // Returns true only while the fragment is added, not detached and not being removed.
        return isAdded && !isDetached && !isRemoving
    }

    @Keep
    override fun onDestroyView() {
        dismissProgressDialog()
        super.onDestroyView()
    }

    @Keep
    protected fun showProgressDialog() {
        try {
            // A dialog is built and shown only when none is held; while pd exists, another call
            // does nothing, even if that dialog is no longer showing.
            if (pd == null) {
                if (mContext != null) {
                    pd = ProgressDialog(mContext, R.style.customProgressBar)
                    pd?.let {
                        it.isIndeterminate = true
                        it.setCancelable(false)
                        val progressBar = ProgressBar(mContext!!)
                        // mutate gives this drawable its own state, so the color filter does not
                        // tint other progress bars that share it.
                        val drawable: Drawable = progressBar.indeterminateDrawable.mutate()
                        drawable.setColorFilter(
                            ContextCompat.getColor(
                                mContext!!,
                                R.color.customProgressBarColor
                            ), PorterDuff.Mode.SRC_IN
                        )
                        it.setIndeterminateDrawable(drawable)
                    }
                    if (pd != null && mContext != null) {
                        if (!pd!!.isShowing && !requireActivity().isFinishing) {
                            pd?.show()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // The progress dialog is optional; failures to show it are ignored.
        }
    }

    @Keep
    protected fun dismissProgressDialog() {
        if (pd != null) {
            if (pd?.isShowing == true) {
                pd?.dismiss()
            }
            // Clearing the reference lets the next showProgressDialog build a new dialog.
            pd = null
        }
    }

    @Keep
    fun handlePIPOnNWChange(networkAction: String) {
        if (networkAction == "network_disconnected") {
            nwSwitchStartTime = System.currentTimeMillis()
            // The finish is deferred one second so that a quick reconnect can cancel it.
            handler.postDelayed(Runnable {
                if (activity?.isFinishing == false) {
                    activity?.finish()
                }
            }, 1000)
        } else if (handler != null) {
            // For example, after a disconnect at 5000 ms, a reconnect at 5600 ms is below 6000, so
            // all pending callbacks, the finish included, are removed; a reconnect at 6200 ms
            // comes after the finish has already run.
            if (System.currentTimeMillis() < nwSwitchStartTime + 1000) {
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

}
