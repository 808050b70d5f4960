package com.ixnotec.dragon.toolkit.nvsl;

/** Why a voiceprint enrollment or identification failed. */
public class NVSLError {
}
