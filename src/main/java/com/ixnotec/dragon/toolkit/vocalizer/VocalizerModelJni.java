package com.ixnotec.dragon.toolkit.vocalizer;

/** An installed voice model, as the native engine lists it: voice name, gender ("male"/"female") and path. */
public class VocalizerModelJni {
    public String name;
    public String gender;
    public String path;
}
