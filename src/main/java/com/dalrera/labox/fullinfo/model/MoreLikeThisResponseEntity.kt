/*
 * Holds a response with ids, a status, a payload and success flags. Gson reads it from JSON, and
 * Parcelize lets it travel between Android components. Every property has a default, so Kotlin
 * generates a no-argument constructor that Gson uses, and keys absent from the JSON keep those
 * defaults. getBeanCopy builds a copy of its argument, not of the receiver.
 */
package com.dalrera.labox.fullinfo.model

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import com.dalrera.labox.global.search.model.PayloadEntity
import com.dalrera.labox.global.search.model.StatusEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Unless set, isAPISuccess defaults to true, isAPIFailure to false and programID to 0. All three
 * are nullable, so an explicit JSON null replaces the default.
 */
@Keep
@Parcelize
@StabilityInferred(parameters = 1)
data class MoreLikeThisResponseEntity(
        @field:SerializedName("homeId")
        @Keep
        var homeId: String? = null,

        @field:SerializedName("clientId")        @Keep
        var clientId: String? = null,

        @field:SerializedName("bouquetId")        @Keep
        var bouquetId: String? = null,

        @field:SerializedName("status")
        @Keep
        var status: StatusEntity? = null,

        @field:SerializedName("responseType")        @Keep
        var responseType: String? = null,

        @field:SerializedName("payload")
        @Keep
        var payload: PayloadEntity? = null,

        @field:SerializedName("isAPISuccess")        @Keep
        var isAPISuccess: Boolean? = true,

        @field:SerializedName("isAPIFailure")        @Keep
        var isAPIFailure: Boolean? = false
        , @field:SerializedName("programID")        @Keep
        var programID: Int? = 0

) : Parcelable {

    // Deep copy through a Gson round trip
    @Keep
    fun getBeanCopy(recordedProgramEntity: MoreLikeThisResponseEntity?): MoreLikeThisResponseEntity {
        var gson = Gson()
        // A null argument serializes to the JSON text null.
        val beanJson = gson.toJson(recordedProgramEntity)
        // Parsing builds new objects, so the copy's nested status and payload aren't shared with
        // the argument.
        return gson.fromJson<MoreLikeThisResponseEntity>(
                beanJson,
                MoreLikeThisResponseEntity::class.java)

    }
}
