/*
 * Static state and helpers shared across the app: session identity, device and screen traits,
 * player, guide and search flags, and readers that turn cached JSON or brand config into entities
 * and booleans. Identity values such as home id, uuid and user names are read from
 * AuthenticationHelper on first use and kept in private fields until they are set or cleared.
 * Channel, account, IP-check and config lookups instead reparse their cached text through
 * CacheHelper or BrandsUtils on every call, so they follow the latest cache. Archive and promo
 * image downloads run through OkHttp and Retrofit on RxJava IO threads and write under the app
 * files folder; the bitmap readers later load from those same folders and extract a downloaded
 * archive on first use. All members are static, and many methods write shared fields as a side
 * effect, such as prime-time windows, filter history, recording preference lists and the audio
 * gain level.
 */
package com.dalrera.labox.util;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.adobe.mobile.Config;
import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.AccountStub;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.common.task.FCMRegistrationTask;
import com.dalrera.labox.common.task.LogoutUserTask;
import com.dalrera.labox.data.entity.AccountEntity;
import com.dalrera.labox.data.entity.AuthorizedChannelsResponseEntity;
import com.dalrera.labox.data.entity.ConfigResponseEntity;
import com.dalrera.labox.data.entity.DVRBoxes;
import com.dalrera.labox.data.entity.InAppReviewEntity;
import com.dalrera.labox.data.entity.ItemList;
import com.dalrera.labox.data.entity.LoginResponseEntity;
import com.dalrera.labox.data.entity.MyPicksOrdersEntity;
import com.dalrera.labox.data.entity.MyPicksRailsMappingEntity;
import com.dalrera.labox.data.entity.SettingsMenuEntity;
import com.dalrera.labox.data.entity.WhatsNewFeaturePromo;
import com.dalrera.labox.data.entity.WhatsNewPromo;
import com.dalrera.labox.data.entity.dvrpopupepisodeseries.DVRPopUpEpisodeSeriesEntity;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.DVRPopUpOptionsEntity;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.KeepEpisode;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.KeepSeries;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.SaveLatest;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.SeriesOption;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.Start;
import com.dalrera.labox.data.entity.dvrpopupoptionvalues.Stop;
import com.dalrera.labox.data.localdata.AuthenticationHelper;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.data.network.HttpHandler;
import com.dalrera.labox.data.network.HttpService;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.model.logging.OTVLoggingEntity;
import com.dalrera.labox.global.CallerIDConnection;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.model.FaqUrlListEntity;
import com.dalrera.labox.global.model.MenuOptionsEntity;
import com.dalrera.labox.global.search.model.ProgramEntity;
import com.dalrera.labox.global.search.model.keywordresponse.Program;
import com.dalrera.labox.guide.model.GuidePrimeTimeZoneEntity;
import com.dalrera.labox.guide.presentation.bubbleaction.BubbleActionsPojo;
import com.dalrera.labox.login.model.IPCheckEntity;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.settings.model.RecordingPreferencesSettingsBean;
import com.dalrera.labox.settings.model.Settings;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.alticeusa.alticeone.prod.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.utils.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Keep
public class Utils {
    @Keep
    public static String app_version;
    @Keep
    public static String os_version;
    /**
     * Bearer token that both download interceptors read when each request is sent. updateToken
     * sets it from a login response, and retrieveDeviceIdAndAccessToken fills it from
     * AuthenticationHelper when it is empty, turning a null into an empty string. When it is empty
     * or null, the Authorization header is sent with an empty value.
     */
    @Keep
    public static String access_token;
    /**
     * Gates every Watch on TV entry in decideBubbleIconsDisplay: while this is false, no
     * combination of flags adds that action.
     */
    @Keep
    public static boolean isStbUser;
    @Keep
    public static boolean isManualplayforOmniture;
    @Keep
    public static DialServerEntity pairedBox;
    /**
     * Read by defineScreenPX, together with isKindle, to choose the tablet image bucket. Read by
     * setPlayerEllipsize, together with isLargeScreenHD, to choose the 40, 50 or 60 character cut.
     */
    @Keep
    public static boolean isLargeScreen;
    @Keep
    public static boolean isLargeScreenHD;
    /**
     * Also makes deviceNeedsBoost report true, but only if it is already true on that method's
     * first call, since the result is cached.
     */
    @Keep
    public static boolean isKindle;
    @Keep
    public static boolean isSettingsCcEnabled;
    @Keep
    public static boolean isSettingsSapEnabled;
    @Keep
    public static boolean isUserSapEnabled;
    /**
     * Locale for the weekday and h:mma formats in getFreeReplayTime. The space inserted before AM
     * and PM there only happens when this locale prints those exact markers.
     */
    @Keep
    public static Locale locale = Locale.US;
    @Keep
    public static int DEVICE_WIDTH;
    @Keep
    public static int DEVICE_HEIGHT;
    /**
     * getBitmap counts the avatar files only while this value is zero, so once it is non-zero,
     * files added by a later extraction are not counted.
     */
    @Keep
    public static int avatarFilesCount = 0;//number of avatar images found in the extracted avatars folder
    @Keep
    public static boolean isLastSection = false;
    @Keep
    public static int cachedDate = 0;
    @Keep
    public static int[] cachedDays = new int[12];
    @Keep
    public static String splashGreenMessage = null;
    @Keep
    public static boolean[] playerGreenMessageStatus = new boolean[4];
    /**
     * Copied into the isVoice extra by both search launchers, using its value at the moment they
     * are called.
     */
    @Keep
    public static boolean isvoiceStart = false;
    /**
     * Shares its name with the isNetworkConnected(Context) method, which neither reads nor writes
     * this field.
     */
    @Keep
    public static boolean isNetworkConnected = true;
    /** The Wi-Fi network the device was last on, and its signal level, for network-switch tracking. */
    /** Player state shared by the player screens: stream loaded, in-progress recording, its bookmark, captions on. */
    @Keep
    public static boolean isStreamLoadingSuccess;
    @Keep
    public static boolean inProgress;
    @Keep
    public static long inProgreesBookmark;
    @Keep
    public static boolean isUserCcEnabled;
    @Keep
    public static String SSID;
    @Keep
    public static int RSSI;
    @Keep
    public static long dvrProgress = 0;
    @Keep
    public static int inProgressBookmark;
    @Keep
    public static long startOverProgress = 0;
    @Keep
    public static boolean isChannelGuide = false;
    @Keep
    public static boolean isStartOverCurrentAiring = false;
    @Keep
    public static boolean isQueryString = false;
    @Keep
    public static int backStackCount = 0;
    @Keep
    public static String searchActions = "";
    @Keep
    public static boolean backStackEnable = false;
    @Keep
    public static boolean fullInfoToSearchStackEnable = false;
    @Keep
    public static boolean backMosaicEnabled = false;
    @Keep
    public static boolean isPortraitOrientation = false;
    @Keep
    public static String APP_VERSION = "appversion";
    /**
     * Sent as x-device-type by getDeviceInfoQueryMap. It is not final, so a reassignment changes
     * every map built afterwards.
     */
    @Keep
    public static String DEVICE_TYPE = "AndroidHH";
    @Keep
    public static boolean isStreamErrorOccured = false;
    @Keep
    public static boolean player_close_btn_selected = false;
    @Keep
    public static String selectedFilterOption = "";
    /**
     * Empty until retrieveDeviceIdAndAccessToken fills it. getDeviceID falls back to
     * AuthenticationHelper while it is empty. getAdditionalHeaderForDVR sends it as it is, even
     * when empty.
     */
    @Keep
    public static String device_id = "";
    @Keep
    public static boolean isConnected = false;
    @Keep
    public static Gson gson = new Gson();
    @Keep
    public static boolean isGuideLoading;
    @Keep
    public static boolean isExtraLargeScreen;
    /**
     * Row caps used by calculateRowHeightBasedonResultSize. In portrait a list is sized for at
     * most this many rows, whatever the density.
     */
    @Keep
    public static int SEARCH_LIST_DISPLAY_ROWCOUNT_PORTRAIT = 5;
    /**
     * Landscape row cap for hdpi and xhdpi screens.
     */
    @Keep
    public static int SEARCH_LIST_DISPLAY_ROWCOUNT_LANDSCAPE_DENSITY_XHIGH = 3;
    /**
     * Landscape row cap for xxhdpi and xxxhdpi screens.
     */
    @Keep
    public static int SEARCH_LIST_DISPLAY_ROWCOUNT_LANDSCAPE_DENSITY_DENSITY_XXXHIGH = 4;
    /**
     * Landscape row cap for extra-large screen layouts. It is applied after the density caps and
     * replaces them.
     */
    @Keep
    public static int SEARCH_LIST_DISPLAY_ROWCOUNT_LANDSCAPE_XLARGE_DEVICE = 5;
    @Keep
    public static int quickGuidePos = -1;
    @Keep
    public static boolean isPrimeTime;
    /**
     * Raw list of RecordingPreferencesSettingsBean items. retrieveRecPrefEpisodeOptionValues
     * clears and refills it in place, and its getter hands out this same object.
     */
    @Keep
    public static List recordingPrefEpisodeValuesList = new ArrayList();
    /**
     * Series counterpart of the episode list above. retrieveRecPrefSeriesOptionValues clears and
     * refills it in place, and getUserSeriesRecordingPreferencesValues returns it by reference.
     */
    @Keep
    public static List recordingPrefSeriesValuesList = new ArrayList();
    /**
     * Guide prime-time end hour on a 12-hour clock, 11 by default. getPrimeTimeZonesFromConfig
     * replaces it only when a configured zone matches and the window's end falls in the PM half of
     * the day.
     */
    @Keep
    public static int guidePrimeTimeEndWindow = 11;
    /**
     * Guide prime-time begin hour on a 12-hour clock, 8 by default. It is replaced under the same
     * conditions as the end hour, using the matched zone's begin window.
     */
    @Keep
    public static int guidePrimeTimeBeginWindow = 8;
    /**
     * Channel guide prime-time start as an HHmmss integer, so 200000 is 20:00:00.
     * getPrimeTimeBeginWindow rewrites it by appending "00" to the configured HHmm text; for
     * example "2030" gives 203000.
     */
    @Keep
    public static int channelGuidePrimeTimeStart = 200000;
    /**
     * Channel guide prime-time end in the same HHmmss form, so 230000 is 23:00:00.
     * getPrimeTimeEndWindow rewrites it the same way.
     */
    @Keep
    public static int channelGuidePrimeTimeEnd = 230000;
    @Keep
    public static String airingCallSign = null;
    @Keep
    public static int airingChannelNo = 0;
    @Keep
    public static ArrayList<DialServerEntity> currentDiscoveredBoxes = new ArrayList<>();
    @Keep
    public static boolean isStartoverClicked = false;
    @Keep
    public static String longPressSelection = "";
    @Keep
    public static String longPressTablet = "";
    @Keep
    public static String longPressPhone = "";
    @Keep
    public static boolean longPressLastVisibleRow = false;
    @Keep
    public static boolean longPressLastCompletelyVisibleRow = false;
    @Keep
    public static boolean isBatteryLow;
    @Keep
    public static boolean fetchingGuide = false;
    @Keep
    public static boolean fetchingRecentChannels = true;
    @Keep
    public static int softButtonHeight = 0;
    @Keep
    public static boolean fetchingFailed = false;
    /**
     * getPlayerType matches this value case-insensitively against tvod and svod. When it is empty,
     * a VOD module maps to an empty player type.
     */
    @Keep
    public static String vodType = "";//To differentiate player is TVOD or SVOD in case of VOD.
    @Keep
    public static boolean isGuideFilterPrimetimeSelected = false;
    @Keep
    public static String guideDataFailureinternalCode = "";
    @Keep
    public static String guideDataFailureinternalMessage = "";
    @Keep
    public static String channelGuideDataFailureinternalCode = "";
    @Keep
    public static String channelGuideDataFailureinternalMessage = "";
    @Keep
    public static String previousNetwork;
    @Keep
    public static String currentNetwork;
    @Keep
    public static boolean isAuthChannelFetchforNWSwitch = false;
    @Keep
    public static boolean isForceUpgradeRequired;
    @Keep
    public static boolean isConfigDownloaded;
    @Keep
    public static boolean isHeadPhoneUnplugged;
    @Keep
    public static boolean analyticsInitialised = false;
    /**
     * Written only by updateAudioGainLevel, and 0 until that method first runs.
     */
    @Keep
    public static int AUDIO_GAIN_LEVEL;
    /**
     * Tri-state cache for deviceNeedsBoost: null means not computed yet. Once it is set, it is
     * never recomputed.
     */
    @Keep
    public static Boolean requiresAudioBoost;
    /**
     * Joined with userLastName by one space into the text that getFullNameEncrypted encrypts on
     * its first call, so both must be set before that call.
     */
    @Keep
    public static String userFirstName;
    @Keep
    public static String userLastName;
    @Keep
    private static String homeId;//stored homeId and userName in memory so initially the value will be taken from the cache if it is null and afterwards it will read from the memory.
    /**
     * The plain and encrypted user names are cached separately. clearUsernameAndEncryptedUsername
     * drops both of them and the encrypted full name.
     */
    @Keep
    private static String userName;
    @Keep
    private static String encryptedUserName;
    @Keep
    private static String encryptedFullName;
    @Keep
    public static long moveTomillis;
    @Keep
    private static String BASE_URL = "https://mobile.tv-service.example/";
    /**
     * Slot 0 holds the current guide genre and slot 1 the one before it; see
     * setGuideFilterSelection. Clearing replaces the whole array, so both slots become null.
     */
    @Keep
    private static String[] guideSelectedFilterOption = new String[2];
    /**
     * Single slot for the channel guide genre; no earlier selection is kept.
     */
    @Keep
    private static String[] channelGuideSelectedFilterOption = new String[1];
    /**
     * clearFilterSelection resets this to an empty string rather than null, and its getter also
     * maps null to empty.
     */
    @Keep
    private static String searchSelectedFilterOption = "";
    @Keep
    private static String uuid;
    /**
     * One connection object shared by connectCallerId and both disconnect methods, so they all act
     * on the same caller ID connection.
     */
    @Keep
    private static CallerIDConnection callerIdConnection = new CallerIDConnection();
    @Keep
    public static long networkToken = 0L;

    /**
     * Keeps the new token in the static field that the interceptors read and also saves it under
     * the "accessToken" cache key, so the value survives beyond this process's memory.
     */
    @Keep
    public static void updateToken(Context context, LoginResponseEntity entity) {
        access_token = entity.getaccessToken();
        CacheHelper helper = new CacheHelper();
        helper.saveString("accessToken", access_token);
    }

    /**
     * Returns true when Double.parseDouble accepts the text; for example "12.5" and "1e3" give
     * true and "12a" gives false. Only NumberFormatException is caught and logged; a null argument
     * makes parseDouble throw NullPointerException, which propagates to the caller.
     */
    @Keep
    public static boolean isNumeric(String strNum) {
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            LCrashlyticsManager.logException(nfe);
            return false;
        }
        return true;
    }

    /**
     * Formats today plus offset days as eight digits, yyyyMMdd, in the default time zone.
     * Calendar.add carries across month and year ends, so offset 1 on the last day of a month
     * gives the first of the next month. A null offset throws when it is unboxed.
     */
    @Keep
    public static String getDate(Integer offset) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        Date newDate = calendar.getTime();
        return formatter.format(newDate);
    }

    @Keep
    public static Calendar getCurrentDate() {
        return Calendar.getInstance();
    }

    /**
     * Milliseconds since the epoch for the current instant, read from a fresh Calendar on each
     * call.
     */
    @Keep
    public static long getCurrentDateInEpoc() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Each call reads a fresh Calendar, so two calls made around midnight can return fields from
     * different days. Fields other than MONTH come back as Calendar numbers them; for example
     * DAY_OF_WEEK gives 1 for Sunday.
     */
    @Keep
    public static int getTodayDate(int type) {
        if (type == Calendar.MONTH)//Calendar months start at 0, so the month is shifted to start at 1
            return Calendar.getInstance().get(type) + 1;
        else
            return Calendar.getInstance().get(type);
    }

    /**
     * Labels a guide day. When newVal is below offset, only -1, 0 and 1 have labels, and any other
     * such value returns null. Otherwise the passed calendar itself is moved forward by newVal
     * days and the weekday name is returned, so a caller that reuses the calendar sees it shifted.
     * Example: offset 2 and newVal 3 on a Monday calendar give Thursday; offset 2 and newVal -3
     * give null.
     */
    @Keep
    public static String getNameOfDay(Calendar calendar, int newVal, int offset) {
        String result = null;
        if (newVal < offset) {
            switch (newVal) {
                case -1:
                    result = "Restart";//START_OVER
                    break;
                case 0:
                    result = "Today";
                    break;
                case 1:
                    result = "Tomorrow";
                    break;
            }
        } else {
            // add mutates the caller's calendar; it is not a copy.
            calendar.add(Calendar.DATE, newVal);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    return "Sunday";
                case Calendar.MONDAY:
                    return "Monday";
                case Calendar.TUESDAY:
                    return "Tuesday";
                case Calendar.WEDNESDAY:
                    return "Wednesday";
                case Calendar.THURSDAY:
                    return "Thursday";
                case Calendar.FRIDAY:
                    return "Friday";
                case Calendar.SATURDAY:
                    return "Saturday";
            }
        }

        return result;
    }

    /**
     * The cacheTag argument only matters on the first successful load: once homeId is non-null,
     * later calls return it whatever tag they pass. If the helper returns null, the next call asks
     * the helper again. setHomeId overwrites the cached value directly.
     */
    @Keep
    public static String getHomeId(boolean cacheTag) {
        if (homeId == null) {
            homeId = new AuthenticationHelper(LaBoxApplication.getContext()).getHomeId(cacheTag);
        }
        return homeId;
    }

    /**
     * Loaded once from AuthenticationHelper and then kept for the life of the process; this class
     * offers no setter or reset for it.
     */
    @Keep
    public static String getUuid() {
        if (uuid == null) {
            uuid = new AuthenticationHelper(LaBoxApplication.getContext()).getUuid();
        }
        return uuid;
    }

    @Keep
    public static void setHomeId(String homeId) {
        Utils.homeId = homeId;
    }

    /**
     * Loads the plain name with getUserName(false); getEncrptedUserName asks the same helper with
     * true. The value stays cached until setUserName or clearUsernameAndEncryptedUsername runs.
     */
    @Keep
    public static String getUserName() {
        if (userName == null) {
            userName = new AuthenticationHelper(LaBoxApplication.getContext()).getUserName(false);
        }
        return userName;
    }

    /**
     * When device_id is empty, every call reads from AuthenticationHelper again, because the
     * result is not stored back into device_id. retrieveDeviceIdAndAccessToken fills the field
     * from AccountStub instead.
     */
    @Keep
    public static String getDeviceID() {
        if (TextUtils.isEmpty(device_id)) {
            return new AuthenticationHelper(LaBoxApplication.getContext()).getDeviceId();
        }
        return device_id;
    }

    @Keep
    public static void setUserName(String userName) {
        Utils.userName = userName;
    }

    /**
     * Cached separately from the plain user name and reloaded only after
     * clearUsernameAndEncryptedUsername sets it back to null.
     */
    @Keep
    public static String getEncrptedUserName() {
        if (encryptedUserName == null) {
            encryptedUserName = new AuthenticationHelper(LaBoxApplication.getContext()).getUserName(true);
        }
        return encryptedUserName;
    }

    /**
     * Built from userFirstName and userLastName at the time of the first call; if either is still
     * null, string concatenation passes the word null into the helper, and that result stays
     * cached until the names are cleared.
     */
    @Keep
    public static String getFullNameEncrypted() {
        if (encryptedFullName == null) {
            encryptedFullName = new AuthenticationHelper(LaBoxApplication.getContext()).getEncryptedFullName(userFirstName + " " + userLastName);
        }
        return encryptedFullName;
    }

    /**
     * Drops the three cached name values so the next getter reloads them from
     * AuthenticationHelper. homeId and uuid are left as they are.
     */
    @Keep
    public static void clearUsernameAndEncryptedUsername() {
        userName = null;
        encryptedUserName = null;
        encryptedFullName = null;
    }

    /**
     * Reads a boolean resource, so the answer comes from whichever resource qualifier matches the
     * device configuration.
     */
    @Keep
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Width in pixels for the current orientation, so it swaps with the height when the device
     * rotates.
     */
    @Keep
    public static int getDeviceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        new StringBuilder().append(".......sz.........metrics.widthPixels....").append(metrics.widthPixels);
        return metrics.widthPixels;
    }

    /**
     * Sizes the player at 16:9 of the screen width and, in landscape, caps it at 85% of the screen
     * height. Example: portrait 1080 px wide gives 1080 * 9 / 16 = 607 with integer division.
     * Landscape 2400 x 1080 gives 1350, capped to 1080 * 17 / 20 = 918.
     */
    @Keep
    public static int getPlayerHeight(Context context) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int playerWidth = getDeviceWidth(context);

        int playerHeight = (playerWidth * 9) / 16; // calculated assuming ratio is 16:9

        Configuration configuration = context.getResources().getConfiguration();

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int landscapeHeight = metrics.heightPixels * 17 / 20; // at most 85% of the screen height
            new StringBuilder().append("............sz..........getPlayerHeight..  ").append(landscapeHeight).append("    ").append(playerHeight).append("   ").append(playerWidth);
            if (landscapeHeight < playerHeight) {
                playerHeight = landscapeHeight;
            }
        }

        return playerHeight;

    }

    /**
     * Same sizing as getPlayerHeight, converted to dp by dividing by densityDpi / 160 and
     * rounding. Example: portrait 1080 px at 420 dpi gives 607 / 2.625 = 231.2, which rounds to
     * 231.
     */
    @Keep
    public static int getPlayerHeightInDP(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int playerWidth = getDeviceWidth(context);
        int playerHeight = (playerWidth * 9) / 16; // calculated assuming ratio is 16:9

        Configuration configuration = context.getResources().getConfiguration();

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int landscapeHeight = metrics.heightPixels * 17 / 20; // at most 85% of the screen height
            new StringBuilder().append("............sz..........getPlayerHeight in DP..  ").append(landscapeHeight).append("    ").append(playerHeight).append("   ").append(playerWidth);
            // In landscape the smaller of the 16:9 height and the 85% cap is converted; the
            // portrait path returns below with no cap.
            return Math.round(Math.min(landscapeHeight, playerHeight) / (metrics.densityDpi / 160f));
        }

        return Math.round(playerHeight / (metrics.densityDpi / 160f));
    }

    /**
     * Reparses the cached "authorizedChannel" JSON on every call, so callers always see the latest
     * cache but pay the parsing cost each time. Objects without a callsign are skipped, and
     * missing flags default to 0 or false through optInt and optBoolean. An object lacking the
     * callsign key makes getString throw; the catch sits outside the loop, so the method returns
     * only the channels parsed before that object. An empty or absent cache entry gives an empty
     * list.
     */
    @Keep
    public static List<AuthorizedChannelsResponseEntity> getAuthorizedChannelsResponseEntities() {
        CacheHelper cacheHelper = new CacheHelper();
        List<AuthorizedChannelsResponseEntity> list = new ArrayList<>();
        String authorizedChannels;
        try {
            authorizedChannels = cacheHelper.getString("authorizedChannel");
            // Rewrites a comma left between the last object and the closing bracket so the text
            // parses as a plain array of objects. Only the exact "},]" sequence is replaced; a
            // comma followed by spaces before the bracket is left as it is.
            if (authorizedChannels != null && authorizedChannels.contains("},]"))
                authorizedChannels = authorizedChannels.replace("},]", "}]");

            if (authorizedChannels != null && !TextUtils.isEmpty(authorizedChannels)) {
                JSONArray authorizedArray = new JSONArray(authorizedChannels);
                String callsign = "";
                for (int i = 0; i < authorizedArray.length(); i++) {
                    JSONObject authobject = authorizedArray.getJSONObject(i);
                    // Empty objects are skipped as well as null ones, so a stray {} in the array
                    // adds nothing.
                    if (authobject != null && authobject.length() > 0) {
                        callsign = authobject.getString("callsign");
                        if (callsign != null && !TextUtils.isEmpty(callsign)) {
                            AuthorizedChannelsResponseEntity authorizedChannelsResponseEntity = new AuthorizedChannelsResponseEntity();
                            authorizedChannelsResponseEntity.setCallsign(callsign);
                            authorizedChannelsResponseEntity.setChannelNumber(authobject.optInt("channelNumber"));
                            authorizedChannelsResponseEntity.setRecordable(authobject.optBoolean("isRecordable"));
                            authorizedChannelsResponseEntity.setStreamable(authobject.optBoolean("isStreamable"));
                            authorizedChannelsResponseEntity.setPPV(authobject.optBoolean("isPPV"));
                            authorizedChannelsResponseEntity.setMusic(authobject.optBoolean("isMusic"));
                            authorizedChannelsResponseEntity.setInteractive(authobject.optBoolean("isInteractive"));
                            authorizedChannelsResponseEntity.setOohStreamable(authobject.optBoolean("isOohStreamable"));
                            authorizedChannelsResponseEntity.setInHomeStreamable(authobject.optBoolean("isInHomeStreamable"));
                            list.add(authorizedChannelsResponseEntity);
                        }
                    }
                }
            }
        } catch (JSONException je) {
            new StringBuilder().append("JSOnException:").append(je.getMessage());
            LCrashlyticsManager.logException(je);
        }
        return list;
    }

    /**
     * Downloads the tar.gz archive (channel logos or avatars) from the given URI
     * and extracts it into the app files folder.
     */
    @Keep
    public static void fetchChannelLogosZipFromURI(final Context ctxt, final String URI) {

        // Nothing happens for a null or empty URI. Otherwise the download and everything after it
        // run asynchronously, so this method returns before any file is written.
        if (!TextUtils.isEmpty(URI)) {
            final String fileNameExtension;
            final String folderName;
            String filePath = "";
            String outputPath = "";

            // The target is chosen by a substring of the URI, and "avatars" is tested first, so a
            // URI containing both words is treated as avatars. Any other URI leaves both names
            // empty.
            if (URI.contains("avatars")) {
                folderName = "avatars";
                fileNameExtension = "avatars.tar.gz";
            } else if (URI.contains("channelLogos")) {
                folderName = "channellogo";
                fileNameExtension = "logos.tar.gz";
            } else {
                fileNameExtension = "";
                folderName = "";
            }

            // The archive is kept at the files folder root as avatars.tar.gz or logos.tar.gz, and
            // its contents go into the matching folder beside it.
            filePath = String.valueOf(ctxt.getFilesDir()) + File.separator + fileNameExtension;
            outputPath = ctxt.getFilesDir() + File.separator + folderName;

            final String pathName = filePath;
            final String destinationLocation = outputPath;

            final File file = new File(pathName);
            final File destination = new File(destinationLocation);

            new StringBuilder().append("fetchChannelLogosZipFromURIfile exists= ").append(file.exists()).append(pathName).append("file length:=").append(file.length());

            // Connect waits up to 60 seconds and reads up to 60 minutes, far above OkHttp's
            // default 10 second read timeout, so a slow archive transfer is not cut off.
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.connectTimeout(60, TimeUnit.SECONDS);
            okHttpClient.readTimeout(60, TimeUnit.MINUTES);
            checkForTLS(okHttpClient);
            // The header is built when each request is sent, so a token updated after the client
            // was built is still used. With no token, Authorization is sent empty; x-device-id
            // comes from AccountStub on every request.
            okHttpClient.addInterceptor(new Interceptor() {
                @Keep
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request newRequest = null;
                    Request original = chain.request();
                    String authorizationToken = access_token != null && !access_token.isEmpty() ? ("Bearer " + access_token) : "";
                    newRequest = original.newBuilder().header("Authorization", authorizationToken).header("x-device-id", AccountStub.getDeviceId(ctxt)).method(original.method(), original.body()).build();
                    return chain.proceed(newRequest);
                }
            });
            Retrofit retrofit = new Retrofit.Builder().client(okHttpClient.build()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl("http://www.dummy-host.example/").build();
            HttpService downloadService = retrofit.create(HttpService.class);

            // Both subscribeOn and observeOn use the IO scheduler, so the network call, the file
            // write and the tar extraction all run off the main thread.
            downloadService.downloadChannelLogoZipFile(URI).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ResourceSubscriber<retrofit2.Response<ResponseBody>>() {

                @Keep
                @Override
                public void onNext(retrofit2.Response value) {
                    // Extraction starts only when the whole body was written to disk; a failed
                    // write leaves the previously extracted folder untouched.
                    if (writeFileToDisk(value, file)) {
                        try {
                            decompressTarGz(pathName, destination);
                            // The timestamp is saved only for channel logo archives and only after
                            // decompressTarGz returns normally, because an IOException jumps to
                            // the catch and skips this block.
                            if (URI.contains("channelLogos")) {
                                SharedPreferences sharedpreferences = ctxt.getSharedPreferences("LogoTimeStamp", Context.MODE_PRIVATE);//stores time stamp for channel logo for the next update
                                if (sharedpreferences != null) {
                                    new StringBuilder().append("...........szzzz...........putting time stamp ").append(DateNTimeUtils.getTimeStampForChannelLogo());
                                    SharedPreferences.Editor mEditor = sharedpreferences.edit();
                                    mEditor.putString("time_stamp", DateNTimeUtils.getTimeStampForChannelLogo());
                                    // commit writes synchronously, which is acceptable here
                                    // because this callback already runs on an IO thread.
                                    mEditor.commit();
                                }
                            }
                        } catch (IOException e) {
                            LCrashlyticsManager.logException(e);
                            e.printStackTrace();
                        }
                        new StringBuilder().append("fetchChannelLogosZipFromURIdownloadtarFile - File downloaded to ").append(file.getAbsolutePath());
                        if (file.exists()) {
                            new StringBuilder().append("downloadtarFile - file exists ").append(file.length());
                        }
                    }

                }

                @Keep
                @Override
                public void onError(Throwable t) {

                }

                @Keep
                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Deletes every file directly inside the whatsNewImage folder and then the folder itself, so
     * the next download pass fetches all promo images again. downloadWhatsNewImage only fetches
     * images whose file is missing, and it runs here with the application context rather than the
     * one passed in.
     */
    @Keep
    public static void reloadWhatsNewImageDir(Context context) {
        String filePath = "";
        filePath = context.getFilesDir() + File.separator + "whatsNewImage";
        File file = new File(filePath);
        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                f.delete();
            }
            file.delete();
        }
        downloadWhatsNewImage(LaBoxApplication.getContext());

    }

    /**
     * For every feature in the What's New config, the image is stored as
     * <files>/whatsNewImage/<id>.png and requested from getWhatsNewImageUri() + "/" + id. Images
     * already on disk are not downloaded again, and each missing image starts its own asynchronous
     * download. Nothing happens when the config text is empty, fails to parse, or lists no
     * features.
     */
    @Keep
    public static void downloadWhatsNewImage(Context context) {
        String brandsConfigWhatsNew = BrandsUtils.getConfig().getWhats_new();
        if (!TextUtils.isEmpty(brandsConfigWhatsNew)) {
            WhatsNewPromo whatsNewPromo = getWhatsNewPromo(brandsConfigWhatsNew);
            if (whatsNewPromo != null && whatsNewPromo.getWhatsNewFeatures().size() > 0) {
                for (WhatsNewFeaturePromo whatsNewFeaturePromo :
                        whatsNewPromo.getWhatsNewFeatures()) {

                    final String id = whatsNewFeaturePromo.getId();
                    String fileNameExtension = "";
                    fileNameExtension = id + ".png";

                    String imageFolderPath = "";
                    final String imageName;
                    imageFolderPath = context.getFilesDir() + File.separator + "whatsNewImage";

                    File file = new File(imageFolderPath);
                    // mkdir creates a single level, which is enough because the app files folder
                    // already exists.
                    if (!file.exists())
                        file.mkdir();

                    imageName = imageFolderPath + File.separator + fileNameExtension;

                    final File imageFile = new File(imageName);
                    // A file's existence is the only check made, so a stale image with the same id
                    // is kept until reloadWhatsNewImageDir clears the folder.
                    if (!imageFile.exists()) {
                        String imageUri = getWhatsNewImageUri();
                        imageUri = imageUri + "/" + id;
                        callDownloadService(context, imageUri, imageFile);
                    } else {
                        new StringBuilder().append("WhatsNew Image Already Exist -- ").append(imageName);
                    }


                }
            }
        }

    }

    /**
     * Builds the Retrofit instance used to download the WhatsNew promo images.
     */
    @Keep
    private static Retrofit getRetrofitInstance(Context context) {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.readTimeout(60, TimeUnit.MINUTES);
        checkForTLS(okHttpClient);
        // Same header rules as the logo archive client: a bearer token read at send time, or an
        // empty header when there is none, plus x-device-id from AccountStub.
        okHttpClient.addInterceptor(new Interceptor() {
            @Keep
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();
                String authorizationToken = access_token != null && !access_token.isEmpty() ? ("Bearer " + access_token) : "";
                Request finalRequest = null;

                finalRequest = original.newBuilder().header("Authorization", authorizationToken).header("x-device-id", AccountStub.getDeviceId(context)).method(original.method(), original.body()).build();
                return chain.proceed(finalRequest);
            }
        });
        return new Retrofit.Builder().client(okHttpClient.build()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl("http://www.dummy-host.example/").build();
    }


    /**
     * Downloads a single WhatsNew image into the given file.
     */
    @Keep
    private static void callDownloadService(final Context context, String uri, final File file) {
        // Builds a new Retrofit client for each image, so several images download in parallel on
        // IO threads, each with its own 60 minute read timeout.
        HttpService downloadImgService = getRetrofitInstance(context).create(HttpService.class);
        downloadImgService.downloadChannelLogoZipFile(uri).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ResourceSubscriber<retrofit2.Response<ResponseBody>>() {

            @Keep
            @Override
            public void onNext(retrofit2.Response value) {
                // The file is written only when the response carries a body; otherwise
                // writeFileToDisk returns false before creating it.
                if (writeFileToDisk(value, file)) {
                    new StringBuilder().append("WhatsNew File downloaded to ").append(file.getAbsolutePath());


                }

            }

            @Keep
            @Override
            public void onError(Throwable t) {

            }

            @Keep
            @Override
            public void onComplete() {
            }
        });
    }

    @Keep
    public static String getWhatsNewImageUri() {
        // Appends the screen bucket straight onto the API base, for example "tablet/2x";
        // downloadWhatsNewImage then adds "/" and the feature id.
        return HttpHandler.WHATS_NEW_IMG_API + defineScreenPX(LaBoxApplication.getContext());
    }

    /**
     * Streams the response body to the file in 4 KB chunks, replacing any existing content because
     * FileOutputStream truncates. A null response or body returns false before the file is opened.
     * An IOException while reading, writing or closing logs and returns false. Both streams are
     * closed in finally, so the caller does not need to close the body.
     */
    @Keep
    public static boolean writeFileToDisk(retrofit2.Response value, File file) {
        Boolean isWritten = true;
        InputStream is = null;
        FileOutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[4096];

            if (value != null) {
                if (value.body() != null)
                    is = ((ResponseBody) value.body()).byteStream();
                else
                    return false;
            } else {
                return false;
            }

            outputStream = new FileOutputStream(file);

            // read returns -1 only at end of stream; each pass writes exactly the number of bytes
            // just read, so a short last chunk is not padded.
            while (true) {
                int read = is.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();

        } catch (IOException e) {
            LCrashlyticsManager.logException(e);
            isWritten = false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LCrashlyticsManager.logException(e);
                isWritten = false;
            }
        }
        return isWritten;
    }

    /**
     * Only the exact, case-sensitive tags "avatars" and "ChannelLogo" pick an archive and folder;
     * a null tag makes the string switch throw. Any other tag leaves the folder path as the files
     * folder itself, which exists, so the image is then looked up directly in the files folder. An
     * extracted folder is used as it is; when only the archive exists, it is extracted first; when
     * neither exists, the result is null.
     */
    @Keep
    public static Bitmap getBitmapFromStorage(final Context ctxt, final String fileName, final String avatarImageTag) {


        String filePath = "";
        String outputPath = "";
        String fileNameExtension = "";
        String folderName = "";
        Bitmap bitmap = null;

        switch (avatarImageTag) {
            case "avatars":
                folderName = "avatars";
                fileNameExtension = "avatars.tar.gz";
                break;
            case "ChannelLogo":
                folderName = "channellogo";
                fileNameExtension = "logos.tar.gz";
                break;
            default:
                fileNameExtension = "";
                folderName = "";
                break;
        }

        filePath = String.valueOf(ctxt.getFilesDir()) + File.separator + fileNameExtension;
        outputPath = ctxt.getFilesDir() + File.separator + folderName;

        final String pathName = filePath;
        final String destinationLocation = outputPath;

        try {
            final File file = new File(pathName);
            final File destination = new File(destinationLocation);
            // Existence of the folder alone counts as extracted; its contents are not compared
            // with the archive.
            if (destination.exists())
            //already extracted
            {
                bitmap = getBitmap(destination, fileName);
            } else if (file.exists()) {
                //archive downloaded but not extracted yet
                decompressTarGz(pathName, destination);
                bitmap = getBitmap(destination, fileName);
            }

        } catch (FileNotFoundException e) {
            new StringBuilder().append("getBitmapFromTar - Extracting file: Error opening zip file - FileNotFoundException: ").append(e.getMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        } catch (IOException e) {
            new StringBuilder().append("getBitmapFromTar - Extracting file: Error opening zip file - IOException: ").append(e.getMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
        return bitmap;
    }

    /**
     * Reads <files>/whatsNewImage/<fileName>.png. The result is null when the folder is missing,
     * the file is missing, or the data cannot be decoded.
     */
    @Keep
    public static Bitmap getWhatsNewPromoBitmap(Context context, String fileName) {
        Bitmap bitmap = null;
        String imageFolderPath = "";
        imageFolderPath = context.getFilesDir() + File.separator + "whatsNewImage";

        File imageFolder = new File(imageFolderPath);

        if (imageFolder.exists()) {
            bitmap = getBitmap(imageFolder, fileName);
        }
        return bitmap;
    }

    /**
     * Besides loading the bitmap, counts files named with "avatar_" whenever the path contains
     * "avatars" and avatarFilesCount is still zero. If no such file is found the count stays zero,
     * so the folder is counted again on the next call. An empty fileName skips the file read and
     * returns null; a missing file is logged and also gives null.
     */
    @Keep
    public static Bitmap getBitmap(File destination, String fileName) {
        File[] files;
        if (destination.getAbsolutePath().contains("avatars") && avatarFilesCount == 0) {
            files = destination.listFiles();

            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && (files[i].getName().contains("avatar_")))
                    avatarFilesCount = avatarFilesCount + 1;
            }
            new StringBuilder().append("number of files in avatar folder= ").append(avatarFilesCount);

        }

        Bitmap bitmap = null;
        if (!fileName.isEmpty()) {
            // The .png extension is always added, so callers pass the bare name, for example a
            // callsign or an avatar id.
            File file = new File(destination, fileName + ".png");
            FileInputStream fStream = null;
            try {
                fStream = new FileInputStream(file);
                // decodeStream returns null instead of throwing when the bytes are not a decodable
                // image.
                bitmap = BitmapFactory.decodeStream(fStream);
                fStream.close();
            } catch (FileNotFoundException e) {
                LCrashlyticsManager.logException(e);
                e.getLocalizedMessage();
            } catch (IOException e) {
                LCrashlyticsManager.logException(e);
                e.getLocalizedMessage();
            }


        }
        return bitmap;
    }

    /**
     * Turns the display density into an image bucket. Values of 3 or more become 3, values above 1
     * up to 1.5 become 2, and anything else is truncated by the int cast. Examples: 1.5 gives 2x,
     * 2.625 gives 2x, 3.5 gives 3x. The prefix is tablet/ when isLargeScreen or isKindle is set,
     * otherwise smartphone/.
     */
    @Keep
    public static String defineScreenPX(Context context) {
        String resolution;
        float density = toDefineDensity(context);

        if (density >= 3.0f) {
            density = 3.0f;
        } else if (density > 1.0f && density <= 1.5) {
            density = 2.0f;
        }

        resolution = String.valueOf((int) density) + "x";
        new StringBuilder().append("device density value ").append((int) density);

        resolution = (isLargeScreen || isKindle) ? "tablet/" + resolution : "smartphone/" + resolution;
        return resolution;
    }

    /**
     * Unregisters through FCMRegistrationTask first, then calls LogoutUserTask. Both the success
     * and the error callbacks go to ActivityUtils.signOutToLogin, so the user reaches the login
     * screen even when the server call fails. A null activity returns before either step.
     */
    @Keep
    public static void doLogoutUser(final Activity activity) {
        if (activity == null) {
            return;
        }
        FCMRegistrationTask.unregister(activity.getApplicationContext());
        CompositeDisposable subscriptions = new CompositeDisposable();
        subscriptions.add(
                (Disposable) LogoutUserTask.startTask(activity,
                        new LxSubscriber<retrofit2.Response<ResponseBody>>(
                                LogoutUserTask.class.getSimpleName(),
                                activity, true) {
                            @Override
                            protected void handleOnNext(retrofit2.Response loginResponse) {
                                new StringBuilder().append("Logout Response code ").append(loginResponse.code());
                                ActivityUtils.signOutToLogin(activity, true);
                            }

                            @Override
                            protected void handleError(Activity activity, Throwable t) {
                                ActivityUtils.signOutToLogin(activity, true);
                            }

                            @Override
                            protected void handleOnCompleted() {

                            }
                        }));
    }

    /**
     * ofInt with a single value animates from the bar's current progress to spaceValue over 500
     * ms, slowing toward the end. The text is updated straight away, not when the animation ends.
     */
    @Keep
    public static void recordingsStorageMeterDisplay(Activity activity, ProgressBar storageBar, TextView spaceText, int spaceValue) {

        storageBar.setVisibility(View.VISIBLE);
        final ObjectAnimator animatorTo = ObjectAnimator.ofInt(storageBar, "progress", spaceValue);
        animatorTo.setDuration(500);
        animatorTo.setInterpolator(new DecelerateInterpolator());
        animatorTo.start();
        displayStorageMeterUsedText(spaceValue, activity, storageBar, spaceText);
    }

    /**
     * The normal drawable is applied first on every call, so a bar that was full switches back
     * when the value drops. Values of 90 or more use the full drawable, so 89 stays normal and 90
     * turns full. The text reads as the number, a percent sign and the string resource.
     */
    @Keep
    public static void displayStorageMeterUsedText(int spaceValue, Activity activity, ProgressBar storageBar, TextView spaceText) {

        new StringBuilder().append("Utils DisplayText, spaceValue--->").append(spaceValue);
        storageBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.recordings_draw_progressbar));
        if (spaceValue >= 90) {
            storageBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.recordings_draw_progressbar_full));
        }
        spaceText.setVisibility(View.VISIBLE);
        spaceText.setText(spaceValue + "% " + activity.getResources().getString(R.string.dvr_progressbar_full_msg));
    }

    /**
     * Unlike the plain meter, this animates from an explicit start value, previousSpaceSize, to
     * availableSpace, so the bar visibly drains after a deletion.
     */
    @Keep
    public static void recordingsStorageMeterAfterDeletion(Activity activity, ProgressBar recorded_recordings_progressBar, TextView recordingsMeterMsgTxt, int previousSpaceSize, int availableSpace) {

        recorded_recordings_progressBar.setVisibility(View.VISIBLE);
        final ObjectAnimator animatorTo = ObjectAnimator.ofInt(recorded_recordings_progressBar, "progress", previousSpaceSize, availableSpace);
        animatorTo.setDuration(500);
        animatorTo.setInterpolator(new DecelerateInterpolator());
        animatorTo.start();
        displayStorageMeterUsedText(availableSpace, activity, recorded_recordings_progressBar, recordingsMeterMsgTxt);
    }

    /**
     * Does nothing when availableSpace is 0 or negative, so an earlier bar state stays on screen.
     * Otherwise it applies the same 90% threshold as displayStorageMeterUsedText, with no text and
     * no animation.
     */
    @Keep
    public static void recordingsStorageMeterWithoutAnimation(Activity activity, ProgressBar recorded_recordings_progressBar, int availableSpace) {
        if (availableSpace > 0) {
            recorded_recordings_progressBar.setVisibility(View.VISIBLE);
            recorded_recordings_progressBar.setProgress(availableSpace);
            recorded_recordings_progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.recordings_draw_progressbar));
            if (availableSpace >= 90)
                recorded_recordings_progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.recordings_draw_progressbar_full));
        }
    }

    /**
     * Every "#" in the server message is replaced with the count; for example "Delete #
     * recordings?" with 3 becomes "Delete 3 recordings?". The listener is passed as the second
     * button's listener, paired with the yes text, while the first button gets null.
     */
    @Keep
    public static void showRecordingsDeletionDialogMsg(Activity activity, View.OnClickListener dialogOnClickListener, int numberOfRecordingsSelected) {
        String TITLE = activity.getResources().getString(R.string.DVR_title);
        String SUBTITLE = MessageStub.getMessage(activity.getApplicationContext(), "dvr_confirm_delete_recording_recorded_list");
        String newMessage = SUBTITLE.replace("#", String.valueOf(numberOfRecordingsSelected));
        String BUTTON1TEXT = activity.getResources().getString(R.string.dvr_delete_confirmation_no);
        String BUTTON2TEXT = activity.getResources().getString(R.string.dvr_delete_confirmation_yes);
        Dialog dialog = new Dialog(TITLE, newMessage, BUTTON1TEXT, BUTTON2TEXT, null, dialogOnClickListener);
        dialog.show(activity);
    }

    /**
     * Despite its name, it stores nothing; it returns the installed package's versionName, or an
     * empty string when the lookup fails.
     */
    @Keep
    public static String setVersionInfo(Context context) {
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            new StringBuilder().append("version name of the app : ").append(version);

        } catch (PackageManager.NameNotFoundException e) {
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
        return version;

    }

    /**
     * Parses the text in the device's default time zone and prints it in UTC with the same
     * pattern. Example: pattern HH:mm and "18:30" on a device five hours behind UTC give "23:30".
     * Any failure, such as text that does not match the pattern, is logged and gives null.
     */
    @Keep
    public static String convertCurrentTimeToUTC(String time, String format) {
        String convertedDate = null;
        try {
            SimpleDateFormat readInDateFormat = new SimpleDateFormat(format);
            readInDateFormat.setTimeZone(TimeZone.getDefault());
            Date date = readInDateFormat.parse(time);

            SimpleDateFormat writeOutDateFormat = new SimpleDateFormat(format);
            writeOutDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            convertedDate = writeOutDateFormat.format(date);
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
        return convertedDate;
    }

    /**
     * Removes every "0x" and splits on a comma followed by exactly one space, then parses each
     * token as hexadecimal and keeps its low byte. Example: "0x1A, 0xff" gives the bytes 26 and
     * -1. A list written without the space, such as "0x1A,0xFF", stays one token and makes
     * parseInt throw NumberFormatException.
     */
    @Keep
    public static byte[] appKeyConverter(String appKey) {
        String[] byteValues = appKey.replaceAll("0x", "").split(", ");
        byte[] bytes = new byte[byteValues.length];

        for (int i = 0, len = bytes.length; i < len; i++) {
            bytes[i] = (byte) (Integer.parseInt(byteValues[i], 16) & 0xFF);
        }

        return bytes;
    }

    /**
     * Cuts the title at a length that depends on the screen flags: 40 characters on phones, 50 on
     * large screens that are not HD, 60 on HD. The check is >=, so a text of exactly 40 characters
     * on a phone still becomes its 40 characters plus "...". Null and shorter text come back
     * unchanged.
     */
    @Keep
    public static String setPlayerEllipsize(String text) {
        if (text != null && text.length() >= 40 && !Utils.isLargeScreen) {
            text = text.substring(0, 40) + "...";
        } else if (text != null && text.length() >= 50 && Utils.isLargeScreen && !Utils.isLargeScreenHD) {
            text = text.substring(0, 50) + "...";
        } else if (text != null && text.length() >= 60 && Utils.isLargeScreenHD) {
            text = text.substring(0, 60) + "...";
        }
        return text;
    }

    /**
     * Returns the system-wide caption preference. Any exception, including a null service, is
     * logged and treated as captions off.
     */
    @Keep
    public static boolean isClosedCaptionEnabled(Context context) {

        try {
            CaptioningManager captioningManager = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            new StringBuilder().append("caption setting2 ").append(captioningManager.isEnabled());
            return captioningManager.isEnabled();
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            new StringBuilder().append("Captioning manager exception").append(e.getMessage());
            return false;
        }
    }

    /**
     * True only when the cached "sapSetting" equals ON, ignoring case. A missing entry or any
     * other value gives false.
     */
    @Keep
    public static boolean getSettingsSapStatus() {
        CacheHelper cacheHelper = new CacheHelper();
        if (cacheHelper.getString("sapSetting") != null) {
            return "ON".equalsIgnoreCase(cacheHelper.getString("sapSetting"));
        }
        return false;
    }

    /**
     * Builds CHANNEL_LOGO_API + displayFormat + density suffix + callsign. The density is
     * truncated and cached in LaBoxConstants.DEVICE_DENSITY on first use: 2.625 becomes 2 and 3.5
     * becomes 3. Values outside 1 to 3 fall to the 1X suffix. A density below 1 truncates to 0, so
     * it is read again on every call.
     */
    @Keep
    public static String formChannelLogoApi(Context ctx, String disPlayFormat, String callsign) {
        if (LaBoxConstants.DEVICE_DENSITY == 0) {
            LaBoxConstants.DEVICE_DENSITY = (int) toDefineDensity(ctx);
        }

        String gridDensityURL = "";

        // The light background format selects the grid suffixes; the dark background format below
        // selects the channel guide suffixes. Both tests ignore case, and any other format leaves
        // the suffix empty.
        if (disPlayFormat.equalsIgnoreCase(LaBoxConstants.CHANNELLOGO_LIGHT_BGND)) {
            switch (LaBoxConstants.DEVICE_DENSITY) {
                case 1:
                    gridDensityURL = LaBoxConstants.GRID_IMAGE_TYPE_1X;
                    break;
                case 2:
                    gridDensityURL = LaBoxConstants.GRID_IMAGE_TYPE_2X;
                    break;
                case 3:
                    gridDensityURL = LaBoxConstants.GRID_IMAGE_TYPE_3X;
                    break;
                default:
                    gridDensityURL = LaBoxConstants.GRID_IMAGE_TYPE_1X;
                    break;

            }
        }
        if (disPlayFormat.equalsIgnoreCase(LaBoxConstants.CHANNELLOGO_DARK_BGND)) {
            switch (LaBoxConstants.DEVICE_DENSITY) {
                case 1:
                    gridDensityURL = LaBoxConstants.CHANNELGUIDE_IMAGE_TYPE_1X;
                    break;
                case 2:
                    gridDensityURL = LaBoxConstants.CHANNELGUIDE_IMAGE_TYPE_2X;
                    break;
                case 3:
                    gridDensityURL = LaBoxConstants.CHANNELGUIDE_IMAGE_TYPE_3X;
                    break;
                default:
                    gridDensityURL = LaBoxConstants.CHANNELGUIDE_IMAGE_TYPE_1X;
                    break;
            }
        }


        return HttpHandler.CHANNEL_LOGO_API + disPlayFormat + gridDensityURL + callsign;
    }

    /**
     * Returns the display density of the device.
     */
    @Keep
    public static float toDefineDensity(Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns a new mutable map on each call, holding only action=stopAndSave.
     */
    @Keep
    public static Map<String, String> stopRecordingBody() {
        Map<String, String> qmap = new HashMap<>();
        qmap.put("action", "stopAndSave");
        return qmap;
    }

    /**
     * The map always holds action=update, block as the string "false", and episodeKeep, even when
     * its value is null. episodeStart and episodeStop are added only when non-null, so the server
     * receives only the fields that changed.
     */
    @Keep
    public static Map<String, Object> editRecordingBody(String epStart, String epStop, String epKeep, String epNumEpisodes) {
        Map<String, Object> qmap = new HashMap<>();
        qmap.put("action", "update");
        if (epStart != null)
            qmap.put("episodeStart", epStart);
        if (epStop != null)
            qmap.put("episodeStop", epStop);
        qmap.put("episodeKeep", epKeep);
        qmap.put("block", "false");
        return qmap;
    }

    /**
     * All five series keys are always put, null values included. Unlike editRecordingBody, the map
     * carries no action key.
     */
    @Keep
    public static Map editSeriesBody(String serStart, String serStop, String serKeep, String serType, String noOfEpisodes) {
        Map qmap = new HashMap();
        qmap.put("seriesType", serType);
        qmap.put("seriesStart", serStart);
        qmap.put("seriesStop", serStop);
        qmap.put("seriesKeep", serKeep);
        qmap.put("seriesNumEpisodes", noOfEpisodes);
        return qmap;
    }

    /**
     * With an empty tag, imageUri is returned untouched. Otherwise API_URL is prefixed and /image?
     * plus the tag and categoryPrecedence are appended. For any cycleCount other than 1, the
     * number is appended directly to imageUri first; for example "series/7/season/" with cycle 3
     * gives API_URL + "series/7/season/3/image?...".
     */
    @Keep
    public static String formURLToLoadImage(String imageUri, int cycleCount, String imageTag, String categoryPrecedence) {
        if (!TextUtils.isEmpty(imageTag)) {
            if (cycleCount == 1) {
                imageUri = HttpHandler.API_URL + imageUri + "/image?" + imageTag + "&categoryPrecedence=" + categoryPrecedence;
            } else {
                imageUri = HttpHandler.API_URL + imageUri + Integer.valueOf(cycleCount).toString() + "/image?" + imageTag + "&categoryPrecedence=" + categoryPrecedence;
            }
        }
        return imageUri;
    }

    /**
     * Parses the DVR option config into a new object on each call, then makes sure each of the six
     * option lists has a default. When no entry in a non-empty list has isDefault true, the first
     * entry is marked true; two or more defaults are left as they are. Any exception is logged. A
     * parse failure returns null, and a null list part-way through returns the object with only
     * the lists handled before it normalized.
     */
    @Keep
    public static DVRPopUpOptionsEntity getDvrOptionValuesFromConfig() {
        DVRPopUpOptionsEntity dvrPopUpOptionValues = null;
        boolean isOptionDefalutAvail = false;
        try {
            String dvrOptionValuesFromConfig = BrandsUtils.getConfig().getDvr_options_values();

            if (!TextUtils.isEmpty(dvrOptionValuesFromConfig)) {
                dvrPopUpOptionValues = new Gson().fromJson(dvrOptionValuesFromConfig, DVRPopUpOptionsEntity.class);
            }

            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getKeepEpisode().size() > 0) {
                for (KeepEpisode keepEpisode : dvrPopUpOptionValues.getKeepEpisode()) {
                    // parseBoolean ignores case and treats null or any text other than "true" as
                    // false.
                    if (Boolean.parseBoolean(keepEpisode.getIsDefault())) {
                        isOptionDefalutAvail = true;
                    }
                }
                //If no default value is set, the first entry is made the default
                if (!isOptionDefalutAvail) {
                    dvrPopUpOptionValues.getKeepEpisode().get(0).setIsDefault("true");
                    isOptionDefalutAvail = false;
                }
            }

            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getStart().size() > 0) {
                // The flag must be reset before each list; otherwise a default found in the
                // previous list would leave it true and skip this list's fallback.
                isOptionDefalutAvail = false;
                for (Start start : dvrPopUpOptionValues.getStart()) {
                    if (Boolean.parseBoolean(start.getIsDefault())) {
                        isOptionDefalutAvail = true;
                    }
                }
                //If no default value is set, the first entry is made the default
                if (!isOptionDefalutAvail) {
                    dvrPopUpOptionValues.getStart().get(0).setIsDefault("true");
                    isOptionDefalutAvail = false;
                }
            }

            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getKeepSeries().size() > 0) {
                isOptionDefalutAvail = false;
                for (KeepSeries keepSeries : dvrPopUpOptionValues.getKeepSeries()) {
                    if (Boolean.parseBoolean(keepSeries.getIsDefault())) {
                        isOptionDefalutAvail = true;
                    }
                }
                //If no default value is set, the first entry is made the default
                if (!isOptionDefalutAvail) {
                    dvrPopUpOptionValues.getKeepSeries().get(0).setIsDefault("true");
                    isOptionDefalutAvail = false;
                }
            }

            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getStop().size() > 0) {
                isOptionDefalutAvail = false;
                for (Stop stop : dvrPopUpOptionValues.getStop()) {
                    if (Boolean.parseBoolean(stop.getIsDefault())) {
                        isOptionDefalutAvail = true;
                    }
                }//If no default value is set, the first entry is made the default
                if (!isOptionDefalutAvail) {
                    dvrPopUpOptionValues.getStop().get(0).setIsDefault("true");
                    isOptionDefalutAvail = false;
                }
            }

            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getSave_latest().size() > 0) {
                isOptionDefalutAvail = false;
                for (SaveLatest saveLatest : dvrPopUpOptionValues.getSave_latest()) {
                    if (Boolean.parseBoolean(saveLatest.getIsDefault())) {
                        isOptionDefalutAvail = true;
                    }
                }
                //If no default value is set, the first entry is made the default
                if (!isOptionDefalutAvail) {
                    dvrPopUpOptionValues.getSave_latest().get(0).setIsDefault("true");
                    isOptionDefalutAvail = false;
                }
            }

            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getSeries_options().size() > 0) {
                isOptionDefalutAvail = false;
                for (SeriesOption seriesOption : dvrPopUpOptionValues.getSeries_options()) {
                    if (Boolean.parseBoolean(seriesOption.getIsDefault())) {
                        isOptionDefalutAvail = true;
                    }
                }
                //If no default value is set, the first entry is made the default
                if (!isOptionDefalutAvail) {
                    dvrPopUpOptionValues.getSeries_options().get(0).setIsDefault("true");
                    isOptionDefalutAvail = false;
                }
            }

        } catch (Exception e) {
            new StringBuilder().append("Exception while fetching dvr option values from config").append(e.getLocalizedMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
        return dvrPopUpOptionValues;
    }

    /**
     * Returns the first keep-episode entry flagged as default. Because
     * getDvrOptionValuesFromConfig marks the first entry when none is flagged, the result is
     * non-null whenever the list has entries. It is null when the config is empty, malformed or
     * has no such entries.
     */
    @Keep
    public static KeepEpisode getDefaultKeepEpisodeDvrOptionFromConfig() {
        try {
            DVRPopUpOptionsEntity dvrPopUpOptionValues = getDvrOptionValuesFromConfig();
            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getKeepEpisode().size() > 0) {
                for (KeepEpisode keepEpisode : dvrPopUpOptionValues.getKeepEpisode()) {
                    if (Boolean.parseBoolean(keepEpisode.getIsDefault())) {
                        return keepEpisode;
                    }
                }

            }
        } catch (Exception e) {
            new StringBuilder().append("Exception while fetching dvr option values from config").append(e.getLocalizedMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
        return null;
    }

    /**
     * Same lookup for the keep-series list. The config is reparsed on each call, so the returned
     * entry is a fresh object and changing it does not affect later calls.
     */
    @Keep
    public static KeepSeries getDefaultKeepSeriesDvrOptionFromConfig() {
        try {
            DVRPopUpOptionsEntity dvrPopUpOptionValues = getDvrOptionValuesFromConfig();
            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getKeepSeries().size() > 0) {
                for (KeepSeries keepSeries : dvrPopUpOptionValues.getKeepSeries()) {
                    if (Boolean.parseBoolean(keepSeries.getIsDefault())) {
                        return keepSeries;
                    }
                }

            }
        } catch (Exception e) {
            new StringBuilder().append("Exception while fetching dvr option values from config").append(e.getLocalizedMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
        return null;
    }

    /**
     * Default start option for the popup, or null when the config is empty, malformed or has no
     * start entries.
     */
    @Keep
    public static Start getDefaultStartDvrOptionFromConfig() {
        try {
            DVRPopUpOptionsEntity dvrPopUpOptionValues = getDvrOptionValuesFromConfig();
            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getStart().size() > 0) {
                for (Start start : dvrPopUpOptionValues.getStart()) {
                    if (Boolean.parseBoolean(start.getIsDefault())) {
                        return start;
                    }
                }

            }
        } catch (Exception e) {
            new StringBuilder().append("Exception while fetching dvr option values from config").append(e.getLocalizedMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }

        return null;

    }

    /**
     * Default stop option, found the same way. If several stop entries are flagged, the first in
     * config order is returned.
     */
    @Keep
    public static Stop getDefaultStopDvrOptionFromConfig() {
        try {
            DVRPopUpOptionsEntity dvrPopUpOptionValues = getDvrOptionValuesFromConfig();
            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getStop().size() > 0) {
                for (Stop stop : dvrPopUpOptionValues.getStop()) {
                    if (Boolean.parseBoolean(stop.getIsDefault())) {
                        return stop;
                    }
                }

            }
        } catch (Exception e) {
            new StringBuilder().append("Exception while fetching dvr option values from config").append(e.getLocalizedMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }

        return null;

    }

    /**
     * Default save-latest option; exceptions, including a missing list, are logged and give null.
     */
    @Keep
    public static SaveLatest getDefaultSaveLatestDvrOptionFromConfig() {
        try {
            DVRPopUpOptionsEntity dvrPopUpOptionValues = getDvrOptionValuesFromConfig();
            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getSave_latest().size() > 0) {
                for (SaveLatest saveLatest : dvrPopUpOptionValues.getSave_latest()) {
                    if (Boolean.parseBoolean(saveLatest.getIsDefault())) {
                        return saveLatest;
                    }
                }

            }
        } catch (Exception e) {
            new StringBuilder().append("Exception while fetching dvr option values from config").append(e.getLocalizedMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }

        return null;

    }

    /**
     * Default series option. Like the other default getters, this costs a full config parse on
     * each call.
     */
    @Keep
    public static SeriesOption getDefaultSeriesOptionDvrOptionFromConfig() {
        try {
            DVRPopUpOptionsEntity dvrPopUpOptionValues = getDvrOptionValuesFromConfig();
            if (dvrPopUpOptionValues != null && dvrPopUpOptionValues.getSeries_options().size() > 0) {
                for (SeriesOption seriesOption : dvrPopUpOptionValues.getSeries_options()) {
                    if (Boolean.parseBoolean(seriesOption.getIsDefault())) {
                        return seriesOption;
                    }
                }

            }
        } catch (Exception e) {
            new StringBuilder().append("Exception while fetching dvr option values from config").append(e.getLocalizedMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }

        return null;

    }

    /**
     * Parses the episode and series popup config without any default normalization. The result is
     * null when the text is empty or cannot be parsed.
     */
    @Keep
    public static DVRPopUpEpisodeSeriesEntity getDvrEpisodeSeriesOptionsFromConfig() {
        DVRPopUpEpisodeSeriesEntity dvrPopUpEpisodeSeriesOptions = null;
        try {
            String dvrEpisodeSeriesOptionsFromConfig = BrandsUtils.getConfig().getDvr_episode_series_options();

            if (!TextUtils.isEmpty(dvrEpisodeSeriesOptionsFromConfig)) {
                dvrPopUpEpisodeSeriesOptions = new Gson().fromJson(dvrEpisodeSeriesOptionsFromConfig, DVRPopUpEpisodeSeriesEntity.class);

            }
        } catch (Exception e) {
            new StringBuilder().append("Exception while fetching dvr episode series options from config").append(e.getLocalizedMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
        return dvrPopUpEpisodeSeriesOptions;
    }

    /**
     * Parses the in-app review settings from the brand config, giving null when the text is empty
     * or malformed.
     */
    @Keep
    public static InAppReviewEntity getInAppReviewValuesFromConfig() {
        InAppReviewEntity inAppReviewEntity = null;
        try {
            String inAppReviewConfig = BrandsUtils.getConfig().getInapp_review_config();

            if (!TextUtils.isEmpty(inAppReviewConfig)) {
                inAppReviewEntity = new Gson().fromJson(inAppReviewConfig, InAppReviewEntity.class);

            }
        } catch (Exception e) {
            new StringBuilder().append("Exception while fetching inapp review options from config").append(e.getLocalizedMessage());
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
        return inAppReviewEntity;
    }

    /**
     * Multiplies by the integer densityDpi / 160; for example 24 dp at 480 dpi gives 72 px.
     */
    @Keep
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel: 72 px at 480 dpi gives 24 dp.
     */
    @Keep
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Returns the height for a search result list. getDimension already yields pixels, and the
     * dp-to-pixel and pixel-to-dp conversions cancel out, so the row height used is that pixel
     * value. Portrait uses min(count, 5) rows. Landscape uses min(count, 3) on hdpi and xhdpi and
     * min(count, 4) on xxhdpi and xxxhdpi, and any other density keeps 3 rows even for fewer
     * results. Extra-large layouts then use min(count, 5). Example: landscape xxhdpi, 7 results,
     * 80 px rows gives 4 * 80 = 320.
     */
    @Keep
    public static int calculateRowHeightBasedonResultSize(Context context, int resultcount) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        float pixelHeightOfEachRow = 0f;
        pixelHeightOfEachRow = convertDpToPixel(context.getResources().getDimension(R.dimen.searchResult_height), context);
        float dpHeightOfEachRow = convertPixelsToDp(pixelHeightOfEachRow, context);

        int newHeight = 0;

        new StringBuilder().append("calculateRowHeightBasedonResultSize dpHeightOfEachRow ").append(dpHeightOfEachRow).append(" Size of Result Size:").append(resultcount).append("-pixelHeightOfEachRow:").append(pixelHeightOfEachRow);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (resultcount <= SEARCH_LIST_DISPLAY_ROWCOUNT_PORTRAIT) {
                // The row height is rounded before multiplying, so 80.4 px and 3 rows give 240,
                // not 241.
                newHeight = Math.round(dpHeightOfEachRow) * resultcount;
            } else {
                newHeight = Math.round(dpHeightOfEachRow) * SEARCH_LIST_DISPLAY_ROWCOUNT_PORTRAIT;
            }

        } else {
            int rowCount = 3;
            switch (displayMetrics.densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                case DisplayMetrics.DENSITY_XHIGH:
                    rowCount = resultcount <= SEARCH_LIST_DISPLAY_ROWCOUNT_LANDSCAPE_DENSITY_XHIGH ? resultcount : SEARCH_LIST_DISPLAY_ROWCOUNT_LANDSCAPE_DENSITY_XHIGH;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                case DisplayMetrics.DENSITY_XXXHIGH:
                    rowCount = resultcount <= SEARCH_LIST_DISPLAY_ROWCOUNT_LANDSCAPE_DENSITY_DENSITY_XXXHIGH ? resultcount : SEARCH_LIST_DISPLAY_ROWCOUNT_LANDSCAPE_DENSITY_DENSITY_XXXHIGH;
                    break;
            }

            // The size test runs after the density switch, so on extra-large screens it replaces
            // the density cap.
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                rowCount = resultcount <= SEARCH_LIST_DISPLAY_ROWCOUNT_LANDSCAPE_XLARGE_DEVICE ? resultcount : SEARCH_LIST_DISPLAY_ROWCOUNT_LANDSCAPE_XLARGE_DEVICE;
            }

            newHeight = Math.round(dpHeightOfEachRow) * rowCount;
        }

        return newHeight;
    }

    /**
     * Compares callsigns exactly, case included, and returns the first match's recordable flag. An
     * unknown callsign, or no cached channels at all, returns true.
     */
    @Keep
    public static boolean isChannelRecordable(String callsign) {
        String entryCallsign = "";
        List<AuthorizedChannelsResponseEntity> authorizedChannelsResponseEntities = getAuthorizedChannelsResponseEntities();
        if (authorizedChannelsResponseEntities != null && authorizedChannelsResponseEntities.size() > 0) {
            for (int i = 0; i < authorizedChannelsResponseEntities.size(); i++) {
                entryCallsign = String.valueOf(authorizedChannelsResponseEntities.get(i).getCallsign());
                if (entryCallsign.equals(callsign)) {
                    return authorizedChannelsResponseEntities.get(i).getRecordable();
                }
            }
        }
        return true;
    }

    /**
     * Compares case-insensitively and returns false when the callsign is not in the cached list or
     * the list is empty. String.valueOf turns a null entry callsign into the text "null" rather
     * than throwing.
     */
    @Keep
    public static boolean isChannelAuthorised(String callsign) {
        String entryCallsign = "";
        List<AuthorizedChannelsResponseEntity> authorizedChannelsResponseEntities = getAuthorizedChannelsResponseEntities();
        if (authorizedChannelsResponseEntities != null && authorizedChannelsResponseEntities.size() > 0) {
            for (int i = 0; i < authorizedChannelsResponseEntities.size(); i++) {
                entryCallsign = String.valueOf(authorizedChannelsResponseEntities.get(i).getCallsign());
                if (entryCallsign.equalsIgnoreCase(callsign)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches by substring, so a callsign of "ABC" also matches an entry "ABCHD", and an empty
     * callsign matches the first entry. && binds tighter than ||: in-home users need the in-home
     * flag and out-of-home users the out-of-home flag. isUserInHome is read from the cache again
     * for each entry checked.
     */
    @Keep
    public static boolean isChannelStreamable(String callsign) {

        List<AuthorizedChannelsResponseEntity> authorizedChannelsResponseEntities = getAuthorizedChannelsResponseEntities();

        if (authorizedChannelsResponseEntities != null && authorizedChannelsResponseEntities.size() > 0) {
            for (AuthorizedChannelsResponseEntity channelsResponseEntity : authorizedChannelsResponseEntities) {
                if (channelsResponseEntity != null && channelsResponseEntity.getCallsign().contains(callsign) && (isUserInHome() && channelsResponseEntity.isInHomeStreamable() || !isUserInHome() && channelsResponseEntity.isOohStreamable())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Also a substring match, so a short callsign can pick up the PPV flag of a longer one that
     * contains it.
     */
    @Keep
    public static boolean isChannelPPV(String callsign) {
        List<AuthorizedChannelsResponseEntity> authorizedChannelsResponseEntities = getAuthorizedChannelsResponseEntities();
        if (authorizedChannelsResponseEntities != null && authorizedChannelsResponseEntities.size() > 0) {
            for (AuthorizedChannelsResponseEntity channelsResponseEntity : authorizedChannelsResponseEntities) {
                if (channelsResponseEntity != null && channelsResponseEntity.getCallsign().contains(callsign) && channelsResponseEntity.isPPV()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Keep
    public static String getFreeReplayTime(int addSeconds) {
        String convertedDate = null;
        String displayTime = "";
        // The date part uses the abbreviated weekday plus month/day without leading zeros, and the
        // time part uses h:mma; both follow Utils.locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mma", Utils.locale);
        SimpleDateFormat displayDateFormatter = new SimpleDateFormat("EEE M/d", Utils.locale);
        Calendar calendar = null;
        try {
            calendar = Calendar.getInstance();
            // Example: 5400 seconds lands 90 minutes ahead.
            calendar.add(Calendar.SECOND, addSeconds);

            Date date = calendar.getTime();
            convertedDate = displayDateFormatter.format(date);
            new StringBuilder().append("getFreeReplayTime - convertedDate - ").append(convertedDate);

            String endTime = dateFormat.format(date);
            new StringBuilder().append("getFreeReplayTime - endTime - ").append(endTime);
            // Builds the rental text, the upper-cased date and the time with a space added before
            // AM or PM, so a time printed as 9:05PM shows as 9:05 PM. Any exception leaves the
            // empty string.
            displayTime = LaBoxConstants.VOD_ACTIVE_RENTAL_REPLAY_TEXT + " " + convertedDate.toUpperCase() + " " + endTime.replace("AM", " AM").replace("PM", " PM");


        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();

        }
        new StringBuilder().append("getFreeReplayTime - displayTime - ").append(displayTime);
        return displayTime;
    }

    /**
     * Reads the cached account on each call; false when no account is cached.
     */
    @Keep
    public static boolean isDvrSubscribed() {
        CacheHelper cacheHelper = new CacheHelper();
        AccountEntity accountEntity = cacheHelper.getAccountDetailsResponse("accountEntity");
        return accountEntity != null && accountEntity.isHasDvr();
    }

    /**
     * True when the cached account lists at least one box.
     */
    @Keep
    public static boolean hasBoxes() {
        CacheHelper cacheHelper = new CacheHelper();
        AccountEntity accountEntity = cacheHelper.getAccountDetailsResponse("accountEntity");
        return accountEntity != null && accountEntity.getBoxes().size() > 0;
    }

    /**
     * Picks an account label from the box models, starting from the label used for the first
     * marker. Boxes are scanned in order: a model containing the first marker ends the scan with
     * that label. Otherwise each model containing the second or third marker overwrites the label,
     * so the last such box decides. Example: a stream-device box followed by a customer-box model
     * gives the customer-box label.
     */
    @Keep
    public static String getUserAccountTYPE() {
        String accountType = "sagemcom";

        CacheHelper cacheHelper = new CacheHelper();
        AccountEntity accountEntity = cacheHelper.getAccountDetailsResponse("accountEntity");

        if (accountEntity != null && accountEntity.getBoxes().size() > 0) {
            for (DVRBoxes dvrBoxes : accountEntity.getBoxes()) {
                if (dvrBoxes != null && dvrBoxes.getModel() != null) {
                    if (dvrBoxes.getModel().contains("SAGEMCOM")) {
                        accountType = "sagemcom";
                        break;
                    }
                    if (dvrBoxes.getModel().contains("STREAM DEVICE")) {
                        accountType = "streamonly";
                    }
                    if (dvrBoxes.getModel().contains("CUSTOMER BOX")) {
                        accountType = "appletvonly";
                    }
                }
            }
        }
        return accountType;
    }

    /**
     * In-home means the cached IP check reported success. No cached entry, a failed check or any
     * exception counts as out of home.
     */
    @Keep
    public static boolean isUserInHome() {
        boolean inHomeUser = false;
        CacheHelper cacheHelper = new CacheHelper();
        try {
            IPCheckEntity iPCheckEntity = cacheHelper.getIPDetailsResponse("ipDetails");
            if (iPCheckEntity != null && iPCheckEntity.getSuccess()) {
                inHomeUser = true;
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
        }
        return inHomeUser;
    }

    //Default to OOH Source in case of IP Check Service failure scenario
    @Keep
    public static void ipCheckFailureDefaultToOOH() {
        // Rewrites the cached IP check with success set to false, so isUserInHome and everything
        // built on it, such as streamability, caller ID and rail order, treat the user as out of
        // home until the cache is replaced. With no cached entry, nothing is written.
        CacheHelper cacheHelper = new CacheHelper();
        IPCheckEntity iPCheckEntity = cacheHelper.getIPDetailsResponse("ipDetails");
        if (iPCheckEntity != null) {
            iPCheckEntity.setSuccess(false);//force set to be false for ooh
            String ipCheckString = new Gson().toJson(iPCheckEntity);
            cacheHelper.saveString("ipDetails", ipCheckString);
        }
    }

    /**
     * Reads the cached account's hasRec flag; false when no account is cached.
     */
    @Keep
    public static boolean isHasRec() {
        CacheHelper cacheHelper = new CacheHelper();
        AccountEntity accountEntity = cacheHelper.getAccountDetailsResponse("accountEntity");
        return accountEntity != null && accountEntity.isHasRec();
    }

    /**
     * Maps a program type, ignoring case, to a comma-separated list of image categories for the
     * player. Movie types, sports types and series-like types each have their own list. Null or
     * any other type gets Logo,Staple, the same value getDefaultPrecedenceForImage returns.
     */
    @Keep
    public static String checkPrecedenceForPlayerImages(String cycleNumber, String programType) {
        String playerPreferenceImage = "Logo,Staple";
        if (programType != null) {
            if (programType.equalsIgnoreCase("Feature Film") || programType.equalsIgnoreCase("Short Film") || programType.equalsIgnoreCase("TV Movie")) {
                playerPreferenceImage = "Episode,Iconic,VOD Art,Staple,Placeholder image";

            } else if (programType.equalsIgnoreCase("Sports non-event") || programType.equalsIgnoreCase("Sports event")) {
                playerPreferenceImage = "Banner-EP,Banner,Episode,Iconic,Staple";
            } else if (programType.equalsIgnoreCase("Series") || programType.equalsIgnoreCase("Special") || programType.equalsIgnoreCase("Miniseries") || programType.equalsIgnoreCase("Paid programming")) {
                playerPreferenceImage = "Episode,Iconic,Iconic-SN,Iconic-SE,Banner-L1T,Banner-L1,Banner,Staple";
            }
        }
        return playerPreferenceImage;
    }

    /**
     * Cartridge variant of the same mapping; null or unknown types get Logo,Placeholder image.
     */
    @Keep
    public static String checkPrecedenceForCartridgeImages(String cycleNumber, String programType) {
        String cartridgePreferenceImage = "Logo,Placeholder image";
        if (programType != null) {
            if (programType.equalsIgnoreCase("Feature Film") || programType.equalsIgnoreCase("Short Film") || programType.equalsIgnoreCase("TV Movie")) {
                cartridgePreferenceImage = "Poster Art,Box Art,VOD Art,Iconic,Placeholder image";

            } else if (programType.equalsIgnoreCase("Sports non-event") || programType.equalsIgnoreCase("Sports event")) {
                cartridgePreferenceImage = "Banner,Banner-EP,Episode,Iconic,Staple";

            } else if (programType.equalsIgnoreCase("Series") || programType.equalsIgnoreCase("Special") || programType.equalsIgnoreCase("Miniseries") || programType.equalsIgnoreCase("Paid programming")) {
                cartridgePreferenceImage = "Banner-L1T,Banner-L1,Banner,Iconic-SN,Iconic-SE,Staple";
            }
        }
        return cartridgePreferenceImage;
    }

    /**
     * Guide grid variant; movies lead with VOD Art and series with Banner-L1T. Null or unknown
     * types get Logo,Placeholder image.
     */
    @Keep
    public static String checkPrecedenceForGuideGridImages(String programType) {
        String guideGridPreferenceImageFormatcode = "Logo,Placeholder image";
        if (programType != null) {
            if (programType.equalsIgnoreCase("Feature Film") || programType.equalsIgnoreCase("Short Film") || programType.equalsIgnoreCase("TV Movie")) {
                //movie
                guideGridPreferenceImageFormatcode = "VOD Art,Episode,Iconic,Staple";

            } else if (programType.equalsIgnoreCase("Sports non-event") || programType.equalsIgnoreCase("Sports event")) {
                //sports
                guideGridPreferenceImageFormatcode = "Banner-EP,Banner,Episode,Iconic,Staple";

            } else if (programType.equalsIgnoreCase("Series") || programType.equalsIgnoreCase("Special") || programType.equalsIgnoreCase("Miniseries") || programType.equalsIgnoreCase("Paid programming")) {
                //series
                guideGridPreferenceImageFormatcode = "Banner-L1T,Banner-L1,Banner,Iconic-SN,Iconic-SE,Staple";
            }
        }
        return guideGridPreferenceImageFormatcode;
    }

    /**
     * More Like This variant; it differs from the guide grid lists in its sports and series order,
     * for example series lead with Banner.
     */
    @Keep
    public static String checkPrecedenceForMoreLikeThisImages(String programType) {
        String moreLikeThisPreferenceImage = "Logo,Placeholder image";
        if (programType != null) {
            if (programType.equalsIgnoreCase("Feature Film") || programType.equalsIgnoreCase("Short Film") || programType.equalsIgnoreCase("TV Movie")) {
                //movie
                moreLikeThisPreferenceImage = "VOD Art,Episode,Iconic,Staple";

            } else if (programType.equalsIgnoreCase("Sports non-event") || programType.equalsIgnoreCase("Sports event")) {
                //sports
                moreLikeThisPreferenceImage = "Banner,Banner-EP,Episode,Iconic,Staple";

            } else if (programType.equalsIgnoreCase("Series") || programType.equalsIgnoreCase("Special") || programType.equalsIgnoreCase("Miniseries") || programType.equalsIgnoreCase("Paid programming")) {
                //series
                moreLikeThisPreferenceImage = "Banner,Banner-L1T,Banner-L1,Iconic-SE,Iconic-SN,Staple";
            }
        }
        return moreLikeThisPreferenceImage;
    }

    /**
     * VOD rail variant; null or unknown types get Logo,Staple, and sports lists drop Episode and
     * Iconic.
     */
    @Keep
    public static String checkPrecedenceForVodRailsImages(String programType) {
        String vodPreferenceImage = "Logo,Staple";
        if (programType != null) {
            if (programType.equalsIgnoreCase("Feature Film") || programType.equalsIgnoreCase("Short Film") || programType.equalsIgnoreCase("TV Movie")) {
                vodPreferenceImage = "VOD Art,Poster Art,Box Art,Iconic";

            } else if (programType.equalsIgnoreCase("Sports non-event") || programType.equalsIgnoreCase("Sports event")) {
                vodPreferenceImage = "Banner-EP,Banner,Iconic-SE,Staple";
            } else if (programType.equalsIgnoreCase("Series") || programType.equalsIgnoreCase("Special") || programType.equalsIgnoreCase("Miniseries") || programType.equalsIgnoreCase("Paid programming")) {
                vodPreferenceImage = "Episode,Iconic,Iconic-SN,Iconic-SE,Banner";
            }
        }
        return vodPreferenceImage;
    }

    /**
     * Reads the menu options from the live brand config and falls back to the cached config for
     * the current brand when that text is empty. Gson returns null for null or empty text, which
     * leaves the list empty. A parse error is logged and also gives an empty list, so callers can
     * iterate without null checks.
     */
    @Keep
    public static List getMenuOptionsFromConfig() {
        List<MenuOptionsEntity> menuOptions = new ArrayList<>();
        try {
            String menuOptionsConfig = BrandsUtils.getConfig().getMenu_options();
            if (TextUtils.isEmpty(menuOptionsConfig)) {
                ConfigResponseEntity configResponseEntity = BrandsUtils.getConfigFromCache(BrandsUtils.currentBrand);
                if (configResponseEntity != null) {
                    menuOptionsConfig = configResponseEntity.getMenu_options();
                }
            }
            MenuOptionsEntity menuOptionsEntity[] = new Gson().fromJson(menuOptionsConfig, MenuOptionsEntity[].class);
            if (menuOptionsEntity != null) {
                menuOptions.addAll(Arrays.asList(menuOptionsEntity));
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();

        }
        return menuOptions;
    }

    /**
     * True when the configured list clears guide data for every lineup or names the current
     * LINE_UP_ID, ignoring case. An empty list, or an empty current lineup with no "1" entry,
     * gives false.
     */
    @Keep
    public static boolean clearGuideDataLineUpIdsAvailable() {
        boolean clearGuideDataLineupIds = false;
        List<String> toBeClearedLineUpIds = getToBeClearedLineUpIdsFromConfig();
        for (String lineUpId : toBeClearedLineUpIds) {
            if (lineUpId.equals("1")) {//"1" in the config clears the guide data for any lineup
                clearGuideDataLineupIds = true;
                break;
            } else if (!TextUtils.isEmpty(LaBoxConstants.LINE_UP_ID) && lineUpId.equalsIgnoreCase(LaBoxConstants.LINE_UP_ID)) {
                clearGuideDataLineupIds = true;
                break;
            }
        }
        return clearGuideDataLineupIds;
    }

    /**
     * Expects a JSON array of strings, for example ["1"] or ["lineupA","lineupB"]. Malformed text
     * is logged and returns an empty list.
     */
    @Keep
    public static List getToBeClearedLineUpIdsFromConfig() {
        List<String> toBeClearedLineUpIds = new ArrayList<>();
        try {
            String clearGuideLineUpIdsConfig = BrandsUtils.getConfig().getGuide_clear_lineupids();

            if (!TextUtils.isEmpty(clearGuideLineUpIdsConfig)) {
                String lineUpIds[] = new Gson().fromJson(clearGuideLineUpIdsConfig, String[].class);
                if (lineUpIds != null) {
                    toBeClearedLineUpIds.addAll(Arrays.asList(lineUpIds));
                }
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();

        }
        return toBeClearedLineUpIds;
    }

    /**
     * Parses the FAQ array from the brand config; empty or malformed text gives an empty list.
     */
    @Keep
    public static List getFaqURLListFromConfig() {
        List<FaqUrlListEntity> faqUrlList = new ArrayList<>();
        try {
            String faqURLListConfig = BrandsUtils.getConfig().getFaq();
            if (!TextUtils.isEmpty(faqURLListConfig)) {
                FaqUrlListEntity faqUrlListEntity[] = new Gson().fromJson(faqURLListConfig, FaqUrlListEntity[].class);
                if (faqUrlListEntity != null) {
                    faqUrlList.addAll(Arrays.asList(faqUrlListEntity));
                }
            }
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();

        }
        return faqUrlList;
    }

    /**
     * Scans all menu entries and returns true as soon as one named VOD, ignoring case, has visible
     * parsing to true. A hidden first VOD entry does not stop a later visible one from counting.
     */
    @Keep
    public static boolean isVodEnabled() {
        List<MenuOptionsEntity> menuOptions = getMenuOptionsFromConfig();
        for (MenuOptionsEntity menuOptionsEntity : menuOptions) {
            if (menuOptionsEntity.getMenu_option().equalsIgnoreCase("VOD")) {
                if (Boolean.valueOf(menuOptionsEntity.getVisible())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same check for the DVR entry; the menu config is parsed again on each call.
     */
    @Keep
    public static boolean isDvrEnabled() {
        List<MenuOptionsEntity> menuOptions = getMenuOptionsFromConfig();
        for (MenuOptionsEntity menuOptionsEntity : menuOptions) {
            if (menuOptionsEntity.getMenu_option().equalsIgnoreCase("DVR")) {
                if (Boolean.valueOf(menuOptionsEntity.getVisible())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Repeats until no <em>...</em> pair remains: it styles the first match, including its tags,
     * and then deletes the 5-character closing tag and the 4-character opening tag. Spans follow
     * text deletions, so the style ends up on the inner text only. Example: "a <em>bc</em> d"
     * becomes "a bc d" with "bc" styled. An unknown actionSource gets bold, and a null one makes
     * the string switch throw.
     */
    @Keep
    public static SpannableStringBuilder makeSearchTextBold(Context context, String returnString, String actionSource) {
        boolean flag = false;
        SpannableStringBuilder spannablebuilder = new SpannableStringBuilder(returnString);
        // .+? needs at least one character, so an empty pair "<em></em>" is never matched and
        // stays in the text.
        Pattern logMsg = Pattern.compile("<em>(.+?)\\</em>");
        while (!flag) {
            Matcher m = logMsg.matcher(spannablebuilder.toString());
            if (m.find()) {
                switch (actionSource) {
                    case "searchList":
                        spannablebuilder.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "titleOnLandingPage":
                        spannablebuilder.setSpan(new TextAppearanceSpan(context, R.style.TitleStyle), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "episodeTitleOnLandingPage":
                        spannablebuilder.setSpan(new TextAppearanceSpan(context, R.style.EpisodeTitleStyle), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        spannablebuilder.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                }
                // The closing tag is removed first because removing the opening tag first would
                // shift m.end() four characters to the left.
                spannablebuilder.delete(m.end() - 5, m.end());
                spannablebuilder.delete(m.start(), m.start() + 4);
            } else {
                flag = true;
            }
        }
        return spannablebuilder;
    }

    /**
     * Normalizes the rating and, when it is a known code and a blocked rating is set, blocks when
     * the program's code is not greater than the blocked rating's code. Example: program 3 with
     * blocked 4 is blocked, and program 5 with blocked 4 is not. A known code with no blocked
     * rating is never blocked. An unknown rating is blocked only when isVODorDVR is true and the
     * rating normalized to NR.
     */
    @Keep
    public static boolean isRatingBlocked(String rating, String qualifierRatingSource, boolean isVODorDVR) {

        String programRating = getProgramRating(rating, qualifierRatingSource);
        if (SettingsUtils.ratingsCodeList.containsKey(programRating)) {

            if (SettingsUtils.blockedRating != null && !TextUtils.isEmpty(SettingsUtils.blockedRating)) {
                return !(((Integer) SettingsUtils.ratingsCodeList.get(programRating)) > ((Integer) SettingsUtils.ratingsCodeList.get(SettingsUtils.blockedRating)));
            }
            return false;
        } else {
            return isVODorDVR && programRating.equalsIgnoreCase("NR");
        }

    }

    /**
     * A non-empty qualifier always wins, and if it is one of the NR forms the result stays NR
     * without looking at rating. Otherwise a rating containing MPAA loses its first four
     * characters, NR and N/R stay NR, and hyphens are removed. Examples: "TV-14" gives "TV14", and
     * "MPAA-PG-13" gives "PG13".
     */
    @Keep
    private static String getProgramRating(String rating, String qualifierRatingSource) {
        String programRating = "NR";

        if (qualifierRatingSource != null && !TextUtils.isEmpty(qualifierRatingSource)) {
            if (isValidQualifierRating(qualifierRatingSource)) {
                programRating = qualifierRatingSource.replace("-", "");
            }

        } else if (rating != null && !TextUtils.isEmpty(rating)) {

            if (rating.contains("MPAA")) {
                rating = rating.substring(4, rating.length());
            }
            if (!rating.equalsIgnoreCase("N/R") && !rating.equalsIgnoreCase("NR")) {
                programRating = rating.replace("-", "");
            }
        }
        return programRating;
    }

    /**
     * Same comparison as isRatingBlocked, but an unknown rating is blocked only when
     * isNotificationForNR is set and the rating normalized to NR.
     */
    @Keep
    public static boolean isRatingProgramBlocked(String rating, boolean isNotificationForNR) {
        String programRating = getNotificationProgramRating(rating);
        if (SettingsUtils.ratingsCodeList.containsKey(programRating)) {

            if (SettingsUtils.blockedRating != null && !TextUtils.isEmpty(SettingsUtils.blockedRating)) {
                return !(((Integer) SettingsUtils.ratingsCodeList.get(programRating)) > ((Integer) SettingsUtils.ratingsCodeList.get(SettingsUtils.blockedRating)));
            }
            return false;
        } else {
            return isNotificationForNR && programRating.equalsIgnoreCase("NR");
        }

    }

    /**
     * Here the NR check runs before the MPAA prefix is stripped, and [N/R] also counts as NR.
     * Example: "MPAA-R" gives "R", and "[N/R]" stays NR.
     */
    @Keep
    private static String getNotificationProgramRating(String rating) {
        String programRating = "NR";

        if (rating != null && !TextUtils.isEmpty(rating)) {
            if (isValidQualifierRating(rating)) {
                if (rating.contains("MPAA")) {
                    rating = rating.substring(4, rating.length());
                }
                programRating = rating.replace("-", "");
            }

        }
        return programRating;
    }

    /**
     * Case-insensitive test against the three NR spellings; callers pass only non-empty text.
     */
    @Keep
    private static boolean isValidQualifierRating(String qualifierRating) {
        return !qualifierRating.equalsIgnoreCase("NR") && !qualifierRating.equalsIgnoreCase("N/R") && !qualifierRating.equalsIgnoreCase("[N/R]");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start SearchActivity from a non-activity context.
     * isKeywordSearch is always true, isInRecentSearch carries isKeyBoardSearch, and isVoice is
     * read from isvoiceStart at call time.
     */
    @Keep
    public static void loadGlobalSearchLandingPage(Context context, String searchText, boolean isKeyBoardSearch, String searchSource, int actorID) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putString("searchSource", searchSource);
        bundle.putString("searchword", searchText);
        bundle.putBoolean("isInRecentSearch", isKeyBoardSearch);
        bundle.putBoolean("isKeywordSearch", true);
        bundle.putBoolean("isVoice", isvoiceStart);
        bundle.putInt("actorId", actorID);


        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only the folder title and query string are copied into a new Program parcel. A null program
     * sends an empty Program and an empty queryString. Both recent-search and keyword flags are
     * always true here.
     */
    @Keep
    public static void loadMoreLikeThisSearchLandingPage(Context context, ProgramEntity program) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

        Program program_selected = new Program();
        String queryString = "";
        if (program != null) {
            program_selected.setFolderTitle(program.getFolderTitle());
            program_selected.setQueryString(program.getQueryString());
            queryString = program.getQueryString();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("program", program_selected);
        bundle.putString("searchSource", "more_like_this");
        bundle.putBoolean("isKeywordSearch", true);
        bundle.putBoolean("isInRecentSearch", true);
        bundle.putBoolean("isVoice", isvoiceStart);
        bundle.putString("queryString", queryString);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Returns the smallest element, or 0 for a null or empty list; for example 5, 2, 9 gives 2.
     * Every element must be a non-null Integer, or the cast or unboxing throws.
     */
    @Keep
    public static int minListValue(List list) {
        int min = 0;
        if (list != null && list.size() > 0) {
            min = (Integer) list.get(0);
            for (Integer length : (List<Integer>) list) {
                if (length < min) {
                    min = length;
                }
            }
        }
        return min;
    }

    /**
     * Loads the analytics library's Config from a JSON asset at most once per process. The flag is
     * set only after the stream opens, so an IOException leaves it false and a later call tries
     * again.
     */
    @Keep
    public static void configureOmnitureJson(Context context) {
        CacheHelper cacheHelper = new CacheHelper();
        String rsIDToLoad = "cablevis-alticeone-android-prod";

        try {
            if (!analyticsInitialised) {
                Config.overrideConfigStream(context.getAssets().open(rsIDToLoad + ".json"));
                analyticsInitialised = true;
            }
        } catch (IOException e) {
            LCrashlyticsManager.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Scanner looks only at the first whitespace-separated token: "42 apples" gives 42, while
     * "apples 42", "3.5", a number outside the int range, and empty or null text give 0.
     */
    @Keep
    public static int parseInteger(String source) {
        if (!TextUtils.isEmpty(source)) {
            Scanner in = new Scanner(source);
            if (in.hasNextInt()) {
                return in.nextInt();
            }

        }
        return 0;

    }

    /**
     * Reads the whole asset as UTF-8; try-with-resources closes the source. A missing or
     * unreadable asset is logged and returns null.
     */
    @Keep
    public static String getFileFromAsset(Context context, String fileName) {
        String jsonString;
        try (BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(fileName)))) {
            jsonString = source.readByteString().string(Charset.forName("utf-8"));
        } catch (IOException e) {
            LCrashlyticsManager.logException(e);
            e.printStackTrace();
            return null;
        }
        return jsonString;
    }

    /**
     * Copies a guide airing into a linear more-info bean for the full-info screen. restartable
     * takes the same value as startOverable. The long id is narrowed to int, so ids above
     * Integer.MAX_VALUE lose their high bits. Channel positions become a one-element list, and
     * moduleType is always LINEAR.
     */
    @Keep
    public static LinearMoreInfoBean castEntityClass(GuideProgramAirings airings) {
        LinearMoreInfoBean linearMoreInfoBean = new LinearMoreInfoBean();
        linearMoreInfoBean.setAdvisories(airings.getAdvisories());
        linearMoreInfoBean.setCallsign(airings.getCallsign());
        linearMoreInfoBean.setCurrentProgram(airings.isCurrentProgram());
        linearMoreInfoBean.setDuration(airings.getDuration());
        linearMoreInfoBean.setStartTime(airings.getStartTime());
        linearMoreInfoBean.setProgramType(airings.getProgramType());
        linearMoreInfoBean.setId((int) airings.getId());
        linearMoreInfoBean.setProgramId(airings.getProgramId());
        linearMoreInfoBean.setQualifiers(airings.getQualifiers());
        linearMoreInfoBean.setRecording(airings.isRecording());
        linearMoreInfoBean.setSapLanguage(airings.getSapLanguage());
        linearMoreInfoBean.setStartOverable(airings.isStartOverable());
        linearMoreInfoBean.setRestartable(airings.isStartOverable());
        linearMoreInfoBean.setReminder(airings.isReminderSet());
        linearMoreInfoBean.setStartOverAsset(airings.getStartOverAsset());
        linearMoreInfoBean.setStartOverBegin(airings.getStartOverBegin());
        linearMoreInfoBean.setStartOverEnd(airings.getStartOverEnd());
        linearMoreInfoBean.setTitle(airings.getTitle());
        linearMoreInfoBean.setTvRating(airings.getTvRating());
        linearMoreInfoBean.setSubtitledLanguage(airings.getSubtitledLanguage());
        linearMoreInfoBean.setMovieInfo(airings.getMovieInfo());
        linearMoreInfoBean.setEpisodeInfo(airings.getEpisodeInfo());
        linearMoreInfoBean.setSeries(airings.isSeries());
        linearMoreInfoBean.setShowcardId(airings.getShowcardId());
        List<Integer> channelPositions = new ArrayList<>();
        channelPositions.add((int) airings.getChannelnumber());
        linearMoreInfoBean.setChannelPositions(channelPositions);
        linearMoreInfoBean.setModuleType("LINEAR");
        return linearMoreInfoBean;
    }

    /**
     * True when any menu entry named REMOTE, ignoring case, is visible; the config is parsed again
     * on each call.
     */
    @Keep
    public static boolean hasRemoteFeature() {
        List<MenuOptionsEntity> menuOptions = getMenuOptionsFromConfig();
        if (menuOptions != null && menuOptions.size() > 0) {
            for (int i = 0; i < menuOptions.size(); i++) {
                if (menuOptions.get(i).getMenu_option().equalsIgnoreCase("REMOTE") && Boolean.valueOf(menuOptions.get(i).getVisible())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Keep
    public static void clearGuideFilterSelection(){
        // Replaces the array rather than emptying it, so both the current and the previous genre
        // become null.
        guideSelectedFilterOption = new String[2];
    }

    @Keep
    public static String getGuideFilterSelection(){
        // Current guide genre, which may be null after clearing.
        return guideSelectedFilterOption[0];
    }

    /**
     * Keeps a two-step history. When slot 0 is empty, only slot 0 is set and slot 1 keeps whatever
     * it held. Otherwise the current genre moves to slot 1 before the new one is stored. Example:
     * Sports then Movies leaves Movies current and Sports previous; setting Sports twice leaves
     * Sports in both slots.
     */
    @Keep
    public static void setGuideFilterSelection(String genreName){
        if(TextUtils.isEmpty(guideSelectedFilterOption[0])){
            guideSelectedFilterOption[0]= genreName;
        }else{
            guideSelectedFilterOption[1] = guideSelectedFilterOption[0];
            guideSelectedFilterOption[0]= genreName;
        }
    }

    @Keep
    public static String getSearchFilterSelection(){
        // Maps null to an empty string so callers can compare without a null check.
        return searchSelectedFilterOption == null? "":searchSelectedFilterOption;
    }

    @Keep
    public static void setSearchFilterSelection(String genreName){
        searchSelectedFilterOption= genreName;
    }

    @Keep
    public static String getGuideFilterPrevSelection(){
        // Previous guide genre from setGuideFilterSelection, or null when none was shifted.
        return guideSelectedFilterOption[1];
    }

    @Keep
    public static void clearFilterSelection(){
        // Resets guide history, channel guide genre and search genre together; the search genre
        // becomes an empty string, the other slots null.
        guideSelectedFilterOption = new String[2];
        channelGuideSelectedFilterOption = new String[1];
        searchSelectedFilterOption = "";
    }

    @Keep
    public static String getChannelGuideSelectedFilterOption() {
        return channelGuideSelectedFilterOption[0];
    }

    @Keep
    public static void setChannelGuideSelectedFilterOption(String genre) {
        // Overwrites the single channel guide slot; no previous value is kept.
        Utils.channelGuideSelectedFilterOption[0] = genre;
    }

    @Keep
    public static void clearChannelGuideFilter() {
        channelGuideSelectedFilterOption = new String[1];
    }

    /**
     * Always returns a map with "title" and "values", so callers get an empty title and an empty
     * list when the config is missing. Each tip is wrapped in double quotes unless it already
     * starts and ends with one. A JSONException is logged, and the tips parsed before it are kept.
     */
    @Keep
    public static Map getSearchSnippetValues(){
        Map map = new HashMap();

        String title = "";
        List tips = new ArrayList();

        map.put("title",title);

        String search_tipsConfig = BrandsUtils.getConfig().getSearch_tips();

        if(search_tipsConfig != null) {
            try {
                JSONObject tipsJson = new JSONObject(search_tipsConfig);
                title = tipsJson.getString("title");
                map.put("title",title);

                JSONArray jSuggest = tipsJson.getJSONArray("values");
                if(jSuggest != null) {
                    for (int i = 0; i < jSuggest.length(); i++) {
                       String tip = jSuggest.getString(i);
                       if(tip != null){
                           // A tip that starts with a quote but does not end with one still gets
                           // wrapped, so "\"abc" becomes "\"\"abc\"".
                           if (!(tip.startsWith("\"") && tip.endsWith("\""))) {
                               tip = "\""+tip+"\"";
                           }
                           tips.add(tip);
                       }
                    }
                }

            } catch (JSONException e) {
                LCrashlyticsManager.logException(e);
                e.printStackTrace();
            }
        }

        map.put("values",tips);

        return map;
    }

    /**
     * Connects only when all four hold: the user is in home, the caller ID menu item is shown and
     * the account has caller ID, and the cached "callerIdSetting" equals ON, ignoring case.
     * Otherwise the method does nothing.
     */
    @Keep
    public static void connectCallerId(CallerIDConnection.CallerIdListner listner){
        CacheHelper cacheHelper = new CacheHelper();
        String callerIDSettings = cacheHelper.getString("callerIdSetting");

        if(isUserInHome() && hasCallerIdDisplayed() && callerIDSettings!=null && callerIDSettings.equalsIgnoreCase("ON")){
            callerIdConnection.callerIDconnection(listner);
        }
    }

    @Keep
    public static void disconnectCallerId(){
        // Acts on the same shared connection object that connectCallerId used.
        callerIdConnection.disconnectCallerId();
    }

    @Keep
    public static void disconnectCallerIdService()
    {
        // Unlike disconnectCallerId, any exception from the network-switch disconnect is caught
        // and logged here.
        try {
            callerIdConnection.disconnectServiceOnNwSwicth();
        }catch (Exception e){
            LCrashlyticsManager.logException(e);
            new StringBuilder().append("Connection Exception:").append(e.getMessage());
        }
    }

    /**
     * Needs both the settings menu config and the cached account JSON to be non-empty. Returns
     * true when any visible item named CID appears and the account has caller ID. The break leaves
     * only the inner loop, but the flag stays true. A parse failure logs the menu text: if the
     * menu failed, the result is false, and if only the account failed, the account stays null and
     * the result is false as well.
     */
    @Keep
    private static boolean hasCallerIdDisplayed(){
        boolean accountCallerId = false;

        String settingMenuOptionsStr = BrandsUtils.getConfig().getSettings_menu_display_options();
        CacheHelper cacheHelper = new CacheHelper();
        String accountStr = cacheHelper.getString("accountEntity");

        AccountEntity accountEntity = null;
        if (!TextUtils.isEmpty(settingMenuOptionsStr) && !TextUtils.isEmpty(accountStr)) {
            SettingsMenuEntity settingMenu[] = null;
            try {
                Gson gson = new Gson();
                settingMenu = gson.fromJson(settingMenuOptionsStr, SettingsMenuEntity[].class);
                accountEntity = gson.fromJson(accountStr, AccountEntity.class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                LCrashlyticsManager.logException(jsonSyntaxException);
                LCrashlyticsManager.logError("Caller ID", settingMenuOptionsStr);
                jsonSyntaxException.getMessage();
            }

            if (settingMenu != null && settingMenu.length > 0) {
                for (SettingsMenuEntity settingsMenuEntity : settingMenu) {
                    Settings settings = new Settings(settingsMenuEntity.getHeaderDisplayText(), settingsMenuEntity.getHeaderName(), -1, true);
                    if (settingsMenuEntity.getItemList()!=null && settingsMenuEntity.getItemList().size() > 0) {
                        for (ItemList itemList : settingsMenuEntity.getItemList()) {
                            if (itemList.getVisible() && "CID".equals(itemList.getItemName())) {
                                if (accountEntity!=null && accountEntity.isHasCallerId()) {
                                    accountCallerId = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return accountCallerId;
    }

    /**
     * Clears the shared episode list first, then adds one bean for each object with a non-empty
     * key: the header comes from determineHeader and, when the value is non-empty, the display
     * text from determineOptions plus the raw value. Example: [{"key":"start","value":"2"}] gives
     * header Start and the display text of the start option whose value is "2", or "" if none
     * matches. On a JSONException the list keeps the beans added before it.
     */
    @Keep
    public static void retrieveRecPrefEpisodeOptionValues(String episodePrefValues) {
        String valuesToDisplay = "";
        recordingPrefEpisodeValuesList.clear();
        DVRPopUpOptionsEntity dvrOptions = getDvrOptionValuesFromConfig();

        try {
            // Same "},]" repair as the authorized channel parser, so a comma before the closing
            // bracket does not break JSONArray.
            if(episodePrefValues != null && (episodePrefValues.contains("},]")))
                episodePrefValues = episodePrefValues.replace("},]","}]");

            if (episodePrefValues != null && !TextUtils.isEmpty(episodePrefValues)) {
                JSONArray jsonArray = new JSONArray(episodePrefValues);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    if (explrObject != null && explrObject.length() > 0) {
                        String key = explrObject.getString("key");
                        if (!TextUtils.isEmpty(key)) {
                            RecordingPreferencesSettingsBean  userEpisodePreferencesObj = new RecordingPreferencesSettingsBean();
                            userEpisodePreferencesObj.setHeader(determineHeader(key, "Episode Preferences"));
                            String value = explrObject.getString("value");
                            if (!TextUtils.isEmpty(value)) {
                                valuesToDisplay = determineOptions(key, value, "Episode Preferences", dvrOptions);
                                userEpisodePreferencesObj.setOptionString(valuesToDisplay);
                                userEpisodePreferencesObj.setOptionValue(value);
                            }
                            recordingPrefEpisodeValuesList.add(userEpisodePreferencesObj);
                        }
                    }
                }
            }
        } catch (JSONException je) {
            LCrashlyticsManager.logException(je);
            new StringBuilder().append("JSOnException:").append(je.getMessage());
        }

    }

    /**
     * Returns the display text of the option whose values field equals keyValue, ignoring case, or
     * "" when nothing matches. Episode preferences look in keep_episode, start and stop; series
     * preferences look in keep_series, start, stop, save_latest and series_options.
     */
    @Keep
    private static String determineOptions(String keyName, String keyValue, String optionPreference, DVRPopUpOptionsEntity dvrOptions) {
        if (optionPreference.equalsIgnoreCase("Episode Preferences")) {
            if (dvrOptions != null) {
                if (keyName != null && keyName.equalsIgnoreCase("keep_episode")) {
                    for (int i = 0; i < dvrOptions.getKeepEpisode().size(); i++) {
                        if (keyValue.equalsIgnoreCase(dvrOptions.getKeepEpisode().get(i).getValues())) {
                            return dvrOptions.getKeepEpisode().get(i).getDisplay();
                        }
                    }
                }
                if (keyName != null && keyName.equalsIgnoreCase("start")) {
                    for (int i = 0; i < dvrOptions.getStart().size(); i++) {
                        if (keyValue.equalsIgnoreCase(dvrOptions.getStart().get(i).getValues())) {
                            return dvrOptions.getStart().get(i).getDisplay();
                        }
                    }
                }
                if (keyName != null && keyName.equalsIgnoreCase("stop")) {
                    for (int i = 0; i < dvrOptions.getStop().size(); i++) {
                        if (keyValue.equalsIgnoreCase(dvrOptions.getStop().get(i).getValues())) {
                            return dvrOptions.getStop().get(i).getDisplay();
                        }
                    }
                }
            }
        } else {
            if (dvrOptions != null) {
                if (keyName != null && keyName.equalsIgnoreCase("keep_series")) {
                    for (int i = 0; i < dvrOptions.getKeepSeries().size(); i++) {
                        if (keyValue.equalsIgnoreCase(dvrOptions.getKeepSeries().get(i).getValues())) {
                            return dvrOptions.getKeepSeries().get(i).getDisplay();
                        }
                    }
                }
                if (keyName != null && keyName.equalsIgnoreCase("start")) {
                    for (int i = 0; i < dvrOptions.getStart().size(); i++) {
                        if (keyValue.equalsIgnoreCase(dvrOptions.getStart().get(i).getValues())) {
                            return dvrOptions.getStart().get(i).getDisplay();
                        }
                    }
                }
                if (keyName != null && keyName.equalsIgnoreCase("stop")) {
                    for (int i = 0; i < dvrOptions.getStop().size(); i++) {
                        if (keyValue.equalsIgnoreCase(dvrOptions.getStop().get(i).getValues())) {
                            return dvrOptions.getStop().get(i).getDisplay();
                        }
                    }
                }
                if (keyName != null && keyName.equalsIgnoreCase("save_latest")) {
                    for (int i = 0; i < dvrOptions.getSave_latest().size(); i++) {
                        if (keyValue.equalsIgnoreCase(dvrOptions.getSave_latest().get(i).getValues())) {
                            return dvrOptions.getSave_latest().get(i).getDisplay();
                        }
                    }
                }
                if (keyName != null && keyName.equalsIgnoreCase("series_options")) {
                    for (int i = 0; i < dvrOptions.getSeries_options().size(); i++) {
                        if (keyValue.equalsIgnoreCase(dvrOptions.getSeries_options().get(i).getValues())) {
                            // The ternary chain returns canonical spellings for four known labels,
                            // for example "ALL EPISODES" becomes "All Episodes". Any other display
                            // text is returned unchanged.
                            return !dvrOptions.getSeries_options().get(i).getDisplay().equalsIgnoreCase("New episodes only") ?
                                    dvrOptions.getSeries_options().get(i).getDisplay().equalsIgnoreCase("All Episodes") ?
                                            "All Episodes" :
                                            dvrOptions.getSeries_options().get(i).getDisplay().equalsIgnoreCase("All at HH:MM") ?
                                                    "All at HH:MM" :
                                                    dvrOptions.getSeries_options().get(i).getDisplay().equalsIgnoreCase("All at HH:MM on Ddd") ?
                                                            "All at HH:MM on Ddd" :
                                                            dvrOptions.getSeries_options().get(i).getDisplay() :
                                    "New episodes only";
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Uses a string switch, so it is case-sensitive while determineOptions ignores case. A key of
     * START yields an empty header even when its option text is found.
     */
    @Keep
    private static String determineHeader(String keyName, String optionPreference) {
        if (optionPreference.equalsIgnoreCase("Episode Preferences")) {
            switch (keyName) {
                case "keep_episode":
                    return "Keep";
                case "start":
                    return "Start";
                case "stop":
                    return "Stop";
            }
        } else {
            switch (keyName) {
                case "keep_series":
                    return "Keep";
                case "start":
                    return "Start";
                case "stop":
                    return "Stop";
                case "save_latest":
                    return "Save Latest";
                case "series_options":
                    return "Series Options";
            }

        }
        return "";
    }

    /**
     * Series version of the episode parser: clears the shared series list, then fills it with the
     * same key and value handling using the series option set.
     */
    @Keep
    public static void retrieveRecPrefSeriesOptionValues(String seriesPrefValues) {
        String valuesToDisplay = "";
        recordingPrefSeriesValuesList.clear();
        DVRPopUpOptionsEntity dvrOptions = getDvrOptionValuesFromConfig();

        try {
            if(seriesPrefValues != null && (seriesPrefValues.contains("},]")))
                seriesPrefValues = seriesPrefValues.replace("},]","}]");

            if (seriesPrefValues != null && !TextUtils.isEmpty(seriesPrefValues)) {
                JSONArray jsonArray = new JSONArray(seriesPrefValues);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    if (explrObject != null && explrObject.length() > 0) {
                        String key = explrObject.getString("key");
                        if (key != null && !TextUtils.isEmpty(key)) {
                            RecordingPreferencesSettingsBean  userSeriesPreferencesObj = new RecordingPreferencesSettingsBean();
                            userSeriesPreferencesObj.setHeader(determineHeader(key, "Series Preferences"));
                            String value = explrObject.getString("value");
                            if (!TextUtils.isEmpty(value)) {
                                valuesToDisplay = determineOptions(key, value, "Series Preferences", dvrOptions);
                                userSeriesPreferencesObj.setOptionString(valuesToDisplay);
                                userSeriesPreferencesObj.setOptionValue(value);
                            }
                            recordingPrefSeriesValuesList.add(userSeriesPreferencesObj);
                        }
                    }
                }
            }
        } catch (JSONException je) {
            LCrashlyticsManager.logException(je);
            new StringBuilder().append("JSOnException:").append(je.getMessage());
        }

    }

    @Keep
    public static List getUserEpisodeRecordingPreferencesValues(){
        // Returns the live list, so a later retrieve call clears and refills the very object the
        // caller holds.
        return recordingPrefEpisodeValuesList;
    }

    @Keep
    public static List getUserSeriesRecordingPreferencesValues(){
        // Live series list; the same sharing applies as for the episode list.
        return recordingPrefSeriesValuesList;
    }

    /**
     * Builds the bubble action list from the first matching flag combination, checked in the order
     * written: four flags, then each set of three, then pairs, then single flags. Watch on TV is
     * added only for set-top box users. Record shows as Record only when recordRule equals RECORD,
     * ignoring case; otherwise it shows Cancel. Example: all four flags true for a non-STB user
     * gives Record or Cancel, Series, and Remind in that order. No flags gives an empty list.
     */
    @Keep
    public static ArrayList decideBubbleIconsDisplay(boolean show_watchontv, boolean show_remindme, boolean show_record_str, String recordRule, boolean show_add_series_str,
                                                     String addSeries ,String remindme){
        ArrayList<BubbleActionsPojo> bubbleActionList = new ArrayList<>();
        BubbleActionsPojo bubbleActionsPojo = new BubbleActionsPojo();
        if (show_record_str && show_add_series_str && show_remindme && show_watchontv) {

            // Record or cancel record
            if(recordRule.equals("") || !recordRule.equalsIgnoreCase(LaBoxConstants.RECORD)){
                // An empty recordRule or any text other than RECORD offers cancelling; this gives
                // the same result as the equalsIgnoreCase checks in the later branches.
                bubbleActionsPojo.name = LaBoxConstants.CANCEL;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_cancel_record;
            }else{
                bubbleActionsPojo.name = LaBoxConstants.RECORD;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_record;
            }
            bubbleActionList.add(bubbleActionsPojo);

            //Series or cancel series
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            if(addSeries.equals("") || !addSeries.equalsIgnoreCase("Record Series")){
                bubbleActionsPojo1.name = "Cancel Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_series;
            }else{
                bubbleActionsPojo1.name = "Record Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_add_series;
            }
            bubbleActionList.add(bubbleActionsPojo1);

            // Watch on TV sits between the series and reminder entries in this branch; the order
            // of the list is the order of the bubbles.
            if(isStbUser) {
                //Watch on TV
                BubbleActionsPojo bubbleActionsPojo2 = new BubbleActionsPojo();
                bubbleActionsPojo2.name = LaBoxConstants.WATCH_ON_TV;
                bubbleActionsPojo2.drawable = R.drawable.bubble_action_watchontv;
                bubbleActionList.add(bubbleActionsPojo2);
            }

            // Remind me or cancel reminder
            BubbleActionsPojo bubbleActionsPojo3 = new BubbleActionsPojo();
            if(remindme.equals("") || !remindme.equalsIgnoreCase(LaBoxConstants.REMIND_ME)){
                bubbleActionsPojo3.name = LaBoxConstants.CANCEL_REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_cancel_reminder;
            }else{
                bubbleActionsPojo3.name = LaBoxConstants.REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_remind_me;
            }
            bubbleActionList.add(bubbleActionsPojo3);

        }else if (show_record_str && show_remindme && show_watchontv){

            // Record or cancel record
            if(recordRule.equals("") || !recordRule.equalsIgnoreCase(LaBoxConstants.RECORD)){
                // Record, watch, remind: same record rule as the first branch, without the series
                // entry.
                bubbleActionsPojo.name = LaBoxConstants.CANCEL;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_cancel_record;
            }else{
                bubbleActionsPojo.name = LaBoxConstants.RECORD;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_record;
            }
            bubbleActionList.add(bubbleActionsPojo);
            if (isStbUser) {
                //Watch on TV
                BubbleActionsPojo bubbleActionsPojo2 = new BubbleActionsPojo();
                bubbleActionsPojo2.name = LaBoxConstants.WATCH_ON_TV;
                bubbleActionsPojo2.drawable = R.drawable.bubble_action_watchontv;
                bubbleActionList.add(bubbleActionsPojo2);
            }

            // Remind me or cancel reminder
            BubbleActionsPojo bubbleActionsPojo3 = new BubbleActionsPojo();
            if(remindme.equals("") || !remindme.equalsIgnoreCase(LaBoxConstants.REMIND_ME)){
                bubbleActionsPojo3.name = LaBoxConstants.CANCEL_REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_cancel_reminder;
            }else{
                bubbleActionsPojo3.name = LaBoxConstants.REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_remind_me;
            }
            bubbleActionList.add(bubbleActionsPojo3);
        }else if (show_add_series_str && show_remindme && show_record_str){

            // Record or cancel record
            if(recordRule.equals("") || !recordRule.equalsIgnoreCase(LaBoxConstants.RECORD)){
                // Without watch on TV the order is record, series, remind.
                bubbleActionsPojo.name = LaBoxConstants.CANCEL;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_cancel_record;
            }else{
                bubbleActionsPojo.name = LaBoxConstants.RECORD;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_record;
            }
            bubbleActionList.add(bubbleActionsPojo);

            //Series or cancel series
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            if(addSeries.equals("") || !addSeries.equalsIgnoreCase("Record Series")){
                bubbleActionsPojo1.name = "Cancel Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_series;
            }else{
                bubbleActionsPojo1.name = "Record Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_add_series;
            }
            bubbleActionList.add(bubbleActionsPojo1);

            // Remind me or cancel reminder
            BubbleActionsPojo bubbleActionsPojo3 = new BubbleActionsPojo();
            if(remindme.equals("") || !remindme.equalsIgnoreCase(LaBoxConstants.REMIND_ME)){
                bubbleActionsPojo3.name = LaBoxConstants.CANCEL_REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_cancel_reminder;
            }else{
                bubbleActionsPojo3.name = LaBoxConstants.REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_remind_me;
            }
            bubbleActionList.add(bubbleActionsPojo3);
        }else if (show_record_str && show_add_series_str && show_watchontv){
            // Record or cancel record
            if(recordRule.equals("") || !recordRule.equalsIgnoreCase(LaBoxConstants.RECORD)){
                // Record, series, then watch on TV for STB users; no reminder entry.
                bubbleActionsPojo.name = LaBoxConstants.CANCEL;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_cancel_record;
            }else{
                bubbleActionsPojo.name = LaBoxConstants.RECORD;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_record;
            }
            bubbleActionList.add(bubbleActionsPojo);

            //Series or cancel series
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            if(addSeries.equals("") || !addSeries.equalsIgnoreCase("Record Series")){
                bubbleActionsPojo1.name = "Cancel Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_series;
            }else{
                bubbleActionsPojo1.name = "Record Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_add_series;
            }
            bubbleActionList.add(bubbleActionsPojo1);

            // Watch on tv only for stb users
            if (isStbUser) {
                BubbleActionsPojo bubbleActionsPojo2 = new BubbleActionsPojo();
                bubbleActionsPojo2.name = LaBoxConstants.WATCH_ON_TV;
                bubbleActionsPojo2.drawable = R.drawable.bubble_action_watchontv;
                bubbleActionList.add(bubbleActionsPojo2);
            }
        }else if(show_add_series_str && show_remindme && show_watchontv){
            // Add series/cancel series
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            // The series entry comes first here and watch on TV last, after the reminder.
            if(addSeries.equals("") || !addSeries.equalsIgnoreCase("Record Series")){
                bubbleActionsPojo1.name = "Cancel Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_series;
            }else{
                bubbleActionsPojo1.name = "Record Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_add_series;
            }

            bubbleActionList.add(bubbleActionsPojo1);
            // Remind me or cancel reminder
            BubbleActionsPojo bubbleActionsPojo3 = new BubbleActionsPojo();
            if(remindme.equals("") || !remindme.equalsIgnoreCase(LaBoxConstants.REMIND_ME)){
                bubbleActionsPojo3.name = LaBoxConstants.CANCEL_REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_cancel_reminder;
            }else{
                bubbleActionsPojo3.name = LaBoxConstants.REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_remind_me;
            }
            bubbleActionList.add(bubbleActionsPojo3);
            if (isStbUser) {
                //Watch on TV
                BubbleActionsPojo bubbleActionsPojo2 = new BubbleActionsPojo();
                bubbleActionsPojo2.name = LaBoxConstants.WATCH_ON_TV;
                bubbleActionsPojo2.drawable = R.drawable.bubble_action_watchontv;
                bubbleActionList.add(bubbleActionsPojo2);
            }
        }else if (show_watchontv && show_remindme){
            // Watch on TV first, then the reminder; a non-STB user sees only the reminder.
            if (isStbUser) {
                //Watch On TV
                bubbleActionsPojo.name = LaBoxConstants.WATCH_ON_TV;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_watchontv;
                bubbleActionList.add(bubbleActionsPojo);
            }
            //Remind me or cancel reminder
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            if(remindme.equals("") || !remindme.equalsIgnoreCase(LaBoxConstants.REMIND_ME)){
                bubbleActionsPojo1.name = LaBoxConstants.CANCEL_REMIND_ME;
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_reminder;
            }else{
                bubbleActionsPojo1.name = LaBoxConstants.REMIND_ME;
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_remind_me;
            }
            bubbleActionList.add(bubbleActionsPojo1);

        }else if (show_watchontv && show_record_str){
            // Only an exact case-insensitive RECORD shows Record; an empty rule shows Cancel, as
            // in the earlier branches.
            if(recordRule.equalsIgnoreCase(LaBoxConstants.RECORD)){
                bubbleActionsPojo.name = LaBoxConstants.RECORD;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_record;
            }else{
                bubbleActionsPojo.name = LaBoxConstants.CANCEL;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_cancel_record;
            }
            bubbleActionList.add(bubbleActionsPojo);
            if (isStbUser) {
                //Watch On TV
                BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
                bubbleActionsPojo1.name = LaBoxConstants.WATCH_ON_TV;
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_watchontv;
                bubbleActionList.add(bubbleActionsPojo1);
            }
        }else if (show_remindme && show_record_str){
            //Record or cancel record
            if(recordRule.equalsIgnoreCase(LaBoxConstants.RECORD)){
                // Record then reminder, with no series or watch entries.
                bubbleActionsPojo.name = LaBoxConstants.RECORD;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_record;
            }else{
                bubbleActionsPojo.name = LaBoxConstants.CANCEL;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_cancel_record;
            }
            bubbleActionList.add(bubbleActionsPojo);

            //Remind me or cancel reminder
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            if(remindme.equals("") || !remindme.equalsIgnoreCase(LaBoxConstants.REMIND_ME)){
                bubbleActionsPojo1.name = LaBoxConstants.CANCEL_REMIND_ME;
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_reminder;
            }else{
                bubbleActionsPojo1.name = LaBoxConstants.REMIND_ME;
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_remind_me;
            }
            bubbleActionList.add(bubbleActionsPojo1);

        }else if (show_record_str && show_add_series_str){
            //Record or cancel record
            if(recordRule.equalsIgnoreCase(LaBoxConstants.RECORD)){
                // Record then series, in that order.
                bubbleActionsPojo.name = LaBoxConstants.RECORD;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_record;
            }else{
                bubbleActionsPojo.name = LaBoxConstants.CANCEL;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_cancel_record;
            }
            bubbleActionList.add(bubbleActionsPojo);

            //Series or cancel series
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            if(addSeries.equals("") || !addSeries.equalsIgnoreCase("Record Series")){
                bubbleActionsPojo1.name = "Cancel Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_series;
            }else{
                bubbleActionsPojo1.name = "Record Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_add_series;
            }
            bubbleActionList.add(bubbleActionsPojo1);

        }else if (show_remindme && show_add_series_str){
            //Add series or cancel series
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            // Series then reminder.
            if(addSeries.equals("") || !addSeries.equalsIgnoreCase("Record Series")){
                bubbleActionsPojo1.name = "Cancel Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_series;
            }else{
                bubbleActionsPojo1.name = "Record Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_add_series;
            }
            bubbleActionList.add(bubbleActionsPojo1);

            //Remind me or cancel reminder
            BubbleActionsPojo bubbleActionsPojo3 = new BubbleActionsPojo();
            if(remindme.equals("") || !remindme.equalsIgnoreCase(LaBoxConstants.REMIND_ME)){
                bubbleActionsPojo3.name = LaBoxConstants.CANCEL_REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_cancel_reminder;
            }else{
                bubbleActionsPojo3.name = LaBoxConstants.REMIND_ME;
                bubbleActionsPojo3.drawable = R.drawable.bubble_action_remind_me;
            }
            bubbleActionList.add(bubbleActionsPojo3);
        }else if (show_add_series_str && show_watchontv){

            //Add series or cancel series
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            // Series, then watch on TV for STB users only.
            if(addSeries.equals("") || !addSeries.equalsIgnoreCase("Record Series")){
                bubbleActionsPojo1.name = "Cancel Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_series;
            }else{
                bubbleActionsPojo1.name = "Record Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_add_series;
            }
            bubbleActionList.add(bubbleActionsPojo1);
            if (isStbUser) {
                //Watch On TV
                BubbleActionsPojo bubbleActionsPojo2 = new BubbleActionsPojo();
                bubbleActionsPojo2.name = LaBoxConstants.WATCH_ON_TV;
                bubbleActionsPojo2.drawable = R.drawable.bubble_action_watchontv;
                bubbleActionList.add(bubbleActionsPojo2);
            }
        }else if(show_watchontv && !isStbUser){
            //Nothing to show: watch on TV is only for STB users
        }else if(show_watchontv && isStbUser){
            //Watch On TV
            bubbleActionsPojo.name = LaBoxConstants.WATCH_ON_TV;
            // Reached only when watch on TV is the single flag set and the user is a set-top box
            // user.
            bubbleActionsPojo.drawable = R.drawable.bubble_action_watchontv;
            bubbleActionList.add(bubbleActionsPojo);
        } else if(show_remindme){
            //Remind me or cancel reminder
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            // A reminder text other than REMIND_ME, empty included, offers cancelling the
            // reminder.
            if(remindme.equals("") || !remindme.equalsIgnoreCase(LaBoxConstants.REMIND_ME)){
                bubbleActionsPojo1.name = LaBoxConstants.CANCEL_REMIND_ME;
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_reminder;
            }else{
                bubbleActionsPojo1.name = LaBoxConstants.REMIND_ME;
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_remind_me;
            }
            bubbleActionList.add(bubbleActionsPojo1);

        } else if(show_record_str){
            // Single record flag: Record only when the rule equals RECORD, ignoring case.
            if(recordRule.equalsIgnoreCase(LaBoxConstants.RECORD)){
                bubbleActionsPojo.name = LaBoxConstants.RECORD;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_record;
            }else{
                bubbleActionsPojo.name = LaBoxConstants.CANCEL;
                bubbleActionsPojo.drawable = R.drawable.bubble_action_cancel_record;
            }
            bubbleActionList.add(bubbleActionsPojo);

        }else if (show_add_series_str){

            //Series or cancel series
            BubbleActionsPojo bubbleActionsPojo1 = new BubbleActionsPojo();
            // Single series flag: "Record Series", ignoring case, offers adding; anything else
            // offers cancelling.
            if(addSeries.equals("") || !addSeries.equalsIgnoreCase("Record Series")){
                bubbleActionsPojo1.name = "Cancel Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_cancel_series;
            }else{
                bubbleActionsPojo1.name = "Record Series";
                bubbleActionsPojo1.drawable = R.drawable.bubble_action_add_series;
            }
            bubbleActionList.add(bubbleActionsPojo1);
        }
        return bubbleActionList;
    }

    /**
     * Finds the configured prime-time zone whose first or second timezoneId string contains the
     * device's short standard-time zone name; daylight time is ignored. Every match overwrites the
     * result and the four prime-time statics, so the last matching entry wins. With no match, a
     * new empty entity comes back and the statics keep their values. A timezoneId array with fewer
     * than two items throws, and the exception is logged.
     */
    @Keep
    public static GuidePrimeTimeZoneEntity getPrimeTimeZonesFromConfig(){
        GuidePrimeTimeZoneEntity guidePrimeTimeZoneEntity = new GuidePrimeTimeZoneEntity();
        TimeZone tz = TimeZone.getDefault();
        String userTimeZone = tz.getDisplayName(false, TimeZone.SHORT, Locale.getDefault());

        try {
            String primetimeTimezonesConfig = BrandsUtils.getConfig().getGuide_primetime_timezones();

            if (!TextUtils.isEmpty(primetimeTimezonesConfig)) {
                GuidePrimeTimeZoneEntity guidePrimeTimezoneEntity[] = new Gson().fromJson(primetimeTimezonesConfig, GuidePrimeTimeZoneEntity[].class);
                if (guidePrimeTimezoneEntity != null) {
                    for(GuidePrimeTimeZoneEntity primeTimeZoneEntity:guidePrimeTimezoneEntity){
                        if(primeTimeZoneEntity.getProperties()!=null && primeTimeZoneEntity.getProperties().getTimezoneId()!=null &&
                                (primeTimeZoneEntity.getProperties().getTimezoneId()[0].contains(userTimeZone)||
                                        primeTimeZoneEntity.getProperties().getTimezoneId()[1].contains(userTimeZone))){
                            guidePrimeTimeZoneEntity = primeTimeZoneEntity;
                            guidePrimeTimeBeginWindow = Utils.getPrimeTimeBeginWindow(guidePrimeTimeZoneEntity);
                            guidePrimeTimeEndWindow = Utils.getPrimeTimeEndWindow(guidePrimeTimeZoneEntity);
                        }
                    }
                }
            }
        }catch (Exception e){
            LCrashlyticsManager.logException(e);
            e.getLocalizedMessage();
        }
        return guidePrimeTimeZoneEntity;
    }



    /**
     * Example: "2000" sets channelGuidePrimeTimeStart to 200000, formats as 08:00 PM, and returns
     * 8. "2230" gives 10:30 PM and returns 10. An AM time such as "0900" still updates
     * channelGuidePrimeTimeStart to 90000 but returns the default 8. The AM/PM text follows the
     * default locale, so a locale that does not print PM keeps the default.
     */
    @Keep
    private static int getPrimeTimeBeginWindow(GuidePrimeTimeZoneEntity guidePrimeTimezoneEntity){
        int hour = 8;
        try{
            String primetimeStart ="";

            if(guidePrimeTimezoneEntity != null && guidePrimeTimezoneEntity.getProperties()!=null)
                primetimeStart = guidePrimeTimezoneEntity.getProperties().getBeginWindow();

            if(!TextUtils.isEmpty(primetimeStart)) {
                // This static is written before the time is parsed, so it changes even when
                // parsing fails afterwards.
                channelGuidePrimeTimeStart = Integer.parseInt(primetimeStart + "00");
                Date date = new SimpleDateFormat("HHmm").parse(primetimeStart);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                String amPm = sdf.format(date);
                if(amPm.substring(amPm.length() -2).equals("PM")) {
                    hour = amPm.charAt(0) != '0' ? Integer.parseInt(amPm.substring(0, 2)) : Integer.parseInt(amPm.substring(1, 2));
                }
            }
        }catch (Exception e){
            LCrashlyticsManager.logException(e);
            new StringBuilder().append("Exception : ").append(e.getMessage());
        }
        return hour;
    }

    /**
     * Same conversion for the end of the window: "2300" sets channelGuidePrimeTimeEnd to 230000
     * and returns 11, since 11:00 PM starts with 1. AM times keep the default 11.
     */
    @Keep
    private static int getPrimeTimeEndWindow(GuidePrimeTimeZoneEntity guidePrimeTimezoneEntity){
        int hour = 11;
        try{

            String primetimeEnd = "";
            if(guidePrimeTimezoneEntity != null && guidePrimeTimezoneEntity.getProperties()!=null)
                primetimeEnd = guidePrimeTimezoneEntity.getProperties().getEndWindow();
            if(!TextUtils.isEmpty(primetimeEnd)) {
                channelGuidePrimeTimeEnd = Integer.parseInt(primetimeEnd + "00");
                Date date = new SimpleDateFormat("HHmm").parse(primetimeEnd);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                String amPm = sdf.format(date);
                if(amPm.substring(amPm.length() -2).equals("PM")) {
                    hour = amPm.charAt(0) != '0' ? Integer.parseInt(amPm.substring(0, 2)) : Integer.parseInt(amPm.substring(1, 2));
                }
            }
        }catch (Exception e){
            LCrashlyticsManager.logException(e);
            new StringBuilder().append("Exception : ").append(e.getMessage());
        }
        return hour;
    }

    /**
     * VOD maps to tvod or svod from the static vodType, or "" when vodType is empty or something
     * else. The two DVR module types map to dvr, and LINEAR and STARTOVER have their own values.
     * Any other type gives "".
     */
    @Keep
    public static String getPlayerType(String moduleType) {
        String playerType = "";
        if(moduleType.equalsIgnoreCase("VOD") && !TextUtils.isEmpty(vodType)){
            if(vodType.equalsIgnoreCase("tvod")){
                playerType =  "tvod";
            }else if(vodType.equalsIgnoreCase("svod")){
                playerType =  "svod";
            }
        }
        else if(moduleType.equalsIgnoreCase("DVR_RECORD")||moduleType.equalsIgnoreCase("DVR_SCHEDULE")){
            playerType =  "dvr";
        }else if(moduleType.equalsIgnoreCase("LINEAR")){
            playerType =  "linear";
        }else if(moduleType.equalsIgnoreCase("STARTOVER")){
            playerType =  "start_over";
        }

        return playerType;
    }

    /**
     * it will check that the phone is using mobile data or not. if active network is WiFi it will return false.
     */
    @Keep
    public static boolean isCellularData(Context ctxt) {
        boolean returnValue = false;
        /*
         * check whether the data is on cellular and wifi is off
         */
        try {
            NetworkInfo info;
            ConnectivityManager connectivityManager;
            connectivityManager = (ConnectivityManager) ctxt.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connectivityManager.getActiveNetworkInfo();

            // Unbinds and then rebinds the whole process to the current active network, so every
            // socket the app opens afterwards goes over that network. This happens as a side
            // effect of what reads like a query.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.bindProcessToNetwork(activeNetwork);

            if(info!=null&&connectivityManager.getBoundNetworkForProcess() != null &&connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess()) != null){
                new StringBuilder().append("Utils :").append(connectivityManager.bindProcessToNetwork(activeNetwork));
                new StringBuilder().append("Utils network : ").append(info.getType());
                new StringBuilder().append("Utils Cellular:").append(connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
                new StringBuilder().append("Utils WIFI:").append(connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
            }

            // The answer comes only from the legacy NetworkInfo type being TYPE_MOBILE; any
            // exception along the way is logged and gives false.
            if (connectivityManager != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                returnValue = true;
            }

        } catch (Exception ex) {
            LCrashlyticsManager.logException(ex);

        }
        return returnValue;
    }

    /**
     * An absent preference counts as "1", so cellular streaming is on by default; "0" turns it
     * off. An empty stored value gives false, and non-numeric text makes parseInt throw.
     */
    @Keep
    public static boolean isCellularDataOnInSettings(Context ctxt) {

        boolean isCellularOn = false;

        SecurePreference securePref = new SecurePreference(ctxt.getApplicationContext(), "CELLULARSTREAMINGPREFERENCE");
        String mobileDataState = securePref.getString("Cellular_Streaming");
        if (mobileDataState == null) {
            mobileDataState = "1";
        }
        if (!TextUtils.isEmpty(mobileDataState)) {
            if (Integer.parseInt(mobileDataState) == 1) {  // 1 means cellular streaming is on
                isCellularOn = true;
            } else {
                isCellularOn = false;
            }
        }
        return isCellularOn;
    }

    /**
     * Writes both keys together: Cellular_Streaming "1" for isCellularDataOnInSettings, and the
     * user preference "true" for getCellularStreamingPreference.
     */
    @Keep
    public static void turnOnCellularStreaming(Context ctxt){
        SecurePreference securePref = new SecurePreference(ctxt.getApplicationContext(), "CELLULARSTREAMINGPREFERENCE");
        securePref.put("Cellular_Streaming", "1");
        cellularStreamingPreference(ctxt, "true");
    }

    /**
     * Mirror of turnOnCellularStreaming, storing "0" and "false".
     */
    @Keep
    public static void turnOffCellularStreaming(Context ctxt){
        SecurePreference securePref = new SecurePreference(ctxt.getApplicationContext(), "CELLULARSTREAMINGPREFERENCE");
        securePref.put("Cellular_Streaming", "0");
        cellularStreamingPreference(ctxt, "false");
    }

    /**
     * Writes only the user preference key; Cellular_Streaming is untouched, so calling this alone
     * can leave the two keys disagreeing.
     */
    @Keep
    public static void cellularStreamingPreference(Context ctxt, String value){
        SecurePreference securePref = new SecurePreference(ctxt.getApplicationContext(), "CELLULARSTREAMINGPREFERENCE");
        securePref.put("User_Cellular_Preference",value);
    }

    /**
     * Unset means false here, while isCellularDataOnInSettings treats an unset value as on.
     */
    @Keep
    public static boolean getCellularStreamingPreference(Context ctxt){
        SecurePreference securePref = new SecurePreference(ctxt.getApplicationContext(), "CELLULARSTREAMINGPREFERENCE");
        String preference = securePref.getString("User_Cellular_Preference");
        return "true".equalsIgnoreCase(preference);
    }

    /**
     * Takes the text after "(Code" up to the next ")". Example: "Playback failed (Code 1234)"
     * gives " 1234" with its leading space, because trim only applies to the whole "(Code..."
     * piece. Without a closing parenthesis, or without "(Code", the result is "".
     */
    @Keep
    public static String getErrorCode(String error) {
        String errorCode = "";
        if(!TextUtils.isEmpty(error) && error.contains("(Code")) {
            String codeText = error.substring(error.indexOf("(Code")).trim();
            if(codeText.contains(")")) {
                errorCode = codeText.substring(5,codeText.indexOf(")"));
            }
        }
        return errorCode;
    }

    /**
     * Needs a hyphen anywhere in the text, then takes what follows the first "(" up to the next
     * ")". Example: "Error - stream (E42)" gives "E42". With no "(", indexOf is -1, so the whole
     * trimmed text is returned; for example "a-b" gives "a-b".
     */
    @Keep
    public static String getStreamingErrorCode(String error) {
        String errorCode = "";
        if(!TextUtils.isEmpty(error) && error.contains("-")) {
            String afterParenthesis = error.substring(error.indexOf("(") + 1).trim();
            errorCode = afterParenthesis;
            if(afterParenthesis.contains(")")) {
                errorCode = afterParenthesis.substring(0,afterParenthesis.indexOf(")"));
            }
        }
        return errorCode;
    }

    /**
     * Returns everything before the first "(" when "(Code" appears, trailing space included; for
     * example "Failed (Code 7)" gives "Failed ". If an earlier "(" exists, the message stops there
     * instead.
     */
    @Keep
    public static String getStreamingErrorMessage(String error) {
        String errorMessage = "";
        if(!TextUtils.isEmpty(error) && error.contains("(Code")) {
            errorMessage = error.substring(0, error.indexOf("("));
        }
        return errorMessage;
    }

    @Keep
    public static boolean hasSimSlot(Context context) {
        // False only for PHONE_TYPE_NONE; devices with any telephony radio report another type.
        return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    //Entitlements header needed for DVR calls
    @Keep
    public static Map<String, String> getAdditionalHeaderForDVR(){
        // Uses device_id as it is at call time, so retrieveDeviceIdAndAccessToken must have run
        // first, or client_id is sent empty.
        Map<String, String> headers = new HashMap<>();
        headers.put("client_id",device_id);
        return headers;
    }

    /**
     * Reads the active network's capabilities without rebinding the process. Wi-Fi wins over
     * cellular and cellular over Ethernet. Null is returned when there is no active network or it
     * uses another transport.
     */
    @Keep
    public static String getNetworkTypeForParams(Context ctxt) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (nc == null)
            return null;

        String networkType = null;
        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            networkType = "WiFi";
        else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            networkType = "Cellular";
        else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            networkType = "Ethernet";

        return networkType;
    }

    /**
     * Like getPlayerType, but VOD maps to plain vod without looking at vodType, and null, empty or
     * unknown types default to linear instead of "".
     */
    @Keep
    public static String mapModuleType(String moduleType){
        if(moduleType != null && !TextUtils.isEmpty(moduleType)){
            if(moduleType.equalsIgnoreCase("LINEAR")){
                return "linear";
            }else if(moduleType.equalsIgnoreCase("DVR_RECORD")||moduleType.equalsIgnoreCase("DVR_SCHEDULE")){
                return "dvr";
            }else if(moduleType.equalsIgnoreCase("VOD")){
                return "vod";
            }else if(moduleType.equalsIgnoreCase("STARTOVER")){
                return "start_over";
            }
        }
        return "linear";
    }

    /**
     * When the current app version is newer than the stored promo release version, all configured
     * feature ids are returned. Otherwise the stored viewed ids are used: a comma-separated value
     * replaces the configured ids, while a single id is appended to them. Example: configured a
     * and b with viewed "c" gives "a,b,c"; viewed "c, d" gives "c,d".
     */
    @Keep
    public static String getAllWhatsNewIDs(ArrayList whatsNewFeatures, String appVersion) {
        ArrayList whatsNewIDsList = new ArrayList();
        StringBuilder idstring = new StringBuilder();
        whatsNewIDsList = getConfigWhatsNewIds(whatsNewFeatures);

        int result = getPromoVersionMatch(appVersion);
        if (result == 1) {
            idstring.append(TextUtils.join(",", whatsNewIDsList));
        } else {
            String  viewedPromos = LibraryStub.getWhatsNewViewedPromos();
            if (!TextUtils.isEmpty(viewedPromos)) {
                if (viewedPromos.contains(",")) {
                    whatsNewIDsList = getWhatsNewIdsList(viewedPromos);
                } else {
                    whatsNewIDsList.add(viewedPromos);
                }
            }

            idstring.append(TextUtils.join(",", whatsNewIDsList));
        }
        return idstring.toString();
    }

    /**
     * Applies the "},]" repair before Gson parses. Null config text throws inside the try, and
     * that, or malformed JSON, gives null.
     */
    @Keep
    public static WhatsNewPromo getWhatsNewPromo(String whatsNewConfig) {
        WhatsNewPromo whatsNewPromo = null;
        Gson gson = new Gson();
        try {
            whatsNewConfig = whatsNewConfig.replace("},]","}]");
            whatsNewPromo = gson.fromJson(whatsNewConfig, WhatsNewPromo.class);
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            e.getMessage();
        }
        return whatsNewPromo;
    }

    /**
     * Removes, in place, every feature whose id appears in the comma-separated list, ignoring
     * case, and returns the same promo object. Example: features a, b and c with ids "b, C" leaves
     * only a. An empty id string returns the promo unchanged.
     */
    @Keep
    public static WhatsNewPromo getAdditonalWhatsNewPromos(WhatsNewPromo whatsNewPromo, String tempIdString) {
        if (TextUtils.isEmpty(tempIdString)) {
            return whatsNewPromo;
        }

        ArrayList<String> whatsNewIDsList = getWhatsNewIdsList(tempIdString);
        if (whatsNewIDsList != null && whatsNewIDsList.size() > 0) {
            if (whatsNewPromo.getWhatsNewFeatures().size() > 0) {
                ArrayList<WhatsNewFeaturePromo> tempList = new ArrayList<>();
                for (WhatsNewFeaturePromo whatsNewFeaturePromo : whatsNewPromo.getWhatsNewFeatures()) {

                    for (String id : whatsNewIDsList) {
                        if (id.equalsIgnoreCase(whatsNewFeaturePromo.getId())) {
                            tempList.add(whatsNewFeaturePromo);
                        }
                    }
                }
              whatsNewPromo.getWhatsNewFeatures().removeAll(tempList);
            }
        }
        return whatsNewPromo;
    }

    /**
     * Gson returns null for empty text, which is also skipped here. Malformed JSON is not caught,
     * so JsonSyntaxException reaches the caller.
     */
    @Keep
    public static MyPicksOrdersEntity getMyPicksRailsOrders(String myPicksOrders) {
        MyPicksOrdersEntity myPicksOrdersEntity = null;
        Gson gson = new Gson();
        if(!TextUtils.isEmpty(myPicksOrders)){
            myPicksOrdersEntity = gson.fromJson(myPicksOrders,MyPicksOrdersEntity.class);
        }
        return myPicksOrdersEntity;

    }

    /**
     * Same parsing rules as getMyPicksRailsOrders, for the rail mapping entity.
     */
    @Keep
    public static MyPicksRailsMappingEntity getMyPicksRailsMappingEntity(String myPicksOrders){
        MyPicksRailsMappingEntity myPicksRailsMappingEntity = null;
        Gson gson = new Gson();
        if(!TextUtils.isEmpty(myPicksOrders)){
            myPicksRailsMappingEntity = gson.fromJson(myPicksOrders,MyPicksRailsMappingEntity.class);
        }
        return myPicksRailsMappingEntity;
    }

    /**
     * Round-trips the entity through JSON into a string map of serialized field names to values.
     * Gson leaves null fields out, so those keys are absent, and a null entity gives a null map.
     */
    @Keep
    public static Map getMyPicRailMap(MyPicksRailsMappingEntity myPicksRailsMappingEntity){
        Map map = new HashMap();
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        map = gson.fromJson(gson.toJson(myPicksRailsMappingEntity), type);
        return map;
    }

    /**
     * Picks the in-home or out-of-home rail order from the cached IP check and returns the key's
     * position, or -1 when the key is absent.
     */
    @Keep
    public static int getMyPickRailKeyIndex(MyPicksOrdersEntity myPicksOrdersEntity,String railKey){
        int index = 0;
        if(isUserInHome()){
            index = myPicksOrdersEntity.getInhome_mypicks_rails().indexOf(railKey);
        }else{
            index = myPicksOrdersEntity.getOoh_mypicks_rails().indexOf(railKey);
        }
        return index;
    }

    /**
     * Splits on commas and swallows the spaces around them, so "a , b" gives a and b. Empty input
     * returns null rather than an empty list.
     */
    @Keep
    private static ArrayList getWhatsNewIdsList(String mWhatsNewUUID) {
        ArrayList compareList = null;
        if(!TextUtils.isEmpty(mWhatsNewUUID)){
            compareList = new ArrayList<>(Arrays.asList(mWhatsNewUUID.split("\\s*,\\s*")));
        }
        return compareList;
    }

    /**
     * Collects the feature ids in config order.
     */
    @Keep
    private static ArrayList getConfigWhatsNewIds(ArrayList<WhatsNewFeaturePromo> whatsNewFeatures) {
        ArrayList configWhatsNewFeatures = new ArrayList();
        for (WhatsNewFeaturePromo featurePromo : whatsNewFeatures) {
            configWhatsNewFeatures.add(featurePromo.getId());
        }
        return configWhatsNewFeatures;
    }

    /**
     * Returns 1 when the current app version is newer than the stored promo release version, 2
     * when it is older, and 0 when they are equal or either has no digits. The digit-only copies
     * are used only for that emptiness check; the comparison uses the original strings. Example:
     * 3.10 against 3.9 gives 1, because parts compare as numbers.
     */
    @Keep
    public static int getPromoVersionMatch(String currAppVersion) {
        String currDigits = currAppVersion.replaceAll("[^0-9]", "");
        String extractNumber = LibraryStub.getWhatsNewReleaseVersion();
        String viewedPromoVersion = extractNumber.replaceAll("[^0-9]", "");
        if (!TextUtils.isEmpty(viewedPromoVersion) && !TextUtils.isEmpty(currDigits)) {
            if (compareVersions(currAppVersion, extractNumber) > 0) {
                return 1;
            } else if (compareVersions(currAppVersion, extractNumber) < 0) {
                return 2;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }


    /**
     * Trims non-digits from both ends, splits on runs of non-digits, and compares part by part,
     * with missing parts counted as 0. Examples: "3.4" equals "3.4.0", "v3.4.1-beta" becomes 3, 4,
     * 1, and "3.4-rc2" becomes 3, 4, 2.
     */
    @Keep
    private static int compareVersions(String first, String second) {
        String[] firstParts = first.replaceAll("^[^0-9]+|[^0-9]+$", "").split("[^0-9]+");
        String[] secondParts = second.replaceAll("^[^0-9]+|[^0-9]+$", "").split("[^0-9]+");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            double firstNumber = i < firstParts.length && !firstParts[i].isEmpty() ? Double.parseDouble(firstParts[i]) : 0;
            double secondNumber = i < secondParts.length && !secondParts[i].isEmpty() ? Double.parseDouble(secondParts[i]) : 0;
            if (firstNumber != secondNumber) {
                return firstNumber > secondNumber ? 1 : -1;
            }
        }
        return 0;
    }

    @Keep
    public static boolean isNetworkConnected(Context ctxt) {

        NetworkInfo info;
        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();

        // Like isCellularData, this rebinds the process to the active network before answering.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        connectivityManager.bindProcessToNetwork(null);
        connectivityManager.bindProcessToNetwork(activeNetwork);

        if(info!=null&&connectivityManager.getBoundNetworkForProcess() != null &&connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess()) != null){
            new StringBuilder().append("Utils :").append(connectivityManager.bindProcessToNetwork(activeNetwork));
            new StringBuilder().append("Utils network : ").append(info.getType());
            new StringBuilder().append("Utils Cellular:").append(connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            new StringBuilder().append("Utils WIFI:").append(connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
        }

        // The answer is the legacy NetworkInfo isConnected state; no active network gives false.
        if (info != null) {
            if (info.isConnected()) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Returns the legacy NetworkInfo, not a Network, or null when the service or the active
     * network is missing.
     */
    @Keep
    public static NetworkInfo getActiveNetwork(Context ctxt){
        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null ? connectivityManager.getActiveNetworkInfo():null;
    }

    /**
     * Also rebinds the process. Unlike getNetworkTypeForParams, cellular is checked before Wi-Fi,
     * and null comes back when the process binding has no capabilities or another transport is in
     * use.
     */
    @Keep
    public static String getNetworkType(Context ctxt) {
        NetworkInfo info;
        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();

        Network activeNetwork = connectivityManager.getActiveNetwork();
        connectivityManager.bindProcessToNetwork(null);
        connectivityManager.bindProcessToNetwork(activeNetwork);

        String networkType = null;
        if(info!=null&&connectivityManager.getBoundNetworkForProcess() != null &&connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess()) != null){
            if(connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                //CELLULAR
                networkType = "Cellular";
            else if(connectivityManager.getNetworkCapabilities(connectivityManager.getBoundNetworkForProcess()).hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                //WIFI
                networkType = "WiFi";
        }
        return networkType;
    }

    //Picture-in-picture needs API 26; from API 29 the app-op is read with unsafeCheckOpNoThrow
    @Keep
    public static boolean isPiPFeatureAvailable() {
        boolean isPiPAvailable = false;
        AppOpsManager appOpsManager = (AppOpsManager) LaBoxApplication.getContext().getSystemService(Context.APP_OPS_SERVICE);
        // The result reflects the per-app picture-in-picture switch, so a user who turned it off
        // in system settings gets false. Only MODE_ALLOWED counts; default or ignored modes give
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            isPiPAvailable = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android Q - 10 and above
            isPiPAvailable = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(), LaBoxApplication.getContext().getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } else { //Android O - P (26 - 28)
            isPiPAvailable = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(), LaBoxApplication.getContext().getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return isPiPAvailable;
    }

    @Keep
    public static boolean checkIfPlayStoreIsAvailable(Context context) {
        try {
            // An installed but disabled store package also gives false, through the enabled flag.
            ApplicationInfo app = context.getPackageManager().getPackageInfo("com.android.vending", 0).applicationInfo;
            return app.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;//case when the package is not found
        }
    }

    /**
     * The key is matched ignoring case; both times are milliseconds since the epoch. Unknown keys
     * and lookup failures give 0.
     */
    @Keep
    public static long getInstallationInfo(Context ctxt, String key) {
        long returnTime = 0L;
        if (key.equalsIgnoreCase("FIRST_INSTALLATION_TIME")) {
            try {
                returnTime = ctxt.getPackageManager().getPackageInfo(ctxt.getPackageName(), 0).firstInstallTime;
            } catch (Exception e) {
                LCrashlyticsManager.logException(e);
            }
        } else if (key.equalsIgnoreCase("LAST_UPDATED_TIME")) {
            try {
                returnTime = ctxt.getPackageManager().getPackageInfo(ctxt.getPackageName(), 0).lastUpdateTime;
            } catch (Exception e) {
                LCrashlyticsManager.logException(e);
            }
        }
        return returnTime;
    }

    /**
     * Builds the device headers fresh on each call. The brand entry is added only when
     * appendAppBrand is true; a null Boolean throws when unboxed. The version entry is the fixed
     * literal written here, and the type info is Build.MODEL.
     */
    @Keep
    public static Map getDeviceInfoQueryMap(Boolean appendAppBrand) {
        Map queryMap = new HashMap();
        if (appendAppBrand)
            queryMap.put("x-device-app-brand", BrandsUtils.currentBrand);
        queryMap.put("x-device-platform", "Android");
        queryMap.put("x-device-type", DEVICE_TYPE);
        queryMap.put("x-device-os-version", DeviceUtils.getOsVersion());
        queryMap.put("x-device-app-version", "3.4.0.1");
        queryMap.put("x-device-type-info", Build.MODEL);
        return queryMap;
    }

    /**
     * Enabled only when the stored value is "1". A missing value gives false, and a non-numeric
     * value makes parseInt throw.
     */
    @Keep
    public static boolean isPcEnabled() {
        SecurePreference securePreference = new SecurePreference(LaBoxApplication.getContext(), ParentalControlPresenter.PREFERENCENAME);
        boolean isEnabled = false;

        String isPCEnabled = securePreference.getString("Parental_Controls");
        isEnabled = isPCEnabled != null && Integer.parseInt(isPCEnabled) == 1 ? true : false;
        return isEnabled;
    }

    /**
     * Three minutes is 180000 ms, and the check is inclusive. Example: backgrounded 200000 ms ago
     * gives true, and exactly 180000 ms also gives true. A time of 0 or less means never
     * backgrounded and gives false.
     */
    @Keep
    public static boolean isAppInBgMoreThan3Mins(long backgroundTime) {
        return (backgroundTime > 0) && (System.currentTimeMillis() - backgroundTime) >= (60L * 3L * 1000L);
    }

    @Keep
    public static boolean checkPlayServices(Context context) {
        // Any status other than SUCCESS, including one that only needs an update, counts as
        // unavailable.
        GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
        int status = availability.isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    @Keep
    private static void checkForTLS(OkHttpClient.Builder okHttpClient) {
        // No additional TLS configuration is applied to the client.
    }

    /*
    Extracts the tar.gz archive at pathName into the destination folder (logo or avatar folder).
     */
    @Keep
    private static void decompressTarGz(String pathName, File destination) throws IOException {
        // The destination's canonical path gets a trailing separator so that a sibling folder
        // sharing the prefix, such as channellogo2 beside channellogo, fails the containment check
        // below. The four streams are opened in one try-with-resources block and closed in reverse
        // order.
        String destinationPath = destination.getCanonicalPath() + File.separator;
        try (InputStream fi = new FileInputStream(pathName);
             BufferedInputStream bi = new BufferedInputStream(fi);
             GzipCompressorInputStream gzi = new GzipCompressorInputStream(bi);
             TarArchiveInputStream ti = new TarArchiveInputStream(gzi)) {
            TarArchiveEntry entry;
            while ((entry = ti.getNextTarEntry()) != null) {

                if (entry.isDirectory()) {
                    continue;
                }
                // Entry names are resolved against the destination folder; the canonical path
                // settles any ".." before the containment check.
                File curfile = new File(destination, entry.getName());
                // skip entries that would be written outside the destination folder
                if (!curfile.getCanonicalPath().startsWith(destinationPath)) {
                    continue;
                }
                // Parent folders are created for each file, which also creates the destination
                // folder itself the first time.
                File parent = curfile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }

                // Each file is overwritten, and IOUtils.copy reads only the current entry's bytes
                // from the tar stream.
                try (OutputStream out = new FileOutputStream(curfile)) {
                    IOUtils.copy(ti, out);
                }
            }

        }
    }

    /**
     * Fills only values that are still empty, so a token already set by updateToken is kept. A
     * null from either source becomes "" so later isEmpty checks do not throw.
     */
    @Keep
    public static void retrieveDeviceIdAndAccessToken(Context context) {
        if (access_token == null || access_token.isEmpty()) {
            access_token = new AuthenticationHelper(context).getAccessToken();
            if (access_token == null) {
                access_token = "";
            }
        }
        if (device_id == null || device_id.isEmpty()) {
            device_id = AccountStub.getDeviceId(context);
            if (device_id == null) {
                device_id = "";
            }
        }
    }

    /**
     * Returns the cached IP address. Any exception, including the one thrown when no IP check is
     * cached, is logged and gives null.
     */
    @Keep
    public static String getIPAddress() {
        CacheHelper cacheHelper = new CacheHelper();
        String ipAddress = "";
        try {
            IPCheckEntity iPCheckEntity = cacheHelper.getIPDetailsResponse("ipDetails");
            ipAddress = iPCheckEntity.getIpAddress();
        } catch (Exception e) {
            LCrashlyticsManager.logException(e);
            return null;
        }
        return ipAddress;
    }

    /**
     * Launches the system request only when POST_NOTIFICATIONS is not granted; the launcher's
     * callback gets the result.
     */
    @Keep
    public static void showNotificationPermissionDialog(FragmentActivity activity, ActivityResultLauncher activityResultLauncher) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Counts denials in the "notification_os_13_permission" preferences, starting from 0. commit
     * writes synchronously on the calling thread.
     */
    @Keep
    public static void updateNotificationPreference(FragmentActivity activity) {
        if (activity != null) {
            SharedPreferences preferences = activity.getSharedPreferences("notification_os_13_permission", Context.MODE_PRIVATE);
            if (preferences != null) {
                int permissionCount = preferences.getInt("permission_deny", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("permission_deny", permissionCount + 1);
                editor.commit();
            }
        }
    }

    /**
     * Records that the notification dialog was shown once; a null activity does nothing.
     */
    @Keep
    public static void updateNotificationFirstVisibility(FragmentActivity activity) {
        if (activity != null) {
            SharedPreferences preferences = activity.getSharedPreferences("notification_os_13_permission", Context.MODE_PRIVATE);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("notification_dialog_has_shown", true);
                editor.commit();
            }
        }
    }

    /**
     * Computed once: true for Kindle devices or when the upper-cased Build.MODEL is in
     * AUDIO_GAIN_DEVICE_MODEL. Later changes to isKindle are not seen.
     */
    @Keep
    private static Boolean deviceNeedsBoost() {
        if (requiresAudioBoost == null) {
            requiresAudioBoost = isKindle || Arrays.asList(LaBoxConstants.AUDIO_GAIN_DEVICE_MODEL).contains(Build.MODEL.toUpperCase());
        }
        return requiresAudioBoost;
    }

    /**
     * Chooses the gain from the config mode. In ALL mode, devices needing a boost get the select
     * value and all others the all value. In SELECT mode, only devices needing a boost get the
     * select value. Any other mode, or SELECT on a normal device, uses NO_AUDIO_GAIN_LEVEL.
     * Non-numeric values make parseInt throw, and the result is stored in AUDIO_GAIN_LEVEL.
     */
    @Keep
    public static void updateAudioGainLevel() {
        new StringBuilder().append("Audio gain.. Method called - Value from config").append(BrandsUtils.getConfig().getAudio_gain_enabled());
        new StringBuilder().append("Audio gain.. Method called - Value from config - ALL").append(BrandsUtils.getConfig().getAudio_gain_value_all());
        new StringBuilder().append("Audio gain.. Method called - Value from config - SELECT").append(BrandsUtils.getConfig().getAudio_gain_value_select());

        int audio_gain_level = LaBoxConstants.NO_AUDIO_GAIN_LEVEL;
        if (BrandsUtils.getConfig().getAudio_gain_enabled().equalsIgnoreCase(LaBoxConstants.AUDIO_GAIN_ALL)) {
            audio_gain_level = deviceNeedsBoost() ? Integer.parseInt(BrandsUtils.getConfig().getAudio_gain_value_select()) : Integer.parseInt(BrandsUtils.getConfig().getAudio_gain_value_all());
        } else if (BrandsUtils.getConfig().getAudio_gain_enabled().equalsIgnoreCase(LaBoxConstants.AUDIO_GAIN_SELECT) && deviceNeedsBoost()) {
            audio_gain_level = Integer.parseInt(BrandsUtils.getConfig().getAudio_gain_value_select());
        }
        AUDIO_GAIN_LEVEL = audio_gain_level;
        new StringBuilder().append("Audio gain.. Method called - Value from config - FINAL").append(audio_gain_level);
    }

    /**
     * Parses the response with a new Gson. Malformed JSON throws to the caller, and null or empty
     * text gives null.
     */
    @Keep
    public static OTVLoggingEntity getOTVURL(String response){
        Gson gson = new Gson();
        OTVLoggingEntity otvLoggingEntity = gson.fromJson(response, OTVLoggingEntity.class);
        return otvLoggingEntity;
    }

    /**
     * Same value as the fallback in checkPrecedenceForPlayerImages and
     * checkPrecedenceForVodRailsImages.
     */
    @Keep
    public static String getDefaultPrecedenceForImage(){
        String imageFormatCodePrecedence = "Logo,Staple";
        return imageFormatCodePrecedence;
    }

}
