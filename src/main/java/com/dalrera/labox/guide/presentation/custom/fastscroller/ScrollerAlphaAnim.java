package com.dalrera.labox.guide.presentation.custom.fastscroller;

import android.view.View;

/**
 * Fades the guide's fast scroller: in to full view while it is touched, and back out after.
 */
class ScrollerAlphaAnim {

    private static final long DURATION_MS = 200L;
    private static final float RESTING_ALPHA = 0.5f;

    private final View scroller;

    ScrollerAlphaAnim(View scroller) {
        this.scroller = scroller;
        scroller.setAlpha(RESTING_ALPHA);
    }

    /** Fades to alpha. */
    void animateTo(float alpha) {
        scroller.animate().cancel();
        scroller.animate().alpha(alpha).setDuration(DURATION_MS).setStartDelay(0L).start();
    }

    /** Fades from alpha back to the resting alpha. */
    void animateFrom(float alpha) {
        scroller.animate().cancel();
        scroller.setAlpha(alpha);
        scroller.animate().alpha(RESTING_ALPHA).setDuration(DURATION_MS).setStartDelay(DURATION_MS).start();
    }
}
