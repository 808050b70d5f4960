package com.dalrera.labox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.common.PinDialog.PinPopupFragment;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.data.db.LaboxDataHandler;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.guide.task.FetchChannelsTask;
import com.dalrera.labox.home.HomeTestSupport;
import com.dalrera.labox.settings.model.Settings;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlFragment;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.adapter.ParentalControlAdapter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.settings.presentation.SettingsFragment;
import com.dalrera.labox.settings.presentation.WhatsNewFragment;
import com.dalrera.labox.settings.presentation.adapter.SettingsAdapter;
import com.dalrera.labox.util.SettingsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.box.StandInBox;

/**
 * Settings jobs, signed in, from home's nav drawer, on the stand-in server: the menu and its pages,
 * preferences saved, parental controls, favourites, boxes renamed on the stand-in box.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void signIn() throws Exception {
        SettingsTestSupport.signIn();
    }

    @After
    public void signOut() {
        SettingsTestSupport.signOut();
    }

    private static String get(String path) {
        try (InputStream in = new URL("http://127.0.0.1:" + SettingsTestSupport.server.port() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** Home's nav drawer opens settings; the menu is the server's; each item's tap opens its page. */
    @Test
    public void settingsFromHomeListsTheServersMenuAndEachItemOpensItsPage() throws Exception {
        SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.settings_recycler_view);
        List<Settings> rows = Settings.getSettings();
        assertEquals(rows.size(), list.getAdapter().getItemCount());
        assertEquals("VIEWING", rows.get(0).getItemName());
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isHeader()) {
                continue;
            }
            SettingsAdapter adapter = (SettingsAdapter) ((RecyclerView) screen.findViewById(R.id.settings_recycler_view)).getAdapter();
            SettingsAdapter.SettingsViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            row.itemView.performClick();
            ShadowLooper.idleMainLooper();
            Fragment page = SettingsTestSupport.page(screen);
            if (page instanceof InnerSettingFragment) {
                opened.add(((InnerSettingFragment) page).getName().toUpperCase());
                screen.onBackPressed();
            } else if (screen.getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG) instanceof PinPopupFragment) {
                opened.add(rows.get(i).getItemName() + ":PIN");
                ((PinPopupFragment) screen.getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG)).dismiss();
            }
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("CC", "SAP", "PC:PIN", "FAV", "CELLSTREAM", "RECPREF", "REMINDERPREF", "BOXNAME", "CID",
                "WHATSNEW", "FAQ", "APPDEVICEINFO", "SUPPORT"), opened);
    }

    /** What's New opened while no release notes are cached: the page opens and waits on its fetch. */
    @Test
    public void whatsNewOpensWhileNoReleaseNotesAreCached() throws Exception {
        SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
        LaboxDataHandler data = LaboxDataHandler.get(screen);
        assertTrue(HomeTestSupport.waitFor(() -> data.getWhatsNewMessages().contains("releases")));   // the menu's fetch has ended
        data.updateWhatsNew("");                                                                        // no notes cached
        open(screen, "WHATSNEW");
        assertTrue(SettingsTestSupport.page(screen) instanceof WhatsNewFragment);
    }

    /** Taps the menu row of {@code item}, as the list's click handling does. */
    private static void open(SettingsActivity screen, String item) {
        RecyclerView list = screen.findViewById(R.id.settings_recycler_view);
        SettingsAdapter adapter = (SettingsAdapter) list.getAdapter();
        List<Settings> rows = Settings.getSettings();
        for (int i = 0; i < rows.size(); i++) {
            if (item.equals(rows.get(i).getItemName())) {
                SettingsAdapter.SettingsViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
                adapter.onBindViewHolder(row, i);
                row.itemView.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap on the list's row at {@code position} (lists that take touches, not clicks). */
    private static void touch(RecyclerView list, int position) throws InterruptedException {
        HomeTestSupport.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The dialog on top of the settings screen. */
    private static android.app.Dialog dialog(SettingsActivity screen) {
        screen.getSupportFragmentManager().executePendingTransactions();
        return ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG)).getDialog();
    }

    /** The user's settings record on the stand-in server shows {@code what}, soon. */
    private static boolean saved(String... what) throws InterruptedException {
        return HomeTestSupport.waitFor(() -> java.util.Arrays.stream(what).allMatch(get("/api/settingsSvc/viewer1")::contains));
    }

    /** SAP turned on and an episode's start picked in the recording preference dialogs are saved on the server; cellular streaming turned off stays off. */
    @Test
    public void viewingAndRecordingPreferencesChosenOnTheirPagesAreKept() throws Exception {
        SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
        open(screen, "SAP");
        screen.findViewById(R.id.sap_switch).performClick();
        screen.onBackPressed();
        // the server's answer rebuilds the recording preference lists that the dialogs below read
        assertTrue(HomeTestSupport.waitFor(() -> "ON".equals(new CacheHelper().getString("sapSetting"))));
        open(screen, "CELLSTREAM");
        screen.findViewById(R.id.cellular_switch).performClick();      // no streaming over cellular
        screen.onBackPressed();
        open(screen, "CELLSTREAM");
        assertEquals("OFF", ((android.widget.TextView) screen.findViewById(R.id.cellular_switch_text)).getText().toString());
        screen.onBackPressed();
        open(screen, "RECPREF");
        tapRow(screen.findViewById(R.id.rec_pref_items), 0, R.id.rec_pref_list_item_layout);   // episode preferences
        tapRow(dialog(screen).findViewById(R.id.record_pref_settings_main), 1, R.id.edit_button);  // its start
        tapRow(dialog(screen).findViewById(R.id.record_pref_settings_main), 1, R.id.common_row_layout);
        dialog(screen).findViewById(R.id.ripple_record_pref_settings_confirm).performClick();
        ShadowLooper.idleMainLooper();
        dialog(screen).findViewById(R.id.ripple_record_pref_settings_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(saved("\"SAP\":\"ON\"", "{\\\"key\\\":\\\"start\\\",\\\"value\\\":\\\"5\\\"}"));
    }

    /** A reminder time picked on its page is saved on the server as the page closes. */
    @Test
    public void reminderTimePickedOnItsPageIsSavedOnTheServer() throws Exception {
        SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
        open(screen, "REMINDERPREF");
        touch(screen.findViewById(R.id.reminder_pref_items), 2);      // 30 minutes
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(saved("\"reminderpreference\":\"30\""));
    }

    /** Taps row {@code position} of a page's list, as its adapter's click handling does. */
    @SuppressWarnings("unchecked")
    private static void tapRow(RecyclerView list, int position, int child) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        (child == 0 ? row.itemView : row.itemView.findViewById(child)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the boxes page, whose DIAL search lists the stand-in box, and taps its rename: the names page's list. */
    private static RecyclerView renameTheFoundBox(SettingsActivity screen) throws Exception {
        open(screen, "BOXNAME");
        assertTrue("the search found the box", HomeTestSupport.waitFor(() -> !Utils.currentDiscoveredBoxes.isEmpty()));
        HomeTestSupport.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rename_boxes_list)).getAdapter() != null);
        tapRow(screen.findViewById(R.id.rename_boxes_list), 0, R.id.box_rename_btn);
        assertTrue("the server's free names are listed", HomeTestSupport.waitFor(() ->
                ((RecyclerView) screen.findViewById(R.id.predefined_boxes_list)).getAdapter() != null));
        return screen.findViewById(R.id.predefined_boxes_list);
    }

    /** The rename page finishes, back to the boxes page; opened again, its search lists the box as {@code name}. */
    private static void finishesAndListsTheBoxAs(SettingsActivity screen, String name) throws Exception {
        assertTrue("the rename page finishes", HomeTestSupport.waitFor(() ->
                screen.getSupportFragmentManager().getBackStackEntryCount() == 1));
        screen.onBackPressed();
        open(screen, "BOXNAME");
        HomeTestSupport.waitFor(() -> Utils.currentDiscoveredBoxes.stream().anyMatch(b -> name.equals(b.getFriendlyName())));
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);   // the page's search has ended
        assertTrue("the boxes list shows the new name", HomeTestSupport.waitFor(() -> {
            View row = ((RecyclerView) screen.findViewById(R.id.rename_boxes_list)).getLayoutManager().findViewByPosition(0);
            return row != null && name.contentEquals(((TextView) row.findViewById(R.id.box_name)).getText());
        }));
    }

    /** Boxes: the page's DIAL search lists the stand-in box; it is renamed with a predefined name. */
    @Test
    public void boxesPageFindsTheBoxAndRenamesItWithAPredefinedName() throws Exception {
        StandInBox box = StandInBox.start(StandInBox.DEFAULT_HTTP_PORT, StandInBox.DEFAULT_WS_PORT);
        try {
            SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
            RecyclerView names = renameTheFoundBox(screen);
            tapRow(names, SettingsUtils.getPredefinedStbNames().indexOf("Bedroom"), R.id.predefined_boxname_item);
            ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG))
                    .getDialog().findViewById(R.id.message_alert_tv_right).performClick();    // restart the box: continue
            assertTrue(HomeTestSupport.waitFor(() -> "Bedroom".equals(box.friendlyName())));
            finishesAndListsTheBoxAs(screen, "Bedroom");
        } finally {
            box.stop();
        }
    }

    /** Boxes: the stand-in box renamed with a custom name typed on the custom name page (sent in capitals). */
    @Test
    public void boxesPageRenamesTheBoxWithACustomName() throws Exception {
        StandInBox box = StandInBox.start(StandInBox.DEFAULT_HTTP_PORT, StandInBox.DEFAULT_WS_PORT);
        try {
            SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
            RecyclerView names = renameTheFoundBox(screen);
            tapRow(names, names.getAdapter().getItemCount() - 1, R.id.predefined_boxname_item);   // "Custom Name"
            SettingsTestSupport.page(screen);
            ((android.widget.EditText) screen.findViewById(R.id.custom_box_name_et)).setText("Den");
            screen.findViewById(R.id.save_btn).performClick();
            dialog(screen).findViewById(R.id.message_alert_tv_right).performClick();    // restart the box: continue
            assertTrue(HomeTestSupport.waitFor(() -> "DEN".equals(box.friendlyName())));
            finishesAndListsTheBoxAs(screen, "DEN");
        } finally {
            box.stop();
        }
    }

    /** Types a PIN on the PIN dialog's keypad; the dialog's text as it then stands. */
    private static String pin(SettingsActivity screen, String digits) {
        android.app.Dialog pad = dialog(screen);
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        for (char d : digits.toCharArray()) {
            pad.findViewById(keys[d - '0']).performClick();
            ShadowLooper.idleMainLooper();
        }
        return ((TextView) pad.findViewById(R.id.pin_desc)).getText().toString();
    }

    /** Parental controls: a new PIN is set, a channel blocked; the page opens again only with the right PIN, and the channel is unblocked. */
    @Test
    public void parentalControlsSetAPinBlockAChannelAndOpenOnlyWithThePin() throws Exception {
        HomeTestSupport.run(d -> FetchChannelsTask.start(RuntimeEnvironment.getApplication(), d));   // the line-up
        SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
        new ParentalControlPresenter(screen, null).initialize(1000, 1);                 // PIN rules, as app loading sets them
        HomeTestSupport.waitFor(() -> ParentalControlPresenter.STATE != null);
        open(screen, "PC");
        assertEquals("Enter a new 4-digit PIN", ((TextView) dialog(screen).findViewById(R.id.pin_desc)).getText().toString());
        pin(screen, "2468");
        pin(screen, "2468");                               // the new PIN, confirmed
        ParentalControlFragment page = (ParentalControlFragment) SettingsTestSupport.page(screen);
        RecyclerView items = page.getView().findViewById(R.id.parental_control_items);
        tapRow(items, ((ParentalControlAdapter) items.getAdapter()).getPosition("Channel_Blocks"), R.id.parental_control_list_item_layout);
        RecyclerView channels = screen.getSupportFragmentManager().findFragmentByTag("Fragment").getView().findViewById(R.id.content_rating_block_items);
        assertTrue(HomeTestSupport.waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getItemCount() > 0));
        tapRow(channels, 0, R.id.content_rating_block_list_item_layout);
        assertTrue(HomeTestSupport.waitFor(() -> ParentalControlPresenter.STATE.blockedChannels.size() == 1));
        String callsign = ParentalControlPresenter.STATE.blockedChannels.iterator().next();
        assertEquals(ParentalControlState.Block.Image, ParentalControlPresenter.STATE.checkBlocked(callsign));
        screen.onBackPressed();                            // a rating block: R/TV-MA and all above it
        RecyclerView options = SettingsTestSupport.page(screen).getView().findViewById(R.id.parental_control_items);
        tapRow(options, ((ParentalControlAdapter) options.getAdapter()).getPosition("Rating_Blocks"), R.id.parental_control_list_item_layout);
        tapRow(screen.getSupportFragmentManager().findFragmentByTag("Fragment").getView().findViewById(R.id.content_rating_block_items), 2, R.id.content_rating_block_list_item_layout);
        assertEquals("R", new com.dalrera.labox.util.SecurePreference(screen, "BLOCKPREFERENCE").getString(com.dalrera.labox.global.LaBoxConstants.getParentalCtrlRatingCodePref()));

        screen.onBackPressed();
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        open(screen, "PC");
        assertEquals("Wrong PIN. Please try again.", pin(screen, "1357"));   // wrong: refused
        assertTrue(SettingsTestSupport.page(screen) instanceof SettingsFragment);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        pin(screen, "2468");
        page = (ParentalControlFragment) SettingsTestSupport.page(screen);
        RecyclerView again = page.getView().findViewById(R.id.parental_control_items);
        tapRow(again, ((ParentalControlAdapter) again.getAdapter()).getPosition("Channel_Blocks"), R.id.parental_control_list_item_layout);
        RecyclerView list = screen.getSupportFragmentManager().findFragmentByTag("Fragment").getView().findViewById(R.id.content_rating_block_items);
        HomeTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        tapRow(list, 0, R.id.content_rating_block_list_item_layout);   // unblocked
        assertTrue(HomeTestSupport.waitFor(() -> ParentalControlPresenter.STATE.checkBlocked(callsign) == ParentalControlState.Block.None));
    }

    /** Parental controls: the list lets its rows go while a channel-block count is on its way, then takes them again. */
    @Test
    public void parentalControlsRowsStillShowAfterTheirListLetsThemGoAndTakesThemAgain() throws Exception {
        SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
        new ParentalControlPresenter(screen, null).initialize(1000, 1);                 // PIN rules, as app loading sets them
        HomeTestSupport.waitFor(() -> ParentalControlPresenter.STATE != null);
        open(screen, "PC");
        pin(screen, "2468");
        pin(screen, "2468");                               // a PIN is set: the page opens
        RecyclerView items = SettingsTestSupport.page(screen).getView().findViewById(R.id.parental_control_items);
        ParentalControlAdapter rows = (ParentalControlAdapter) items.getAdapter();
        int blocks = rows.getPosition("Channel_Blocks");
        List<Throwable> unhandled = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            ParentalControlAdapter.ParentalControlItemViewHolder row = rows.createViewHolder(items, 0);
            rows.bindViewHolder(row, blocks);              // asks for the channel-block count
            items.setAdapter(null);                        // the list lets the rows go before the count arrives
            countArrives();
            assertTrue(unhandled.toString(), unhandled.isEmpty());
            items.setAdapter(rows);                        // and takes them again
            rows.bindViewHolder(row, blocks);
            countArrives();
            assertTrue(unhandled.toString(), unhandled.isEmpty());
            String shown = row.itemView.<TextView>findViewById(R.id.parental_control_item_description).getText().toString();
            assertTrue(shown, shown.equals(screen.getString(R.string.no_blocks)) || shown.endsWith(screen.getString(R.string.blocks)));
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** Lets the channel-block count, read on an io thread, reach the main thread. */
    private static void countArrives() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Favourites: a channel ticked on the page is saved as the page closes, where the guide's filter reads it; unticked, it goes. */
    @Test
    public void favouriteChannelsAreAddedAndRemovedOnTheirPage() throws Exception {
        HomeTestSupport.run(d -> FetchChannelsTask.start(RuntimeEnvironment.getApplication(), d));   // the line-up
        SettingsActivity screen = SettingsTestSupport.openFromHome("Settings", SettingsActivity.class).get();
        String callsign = null;
        for (boolean add : new boolean[]{true, false}) {
            open(screen, "FAV");
            RecyclerView channels = screen.findViewById(R.id.favorite_items);
            assertTrue(HomeTestSupport.waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getItemCount() > 0));
            tapRow(channels, 0, R.id.favorite_list_item_layout);
            screen.onBackPressed();
            ShadowLooper.idleMainLooper();
            assertTrue(HomeTestSupport.waitFor(() -> add == !LaboxDataHandler.get(screen).fetchFavorites().isEmpty()));
            callsign = add ? LaboxDataHandler.get(screen).fetchFavorites().get(0) : callsign;
            String saved = "\\\"callsign\\\":\\\"" + callsign + "\\\"";       // in the server's favoriteChannels
            assertTrue(HomeTestSupport.waitFor(() -> get("/api/settingsSvc/viewer1").contains(saved) == add));
        }
    }
}
