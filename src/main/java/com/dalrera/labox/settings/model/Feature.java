package com.dalrera.labox.settings.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a release in What's New: its text, and the link targets of its link tags in order.
 */
@Keep
public class Feature {
    @Keep
    private String text = "";
    @Keep
    private final List links = new ArrayList();

    @Keep
    public String getText() {
        return text;
    }

    @Keep
    public void setText(String text) {
        this.text = text;
    }

    @Keep
    public List getLinks() {
        return links;
    }
}
