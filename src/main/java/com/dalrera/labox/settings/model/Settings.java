package com.dalrera.labox.settings.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalrera.labox.util.SettingsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the settings menu: a header (icon -1) holding its items, or an item with its icon.
 * The menu itself is SettingsUtils.settingsList, built from the config.
 */
@Keep
public class Settings {
    @Keep
    protected String displayText;
    @Keep
    protected String itemName;
    @Keep
    protected int icon = -1;
    @Keep
    protected boolean header;
    @Keep
    protected final List<Settings> innerSettings = new ArrayList<>();

    @Keep
    public Settings() {
    }

    @Keep
    public Settings(String displayText, String itemName, int icon, boolean header) {
        this.displayText = displayText;
        this.itemName = itemName;
        this.icon = icon;
        this.header = header;
    }

    @Keep
    public String getDisplayText() {
        return displayText;
    }

    @Keep
    public String getItemName() {
        return itemName;
    }

    @Keep
    public int getIcon() {
        return icon;
    }

    @Keep
    public boolean isHeader() {
        return header;
    }

    @Keep
    public List<Settings> getInnerSettings() {
        return innerSettings;
    }

    /**
     * The menu as the list shows it: each header followed by its items.
     */
    @Keep
    public static List<Settings> getSettings() {
        List<Settings> rows = new ArrayList<>();
        for (Object o : SettingsUtils.settingsList) {
            Settings header = (Settings) o;
            rows.add(header);
            rows.addAll(header.getInnerSettings());
        }
        return rows;
    }

    /**
     * Row of the favourites item in getSettings(), or 1 (the first item) when it is not listed.
     */
    @Keep
    public static int getFavoritePosition(Context context) {
        List<Settings> rows = getSettings();
        for (int i = 0; i < rows.size(); i++) {
            if (!rows.get(i).isHeader() && "FAV".equals(rows.get(i).getItemName())) {
                return i;
            }
        }
        return 1;
    }
}
