/*
 * Builds the settings menu and parental-rating data as process-wide static state.
 * getSettingsOptionsFromConfig parses the brand config's JSON menu, and setLocalSettings turns
 * each header into a Settings entry whose visible items are filtered by account, device and config
 * conditions, appending only non-empty headers to settingsList. The rating helpers supply the list
 * of blockable ratings for display, a map from hyphen-free rating codes to ranks (0 strictest, 8
 * mildest), and a way to reduce a chosen block code to that same key form. Nothing here clears
 * settingsList, so each load call appends its headers again.
 */
package com.dalrera.labox.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.entity.AccountEntity;
import com.dalrera.labox.data.entity.ItemList;
import com.dalrera.labox.data.entity.SettingsMenuEntity;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.settings.model.BlockPojo;
import com.dalrera.labox.settings.model.Settings;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class SettingsUtils {

    /**
     * Holds the top-level Settings headers, each with its inner items, in config order. It is
     * filled only by setLocalSettings and is shared by every caller.
     */
    @Keep
    public static final ArrayList settingsList = new ArrayList();

    /**
     * Stays null until setPredefinedSTBNames is called.
     */
    @Keep
    public static List mPredefinedStbNames;

    @Keep
    public static void setPredefinedSTBNames(List predefinedSTBNames) {
        mPredefinedStbNames=predefinedSTBNames;
    }

    @Keep
    public static List getPredefinedStbNames() {
        // When no names are set, a new empty list is returned so callers need no null check;
        // anything added to it is not kept.
        if(null == mPredefinedStbNames){
            return new ArrayList();
        }
        return mPredefinedStbNames;
    }

    /**
     * Maps rating keys to ranks; the static block below fills it when the class loads.
     */
    @Keep
    public static HashMap ratingsCodeList=null;

    @Keep
    public static List mStbFriendlyNames = new ArrayList<>();

    /**
     * These texts are the descriptions shown for each block level in getRatingBlockListItems, from
     * strictest to mildest.
     */
    @Keep
    private static String RATING_BLOCK_NR_ADULT_DESCRIPTION = "Adults Only. Not rated, adult themes, may not be suitable for children of any age.";
    @Keep
    private static String RATING_BLOCK_NC_17_DESCRIPTION = "Under 17 not admitted.";
    @Keep
    private static String RATING_BLOCK_R_TV_MA_DESCRIPTION = "Under 17 not admitted without parent or adult guardian. This program is specifically designed to be viewed by adults and therefore may be unsuitable for children under 17. This program may contain one or more of the following: crude indecent language (L), explicit sexual activity (S), or graphic violence (V).";
    @Keep
    private static String RATING_BLOCK_TV_14_DESCRIPTION = "This program contains some material that many parents would find unsuitable for children under 14 years of age. Parents are strongly urged to exercise greater care in monitoring this program and are cautioned against letting children under the age of 14 watch unattended. This program may contain one or more of the following: intensely suggestive dialogue (D), strong coarse language (L), intense sexual situations (S), or intense violence (V).";
    @Keep
    private static String RATING_BLOCK_PG_13_DESCRIPTION = "Some material may be inappropriate for children under 13.";
    @Keep
    private static String RATING_BLOCK_PG_TV_PG_DESCRIPTION = "Some material may not be suitable for children. This program contains material that parents may find unsuitable for younger children. Many parents may want to watch it with their younger children. The theme itself may call for parental guidance and/or the program may contain one or more of the following: some suggestive dialogue (D), infrequent coarse language (L), some sexual situations (S), or moderate violence (V).";
    @Keep
    private static String RATING_BLOCK__TV_Y7_DESCRIPTION = "This program is designed for children age 7 and above. It may be more appropriate for children who have acquired the developmental skills needed to distinguish between make-believe and reality. Themes and elements in this program may include mild fantasy violence or comedic violence, or may frighten children under the age of 7. Therefore, parents may wish to consider the suitability of this program for their very young children.";
    @Keep
    private static String RATING_BLOCK_G_TV_G_DESCRIPTION = "All ages admitted. Most parents would find this program suitable for all ages. Although this rating does not signify a program designed specifically for children, most parents may let younger children watch this program unattended. It contains little or no violence, no strong language and little or no sexual dialogue or situations.";
    @Keep
    private static String RATING_BLOCK_TV_Y_DESCRIPTION = "This program is designed to be appropriate for all children. Whether animated or live-action, the themes and elements in this program are specifically designed for a very young audience, including children from ages 2-6. This program is not expected to frighten younger children.";

    /**
     * Holds the result of the latest getBlockedRatings call, overwritten on each call.
     */
    @Keep
    public static String blockedRating;

    static {
        // Runs once at class load, after the field initializers above, so the map is ready before
        // any static method runs.
        if (ratingsCodeList == null) {
            ratingsCodeList = getAllRatingsCode();
        }
    }


    /**
     * Any failure, such as a missing config, malformed JSON or a null item list, is logged and
     * stops the loop. Headers already appended before the failure stay in settingsList.
     */
    @Keep
    public static void getSettingsOptionsFromConfig(Context context) {
        try {
            String displayMenu = BrandsUtils.getConfig().getSettings_menu_display_options();
            // An empty or null option string adds nothing to the menu.
            if (!TextUtils.isEmpty(displayMenu)) {

                // The string must be a JSON array; each element becomes one header.
                SettingsMenuEntity[] settingsMenuEntity = new Gson().fromJson(displayMenu, SettingsMenuEntity[].class);
                for (SettingsMenuEntity menuEntity : settingsMenuEntity) {
                    setLocalSettings(menuEntity, context);
                }

            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
    }

    @Keep
    private static void setLocalSettings(SettingsMenuEntity menuEntity, Context context) {
        // Headers get icon -1 and flag true, while items get a drawable id and flag false, which
        // tells the two levels apart.
        Settings settings = new Settings(menuEntity.getHeaderDisplayText(), menuEntity.getHeaderName(), -1, true);
        int countSubItems = 0;

        for (ItemList item : menuEntity.getItemList()) {
            // Hidden items are skipped whatever their name, and they are not counted.
            if (item.getVisible()) {
                if ("CID".equals(item.getItemName())) {

                    AccountEntity accountEntity;
                    // If nothing is cached, Gson returns null for the null string, so the caller
                    // ID item is left out.
                    String accountEntityString = new CacheHelper().getString("accountEntity");
                    accountEntity = new Gson().fromJson(accountEntityString, AccountEntity.class);
                    // Caller ID needs an account with caller ID and a set-top-box user; failing
                    // either check hides it.
                    if (accountEntity != null && accountEntity.isHasCallerId()) {
                        if (Utils.isStbUser) {
                            countSubItems++;
                            Settings innerSteting = new Settings(item.getItemDisplayText(), item.getItemName(), getItemListIcons(item.getItemName()), false);
                            settings.getInnerSettings().add(innerSteting);
                        }
                    }

                } else if ("REMINDERPREF".equals(item.getItemName())) {
                    // The reminder item appears only when the config flag equals "true" in any
                    // letter case; an absent or other value hides it.
                    if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled()) && "true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
                        countSubItems++;
                        Settings innerSteting = new Settings(item.getItemDisplayText(), item.getItemName(), getItemListIcons(item.getItemName()), false);
                        settings.getInnerSettings().add(innerSteting);
                    }

                } else if ("CELLSTREAM".equals(item.getItemName())) {
                    // Cellular streaming is offered only on devices that have a SIM slot.
                    if (Utils.hasSimSlot(context)) {
                        countSubItems++;
                        Settings innerSteting = new Settings(item.getItemDisplayText(), item.getItemName(), getItemListIcons(item.getItemName()), false);
                        settings.getInnerSettings().add(innerSteting);
                    }
                } else if ("BOXNAME".equals(item.getItemName())) {
                    // The box name item is shown only to set-top-box users.
                    if (Utils.isStbUser) {
                        countSubItems++;
                        Settings innerSteting = new Settings(item.getItemDisplayText(), item.getItemName(), getItemListIcons(item.getItemName()), false);
                        settings.getInnerSettings().add(innerSteting);
                    }
                } else if ("FAQ".equals(item.getItemName())) {
                    // The FAQ item is also shown only to set-top-box users.
                    if (Utils.isStbUser) {
                        countSubItems++;
                        Settings innerSteting = new Settings(item.getItemDisplayText(), item.getItemName(), getItemListIcons(item.getItemName()), false);
                        settings.getInnerSettings().add(innerSteting);
                    }
                } else {
                    // Any other visible item name is always shown, and getItemListIcons gives it a
                    // fallback icon if the name is unknown.
                    countSubItems++;
                    Settings innerSteting = new Settings(item.getItemDisplayText(), item.getItemName(), getItemListIcons(item.getItemName()), false);
                    settings.getInnerSettings().add(innerSteting);

                }
            }

        }
        // A header with no shown items is dropped. For example, a header whose only items are one
        // hidden entry and BOXNAME for a non-box user ends with a count of 0 and is never added.
        if (countSubItems > 0) {
            settingsList.add(settings);
        }
    }

    @Keep
    private static int getItemListIcons(String itemName) {
        // A switch on a null String throws NullPointerException, so itemName must not be null.
        switch (itemName) {
            case "REMINDERPREF":
                return R.drawable.icon_settings_reminder;
            case "WHATSNEW":
                return R.drawable.icon_whatsnew;
            case "RECPREF":
                return R.drawable.icon_recordsettings;
            case "FAV":
                return R.drawable.icon_settings_favorite_channel;
            case "SAP":
                return R.drawable.icon_video_description;
            case "CC":
                return R.drawable.icon_close_caption;
            case "PC":
                return R.drawable.icon_parental_control;
            case "FAQ":
                return R.drawable.icon_faqs;
            case "CELLSTREAM":
                return R.drawable.icon_streaming;
            case "CID":
                return R.drawable.icon_callerid;
            case "APPDEVICEINFO":
                return R.drawable.icon_device_info;
            case "SUPPORT":
                return R.drawable.icon_supportapp;
            case "BOXNAME":
                return R.drawable.icon_cablebox;
            default:
                // Unknown names share the support icon instead of failing.
                return R.drawable.icon_supportapp;
        }

    }
    @Keep
    public static ArrayList getRatingBlockListItems() {
        // Returns a new list on each call, ordered from strictest to mildest. This matches the
        // ranks 0 to 8 in getAllRatingsCode. The third argument is the code that getBlockedRatings
        // later reduces to a map key.
        ArrayList<BlockPojo> listItems = new ArrayList();
        listItems.add(new BlockPojo("NR-Adult - Adult Rating", RATING_BLOCK_NR_ADULT_DESCRIPTION, "NR-Adult"));
        listItems.add(new BlockPojo("NC-17 - No One 17 and Under Admitted", RATING_BLOCK_NC_17_DESCRIPTION, "NC-17"));
        listItems.add(new BlockPojo("R/TV-MA - Restricted, Mature Audience Only", RATING_BLOCK_R_TV_MA_DESCRIPTION, "R/TV-MA"));
        listItems.add(new BlockPojo("TV-14 - Parents Strongly Cautioned", RATING_BLOCK_TV_14_DESCRIPTION, "TV-14"));
        listItems.add(new BlockPojo("PG-13 - Parents Strongly Cautioned", RATING_BLOCK_PG_13_DESCRIPTION, "PG-13"));
        listItems.add(new BlockPojo("PG/TV-PG - Parental Guidance Suggested", RATING_BLOCK_PG_TV_PG_DESCRIPTION, "PG/TV-PG"));
        listItems.add(new BlockPojo("TV-Y7 - Restricted to Older Children", RATING_BLOCK__TV_Y7_DESCRIPTION, "TV-Y7"));
        listItems.add(new BlockPojo("G/TV-G - General Audiences", RATING_BLOCK_G_TV_G_DESCRIPTION, "G/TV-G"));
        listItems.add(new BlockPojo("TV-Y - All children", RATING_BLOCK_TV_Y_DESCRIPTION, "TV-Y"));
        return listItems;
    }
    //get all the ratings code
    @Keep
    public static HashMap getAllRatingsCode(){
        // Keys have hyphens removed, so "NC-17" is stored as "NC17". Ratings paired in one block
        // entry share a rank: R and TV-MA are both 2, and PG and TV-PG are both 5. Ranks run from
        // 0, the strictest, to 8, the mildest.
        HashMap<String,Integer> ratings=new HashMap<>();
        ratings.put("NR-Adult".replace("-",""),0);
        ratings.put("NC-17".replace("-",""),1);
        ratings.put("R".replace("-",""),2);
        ratings.put("TV-MA".replace("-",""),2);
        ratings.put("TV-14".replace("-",""),3);
        ratings.put("PG-13".replace("-",""),4);
        ratings.put("TV-PG".replace("-",""),5);
        ratings.put("PG".replace("-",""),5);
        ratings.put("TV-Y7".replace("-",""),6);
        ratings.put("TV-G".replace("-",""),7);
        ratings.put("G".replace("-",""),7);
        ratings.put("TV-Y".replace("-",""),8);
        return ratings;
    }
    //get the blocked ratings code
    @Keep
    public static String getBlockedRatings(String blocked){
        // Keeps the part before the first "/" and strips every hyphen, so the result matches a
        // getAllRatingsCode key. For example, "PG/TV-PG" gives "PG" (rank 5) and "NR-Adult" gives
        // "NRAdult" (rank 0). A null argument throws.
        blockedRating=blocked.split("/")[0].replaceAll("-","");
        return blockedRating;
    }

}
