/*
 * Immutable pair of two values whose equality and hash depend only on those values, so pairs can
 * act as map keys.
 */
package com.ixnotec.dragon.toolkit.util.internal;

import androidx.annotation.Keep;

@Keep
public final class Pair<F, S> {
    @Keep
    public final F first;
    @Keep
    public final S second;

    @Keep
    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    @Keep
    public final boolean equals(Object other) {
        if (!(other instanceof Pair)) {
            return false;
        }

        Pair<?, ?> that = (Pair<?, ?>) other;
        // Type arguments are not checked, so any two Pair objects holding equal values match.
        return StringUtil.areEqual(that.first, this.first) && StringUtil.areEqual(that.second, this.second);
    }

    @Override
    @Keep
    public final int hashCode() {
        // Null hashes as 0; for example, hashes 2 and 5 give 31 * (31 + 2) + 5 = 1028.
        return 31 * (31 + (this.first == null ? 0 : this.first.hashCode())) + (this.second == null ? 0 : this.second.hashCode());
    }
}
