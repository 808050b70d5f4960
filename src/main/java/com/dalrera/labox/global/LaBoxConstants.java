/*
 * Holds app-wide values in static fields: cache and preference keys, display strings, DVR and
 * login status strings, request codes, rail ordering indices, image size tags, remote ports and
 * device lists. It also has two methods that build brand-specific preference keys. Every member
 * carries @Keep, so code shrinking leaves its name in place. Most fields are public static but not
 * final, so any class can read or reassign them. MODULE_TYPE, LINE_UP_ID, DEVICE_DENSITY and
 * isReloadedOnce start with defaults that hold until other code assigns them.
 */
package com.dalrera.labox.global;

import androidx.annotation.Keep;

import com.dalrera.labox.util.BrandsUtils;

@Keep
public class LaBoxConstants {
    @Keep
    public static final String APP_VERSION_CODE = String.valueOf(352);

    @Keep
    public static String CLEAR_PWD_FIELD = "clearPasswordField";

    /*Fonts*/
    @Keep
    public static final FontTypeEnum REGULAR_FONT = FontTypeEnum.Opensans_Regular;

    @Keep
    public static final FontTypeEnum MEDIUM_FONT = FontTypeEnum.Opensans_Semibold;

    @Keep
    public static final FontTypeEnum MEDIUM_ITALIC_FONT = FontTypeEnum.Opensans_Italic;


    @Keep
    public static String MODULE_TYPE = "";

    @Keep
    public static String LINE_UP_ID;

    @Keep
    public static int DEVICE_DENSITY = 0;

    @Keep
    public static String SERIES_LIST_CACHE_KEY = "seriesListResponse";

    @Keep
    public static String EXTRA_RECORDINGS_SERIES_NAME = "seriesName";

    @Keep
    public static String EXTRA_RECORDINGS_EPISODE_TITLE = "episodeTitle";

    /**
     * The value includes the leading "?", so it begins a query string rather than adding to one.
     */
    @Keep
    public static String FILEFORMAT = "?format=tgz";

    /*-------------channel images---------------*/
    @Keep
    public static String CHANNELLOGO_LIGHT_BGND = "CHN_LOGO_LIGHTBG_";
    @Keep
    public static String CHANNELLOGO_DARK_BGND = "CHN_LOGO_DARKBG_";

    /*---------------Image types based on density-----------*/
    @Keep
    public static String GRID_IMAGE_TYPE_1X = "68*34";
    /**
     * Each size tag is written as width*height in a 2:1 ratio. The 2X and 3X tags multiply the 1X
     * pair: 68*34 times 2 gives 136*68, and times 3 gives 204*102.
     */
    @Keep
    public static String GRID_IMAGE_TYPE_2X = "136*68";
    @Keep
    public static String GRID_IMAGE_TYPE_3X = "204*102";

    /**
     * These follow the same scaling rule as the grid tags, from 64*32 at 1X to 128*64 at 2X and
     * 192*96 at 3X.
     */
    @Keep
    public static String CHANNELGUIDE_IMAGE_TYPE_1X = "64*32";
    @Keep
    public static String CHANNELGUIDE_IMAGE_TYPE_2X = "128*64";
    @Keep
    public static String CHANNELGUIDE_IMAGE_TYPE_3X = "192*96";

    @Keep
    public static Integer FULL_INFO_DISPLAY_RAIL_ITEM = 10;
    @Keep
    public static String FAVOURITE_CHANNEL_POSITION = "";

    /*---------------DVR CONSTANTS-----------------*/
    @Keep
    public static Integer MAXIMUM_RAIL_ITEMS = 12;
    @Keep
    public static Integer MOSAIC_RAIL_ITEMS = 20;
    /** A rail loads its next page when shown within this many items of its end. */
    @Keep
    public static int SUBSEQUENT_RAIL_PAGE_SIZE = 5;

    @Keep
    public static String DVR_KEEP = "Keep";
    @Keep
    public static String DVR_STATE_INPROGRESS = "InProgress";
    @Keep
    public static String DVR_STATE_FUTURE = "Future";
    @Keep
    public static String DVR_STATE_COMPLETED = "Completed";

    /**
     * The request codes run from 501 to 507 with no repeats. A new code should not reuse any of
     * these values.
     */
    @Keep
    public static int REQUEST_CODE_DVR_RECORDED = 501;
    @Keep
    public static int REQUEST_CODE_DVR_SCHEDULED = 502;
    @Keep
    public static int REQUEST_CODE_DVR_HOME = 503;
    @Keep
    public static int REQUEST_CODE_GLOBAL_SEARCH_DETAILS = 504;
    @Keep
    public static int REQUEST_CODE_VOD = 505;
    @Keep
    public static int REQUEST_CODE_RECENTLY_VSITED = 506;
    @Keep
    public static int REQUEST_CODE_GUIDE_FULL_INFO = 507;

    @Keep
    public static String RATING_SYSTEM_TV = "TV";
    @Keep
    public static String RATING_TV_MATURE_AUDIENCE = "TV-MA";

    @Keep
    public static String RATING_SYSTEM_MPAA = "MPAA";
    @Keep
    public static String RATING_MPAA_RESTRICTED = "R";
    @Keep
    public static String RATING_MPAA_MATURE_AUDIENCE = "TVMA";
    @Keep
    public static String RATING_MPAA_NC17 = "NC-17";

    @Keep
    public static String SAP_DISPLAY = "SAP";

    /**
     * The numeric keep codes pair with the display strings below: "98" goes with
     * DVR_KEEP_98_DISPLAY and "99" with DVR_KEEP_99_DISPLAY.
     */
    @Keep
    public static String DVR_KEEP_98 = "98";
    @Keep
    public static String DVR_KEEP_99 = "99";
    @Keep
    public static String DVR_KEEP_98_DISPLAY = "Keep until space is needed";
    @Keep
    public static String DVR_KEEP_99_DISPLAY = "Keep until I delete";
    @Keep
    public static String DVR_KEEP_UNTIL = "Keep until";

    @Keep
    public static int DAYSAVALIABLEFORGUIDE = 11;
    /**
     * The flag starts false. Because it is static, any value assigned to it stays until it is
     * reassigned or the process ends.
     */
    @Keep
    public static boolean isReloadedOnce = false;

    /*----------------------- Login error codes ------------------------*/
    @Keep
    public static String INVALID_CREDENTIALS = "Bad credentials";
    @Keep
    public static String TOOMANY_LOGINFAILURES = "toomanyloginfailures";
    @Keep
    public static String UNSUPPORTED_GRANT_TYPE = "unsupported_grant_type";
    @Keep
    public static String INVALID_ACCESS_TOKEN = "Invalid access token";
    /*---------------Login status codes-----------------*/
    @Keep
    public static String HARD_PAVED_STATUS_CODE = "0-0";
    @Keep
    public static String TEMPORARY_PWD_STATUS_CODE = "0-1";
    @Keep
    public static String EXPIRED_PWD_STATUS_CODE = "0-2";
    @Keep
    public static String APP_UPGRADE_STATUS_CODE = "0-9";
    /**
     * The status codes are strings, and "0-1" is a prefix of "0-16", so the two can only be told
     * apart by comparing whole values.
     */
    @Keep
    public static String DIFFERENT_USER_STATUS_CODE = "0-16";

    /*Home Rails Display order*/
    @Keep
    public static int HOME_RAILS_DISPLAY_ORDER_RECENTLY_RECORDED = 0;
    /**
     * The home rail positions run from 0 to 7, with each value used once.
     */
    @Keep
    public static int HOME_RAILS_DISPLAY_ORDER_CONTINUE_WATCHING = 1;
    @Keep
    public static int HOME_RAILS_DISPLAY_ORDER_RECENTLY_VISITED = 2;
    @Keep
    public static int HOME_RAILS_DISPLAY_ORDER_TVTOGO = 3;
    @Keep
    public static int HOME_RAILS_DISPLAY_ORDER_MOST_WATCHED = 4;
    @Keep
    public static int HOME_RAILS_DISPLAY_ORDER_FAVOURITES = 5;
    @Keep
    public static int HOME_RAILS_DISPLAY_ORDER_TRENDING_ON_YOUTUBE = 6;
    @Keep
    public static int HOME_RAILS_DISPLAY_ORDER_RECOMMENDATIONS = 7;

    @Keep
    public static String NEW = "NEW";
    @Keep
    public static String CC = "CC";
    @Keep
    public static String HDTV = "HDTV";
    @Keep
    public static String STEREO = "DD 5.1";

    /*VOD RAIL'S DISPLAY ORDER */
    @Keep
    public static int VOD_RAILS_DISPLAY_ORDER_MOST_POPULAR = 3;
    /**
     * The VOD positions cover 0 to 3. Most popular is declared first but takes the last slot, 3.
     */
    @Keep
    public static int VOD_RAILS_DISPLAY_ORDER_FAVORITES = 0;
    @Keep
    public static int VOD_RAILS_DISPLAY_ORDER_RECOMMENDATIONS = 1;
    @Keep
    public static int VOD_RAILS_DISPLAY_ORDER_ACTIVE_RENTAL = 2;


    @Keep
    public static String STBPREFERENCENAME = "STBPICKERPREFERENCE";
    @Keep
    public static int GUIDE_LOADED_DAYS_FOR_ONCE = 2;


    /*---------Remote pairing---------*/
    @Keep
    public static int REMOTE_COMMAND_PORT = 7682;
    /**
     * The command and notification ports are separate values, 7682 and 7684.
     */
    @Keep
    public static int REMOTE_NOTIFICATION_PORT = 7684;

    @Keep
    public static String VOD_ACTIVE_RENTAL_REPLAY_TEXT = "View until";

    @Keep
    public static String WATCH_ON_TV = "Watch on TV";
    @Keep
    public static String REMIND_ME = "Remind Me";
    @Keep
    public static String CANCEL_REMIND_ME = "Cancel Reminder";
    @Keep
    public static String RECORD = "Record";
    @Keep
    public static String CANCEL = "Cancel";

    /*****************Android version name screening code********************/
    @Keep
    public static final String[] betaOSVersionList = {"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Both arrays have eleven entries and pair by index, so "P" lines up with "9" and "Z" with
     * "19". The references are final but the elements are not, so both arrays must keep the same
     * length and order.
     */
    @Keep
    public static final String[] numericalVersionList = {"9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19"};

    /**
     * The key is built on every call from the current value of BrandsUtils.currentBrand, so each
     * brand gets its own key. If the brand is null, string concatenation turns it into the text
     * "null".
     */
    @Keep
    public static String getParentalCtrlRatingBlocksPref() {
        return "parentalCtrlRatingBloks" + BrandsUtils.currentBrand;
    }

    /**
     * This uses the same brand-suffix scheme with a different prefix. The two prefixes differ in
     * their twelfth character, so this key can never equal the blocks key.
     */
    @Keep
    public static String getParentalCtrlRatingCodePref() {
        return "parentalCtrlBlockedRatingCode" + BrandsUtils.currentBrand;
    }

    @Keep
    public static int NO_AUDIO_GAIN_LEVEL = 1;
    @Keep
    public static String AUDIO_GAIN_ALL ="all";
    @Keep
    public static String AUDIO_GAIN_SELECT = "select";
    @Keep
    public static String AUDIO_GAIN_NONE = "none";

    /**
     * This is a list of device model identifiers, and some of them appear twice, such as
     * "SM-G9730" and "SM-G973F". The field is neither final nor copied, so any code can replace
     * the array or change its elements.
     */
    @Keep
    public  static String[] AUDIO_GAIN_DEVICE_MODEL = {"SM-A205F", "SM-A205G", "SM-A205GN", "SM-A205U", "SM-A205U1",
            "SM-A205W", "SM-A205YN", "SM-A215U", "SM-A215U1", "SM-A215W", "XT1920", "XT1921", "XT1921-3",
            "MOTXT19216PP", "XT1921-2", "SM-G9730", "SM-G973F", "SM-G973U", "SM-G973W", "SM-G975U", "SM-G970U",
            "SM-G975U1", "SM-G973U1", "SM-G970U1", "SM-G977U", "SM-G975F", "SM-G970F", "SM-G977P", "SM-G973F",
            "SM-G977T", "SM-G9750", "SM-G9730", "SM-G9700"};



}
