package com.dalrera.labox.guide.channelguide.presentation.custom;

import java.util.ArrayList;
import java.util.List;

/**
 * One airing in a day section of the channel guide.
 */
public class SectionItem extends Section {

    public SectionItem() {
        super(null, false, 0, null);
    }

    private SectionItem(Object item, int sectionPosition) {
        super(null, false, sectionPosition, item);
    }

    /** Wraps each airing of a day as an entry of the given section. */
    public List<Section> getSectionItems(List<?> items, int sectionPosition) {
        List<Section> list = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                list.add(new SectionItem(item, sectionPosition));
            }
        }
        return list;
    }
}
