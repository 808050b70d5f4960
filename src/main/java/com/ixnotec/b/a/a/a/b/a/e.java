package com.ixnotec.b.a.a.a.b.a;

import androidx.annotation.Keep;

import java.util.Vector;

@Keep
public interface e
{
  /**
   * Transport mode and read listener are used only in this overload.
   */
  @Keep
  c a(Object aTransactionId, b aTransportMode, byte[] aData, int aByteLength, e_2 aReadListener, Object aContext);

  @Keep
  c a(Object aTransactionId, byte[] aData, int aByteLength, f aWriteListener, Object aContext);

  @Keep
  void a(Object aData);

  @Keep
  void a(String aProxyHost, int aProxyPort, Vector anIpList, d aResultListener, a_2 aDoneListener);

  @Keep
  void b(Object aData);

  @Keep
  void b(String aProxyHost, int aProxyPort, Vector anIpList, d aResultListener, a_2 aDoneListener);

  /**
   * Callback receiving a state, an object, two ints and a context.
   */
  @Keep
  interface f
  {
    /**
     * Parameter order differs from e_2: offset comes before length here, and the transaction ID is
     * second rather than last.
     */
    @Keep
    void a(c aState, Object aTransactionId, int aByteOffset, int aByteLength, Object aData);
  }

  /**
   * Callback receiving a state, bytes, two ints and a context.
   */
  @Keep
  interface e_2
  {
    /**
     * Here length comes before offset, and the transaction ID is the last argument.
     */
    @Keep
    void a(c aState, byte[] aData, int aByteLength, int aByteOffset, Object aTransactionId);
  }

  /**
   * Callback without arguments.
   */
  @Keep
  interface a_2
  {
    @Keep
    void a();
  }

  /**
   * Callback receiving a state and an object.
   */
  @Keep
  interface d
  {
    @Keep
    void a(c aState, Object anIpList);
  }

  /**
   * Two mode constants.
   */
  @Keep
  final class b
  {
    /**
     * The constructor is private, so a and b are the only instances and can be compared by
     * identity.
     */
    @Keep
    public static final b a = new b();

    @Keep
    public static final b b = new b();

    @Keep
    private b()
    {
    }
  }

  /**
   * Four state constants.
   */
  @Keep
  final class c
  {
    /**
     * The constructor is private, so these four instances are the only states and can be compared
     * by identity.
     */
    @Keep
    public static final c a = new c();

    @Keep
    public static final c b = new c();

    @Keep
    public static final c c = new c();

    @Keep
    public static final c d = new c();

    @Keep
    private c()
    {
    }
  }
}
