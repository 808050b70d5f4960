package com.ixnotec.dragon.toolkit.vocon;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Parameters of a recognition request: FX parameter values and whether
 * results are issued blocking.
 */
@Keep
public class RecognitionParam {
    @Keep
    public static class Builder {
    }

    /**
     * toString and hashCode dereference this map directly and need it non-null; only equals
     * tolerates null.
     */
    @Keep
    private Map fxParams;
    @Keep
    private boolean isBlockingIssueResults;

    /**
     * Get the map of Fx parameter values for this recognition request.
     * 
     * @return Map of names to values.
     */
    @Keep
    final Map getFxParams() {
        // Returns the stored map itself, so changes by the caller alter this object's equality and
        // hash.
        return this.fxParams;
    }

    /**
     * Query whether or not to block issue results for this recognition attempt.
     * 
     * @return boolean Whether this recognition attempt will block and issue results
     */
    @Keep
    final boolean isBlockingIssueResults() {
        return this.isBlockingIssueResults;
    }

    @Override
    @Keep
    public final String toString() {
        return "RecognitionParam [_fxParams=" + this.fxParams.toString()
                + ", _isBlockingIssueResults=" + this.isBlockingIssueResults + "]";
    }

    @Override
    @Keep
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false.
        result = prime * result + (this.isBlockingIssueResults ? 1231 : 1237);
        result = prime * result + this.fxParams.hashCode();
        return result;
    }

    @Override
    @Keep
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        RecognitionParam other = (RecognitionParam) obj;
        if (this.isBlockingIssueResults != other.isBlockingIssueResults) {
            return false;
        }
        if (this.fxParams == null) {
            if (other.fxParams != null) {
                return false;
            }
        } else if (!this.fxParams.equals(other.fxParams)) {
            return false;
        }
        return true;
    }

}
