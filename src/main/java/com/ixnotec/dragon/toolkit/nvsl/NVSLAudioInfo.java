package com.ixnotec.dragon.toolkit.nvsl;

/** Audio levels reported while a voiceprint session records. */
public class NVSLAudioInfo {
}
