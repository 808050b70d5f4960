/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package com.dalrera.labox.global;

import androidx.annotation.Keep;

@Keep
public interface EventsFromBaseActivity {
}
