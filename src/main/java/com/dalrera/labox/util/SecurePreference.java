/*
 * Keeps string values in a named private preference file, each encrypted with AES-GCM under one
 * 16-byte key shared by all instances. The key is made with SecureRandom the first time any
 * instance is built and kept as Base64 in its own private preference file, so a constructor must
 * run before the static encrypt and decrypt can work. Each stored value is Base64 of a fresh
 * 12-byte IV followed by the ciphertext and its 16-byte tag; keys are stored as given.
 */
package com.dalrera.labox.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Keep;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A named preference store whose values are kept encrypted (AES-GCM) with a key made at random
 * on first use and kept in the app's private storage. Keys stay readable so that callers can list
 * them.
 */
@Keep
public class SecurePreference {

    @Keep
    private static final String KEY_STORE = "secure_preference_key";
    @Keep
    private static final String UUID_KEY = "installId";
    /**
     * Static, so the first constructor fixes it for every store name for the rest of the process.
     */
    @Keep
    private static byte[] secretKey;

    @Keep
    private final SharedPreferences preferences;

    @Keep
    public SecurePreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The class lock keeps two first constructions from each making and saving a different
        // key.
        synchronized (SecurePreference.class) {
            if (secretKey == null) {
                SharedPreferences keyStore = context.getSharedPreferences(KEY_STORE, Context.MODE_PRIVATE);
                String stored = keyStore.getString("key", null);
                if (stored == null) {
                    byte[] key = new byte[16];
                    new SecureRandom().nextBytes(key);
                    stored = Base64.encodeToString(key, Base64.NO_WRAP);
                    // commit writes synchronously, so the key is on disk before any value is
                    // encrypted with it.
                    keyStore.edit().putString("key", stored).commit();
                }
                secretKey = Base64.decode(stored, Base64.NO_WRAP);
            }
        }
    }

    @Keep
    public void put(String key, String value) {
        if (value == null) {
            removeValue(key);
        } else {
            preferences.edit().putString(key, encrypt(value)).commit();
        }
    }

    /** The value stored under key, or null when there is none or it cannot be read. */
    @Keep
    public String getString(String key) {
        String stored = preferences.getString(key, null);
        // Values that fail to decode or authenticate come back as null, so containsKey can be true
        // while this is null.
        return stored == null ? null : decrypt(stored);
    }

    /** The value as it is stored, encrypted. */
    @Keep
    public String getEncryptedString(String key) {
        return preferences.getString(key, null);
    }

    @Keep
    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    @Keep
    public void removeValue(String key) {
        preferences.edit().remove(key).commit();
    }

    @Keep
    public int getCount() {
        // Includes the installId entry once getUuid has run.
        return preferences.getAll().size();
    }

    /** Every key with its value read back. */
    @Keep
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        for (String key : preferences.getAll().keySet()) {
            map.put(key, getString(key));
        }
        return map;
    }

    /** An id for this install, made once and then kept in this store. */
    @Keep
    public synchronized String getUuid() {
        String uuid = getString(UUID_KEY);
        // Also taken when a stored id cannot be read, which replaces it with a new one.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            put(UUID_KEY, uuid);
        }
        return uuid;
    }

    @Keep
    private static String encrypt(String value) {
        try {
            // A new IV per call makes the same value encrypt to different text each time. Example:
            // "abc" is 3 bytes, so 12 + 3 + 16 = 31 bytes, 44 Base64 characters.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey, "AES"), new GCMParameterSpec(128, iv));
            byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // The failure propagates out of put, and no value is written.
            throw new IllegalStateException("cannot encrypt a preference value", e);
        }
    }

    @Keep
    private static String decrypt(String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            // Rejects input shorter than the IV plus one byte; input still shorter than IV plus
            // tag fails in doFinal and also returns null.
            if (in.length < 13) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is the first 12 bytes; the rest is ciphertext with its tag.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey, "AES"), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
