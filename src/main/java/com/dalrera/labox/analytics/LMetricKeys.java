/*
 * Declares an empty annotation that marks strings passed as metric keys to the Crashlytics logger.
 */
package com.dalrera.labox.analytics;

import androidx.annotation.Keep;

@Keep
public class LMetricKeys {

    @Keep
    public @interface LMetricKey {

    }
}
