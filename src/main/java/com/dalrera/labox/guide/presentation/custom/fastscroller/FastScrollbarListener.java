package com.dalrera.labox.guide.presentation.custom.fastscroller;

/**
 * Told by the guide's fast scroller where the user moved it (a channel number) and when the drag
 * stops.
 */
public interface FastScrollbarListener {
    void scrollListTo(int channelNumber);

    void stopScrollList();
}
