package dorsafen.otv.sdk.utility;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Simple reference counting class.
 * Instantiate it to hold an object reference and use it's reference counting functionality.
 * When reference count expires, 'resetRefObject' is called (override for proper cleanup).
 */
@Keep
public class ReferenceCount<T> {
    /**
     * Object which is reference counter protected.
     */
    @Keep
    protected final Object mRefObject;

    /**
     * Reference count for the reference protected object.
     */
    @Keep private final AtomicInteger mRefCount;

    /**
     * Enter and leave holding reference count protected object.
     */

    @Keep
    public ReferenceCount(Object refObject) {
        // Starts at 1 because the creator holds the first reference; no incRef is needed after
        // construction.
        mRefCount = new AtomicInteger(1);
        mRefObject = refObject;
    }

    /**
     * Decrements reference count for symbol.
     * If reference count drops to 0, the object is 'released'.
     */
    @Keep
    public void decRef() {
        // A call arriving after the count has reached zero returns here, so it neither drives the
        // count negative nor reruns resetRefObject.
        if (getRefCount() == 0) {
            return;
        }
        // decrementAndGet is atomic, so only the call that moves the count from 1 to 0 triggers
        // cleanup.
        if (mRefCount.decrementAndGet() == 0) {
            resetRefObject();
        }
    }

    /**
     * Returns reference protected object.
     */
    @Keep
    public Object get() {
        // The held object is returned unchanged even after the count has reached zero.
        return mRefObject;
    }


    /**
     * Returns the current value of the reference counter.
     */
    @Keep
    public int getRefCount() {
        return mRefCount.get();
    }

    /**
     * Increments reference count for symbol.
     */
    @Keep
    public void incRef() {
        mRefCount.incrementAndGet();
    }

    /**
     * Method to be overridden for proper reference object clean up.
     */
    @Keep
    protected void resetRefObject() {
    }
}
