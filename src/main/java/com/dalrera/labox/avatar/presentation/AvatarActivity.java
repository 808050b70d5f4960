/*
 * Shows a grid of avatar images and saves the one the user picks. The activity builds its grid in
 * every onStart and removes the grid's spacing decoration in onStop. A click in AvatarAdapter
 * comes back through AvatarImageClickListener to setAvatarImage. setAvatarImage caches the choice,
 * sends it to settings through SetSettingsTask, and sets the static isAvatarImageSelected flag.
 * onStop or the home button then reports an "avatar_change" action once and clears that flag. The
 * analytics channel is switched to "user_profile" in onCreate, and the earlier channel is put back
 * in onDestroy.
 */
package com.dalrera.labox.avatar.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.avatar.presentation.adapter.AvatarAdapter;
import com.dalrera.labox.avatar.presentation.adapter.AvatarGridItemDecoration;
import com.dalrera.labox.avatar.presentation.adapter.AvatarImageClickListener;
import com.dalrera.labox.common.subscribers.LxSubscriber;
import com.dalrera.labox.data.entity.SettingResponseEntity;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.global.BaseActivity;
import com.dalrera.labox.settings.task.SetSettingsTask;
import com.dalrera.labox.util.AppStatePreference;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

import io.reactivex.disposables.Disposable;

import app.integrity.PropertyNameDigest;
import app.integrity.LogcatProbe;
import app.integrity.AppContext;

@Keep
public class AvatarActivity extends BaseActivity {
    /** A key table, declared with the length that its readers index; no values are set. */
    public static final int[] FLOW_KEYS = new int[16];
    /**
     * Like FLOW_KEYS, these tables start zero-filled at their declared lengths, and the static
     * block below writes only seedTable.
     */
    public static final int[] avatarKeys = new int[11];
    public static final int[] avatarStateKeys = new int[14];
    public static final int[] flowKeys = new int[15];
    public static final int[] intTable = new int[13];
    public static final int[] keySequence = new int[14];
    public static final int[] keyTable = new int[12];
    public static final int[] stateKeys = new int[14];
    public static final int[] seedTable = new int[16];

    @Keep
    private static final String TAG;

    @BindView(R.id.avatar_grid)
    @Keep
    RecyclerView avatarGrid;
    /**
     * This is static, so it is shared across instances of this activity. It is set back to false
     * once the change has been reported.
     */
    @Keep
    public static boolean isAvatarImageSelected;
    @Keep
    private AvatarAdapter mAdapter;
    @Keep
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Holds the subscription from the latest setAvatarImage call, and onDestroy disposes it if it
     * is set.
     */
    @Keep
    private Disposable mDisposables;
    @Keep
    private AvatarImageClickListener avatarImageClickListener;
    /**
     * The analytics channel that was in effect before this screen, kept so onDestroy can restore
     * it.
     */
    @Keep
    private String previousChannel;

    static {
        // fill the table with a derived number sequence, last entry first
        int seed = PropertyNameDigest.values[1] + (LogcatProbe.values[3] ^ 0x9151ccd3);
        // Runs 16 times from index 15 down to 0, storing each value before computing the next, so
        // seedTable[15] gets the starting seed. Each step can overflow and wrap, and Java's %
        // keeps the sign of the left operand, so entries may be negative.
        for (int index = 15; index >= 0; index--) {
            seedTable[index] = seed;
            seed = (seed * -1908146449 ^ 0x12023f4d) % 1589571228;
        }
        // TAG and the selection flag are final or static state given their values here, after the
        // table is filled.
        TAG = AvatarActivity.class.getSimpleName();
        isAvatarImageSelected = false;
    }

    @Keep
    public AvatarActivity() {}

    @Override
    @Keep
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes the application context through AppContext's static field before any other
        // setup.
        AppContext.applicationContext = this.getApplicationContext();
        new StringBuilder().append(TAG).append(" on create called.");
        setContentView(R.layout.avatar_activity);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.avatar_activity_title);
        // set page name and add page load event
        previousChannel = OmnitureData.getChannelGlobalContextData();
        // Reads the current channel before overwriting it, so the value can be restored when the
        // activity is destroyed.
        OmnitureData.setGlobalContextData(this, "channel", "user_profile");
        OmnitureData.trackScreen("avatar", OmnitureData.getChannelGlobalContextData());
    }

    @Override
    @Keep
    protected void onStart() {
        super.onStart();
        new StringBuilder().append(TAG).append(" on start called.");
        // A new listener and a new adapter are made on each start, so the adapter re-reads the
        // cached selection every time the screen becomes visible.
        avatarImageClickListener = new AvatarImageClickListener() {
            @Override
            @Keep
            public void onAvatarImageSelection(int avatarImageSelection) {
                setAvatarImage(avatarImageSelection);
            }
        };
        setUpAvatarGrid();
    }

    @Override
    @Keep
    protected void onStop() {
        super.onStop();
        new StringBuilder().append(TAG).append(" on stop called.");
        // Reports the change only if a pick happened, then clears the flag, so the home button and
        // onStop never send the same change twice.
        if (isAvatarImageSelected) {
           OmnitureData.trackAction("avatar_change", OmnitureData.getChannelGlobalContextData());
           isAvatarImageSelected = false;
        }
        // setUpAvatarGrid adds a fresh decoration on every onStart, so removing it here keeps the
        // offsets from stacking up across restarts.
        avatarGrid.removeItemDecoration(mItemDecoration);
    }

    @Override
    @Keep
    public boolean onOptionsItemSelected(MenuItem  item) {
        new StringBuilder().append(TAG).append(" on option item selected called.");
        final int id = item.getItemId();
        switch (id) {
            // The action bar's up arrow reports any pending avatar change before leaving, the same
            // way onStop does.
            case android.R.id.home:
                if (isAvatarImageSelected) {
                    OmnitureData.trackAction("avatar_change", OmnitureData.getChannelGlobalContextData());
                    isAvatarImageSelected = false;
                }
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Keep
    private void setUpAvatarGrid() {
        new StringBuilder().append(TAG).append(" set up avatar grid called.");
        mAdapter = new AvatarAdapter(this, avatarImageClickListener);
        // The column count comes from the same resource that is passed to the decoration, so the
        // spacing math matches the layout's columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.avatar_number_of_columns));
        avatarGrid.setLayoutManager(layoutManager);
        avatarGrid.setItemAnimator(new DefaultItemAnimator());
        mItemDecoration = new AvatarGridItemDecoration(this, getResources().getInteger(R.integer.avatar_number_of_columns));
        avatarGrid.addItemDecoration(mItemDecoration);
        avatarGrid.setAdapter(mAdapter);
    }

    @Override
    @Keep
    protected void onDestroy() {
        super.onDestroy();
        new StringBuilder().append(TAG).append(" on destroy called.");
        OmnitureData.setGlobalContextData(this, "channel", previousChannel);
        if(mDisposables != null) {
            mDisposables.dispose();
        }

        // Setting a null adapter makes RecyclerView call the old adapter's
        // onDetachedFromRecyclerView, which clears the adapter's context.
        avatarGrid.setAdapter(null);
        mAdapter = null;
    }

    @Keep
    private void setAvatarImage(int position) {
        new StringBuilder().append(TAG).append(" set avatar image called.");
        SettingResponseEntity settingResponseEntity;
        settingResponseEntity = new SettingResponseEntity();
        // Positions are zero-based and avatar ids are one-based, so position 0 becomes "avatar_1".
        // The cached "SelectedAvatar" value is what AvatarAdapter reads to highlight the choice
        // next time.
        if (mAdapter != null) {
            settingResponseEntity.setAvatar("avatar_" + String.valueOf(position + 1));
            new CacheHelper().saveString("SelectedAvatar", "avatar_" + String.valueOf(position + 1));
        }

        String avatarId = "avatar_" + String.valueOf(position + 1);
        // The settings request runs asynchronously. A failure is only handled inside the
        // subscriber, so the cached choice and the flag below stay set either way.
        mDisposables = (Disposable) SetSettingsTask.setAvatarId(getApplicationContext(), avatarId, new LxSubscriber<Object>(TAG, this) {
            @Override
            @Keep
            protected void handleError(Activity activity, Throwable e) {
                new StringBuilder().append(TAG).append(" setting avatar id failed with message : ").append(e.getMessage());
            }

            @Override
            @Keep
            protected void handleOnCompleted() {
                //do nothing
            }

            @Override
            @Keep
            protected void handleOnNext(Object object) {
                //do nothing
            }
        });
        // Set without waiting for the request to finish. The change is reported later, in onStop
        // or on the home button.
        isAvatarImageSelected = true;
    }

    @Override
    @Keep
    public void onNetworkChanged(String networkConnectionStatus) {
        new StringBuilder().append(TAG).append(" on network change called.");

        String noNetworkAppStateStatus = "network_app_state";
        // Any status other than "network_app_state" (ignoring case) dismisses the dialog here and
        // updates the toast text at the end. That status skips both steps.
        if(!networkConnectionStatus.equalsIgnoreCase(noNetworkAppStateStatus)){
            new StringBuilder().append(TAG).append(" dismissing dialog fragment.");
            super.dismissDlgFragment();
        }
        long appPushedBackgroundTime = AppStatePreference.getInstance(this).getLong(AppStatePreference.LongKeys.APP_PUSHED_BACKGROUNDTIME);
        // The configured threshold is in seconds and is turned into milliseconds: "300" gives
        // 300000 ms. Long.parseLong throws NumberFormatException if the value is not a whole
        // number.
        long backgroundTimeLimit = Long.parseLong(BrandsUtils.getConfig().getAsm_threshold_duration()) * 1000L;
        // A stored background time of 0 or less skips the check. Otherwise, with 300000 ms as the
        // limit, five minutes or more in the background relaunches the app.
        if (appPushedBackgroundTime > 0
                && (System.currentTimeMillis() - appPushedBackgroundTime) >= backgroundTimeLimit) {
            new StringBuilder().append(TAG).append("ASM Settings - relaunch the application threshold time is over");
            relaunchApplication();
        }
        if(!networkConnectionStatus.equalsIgnoreCase(noNetworkAppStateStatus)){
            new StringBuilder().append(TAG).append(" updating toast dialog text");
            super.updateToastDlgText(networkConnectionStatus, null);
        }
    }
}
