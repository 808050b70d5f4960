package com.dalrera.labox.mrdvr.model;

import androidx.annotation.Keep;

/** One choice of a DVR option list: the text shown and the value sent to the recorder. */
@Keep
public class DVRSettingsOptionValueBean {

    private String displayText;
    private String optionValue;

    public DVRSettingsOptionValueBean() {
    }

    public DVRSettingsOptionValueBean(String displayText, String optionValue) {
        this.displayText = displayText;
        this.optionValue = optionValue;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
