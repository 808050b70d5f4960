package com.ixnotec.dragon.toolkit.nvsl;

/** A group of enrolled voiceprints. */
public class NVSLGroup {
}
