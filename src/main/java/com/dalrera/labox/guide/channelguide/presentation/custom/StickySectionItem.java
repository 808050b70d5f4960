package com.dalrera.labox.guide.channelguide.presentation.custom;

/**
 * The header of one day section; it sticks to the top of the list while its day is shown.
 */
public class StickySectionItem extends Section {

    public StickySectionItem(String day, boolean isHeader, int sectionPosition) {
        super(day, isHeader, sectionPosition, null);
    }
}
