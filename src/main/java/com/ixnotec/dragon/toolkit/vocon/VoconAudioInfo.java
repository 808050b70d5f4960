package com.ixnotec.dragon.toolkit.vocon;

import androidx.annotation.Keep;

/**
 * Audio measurements reported by Vocon.
 */
@Keep
public class VoconAudioInfo {

	/**
	 * The signal-noise ratio in db.
	 */
	@Keep
	public float snrDb;
	
	/**
	 * The energy in db.
	 */
	@Keep
	public float energyDb;

	/**
	 * Leaves both measurements at 0.0 until they are assigned.
	 */
	@Keep
	public VoconAudioInfo() {
	}

}
