/*
 * Runs the login screen. It binds the input views, builds clickable link text and keeps the error
 * message in step with edits. It hands the entered credentials to a LoginContract presenter, which
 * reports back through the view callbacks to show the loader, an error or the next screen. Each
 * sign-in tap first runs three static checks (execution environment, then dates, then manifest),
 * which record progress in static bit fields that are logged and sent to analytics before the
 * username is checked and normalized. The sign-in handler and the checks step through switch cases
 * whose next case is computed from static key tables in other classes, so the order of steps
 * follows those table values. The checks also copy digest bytes into static arrays on
 * FullInfoActivity and can throw, which ends the tap before any login request.
 */
package com.dalrera.labox.login.presentation;

import app.integrity.LibraryTables;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.tooling.PreviewActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.AdobeMarketingActivity;
import com.adobe.mobile.MessageFullScreenActivity;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.avatar.presentation.AvatarActivity;
import com.dalrera.labox.common.CustomEditText;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.dalrera.labox.common.loader.LoaderDialogFragment;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.guide.presentation.GuideActivity;
import com.dalrera.labox.home.presentation.HomeActivity;
import com.dalrera.labox.login.model.AuthInfo;
import com.dalrera.labox.ondemand.presentation.OndemandActivity;
import com.dalrera.labox.recordings.presentation.RecordingsActivity;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.remote.presentation.RemoteActivity;
import com.dalrera.labox.search.presentation.SearchActivity;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.tvtogo.ui.TvToGoActivity;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.dalrera.labox.whatsNewPromo.WhatsNewPromoActivity;
import com.alticeusa.alticeone.prod.R;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.material.textfield.TextInputLayout;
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
import java.util.Objects;

import app.strings.StringDecoder;
import app.strings.StringDecoderTable;
import app.strings.StringDecoderA;
import app.strings.StringDecoderB;
import app.strings.StringLookup;
import app.integrity.PropertyNameDigest;
import app.integrity.PropertyValueDigest;
import app.integrity.LogcatProbe;
import app.integrity.ProbeException;
import app.integrity.AppContext;

/**
 * The Class LoginFragment.
 */
@Keep
public class LoginFragment extends LaboxBaseFragment implements LoginContract.View {
    /**
     * The Constant TAG.
     */
    @Keep
    public static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * The login error icon imgvw.
     */
    @Keep
    @BindView(R.id.login_error_icon_imgvw)
    ImageView login_error_icon_imgvw;
    /**
     * The forgot password text.
     */
    @Keep
    @BindView(R.id.forgot_password_text)
    TextView forgotPasswordText;



    /**
     * The errorMsg txtvw.
     */
    @Keep
    @BindView(R.id.error_msg)
    TextView errorMsg;
    /**
     * The show hide btn.
     */
    @Keep
    @BindView(R.id.show_hide_btn)
    TextView showHideBtn;
    /**
     * The sign up text.
     */
    @Keep
    @BindView(R.id.sign_up_text)
    TextView signUpText;
    /**
     * The toc text.
     */
    @Keep
    @BindView(R.id.toc_text)
    TextView tocText;
    /**
     * The security time in milliseconds
     */
    @Keep
    public static long securetimefield = -1L;
    /**
     *  security.s bit field
     */
    @Keep
    public static int dateStatusBitField = 0;
    /**
     * security.m.bit field
     */
    @Keep
    public static int manifestStatusBitField = 0;
    @Keep
    public static int certificateStatusBitField = 0;
    /**
     * Execution bit Field
     */
    @Keep
    public static int executionStatusBitField = 0;

    /**
     * The presenter.
     */
    @Keep
    private LoginContract.Presenter loginPresenter;
    /**
     * The sign in btn.
     */
    @Keep
    @BindView(R.id.signin_btn)
    TextView signInBtn;
    /**
     * The user id edit text.
     */
    @Keep
    @BindView(R.id.id_editTxt)
    CustomEditText loginUser;
    /**
     * The user password .
     */
    @Keep
    @BindView(R.id.password_editTxt)
    CustomEditText userPassword;
    /**
     * The user ID layout
     */
    @Keep
    @BindView(R.id.user_password_layout)
    TextInputLayout userIDLayout;
    /**
     * The user password layout
     */
    @Keep
    @BindView(R.id.no_shake_layout)
    TextInputLayout passwordLayout;

    /**
     * The error message group.
     */
    @Keep
    @BindView(R.id.error_msg_layout)
    Group errorMsgLayout;
    /**
     * The progress bar.
     */
    @Keep
    @BindView(R.id.progress_bar)
    ProgressBar pd;
    /**
     * The is tablet identifier.
     */
    @Keep
    @Nullable
    @BindView(R.id.is_tablet_identifier)
    TextView isTabletIdentifier;
    /**
     * The Activity.
     */
    @Keep
    private AppCompatActivity mActivity;
    /**
     * The Context.
     */
    @Keep
    private Context mContext;
    /**
     * Read from AppStatePreference in onCreateView. When true and a presenter has been registered,
     * the common config call is made as the view is built.
     */
    @Keep
    private boolean isSignOut;
    @Keep
    private boolean isUserNameEmpty = true;
    /**
     * Set by the password watcher on every edit: true when the field is empty, false once it holds
     * at least one character.
     */
    @Keep
    private boolean isPasswordEmpty = true;
    @Keep
    private boolean showSlideUpAnimation = true;

    /**
     * Help dialog box
     */
    @Keep
    private Dialog helpDialog;
    /**
     * Created once in onCreate and reused by showLoadingIndicator and dismissLoadingIndicator, so
     * neither may run before onCreate.
     */
    @Keep
    private LoaderDialogFragment loaderDialogFragment;
    @Keep
    private boolean hasMotionScrolled = false;

    /**
     * The fragment manager rebuilds fragments through a public no-argument constructor after a
     * configuration change or process restart, so this constructor must stay public and take no
     * arguments.
     */
    @Keep
    public LoginFragment() {
    }

    @Keep
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * on Click of sign in button
     */
    @Keep
    @OnClick(R.id.signin_btn)
    public void btnSignInClick() {
        // The steps run in the order given by the values of the key tables
        int state = AvatarActivity.flowKeys[8] ^ (ReminderHeadlessActivity.flowKeys[15] ^ 0xbb9fef4);
        // Filled in by the username steps: first the raw field text, then for text containing '@'
        // the trimmed, lower-cased part before the first '@', or an empty string in the step that
        // clears it.
        String loginUserName = null;
        String[] splitLoginUser = null;
        String tag = null;
        // Repeats until a step reaches the returning case. Every case assigns the next state from
        // key-table entries combined with a constant, so changing any entry or constant changes
        // which step follows.
        while (true) {
            switch (state) {
                // Sends the username with outer spaces trimmed and the password exactly as typed,
                // so spaces inside or around a password are kept. loginUserName must already hold
                // a value here or trim() throws NullPointerException.
                case 0: {
                    hideKeyBoard();
                    AuthInfo authInfo = new AuthInfo();
                    authInfo.setUserName(loginUserName.trim());
                    authInfo.setPassword(userPassword.getText().toString());
                    loginPresenter.processInitialLogin(authInfo);
                    state = ReminderHeadlessActivity.flowKeys[3] ^ (SettingsActivity.flowKeys[15] ^ 162757249);
                    break;
                }
                case 1:
                    // A field holding only spaces counts as empty, because the text is trimmed
                    // before the test.
                    if (loginUser.getText().toString().trim().isEmpty()) {
                        state = LibraryTables.gd[14] + (PropertyValueDigest.flowKeys[2] ^ 158328829);
                    } else {
                        state = PropertyNameDigest.flowKeys[3] ^ (FullInfoActivity.flowKeys[9] ^ -394634178);
                    }
                    break;
                case 2:
                    // String.split drops trailing empty strings, so text made only of '@'
                    // characters, such as "@@", yields a zero-length array and takes the second
                    // branch.
                    if (splitLoginUser.length > 0) {
                        state = (LauncherActivity.flowKeys[3] ^ 0x948340aa) + LauncherActivity.flowKeys[9];
                    } else {
                        state = AvatarActivity.flowKeys[10] - 613614944;
                    }
                    break;
                case 3:
                    // The next state is computed before the username is cleared; neither value
                    // depends on the other, so the order does not matter here.
                    state = LibraryTables.jd[10] ^ 0x1b1eb8b9 ^ LibraryTables.jd[7];
                    loginUserName = "";
                    break;
                case 4:
                    // Shows the generic login alert in the error group, then branches on whether
                    // the trimmed username is empty. Cases 7 and 13 move focus to the username or
                    // password field.
                    errorMsgLayout.setVisibility(View.VISIBLE);
                    errorMsg.setText(getResources().getString(R.string.login_alert));
                    if (loginUser.getText().toString().trim().isEmpty()) {
                        state = LogcatProbe.flowKeys[9] ^ (BaseActivity.flowKeys[14] ^ 1848092682);
                    } else {
                        state = SettingsActivity.flowKeys[2] + (LibraryTables.bd[13] ^ -1196479103);
                    }
                    break;
                case 5: {
                    // The three checks run in this order and update their static bit fields before
                    // the logging and analytics lines read them, so the values sent belong to this
                    // tap. A RuntimeException from any check leaves this handler before the
                    // username is read or a login is attempted.
                    checkExecutionEnvironment(AppContext.applicationContext);
                    checkDateIntegrity(AppContext.applicationContext);
                    checkManifestIntegrity(AppContext.applicationContext);
                    LCrashlyticsManager.logAction("Login Fragment", "SignIn Clicked");
                    tag = TAG;
                    new StringBuilder().append(tag).append(" - On Click of signin button");
                    new StringBuilder().append("btnSignInClick - manifestStatusBitField : 0x")
                            .append(Integer.toHexString(manifestStatusBitField));
                    new StringBuilder().append("btnSignInClick - dateStatusBitField : 0x")
                            .append(Integer.toHexString(dateStatusBitField));
                    new StringBuilder().append("btnSignInClick - executionStatusBitField : 0x")
                            .append(Integer.toHexString(executionStatusBitField));
                    // Sends the manifest, date and execution fields as context data of a
                    // sec_action event, together with the global channel context data.
                    OmnitureData.trackSecurityActionsWithContextData("sec_action", manifestStatusBitField, dateStatusBitField,executionStatusBitField, OmnitureData.getChannelGlobalContextData());
                    LCrashlyticsManager.logAction("Login Fragment","sec.m: "+manifestStatusBitField + "sec.s: " + dateStatusBitField + "sec.e: " +executionStatusBitField);
                    loginUserName = loginUser.getText().toString();
                    // Only the presence of '@' chooses the branch; the address path later splits
                    // on it and keeps the local part.
                    if (loginUserName.contains("@")) {
                        state = SettingsActivity.flowKeys[12] + (SearchActivity.flowKeys[0] ^ 1926942642);
                    } else {
                        state = NavBaseActivity.flowKeys[1] ^ (RemoteActivity.flowKeys[9] ^ -2064437956);
                    }
                    break;
                }
                case 6:
                    // Same trimmed-emptiness test as case 1, with the condition written the other
                    // way round (length greater than zero).
                    if (loginUser.getText().toString().trim().length() > 0) {
                        state = ReminderHeadlessActivity.flowKeys[4] ^ (LauncherActivity.flowKeys[7] ^ 474756751);
                    } else {
                        state = SearchActivity.flowKeys[3] ^ (SettingsActivity.flowKeys[10] ^ -179529871);
                    }
                    break;
                case 7:
                    loginUser.requestFocus();
                    state = RemoteActivity.flowKeys[12] + (TvToGoActivity.flowKeys[4] ^ 1480602081);
                    break;
                case 8:
                    // Tests the raw password length without trimming, so a password made of spaces
                    // counts as entered.
                    if (userPassword.getText().length() > 0) {
                        state = HomeActivity.flowKeys[0] + (LibraryTables.gd[11] ^ -787650943);
                    } else {
                        state = LibraryTables.gd[8] ^ (FullInfoActivity.flowKeys[10] ^ 1676764353);
                    }
                    break;
                case 9:
                    // Keeps the text before the first '@', trimmed and lower-cased with the
                    // default locale. For example, " User.Name@host" splits into " User.Name" and
                    // "host" and becomes "user.name".
                    loginUserName = splitLoginUser[0].trim().toLowerCase();
                    state = AvatarActivity.flowKeys[5] + (PropertyValueDigest.flowKeys[3] ^ -306966198);
                    break;
                case 11:
                    // The only way out of the loop.
                    return;
                case 12:
                    new StringBuilder().append(tag).append(" loginUserName : ").append(loginUserName);
                    state = SearchActivity.flowKeys[14] + (LibraryTables.md[8] ^ 122002110);
                    break;
                case 13:
                    userPassword.requestFocus();
                    state = AvatarActivity.flowKeys[14] ^ (LibraryTables.bd[10] ^ -531825373);
                    break;
                case 14:
                    // Uses toString().isEmpty() on the untrimmed password, the same test as case 8
                    // with the branches reversed.
                    if (!userPassword.getText().toString().isEmpty()) {
                        state = 1992817377 + (TvToGoActivity.flowKeys[9] ^ 0x796501f4);
                    } else {
                        state = NavBaseActivity.flowKeys[5] + (LibraryTables.xd[9] ^ -111345979);
                    }
                    break;
                case 15:
                    // Splits the untrimmed username on every '@'. For "a@b@c" the parts are "a",
                    // "b" and "c", and only the first is used later.
                    splitLoginUser = loginUserName.split("@");
                    if (splitLoginUser != null) {
                        state = LibraryTables.te[0] ^ (HomeActivity.flowKeys[4] ^ 1728753118);
                    } else {
                        state = LibraryTables.xd[15] ^ (RemoteActivity.flowKeys[14] ^ 597585155);
                    }
                    break;
                default:
                    // Any state value without a case goes to ProbeException.throwMe inside an
                    // endless loop, so control can never fall out of the switch.
                    while (true) {
                        ProbeException.throwMe();
                    }
            }
        }
    }

    /**
     * on Click of password .
     */
    @Keep
    @OnClick(R.id.password_editTxt)
    public void passwordClick() {
        LCrashlyticsManager.logAction("Login Fragment", "Password Clicked");
        // Makes the password cursor visible once the field is tapped.
        userPassword.setCursorVisible(true);
    }



    @Keep
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is created only when absent, so one instance backs both showing and
        // dismissing.
        if (loaderDialogFragment == null) {
            loaderDialogFragment = new LoaderDialogFragment();
        }
        // Drops a service.area value left in the global analytics context, so the login screen
        // event below is not tagged with it. launchWebUI puts and removes the same key.
        if (OmnitureData.globalContextData.containsKey("service.area"))
            OmnitureData.globalContextData.remove("service.area");

        OmnitureData.trackScreen("login", "login");
    }

    @Keep
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.login_main, container, false);
        // Binds every @BindView field from this view. The fields are null until this call, so
        // every use of them must come after it.
        ButterKnife.bind(this, view);
        LCrashlyticsManager.logScreen("Login Fragment");
        // The flag is read here and, on a first creation, cleared further down, so it takes effect
        // for one view creation only.
        isSignOut = AppStatePreference.getInstance(mContext).getBoolean(AppStatePreference.BooleanKeys.SIGNOUT_SCREEN);
        // The density value is truncated to an int, so for example 2.625 is stored as 2.
        LaBoxConstants.DEVICE_DENSITY = (int) Utils.toDefineDensity(mContext);
        // The identifier view is optional in the layout. When the inflated layout lacks it, the
        // field stays null and the activity is locked to portrait.
        if (isTabletIdentifier == null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Both text formatters use bound TextViews, so they must run after binding.
        formatText();
        formatTOCText();

        TextWatcher userNameWatcher = new TextWatcher() {
            @Keep
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Keep
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit of the username hides an error message that is showing.
                errorMsgLayout.setVisibility(View.GONE);
            }

            @Keep
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the username also hides the error group, through hideSignInView.
                if (editable.length() < 1) {
                    hideSignInView();
                }
            }
        };

        TextWatcher passwordWatcher = new TextWatcher() {
            @Keep
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Keep
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                errorMsgLayout.setVisibility(View.GONE);
            }

            @Keep
            @Override
            public void afterTextChanged(Editable editable) {
                // Records whether the password is empty for the test below, and hides the error
                // group when the field is cleared.
                if (editable.length() < 1) {
                    isPasswordEmpty = true;
                    hideSignInView();
                } else {
                    isPasswordEmpty = false;
                }

                if (isPasswordEmpty == false && isUserNameEmpty == false) {
                    errorMsgLayout.setVisibility(View.GONE);
                }

            }
        };

        // The watchers are attached only after both are built. The key listener only hides the
        // keyboard on enter or search and lets the key through.
        userPassword.addTextChangedListener(passwordWatcher);
        loginUser.addTextChangedListener(userNameWatcher);
        userPassword.setOnKeyListener(onSoftKeyboardDonePress);

        // setAutofillHints exists from API 26 (Android O), so older devices skip it. The hints let
        // autofill services offer saved credentials for these fields.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            loginUser.setAutofillHints("username");
            userPassword.setAutofillHints("password");
        }

        // The presenter registers itself through setPresenter
        new LoginPresenter(this, mActivity);
        // Make sure we have sign out and coming from sign out screen
        if (isSignOut && loginPresenter != null) {
            // Runs only after a sign-out, and only if the presenter registered itself during
            // construction above; otherwise loginPresenter is still null and the call is skipped.
            loginPresenter.callCommonConfig();
        }

        // On recreation the error group is shown again if it was visible when state was saved. The
        // sign-out flag is cleared only on a first creation, so a rotation right after sign-out
        // keeps it.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("errorMsgVisible")) {
                errorMsgLayout.setVisibility(View.VISIBLE);
            }
        } else {
            AppStatePreference.getInstance(mContext).clearPreference(AppStatePreference.BooleanKeys.SIGNOUT_SCREEN);
        }

        showHideBtn.setOnClickListener(v -> {
            // The button text is compared with the literal "hide", ignoring case, so the hide_text
            // resource has to read "hide" for this branch to be taken.
            if (showHideBtn.getText().toString().equalsIgnoreCase("hide")) {
                // Masks the password again and then places the selection after the last character,
                // so typing continues at the end.
                userPassword.setTransformationMethod(new PasswordTransformationMethod());
                showHideBtn.setText(getString(R.string.show_text));
                userPassword.setSelection(Objects.requireNonNull(userPassword.getText()).length());
                OmnitureData.trackAction("hide", "login");
            } else {
                // A null transformation method shows the password as plain text.
                userPassword.setTransformationMethod(null);
                showHideBtn.setText(getString(R.string.hide_text));
                userPassword.setSelection(Objects.requireNonNull(userPassword.getText()).length());
                OmnitureData.trackAction("show", "login");
            }

        });

        return view;
    }

    /**
     * To call when views are initialized.
     */
    @Keep
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A tap anywhere on the input layout, not only on the text, focuses its field and opens
        // the keyboard for that field.
        userIDLayout.setOnClickListener(v -> {
            loginUser.requestFocus();
            showKeyBoard(loginUser);
        });

        passwordLayout.setOnClickListener(v -> {
            userPassword.requestFocus();
            showKeyBoard(userPassword);
        });
    }

    @Keep
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Keep
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Checks the message view, while onCreateView restores the whole group. The key is written
        // only when the view is visible, so a missing key reads back as false.
        if (errorMsg.getVisibility() == View.VISIBLE) {
            outState.putBoolean("errorMsgVisible", true);
        }


        super.onSaveInstanceState(outState);
    }

    @Keep
    private void formatTOCText() {

        // 31, 43 and 48 are character offsets in toc_text: the first link covers [31, 43) and the
        // second runs from 48 to one before the end. Changing the text requires new offsets, and
        // offsets past its length make setSpan throw IndexOutOfBoundsException.
        tocText.setText(formatTocAndForgetPasswordText(getString(R.string.toc_text), getString(R.string.toc_terms_of_use_link),
                getString(R.string.toc_mobile_privacy_notice_link), 31, 43, 48));
        // LinkMovementMethod is needed for taps on ClickableSpan ranges to reach onClick; the
        // transparent highlight keeps the tapped span from being shaded.
        tocText.setMovementMethod(LinkMovementMethod.getInstance());
        tocText.setHighlightColor(Color.TRANSPARENT);
    }

    @Keep
    private void showKeyBoard(View view) {
        // getSystemService can return null, hence the guard. Flag 0 requests the keyboard with no
        // extra flags.
        InputMethodManager input = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.showSoftInput(view, 0);
        }
    }

    @Keep
    private void formatText() {

        SpannableString signInAutomatic = new SpannableString(getString(R.string.signin_automatic));
        ClickableSpan signInAutomaticClick = new ClickableSpan() {

            @Keep
            @Override
            public void onClick(@NonNull View widget) {
                // Only records an analytics action; no page is opened.
                OmnitureData.trackAction("sign_in_automatically", "login");
            }
        };

        // The span ends at length - 1, so the last character is neither clickable nor underlined.
        // For a 12-character string, characters 0 through 10 are covered.
        signInAutomatic.setSpan(signInAutomaticClick, 0, getString(R.string.signin_automatic).length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan signInAutomaticUnderline = new UnderlineSpan();
        signInAutomatic.setSpan(signInAutomaticUnderline, 0, getString(R.string.signin_automatic).length() - 1, 0);
        forgotPasswordText.setText(signInAutomatic);
        forgotPasswordText.setMovementMethod(LinkMovementMethod.getInstance());
        forgotPasswordText.setHighlightColor(Color.TRANSPARENT);

        SpannableString signUpString = new SpannableString(getString(R.string.signin_help));
        ClickableSpan signUpClick = new ClickableSpan() {

            @Keep
            @Override
            public void onClick(@NonNull View widget) {
                // This link opens the help dialog instead of a web page.
                showHelpDialog();
            }
        };

        signUpString.setSpan(signUpClick, 0, getString(R.string.signin_help).length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan signUpUnderline = new UnderlineSpan();
        signUpString.setSpan(signUpUnderline, 0, getString(R.string.signin_help).length() - 1, 0);
        signUpText.setText(signUpString);
        signUpText.setMovementMethod(LinkMovementMethod.getInstance());
        signUpText.setHighlightColor(Color.TRANSPARENT);

    }

    @Keep
    private void showHelpDialog() {
        // Fails at once with NullPointerException if the fragment was never attached, since
        // onAttach is what sets mActivity.
        Objects.requireNonNull(mActivity);
        helpDialog = new Dialog(mActivity);
        // Not cancelable, so back presses and outside taps do not close it; only its four buttons
        // or onPause dismiss it.
        helpDialog.setCancelable(false);
        // requestWindowFeature must be called before setContentView, or the dialog throws.
        helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        helpDialog.setContentView(R.layout.login_help);
        // The transparent window background lets the layout draw its own shape without a default
        // frame.
        Objects.requireNonNull(helpDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        TextView helpForgetId = helpDialog.findViewById(R.id.login_help_forgetid_ctxtvw);
        TextView helpForgetPassword = helpDialog.findViewById(R.id.login_help_forgetpass_ctxtvw);
        TextView helpNewAccount = helpDialog.findViewById(R.id.login_help_createnew_ctxtvw);
        TextView okButton = helpDialog.findViewById(R.id.service_cancel);

        String signUpUrl;
        String forgotIdUrl;
        String forgotPasswordUrl;

        // These URLs are passed on, but launchWebUI replaces the url for link codes 1 to 3 with
        // configured values, so they do not decide which page opens.
        signUpUrl = getString(R.string.sign_up_link);
        forgotIdUrl = getString(R.string.forgot_id_link);
        forgotPasswordUrl = getString(R.string.forgot_password_link);

        helpForgetId.setOnClickListener(v -> {

            // Link code 2 selects the forgot-ID page. The dialog is dismissed after the launch
            // attempt, whether or not an app could open the URL.
            launchWebUI(forgotIdUrl, 2);
            helpDialog.dismiss();
        });

        helpForgetPassword.setOnClickListener(v -> {
            launchWebUI(forgotPasswordUrl, 3);
            helpDialog.dismiss();
        });

        helpNewAccount.setOnClickListener(v -> {
            launchWebUI(signUpUrl, 1);
            helpDialog.dismiss();
        });

        okButton.setOnClickListener(v -> helpDialog.dismiss());
        helpDialog.show();
    }

    @Keep
    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from outliving the visible screen. Clearing the field
        // makes the next help tap build a new dialog.
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.dismiss();
            helpDialog = null;
        }
    }

    @Keep
    private void hideSignInView() {
        // Hides only the error group; the input fields are left untouched.
        errorMsgLayout.setVisibility(View.GONE);
    }

    /**
     * Builds one string with two clickable, underlined spans: [firstWordPosition,
     * secondWordPosition) and [secondWordEndPosition, text.length() - 1). With toc_text the spans
     * open link codes 4 and 5, with forgot_password_text codes 2 and 3, and with any other text
     * both clicks do nothing.
     */
    @Keep
    private SpannableString formatTocAndForgetPasswordText(final String text, final String firstUri, final String secondUri, int firstWordPosition, int secondWordPosition, int secondWordEndPosition) {
        SpannableString tocString = new SpannableString(text);

        ClickableSpan firstLinkClick = new ClickableSpan() {

            @Keep
            @Override
            public void onClick(View widget) {

                // The text is matched, ignoring case, against the current resource strings at
                // click time, so the choice follows the active locale.
                if (text != null && text.equalsIgnoreCase(getString(R.string.toc_text))) {
                    launchWebUI(firstUri, 4);
                } else if (text != null && text.equalsIgnoreCase(getString(R.string.forgot_password_text))) {
                    launchWebUI(firstUri, 2);
                }
            }
        };


        ClickableSpan secondLinkClick = new ClickableSpan() {

            @Keep
            @Override
            public void onClick(View widget) {
                if (text != null && text.equalsIgnoreCase(getString(R.string.toc_text))) {
                    launchWebUI(secondUri, 5);
                } else if (text != null && text.equalsIgnoreCase(getString(R.string.forgot_password_text))) {
                    launchWebUI(secondUri, 3);
                }
            }
        };

        tocString.setSpan(firstLinkClick, firstWordPosition, secondWordPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span stops one character before the end. For a 60-character text with the
        // span starting at 48, characters 48 through 58 are linked.
        tocString.setSpan(secondLinkClick, secondWordEndPosition, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan firstLinkUnderline = new UnderlineSpan();
        tocString.setSpan(firstLinkUnderline, firstWordPosition, secondWordPosition, 0);
        UnderlineSpan secondLinkUnderline = new UnderlineSpan();
        tocString.setSpan(secondLinkUnderline, secondWordEndPosition, text.length() - 1, 0);
        return tocString;

    }

    /**
     * Hides the keyboard using the password field's window token, which identifies the whole
     * window, so it works whichever field has focus.
     */
    @Keep
    private void hideKeyBoard() {
        new StringBuilder().append(TAG).append(" hideKeyBoard");
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(userPassword.getWindowToken(), 0);
        }
    }

    /**
     * Always targets the password field; loginError calls it right after focusing that field.
     */
    @Keep
    private void showKeyBoard() {
        new StringBuilder().append(TAG).append(" showKeyBoard");
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(userPassword, 0);
        }
    }

    /**
     * on destroyView of login fragment
     */
    @Keep
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any presenter was registered.
        if (loginPresenter != null) {
            loginPresenter.unsubscribe();
        }
    }

    /**
     * on attach of login fragment
     */
    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is an AppCompatActivity. Both fields
        // are used from onCreateView onward.
        mContext = context;
        mActivity = (AppCompatActivity) context;
    }

    /**
     * Sign in with button loader
     */
    @Keep
    @Override
    public void showLoadingIndicator() {
        LCrashlyticsManager.logEvent("Login Fragment", "Showing Loading Indicator");
        FragmentManager fragmentManager = getParentFragmentManager();

        // Any loader already added under the "Dialog" tag is dismissed and removed first.
        // executePendingTransactions applies that removal at once, so show() does not find the
        // same fragment still added.
        Fragment prev = fragmentManager.findFragmentByTag("Dialog");
        if (prev != null && prev.isAdded()) {
            LoaderDialogFragment dialogFragment = (LoaderDialogFragment) prev;
            dialogFragment.dismiss();
            fragmentManager.beginTransaction().remove(prev).commit();
        }
        fragmentManager.executePendingTransactions();
        loaderDialogFragment.show(fragmentManager, "Dialog");
    }

    /**
     * Dismiss loading indicator
     */
    @Keep
    @Override
    public void dismissLoadingIndicator() {
        // Dismisses only while the loader is visible, so a second call, or a call before show,
        // does nothing.
        if (loaderDialogFragment.isVisible()) {
            loaderDialogFragment.dismiss();
        }
    }


    @Keep
    @Override
    public void successLogin() {
        LCrashlyticsManager.logEvent("Login Fragment", "Method: Success Login");
        // Returns early when fragmentActive() is false, before the loader or any view is touched.
        if (!fragmentActive()) {
            return;
        }
        dismissLoadingIndicator();
        // A detached fragment has no context and cannot safely start a transaction, so the method
        // stops here.
        if (getContext() == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("callingFragmentName", "LoginFragment");
        AppLoadingFragment loadingFragment = new AppLoadingFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        loadingFragment.setArguments(bundle);
        // The loading fragment is added on top in the launch-screen container rather than
        // replacing this one, and it receives the caller's name through its arguments.
        transaction.add(R.id.launchScreen_frame_content, loadingFragment);
        // commitAllowingStateLoss lets the transaction run even after onSaveInstanceState, where
        // commit would throw IllegalStateException. The change can be lost if the activity is then
        // recreated.
        transaction.commitAllowingStateLoss();
    }

    @Keep
    @Override
    public void loginError(String error) {
        LCrashlyticsManager.logEvent("Login Fragment", "Method: Login Error");
        if (!fragmentActive()) {
            return;
        }
        dismissLoadingIndicator();
        // error must not be null. The CLEAR_PWD_FIELD value only clears and refocuses the
        // password; any other text is also shown in the error group.
        if (error.equalsIgnoreCase(LaBoxConstants.CLEAR_PWD_FIELD)) {
            userPassword.requestFocus();
            showKeyBoard();
            userPassword.setText("");
        } else {
            userPassword.requestFocus();
            showKeyBoard();
            userPassword.setText("");
            errorMsgLayout.setVisibility(View.VISIBLE);
            errorMsg.setText(error);
        }
    }

    @Keep
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // Throws NullPointerException for a null presenter, so this method never stores null in
        // loginPresenter.
        loginPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    /**
     * Used to launch the webview for help
     */
    @Keep
    public void launchWebUI(String url, int linkCode) {
        LCrashlyticsManager.logEvent("Login Fragment", "Method: Launching Web UI");

        // For codes 1 to 5 the url argument is replaced by a brand-config value, and only for any
        // other code is it used as passed. Codes 4 and 5 fall back to a string resource when the
        // configured URL is empty; codes 1 to 3 have no fallback, so an empty configured URL opens
        // nothing.
        switch (linkCode) {

            case 4:
                url = BrandsUtils.getConfig().getTos_url_opt();
                // service.area is put into the global context just before trackAction, so that
                // action carries it.
                OmnitureData.globalContextData.put("service.area", "opt");
                if (TextUtils.isEmpty(url))
                    url = getResources().getString(R.string.tos_url_opt);
                OmnitureData.trackAction("tos", "login");
                break;

            case 3:
                url = BrandsUtils.getConfig().getForgot_password_url_opt();
                OmnitureData.globalContextData.put("service.area", "opt");
                OmnitureData.trackAction("forgot_password", "login");
                break;

            case 2:
                url = BrandsUtils.getConfig().getForgot_userid_url_opt();
                OmnitureData.globalContextData.put("service.area", "opt");
                OmnitureData.trackAction("forgot_id", "login");
                break;

            case 1:
                url = BrandsUtils.getConfig().getCreate_userid_url_opt();
                OmnitureData.globalContextData.put("service.area", "opt");
                OmnitureData.trackAction("sign_up", "login");
                break;
            case 5:
                url = BrandsUtils.getConfig().getPrivacy_policy_url_opt();
                OmnitureData.globalContextData.put("service.area", "opt");
                if (TextUtils.isEmpty(url))
                    url = getResources().getString(R.string.privacy_policy_url_opt);
                OmnitureData.trackAction("mpn", "login");
                break;

        }

        // When url is empty the method ends here, and service.area stays in the global context
        // until onCreate or a later launch with a non-empty URL removes it.
        if (!TextUtils.isEmpty(url)) {

            if (OmnitureData.globalContextData.containsKey("service.area")) {
                OmnitureData.globalContextData.remove("service.area");
            }

            Intent cIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // resolveActivity avoids ActivityNotFoundException when no app handles the URL; in
            // that case nothing is opened.
            if (mContext != null && cIntent.resolveActivity(mContext.getPackageManager()) != null) {
                startActivity(cIntent);
            }
        }
    }

    @Keep
    @Override
    public void onNetworkCallback(String networkCallBackResult) {
        LCrashlyticsManager.logEvent("Login Fragment", "Method: Network Callback");
        new StringBuilder().append(TAG).append(" Network Callback -- ").append(networkCallBackResult);
        // Casts the context to LauncherActivity, so a different host throws ClassCastException.
        if (mContext != null) {
            ((LauncherActivity) mContext).onNetworkCallbackIPCheck(networkCallBackResult, true);
        }
    }

    @Keep
    private View.OnKeyListener onSoftKeyboardDonePress = new View.OnKeyListener() {

        @Keep
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

            // Matches both the key-down and the key-up event, so the hide may run twice per press.
            // Returning false lets the field still process the key.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                hideKeyBoard();
            }
            return false;
        }
    };

    /**
     * Hashes the debuggable flag together with the package name, keeps the first digest bytes
     * and records the progress in manifestStatusBitField (sec.m).
     */
    private static void checkManifestIntegrity(Context context) {
        // The steps run in the order given by the values of the key tables
        int state = ReminderHeadlessActivity.flowKeys[1] ^ (LibraryTables.te[5] ^ 0x9845e40c);
        // All locals are declared before the loop, so each case can read values set in an earlier
        // pass.
        PackageManager packageManager = null;
        String packageName = null;
        byte[] digest = null;
        int index = 0;
        int hash = 0;
        int copyIndex = 0;
        int length = 0;
        boolean isDebuggable = false;
        // The state tests before the try run first in a pass, and then the switch runs the case
        // for that same state. Exceptions thrown in those tests bypass the catch blocks, so
        // manifestStatusBitField is left as it was.
        while (true) {
            // These parts of the steps run outside the guarded section below
            if (state == 7) {
                packageManager = context.getPackageManager();
                packageName = context.getPackageName();
                // Bit 0 is set when this step starts. Case 3 or a catch block later clears it and
                // sets bit 1.
                manifestStatusBitField |= 1;
            } else if (state == 16) {
                // The boolean's text form, "true" or "false", is placed before the package name
                // and hashed with a salt in sha256. Case 16 then runs in the same pass because
                // state is still 16.
                digest = sha256((String.valueOf(isDebuggable) + packageName)
                        .getBytes(Charset.forName(StringDecoderA.decode(7))));
                // Seed for the rolling hash built in case 0.
                hash = -1179339008;
            }
            try {
                switch (state) {
                    case 0:
                        // Rolling hash: each signed digest byte is added to hash times 31, with
                        // int overflow wrapping. For hash 10 and byte 0xF0 (-16) the result is
                        // 294.
                        hash = hash * 31 + digest[index];
                        index++;
                        state = SearchActivity.flowKeys[13] + (LibraryTables.jd[0] ^ -251167377);
                        break;
                    case 1:
                        // Sets bit 2 first, then branches on bit 1. The field is static, so bit 1
                        // can remain from an earlier call in the same process.
                        if (((manifestStatusBitField |= 4) & 2) != 2) {
                            state = (WhatsNewPromoActivity.flowKeys[10] ^ 0x153d8961) + WhatsNewPromoActivity.flowKeys[12];
                        } else {
                            state = AvatarActivity.flowKeys[1] + (SearchActivity.flowKeys[5] ^ -1686554468);
                        }
                        break;
                    case 2:
                        // Clears bits 2 and 3 (mask 0xc).
                        manifestStatusBitField &= ~0xc;
                        state = LibraryTables.md[10] + (TvToGoActivity.flowKeys[3] ^ -904485862);
                        break;
                    case 3:
                        // Clears bit 0 and sets bit 1, the same update the catch blocks make.
                        manifestStatusBitField = manifestStatusBitField & ~1 | 2;
                        state = RecordingsActivity.flowKeys[0] ^ (LibraryTables.sc[13] ^ 587603575);
                        break;
                    case 4:
                        state = LibraryTables.sc[8] ^ (PropertyNameDigest.flowKeys[10] ^ 0x1a147e8d);
                        isDebuggable = false;
                        break;
                    case 5:
                        // One branch is taken only when the rolling hash equals this constant; any
                        // other digest takes the other branch.
                        if (hash == -334927432) {
                            state = LauncherActivity.flowKeys[1] ^ -585336436;
                        } else {
                            state = LibraryTables.bd[8] ^ (RemoteActivity.flowKeys[8] ^ 218048209);
                        }
                        break;
                    case 6:
                        // Counts exactly 20 digest bytes, copied one per pass in case 12.
                        if (copyIndex < 20) {
                            state = PropertyNameDigest.flowKeys[16] ^ (LibraryTables.td[0] ^ 27444391);
                        } else {
                            state = GuideActivity.flowKeys[7] ^ (LibraryTables.td[3] ^ -120174856);
                        }
                        break;
                    case 7:
                        // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE, and 128 is
                        // PackageManager.GET_META_DATA. A missing package throws
                        // NameNotFoundException, handled by the first catch below.
                        if ((packageManager.getApplicationInfo(packageName, 128).flags & 2) != 0) {
                            state = LibraryTables.te[8] ^ (LibraryTables.sc[7] ^ -1244163538);
                        } else {
                            state = LibraryTables.td[8] ^ (WhatsNewPromoActivity.flowKeys[14] ^ -502897166);
                        }
                        break;
                    case 8:
                        // Sets bit 3.
                        manifestStatusBitField |= 8;
                        state = LibraryTables.rd[1] + (LibraryTables.xd[9] ^ 642095401);
                        break;
                    case 11:
                        // Loop test for the rolling hash over every digest byte.
                        if (index < length) {
                            state = RemoteActivity.flowKeys[8] ^ (HomeActivity.flowKeys[5] ^ 321435589);
                        } else {
                            state = AvatarActivity.flowKeys[2] + 1329428166;
                        }
                        break;
                    case 12:
                        // Writes into the shared FullInfoActivity.decodedBytes array, which must
                        // hold at least 20 entries.
                        FullInfoActivity.decodedBytes[copyIndex] = digest[copyIndex];
                        copyIndex++;
                        state = WhatsNewPromoActivity.flowKeys[8] ^ (FullInfoActivity.flowKeys[2] ^ -518596092);
                        break;
                    case 13:
                        return;
                    case 14:
                        state = LibraryTables.td[13] + (GuideActivity.flowKeys[7] ^ 0x44d0fb2f);
                        isDebuggable = true;
                        break;
                    case 16:
                        // Runs in the same pass as the digest step above, so digest is already
                        // set. Resets index for the hash loop.
                        length = digest.length;
                        state = LibraryTables.xd[13] ^ (WhatsNewPromoActivity.flowKeys[12] ^ 0xf0650769);
                        index = 0;
                        break;
                    case 17:
                        state = SettingsActivity.flowKeys[0] ^ (LibraryTables.sc[4] ^ 0x746df9ac);
                        copyIndex = 0;
                        break;
                    default:
                        // A state without a case leaves state unchanged, so the loop repeats it.
                        break;
                }
            } catch (PackageManager.NameNotFoundException e) {
                manifestStatusBitField &= ~0xc;
                RuntimeException failure = new RuntimeException(StringDecoderA.decode(0) + packageName, e);
                manifestStatusBitField = manifestStatusBitField & ~1 | 2;
                throw failure;
            } catch (Throwable e) {
                manifestStatusBitField = manifestStatusBitField & ~1 | 2;
                throw e;
            }
        }
    }

    static private void logDebug(String message) {
    }

    /**
     * Compares the install, update, current and secure days with the build day, hashes the
     * outcome, keeps the first digest bytes and records the progress in dateStatusBitField (sec.s).
     */
    private static void checkDateIntegrity(Context context) {
        // The steps run in the order given by the values of the key tables
        int state = LibraryTables.xd[15] ^ (WhatsNewPromoActivity.flowKeys[8] ^ 0x101c28f2);
        byte[] digest = null;
        long hashedValue = 0L;
        long buildTime = 0L;
        long updatedTime = 0L;
        long dateTime = 0L;
        long systemTime = 0L;
        long intsalledTime = 0L;
        int index = 0;
        int copyIndex = 0;
        int length = 0;
        int hash = 0;
        String packageName = null;
        // Same layout as the manifest check: states 3 and 25 do work before the try, then the
        // switch runs the same state in that pass.
        while (true) {
            // These parts of the steps run outside the guarded section below
            if (state == 3) {
                // hashedValue is hashed as decimal text, so for hashedValue 20007 the bytes of
                // "20007" go into sha256.
                digest = sha256(String.valueOf(hashedValue).getBytes(Charset.forName(StringDecoderA.decode(7))));
            } else if (state == 25) {
                PackageManager pm = context.getPackageManager();
                packageName = context.getPackageName();
                dateStatusBitField |= 1;
                // buildTime is a fixed day count that cases 13 and 19 compare with the update and
                // install days.
                buildTime = 20006L;
                PackageInfo packageInfo;
                try {
                    // 4096 is PackageManager.GET_PERMISSIONS; only the install and update times
                    // are used. A missing package is thrown on unchanged through rethrow, outside
                    // the catch below, so dateStatusBitField keeps only bit 0 here.
                    packageInfo = pm.getPackageInfo(packageName, 4096);
                } catch (PackageManager.NameNotFoundException e) {
                    throw rethrow(e);
                }
                // Milliseconds since the epoch are divided by 86,400,000 to give whole UTC days,
                // so 864,000,000 ms is day 10.
                intsalledTime = packageInfo.firstInstallTime / 86400000L;
                updatedTime = packageInfo.lastUpdateTime / 86400000L;
                systemTime = System.currentTimeMillis() / 86400000L;
                // securetimefield is in milliseconds, not days; -1 means no secure time is set.
                // Case 21 converts it to days.
                dateTime = securetimefield;
            }
            try {
                switch (state) {
                    case 0:
                        return;
                    case 1:
                        // Cases 1, 8, 12, 15, 23 and 26 each flip their own bit (1, 4, 0x10, 2, 8,
                        // 0x20) in hashedValue, so the final value depends on which of those steps
                        // ran. The starting value 20006 already has bits 2, 4 and 0x20 set, so
                        // flipping one of those clears it: 20006 ^ 2 is 20004, while 20006 ^ 1 is
                        // 20007.
                        hashedValue ^= 1L;
                        state = LogcatProbe.flowKeys[7] + (ReminderHeadlessActivity.flowKeys[10] ^ 0x4adf8e67);
                        break;
                    case 2:
                        // Clears bits 2 and 3 (mask 0xc).
                        dateStatusBitField &= ~0xc;
                        state = LibraryTables.te[0] ^ (LibraryTables.te[9] ^ 0xb8916b47);
                        break;
                    case 3:
                        hash = -1235379738;
                        // Runs in the same pass as the digest step above. Seeds the rolling hash
                        // and resets index before the byte loop.
                        length = digest.length;
                        state = TvToGoActivity.flowKeys[12] ^ (LibraryTables.rd[14] ^ 0x6fbf4b0);
                        index = 0;
                        break;
                    case 4:
                        // Clears bit 0 and sets bit 1, the same update the catch block makes.
                        dateStatusBitField = dateStatusBitField & ~1 | 2;
                        state = LibraryTables.gd[12] + (BaseActivity.flowKeys[4] ^ 0xf7693e47);
                        break;
                    case 5:
                        // Sets bit 2, then branches on bit 1, which can remain from an earlier
                        // call because the field is static.
                        if (((dateStatusBitField |= 4) & 2) != 2) {
                            state = LibraryTables.te[9] ^ (PropertyNameDigest.flowKeys[0] ^ 0xf7eb63f8);
                        } else {
                            state = OndemandActivity.flowKeys[3] + (FullInfoActivity.flowKeys[1] ^ 0xe9bf6a3e);
                        }
                        break;
                    case 7:
                        dateStatusBitField |= 8;
                        state = SettingsActivity.flowKeys[13] + (LibraryTables.rd[9] ^ 0x3ccc172e);
                        break;
                    case 8:
                        hashedValue ^= 4L;
                        state = LibraryTables.te[13] + (HomeActivity.flowKeys[8] ^ 0xea739e23);
                        break;
                    case 9:
                        if (copyIndex < 20) {
                            state = LibraryTables.rd[12] ^ (LibraryTables.td[14] ^ -1592422838);
                        } else {
                            state = BaseActivity.flowKeys[5] ^ (OndemandActivity.flowKeys[0] ^ -1222499449);
                        }
                        break;
                    case 10:
                        // Writes into the shared FullInfoActivity.byteKeyTableRe array, which must
                        // hold at least 20 entries.
                        FullInfoActivity.byteKeyTableRe[copyIndex] = digest[copyIndex];
                        copyIndex++;
                        state = LauncherActivity.flowKeys[5] + (LibraryTables.rd[12] ^ 0x14a5d1a5);
                        break;
                    case 12:
                        hashedValue ^= 0x10L;
                        state = ReminderHeadlessActivity.flowKeys[12] ^ (LibraryTables.bd[2] ^ -1796105412);
                        break;
                    case 13:
                        // True when the last update day is later than buildTime.
                        if (buildTime < updatedTime) {
                            state = AvatarActivity.flowKeys[10] ^ (PropertyValueDigest.flowKeys[0] ^ 613614868);
                        } else {
                            state = LibraryTables.bd[3] + (RecordingsActivity.flowKeys[15] ^ 0xb11f20fc);
                        }
                        break;
                    case 14:
                        // Branches on whether a secure time has been set, that is, whether it is
                        // not -1.
                        if (dateTime != -1L) {
                            state = LibraryTables.xd[7] ^ (PropertyValueDigest.flowKeys[2] ^ 639548942);
                        } else {
                            state = LibraryTables.md[9] ^ 599598956;
                        }
                        break;
                    case 15:
                        hashedValue ^= 2L;
                        state = HomeActivity.flowKeys[0] ^ (PropertyNameDigest.flowKeys[7] ^ -840057020);
                        break;
                    case 16:
                        if (index < length) {
                            state = FullInfoActivity.flowKeys[2] ^ (LibraryTables.sc[15] ^ 1361572176);
                        } else {
                            state = LibraryTables.sc[1] ^ (LibraryTables.te[4] ^ -442459688);
                        }
                        break;
                    case 18:
                        // True when the current day count is lower than the last update day.
                        if (systemTime < updatedTime) {
                            state = LauncherActivity.flowKeys[10] + (BaseActivity.flowKeys[4] ^ -418971798);
                        } else {
                            state = LogcatProbe.flowKeys[17] + (FullInfoActivity.flowKeys[15] ^ 66906542);
                        }
                        break;
                    case 19:
                        // True when the install day is later than buildTime.
                        if (buildTime < intsalledTime) {
                            state = NavBaseActivity.flowKeys[12] ^ (WhatsNewPromoActivity.flowKeys[9] ^ -319237648);
                        } else {
                            state = ReminderHeadlessActivity.flowKeys[7] + (WhatsNewPromoActivity.flowKeys[5] ^ -1738145303);
                        }
                        break;
                    case 20:
                        // Compares the rolling hash with a fixed constant.
                        if (hash == 418928911) {
                            state = LibraryTables.td[11] ^ (AvatarActivity.flowKeys[4] ^ 845168660);
                        } else {
                            state = RemoteActivity.flowKeys[15] + (GuideActivity.flowKeys[2] ^ 1062125847);
                        }
                        break;
                    case 21:
                        // True when the secure time, in days, is more than two days after the
                        // device day. With systemTime 100, a secure day of 103 gives 102 < 103
                        // (true), while a secure day of 102 does not.
                        if (systemTime + 2L < dateTime / 86400000L) {
                            state = LibraryTables.jd[8] - 406035994;
                        } else {
                            state = RemoteActivity.flowKeys[12] ^ -1371323477;
                        }
                        break;
                    case 22:
                        state = RecordingsActivity.flowKeys[9] + (WhatsNewPromoActivity.flowKeys[15] ^ 0xe73e98c0);
                        copyIndex = 0;
                        break;
                    case 23:
                        hashedValue ^= 8L;
                        state = TvToGoActivity.flowKeys[14] + (ReminderHeadlessActivity.flowKeys[15] ^ 1886618052);
                        break;
                    case 24:
                        // Rolling hash: hash times 31 plus each signed digest byte, wrapping on
                        // int overflow.
                        hash = hash * 31 + digest[index];
                        index++;
                        state = PropertyNameDigest.flowKeys[1] + (LibraryTables.rd[15] ^ -1573216317);
                        break;
                    case 25:
                        // Compares the current day with the same constant used for buildTime.
                        // hashedValue is reset to that constant after the next state is chosen, so
                        // the XOR steps start from it.
                        if (20006L < systemTime) {
                            state = LibraryTables.jd[7] + (PropertyValueDigest.flowKeys[0] ^ 452960568);
                        } else {
                            state = RemoteActivity.flowKeys[3] + (LibraryTables.bd[3] ^ -346374062);
                        }
                        hashedValue = 20006L;
                        break;
                    case 26:
                        hashedValue ^= 0x20L;
                        state = OndemandActivity.flowKeys[3] ^ (LibraryTables.te[8] ^ 0xf40b7c8a);
                        break;
                    case 27:
                        // True when the current day count is lower than the install day.
                        if (systemTime < intsalledTime) {
                            state = RemoteActivity.flowKeys[7] + (WhatsNewPromoActivity.flowKeys[7] ^ 1409198375);
                        } else {
                            state = PropertyValueDigest.flowKeys[1] + (LibraryTables.te[10] ^ -671570830);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                // Any exception from the switch moves bit 0 to bit 1 before it is rethrown.
                dateStatusBitField = dateStatusBitField & ~1 | 2;
                throw e;
            }
        }
    }

    /**
     * Looks for su binaries on the path, listed installed packages, running processes, mapped
     * entries of the own process, stack frames, files and task names, then compares the digest
     * of the clean bits and records the result in executionStatusBitField (sec.e).
     */
    private static void checkExecutionEnvironment(Context context) {
        // The steps run in the order given by the values of the key tables
        int state = LibraryTables.md[14] ^ (LibraryTables.xd[2] ^ 0xdc317ceb);
        int pathCount = 0;
        // bitsA collects the bits that feed the final digest comparison. bitsB collects the bits
        // written into executionStatusBitField when that comparison fails.
        int bitsA = 0;
        int bitsB = 0;
        int pathIndex = 0;
        int hookFound = 0;
        int packageFound = 0;
        int pid = 0;
        BufferedReader reader = null;
        String candidate = null;
        Collection<String> secondCheckedPackages = null;
        String installedPackage = null;
        Iterator<ActivityManager.RunningAppProcessInfo> processIterator = null;
        Iterator<PackageInfo> packageIterator = null;
        Collection<String> firstCheckedPackages = null;
        String line = null;
        List<ActivityManager.RunningAppProcessInfo> processes = null;
        Collection<String> lastCheckedPackages = null;
        String[] pathEntries = null;
        String packageName = null;
        loop:
        while (true) {
            // Repeats until case 1 closes the reader, or an IOException on that reader leaves
            // through break loop. The default case leaves state unchanged and repeats it.
            switch (state) {
                case 1:
                    try {
                        // A failure to close is recorded as bit 8 in bitsA. Either way the loop
                        // ends and the stack, file and task checks below run.
                        reader.close();
                    } catch (IOException e) {
                        bitsA |= 8;
                    }
                    break loop;
                case 5:
                    // Tests a process name against a decoded substring.
                    if (candidate.contains(StringDecoder.decode(1))) {
                        state = ReminderHeadlessActivity.flowKeys[9] + (LibraryTables.md[13] ^ 530740524);
                    } else {
                        state = LibraryTables.gd[12] + (GuideActivity.flowKeys[7] ^ 2085246603);
                    }
                    continue;
                case 6:
                    bitsA |= 8;
                    state = LibraryTables.sc[4] ^ (ReminderHeadlessActivity.flowKeys[14] ^ 826321895);
                    continue;
                case 7:
                    // Tests the installed package name for membership in the second decoded list.
                    if (secondCheckedPackages.contains(installedPackage)) {
                        state = HomeActivity.flowKeys[11] ^ (SettingsActivity.flowKeys[8] ^ -1290871210);
                    } else {
                        state = LibraryTables.sc[4] ^ (WhatsNewPromoActivity.flowKeys[8] ^ -1789080230);
                    }
                    continue;
                case 9:
                    bitsA |= 4;
                    state = LibraryTables.rd[11] + (FullInfoActivity.flowKeys[10] ^ 270644626);
                    continue;
                case 10:
                    // Ends the process scan when no names are left.
                    if (!processIterator.hasNext()) {
                        state = LibraryTables.xd[3] ^ (LibraryTables.bd[2] ^ 535797016);
                    } else {
                        state = 0x1a1646d ^ (LibraryTables.te[5] ^ 0x73b9a9b9);
                    }
                    continue;
                case 13:
                    bitsB |= 0x10;
                    state = TvToGoActivity.flowKeys[4] + (LibraryTables.bd[6] ^ 495398374);
                    continue;
                case 14:
                    bitsB |= 0x40;
                    state = LibraryTables.jd[3] + (LibraryTables.td[10] ^ 0xdc89c6dd);
                    hookFound = 1;
                    continue;
                case 15:
                    // Takes the next installed package's name and tests it against the first
                    // decoded list; cases 7 and 56 test the same name against the other two lists.
                    installedPackage = packageIterator.next().packageName;
                    if (firstCheckedPackages.contains(installedPackage)) {
                        state = GuideActivity.flowKeys[1] + (RemoteActivity.flowKeys[1] ^ 0xf2a0045e);
                    } else {
                        state = TvToGoActivity.flowKeys[9] ^ (NavBaseActivity.flowKeys[3] ^ 1609951419);
                    }
                    continue;
                case 18:
                    bitsB |= 0x20;
                    state = WhatsNewPromoActivity.flowKeys[2] ^ (NavBaseActivity.flowKeys[10] ^ 0x79751994);
                    hookFound = 1;
                    continue;
                case 21:
                    // Presets bit 0 and bits 0x10 to 0x100 (together 0x1f0). The final step either
                    // clears the 0x1f0 range or replaces it with bitsB, and on a match turns bit 0
                    // into bit 1.
                    executionStatusBitField = executionStatusBitField | 1 | 0x10 | 0x20 | 0x40 | 0x80 | 0x100;
                    packageName = context.getPackageName();
                    // Reads an environment variable named by a decoded string and splits it on a
                    // decoded separator. Case 65 then treats each entry as a directory to check.
                    pathEntries = System.getenv(StringDecoderA.decode(4)).split(StringDecoderB.decode(11));
                    pathCount = pathEntries.length;
                    state = LibraryTables.jd[6] + (TvToGoActivity.flowKeys[9] ^ 0xe28da60);
                    // The accumulators are reset here, so each call starts with bitsA and bitsB at
                    // zero.
                    bitsA = 0;
                    bitsB = 0;
                    pathIndex = 0;
                    continue;
                case 22:
                    // True for the last path entry.
                    if (pathIndex == pathCount - 1) {
                        state = LibraryTables.rd[13] + (BaseActivity.flowKeys[14] ^ 1696719862);
                    } else {
                        state = BaseActivity.flowKeys[0] ^ (PropertyValueDigest.flowKeys[3] ^ -1832717507);
                    }
                    continue;
                case 23:
                    if (packageIterator.hasNext()) {
                        state = LibraryTables.gd[15] + (RecordingsActivity.flowKeys[3] ^ 211325006);
                    } else {
                        state = LibraryTables.te[4] ^ (LogcatProbe.flowKeys[0] ^ 666802990);
                    }
                    continue;
                case 25:
                    if (processIterator.hasNext()) {
                        state = LogcatProbe.flowKeys[10] ^ (RecordingsActivity.flowKeys[15] ^ -1819987117);
                    } else {
                        state = OndemandActivity.flowKeys[14] + (LauncherActivity.flowKeys[7] ^ -1449803807);
                    }
                    continue;
                case 27:
                    // hookFound is cleared in case 42 and set by cases 14 and 18 while the file's
                    // lines are read.
                    if (hookFound == 0) {
                        state = RemoteActivity.flowKeys[5] ^ (HomeActivity.flowKeys[14] ^ 880181483);
                    } else {
                        state = PropertyValueDigest.flowKeys[1] ^ (PropertyNameDigest.flowKeys[3] ^ 0xf);
                    }
                    continue;
                case 28:
                    // packageFound is set by cases 29, 52 and 60 when an installed package appears
                    // in one of the lists.
                    if (packageFound == 0) {
                        state = LibraryTables.td[11] + (TvToGoActivity.flowKeys[11] ^ -581628426);
                    } else {
                        state = HomeActivity.flowKeys[1] + (ReminderHeadlessActivity.flowKeys[13] ^ 2013452611);
                    }
                    continue;
                case 29:
                    bitsB |= 0x40;
                    state = AvatarActivity.flowKeys[8] ^ (HomeActivity.flowKeys[2] ^ 0x26aded49);
                    packageFound = 1;
                    continue;
                case 30:
                    bitsA |= 2;
                    state = LibraryTables.xd[3] + (ReminderHeadlessActivity.flowKeys[5] ^ 1019978083);
                    continue;
                case 31:
                    // Three fixed lists of decoded package names; contains compares each with
                    // equals.
                    secondCheckedPackages = Arrays.asList(StringDecoderA.decode(11), StringDecoderTable.decode(1),
                            StringDecoderTable.decode(2), StringDecoderTable.decode(3), StringDecoderTable.decode(4),
                            StringDecoderTable.decode(5), StringDecoderTable.decode(9));
                    firstCheckedPackages = Arrays.asList(StringDecoderTable.decode(6), StringDecoderTable.decode(12),
                            StringDecoderTable.decode(13));
                    lastCheckedPackages = Arrays.asList(StringDecoderA.decode(12), StringDecoderA.decode(14),
                            StringDecoderTable.decode(0), StringDecoderA.decode(13));
                    // 128 is PackageManager.GET_META_DATA; the scan walks every installed package
                    // this app can see.
                    packageIterator = context.getPackageManager().getInstalledPackages(128).iterator();
                    state = LauncherActivity.flowKeys[3] ^ (0x6fb01ee3 ^ BaseActivity.flowKeys[0]);
                    installedPackage = "";
                    packageFound = 0;
                    continue;
                case 38:
                    // Cases 38, 44, 45, 62 and 64 test the current line with endsWith or contains
                    // against decoded text, to decide whether it counts as a match.
                    if (!line.endsWith(StringLookup.decode(1))) {
                        state = PropertyValueDigest.flowKeys[0] + (HomeActivity.flowKeys[14] ^ -807982804);
                    } else {
                        state = LibraryTables.te[3] + (LibraryTables.td[9] ^ 1129416897);
                    }
                    continue;
                case 41:
                    if (pathIndex < pathCount) {
                        state = PropertyNameDigest.flowKeys[3] + (LibraryTables.bd[13] ^ 1449051347);
                    } else {
                        state = AvatarActivity.flowKeys[1] ^ (GuideActivity.flowKeys[11] ^ 0xe43018f0);
                    }
                    continue;
                case 42:
                    // The reader opened here is read line by line in case 67 and closed in case 1.
                    // A failure to open sets bit 8 in bitsA and ends the loop.
                    pid = android.os.Process.myPid();
                    // The path is built from a decoded prefix, this process's id and a decoded
                    // suffix, so it names a file belonging to this process.
                    candidate = StringLookup.decode(10) + pid + StringLookup.decode(9);
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(candidate)),
                                StringDecoderA.decode(7)));
                    } catch (IOException e) {
                        bitsA |= 8;
                        break loop;
                    }
                    state = PropertyNameDigest.flowKeys[6] + (LibraryTables.bd[1] ^ 0xde8fdc20);
                    line = "";
                    hookFound = 0;
                    continue;
                case 44:
                    if (!line.contains(StringDecoderTable.decode(10))) {
                        state = AvatarActivity.flowKeys[13] ^ (BaseActivity.flowKeys[12] ^ 385453656);
                    } else {
                        state = LibraryTables.jd[7] + (OndemandActivity.flowKeys[14] ^ -483885441);
                    }
                    continue;
                case 45:
                    if (line.contains(StringDecoderTable.decode(11))) {
                        state = (FullInfoActivity.flowKeys[12] ^ 0xa18b841a) + 295125925;
                    } else {
                        state = BaseActivity.flowKeys[11] + (LogcatProbe.flowKeys[10] ^ 876514708);
                    }
                    continue;
                case 47:
                    processIterator = processes.iterator();
                    state = LibraryTables.td[8] ^ (LibraryTables.rd[0] ^ 0x2fcd6cd4);
                    continue;
                case 48:
                    candidate = processIterator.next().processName;
                    if (!candidate.contains(StringDecoder.decode(0))) {
                        state = SearchActivity.flowKeys[3] ^ (GuideActivity.flowKeys[7] ^ 1296055466);
                    } else {
                        state = FullInfoActivity.flowKeys[10] + (ReminderHeadlessActivity.flowKeys[11] ^ 1627974106);
                    }
                    continue;
                case 49:
                    bitsA |= 1;
                    state = RemoteActivity.flowKeys[15] + (GuideActivity.flowKeys[6] ^ 0x3fefc391);
                    continue;
                case 51:
                    // getRunningAppProcesses can return null; that case takes its own branch
                    // instead of building an iterator.
                    processes = ((ActivityManager) context.getSystemService(StringDecoderA.decode(9)))
                            .getRunningAppProcesses();
                    if (processes == null) {
                        state = LibraryTables.jd[1] + (RecordingsActivity.flowKeys[4] ^ 62855949);
                    } else {
                        state = PropertyNameDigest.flowKeys[10] ^ 0xffffffef;
                    }
                    continue;
                case 52:
                    bitsB |= 0x80;
                    state = LogcatProbe.flowKeys[8] ^ (NavBaseActivity.flowKeys[14] ^ 0xe9be3e3d);
                    packageFound = 1;
                    continue;
                case 56:
                    if (lastCheckedPackages.contains(installedPackage)) {
                        state = TvToGoActivity.flowKeys[10] + (SettingsActivity.flowKeys[8] ^ 465173231);
                    } else {
                        state = LibraryTables.sc[11] + (HomeActivity.flowKeys[1] ^ -628891808);
                    }
                    continue;
                case 57:
                    bitsB |= 0x10;
                    state = SearchActivity.flowKeys[7] + (LogcatProbe.flowKeys[19] ^ 630073028);
                    continue;
                case 58:
                    bitsA |= 4;
                    state = RemoteActivity.flowKeys[14] + (SettingsActivity.flowKeys[3] ^ -1044756954);
                    continue;
                case 59:
                    state = LogcatProbe.flowKeys[1] ^ (NavBaseActivity.flowKeys[5] ^ 199763007);
                    continue;
                case 60:
                    bitsB |= 0x10;
                    state = LibraryTables.md[11] ^ (ReminderHeadlessActivity.flowKeys[15] ^ 0xe8934e98);
                    packageFound = 1;
                    continue;
                case 62:
                    if (line.contains(StringDecoderA.decode(8))) {
                        state = HomeActivity.flowKeys[4] + (LibraryTables.bd[0] ^ 1818964889);
                    } else {
                        state = GuideActivity.flowKeys[3] + (OndemandActivity.flowKeys[13] ^ 175986082);
                    }
                    continue;
                case 64:
                    if (line.endsWith(StringLookup.decode(0))) {
                        state = ReminderHeadlessActivity.flowKeys[13] + (LibraryTables.sc[5] ^ -1848875507);
                    } else {
                        state = LibraryTables.gd[10] ^ (LibraryTables.rd[12] ^ 979714215);
                    }
                    continue;
                case 65:
                    // Checks whether a decoded file name exists in the current path entry;
                    // File(parent, child) joins the two with the platform separator.
                    if (new File(pathEntries[pathIndex], StringDecoderTable.decode(14)).exists()) {
                        state = LibraryTables.md[0] + (FullInfoActivity.flowKeys[2] ^ 2073603693);
                    } else {
                        state = AvatarActivity.flowKeys[3] + (LibraryTables.bd[13] ^ 1733514317);
                    }
                    continue;
                case 66:
                    pathIndex++;
                    state = RecordingsActivity.flowKeys[14] + (LibraryTables.te[0] ^ 0x9ba298c5);
                    continue;
                case 67:
                    try {
                        // readLine returns null at end of file, which takes the branch out of the
                        // line loop. A read error sets bit 8 in bitsA and ends the loop.
                        line = reader.readLine();
                    } catch (IOException e) {
                        bitsA |= 8;
                        break loop;
                    }
                    if (line != null) {
                        state = NavBaseActivity.flowKeys[1] ^ (LibraryTables.gd[8] ^ 892476752);
                    } else {
                        state = LogcatProbe.flowKeys[0] ^ (FullInfoActivity.flowKeys[10] ^ 50102701);
                    }
                    continue;
                default:
                    continue;
            }
        }
        try {
            // Thrown on purpose to inspect the calling stack
            throw null;
        } catch (NullPointerException e) {
            StackTraceElement[] elements = e.getStackTrace();
            int count = elements.length;
            int pos;
            // Stops at the first frame whose class name contains the decoded text and sets 0x40 in
            // bitsB. When none match, pos ends equal to count and bitsA gets 0x10.
            for (pos = 0; pos < count; pos++) {
                if (elements[pos].getClassName().contains(StringDecoderA.decode(3))) {
                    bitsB |= 0x40;
                    break;
                }
            }
            if (pos == count) {
                bitsA |= 0x10;
            }

            boolean isFoundSu = false;
            // Eighteen decoded file paths. The first one that exists sets 0x80 in bitsB; when none
            // exists, bitsA gets 0x20.
            List<String> suPaths = Arrays.asList(StringLookup.decode(6), StringLookup.decode(5),
                    StringDecoderB.decode(7), StringDecoderB.decode(8), StringDecoderB.decode(6),
                    StringDecoderB.decode(4), StringDecoderB.decode(3), StringLookup.decode(4),
                    StringDecoderB.decode(5), StringLookup.decode(7), StringLookup.decode(8),
                    StringDecoderB.decode(1), StringDecoderB.decode(2), StringLookup.decode(14),
                    StringDecoderB.decode(0), StringLookup.decode(12), StringLookup.decode(13),
                    StringLookup.decode(11));
            for (String deviceFile : suPaths) {
                if (new File(deviceFile).exists()) {
                    bitsB |= 0x80;
                    isFoundSu = true;
                    break;
                }
            }
            if (!isFoundSu) {
                bitsA |= 0x20;
            }

            // Lists this process's task entries from a path built the same way as the mapped-file
            // path.
            String taskPath = StringLookup.decode(10) + pid + StringDecoderB.decode(9);
            List<String> list = Arrays.asList(new File(taskPath).list());
            if (!list.isEmpty()) {
                Iterator<String> taskIterator = list.iterator();
                while (taskIterator.hasNext()) {
                    // Reads only the first line of each entry's status file. A line equal to
                    // either decoded value sets 0x100 in bitsB and stops the scan; otherwise, on
                    // the last entry, bitsA gets 0x40.
                    String statusPath = taskPath + StringLookup.decode(2) + taskIterator.next() + StringLookup.decode(3);
                    try {
                        BufferedReader b = new BufferedReader(new InputStreamReader(new FileInputStream(new File(statusPath)),
                                StringDecoderA.decode(7)));
                        String firstLine = b.readLine();
                        if (!firstLine.equals(StringDecoderB.decode(14)) && !firstLine.equals(StringDecoderB.decode(12))) {
                            if (!taskIterator.hasNext()) {
                                bitsA |= 0x40;
                            }
                            b.close();
                            continue;
                        }
                        bitsB |= 0x100;
                        b.close();
                    } catch (IOException ex) {
                        // An unreadable status file also sets 0x40 in bitsA, and the scan moves to
                        // the next entry.
                        bitsA |= 0x40;
                        continue;
                    }
                    break;
                }
            } else {
                // An empty task list also sets 0x40 in bitsA.
                bitsA |= 0x40;
            }

            // bitsA is turned into decimal text and joined with the package name, so a bitsA of 96
            // gives "96" followed by the name. That text is hashed and compared in full with
            // FullInfoActivity.expectedDigest.
            if (Arrays.equals(sha256((bitsA + packageName).getBytes(StandardCharsets.UTF_8)), FullInfoActivity.expectedDigest)) {
                // On a match, bit 2 is set and bits 0x10 to 0x100 are cleared. Bit 3 is added only
                // while bit 1 is unset. No write to this field clears bit 1, and only a matching
                // run sets it, so bit 3 is added on the first matching run in a process.
                int bits = (executionStatusBitField | 4) & ~0x1f0;
                executionStatusBitField = bits;
                if ((bits & 2) != 2) {
                    executionStatusBitField = bits | 8;
                }
            } else {
                // On a mismatch, bits 2 and 3 are cleared and the preset 0x1f0 is XOR-ed out, so
                // bits 0x10 to 0x100 end up equal to bitsB; for bitsB 0x90, only 0x10 and 0x80
                // remain. fail then throws a RuntimeException whose message ends with bitsB, so
                // the line below is skipped.
                executionStatusBitField = executionStatusBitField & ~0xc ^ (bitsB ^ 0x1f0);
                fail(StringDecoderA.decode(2) + bitsB);
            }
            // Replaces bit 0 with bit 1; reached only after a match.
            executionStatusBitField = (executionStatusBitField | 2) & ~1;
        }
    }


    private static byte[] sha256(byte[] bytesToBeHashed) {
        try {
            // The algorithm name comes from a decoded string. A missing algorithm becomes a
            // RuntimeException with a decoded message.
            MessageDigest md = MessageDigest.getInstance(StringDecoderA.decode(5));
            // A decoded salt string is fed to the digest before the data, so stored digests match
            // only when they were made with the same salt and charset.
            md.update(StringDecoderB.decode(10).getBytes(Charset.forName(StringDecoderA.decode(6))));
            md.update(bytesToBeHashed);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(StringDecoderB.decode(13), e);
        }
    }

    private static void fail(String message) {
        // Unchecked, so a failed execution check also ends the sign-in click handler that called
        // it.
        throw new RuntimeException(message);
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // exception such as NameNotFoundException escape without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(e), so the compiler sees
        // that path end.
        throw (T) thrown;
    }

}
