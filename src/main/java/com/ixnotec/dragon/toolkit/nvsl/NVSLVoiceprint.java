/*
 * Represents one voiceprint: a speaker id, a required voice tag, a configuration-set name, a
 * voiceprint file name, and an ordered list of audio segment file pairs that all share one audio
 * type. Package code builds the object, sets its config-set and file names, and appends segments
 * through addAudioSegFile. That method's acceptAudioType check locks the audio type to the first
 * segment's type and refuses later mismatches. toJSON and createFromJSON form a round trip over
 * the same keys, and equals and hashCode use the same six fields.
 */
package com.ixnotec.dragon.toolkit.nvsl;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;
import com.ixnotec.dragon.toolkit.oem.api.serial.Preconditions;
import com.ixnotec.dragon.toolkit.oem.api.serial.SerialTaskRunner;
import com.ixnotec.dragon.toolkit.util.internal.Pair;
import com.ixnotec.dragon.toolkit.util.internal.ReadOnlyList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines a Voiceprint object.
 */
@Keep
public class NVSLVoiceprint implements JSONCompliant {

	/**
	 * Required identifier of the voiceprint; it also forms the middle part of the name that
	 * buildFileName produces.
	 */
	@Keep private final String voiceTag;
	/**
	 * May be null; when null it is left out of buildFileName, and equals matches it only against
	 * another null.
	 */
	@Keep private final String speakerId;
	/**
	 * Raw list of Pair elements in insertion order. first is the segment file path, and second is
	 * an optional companion path that may be null.
	 */
	@Keep private final List audioSegFiles;
	/**
	 * Starts as UNKNOWN and is set by the first segment accepted through acceptAudioType;
	 * createFromJSON assigns it directly from the stored value. Unlike the other fields, it has
	 * package access.
	 */
	@Keep AudioType audioType;
	@Keep private boolean ready;
	@Keep private String configSetName;
	@Keep private String vpFileName;
	@Keep private final SerialTaskRunner attributes;
	/**
	 * Fixed at 30 by the constructor and read only through getMaxAudioSegNum.
	 */
	@Keep private final int maxAudioSegNum;

	/* package */
	@Keep
	NVSLVoiceprint(String speakerId, String voiceTag) {
		this(speakerId, voiceTag, (byte) 0);
	}

	/**
	 * Starts with no segments and an UNKNOWN audio type, so the first added segment fixes the
	 * type. configSetName and vpFileName start as empty strings rather than null.
	 */
	@Keep
	private NVSLVoiceprint(String speakerId, String voiceTag, byte marker) {
		Preconditions.checkNotNull("voicetag", voiceTag);
		this.voiceTag = voiceTag;
		this.speakerId = speakerId;
		this.audioSegFiles = new ArrayList();
		this.audioType = AudioType.UNKNOWN;
		this.configSetName = "";
		this.vpFileName = "";
		this.attributes = new SerialTaskRunner();
		this.maxAudioSegNum = 30; // default value
	}

	/* package */
	@Keep
	final void setConfigSetName(String configSetName) {
		this.configSetName = configSetName;
	}

	@Keep
	public String getConfigSetName() {
		return this.configSetName;
	}

	@Keep
	public String getVoiceTag() {
		return this.voiceTag;
	}

	/**
	 * Counts segment pairs, not files, so a pair that also has a second path still counts once.
	 */
	@Keep
	public int getNumOfAudioSegFiles() {
		if (audioSegFiles == null) {
			return 0;
		}
		return audioSegFiles.size();
	}

	/**
	 * Copies only the first path of each pair into a new list and wraps that list in ReadOnlyList.
	 * Segments added to the voiceprint later do not show up in a list already returned.
	 */
	@Keep
	public List getAudioSegFiles() {
		List files = new ArrayList();
		for (Pair audioSegFile : (List<Pair>) this.audioSegFiles) {
			files.add(audioSegFile.first);
		}
		return new ReadOnlyList(files);
	}

	@Keep
	public int getMaxAudioSegNum() {
		return this.maxAudioSegNum;
	}

	/**
	 * Unlike getAudioSegFiles, pairs without a second path are skipped, so positions here do not
	 * line up with segment indices. Example: pairs (a, b), (c, null), (d, e) give [b, e].
	 */
	@Keep
	final List getAudioSegSecondFiles() {
		List files = new ArrayList();
		for (Pair audioSegFile : (List<Pair>) this.audioSegFiles) {
			if (audioSegFile.second != null) {
				files.add(audioSegFile.second);
			}
		}
		return new ReadOnlyList(files);
	}

	/**
	 * Each path is checked with exists before delete, so files already gone are skipped.
	 * Afterwards the list is emptied, but audioType keeps its value, so new segments must still
	 * match the earlier type.
	 */
	@Keep
	final void deleteAudioSegFiles(FileManager fileManager) {
		for (Pair audioSegFile : (List<Pair>) this.audioSegFiles) {
			if (fileManager.exists((String) audioSegFile.first)) {
				fileManager.delete((String) audioSegFile.first);
			}
			if (audioSegFile.second != null && fileManager.exists((String) audioSegFile.second)) {
				fileManager.delete((String) audioSegFile.second);
			}
		}
		this.audioSegFiles.clear();
	}

	/**
	 * Joins speakerId, voiceTag and configSetName with underscores and ends with .svm. Example:
	 * speakerId spk1, voice tag tag and config set cfg give spk1_tag_cfg.svm; a null speakerId
	 * gives tag_cfg.svm; the default empty config set gives spk1_tag_.svm. The config part and the
	 * .svm suffix are added only when configSetName is non-null.
	 */
	@Keep
	final String buildFileName() {
		StringBuilder nameBuilder = new StringBuilder();
		if (this.speakerId != null) {
			nameBuilder.append(this.speakerId + "_");
		}
		nameBuilder.append(this.voiceTag);
		if (this.configSetName != null) {
			nameBuilder.append("_" + this.configSetName + ".svm");
		}
		return nameBuilder.toString();
	}

	@Keep
	final void setVpFileName(String name) {
		this.vpFileName = name;
	}

	@Keep
	public String getVpFileName() {
		return this.vpFileName;
	}

	@Keep
	final void addAudioSegFile(Pair audioSegFile, AudioType audioType) {
		// A mismatched audio type logs a warning and the segment is not appended. The first
		// call also fixes the voiceprint's audio type through acceptAudioType.
		if (!acceptAudioType(audioType)) {
			Logger.warn(this, "Unable to add audio segment file to voiceprint: frequency inconsistent");
			return;
		}
		// Segments keep their call order, and getAudioSegFile indexes follow that order.
		this.audioSegFiles.add(audioSegFile);
	}

	/**
	 * Returns null instead of throwing for an empty list or an index outside 0 to size minus one.
	 * Example: with three segments, index 2 gives the last pair, and index 3 or -1 gives null.
	 */
	@Keep
	final Pair getAudioSegFile(int index) {
		int fileSize = this.audioSegFiles != null ? this.audioSegFiles.size() : 0;

		if ((fileSize == 0) || (index < 0) || (index >= this.audioSegFiles.size())) {
			return null;
		} else {
			return (Pair) this.audioSegFiles.get(index);
		}
	}

	@Keep
	final boolean isReady() {
		return this.ready;
	}

	/**
	 * When no type is set yet, records the given type and returns true; after that, only an equal
	 * type passes. Example: a first segment of type A sets audioType to A, and a later segment of
	 * type B logs a warning and returns false. addAudioSegFile then logs its own warning and drops
	 * the segment.
	 */
	@Keep
	final boolean acceptAudioType(AudioType audioType) {
		if (this.audioType == AudioType.UNKNOWN) {
			this.audioType = audioType;
		} else if (!this.audioType.equals(audioType)) {
			Logger.warn(this, "Audio segment is inconsistent to voiceprint.");
			return false;
		}
		return true;
	}

	/**
	 * Combines the six fields that equals compares, using the 31-multiplier scheme, so equal
	 * objects get equal hashes; ready, attributes and maxAudioSegNum are left out of both. Adding
	 * a segment or setting a name changes the hash, so a hash-based collection already holding the
	 * instance would no longer find it.
	 */
	@Override
	@Keep
	public final int hashCode() {
		int i = 1;
		i = 31 * i + (this.voiceTag == null ? 0 : this.voiceTag.hashCode());
		i = 31 * i + (this.speakerId == null ? 0 : this.speakerId.hashCode());
		i = 31 * i + (this.configSetName == null ? 0 : this.configSetName.hashCode());
		i = 31 * i + (this.audioSegFiles == null ? 0 : this.audioSegFiles.hashCode());
		i = 31 * i + (this.vpFileName == null ? 0 : this.vpFileName.hashCode());
		i = 31 * i + (this.audioType == null ? 0 : this.audioType.hashCode());
		return i;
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
		if (!(obj instanceof NVSLVoiceprint)) {
			return false;
		}
		NVSLVoiceprint other = (NVSLVoiceprint) obj;
		if (this.voiceTag == null) {
			if (other.voiceTag != null) {
				return false;
			}
		} else if (!this.voiceTag.equals(other.voiceTag)) {
			return false;
		}
		if (this.speakerId == null) {
			if (other.speakerId != null) {
				return false;
			}
		} else if (!this.speakerId.equals(other.speakerId)) {
			return false;
		}
		if (this.configSetName == null) {
			if (other.configSetName != null) {
				return false;
			}
		} else if (!this.configSetName.equals(other.configSetName)) {
			return false;
		}
		if (this.vpFileName == null) {
			if (other.vpFileName != null) {
				return false;
			}
		} else if (!this.vpFileName.equals(other.vpFileName)) {
			return false;
		}
		if (this.audioType == null) {
			if (other.audioType != null) {
				return false;
			}
		} else if (!this.audioType.equals(other.audioType)) {
			return false;
		}
		// Segment lists match only when they hold equal pairs in the same order, because
		// List.equals compares element by element.
		if (this.audioSegFiles == null) {
			if (other.audioSegFiles != null) {
				return false;
			}
		} else if (!this.audioSegFiles.equals(other.audioSegFiles)) {
			return false;
		}
		return true;
	}

	/**
	 * Writes exactly the keys that createFromJSON reads back, so a key renamed here without the
	 * same change there stops stored voiceprints from loading. Each segment becomes an object with
	 * first and second entries.
	 */
	@Override
	@Keep
	public JSONObject toJSON() {
		JsonBuilder json = new JsonBuilder();
		json.putValue("voicetag", this.voiceTag);
		json.putValue("speakerid", this.speakerId);
		json.putValue("confsetname", this.configSetName);
		json.putValue("vpfilename", this.vpFileName);
		json.putValue("audiotype", this.audioType);

		JSONArray jsonArray = new JSONArray();
		for (Pair audioSegFile : (List<Pair>) this.audioSegFiles) {
			JsonBuilder jsonSegFile = new JsonBuilder();
			jsonSegFile.putValue("first", audioSegFile.first);
			jsonSegFile.putValue("second", audioSegFile.second);
			jsonArray.put(jsonSegFile);
		}
		json.putValue("audiosegfiles", jsonArray);
		return json;
	}

	@Keep
	public static NVSLVoiceprint createFromJSON(JSONObject json)
			throws JSONException {
		// getString, getJSONObject and getJSONArray throw JSONException for a missing key, and
		// that exception reaches the caller; only the per-segment reads below are caught.
		String voiceTag = json.getString("voicetag");
		String speakerId = json.getString("speakerid");
		NVSLVoiceprint voiceprint = new NVSLVoiceprint(speakerId, voiceTag);
		voiceprint.configSetName = json.getString("confsetname");
		voiceprint.vpFileName = json.getString("vpfilename");
		// The stored type is assigned before any segment is added, so acceptAudioType sees the
		// same type for every segment and accepts each one.
		voiceprint.audioType = AudioType.fromJSON(json.getJSONObject("audiotype"));
		JSONArray jsonArray = json.getJSONArray("audiosegfiles");
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				// Each element is tried first as an object; an object without a first entry is
				// skipped silently.
				JSONObject jsonAudiosegFile = jsonArray.getJSONObject(i);
				String audioSegFile1 = jsonAudiosegFile.optString("first", null);
				String audioSegFile2 = jsonAudiosegFile.optString("second", null);
				if (audioSegFile1 != null)
				{
					voiceprint.addAudioSegFile(new Pair(audioSegFile1, audioSegFile2), voiceprint.audioType);
				}
			} catch (JSONException e) {
				// Older format: the entry is a plain file name string
				try {
					// Reached when the element is not an object. A string becomes a pair with no
					// second path, and any other value is logged and skipped, so one bad element
					// does not stop the rest from loading.
					String audioSegFile = jsonArray.getString(i);
					voiceprint.addAudioSegFile(new Pair(audioSegFile, null), voiceprint.audioType);
				}
				catch (JSONException e2) {
					Logger.warn(NVSLVoiceprint.class, "There is no audio seg file, skip adding it!");
				}
			}
		}
		return voiceprint;
	}
}
