package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;
import com.ixnotec.dragon.toolkit.oem.api.serial.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/** A compiled recognition context of a grammar: its id and the file that holds it. */
public final class VoconContext implements JSONCompliant {

    private final String id;
    private final String fileName;

    public VoconContext(String id, String fileName) {
        Preconditions.checkStrings("id", new String[]{id});
        Preconditions.checkStrings("fileName", new String[]{fileName});
        this.id = id;
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public VoconContext copy() {
        return new VoconContext(id, fileName);
    }

    @Override
    public JSONObject toJSON() {
        JsonBuilder b = new JsonBuilder();
        b.putValue("id", id);
        b.putValue("file", fileName);
        return b;
    }

    public static VoconContext createFromJSON(JSONObject json) throws JSONException {
        return new VoconContext(json.getString("id"), json.getString("file"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VoconContext && ((VoconContext) o).id.equals(id) && ((VoconContext) o).fileName.equals(fileName);
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + fileName.hashCode();
    }
}
