// Stand-in for the VisualOn player SDK, which no registry serves: only the members the code calls.
package com.visualon.OSMPPlayer;

import android.content.Context;

public class VOOSMPInitParam {
    private Context context;
    private String libraryPath;

    public void setContext(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public void setLibraryPath(String libraryPath) { this.libraryPath = libraryPath; }
}
