// Stand-in for the DRM client core's application manager, which no registry serves: only the
// members the code calls (its constructor).
package com.ir.app;

import android.content.Context;

public class ApplicationManager {
    private final String vmName;
    private final Context context;

    public ApplicationManager(String vmName, Context context, Object options) {
        if (context == null) throw new IllegalArgumentException("context");
        this.vmName = vmName;
        this.context = context;
    }
}
