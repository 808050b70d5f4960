// Stand-in for the VisualOn player SDK, which no registry serves: only the members the code calls.
package com.visualon.OSMPPlayer;

public interface VOOSMPAssetIndex {
    int getAudioIndex();
}
