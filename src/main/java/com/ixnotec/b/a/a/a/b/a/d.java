package com.ixnotec.b.a.a.a.b.a;

import androidx.annotation.Keep;

/**
 * Abstract class with static entry points delegating to a default implementation.
 */
@Keep
public abstract class d
{
    /**
     * Default implementation.
     */
    @Keep
    private static d a = new com.ixnotec.b.a.a.c.f();

    /**
     * Delegates to the default implementation.
     * @param aData Data bytes.
     * @param aKey Key bytes.
     * @return Resulting bytes.
     */
    @Keep
    public static byte[] b(byte[] aData, byte[] aKey)
    {
        // Every call uses the single static instance created when the class loads.
        return a.a(aData, aKey);
    }

    /**
     * Delegates to the default implementation with a length of 28.
     * @param aData Data bytes.
     * @param aKey Key bytes.
     * @return Resulting bytes.
     */
    @Keep
    public static byte[] c(byte[] aData, byte[] aKey)
    {
        // The length argument is always 28 for this entry point.
        return a.a(aData, aKey, 28);
    }

    @Keep
    public d()
    {
    }

    @Keep
    protected abstract byte[] a(byte[] aData, byte[] aKey);

    @Keep
    protected abstract byte[] a(byte[] aData, byte[] aKey, int aLength);
}
