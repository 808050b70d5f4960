/*
 * Holds settings that Gson fills from the JSON keys named in each @SerializedName. Gson calls the
 * no-argument constructor, so any key missing from the JSON keeps its field default, such as
 * enabled staying false and the strings staying null.
 */
package com.dalrera.labox.fullinfo.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 1)
class DorsafenInsightsEntity @Keep constructor(){
    @SerializedName("enabled")
    @Keep
    var enabled: Boolean = false

    @SerializedName("collector_url")
    @Keep
    var collector_url: String? = null

    @SerializedName("operator_id")
    @Keep
    var operator_id: String? = null

    @SerializedName("operator_id_non_release")
    @Keep
    var operator_id_non_release: String? = null

    /**
     * Periods and intervals are kept as raw strings; nothing in this class parses or range-checks
     * them.
     */
    @SerializedName("reporting_period")
    @Keep
    var reporting_period: String? = null

    @SerializedName("sampling_interval")
    @Keep
    var sampling_interval: String? = null
    /**
     * Prints sampling_interval before reporting_period, the reverse of the order the fields are
     * declared in.
     */
    @Keep
    override fun toString(): String {
        return "DorsafenInsightsEntity [enabled = " + enabled + ", collector_url = " + collector_url + ", operator_id = " + operator_id + ", operator_id_non_release = " + operator_id_non_release + ", sampling_interval=" +sampling_interval + ", reporting_period = " + reporting_period + "]"
    }
}
