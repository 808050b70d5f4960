/*
 * Defines numbered DRM error codes and a lookup that turns a numeric code back into its constant
 * name.
 */
package com.dalrera.labox.pak.errorhandling

import androidx.annotation.Keep

@Keep
enum class DRMErrorHandler(@Keep val value: Int) {

    @Keep
    INITIALIZATION_REQUIRED(1),

    @Keep
    COMMUNICATION_XXX(2),

    @Keep
    LICENSE_FAILED(3),

    @Keep
    OPERATOR_VAULT_INVALID(4),

    @Keep
    STORAGE_NOT_ALLOWED(5),

    @Keep
    STORAGE_FULL(6),

    @Keep
    STORAGE_ACCESS_FAILED(7),

    @Keep
    TOKEN_FAILURE(8),

    @Keep
    PLAYER_SIGNON_FAILURE(9),

    @Keep
    INTERNAL_ERROR(10),

    @Keep
    DRM_TASK_COMPLETED(11),

    @Keep
    LICENSE_EXPIRED(12);

    companion object {

        @Keep
        fun getEnumByCode(code: Int) = values().find { it.value == code }?.name
    }
}
