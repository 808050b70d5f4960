/*
 * Wraps an (index, item) key function as index-only by fetching items[index]; bad indexes throw.
 */
package com.dalrera.labox.tvtogo.ui

import androidx.annotation.Keep

@Keep
class InflateTvToGoUIItemKey(
        private val items: List<Any?>,
        private val key: ((index: Int, item: Any?) -> Any)
) : (Int) -> Any {
    @Keep
    override fun invoke(index: Int): Any = key(
            index,
            items[index]
    )
}
