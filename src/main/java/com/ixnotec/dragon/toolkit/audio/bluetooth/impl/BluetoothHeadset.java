/*
 * Wraps the platform headset profile through reflection. The class resolves its constants and
 * Method handles once as static fields, in declaration order, and each instance invokes them on
 * headsetProxy. getConnectedDevice picks the device, and getState and getMajorDeviceClass build on
 * it. Every failure is caught or avoided and turns into a default result: null,
 * STATE_DISCONNECTED, false or UNCATEGORIZED.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.util.List;

@Keep
public class BluetoothHeadset {
    /**
     * Each static lookup creates its own Reflection instance and resolves the headset class again
     * by name.
     */
    @Keep
    private static final Method connectionStateMethod = new Reflection().getMethod(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "getConnectionState", new Class[]{BluetoothDevice.class});
    /**
     * These int constants unbox the reflected value, so a null lookup throws during class
     * initialization instead of falling back.
     */
    @Keep
    public static final int AUDIO_STATE_CONNECTED = Integer.valueOf(
            ((Integer) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "STATE_AUDIO_CONNECTED")).intValue()).intValue();
    @Keep
    public static final int AUDIO_STATE_CONNECTING = Integer.valueOf(
            ((Integer) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "STATE_AUDIO_CONNECTING")).intValue()).intValue();
    @Keep
    public static final int AUDIO_STATE_DISCONNECTED = Integer.valueOf(
            ((Integer) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "STATE_AUDIO_DISCONNECTED")).intValue()).intValue();
    @Keep
    public static final String ACTION_AUDIO_STATE_CHANGED = ((String) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "ACTION_AUDIO_STATE_CHANGED"));
    @Keep
    public static final String ACTION_STATE_CHANGED = ((String) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "ACTION_CONNECTION_STATE_CHANGED"));
    /**
     * EXTRA_AUDIO_STATE and EXTRA_STATE both read the platform field EXTRA_STATE, so they hold the
     * same key.
     */
    @Keep
    public static final String EXTRA_AUDIO_STATE = ((String) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "EXTRA_STATE"));
    @Keep
    public static final String EXTRA_STATE = ((String) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "EXTRA_STATE"));
    @Keep
    private static final int headsetProfile = ((Integer) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothProfile"), "HEADSET")).intValue();
    /**
     * The headset profile proxy object; while it is null, getConnectedDevice returns null and so
     * every other method returns its default.
     */
    @Keep
    Object headsetProxy;
    @Keep
    private static final Method connectedDevicesMethod = new Reflection().getMethod(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "getConnectedDevices", new Class[0]);
    /**
     * Resolved with the signature (int, BluetoothProfile), with the int type given as
     * Integer.TYPE.
     */
    @Keep
    private static final Method closeProfileProxyMethod = ReflectionFactory.getMethod("android.bluetooth.BluetoothAdapter", "closeProfileProxy", Integer.TYPE, new Reflection().getClassForName("android.bluetooth.BluetoothProfile"));
    @Keep
    private static final Method connectMethod = new Reflection().getMethod(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "connect", new Class[]{BluetoothDevice.class});
    @Keep
    Runnable connectRunnable;
    @Keep
    private static final Method disconnectMethod = new Reflection().getMethod(new Reflection().getClassForName("android.bluetooth.BluetoothHeadset"), "disconnect", new Class[]{BluetoothDevice.class});
    @Keep
    Runnable disconnectRunnable;
    @Keep
    Handler handler;
    @Keep
    ServiceListener serviceListener;
    @Keep
    private static final Class serviceListenerClass = new Reflection().getClassForName("android.bluetooth.BluetoothProfile$ServiceListener");
    /**
     * getMethodFromStrings takes the class and parameter types as name strings, so the
     * BluetoothDevice parameter is named rather than passed as a class.
     */
    @Keep
    private static final Method startVoiceRecognitionMethod = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothHeadset", "startVoiceRecognition", "android.bluetooth.BluetoothDevice");
    @Keep
    public static final int STATE_CONNECTED = Integer.valueOf(
            ((Integer) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothProfile"), "STATE_CONNECTED")).intValue()).intValue();
    @Keep
    public static final int STATE_CONNECTING = Integer.valueOf(
            ((Integer) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothProfile"), "STATE_CONNECTING")).intValue()).intValue();
    @Keep
    public static final int STATE_DISCONNECTED = Integer.valueOf(
            ((Integer) new Reflection().getFieldValue(new Reflection().getClassForName("android.bluetooth.BluetoothProfile"), "STATE_DISCONNECTED")).intValue()).intValue();
    @Keep
    private static final Method stopVoiceRecognitionMethod = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothHeadset", "stopVoiceRecognition", "android.bluetooth.BluetoothDevice");
    @Keep
    Runnable timeoutRunnable;
    /**
     * The parameter types are Context, ServiceListener and int, given in the order the platform
     * method declares them.
     */
    @Keep
    private static final Method getProfileProxyMethod = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothAdapter", "getProfileProxy", "android.content.Context", "android.bluetooth.BluetoothProfile$ServiceListener", "int");

    @Keep
    public interface ServiceListener {

        @Keep
        void onServiceConnected(boolean success);

        @Keep
        void onServiceDisconnected();
    }

    @SuppressWarnings("unchecked")
    @Keep
    public BluetoothDevice getConnectedDevice() {
        // Returns only the first entry of getConnectedDevices, so with two connected devices the
        // one at index 0 wins. It returns null when the proxy or method is missing, the list is
        // empty, or the call throws.
        BluetoothDevice device = null;

        try {
            if (this.headsetProxy != null && connectedDevicesMethod != null) {
                List devices = (List)connectedDevicesMethod.invoke(this.headsetProxy, new Object[0]);
                if (devices != null && devices.size() > 0) {
                    device = (BluetoothDevice)devices.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return device;
    }

    @Keep
    public int getState() {
        // First start with default state in case something goes wrong.
        int state = STATE_DISCONNECTED;
        BluetoothDevice device = null;

        try {
            device = getConnectedDevice();
            // The connection state is queried only once a device is found; otherwise the default
            // from above is returned.
            if (headsetProxy != null && device != null) {
                // The (int) cast unboxes the Integer that invoke returns; a result of another type
                // throws ClassCastException, which is caught and leaves the default.
                int bluetoothState = (int)connectionStateMethod.invoke(headsetProxy, device);
                state = bluetoothState;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        new StringBuilder("getState: state = <").append(state).append(">, device = <").append(device != null ? device.getName() : null).append(">, mBluetoothHeadset = <").append(headsetProxy).append(">");

        return state;
    }

    @Keep
    public boolean stopVoiceRecognition() {
        boolean success = false;
        try {
            // The connected device may be null. Any exception, including a null result failing on
            // booleanValue, is caught, and the method returns false.
            Boolean result = (Boolean)stopVoiceRecognitionMethod.invoke(headsetProxy, new Object[] {getConnectedDevice()});

            success = result.booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    @Keep
    final int getMajorDeviceClass() {
        // With no connected device the result is UNCATEGORIZED; otherwise it is the major class of
        // the device getConnectedDevice picked.
        int deviceClass = BluetoothClass.Device.Major.UNCATEGORIZED;
        BluetoothDevice device = getConnectedDevice();
        if (device != null) {
            deviceClass = device.getBluetoothClass().getMajorDeviceClass();
        }
        return deviceClass;
    }
}
