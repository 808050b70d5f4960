/*
 * Describes the outcome of one update step for the UI: either whether a progress dialog should
 * show, or a pending error tagged with a dialog type from 1001 to 1004. The constructor is
 * private, so instances come only from the companion factories. A reader checks isErrorPresent and
 * then calls consumeStatus, which hands back a Status snapshot and resets the error fields, so a
 * second call returns type -1 with a null throwable.
 */
package com.dalrera.labox.common.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UpdateErrorStatus private constructor(
    @field:SerializedName("mbShowProgress") @field:Keep
    private var mbShowProgress: Boolean = false,
    @field:SerializedName("dlgType") @field:Keep
    private var dlgType: Int = -1,
    @field:SerializedName("e") @field:Keep
    private var e: Throwable? = null,
) {

    @Keep
    fun isShowProgressDialog(): Boolean {
        return mbShowProgress
    }

    @Keep
    fun isErrorPresent(): Boolean {
        // Both parts must be set, so markError(null) still carries type 1001 but reports no error.
        return dlgType != -1 && e != null
    }

    /**
     * Returns the pending error and clears it so it is only reported once.
     */
    @Keep
    fun consumeStatus(): Status {
        // The snapshot is taken before the reset, so the caller gets the values the fields held
        // before this call.
        val status = Status(dlgType, e)
        dlgType = -1
        e = null
        return status
    }

    @Keep
    class Status @Keep constructor(
        @field:SerializedName("DIALOG_TYPE") @field:Keep
        val DIALOG_TYPE: Int,
        @field:SerializedName("e") @field:Keep
        val e: Throwable?,
    )

    @Keep
    companion object {
        @Keep
        @SerializedName("DIALOG_TYPE_ERROR")
        const val DIALOG_TYPE_ERROR: Int = 1001

        @Keep
        @SerializedName("DIALOG_TYPE_CUSTOM_ERROR_1")
        const val DIALOG_TYPE_CUSTOM_ERROR_1 = 1002

        @Keep
        @SerializedName("DIALOG_TYPE_CUSTOM_ERROR_2")
        const val DIALOG_TYPE_CUSTOM_ERROR_2 = 1003

        @Keep
        @SerializedName("DIALOG_TYPE_SUPPRESS_ERROR")
        const val DIALOG_TYPE_SUPPRESS_ERROR = 1004

        @Keep
        fun showProgress(): UpdateErrorStatus {
            // Only the first argument is passed, so dlgType stays -1, e stays null and
            // isErrorPresent returns false.
            return UpdateErrorStatus(true)
        }

        @Keep
        fun dismissProgress(): UpdateErrorStatus {
            return UpdateErrorStatus(false)
        }

        @Keep
        fun markError(e: Throwable?): UpdateErrorStatus {
            return UpdateErrorStatus(false, DIALOG_TYPE_ERROR, e)
        }

        @Keep
        fun markCustomError1(e: Throwable?): UpdateErrorStatus {
            return UpdateErrorStatus(false, DIALOG_TYPE_CUSTOM_ERROR_1, e)
        }

        @Keep
        fun markCustomError2(e: Throwable?): UpdateErrorStatus {
            return UpdateErrorStatus(false, DIALOG_TYPE_CUSTOM_ERROR_2, e)
        }

        @Keep
        fun markSuppressError(e: Throwable?): UpdateErrorStatus {
            return UpdateErrorStatus(false, DIALOG_TYPE_SUPPRESS_ERROR, e)
        }
    }
}
