package com.ixnotec.dragon.toolkit.nvsl;

/** The result of a voiceprint identification. */
public class NVSLResult {
}
