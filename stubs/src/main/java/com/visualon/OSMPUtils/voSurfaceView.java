// Stand-in for the VisualOn player SDK, which no registry serves: only the members the code calls.
package com.visualon.OSMPUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class voSurfaceView extends SurfaceView {
    public voSurfaceView(Context context) { super(context); }

    public voSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }
}
