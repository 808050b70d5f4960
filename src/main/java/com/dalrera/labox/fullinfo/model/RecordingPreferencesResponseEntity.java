package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.dalrera.labox.recordings.model.Home;

/**
 * The recording preferences of the account; "home" holds the series and episode defaults used
 * when a recording is created.
 */
@Keep
public class RecordingPreferencesResponseEntity {

    private Home home;

    public Home getHome() {
        return home;
    }

    public void setHome(Home home) {
        this.home = home;
    }
}
