/*
 * Runs the loading screen shown at launch. Before the fragment itself is created, onCreate runs
 * three static checks whose results land in public static bit fields. It reports those fields to
 * analytics and the crash log, and any exception the checks throw escapes onCreate. The view
 * pulses the loading text, shows whether the user is on the home network, and creates the
 * presenter that onStart asks for the required data. The contract callbacks start and bind
 * services that onStop later unbinds and stops, and loadHomeScreen leads through an optional
 * message dialog to the what's-new or home screen before the host activity finishes.
 */
package com.dalrera.labox.login.presentation;

import app.integrity.LibraryTables;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.tooling.PreviewActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adobe.mobile.AdobeMarketingActivity;
import com.adobe.mobile.MessageFullScreenActivity;
import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.avatar.presentation.AvatarActivity;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.common.stubs.LibraryStub;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.entity.WhatsNewPromo;
import com.dalrera.labox.data.network.DialDiscoverService;
import com.dalrera.labox.data.network.DialOnChangeListener;
import com.dalrera.labox.data.network.GuideDataService;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.dalrera.labox.home.presentation.HomeActivity;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.recordings.presentation.RecordingsActivity;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.remote.model.DialServerEntity;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.tvtogo.ui.TvToGoActivity;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SecurePreference;
import com.dalrera.labox.util.Utils;
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity;
import com.alticeusa.alticeone.prod.R;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;
import com.google.gson.internal.$Gson$Preconditions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.strings.StringDecoder;
import app.strings.StringDecoderTable;
import app.strings.StringDecoderA;
import app.strings.StringDecoderB;
import app.strings.StringLookup;
import app.integrity.PropertyNameDigest;
import app.integrity.LogcatProbe;
import app.integrity.PropertyValueDigest;
import app.integrity.AppContext;

/**
 * Acts as a loading screen when app is launched. Fetches the guide data and moves to home screen.
 */
@Keep
public class AppLoadingFragment extends LaboxBaseFragment implements AppLoadingContract.View {

    @Keep
    private final static String TAG = AppLoadingFragment.class.getSimpleName();

    /**
     * A time in milliseconds copied into verifyInstallDate. Case 19 there branches on whether it
     * is still -1, and case 0 compares its day number with today.
     */
    @Keep
    public static long securetimefield = -1;
    /**
     * Written by verifyInstallDate. Bit 1 marks the check as running, bit 2 with bit 1 cleared
     * marks it as finished or failed, and bits 4 and 8 are result bits that are cleared together
     * on some paths. The field is static, so it keeps its bits from any earlier run in the same
     * process.
     */
    @Keep
    public static int dateStatusBitField = 0;
    /**
     * Written by checkManifest using the same layout as dateStatusBitField: bit 1 running, bit 2
     * finished, and bits 4 and 8 as result bits.
     */
    @Keep
    public static int manifestStatusBitField = 0;
    @Keep
    public static int certificateStatusBitField = 0;
    /**
     * Written by checkDeviceIntegrity. After a passing check bit 2 is set and bit 1 is cleared.
     * After a failing check bits 0x10 to 0x100 mirror the detection flags that were found.
     */
    @Keep
    public static int executionStatusBitField = 0;

    /**
     * Pulsed between alpha 0.6 and 1.0 by the two animators. Its bottom margin is reapplied when
     * the configuration changes.
     */
    @BindView(R.id.loadingText)
    @Keep
    TextView loadingText;

    /**
     * Text and alpha are set once in onCreateView from Utils.isUserInHome.
     */
    @BindView(R.id.homeNetworkText)
    @Keep
    TextView homeNetworkText;

    @BindView(R.id.homeNetworkIcon)
    @Keep
    ImageView homeNetworkIcon;

    /**
     * Tells onStop whether the guide service has to be unbound and stopped. Either runGuideService
     * or fetchDorsafenTokens sets it, and onStop resets it.
     */
    @Keep
    private boolean isGuideServiceStarted = false;
    /**
     * Holds the running fade-in animation so clearAnimators can cancel it. Its end listener starts
     * the fade-out.
     */
    @Keep
    ObjectAnimator fadeinAnimator;
    /**
     * Counterpart of fadeinAnimator. Its end listener starts the fade-in again, which closes the
     * loop.
     */
    @Keep
    ObjectAnimator fadeoutAnimator;
    /**
     * Set when the discovery service connects. onStop uses it to remove the listener before
     * unbinding, and it stays null if the connection never completed.
     */
    @Keep
    private DialDiscoverService.DialDiscoveryBinder dialBinder;

    /**
     * Set before the dial service is started, so onStop unbinds and stops it even if the
     * connection has not arrived yet.
     */
    @Keep
    private boolean dialServiceStarted;
    /**
     * Null until the guide service connects. fetchDorsafenTokens forwards its call only when this
     * is set.
     */
    @Keep
    private GuideDataService.GuideDataBinder guideDataBinder;
    /**
     * Assigned through setPresenter. onStart and onStop call it without a null check.
     */
    @Keep
    private AppLoadingContract.Presenter loadingPresenter;
    /**
     * Chooses between the two loading layouts. It stays false unless the calling fragment name
     * equals LOGIN_FRAGMENT.
     */
    @Keep
    private boolean showSlideDownAnimation;
    /**
     * Set in onAttach and cleared in onDetach. The fade methods and the delayed home-screen
     * runnable test it for null, so they stop doing work once the fragment is detached.
     */
    @Keep
    private Context mContext;
    /**
     * Taken from the attached context. The cast in onAttach requires the host to be an
     * AppCompatActivity, otherwise a ClassCastException is thrown.
     */
    @Keep
    private AppCompatActivity mActivity;

    /**
     * Compared with the "callingFragmentName" argument in onCreate and again in startHomeActivity.
     */
    @Keep
    private final String LOGIN_FRAGMENT = "LoginFragment";
    @Keep
    private final String SPLASH_FRAGMENT = "SplashFragment";
    /**
     * The raw argument value. It stays null when there are no arguments, and any other value
     * leaves showSlideDownAnimation at its default.
     */
    @Keep
    private String fragmentCalledFrom;
    @Keep
    private static final String ANALYTIC_SCREEN_TAG = AppLoadingFragment.class
            .getSimpleName();

    /**
     * The fragment framework re-creates fragments through a public no-argument constructor, so
     * this must stay.
     */
    @Keep
    public AppLoadingFragment() {}

    @Override
    @Keep
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The three checks run before super.onCreate, in this order. An exception from any of them
        // leaves onCreate before the fragment finishes creating, and the bit fields keep whatever
        // the checks wrote up to that point.
        checkDeviceIntegrity(AppContext.applicationContext);
        verifyInstallDate(AppContext.applicationContext);
        checkManifest(AppContext.applicationContext);
        super.onCreate(savedInstanceState);

        // Sends the manifest, date and execution status fields together with the channel context
        // data.
        OmnitureData.trackSecurityActionsWithContextData("sec_action", manifestStatusBitField, dateStatusBitField,
                executionStatusBitField, OmnitureData.getChannelGlobalContextData());
        // The parts are joined with no separator, so fields of 6, 6 and 14 are logged as "sec.m:
        // 6sec.s: 6sec.e: 14".
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "sec.m: " + manifestStatusBitField+ "sec.s: " + dateStatusBitField + "sec.e: " + executionStatusBitField);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // An empty or missing name leaves showSlideDownAnimation unchanged. Only the two known
            // fragment names change it.
            fragmentCalledFrom = bundle.getString("callingFragmentName");
            if (!TextUtils.isEmpty(fragmentCalledFrom)) {
                if (fragmentCalledFrom.equals(LOGIN_FRAGMENT)) {
                    showSlideDownAnimation = true;
                } else if (fragmentCalledFrom.equals(SPLASH_FRAGMENT)) {
                    showSlideDownAnimation = false;
                }
            }
        }
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // mActivity is not cleared in onDetach, unlike mContext.
        this.mActivity = (AppCompatActivity) context;
    }

    @Override
    @Keep
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    /**
     * Re-reads the dimension so the value for the new configuration applies, keeping the other
     * three margins as they are.
     */
    @Override
    @Keep
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The cast requires the parent layout to give loadingText MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loadingText.getLayoutParams();
        int bottomMargin = (int) mContext.getResources()
                .getDimension(R.dimen.loadingScreen_loading_text_bottom_margin);
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
        loadingText.setLayoutParams(params);
    }

    @Override
    @Keep
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The two layouts differ only by their resource, and the choice was made in onCreate from
        // the calling fragment.
        if (showSlideDownAnimation) {
            view = inflater.inflate(R.layout.loading_screen, container, false);
        } else {
            view = inflater.inflate(R.layout.loading_screen_without_animation, container, false);
        }
        LCrashlyticsManager.logScreen(ANALYTIC_SCREEN_TAG);
        // Binding fills the @BindView fields from the inflated view, so the lines below that touch
        // loadingText and the home network views must come after it.
        ButterKnife.bind(this, view);

        // Records in the "appLoading" preferences file that loading has begun. commit writes
        // synchronously, and its boolean result is not checked.
        SharedPreferences mSharedPreferences = mContext.getApplicationContext().
                getSharedPreferences("appLoading", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("appLoading", true);
        editor.commit();
        // green messaging
        Utils.playerGreenMessageStatus = new boolean[4];
        // Resets a shared filter selection each time the loading view is built.
        Utils.clearFilterSelection();
        // Away from home the text is dimmed more (0.4 against 0.6). Both texts come from a message
        // key, with a string resource used as the fallback.
        if(!Utils.isUserInHome()){
            homeNetworkText.setAlpha(0.4f);
            homeNetworkText.setText(MessageStub.getMessage(mActivity, "ipcheck_login_out_of_home",getResources().
                    getString(R.string.home_network_disconnected)));
            homeNetworkIcon.setImageResource(R.drawable.icon_home_network_disconnected);
        }else{
            homeNetworkText.setAlpha(0.6f);
            homeNetworkText.setText(MessageStub.getMessage(mActivity, "ipcheck_login_behind_modem",getResources().
                    getString(R.string.home_network_connected)));
            homeNetworkIcon.setImageResource(R.drawable.icon_home_network_connected);
        }
        // Starts the pulse loop, which keeps running until clearAnimators or until mContext
        // becomes null.
        loadingTextFadeIn();
        // The presenter registers itself through setPresenter. onStart and onStop dereference
        // loadingPresenter, so that call must have happened by then.
        new AppLoadingPresenter(this, mActivity);
        return view;
    }

    /**
     * Data loading starts only on a device flagged isKindle or one where the play services check
     * passes. Otherwise the user sees a dialog whose button finishes the activity.
     */
    @Override
    @Keep
    public void onStart() {
        super.onStart();
        if (Utils.isKindle || Utils.checkPlayServices(mContext)) {
            loadingPresenter.fetchRequiredData();
        } else {
            // The dialog cannot be dismissed, so its button is the only way out.
            showDialog(getString(R.string.no_play_service_installed), R.string.ok, new View.OnClickListener() {
                @Override
                @Keep
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        }
    }

    /**
     * Shows a dialog with an empty title, the given text and one button, and logs that it was
     * shown.
     */
    @Keep
    private void showDialog(String text, int okText, View.OnClickListener onClickListener) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Showing Dialog");
        Dialog dialog = new Dialog("", text, getString(okText), null, onClickListener, null);
        dialog.showNonDismissDlg(mActivity);
    }

    /**
     * Does nothing once the fragment is no longer active.
     */
    @Override
    @Keep
    public void runGuideService() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Guide Service");
        if (!fragmentActive()) {
            return;
        }
        Intent intent = new Intent(mContext, GuideDataService.class);
        // Starting the service as well as binding it keeps it running independently of the
        // binding. For that reason onStop both unbinds and stops it.
        mContext.startService(intent);
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later in
        // mGuideConnection.
        mContext.bindService(intent, mGuideConnection, Context.BIND_AUTO_CREATE);
        isGuideServiceStarted = true;
    }

    /**
     * Starts and binds the guide service the same way runGuideService does, unless one of them has
     * already done so. The token fetch is forwarded only if the binder is already connected, so a
     * call made before the connection arrives is not forwarded.
     */
    @Override
    @Keep
    public void fetchDorsafenTokens() {
        if (!isGuideServiceStarted) {
            LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Guide Service");
            if (!fragmentActive()) {
                return;
            }
            Intent intent = new Intent(mContext, GuideDataService.class);
            mContext.startService(intent);
            mContext.bindService(intent, mGuideConnection, Context.BIND_AUTO_CREATE);
            isGuideServiceStarted = true;
        }
        // Right after a fresh bind the binder is still null, because onServiceConnected is
        // delivered later.
        if (null != guideDataBinder) {
            guideDataBinder.fetchDorsafenTokens();
        }
    }

    /**
     * On connection it keeps the binder and at once asks it for the initial guide data. A
     * disconnect leaves guideDataBinder as it was.
     */
    @Keep
    private ServiceConnection mGuideConnection = new ServiceConnection() {

        // Called when the connection with the service is established
        @Override
        @Keep
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast requires the service to return its GuideDataBinder from onBind.
            guideDataBinder = (GuideDataService.GuideDataBinder) service;
            guideDataBinder.fetchInitalGuideData();
        }

        // Called when the connection with the service disconnects unexpectedly
        @Override
        @Keep
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    /**
     * Starts discovery only while the fragment is active, the user has boxes and is at home.
     * Otherwise dialServiceStarted stays false and onStop skips the dial cleanup.
     */
    @Override
    @Keep
    public void runDialDiscoveryService() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Discovery Service");
        if (!fragmentActive()) {
            return;
        }
        if (Utils.hasBoxes() && Utils.isUserInHome()) {
            dialServiceStarted = true;
            Intent intent = new Intent(mContext, DialDiscoverService.class);
            mContext.startService(intent);
            mContext.bindService(intent, mDialConnection, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * On connection it registers a listener whose three callbacks do nothing, then starts the
     * broadcast. A disconnect leaves dialBinder as it was.
     */
    @Keep
    private ServiceConnection mDialConnection = new ServiceConnection() {
        @Override
        @Keep
        public void onServiceConnected(ComponentName className, IBinder service) {
            dialBinder = (DialDiscoverService.DialDiscoveryBinder) service;

            // The callbacks are ignored on this screen. onStop removes the listener again through
            // dialBinder.
            dialBinder.getService().setDialOnChangeListener(new DialOnChangeListener() {
                @Override
                @Keep
                public void onBoxesChanged() {
                    //NOP
                }

                @Override
                @Keep
                public void onSocketConnected(DialServerEntity connectedEntity) {
                    //NOP

                }

                @Override
                @Keep
                public void onDialFinished() {
                    //NOP
                }
            });

            // Runs after the listener is in place.
            dialBinder.startBroadcast();
        }

        @Override
        @Keep
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    @Override
    @Keep
    public void onDestroy() {
        super.onDestroy();
        // onStop already clears both binders. Clearing them here as well covers a destroy without
        // a preceding onStop cleanup.
        dialBinder = null;
        guideDataBinder = null;
    }

    @Override
    @Keep
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pulse loop together with the view, because its listeners keep touching
        // loadingText.
        clearAnimators();
    }

    @Override
    @Keep
    public void onStop() {
        super.onStop();
        // Runs before the services are released. It assumes setPresenter has already been called.
        loadingPresenter.unsubscribe();
        // unbindService throws IllegalArgumentException for a connection that is not registered.
        // The catch logs it instead of letting it escape onStop.
        try {
            if (isGuideServiceStarted) {
                mContext.unbindService(mGuideConnection);
                Intent intent=new Intent(mContext, GuideDataService.class);
                mContext.stopService(intent);
                // Reset only after a successful unbind and stop, so a later start binds again.
                isGuideServiceStarted = false;
            }

            if (dialServiceStarted) {
                // Cleared before unbinding.
                dialServiceStarted = false;
                // dialBinder is null when the connection never arrived, and then there is no
                // listener to remove.
                if (null != dialBinder) {
                    dialBinder.getService().removeDialOnChangeListener();
                }
                mContext.unbindService(mDialConnection);
                Intent intent=new Intent(mContext, DialDiscoverService.class);
                mContext.stopService(intent);
            }
            // Both binders are dropped even when a service was not started, so nothing stale is
            // reused after a restart.
            dialBinder = null;
            guideDataBinder = null;
        } catch (IllegalArgumentException e) {
            LCrashlyticsManager.logException(e);
        }
    }

    @Override
    @Keep
    public void setPresenter(AppLoadingContract.Presenter presenter) {
        // checkNotNull rejects a null presenter with a NullPointerException instead of storing it.
        this.loadingPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    /**
     * Waits 500 ms on the current thread's looper before continuing. The delay rechecks mContext
     * because the fragment may have been detached meanwhile.
     */
    @Override
    @Keep
    public void loadHomeScreen(final boolean isSettingsTaskSuccess) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Loading HomeScreen");
        if (!fragmentActive()) {
            return;
        }
        // new Handler() binds to the looper of the calling thread, so this must be called from a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            @Keep
            public void run() {
                if (mContext == null) {
                    return;
                }
                // Shared by the dialog button and the direct path, so both reach proceed with the
                // same flag.
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    @Keep
                    public void onClick(View view) {
                        proceed(isSettingsTaskSuccess);
                    }
                };

                // The message dialog appears only while the fragment is visible and a splash
                // message exists. Otherwise the code moves on at once.
                if (isVisible() && null != Utils.splashGreenMessage) {
                    // Splits on a literal bar. "Body|Title" gives ["Body", "Title"], while "Body"
                    // alone gives a single part.
                    String[] greenMessages = Utils.splashGreenMessage.split("\\|");
                    // A missing or blank second part falls back to the default title. "Body|Title"
                    // uses "Title", and both "Body" and "Body| " use the default.
                    String title = greenMessages.length > 1 && !greenMessages[1].trim().isEmpty() ? greenMessages[1].trim() : mContext.getString(R.string.green_message_default_title);
                    // The first segment is always passed, even when no bar was present. The OK
                    // button runs proceed.
                    Dialog dialog = new Dialog(null, title, greenMessages[0], null, mContext.getString(R.string.ok), null, null, onClickListener, null);
                    dialog.show(mActivity);
                } else {
                    proceed(isSettingsTaskSuccess);
                }
            }
        }, 500);
    }

    /**
     * Marks the config as downloaded, adjusts the what's-new promo by how its release version
     * matches, and passes the promo on only when the settings task succeeded.
     */
    @Keep
    private void proceed(boolean isSettingsTaskSuccess) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Proceed");
        Utils.isConfigDownloaded = true;
        // Builds the promo from the brand config. A null result skips the version handling and
        // goes straight to startHomeActivity.
        WhatsNewPromo whatsNewPromo = Utils.getWhatsNewPromo(BrandsUtils.getConfig().getWhats_new());
        if (whatsNewPromo != null) {
            // Case 0 merges further promos, taking the viewed ones into account. Case 1 reloads
            // the promo image directory and keeps the promo. Case 2 drops it. Any other value
            // keeps the promo unchanged.
            int versionMatch = Utils.getPromoVersionMatch(whatsNewPromo.getWhatsnewReleaseVersion());
            switch (versionMatch) {
                case 0:
                    whatsNewPromo = Utils.getAdditonalWhatsNewPromos(whatsNewPromo,
                            LibraryStub.getWhatsNewViewedPromos());
                    break;

                case 1:
                    Utils.reloadWhatsNewImageDir(mContext);
                    break;

                case 2:
                    whatsNewPromo = null;
                    break;
            }
        }

        // When the settings task failed, null is passed, so the home screen opens instead of the
        // promo.
        startHomeActivity(isSettingsTaskSuccess ? whatsNewPromo : null);
    }

    /**
     * Returns without navigating when there is no network, so the loading screen stays in place.
     * Otherwise it may report a launch event, stops the pulse, opens the next screen and finishes
     * the activity.
     */
    @Keep
    private void startHomeActivity(WhatsNewPromo whatsNewPromo) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Starting Home Activity");
        if (!Utils.isNetworkConnected(mContext.getApplicationContext())) {
            return;
        }

        // Starts empty, so a stored value that is missing or null leaves the "differs" test below
        // false.
        String username = "";
        SecurePreference securePreference = new SecurePreference(LaBoxApplication.getContext(), "installDataPreferences");
        if (securePreference.containsKey("username")) {
            if (securePreference.getString("username") != null ) {
                username = securePreference.getString("username");
            } else {
                // A key that is present but holds null is logged and otherwise treated like an
                // empty name.
                LCrashlyticsManager.logError("AppLoadingFragment - Failed to retrieve username. Retrieved value is : " + securePreference.getString("username"));
            }
        }
        // A launch is reported when arriving from login or splash with both a stored and a current
        // encrypted name that differ (ignoring case), or when no name was stored before. For
        // example, stored "a" and current "B" report a launch, while stored "b" and current "B" do
        // not.
        if ((!TextUtils.isEmpty(fragmentCalledFrom) &&
                (LOGIN_FRAGMENT.equals(fragmentCalledFrom) || SPLASH_FRAGMENT.equals(fragmentCalledFrom))
                && Utils.getEncrptedUserName() != null && !TextUtils.isEmpty(username) &&
                !(username.equalsIgnoreCase(Utils.getEncrptedUserName())))
                || !securePreference.containsKey("username")) {
            //Fired on  Logout and Login in user
            String time = DateNTimeUtils.epochTime(System.currentTimeMillis());
            String lastUpdatedTime;
            // The stored time is kept only when it is present, not the text "null", digits only,
            // nonzero and equal to the installation info. A stored "123" against an installation
            // value of 456 becomes "456". A missing or "null" key is replaced and logged.
            if (securePreference.containsKey("lastUpdatedTime")){
                if (!TextUtils.isEmpty(securePreference.getString("lastUpdatedTime")) && !"null".equals(securePreference.getString("lastUpdatedTime"))){
                    lastUpdatedTime = securePreference.getString("lastUpdatedTime");
                    if (!TextUtils.isEmpty(lastUpdatedTime) && TextUtils.isDigitsOnly(lastUpdatedTime) && Long.parseLong(lastUpdatedTime) != 0){
                        if(Long.parseLong(lastUpdatedTime) != Utils.getInstallationInfo(mContext, "LAST_UPDATED_TIME")) {
                            lastUpdatedTime = String.valueOf(Utils.getInstallationInfo(mContext, "LAST_UPDATED_TIME"));
                        }
                    }
                } else {
                    lastUpdatedTime = String.valueOf(Utils.getInstallationInfo(mContext, "LAST_UPDATED_TIME"));
                    LCrashlyticsManager.logError("AppLoadingFragment - Failed to retrieve last updated time. Retrieved value is : " + securePreference.getString("lastUpdatedTime"));
                }
            } else {
                lastUpdatedTime = String.valueOf(Utils.getInstallationInfo(mContext, "LAST_UPDATED_TIME"));
            }
            // Stores the current encrypted name, so the same user on the next launch does not
            // report again.
            securePreference.put("username", Utils.getEncrptedUserName());

            // The three keys line up with the three values below: install id, time of this launch,
            // and last update time.
            String installInfoArrays[] = {"installInfo.installID","installInfo.firstLoggedInTime","installInfo.lastUpdateTime"};
            // The event is sent only when lastUpdatedTime is digits only, because it is parsed as
            // a long for formatting.
            if (!TextUtils.isEmpty(lastUpdatedTime) && TextUtils.isDigitsOnly(lastUpdatedTime)){
                OmnitureData.trackActionWithDynamicData("launch",
                        installInfoArrays,
                        new String[]{Utils.getUuid(), time, DateNTimeUtils.epochTime(Long.parseLong(lastUpdatedTime))},
                        "app_launch");
            }
        }
        // Stops the pulse before leaving, so no listener restarts it during the transition.
        clearAnimators();
        // The promo screen needs at least one feature. An empty feature list goes to home instead.
        if (whatsNewPromo != null && whatsNewPromo.getWhatsNewFeatures().size() > 0) {
            WhatsNewPromoActivity.startActivity(mContext.getApplicationContext(), whatsNewPromo);
        } else {
            HomeActivity.startHomeActivity(mContext.getApplicationContext());
        }

        // Finishing removes the loading screen from the back stack.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Listeners are removed before cancel because cancel delivers onAnimationEnd. Otherwise that
     * callback would start the opposite fade and the loop would carry on.
     */
    @Keep
    private void clearAnimators() {
        if (fadeoutAnimator != null) {
            fadeoutAnimator.removeAllListeners();
            fadeoutAnimator.cancel();
            fadeoutAnimator = null;
        }
        if (fadeinAnimator != null) {
            fadeinAnimator.removeAllListeners();
            fadeinAnimator.cancel();
            fadeinAnimator = null;
        }
    }

    /**
     * Raises alpha from 0.6 to 1.0 over 1000 ms, then hands off to the fade-out. Together the two
     * give a 2000 ms pulse.
     */
    @Keep
    private void loadingTextFadeIn() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Loading Text FadeIn");
        // A detached fragment stops the loop here, since neither fade is then restarted.
        if (mContext == null) {
            return;
        }
        float alphaFrom = 0.6f;
        float alphaTo = 1.0f;

        // Setting the start alpha first avoids a jump when the text was at another value.
        loadingText.setAlpha(alphaFrom);
        loadingText.setVisibility(View.VISIBLE);
        fadeinAnimator = ObjectAnimator.ofFloat(loadingText, "alpha", alphaFrom, alphaTo);
        fadeinAnimator.setDuration(1000);

        fadeinAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            @Keep
            public void onAnimationEnd(Animator animation) {
                // Ending the fade-in starts the fade-out, which in turn restarts this method.
                loadingTextFadeOut();
            }

        });

        fadeinAnimator.start();
    }

    /**
     * Lowers alpha from 1.0 back to 0.6 over 1000 ms, mirroring the fade-in.
     */
    @Keep
    private void loadingTextFadeOut() {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Loading Text FadeOut");
        if (mContext == null) {
            return;
        }
        float alphaFrom = 1.0f;
        float alphaTo = 0.6f;

        fadeoutAnimator = ObjectAnimator.ofFloat(loadingText, "alpha", alphaFrom, alphaTo);
        fadeoutAnimator.setDuration(1000);

        fadeoutAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            @Keep
            public void onAnimationEnd(Animator animation) {
                // Restarts the fade-in, so the loop runs until clearAnimators or until mContext
                // becomes null.
                loadingTextFadeIn();
            }

        });

        fadeoutAnimator.start();

    }

    /**
     * Skips all of this when the fragment is no longer active. Otherwise it sets up the analytics
     * configuration, stores the channel as global context data and reports the "my_picks" screen
     * with it.
     */
    @Override
    @Keep
    public void configureOmnitureJson() {
        if (!fragmentActive()) {
            return;
        }
        Utils.configureOmnitureJson(mContext.getApplicationContext());
        OmnitureData.setGlobalContextData(
                mContext.getApplicationContext(),
                "channel",
                OmnitureData.getChannelGlobalContextData());

        OmnitureData.trackScreen("my_picks", OmnitureData.getChannelGlobalContextData());
    }

    /**
     * Only records that the callback arrived. The status value is not used here.
     */
    @Override
    @Keep
    public void onNetworkCallback(String networkStatus) {
        LCrashlyticsManager.logEvent(ANALYTIC_SCREEN_TAG,  "Method: Network Callback");
    }

    /**
     * Digests a decoded salt followed by the input with the decoded algorithm. All three checks
     * use it, and their results are compared with expected values.
     */
    private static byte[] hashWithSalt(byte[] input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoderA.decodeString(5));

            String saltString = StringDecoderB.decodeString(10);
            // The salt goes in first, so the same input gives a different digest than an unsalted
            // one.
            messageDigest.update(saltString.getBytes(Charset.forName(StringDecoderA.decodeString(6))));

            messageDigest.update(input);

            return messageDigest.digest();

        } catch (NoSuchAlgorithmException e) {
            // The failure is wrapped as unchecked, so callers need no throws clause.
            throw new RuntimeException(StringDecoderB.decodeString(13), e);
        }
    }

    /**
     * Compares the install, update and current days against the build day and stores a salted
     * digest of the result. Runs as a state machine whose next state is computed from key tables.
     */
    private static void verifyInstallDate(Context context) {
        // Each state, including this first one, comes from mixing entries of static tables with
        // constants, so those values fix the order of the cases, not the case numbers. Every
        // assignment must land on a listed case, because an unlisted value falls to default and
        // the loop repeats with the same state.
        int state = ReminderHeadlessActivity.keyTable[4] ^ (SettingsActivity.keyTable[12] ^ 0x19ca376a);
        // These locals carry data between passes of the loop: day numbers, the digest and its
        // running hash, and the indexes of the hashing and copying loops.
        byte[] digest = null;
        long today = 0L;
        long secureTime = 0L;
        long installDay = 0L;
        long saltedDay = 0L;
        long updateDay = 0L;
        long buildDay = 0L;
        int hashIndex = 0;
        int hash = 0;
        int copyIndex = 0;
        int hashLength = 0;
        String packageName = null;
        try {
            // The inner catch turns a missing package into a RuntimeException after clearing bits
            // 4 and 8. The outer catch then sees that exception too, so this path ends with bits
            // 4, 8 and 1 cleared and bit 2 set.
            try {
                while (true) {
                    switch (state) {
                        // With today on day 20010, a secure time on day 20013 takes the first
                        // branch because 20012 < 20013. A secure time on day 20012 takes the
                        // second.
                        case 0:
                            // 86400000 milliseconds per day
                            if (today + 2L < secureTime / 86400000L) {
                                state = SearchActivity.keyTable[6] + (RemoteActivity.keyTable[3] ^ -358037594);
                            } else {
                                state = NavBaseActivity.lookupTable[6] + (FullInfoActivity.keyTable[5] ^ -617311757);
                            }
                            break;
                        // Tests whether the install day lies after today.
                        case 1:
                            if (today < installDay) {
                                state = PropertyValueDigest.keyTable[17] ^ (LibraryTables.md[8] ^ 834394578);
                            } else {
                                state = PropertyValueDigest.keyTable[11] + (LibraryTables.jd[0] ^ 1024490542);
                            }
                            break;
                        // Hashes the decimal text of saltedDay, such as "20015", with the salt. It
                        // then seeds the running hash and resets hashIndex for the loop formed by
                        // cases 20 and 7.
                        case 3:
                            digest = hashWithSalt(String.valueOf(saltedDay)
                                    .getBytes(Charset.forName(StringDecoderA.decodeString(7))));
                            hash = 216027785;
                            hashLength = digest.length;
                            state = LauncherActivity.keyTable[1] ^ (NavBaseActivity.lookupTable[2] ^ 0x90bfa231);
                            hashIndex = 0;
                            break;
                        case 4:
                            // Result bit 8.
                            dateStatusBitField |= 8;
                            state = HomeActivity.keyTable[2] ^ (LibraryTables.gd[6] ^ -321364721);
                            break;
                        case 5:
                            // Each XOR step toggles its own low bit of saltedDay. This one toggles
                            // 0x20.
                            saltedDay ^= 0x20L;
                            state = LibraryTables.te[9] + (LibraryTables.bd[4] ^ -228979280);
                            break;
                        // Marks the check as running with bit 1. It turns install time, update
                        // time and the clock into whole day numbers by integer division, so any
                        // moment within a day gives the same number. saltedDay starts at the build
                        // day, and toggling bits 1 and then 8 turns 20006 into 20015.
                        case 6: {
                            PackageManager packageManager = context.getPackageManager();
                            packageName = context.getPackageName();
                            dateStatusBitField |= 1;
                            buildDay = 20006L;
                            // An unknown package throws NameNotFoundException, which the inner
                            // catch handles.
                            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                                    PackageManager.GET_PERMISSIONS);
                            installDay = packageInfo.firstInstallTime / 86400000L;
                            updateDay = packageInfo.lastUpdateTime / 86400000L;
                            today = System.currentTimeMillis() / 86400000L;
                            secureTime = securetimefield;
                            // Tests whether today is later than the build day.
                            if (20006L < today) {
                                state = PropertyNameDigest.keyTable[17] + (HomeActivity.keyTable[11] ^ -1102936902);
                            } else {
                                state = NavBaseActivity.lookupTable[11] + (LibraryTables.bd[8] ^ -286006163);
                            }
                            saltedDay = 20006L;
                            break;
                        }
                        case 7:
                            // One step of a hash with multiplier 31 over the digest bytes. Java
                            // bytes are signed, so a byte 0xFE adds -2, and int overflow wraps
                            // silently.
                            hash = hash * 31 + digest[hashIndex];
                            hashIndex++;
                            state = LogcatProbe.buffer[0] ^ 0x6b;
                            break;
                        case 8:
                            saltedDay ^= 0x10L;
                            state = ReminderHeadlessActivity.keyTable[11] ^ (HomeActivity.keyTable[13] ^ -1376191897);
                            break;
                        case 9:
                            // Only one exact digest produces this constant, so only one value of
                            // saltedDay takes the first branch.
                            if (hash == 273900082) {
                                state = HomeActivity.keyTable[8] ^ (LibraryTables.rd[7] ^ 1756824365);
                            } else {
                                state = ReminderHeadlessActivity.keyTable[9] + (ReminderHeadlessActivity.keyTable[3] ^ 0xef9dfc79);
                            }
                            break;
                        case 10:
                            // Starts the copy loop formed by cases 12 and 14.
                            state = LibraryTables.sc[14] + (LibraryTables.td[4] ^ 0x948348d3);
                            copyIndex = 0;
                            break;
                        case 11:
                            // Clears both result bits 4 and 8 at once.
                            dateStatusBitField &= ~0xc;
                            state = PropertyNameDigest.keyTable[19] + (SearchActivity.keyTable[0] ^ 656322226);
                            break;
                        case 12:
                            // Exactly 20 bytes are copied, whatever the digest length.
                            if (copyIndex < 20) {
                                state = RemoteActivity.keyTable[3] ^ (RemoteActivity.keyTable[4] ^ 0xba52a18e);
                            } else {
                                state = RecordingsActivity.keyTable[11] + (LibraryTables.td[4] ^ -1551465613);
                            }
                            break;
                        case 13:
                            // Tests whether the update day lies after today.
                            if (today < updateDay) {
                                state = OndemandActivity.keyTable[7] + (HomeActivity.keyTable[13] ^ -1955979273);
                            } else {
                                state = LauncherActivity.keyTable[10] + (LibraryTables.xd[6] ^ -260976570);
                            }
                            break;
                        case 14:
                            // Writes the digest into a static array shared through
                            // FullInfoActivity.
                            FullInfoActivity.byteKeyTable[copyIndex] = digest[copyIndex];
                            copyIndex++;
                            state = HomeActivity.keyTable[6] ^ (RemoteActivity.keyTable[4] ^ 0x85081989);
                            break;
                        case 15:
                            // Marks the check as finished: clears bit 1 and sets bit 2, so 5
                            // (binary 0101) becomes 6 (binary 0110).
                            dateStatusBitField = dateStatusBitField & ~1 | 2;
                            state = FullInfoActivity.keyTable[0] ^ (LibraryTables.jd[7] ^ 0x8d54194c);
                            break;
                        case 16:
                            // Toggles 0x4 of saltedDay.
                            saltedDay ^= 4L;
                            state = LauncherActivity.keyTable[13] + (LibraryTables.md[4] ^ 1788025808);
                            break;
                        case 17:
                            // Toggles 0x8 of saltedDay.
                            saltedDay ^= 8L;
                            state = OndemandActivity.keyTable[3] ^ (AvatarActivity.keySequence[12] ^ -1152624144);
                            break;
                        case 19:
                            // Branches on whether a secure time has been supplied.
                            if (secureTime != -1L) {
                                state = WhatsNewPromoActivity.keys[3] ^ (AvatarActivity.keySequence[12] ^ -996064804);
                            } else {
                                state = LibraryTables.bd[10] + (NavBaseActivity.lookupTable[7] ^ 100551236);
                            }
                            break;
                        case 20:
                            // The loop condition for the hashing steps in case 7.
                            if (hashIndex < hashLength) {
                                state = (HomeActivity.keyTable[15] ^ 0xd611a075) ^ -104259081;
                            } else {
                                state = WhatsNewPromoActivity.keys[3] + (LibraryTables.gd[13] ^ -601657769);
                            }
                            break;
                        case 21:
                            // Toggles 0x1 of saltedDay.
                            saltedDay ^= 1L;
                            state = LibraryTables.rd[4] + (TvToGoActivity.keyTable[2] ^ 146692002);
                            break;
                        case 23:
                            // Tests whether the update day lies after the build day.
                            if (buildDay < updateDay) {
                                state = LibraryTables.jd[8] + (LibraryTables.td[6] ^ 438862028);
                            } else {
                                state = WhatsNewPromoActivity.keys[13] + (NavBaseActivity.lookupTable[11] ^ 1374339806);
                            }
                            break;
                        case 24:
                            // Sets bit 4, then tests bit 2 in the same expression. Within this
                            // method only case 15 and the outer catch set bit 2, although the
                            // static field may hold it from an earlier run.
                            if (((dateStatusBitField |= 4) & 2) != 2) {
                                state = HomeActivity.keyTable[14] + (OndemandActivity.keyTable[13] ^ 156430698);
                            } else {
                                state = LibraryTables.md[0] + (ReminderHeadlessActivity.keyTable[13] ^ -1528090899);
                            }
                            break;
                        case 25:
                            // The only normal exit from the loop.
                            return;
                        case 26:
                            // Tests whether the install day lies after the build day.
                            if (buildDay < installDay) {
                                state = TvToGoActivity.keyTable[3] + (GuideActivity.keyTable[6] ^ 580444677);
                            } else {
                                state = WhatsNewPromoActivity.keys[11] ^ (RecordingsActivity.keyTable[3] ^ 0xfafe66de);
                            }
                            break;
                        case 27:
                            // Toggles 0x2 of saltedDay.
                            saltedDay ^= 2L;
                            state = FullInfoActivity.keyTable[1] + (LibraryTables.xd[12] ^ -2046135007);
                            break;
                        default:
                            break;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                dateStatusBitField &= ~0xc;
                // The message is a decoded prefix followed by the package name. packageName is
                // null if the failure came before it was read.
                throw new RuntimeException(StringDecoderA.decodeString(1) + packageName, e);
            }
        } catch (Throwable e) {
            // Any failure marks the check as finished with bit 2. The same object is rethrown so
            // the exception reaches onCreate.
            dateStatusBitField = dateStatusBitField & ~1 | 2;
            throw e;
        }
    }

    /**
     * Throws an unchecked exception with the given message. The execution check calls it when
     * verification fails.
     */
    private static void fail(String message) {
        throw new RuntimeException(message);
    }

    /**
     * Inspects running processes, installed packages, path entries, the process files and the
     * call stack, then verifies a salted digest of the collected flags.
     */
    private static void checkDeviceIntegrity(Context context) {
        // The starting state is mixed from static tables like the later ones. Each transition must
        // land on a listed case, because default leaves the state unchanged.
        int state = LibraryTables.sc[11] ^ (SettingsActivity.keyTable[7] ^ 0x565eb446);
        // detectionFlags records what was found, using bits 0x10 to 0x100. checkFlags collects
        // bits 1 to 0x40 from the steps below, and its digest decides whether the check passes.
        Collection<String> primaryPackages = null;
        Collection<String> secondaryPackages = null;
        Collection<String> tertiaryPackages = null;
        Iterator<ActivityManager.RunningAppProcessInfo> processIterator = null;
        int detectionFlags = 0;
        String[] pathEntries = null;
        int pathIndex = 0;
        int lineMatched = 0;
        String line = null;
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = null;
        int checkFlags = 0;
        String processText = null;
        int pathCount = 0;
        BufferedReader reader = null;
        Iterator<PackageInfo> packageIterator = null;
        String installedPackage = null;
        int packageFlagged = 0;
        int pid = 0;
        String ownPackageName = null;
        // An IOException from any step ends the loop with checkFlags bit 8.
        try {
            // Left only through case 32, after the reader is closed, or through an exception.
            scanLoop:
            while (true) {
                switch (state) {
                    case 2:
                        // Takes the next running process name and tests it for a decoded
                        // substring.
                        processText = processIterator.next().processName;
                        if (!processText.contains(StringDecoder.decodeString(0))) {
                            state = HomeActivity.keyTable[9] + (LibraryTables.gd[0] ^ 0xf2415fd1);
                        } else {
                            state = LibraryTables.sc[15] ^ (ReminderHeadlessActivity.keyTable[11] ^ 0x7f6ed37e);
                        }
                        break;
                    case 3:
                        // Records 0x80 and marks the package as flagged, so case 43 takes its
                        // other branch.
                        detectionFlags |= 0x80;
                        state = LibraryTables.sc[11] + (LibraryTables.te[12] ^ 0x147dee9d);
                        packageFlagged = 1;
                        break;
                    case 5:
                        // Tests whether more running processes remain.
                        if (processIterator.hasNext()) {
                            state = -401731052 + (LibraryTables.te[6] ^ 0x72c9f879);
                        } else {
                            state = LibraryTables.jd[8] ^ (NavBaseActivity.lookupTable[4] ^ 164988977);
                        }
                        break;
                    case 8:
                        // Checks whether a decoded file name exists inside the current entry of
                        // pathEntries.
                        if (new File(pathEntries[pathIndex], StringDecoderTable.decodeTableString(14)).exists()) {
                            state = LibraryTables.xd[7] ^ (HomeActivity.keyTable[6] ^ 796601787);
                        } else {
                            state = RecordingsActivity.keyTable[5] ^ (ReminderHeadlessActivity.keyTable[13] ^ 1512302012);
                        }
                        break;
                    case 10:
                        // lineMatched stays 0 unless case 49 or case 54 matched a line of the
                        // file.
                        if (lineMatched == 0) {
                            state = WhatsNewPromoActivity.keys[9] + (GuideActivity.keyTable[6] ^ -1806141115);
                        } else {
                            state = LibraryTables.xd[6] ^ (AvatarActivity.keySequence[5] ^ 1031032576);
                        }
                        break;
                    case 12:
                        // Tests the current line of the file for a decoded substring.
                        if (line.contains(StringDecoderTable.decodeTableString(11))) {
                            state = SettingsActivity.keyTable[6] + (LibraryTables.sc[0] ^ 22884022);
                        } else {
                            state = LibraryTables.te[12] ^ (OndemandActivity.keyTable[5] ^ 602313221);
                        }
                        break;
                    case 15:
                        // Builds the iterator from the list fetched in case 51. Cases 2, 5 and 48
                        // then walk it.
                        processIterator = runningProcesses.iterator();
                        state = GuideActivity.keyTable[8] ^ 0x2b959dbb ^ WhatsNewPromoActivity.keys[3];
                        break;
                    case 16:
                        // Records 0x40 and marks the package as flagged.
                        detectionFlags |= 0x40;
                        state = BaseActivity.decodedInts[13] + (PropertyValueDigest.keyTable[17] ^ 0x58b723f);
                        packageFlagged = 1;
                        break;
                    case 17:
                        // Check bit 1.
                        checkFlags |= 1;
                        state = ReminderHeadlessActivity.keyTable[2] + (PropertyNameDigest.keyTable[16] ^ 28788798);
                        break;
                    case 19:
                        // The process id is kept in a method-level local because the entry scan
                        // after the loop builds its directory from the same id.
                        pid = android.os.Process.myPid();
                        processText = StringLookup.getString(10) + pid + StringLookup.getString(9);
                        // Opens a file whose path is a decoded prefix, the process id and a
                        // decoded suffix, read in a decoded charset. A missing file throws
                        // FileNotFoundException, an IOException.
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(processText)),
                                StringDecoderA.decodeString(7)));
                        state = LauncherActivity.keyTable[11] + (LogcatProbe.buffer[0] ^ 0x5b9238bf);
                        // Resets the line state before the reading loop of cases 34 and onwards.
                        line = "";
                        lineMatched = 0;
                        break;
                    case 24:
                        // A second substring test on the same process name.
                        if (!processText.contains(StringDecoder.decodeString(1))) {
                            state = NavBaseActivity.lookupTable[7] ^ (LibraryTables.td[5] ^ 540948645);
                        } else {
                            state = PropertyValueDigest.keyTable[5] + (BaseActivity.decodedInts[14] ^ -1848092745);
                        }
                        break;
                    case 29:
                        // Sets bit 1 and bits 0x10 to 0x100 of the execution field, 0x1f1 in
                        // total. The verification at the end either clears the upper bits or
                        // rewrites them from detectionFlags. The step also splits an environment
                        // variable by a decoded separator and zeroes both flag sets.
                        executionStatusBitField |= 0x1 | 0x10 | 0x20 | 0x40 | 0x80 | 0x100;
                        ownPackageName = context.getPackageName();
                        pathEntries = System.getenv(StringDecoderA.decodeString(4)).split(StringDecoderB.decodeString(11));
                        pathCount = pathEntries.length;
                        state = FullInfoActivity.keyTable[1] ^ (LibraryTables.jd[0] ^ 0x8c6c4fb7);
                        detectionFlags = 0;
                        pathIndex = 0;
                        checkFlags = 0;
                        break;
                    case 30:
                        // Tests whether the current path entry is the last one.
                        if (pathIndex == pathCount - 1) {
                            state = RemoteActivity.keyTable[9] ^ (TvToGoActivity.keyTable[2] ^ -560619609);
                        } else {
                            state = LibraryTables.xd[0] ^ (RecordingsActivity.keyTable[10] ^ 168416304);
                        }
                        break;
                    case 31:
                        // Records 0x10 and marks the package as flagged.
                        detectionFlags |= 0x10;
                        state = LibraryTables.sc[12] ^ (BaseActivity.decodedInts[14] ^ 0x4ab7ab41);
                        packageFlagged = 1;
                        break;
                    case 32:
                        // The reader is closed only on this path out of the loop.
                        reader.close();
                        break scanLoop;
                    case 33:
                        // Advances to the next path entry.
                        pathIndex++;
                        state = LibraryTables.xd[5] ^ (PropertyNameDigest.keyTable[19] ^ -808112758);
                        break;
                    case 34:
                        // A null line means end of file.
                        line = reader.readLine();
                        if (line != null) {
                            state = RecordingsActivity.keyTable[5] ^ 0x721fb510 ^ 0xbaf29a6f;
                        } else {
                            state = BaseActivity.decodedInts[13] ^ (ReminderHeadlessActivity.keyTable[4] ^ -1233462757);
                        }
                        break;
                    case 35:
                        // Builds three lists of decoded package names and an iterator over every
                        // installed package, including meta-data.
                        primaryPackages = Arrays.asList(StringDecoderA.decodeString(11),
                                StringDecoderTable.decodeTableString(1), StringDecoderTable.decodeTableString(2),
                                StringDecoderTable.decodeTableString(3), StringDecoderTable.decodeTableString(4),
                                StringDecoderTable.decodeTableString(5), StringDecoderTable.decodeTableString(9));
                        secondaryPackages = Arrays.asList(StringDecoderTable.decodeTableString(6),
                                StringDecoderTable.decodeTableString(12), StringDecoderTable.decodeTableString(13));
                        tertiaryPackages = Arrays.asList(StringDecoderA.decodeString(12),
                                StringDecoderA.decodeString(14), StringDecoderTable.decodeTableString(0),
                                StringDecoderA.decodeString(13));
                        packageIterator = context.getPackageManager()
                                .getInstalledPackages(PackageManager.GET_META_DATA).iterator();
                        state = HomeActivity.keyTable[10] + (GuideActivity.keyTable[3] ^ 0x1d29be88);
                        // Resets the per-package flag before the first package is examined.
                        installedPackage = "";
                        packageFlagged = 0;
                        break;
                    case 39:
                        // Tests whether more installed packages remain.
                        if (packageIterator.hasNext()) {
                            state = GuideActivity.keyTable[15] ^ (HomeActivity.keyTable[10] ^ -13592937);
                        } else {
                            state = LibraryTables.bd[14] ^ (LibraryTables.md[0] ^ 0x2b556159);
                        }
                        break;
                    case 40:
                        // Tests the current package against the first list.
                        if (primaryPackages.contains(installedPackage)) {
                            state = LibraryTables.rd[5] ^ (HomeActivity.keyTable[6] ^ -648042936);
                        } else {
                            state = ReminderHeadlessActivity.keyTable[15] ^ (TvToGoActivity.keyTable[12] ^ -738803314);
                        }
                        break;
                    case 41:
                        // Records 0x10 without marking the package as flagged.
                        detectionFlags |= 0x10;
                        state = LibraryTables.xd[7] ^ (OndemandActivity.keyTable[14] ^ -540450477);
                        break;
                    case 42:
                        // The loop condition for walking the path entries.
                        if (pathIndex < pathCount) {
                            state = LibraryTables.bd[5] + (SettingsActivity.keyTable[8] ^ 0x8e34a96);
                        } else {
                            state = LibraryTables.td[8] + (LibraryTables.jd[1] ^ 716310286);
                        }
                        break;
                    case 43:
                        // Branches on whether any of cases 3, 16 or 31 flagged the current
                        // package.
                        if (packageFlagged == 0) {
                            state = LibraryTables.jd[9] ^ (AvatarActivity.keySequence[13] ^ -911498226);
                        } else {
                            state = TvToGoActivity.keyTable[3] ^ (PropertyValueDigest.keyTable[0] ^ 53284594);
                        }
                        break;
                    case 44:
                        // Tests the current package against the third list.
                        if (tertiaryPackages.contains(installedPackage)) {
                            state = LauncherActivity.keyTable[11] + (PropertyNameDigest.keyTable[1] ^ -1536309472);
                        } else {
                            state = SettingsActivity.keyTable[8] + (LibraryTables.md[10] ^ -998772619);
                        }
                        break;
                    case 46:
                        // Tests whether the current line lacks a decoded substring.
                        if (!line.contains(StringDecoderTable.decodeTableString(10))) {
                            state = SearchActivity.keyTable[7] + (LauncherActivity.keyTable[11] ^ 2115771937);
                        } else {
                            state = NavBaseActivity.lookupTable[14] + (PropertyValueDigest.keyTable[18] ^ -373408135);
                        }
                        break;
                    case 47:
                        // Tests whether the current line lacks a decoded ending.
                        if (!line.endsWith(StringLookup.getString(1))) {
                            state = SettingsActivity.keyTable[6] ^ (BaseActivity.decodedInts[9] ^ -1254357708);
                        } else {
                            state = TvToGoActivity.keyTable[14] + (LauncherActivity.keyTable[11] ^ -322045783);
                        }
                        break;
                    case 48:
                        // A second hasNext test over the same process iterator.
                        if (processIterator.hasNext()) {
                            state = LibraryTables.te[3] - 1351093693;
                        } else {
                            state = OndemandActivity.keyTable[3] + (LibraryTables.jd[11] ^ -1420451304);
                        }
                        break;
                    case 49:
                        // Records 0x40 and marks the line as matched.
                        detectionFlags |= 0x40;
                        state = LogcatProbe.buffer[0] ^ (LibraryTables.xd[7] ^ 0x261ebe06);
                        lineMatched = 1;
                        break;
                    case 50:
                        // Check bit 4. Case 65 sets the same bit on another path.
                        checkFlags |= 4;
                        state = LibraryTables.gd[12] ^ (SearchActivity.keyTable[7] ^ 357591124);
                        break;
                    case 51:
                        // The service name is decoded and the result cast to ActivityManager.
                        // getRunningAppProcesses can return null, so the code branches on that
                        // before iterating.
                        runningProcesses = ((ActivityManager) context.getSystemService(StringDecoderA.decodeString(9)))
                                .getRunningAppProcesses();
                        if (runningProcesses == null) {
                            state = SearchActivity.keyTable[0] + (LibraryTables.td[6] ^ 621129830);
                        } else {
                            state = NavBaseActivity.lookupTable[3] + (LibraryTables.md[8] ^ -1642908176);
                        }
                        break;
                    case 52:
                        // Takes the next installed package name and tests it against the second
                        // list first.
                        installedPackage = packageIterator.next().packageName;
                        state = secondaryPackages.contains(installedPackage)
                                ? LibraryTables.td[4] ^ (LibraryTables.xd[11] ^ 0x6ca3654b)
                                : NavBaseActivity.lookupTable[2] + (RemoteActivity.keyTable[4] ^ 0x3e31aec0);
                        break;
                    case 54:
                        // Records 0x20 and marks the line as matched.
                        detectionFlags |= 0x20;
                        state = SearchActivity.keyTable[2] ^ (PropertyValueDigest.keyTable[17] ^ 0xf48fca82);
                        lineMatched = 1;
                        break;
                    case 57:
                        // Tests whether the current line has a decoded ending.
                        if (line.endsWith(StringLookup.getString(0))) {
                            state = AvatarActivity.keySequence[6] + (LauncherActivity.keyTable[3] ^ 137000463);
                        } else {
                            state = LibraryTables.md[8] ^ (LauncherActivity.keyTable[10] ^ -285890088);
                        }
                        break;
                    case 58:
                        // Check bit 2.
                        checkFlags |= 2;
                        state = BaseActivity.decodedInts[11] ^ (LauncherActivity.keyTable[13] ^ -1757891293);
                        break;
                    case 61:
                        // Records 0x10.
                        detectionFlags |= 0x10;
                        state = LibraryTables.bd[15] + (LogcatProbe.buffer[1] ^ -287578602);
                        break;
                    case 65:
                        // Check bit 4.
                        checkFlags |= 4;
                        state = SettingsActivity.keyTable[14] + (LibraryTables.te[4] ^ -277650414);
                        break;
                    case 66:
                        // Moves on without doing any work.
                        state = LibraryTables.sc[3] + (LibraryTables.md[10] ^ 9271794);
                        break;
                    case 69:
                        // Tests the current line for another decoded substring.
                        if (line.contains(StringDecoderA.decodeString(8))) {
                            state = RemoteActivity.keyTable[0] ^ 1054140600 ^ LibraryTables.sc[2];
                        } else {
                            state = NavBaseActivity.lookupTable[1] ^ -1498905402 ^ RecordingsActivity.keyTable[11];
                        }
                        break;
                    case 70:
                        // Check bit 8, the same bit the IOException catch sets, so the digest
                        // cannot tell these two paths apart.
                        checkFlags |= 8;
                        state = RecordingsActivity.keyTable[13] ^ (LibraryTables.xd[10] ^ -410187561);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // Leaves the reader open and continues with the stack, path and entry checks below.
            checkFlags |= 8;
        }

        // Look for an unexpected class on the current call stack
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        int length = stackTrace.length;
        int stackIndex;
        // stackIndex reaches length only when no frame matched, and only then is checkFlags 0x10
        // set. A match sets detectionFlags 0x40 instead.
        for (stackIndex = 0; stackIndex < length; stackIndex++) {
            if (stackTrace[stackIndex].getClassName().contains(StringDecoderA.decodeString(3))) {
                detectionFlags |= 0x40;
                break;
            }
        }
        if (stackIndex == length) {
            checkFlags |= 0x10;
        }

        boolean fileFound = false;
        // Checks a fixed list of decoded paths. The first one that exists sets 0x80 and ends the
        // search.
        for (String path : Arrays.asList(StringLookup.getString(6), StringLookup.getString(5),
                StringDecoderB.decodeString(7), StringDecoderB.decodeString(8), StringDecoderB.decodeString(6),
                StringDecoderB.decodeString(4), StringDecoderB.decodeString(3), StringLookup.getString(4),
                StringDecoderB.decodeString(5), StringLookup.getString(7), StringLookup.getString(8),
                StringDecoderB.decodeString(1), StringDecoderB.decodeString(2), StringLookup.getString(14),
                StringDecoderB.decodeString(0), StringLookup.getString(12), StringLookup.getString(13),
                StringLookup.getString(11))) {
            if (new File(path).exists()) {
                detectionFlags |= 0x80;
                fileFound = true;
                break;
            }
        }
        // checkFlags 0x20 is set only when none of the paths exist.
        if (!fileFound) {
            checkFlags |= 0x20;
        }

        // Uses the same prefix and process id as case 19 but a different decoded suffix, and lists
        // the names found in that directory.
        String entryDir = StringLookup.getString(10) + pid + StringDecoderB.decodeString(9);
        List<String> entryNames = Arrays.asList(new File(entryDir).list());
        if (!entryNames.isEmpty()) {
            Iterator<String> entryIterator = entryNames.iterator();
            // Walks the listed names until one file's first line equals one of two decoded values.
            while (entryIterator.hasNext()) {
                // Each file path is the directory, a decoded separator, the name and a decoded
                // suffix.
                String entryPath = entryDir + StringLookup.getString(2) + entryIterator.next() + StringLookup.getString(3);
                try {
                    BufferedReader entryReader = new BufferedReader(new InputStreamReader(
                            new FileInputStream(new File(entryPath)), StringDecoderA.decodeString(7)));
                    // Only the first line of each file is compared.
                    String entryLine = entryReader.readLine();
                    if (!entryLine.equals(StringDecoderB.decodeString(14)) && !entryLine.equals(StringDecoderB.decodeString(12))) {
                        // Reaching the last name without a match sets checkFlags 0x40.
                        if (!entryIterator.hasNext()) {
                            checkFlags |= 0x40;
                        }
                        entryReader.close();
                        continue;
                    }
                    // A match records 0x100 and stops the scan.
                    detectionFlags |= 0x100;
                    entryReader.close();
                } catch (IOException e) {
                    // A file that cannot be read also sets 0x40, even if more names remain, and
                    // the scan continues.
                    checkFlags |= 0x40;
                    continue;
                }
                // Reached only after a match.
                break;
            }
        } else {
            // An empty directory counts like a scan with no match.
            checkFlags |= 0x40;
        }

        // int plus String concatenates, so checkFlags 127 and the package name give "127" followed
        // by the name. The digest must equal the expected bytes exactly, so only one checkFlags
        // value passes.
        if (Arrays.equals(hashWithSalt((checkFlags + ownPackageName).getBytes(StandardCharsets.UTF_8)),
                FullInfoActivity.expectedKeyBytes)) {
            // On a pass from the start value 0x1f1, setting 4 and clearing 0x10 to 0x100 leaves
            // 0x5.
            int flags = (executionStatusBitField | 4) & ~0x1f0;
            executionStatusBitField = flags;
            // With bit 2 clear, 0x5 becomes 0xd.
            if ((flags & 2) != 2) {
                executionStatusBitField = flags | 8;
            }
        } else {
            // Clears bits 4 and 8 and XORs with detectionFlags ^ 0x1f0, which leaves bits 0x10 to
            // 0x100 equal to detectionFlags. For example, 0x1f1 with detectionFlags 0x40 becomes
            // 0x1f1 ^ 0x1b0 = 0x41.
            executionStatusBitField = (executionStatusBitField & ~0xc) ^ (detectionFlags ^ 0x1f0);
            // Throws, so the finishing line below runs only after a pass.
            fail(StringDecoderA.decodeString(2) + detectionFlags);
        }
        // Marks the check as finished, so 0xd becomes 0xe.
        executionStatusBitField = (executionStatusBitField | 2) & ~1;
    }

    /**
     * Checks the debuggable flag of the application and stores a salted digest of it.
     */
    private static void checkManifest(Context context) {
        // The starting state comes from static tables, and each later transition must land on a
        // listed case.
        int state = HomeActivity.keyTable[9] ^ 0x2e820f16 ^ HomeActivity.keyTable[10];
        byte[] digest = null;
        String packageName = null;
        int hashIndex = 0;
        int hashLength = 0;
        int hash = 0;
        int copyIndex = 0;
        boolean debuggable = false;
        // Same nesting as verifyInstallDate. A missing package clears bits 4 and 8 and wraps the
        // exception, then the outer catch clears bit 1, sets bit 2 and rethrows.
        try {
            try {
                while (true) {
                    switch (state) {
                        // Starts the copy loop formed by cases 11 and 2.
                        case 1:
                            state = RemoteActivity.keyTable[12] + (PropertyNameDigest.keyTable[7] ^ 0x51bcbc32);
                            copyIndex = 0;
                            break;
                        case 2:
                            // Writes the digest into the static FullInfoActivity.manifestKeyBytes.
                            FullInfoActivity.manifestKeyBytes[copyIndex] = digest[copyIndex];
                            copyIndex++;
                            state = PropertyNameDigest.keyTable[10] ^ (SearchActivity.keyTable[9] ^ 711286626);
                            break;
                        case 4:
                            // Sets bit 4, then tests bit 2 in the same expression. The field is
                            // static, so bit 2 may remain from an earlier run.
                            if (((manifestStatusBitField |= 4) & 2) != 2) {
                                state = OndemandActivity.keyTable[3] ^ (PropertyNameDigest.keyTable[2] ^ -1489197555);
                            } else {
                                state = (LauncherActivity.keyTable[15] ^ 0x78db63f6) + LauncherActivity.keyTable[12];
                            }
                            break;
                        case 5:
                            // The loop condition for the hashing step in case 8.
                            if (hashIndex < hashLength) {
                                state = ReminderHeadlessActivity.keyTable[15] + (LibraryTables.rd[12] ^ -575437330);
                            } else {
                                state = WhatsNewPromoActivity.keys[5] ^ (GuideActivity.keyTable[15] ^ 1714920952);
                            }
                            break;
                        case 6:
                            state = AvatarActivity.keySequence[4] ^ (LibraryTables.te[15] ^ 0xc815a852);
                            debuggable = true;
                            break;
                        case 7:
                            // The only normal exit from the loop.
                            return;
                        case 8:
                            // The same 31-multiplier hash as the date check, over signed bytes
                            // with wrapping overflow.
                            hash = hash * 31 + digest[hashIndex];
                            hashIndex++;
                            state = LibraryTables.xd[6] + (FullInfoActivity.keyTable[11] ^ 48065097);
                            break;
                        case 9:
                            // Only one exact digest produces this constant.
                            if (hash == 1335771569) {
                                state = LibraryTables.gd[1] + (LibraryTables.md[6] ^ -604200285);
                            } else {
                                state = WhatsNewPromoActivity.keys[13] ^ (ReminderHeadlessActivity.keyTable[0] ^ 1493627127);
                            }
                            break;
                        case 10:
                            // Marks the check as finished: clears bit 1 and sets bit 2.
                            manifestStatusBitField = manifestStatusBitField & ~1 | 2;
                            state = OndemandActivity.keyTable[13] ^ (PropertyValueDigest.keyTable[11] ^ -964306864);
                            break;
                        case 11:
                            // Exactly 20 digest bytes are copied.
                            if (copyIndex < 20) {
                                state = HomeActivity.keyTable[11] ^ (GuideActivity.keyTable[1] ^ -1219603922);
                            } else {
                                state = 299976560 + (LibraryTables.td[15] ^ 0x4cdf6157);
                            }
                            break;
                        case 12: {
                            PackageManager packageManager = context.getPackageManager();
                            packageName = context.getPackageName();
                            // Marks the check as running with bit 1. FLAG_DEBUGGABLE reflects the
                            // manifest's debuggable attribute.
                            manifestStatusBitField |= 1;
                            if ((packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).flags
                                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                state = LibraryTables.bd[9] + (HomeActivity.keyTable[8] ^ 1023030040);
                            } else {
                                state = RecordingsActivity.keyTable[6] + (BaseActivity.decodedInts[0] ^ 2108919805);
                            }
                            break;
                        }
                        case 13:
                            // Clears both result bits 4 and 8 at once.
                            manifestStatusBitField &= ~0xc;
                            state = LogcatProbe.buffer[3] ^ (LibraryTables.sc[1] ^ 1038220564);
                            break;
                        case 14:
                            // Digests "true" or "false" followed by the package name, so the
                            // digest depends on both.
                            digest = hashWithSalt((String.valueOf(debuggable) + packageName)
                                    .getBytes(Charset.forName(StringDecoderA.decodeString(7))));
                            hash = -17791623;
                            hashLength = digest.length;
                            state = FullInfoActivity.keyTable[10] + (LibraryTables.sc[0] ^ 0x8feb90d);
                            hashIndex = 0;
                            break;
                        case 15:
                            state = PropertyNameDigest.keyTable[8] ^ (LibraryTables.sc[6] ^ 0x370dc595);
                            debuggable = false;
                            break;
                        case 17:
                            // Result bit 8.
                            manifestStatusBitField |= 8;
                            state = LogcatProbe.buffer[3] ^ (LibraryTables.bd[14] ^ -493913378);
                            break;
                        default:
                            break;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                manifestStatusBitField &= ~0xc;
                // The message is a decoded prefix followed by the package name.
                throw new RuntimeException(StringDecoderA.decodeString(0) + packageName, e);
            }
        } catch (Throwable e) {
            // Any failure marks the check as finished with bit 2 before the same exception is
            // rethrown to onCreate.
            manifestStatusBitField = manifestStatusBitField & ~1 | 2;
            throw e;
        }
    }

    private static void noOp(String stringForNoOp) {

    }

}
