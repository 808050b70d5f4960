/*
 * Shows the splash screen, and on each start asks its presenter for an automatic auth check. The
 * SplashView methods below move the launcher on by replacing the content of
 * launchScreen_frame_content with the login fragment or the app loading fragment, or they pass a
 * network message to the activity. The presenter must be set through setPresenter before onStart.
 * It is released in onStop, so a later start does nothing until a new presenter is set. The host
 * must be an AppCompatActivity, and for network callbacks a LauncherActivity.
 */
package com.dalrera.labox.login.presentation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.LaboxBaseFragment;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.internal.$Gson$Preconditions;

/**
 * Splash screen fragment to showcase splash and transition into log in
 */

@Keep
public class SplashFragment extends LaboxBaseFragment implements LauncherContract.SplashView {

    @Keep
    private static final String TAG = SplashFragment.class.getSimpleName();

    @BindView(R.id.laboxLogo)
    @Keep
    LinearLayout optimumLogo;

    @BindView(R.id.splash_screen_layout)
    @Keep
    RelativeLayout splashLayout;

    @BindView(R.id.tabletIdentifier)
    @Keep
    @Nullable
    TextView isTabletIdentifier;

    @Keep
    private AppCompatActivity mActivity;
    @Keep
    private LauncherContract.Presenter splashPresenter;
    @Keep
    private Context mContext;
    /**
     * Empty constructor
     */
    @Keep
    public SplashFragment() {

    }

    @Override
    @Keep
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
    }

    @Keep
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    @Keep
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_screen, container, false);
        ButterKnife.bind(this, view);
        LCrashlyticsManager.logScreen("Splash Fragment");

        // isTabletIdentifier is bound as optional, so it is null when the inflated layout has no
        // such view. Only then is the activity locked to portrait.
        if (isTabletIdentifier == null)
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return view;
    }

    @Override
    @Keep
    public void onStart() {
        super.onStart();
        if (splashPresenter != null) {
            // Runs the auth check on every start for as long as a presenter is still set.
            splashPresenter.autoAuthCheck();
        }
    }

    @Override
    @Keep
    public void onDestroy() {
        super.onDestroy();
        if (splashPresenter != null) {
            splashPresenter.unsubscribe();
            splashPresenter = null;
        }
    }

    @Override
    @Keep
    public void onStop() {
        // onStop and onDestroy both release the presenter, and the null check lets whichever runs
        // second skip the release.
        super.onStop();
        if (splashPresenter != null) {
            splashPresenter.unsubscribe();
            splashPresenter = null;
        }
    }

    /**
     * Set Presenter
     *
     * @param presenter the presenter
     */
    @Keep
    public void setPresenter(@NonNull LauncherContract.Presenter presenter) {
        splashPresenter = $Gson$Preconditions.checkNotNull(presenter);
    }

    @Keep
    @Override
    public void loadLoginScreen() {
        LCrashlyticsManager.logEvent("Splash Fragment", "Method: Loading login screen");
        // Does nothing when fragmentActive() returns false.
        if (!fragmentActive()) return;

        LoginFragment loginFragment = new LoginFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.launchScreen_frame_content, loginFragment, LoginFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state. The cost is that the change can be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }



    @Override
    @Keep
    public void loadAppLoadingScreen() {
        LCrashlyticsManager.logEvent("Splash Fragment", "Method: App Loading Screen");
        if (!fragmentActive()) return;
        Bundle args = new Bundle();
        args.putString("callingFragmentName", SplashFragment.class.getSimpleName());
        Fragment mFragment = new AppLoadingFragment();
        FragmentTransaction fragmentTransaction;
        FragmentManager fm = getFragmentManager();
        // Falls back to the activity's support fragment manager when the fragment has none. If
        // both are missing, fm stays null and beginTransaction throws.
        if (fm == null && mActivity != null) {
            fm = mActivity.getSupportFragmentManager();
        }
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.launchScreen_frame_content, mFragment);
        // Arguments set after replace() but before commit are still in time, because the
        // transaction is only scheduled at commit.
        mFragment.setArguments(args);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    @Keep
    public void onNetworkCallback(String msg) {
        LCrashlyticsManager.logEvent("Splash Fragment", "Method: Network Callback");
        new StringBuilder().append(TAG).append(" Network Call back -- ").append(msg);

        // mContext must be a LauncherActivity here. The message is forwarded with true as the
        // second argument.
        if (mContext != null)
            ((LauncherActivity) mContext).onNetworkCallbackIPCheck(msg,true);
    }

}
