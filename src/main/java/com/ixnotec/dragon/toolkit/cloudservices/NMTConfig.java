package com.ixnotec.dragon.toolkit.cloudservices;

import androidx.annotation.Keep;

import java.util.Enumeration;

/**
 * Interface for reading NMT configuration values.
 */
@Keep
public interface NMTConfig {
	/**
	 * Return an enumeration of keys present in this configuration.
	 * 
	 * @return The keys
	 */
	@Keep
	public abstract Enumeration keys();

	/**
	 * Return the value of a key in this configuration.
	 * 
	 * @param key The key
	 * @return The value associated with the key
	 */
	@Keep
	public abstract Object getValue(String key);
}
