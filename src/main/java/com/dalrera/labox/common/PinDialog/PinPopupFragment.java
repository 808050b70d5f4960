/*
 * Shows a modal numeric keypad that either records a new PIN, entered twice, or checks an entered
 * PIN through a PinContract presenter, and hands the Intent given at launch back to a PinListener
 * on success. The static showPinDialog methods build the fragment, store that Intent under
 * "inputModule" and set the shared ParentalControlPresenter.STATE.isVisible flag, which blocks a
 * second dialog until onDestroyView clears it; one overload tries a BiometricPrompt first.
 * onCreateDialog binds the views, wires the keys, creates the presenter and calls findMode, which
 * may change the mode from what the presenter reports. The presenter answers through pinMatch,
 * wrongPin and pinBlocked, which update the prompt text.
 */
package com.dalrera.labox.common.PinDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.PinDialog.presentation.PinContract;
import com.dalrera.labox.common.PinDialog.presentation.PinPresenter;
import com.dalrera.labox.common.SwipeMenu.BaseDialogFragment;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public class PinPopupFragment extends BaseDialogFragment implements View.OnClickListener, PinContract.view {
    @Keep
    private static final String TAG = PinPopupFragment.class.getSimpleName();

    /**
     * Chooses how a completed entry is handled: SET takes a new PIN and asks for it again before
     * saving it, while AUTHENTICATE, MODIFY and SETTINGSCHANGE send the entry to
     * presenter.authenticate; findMode and pinMatch may replace the mode after creation.
     */
    @Keep
    public enum Modes {
        @Keep SET(0),
        @Keep AUTHENTICATE(30),
        @Keep MODIFY(60),
        @Keep SETTINGSCHANGE(90);
        @Keep
        private final int mode;

        @Keep
        Modes(final int mode) {
            this.mode = mode;
        }
    }

    /**
     * Bound by ButterKnife.bind in onCreateDialog, so these view fields stay null until the dialog
     * is created.
     */
    @BindView(R.id.pin_Layout)
    @Keep
    public PinLayout pinLayout;
    @BindView(R.id.keyboard)
    @Keep
    View keyboard;
    @BindView(R.id.key_0)
    @Keep
    View key0;
    @BindView(R.id.key_1)
    @Keep
    View key1;
    @BindView(R.id.key_2)
    @Keep
    View key2;
    @BindView(R.id.key_3)
    @Keep
    View key3;
    @BindView(R.id.key_4)
    @Keep
    View key4;
    @BindView(R.id.key_5)
    @Keep
    View key5;
    @BindView(R.id.key_6)
    @Keep
    View key6;
    @BindView(R.id.key_7)
    @Keep
    View key7;
    @BindView(R.id.key_8)
    @Keep
    View key8;
    @BindView(R.id.key_9)
    @Keep
    View key9;
    /**
     * Its text is compared with "h" in onClick, which dismisses the dialog instead of sending a
     * digit.
     */
    @BindView(R.id.key_hide)
    @Keep
    View keyh;
    /**
     * Reaches the delete branch of onClick only because that branch handles views that are not
     * TextViews.
     */
    @BindView(R.id.key_delete)
    @Keep
    View keyd;
    @BindView(R.id.pin_desc)
    @Keep
    TextView desc;

    @Keep
    private AppCompatActivity mActivity;
    @Keep
    private Context mContext;
    /**
     * Assigned directly by showPinDialog rather than through the arguments Bundle; findMode and
     * pinMatch may change it while the dialog is open.
     */
    @Keep
    private Modes mode;
    /**
     * First PIN typed in SET mode; null until then, and reset to null three seconds after a
     * confirmation that does not match.
     */
    @Keep
    private String pinText;
    @Keep
    private PinContract.Presenter presenter;
    /**
     * Read from the arguments in onCreate and passed unchanged to listener.onAuthSuccess, except
     * that findMode may add a "module" extra.
     */
    @Keep
    private Intent requestModule;
    @Keep
    private PinListener listener;
    /**
     * Set only by the overload that takes a PinCancelListener; onDismiss calls it on every
     * dismissal when it is present.
     */
    @Keep
    private PinCancelListener pinCancelListener;

    @Keep
    public PinPopupFragment() {
    }

    /**
     * Does nothing while another PIN dialog is marked visible. The flag is set here and cleared
     * in onDestroyView, or when a biometric attempt ends without showing the dialog.
     */
    @Keep
    public static void showPinDialog(PinListener listener, FragmentManager supportFragmentManager, Modes mode, Intent intent) {
        // Returns silently while another PIN dialog or biometric prompt holds the shared visible
        // flag.
        if (!ParentalControlPresenter.STATE.isVisible) {
            PinPopupFragment pinPopupFragment = new PinPopupFragment();
            pinPopupFragment.mode = mode;
            Bundle arg = new Bundle();
            arg.putParcelable("inputModule", intent);
            pinPopupFragment.setArguments(arg);
            pinPopupFragment.setListener(listener);
            pinPopupFragment.show(supportFragmentManager, BaseDialogFragment.TAG);
            // Held until onDestroyView resets it to false and isPopupDismissedFullscreen back to
            // true.
            ParentalControlPresenter.STATE.isVisible = true;
            ParentalControlPresenter.STATE.isPopupDismissedFullscreen = false;

        }
    }

    @Keep
    public static void showPinDialog(PinListener listener, PinCancelListener pinCancelListener, FragmentManager supportFragmentManager, Modes mode, Intent intent) {
        if (!ParentalControlPresenter.STATE.isVisible) {
            PinPopupFragment pinPopupFragment = new PinPopupFragment();
            pinPopupFragment.mode = mode;
            Bundle arg = new Bundle();
            arg.putParcelable("inputModule", intent);
            pinPopupFragment.setArguments(arg);
            pinPopupFragment.setListener(listener);
            // Resolves to the PinCancelListener overload of setListener by argument type.
            pinPopupFragment.setListener(pinCancelListener);
            pinPopupFragment.show(supportFragmentManager, BaseDialogFragment.TAG);
            ParentalControlPresenter.STATE.isVisible = true;
            ParentalControlPresenter.STATE.isPopupDismissedFullscreen = false;

        }
    }

    /**
     * Uses a biometric prompt when STATE.biometricIsOn() and the brand config's biometric setting
     * equals "true" ignoring case; otherwise it opens the PIN dialog directly.
     */
    @Keep
    public static void showPinDialog(PinListener listener, FragmentManager supportFragmentManager, Modes mode, Intent inputModule, Activity activity) {
        if (!ParentalControlPresenter.STATE.isVisible) {
            // Set before the biometric check so a second call during the prompt returns early; the
            // error callback, the success callback and a failed canAuthenticate check clear it
            // again.
            ParentalControlPresenter.STATE.isVisible = true;
            if (ParentalControlPresenter.STATE.biometricIsOn() && "true".equalsIgnoreCase(BrandsUtils.getConfig().getBiometric_auth_enabled())) {
                // Runs the prompt callbacks; it is shut down on error, on success, or when
                // canAuthenticate does not report success.
                ExecutorService newExecutor = Executors.newSingleThreadExecutor();
                final BiometricPrompt biometricPrompt = new BiometricPrompt((FragmentActivity) activity, newExecutor,
                        new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            @Keep
                            public void onAuthenticationError(int errorCode,
                                                              @NonNull CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);
                                ParentalControlPresenter.STATE.isVisible = false;
                                newExecutor.shutdown();
                            }

                            @Override
                            @Keep
                            public void onAuthenticationSucceeded(
                                    @NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                newExecutor.shutdown();
                                // The success callback runs on the executor thread, so the state
                                // change and the listener call are posted to the activity's UI
                                // thread.
                                Objects.requireNonNull(activity).runOnUiThread(new Runnable() {
                                    @Keep
                                    @Override
                                    public void run() {
                                        // As in pinMatch, only AUTHENTICATE clears the shared
                                        // locked flag; other modes just report success.
                                        if (mode == Modes.AUTHENTICATE) {
                                            ParentalControlPresenter.STATE.isLocked = false;
                                        }
                                        ParentalControlPresenter.STATE.isVisible = false;
                                        new PinPopupFragment().setListener(listener);
                                        listener.onAuthSuccess(inputModule);
                                    }
                                });
                            }

                            @Override
                            @Keep
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.biometric_failed), Toast.LENGTH_SHORT).show());
                            }
                        });
                final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(activity.getString(R.string.biometric_title))
                        .setSubtitle(activity.getString(R.string.biometric_subtitle))
                        .setDescription(activity.getString(R.string.biometric_description))
                        .setNegativeButtonText(activity.getString(R.string.cancel))
                        .build();
                BiometricManager biometricManager = BiometricManager.from(activity);
                // canAuthenticate is asked again for each branch below; any result other than
                // success clears the flag, so the toasts and settings dialog below do not block a
                // later call.
                if (biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                    ParentalControlPresenter.STATE.isVisible = false;
                    newExecutor.shutdown();
                }
                if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
                    Toast.makeText(activity, activity.getString(R.string.biometric_error_hw_unavailable), Toast.LENGTH_SHORT).show();
                } else if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                    Toast.makeText(activity, activity.getString(R.string.biometric_error_no_hardware), Toast.LENGTH_SHORT).show();
                } else if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                    Toast.makeText(activity, activity.getString(R.string.biometric_error_none_enrolled), Toast.LENGTH_SHORT).show();
                    // Below Android P only the toast is shown for the no-enrolment case and no PIN
                    // dialog opens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Dialog dialog = new Dialog("Biometric", activity.getString(R.string.biometric_error_redirect),
                                activity.getString(R.string.biometric_negative_button_text), activity.getString(R.string.open_settings),
                                view -> {
                                    PinPopupFragment pinPopupFragment = new PinPopupFragment();
                                    pinPopupFragment.mode = mode;
                                    Bundle arg = new Bundle();
                                    arg.putParcelable("inputModule", inputModule);
                                    pinPopupFragment.setArguments(arg);
                                    pinPopupFragment.setListener(listener);
                                    pinPopupFragment.show(supportFragmentManager, BaseDialogFragment.TAG);
                                    ParentalControlPresenter.STATE.isVisible = true;
                                    ParentalControlPresenter.STATE.isPopupDismissedFullscreen = false;
                                },
                                v -> {
                                    // Second action opens the system security settings;
                                    // FLAG_ACTIVITY_NEW_TASK is needed because it starts from the
                                    // base context rather than the activity.
                                    Intent settingsIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.getBaseContext().startActivity(settingsIntent);
                                });
                        dialog.show(activity);
                    }
                } else if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                    // The prompt is shown only when biometrics are available and enrolled.
                    biometricPrompt.authenticate(promptInfo);
                }
            } else {
                // Visible flag was already set above, so this path only resets
                // isPopupDismissedFullscreen.
                PinPopupFragment pinPopupFragment = new PinPopupFragment();
                pinPopupFragment.mode = mode;
                Bundle arg = new Bundle();
                arg.putParcelable("inputModule", inputModule);
                pinPopupFragment.setArguments(arg);
                pinPopupFragment.setListener(listener);
                pinPopupFragment.show(supportFragmentManager, BaseDialogFragment.TAG);
                ParentalControlPresenter.STATE.isPopupDismissedFullscreen = false;
            }
        }
    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Requires the host to be an AppCompatActivity; any other context fails this cast.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    @Keep
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LCrashlyticsManager.logScreen("Parental Pin Dialog");
        // Expects arguments set by showPinDialog; a fragment created any other way has no Bundle
        // here.
        requestModule = getArguments().getParcelable("inputModule");
    }

    @Override
    @Keep
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.pinpopup_dialog, null);
        // Must run before desc and the key fields are used below.
        ButterKnife.bind(this, rootView);

        // The dialog is built and shown inside onCreateDialog, before focus receives its window.
        android.app.Dialog dialog = new android.app.Dialog(mActivity, R.style.QuickSettingsTheme);
        dialog.setContentView(rootView);
        desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_new"));

        key0.setOnClickListener(this);
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        keyh.setOnClickListener(this);
        keyd.setOnClickListener(this);

        dialog.show();
        pinLayout.focus(dialog.getWindow());

        pinLayout.setPinListener(new PinLayout.PinLayoutListener() {
            @Keep
            @Override
            public void onPinEntryComplete(String pin) {
                // Empty entries are ignored and leave the mode and prompt unchanged.
                if (TextUtils.isEmpty(pin)) {
                    return;
                }

                if (mode == Modes.AUTHENTICATE || mode == Modes.SETTINGSCHANGE || mode == Modes.MODIFY) {
                    presenter.authenticate(pin);
                } else {
                    // Two-step set: typing 1234 stores it and asks to confirm; 1234 again calls
                    // setPin("1234"); 5678 instead shows an error and after 3000 ms clears pinText
                    // so entry restarts.
                    if (pinText == null && getDialog() != null) {
                        desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_new_confirm"));
                        pinLayout.focus(getDialog().getWindow());

                        pinText = pin;
                    } else if (pinText.equals(pin)) {
                        presenter.setPin(pinText);
                    } else {
                        desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_reenter_invalid"));

                        pinLayout.onError();

                        new Handler().postDelayed(new Runnable() {
                            @Keep
                            @Override
                            public void run() {
                                // Skipped if the dialog has gone in the meantime, because desc and
                                // the window would no longer be usable.
                                if (mContext != null && getDialog() != null) {
                                    pinText = null;
                                    desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_new"));
                                    pinLayout.focus(getDialog().getWindow());
                                }
                            }
                        }, 3000);
                    }
                }

            }

            @Keep
            @Override
            public void onPinClick() {

            }
        });

        // Created after the views are wired and before findMode, which needs it for isPinEnabled.
        presenter = new PinPresenter(mContext, this);
        findMode();

        return dialog;
    }

    /**
     * SET with a PIN already enabled becomes SETTINGSCHANGE so the existing PIN is checked; MODIFY
     * without a PIN becomes SET and tags requestModule with "module"="Parental_Controls"; MODIFY
     * with a PIN asks for the current one; other modes ask to unlock.
     */
    @Keep
    private void findMode() {
        if (mode == Modes.SET) {
            if (presenter.isPinEnabled()) {
                desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_unlock"));
                this.mode = Modes.SETTINGSCHANGE;
            }
        } else if (mode == Modes.MODIFY) {
            if (!presenter.isPinEnabled()) {
                requestModule.putExtra("module", "Parental_Controls");
                desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_new"));
                this.mode = Modes.SET;
            } else {
                desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_current"));
            }
        } else {
            desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_unlock"));
        }
    }

    /**
     * Digit keys are TextViews whose label is sent as the key, and input is dropped while the
     * presenter reports the PIN blocked; any view that is not a TextView deletes the last digit.
     */
    @Keep
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            String key = ((TextView) v).getText().toString();
            if (key.equals("h")) {
                // Dismissal runs through onDismiss and later onDestroyView, which frees the
                // visible flag.
                getDialog().dismiss();
            } else {
                if (!presenter.checkPinBlockedStatus()) {
                    pinLayout.sendKey(key);
                }
            }

        } else {
            pinLayout.delete();
        }
    }

    @Keep
    public void setListener(PinListener listener) {
        this.listener = listener;
    }

    @Keep
    public void setListener(PinCancelListener pinCancelListener) {
        this.pinCancelListener = pinCancelListener;
    }

    @Override
    @Keep
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * The message is the pin_blocked resource plus the minutes, e.g. 5 gives "<pin_blocked> 5
     * minutes".
     */
    @Keep
    @Override
    public void pinBlocked(int minutes) {
        if (mActivity != null && getDialog() != null) {
            pinLayout.focus(getDialog().getWindow());
            desc.setText(getResources().getString(R.string.pin_blocked) + " " + minutes + " minutes");
        }
    }

    @Keep
    @Override
    public void wrongPin(int remainingAttempts) {
        // remainingAttempts is used only for this log entry, not shown to the user.
        LCrashlyticsManager.logEvent("Parental Pin Dialog", "Wrong pin, attempts:" + remainingAttempts);
        if (mContext != null) {
            desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_invalid"));

            pinLayout.onError();

            // After 1500 ms the prompt returns to the unlock text, unless the dialog has gone.
            new Handler().postDelayed(new Runnable() {
                @Keep
                @Override
                public void run() {
                    if (mContext != null && getDialog() != null) {
                        desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_unlock"));
                        pinLayout.focus(getDialog().getWindow());
                    }
                }
            }, 1500);
        }
    }

    /**
     * The current PIN matched: MODIFY moves to SET so the next entries start the two-step set with
     * pinText still null, while other modes report success and close.
     */
    @Keep
    @Override
    public void pinMatch() {
        LCrashlyticsManager.logEvent("Parental Pin Dialog", "Pin match");
        if (mContext != null && getDialog() != null) {
            if (this.mode == Modes.MODIFY) {
                this.mode = Modes.SET;
                desc.setText(MessageStub.getMessage(mContext, "settings_pc_pin_new"));
                pinLayout.focus(getDialog().getWindow());
            } else {
                if (this.mode == Modes.AUTHENTICATE) {
                    ParentalControlPresenter.STATE.isLocked = false;
                }

                // listener is assigned by every showPinDialog overload before the dialog is shown.
                listener.onAuthSuccess(requestModule);
                getDialog().dismiss();
            }
        }
    }

    @Keep
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes the dismissal on to the host activity when it implements OnDismissListener, then
        // to the cancel listener, including after a successful entry.
        if (mActivity != null && mActivity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) mActivity).onDismiss(dialog);
        }
        if (pinCancelListener != null) {
            pinCancelListener.onDismissDialog();
        }
    }

    @Keep
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every teardown, so the shared flags are reset however the dialog closed.
        ParentalControlPresenter.STATE.isVisible = false;
        Utils.isPortraitOrientation = false;
        ParentalControlPresenter.STATE.isPopupDismissedFullscreen = true;
    }

    /**
     * Receives the Intent given to showPinDialog, possibly with a "module" extra added by
     * findMode.
     */
    @Keep
    public interface PinListener {
        @Keep
        void onAuthSuccess(Intent intent);
    }

    /**
     * Called from onDismiss whenever the dialog closes.
     */
    @Keep
    public interface PinCancelListener {
        @Keep
        void onDismissDialog();
    }

}
