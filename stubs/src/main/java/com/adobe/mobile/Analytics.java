// Stand-in for the analytics vendor's SDK, which no registry here serves: only the members the
// app calls. It keeps the last call in memory and sends nothing anywhere.
package com.adobe.mobile;

import java.util.Map;

public final class Analytics {
    private static String lastName;
    private static Map<String, Object> lastData;

    private Analytics() {
    }

    public static void trackState(String state, Map<String, Object> contextData) {
        lastName = state;
        lastData = contextData;
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        lastName = action;
        lastData = contextData;
    }
}
