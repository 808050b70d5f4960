/*
 * Wraps the platform headset profile through reflection in the same way as BluetoothHeadset, but
 * resolves every constant and Method handle in one static block. It looks up SCO start and stop
 * through a virtual voice call instead of voice recognition. Instances invoke the handles on
 * headsetProxy: getConnectedDevice picks a device, and getState and getMajorDeviceClass depend on
 * it, falling back to STATE_DISCONNECTED or UNCATEGORIZED when no device is found.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.util.List;

@Keep
public class BluetoothHeadset_4_3 {
    @Keep
    public static final String ACTION_AUDIO_STATE_CHANGED;
    @Keep
    public static final String ACTION_STATE_CHANGED;
    @Keep
    public static final int AUDIO_STATE_CONNECTED;
    @Keep
    public static final int AUDIO_STATE_CONNECTING;
    @Keep
    public static final int AUDIO_STATE_DISCONNECTED;
    @Keep
    public static final String EXTRA_AUDIO_STATE;
    @Keep
    public static final String EXTRA_STATE;
    @Keep
    public static final int STATE_CONNECTED;
    @Keep
    public static final int STATE_CONNECTING;
    @Keep
    public static final int STATE_DISCONNECTED;
    @Keep
    private static final Method closeProfileProxyMethod;
    @Keep
    private static final Method connectMethod;
    @Keep
    private static final Method connectedDevicesMethod;
    @Keep
    private static final Method connectionStateMethod;
    @Keep
    private static final Method disconnectMethod;
    @Keep
    private static final int headsetProfile;
    @Keep
    private static final Method getProfileProxyMethod;
    @Keep
    private static final Class serviceListenerClass;
    @Keep
    private static final Method startScoUsingVirtualVoiceCallMethod;
    @Keep
    private static final Method stopScoUsingVirtualVoiceCallMethod;
    @Keep
    Runnable connectRunnable;
    @Keep
    Runnable disconnectRunnable;
    @Keep
    Handler handler;
    @Keep
    Object headsetProxy;
    @Keep
    ServiceListener serviceListener;
    @Keep
    Runnable timeoutRunnable;

    @Keep
    public interface ServiceListener {
        @Keep
        void onServiceConnected(boolean success);

        @Keep
        void onServiceDisconnected();
    }

    static {
        // One Reflection instance and three class lookups are shared by every member below; each
        // blank final must be assigned exactly once in this block.
        Reflection reflection = new Reflection();
        Class headSetClass = reflection.getClassForName("android.bluetooth.BluetoothHeadset");
        Class profileServiceListenerClass = reflection.getClassForName("android.bluetooth.BluetoothProfile$ServiceListener");
        Class profileClass = reflection.getClassForName("android.bluetooth.BluetoothProfile");
        connectionStateMethod = reflection.getMethod(headSetClass, "getConnectionState", BluetoothDevice.class);
        // Assigning the Integer to an int unboxes it, so a null lookup throws here and the class
        // fails to initialize.
        AUDIO_STATE_CONNECTED = (Integer) reflection.getFieldValue(headSetClass, "STATE_AUDIO_CONNECTED");
        AUDIO_STATE_CONNECTING = (Integer) reflection.getFieldValue(headSetClass, "STATE_AUDIO_CONNECTING");
        AUDIO_STATE_DISCONNECTED = (Integer) reflection.getFieldValue(headSetClass, "STATE_AUDIO_DISCONNECTED");
        ACTION_AUDIO_STATE_CHANGED = (String) reflection.getFieldValue(headSetClass, "ACTION_AUDIO_STATE_CHANGED");
        ACTION_STATE_CHANGED = (String) reflection.getFieldValue(headSetClass, "ACTION_CONNECTION_STATE_CHANGED");
        // Both extras read the platform field EXTRA_STATE, so they hold the same key.
        EXTRA_AUDIO_STATE = (String) reflection.getFieldValue(headSetClass, "EXTRA_STATE");
        EXTRA_STATE = (String) reflection.getFieldValue(headSetClass, "EXTRA_STATE");
        connectedDevicesMethod = reflection.getMethod(headSetClass, "getConnectedDevices", new Class[0]);
        // Resolved with the signature (int, BluetoothProfile); the int type is given as
        // Integer.TYPE.
        closeProfileProxyMethod = ReflectionFactory.getMethod("android.bluetooth.BluetoothAdapter", "closeProfileProxy", Integer.TYPE, profileClass);
        connectMethod = reflection.getMethod(headSetClass, "connect", BluetoothDevice.class);
        disconnectMethod = reflection.getMethod(headSetClass, "disconnect", BluetoothDevice.class);
        // Looked up by name strings with a single BluetoothDevice parameter, as is its stop
        // counterpart below.
        startScoUsingVirtualVoiceCallMethod = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothHeadset", "startScoUsingVirtualVoiceCall", "android.bluetooth.BluetoothDevice");
        STATE_CONNECTED = (Integer) reflection.getFieldValue(profileClass, "STATE_CONNECTED");
        STATE_CONNECTING = (Integer) reflection.getFieldValue(profileClass, "STATE_CONNECTING");
        STATE_DISCONNECTED = (Integer) reflection.getFieldValue(profileClass, "STATE_DISCONNECTED");
        stopScoUsingVirtualVoiceCallMethod = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothHeadset", "stopScoUsingVirtualVoiceCall", "android.bluetooth.BluetoothDevice");
        getProfileProxyMethod = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothAdapter", "getProfileProxy", "android.content.Context", "android.bluetooth.BluetoothProfile$ServiceListener", "int");
        serviceListenerClass = profileServiceListenerClass;
        // The HEADSET profile id is unboxed too, so a null lookup throws during initialization.
        headsetProfile = (Integer) reflection.getFieldValue(profileClass, "HEADSET");
    }

    @Keep
    public BluetoothDevice getConnectedDevice() {
        BluetoothDevice device = null;
        try {
            // The call is skipped when either the proxy or the method is missing; an empty list, a
            // null list or an exception all leave the result null.
            if (!(headsetProxy == null || connectedDevicesMethod == null)) {
                List<BluetoothDevice> activeDeviceList = (List) connectedDevicesMethod.invoke(headsetProxy, new Object[0]);
                if (activeDeviceList != null && activeDeviceList.size() > 0) {
                    // Only the first connected device is returned, even when several are listed.
                    device = (BluetoothDevice) activeDeviceList.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device;
    }

    @Keep
    public int getState() {
        int state = STATE_DISCONNECTED;
        BluetoothDevice device = null;
        try {
            device = getConnectedDevice();
            // The connection state is queried only when both the proxy and a device are present.
            if (!(headsetProxy == null || device == null)) {
                // The explicit Integer cast and intValue unbox the result; a wrong type or a
                // failed invoke is caught and keeps STATE_DISCONNECTED.
                state = ((Integer) connectionStateMethod.invoke(headsetProxy, new Object[]{device})).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StringBuilder("getState: state = <").append(state).append(">, device = <").append(device != null ? device.getName() : null).append(">, mBluetoothHeadset = <").append(headsetProxy).append(">");
        return state;
    }

    @Keep
    final int getMajorDeviceClass() {
        // Returns early with the major class when a device is connected, and UNCATEGORIZED
        // otherwise.
        BluetoothDevice device = getConnectedDevice();
        if (device != null) {
            return device.getBluetoothClass().getMajorDeviceClass();
        }
        return BluetoothClass.Device.Major.UNCATEGORIZED;
    }
}
