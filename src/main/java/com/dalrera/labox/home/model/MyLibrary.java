package com.dalrera.labox.home.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The rails of the home screen ("my library"), in display order: the presenter fills the titles
 * and the adapter draws one rail per title.
 */
@Keep
public class MyLibrary {

    private final ArrayList<String> titles = new ArrayList<>();

    public ArrayList<String> getTitles() {
        return titles;
    }

    /** Replaces the rail titles with the given ones. */
    public void setTitles(List<String> railTitles) {
        titles.clear();
        if (railTitles != null) {
            titles.addAll(railTitles);
        }
    }
}
