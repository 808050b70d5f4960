package dorsafen.insight.agent.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dorsafen.insight.agent.Agent;
import com.dorsafen.insight.agent.InsightConfig;
import com.dorsafen.insight.agent.api.AbstractContent;
import com.dorsafen.insight.agent.api.ContentInformation;
import com.dorsafen.insight.agent.api.ContentType;
import com.dorsafen.insight.agent.api.LiveContent;
import com.dorsafen.insight.agent.api.UserInfo;
import com.dorsafen.insight.agent.api.VodContent;
import com.dorsafen.insight.agent.api.enums.ErrorType;

import java.util.TimeZone;

import dorsafen.insight.agent.AgentConfig;
import dorsafen.otv.sdk.OTVLog;
import dorsafen.otv.sdk.OTVSDK;

/**
 * Static helpers that build agent API objects from holders, device settings and SDK information.
 */
@Keep
public class AgentUtil {

    /**
     * Used to generate a content Information.
     *
     * @param contentInfoHolder The contentInfoHolder
     * @return a content
     * Will return either a (@link VodContent) or a a (@link LiveContent)
     */
    @Keep
    public static ContentInformation getContent(ContentInfoHolder contentInfoHolder, AgentConfig configuration, Boolean throwsExceptionWhenError) {

        // A null flag counts as false, so an unsupported type yields null instead of an exception.
        boolean throwsExceptionWhenErrorLocal = Boolean.TRUE.equals(throwsExceptionWhenError);

        String contentChannelIdSource = null;

        AbstractContent abstractContent = null;
        String type = contentInfoHolder.getType();


        // Every supported type other than VOD builds LiveContent, whose ContentType is parsed back
        // from the same type string.
        if (ContentType.isMember(type)) {

            if (ContentType.VOD.name().equals(type)) {

                abstractContent = new VodContent(contentInfoHolder.getContentId(),
                        contentInfoHolder.getContentName(),
                        contentInfoHolder.getGenreList(),
                        contentInfoHolder.getBitrates(),
                        contentInfoHolder.getUri(),
                        (long) contentInfoHolder.getDuration(),
                        contentInfoHolder.getFramesPerSecondNominal());
            } else {

                // The channel id source applies only to live content, and it stays null without a
                // configuration.
                if (configuration != null) {
                    contentChannelIdSource = configuration.getChannelIdSource();
                }

                abstractContent = new LiveContent(contentInfoHolder.getChannelId(),
                        contentChannelIdSource,
                        contentInfoHolder.getChannelName(),
                        contentInfoHolder.getEventId(),
                        contentInfoHolder.getEventName(),
                        contentInfoHolder.getGenreList(),
                        contentInfoHolder.getBitrates(),
                        contentInfoHolder.getUri(),
                        (long) contentInfoHolder.getDuration(),
                        ContentType.valueOf(contentInfoHolder.getType()),
                        contentInfoHolder.getFramesPerSecondNominal());
            }
        } else {
            // A null or empty type gets its own message, separate from the one for an unsupported
            // type.
            if (type != null && type.length()!= 0) {
                handleContentError("The following content type is not supported: " + type, throwsExceptionWhenErrorLocal);
            } else {
                handleContentError("The content type is not defined", throwsExceptionWhenErrorLocal);

            }
        }

        // Null when the type was rejected without throwing, so callers must check for it.
        return abstractContent;
    }

    /**
     * If an error occurred during the generation of the content then throw an {@link Exception}
     * @param message
     * message to be displayed in the thrown {@link Exception}
     * @param throwingExceptionWhenError
     * whether the error is thrown
     */
    @Keep
    private static void handleContentError(String message, boolean throwingExceptionWhenError){
        // An unchecked exception, so getContent declares no throws clause.
        if (throwingExceptionWhenError) {
            throw new RuntimeException(message);
        }
    }


    /**
     * Used to get the user information
     *
     * @param userInfoHolder the data to generate the user info
     * @return user info if the user data isn't null else returns null
     */
    @Keep
    public static UserInfo getUserInfo(UserInfoHolder userInfoHolder) {

        return (userInfoHolder != null ? new UserInfo(userInfoHolder.getUserId(),
                userInfoHolder.getAccountId(),
                userInfoHolder.getFullName(),
                userInfoHolder.getGender(),
                userInfoHolder.getAge(),
                userInfoHolder.getAgeRange(),
                userInfoHolder.getCategory(),
                userInfoHolder.getStreet(),
                userInfoHolder.getCity(),
                userInfoHolder.getState(),
                userInfoHolder.getPostcode(),
                userInfoHolder.getCountry(),
                userInfoHolder.getCorp(),
                userInfoHolder.getNode()) : null);
    }

    /**
     * Used to generate a {@link InsightConfig}
     *
     * @param applicationContext    the application context
     * @param collectorUrl          the url for the collector
     * @param samplingInterval      the sampling interval
     * @param reportingInterval     the reporting interval
     * @param appName               name of the application
     * @param appVersion            version of the application
     * @param deviceId              device id
     * @param deviceType            device type
     * @param operatorId            operator id
     * @param addFramedrop          whether the integration mode is enabled
     * @return a {@link InsightConfig}
     */
    @Keep
    public static InsightConfig getInsightConfig(Context applicationContext,
                                                 String collectorUrl,
                                                 Integer samplingInterval,
                                                 Integer reportingInterval,

                                                 String appName,
                                                 String appVersion,

                                                 String deviceId,
                                                 String deviceType,

                                                 String operatorId,

                                                 boolean addFramedrop){

        String deviceIdLocal;

        // Only null falls back to the settings ID, and any other given value is used as is.
        if (deviceId != null) {
            deviceIdLocal = deviceId;
        } else {
            deviceIdLocal = getHardwareId(applicationContext);
        }

        // System resources are used, so the screen metrics come from the device display rather
        // than from the application context.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        // The argument order must match the constructor call in updateInsightConfig, which copies
        // each field back out by getter.
        return new InsightConfig( collectorUrl,
                deviceIdLocal,
                operatorId,

                samplingInterval,
                reportingInterval,

                InsightConfig.DeviceType.valueOf(deviceType.toUpperCase()),

                 Build.MANUFACTURER,
                 Build.MODEL,

                appName,
                appVersion,

                 "Android",
                 Build.VERSION.RELEASE,

                metrics.widthPixels,
                metrics.heightPixels,
                metrics.densityDpi,

                TimeZone.getDefault().getID(),
                true,
                addFramedrop,

                OTVSDK.getPlayerName(),
                OTVSDK.getSdkVersion(),

                getRefreshRate(applicationContext));

    }

    /**
     * Reports a media player error to the agent
     *
     * @param agent     the agent instance
     * @param media     MediaPlayer
     * @param what      error type
     * @param extra     additional information
     */
    @Keep
    public static void reportMediaPlayerError(@Nullable Agent agent, MediaPlayer media, int what, int extra) {
        OTVLog.d("Agent", "What: (onError) " + what + ",Extra: " + extra);
        // The error id joins both codes with a dot. For example, what 1 and extra -1004 give
        // "1.-1004". The error type is always UNKNOWN.
        String errorMessage = ErrorCodeTranslator.translate(what, extra);
        if (agent != null) {
            agent.addErrorEvent(what + "." + extra, errorMessage, ErrorType.UNKNOWN);
        } else {
            OTVLog.w("Agent", "The agent instance is null and can't therefore report the error");
        }
    }


    /**
     * Generate the device ID (hardware ID)
     * @param applicationContext
     * @return
     * device id
     */
    @SuppressLint("HardwareIds")
    @Keep
    private static String getHardwareId(Context applicationContext) {

        // ANDROID_ID can be null. Replacing it with "0" keeps the id non-null, but every such
        // device then reports the same id.
        String deviceId = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            OTVLog.w("Agent", "the device id is null from settings, so set it to 0 to avoid agent crash.");
            deviceId = "0";
        }
        return deviceId;
    }


    /**
     * Returns the screen refresh rate.
     * @param context the application context
     */
    @Keep
    private static Float getRefreshRate(Context context) {
        float refreshRate;
        // Returns -1 when there is no default display, so callers must treat a negative rate as
        // unknown.
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);

        if (display != null) {
            refreshRate = display.getRefreshRate();
        } else {
            refreshRate = -1;
            OTVLog.w("Agent", "The device doesn't have default display.");
        }
        return refreshRate;
    }


    /**
     * Checks if the current opentv sdk is an integration sdk.
     * @return
     * True if the sdk is integration
     */
    @Keep
    public static boolean isIntegrationVersion() {
        // Case-insensitive substring match on the SDK version string.
        return OTVSDK.getSdkVersion().toLowerCase().contains("integration");
    }


    /**
     * Returns a copy of the config with the integration mode set
     *
     * @param configuration InsightConfig parameters.
     * @param isIntegration integration in-use flag
     */
    @Keep
    public static InsightConfig setIntegrationMode(InsightConfig configuration, boolean isIntegration) {
        // Builds a new config with only the integration flag replaced, and the argument is not
        // modified here.
        return updateInsightConfig(configuration, isIntegration, configuration.getDeviceId());
    }


    /**
     * Sets device id of insightConfig
     *
     * @param context
     * application context
     * @param configuration InsightConfig parameters.
     * @return
     * the {@link InsightConfig}
     */
    @Keep
    public static InsightConfig setDeviceIdInConfig(Context context, InsightConfig configuration) {
        // Always replaces the device id with the settings ID, including one that was passed in
        // explicitly.
        return updateInsightConfig(configuration, configuration.getIntegrationMode(), AgentUtil.getHardwareId(context));
    }


    /**
     * Update InsightConfig and integration
     *
     * @param configuration InsightConfig parameters.
     * @param isIntegration integration in-use flag
     * @param deviceId the instance of the device Id
     * @return updated {@link InsightConfig}
     */
    @Keep
    private static InsightConfig updateInsightConfig(InsightConfig configuration, boolean isIntegration, String deviceId) {
        // Copies every field except the device id and the integration flag. A field added to
        // InsightConfig must also be added here, or it is lost on every update.
        return new InsightConfig(configuration.getCollectorUrl(),
                deviceId,
                configuration.getOperatorId(),
                configuration.getSamplingInterval(),
                configuration.getReportingInterval(),
                configuration.getDeviceType(),
                configuration.getDeviceManufacturer(),
                configuration.getDeviceModel(),
                configuration.getAppName(),
                configuration.getAppVersion(),
                configuration.getOsName(),
                configuration.getOsVersion(),
                configuration.getScreenWidth(),
                configuration.getScreenHeight(),
                configuration.getScreenDensity(),
                configuration.getTimezone(),
                configuration.getFramedropsEnabled(),
                isIntegration,
                configuration.getPlayerName(),
                configuration.getPlayerVersion(),
                configuration.getScreenRefreshRate());
    }

}
