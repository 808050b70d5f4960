package com.ixnotec.dragon.toolkit.oem.api;

import org.json.JSONObject;

/** An object that writes itself as JSON. */
public interface JSONCompliant {
    JSONObject toJSON();
}
