/*
 * Builds a small menu in the shared static SettingsUtils.settingsList. It then checks that
 * Settings.getSettings flattens the menu into rows, each header followed by its inner items, and
 * that SettingsAdapter passes taps on item rows to its click listener. menu() fills the list
 * before each test and clear() empties it afterwards, so no rows carry from one test into the
 * next.
 */
package com.dalrera.labox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dalrera.labox.settings.model.Settings;
import com.dalrera.labox.settings.presentation.adapter.SettingsAdapter;
import com.dalrera.labox.util.SettingsUtils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings menu as the list shows it: headers with their items; a tap opens the item's page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    private final List<String> opened = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void menu() {
        // Headers pass -1 as the icon and true as the header flag, while items pass a drawable and
        // false. Viewing holds CC and PC, and Channels holds FAV.
        Settings viewing = new Settings("Viewing", "VIEWING", -1, true);
        viewing.getInnerSettings().add(new Settings("Closed Captioning", "CC", R.drawable.icon_close_caption, false));
        viewing.getInnerSettings().add(new Settings("Parental Controls", "PC", R.drawable.icon_parental_control, false));
        Settings channels = new Settings("Channels", "CHANNELS", -1, true);
        channels.getInnerSettings().add(new Settings("Favorite Channels", "FAV", R.drawable.icon_settings_favorite_channel, false));
        SettingsUtils.settingsList.add(viewing);
        SettingsUtils.settingsList.add(channels);
    }

    @After
    public void clear() {
        // Emptying the static list keeps these rows out of any later test that reads it.
        SettingsUtils.settingsList.clear();
    }

    @Test
    public void rowsAreHeadersFollowedByTheirItems() {
        List<Settings> rows = Settings.getSettings();
        // Two headers plus three items make five rows: 0 Viewing, 1 CC, 2 PC, 3 Channels, 4 FAV.
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).isHeader());
        assertEquals("CC", rows.get(1).getItemName());
        assertEquals("FAV", rows.get(4).getItemName());
        // The FAV row sits at index 4 of that flattened list.
        assertEquals(4, Settings.getFavoritePosition(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void tappingAnItemOpensItsPageAndHeadersDoNothing() {
        // The listener records "itemName/displayName" for each showInnerSettings call.
        SettingsAdapter adapter = new SettingsAdapter(RuntimeEnvironment.getApplication(),
                new SettingsAdapter.SettingClickListener() {
                    @Override
                    public void showInnerSettings(String itemName, String displayName) {
                        opened.add(itemName + "/" + displayName);
                    }

                    @Override
                    public boolean isInnerFragment() {
                        return false;
                    }
                }, Settings.getSettings(), 1);
        // A plain FrameLayout is enough as the parent for creating the view holders.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Position 0 is the Viewing header and position 2 is the PC item, so one tap should reach
        // the listener and one should not.
        for (int position : new int[]{0, 2}) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder((SettingsAdapter.SettingsViewHolder) holder, position);
            holder.itemView.performClick();
        }
        // Only the item's tap arrives, carrying the row's item name and display name; the header's
        // click adds nothing.
        assertEquals(List.of("PC/Parental Controls"), opened);
    }
}
