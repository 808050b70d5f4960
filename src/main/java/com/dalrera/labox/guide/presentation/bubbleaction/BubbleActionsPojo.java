package com.dalrera.labox.guide.presentation.bubbleaction;

import androidx.annotation.Keep;

/**
 * One long-press action of the guide: its name (also the action key) and its icon.
 */
@Keep
public class BubbleActionsPojo {

    public String name;
    public int drawable;

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }
}
