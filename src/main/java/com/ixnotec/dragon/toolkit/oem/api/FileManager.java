package com.ixnotec.dragon.toolkit.oem.api;

/** The files the toolkit keeps (models, voiceprints, audio segments), by name. */
public interface FileManager {

    boolean exists(String fileName);

    /** Deletes the file; false when it could not. */
    boolean delete(String fileName);
}
