package com.airbnb.lottie;

import android.os.Build;

import androidx.annotation.Keep;

/**
 * Specifies whether the animation should be rendered with the hardware accelerated renderer or the
 * software renderer.
 */
@Keep
public enum RenderMode {
    @Keep
    AUTOMATIC,
    @Keep
    HARDWARE,
    @Keep
    SOFTWARE;

    @Keep
    RenderMode() {
    }

    /**
     * AUTOMATIC uses software for masks below API 28, for more than four layers, or on API 25 and
     * lower. For example, 3 layers without masks on API 26 uses hardware.
     */
    @Keep
    public boolean useSoftwareRendering(int sdkInt, boolean hasMasks, int numLayers) {
        switch (this) {
            case HARDWARE:
                return false;
            case SOFTWARE:
                return true;
            case AUTOMATIC:
            default:
                // Masks before API 28 are rendered in software.
                if (hasMasks && sdkInt < Build.VERSION_CODES.P) {
                    return true;
                }
                // Many layers are rendered in software.
                if (numLayers > 4) {
                    return true;
                }
                // Older devices are rendered in software.
                return (sdkInt <= Build.VERSION_CODES.N_MR1);
        }
    }
}
