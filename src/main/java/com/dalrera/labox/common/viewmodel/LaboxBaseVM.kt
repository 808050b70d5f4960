/*
 * Holds Compose-observable string states for the UI and starts config loading on the IO scope.
 * onLoadData reads a cached "deviceTimeInUTC" value. If that value is blank and no config API is
 * set, it registers the config URL host. It then always starts FetchConfigDataTask. Each non-null
 * item from the task writes a new timestamp back under the same cache key, so later calls take the
 * first branch. Completion and errors both end by saving config under "COMMON".
 */
package com.dalrera.labox.common.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.mutableStateOf
import com.dalrera.labox.common.subscribers.LxSubscriber
import com.dalrera.labox.data.network.HttpHandler
import com.dalrera.labox.login.task.FetchConfigDataTask
import com.dalrera.labox.util.BrandsUtils
import com.dalrera.labox.util.DateNTimeUtils
import com.alticeusa.alticeone.prod.R
import kotlinx.coroutines.launch

@Keep
open class LaboxBaseVM(private val laboxApp: Application) : LBaseViewModel(laboxApp, LaboxBaseVM::class.java.simpleName) {

    @Keep
    val updateCallSignOnFailure = mutableStateOf("")

    @Keep
    val updateRailThumbnailOnFailure = mutableStateOf("")

    @Keep
    val updateParentalLockStatus = mutableStateOf("")

    @Keep
    val updateAppStateStatus = mutableStateOf("")

    @Keep
    fun onLoadData(context: Context) {
        StringBuilder().append(TAG).append(" onLoadData.")
        viewModelIOScope.launch {
            val deviceTimeInUTC: String? = HttpHandler.cacheHelper.getString("deviceTimeInUTC")
            // isBlank also treats an empty string as missing. The host is added only when no time
            // is cached and HttpHandler.CONFIG_API is still null.
            if (deviceTimeInUTC != null && !deviceTimeInUTC.isBlank()) {
                String.format("%s%s", HttpHandler.CONFIG_API_ASM, deviceTimeInUTC)
            } else if (HttpHandler.CONFIG_API == null) {
                HttpHandler.addHost(context.getString(R.string.config_url))
            }
            // This call sits outside the if/else, so the fetch starts whichever branch ran above.
            FetchConfigDataTask.start(getApplication<Application>(), true, object :
                LxSubscriber<Any>(TAG, context) {
                override fun handleOnCompleted() {
                    BrandsUtils.saveConfigToPref("COMMON")
                }

                override fun handleOnNext(data: Any?) {

                    data?.let {
                        // 43,200,000 ms is 12 hours, added to the current epoch milliseconds
                        // before formatting.
                        val UTC_OFFSET = 43200000L
                        val time = DateNTimeUtils.parseTimeToFormat(
                            System.currentTimeMillis() + UTC_OFFSET,
                            "yyyyMMddHHmmss'Z'",
                            true
                        )

                        // This is the key read at the start of onLoadData, so later calls find a
                        // non-blank value.
                        HttpHandler.cacheHelper.saveString("deviceTimeInUTC", time)

                        StringBuilder().append(TAG).append(" current time in UTC is : ")
                            .append(time.toString())
                    }
                }

                override fun handleError(activity: Activity?, e: Throwable?) {
                    StringBuilder().append(TAG).append(
                        " exception while trying to fetch config data for ASM" + " with message : ${e?.message}")
                    // On failure, config from BrandsUtils.getConfig is saved under "COMMON" as on
                    // success.
                    BrandsUtils.getConfig()
                    BrandsUtils.saveConfigToPref("COMMON")
                }
            })


        }
    }

    @Keep
    fun updateParentalLock( status : Boolean) {
        StringBuilder().append(TAG).append(" updateParentalLock")
        // The Boolean is stored as "true" or "false", and setting the state value notifies its
        // Compose readers.
        updateParentalLockStatus.value = status.toString()
    }

    @Keep
    companion object {

    }
}
