package com.dalrera.labox.guide.channelguide.presentation.custom;

/**
 * One entry of the channel guide's day list: a day header or an airing of that day. Every entry
 * knows its day label and the index of its day section.
 */
public abstract class Section {

    private String day;
    private final boolean header;
    private final int sectionPosition;
    private final Object item;

    protected Section(String day, boolean header, int sectionPosition, Object item) {
        this.day = day;
        this.header = header;
        this.sectionPosition = sectionPosition;
        this.item = item;
    }

    public String getDay() {
        return day;
    }

    void setDay(String day) {
        this.day = day;
    }

    public boolean isHeader() {
        return header;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    /** The airing of an item entry; null for a header. */
    public Object getItem() {
        return item;
    }
}
