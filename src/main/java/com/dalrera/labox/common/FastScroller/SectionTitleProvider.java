package com.dalrera.labox.common.FastScroller;

import androidx.annotation.Keep;

/** An adapter that names the section of each position, for the fast scroller's indicator. */
@Keep
public interface SectionTitleProvider {
    @Keep
    String getSectionTitle(int position);
}
