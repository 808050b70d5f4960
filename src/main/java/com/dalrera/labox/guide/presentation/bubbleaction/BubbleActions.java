/*
 * Builds a horizontal row of image buttons from the added actions and shows it in a popup placed
 * in the anchor's window. A static reference holds the one popup on screen. show therefore closes
 * any earlier popup first, and removeOverlay can close it from anywhere.
 */
package com.dalrera.labox.guide.presentation.bubbleaction;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of action bubbles shown over a long-pressed airing. Only one overlay is shown at a time;
 * removeOverlay takes it away. Tapping a bubble runs its callback and, when asked, closes the
 * overlay.
 */
public final class BubbleActions {

    /**
     * Shared by all instances; cleared by removeOverlay or when this popup is dismissed.
     */
    private static PopupWindow current;

    private final View anchor;
    private final List<Object[]> actions = new ArrayList<>();

    private BubbleActions(View anchor) {
        this.anchor = anchor;
    }

    public static BubbleActions on(View view) {
        return new BubbleActions(view);
    }

    public BubbleActions addAction(String name, int drawable, Callback callback, boolean dismissOnTap) {
        // Each entry is {name, drawable, callback, dismissOnTap}; show reads them back by index in
        // that order.
        actions.add(new Object[]{name, drawable, callback, dismissOnTap});
        return this;
    }

    public void show() {
        removeOverlay();
        LinearLayout row = new LinearLayout(anchor.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (Object[] action : actions) {
            ImageButton bubble = new ImageButton(anchor.getContext());
            bubble.setContentDescription((String) action[0]);
            // A drawable id of 0 leaves the button without an image.
            if ((Integer) action[1] != 0) {
                bubble.setImageResource((Integer) action[1]);
            }
            final Callback callback = (Callback) action[2];
            final boolean dismiss = (Boolean) action[3];
            bubble.setOnClickListener(v -> {
                // The overlay closes before the callback runs, so a callback that shows a new
                // overlay does not have it closed afterwards.
                if (dismiss) {
                    removeOverlay();
                }
                callback.doAction();
            });
            row.addView(bubble);
        }
        PopupWindow popup = new PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            // Clears the reference only while it still points at this popup, so dismissing an
            // older one does not forget a newer one.
            if (current == popup) {
                current = null;
            }
        });
        current = popup;
        // NO_GRAVITY at 0,0 places it at the top-left of the anchor's window.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    /** The overlay now shown, or null. */
    public static PopupWindow current() {
        return current;
    }

    public static void removeOverlay() {
        if (current != null) {
            PopupWindow p = current;
            // Cleared before dismiss, so the dismiss listener finds nothing left to clear.
            current = null;
            p.dismiss();
        }
    }
}
