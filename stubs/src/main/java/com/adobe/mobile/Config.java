// Stand-in for the analytics vendor's SDK, which no registry here serves: only the members the
// app calls. It sends nothing anywhere.
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;

import java.io.InputStream;

public final class Config {
    private static Context context;
    private static boolean collecting;

    private Config() {
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static void overrideConfigStream(InputStream config) {
    }

    public static void collectLifecycleData(Activity activity) {
        collecting = true;
    }

    public static void pauseCollectingLifecycleData() {
        collecting = false;
    }
}
