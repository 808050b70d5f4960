package com.ixnotec.dragon.toolkit.nvsl;

/** Settings of the voiceprint engine. */
public class NVSLConfig {
}
