/*
 * Hosts the launch screen in a frame built in code and chooses its first fragment. On each resume
 * it reads the sign-out flag: when it is set, a login fragment is added if none exists; when it is
 * not set, a splash fragment with a new LauncherPresenter is added only if neither fragment
 * exists. onStart gives a kept splash fragment a fresh presenter, and onPause dismisses the
 * network dialog. A disconnected-network callback shows a non-dismissable dialog whose button ends
 * the process. onCreate also stores the application context, gets analytics and may refresh the
 * Firebase messaging token once on a background thread.
 */
package com.dalrera.labox.login.presentation;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dalrera.labox.LaBoxApplication;
import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.reminder.LaboxNotificationManager;
import com.dalrera.labox.reminder.ReminderHeadlessActivity;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.SecurePreference;
import com.alticeusa.alticeone.prod.R;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.integrity.AppContext;
import app.integrity.LogcatProbe;
import app.integrity.PropertyNameDigest;

/**
 * Launcher Activity which holds the splash and login Fragments.
 */
@Keep
public class LauncherActivity extends BaseActivity {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[6];
    public static final int[] flowKeys = new int[11];
    public static final int[] intTable = new int[8];
    public static final int[] launcherStateKeys = new int[16];
    public static final int[] routeKeys = new int[9];
    public static final int[] stateKeys = new int[14];
	/**
	 * Filled only by the static block below, when the class is initialized.
	 */
	public static final int[] keyTable = new int[16];
	@Keep
	private static final String TAG = LauncherActivity.class.getSimpleName();
	@Keep
	private SecurePreference securePreference;
	@Keep
	private Dialog dialog;
	@BindView(R.id.laboxLogo)
	@Keep AppCompatImageView optimumLogo;
	@Keep
	private SplashFragment splashFragment;
	@Keep
	private LoginFragment loginFragment;
	@Keep
	private LauncherContract.Presenter splashPresenter;
	@Keep
	private boolean isSignOut = false;
	@Keep
	private FirebaseAnalytics mFirebaseAnalytics;

	// Fills the key table from a seed derived from the probe values
	static {
		// Reads LogcatProbe.buffer[0] and PropertyNameDigest.digests[18], so those arrays need at
		// least 1 and 19 entries. The loop fills indices 15 down to 0, each from the previous
		// seed. The int multiply wraps around and % keeps the sign of its left operand, so entries
		// can be negative.
		int seed = LogcatProbe.buffer[0] + (PropertyNameDigest.digests[18] ^ 0x398e6f7e);
		for (int i = 15; i >= 0; i--) {
			keyTable[i] = seed;
			seed = (seed * 1497937985 ^ 0xec0f804f) % 2041902955;
		}
	}

	@Keep
	public LauncherActivity() {
		super();
	}

	@Override
	@Keep
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the fragment choice follows the current sign-out flag each time
		// the activity comes back.
		bindSplashAndLogin();
	}

	@Override
	@Keep
	protected void onStart() {
		// The splash drops its presenter on stop; a kept splash gets a new one here, before the
		// fragments start, so its onStart runs the auth check again.
		splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentByTag(SplashFragment.class.getSimpleName());
		if (splashFragment != null) {
			splashPresenter = new LauncherPresenter(this, splashFragment);
			splashFragment.setPresenter(splashPresenter);
		}
		super.onStart();
	}

	@Override
	@Keep
	protected void onPause() {
		super.onPause();
		// Dismisses the network dialog whenever the activity pauses.
		dismissNetworkDialog();
	}

	@Override
	@Keep
	protected void onCreate(Bundle savedInstanceState) {
		new StringBuilder().append(TAG).append(" onCreate is called.");
		super.onCreate(savedInstanceState);

		// The application context is stored in the static field, not the activity, so the field
		// does not keep the activity alive.
		AppContext.applicationContext = this.getApplicationContext();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		LCrashlyticsManager.logScreen("Launcher Activity");
		forceRefreshFirebaseToken();
		FrameLayout mainLayout = new FrameLayout(this);
		mainLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.menu_bkg));
		// The id lets the fragment transactions in bindSplashAndLogin add fragments to this frame.
		mainLayout.setId(R.id.launchScreen_frame_content);
		setContentView(mainLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		/*Notification channel creation for Reminder*/
		LaboxNotificationManager.createNotificationChannel(this);
	}

	@Keep
	private void forceRefreshFirebaseToken() {
		// The token is refreshed only when "version code" is stored and "APP_TOKEN_REFRESH" is
		// not. The marker is written before the thread starts, so the refresh is attempted once
		// per stored preferences, even if it fails.
		securePreference = new SecurePreference(LaBoxApplication.getContext(), "installDataPreferences");
		if (securePreference.containsKey("version code")) {
			if (!securePreference.containsKey("APP_TOKEN_REFRESH")) {
				securePreference.put("APP_TOKEN_REFRESH", "true");
				new Thread(new Runnable() {
					@Override
					@Keep
					public void run() {
						try {
							// Tasks.await blocks, so this runs on its own thread; the old token is
							// deleted before a new one is requested, and any failure is logged and
							// not retried.
							Tasks.await(FirebaseMessaging.getInstance().deleteToken());
							Tasks.await(FirebaseMessaging.getInstance().getToken());
						} catch (Exception e) {
							LCrashlyticsManager.logException(e);
						}
					}
				}).start();
			}
		}
	}

	@Keep
	private void bindSplashAndLogin() {
		LCrashlyticsManager.logEvent("Launcher Activity", "Method: Binding Splash Login");
		BaseActivity.isAppLaunched = true;
		AppStatePreference appStatePreference = AppStatePreference.getInstance(this);
		isSignOut = appStatePreference.getBoolean(AppStatePreference.BooleanKeys.SIGNOUT_SCREEN);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Pops every back stack entry, the first one included, before the existing fragments are
		// looked up by tag.
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentByTag(SplashFragment.class.getSimpleName());
		loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());

		if (!isSignOut) {
			new StringBuilder().append(TAG).append(" user did not sign out.");
			// If a login fragment is already present, no splash is added even when the user has
			// not signed out.
			if (splashFragment == null && loginFragment == null) {
				new StringBuilder().append(TAG).append(" splash fragment is null. creating splash fragment.");

				splashFragment = new SplashFragment();
				splashPresenter = new LauncherPresenter(this, splashFragment);
				splashFragment.setPresenter(splashPresenter);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.launchScreen_frame_content, splashFragment, SplashFragment.class.getSimpleName());
				ft.commit();
			}
		} else {
			new StringBuilder().append(TAG).append(" user did not login yet or logged out.");
			if (loginFragment == null) {
				loginFragment = new LoginFragment();
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.launchScreen_frame_content, loginFragment, LoginFragment.class.getSimpleName());
				ft.commit();
			}
		}
	}

	@Override
	@Keep
	public void onBackPressed() {
		super.onBackPressed();
		// finish() after the default back handling closes the launcher, so back never returns to
		// an earlier fragment here.
		finish();
	}

	/**
	 * Displays the {@link Dialog} when the network is disconnected.
	 *
	 * @param currentIpAddress The current ip address, or "network_disconnected".
	 * @param isIPModified     The modification status of the ip.
	 */
	@Keep
	public void onNetworkCallbackIPCheck(String currentIpAddress, boolean isIPModified) {
		LCrashlyticsManager.logEvent("Launcher Activity", "Method: Network Callback");
		new StringBuilder().append(TAG).append(" Network callback IP Check -- ").append(currentIpAddress).append("--").append(isIPModified);
		// Only this string, compared ignoring case, shows the dialog; any other address, modified
		// or not, is ignored here.
		if (currentIpAddress.equalsIgnoreCase("network_disconnected")) {
			ReminderHeadlessActivity.clearReminderNotification();
			String msg = getString(R.string.toast_no_network_login);
			showDialog(msg, R.string.ok, new View.OnClickListener() {
				@Override
				@Keep
				public void onClick(View v) {
					// The button removes the task and then ends the whole process with
					// System.exit(0).
					finishAndRemoveTask();
					System.exit(0);
				}
			});
		}
	}

	@Keep
	private void showDialog(String msg, int txtId, View.OnClickListener onClickListener) {
		LCrashlyticsManager.logEvent("Launcher Activity", "Method: Showing Dialog");
		// Kept in the field so dismissNetworkDialog can close it; a later call replaces the
		// reference.
		dialog = new Dialog("", msg, getString(txtId), null, onClickListener, null);
		dialog.showNonDismissDlg(this);
	}

	@Keep
	public void dismissNetworkDialog() {
		LCrashlyticsManager.logEvent("Launcher Activity", "Method: Dismissing Network Dialog");
		// Skips dismissal while the activity is finishing.
		if (dialog != null && !isFinishing()) {
			dialog.dismiss();
		}
	}

	@Override
	@Keep
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is checked; raw coordinates are screen-based, which matches the global
		// visible rect of the focused field.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (v instanceof EditText) {
				Rect outRect = new Rect();
				v.getGlobalVisibleRect(outRect);
				if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
					v.clearFocus();

					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		// The event is always passed on, so the touched view still receives it after focus is
		// cleared.
		return super.dispatchTouchEvent(event);
	}

}
