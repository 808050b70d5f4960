/*
 * Hosts the guide screen: a grid fragment in one container and, stacked over it on the back stack,
 * a channel guide fragment for one channel. onCreate reuses a grid fragment that was restored
 * under its tag, or builds one from the intent's event id and channel number, and then binds a
 * GuidePresenter to it. The channel guide reports favourite changes and load errors back to this
 * activity. Back first pops the channel guide and, if favourites changed while it was open, has
 * the presenter reload the guide through loadGuideFromSQL.
 */
package com.dalrera.labox.guide.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.ui.fullinfo.FullInfoActivity;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.global.NavBaseActivity;
import com.dalrera.labox.guide.channelguide.presentation.ChannelGuideFragment;
import com.dalrera.labox.guide.channelguide.presentation.ChannelGuidePresenter;
import com.dalrera.labox.guide.channelguide.presentation.adapter.ChannelGuideAdapter;
import com.dalrera.labox.guide.channelguide.presentation.custom.FavoriteListener;
import com.alticeusa.alticeone.prod.R;

/**
 * The guide screen: the grid guide, and over it the channel guide of the channel the user picks.
 * Opened from the menu, and from full info after a reminder (extras "eventId", "channelnumber":
 * the grid then opens that channel's guide).
 */
@Keep
public class GuideActivity extends NavBaseActivity implements FavoriteListener,
        ChannelGuideFragment.ChannelGuideListener, ChannelGuideAdapter.ChannelGuideOnClickListener {

    // Key tables read by the app's string and state decoders; declared here, filled by no one.
    public static final int[] keyTable = new int[16];
    public static final int[] flowKeys = new int[16];
    public static final int[] stateKeys = new int[16];
    public static final int[] intTable = new int[16];
    public static final int[] guideStateKeys = new int[16];
    public static final int[] guideKeys = new int[16];
    public static final int[] routeKeys = new int[16];
    public static final int[] FLOW_KEYS = new int[16];

    private static final String TAG_GRID = "guide_grid";
    private static final String TAG_CHANNEL = "channel_guide";

    private GuideFragment mGuideFragment;
    private GuidePresenter mGuidePresenter;
    private boolean mFavoritesChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.guide_activity);
        FrameLayout container = findViewById(R.id.guide_frame_content);
        super.onCreate(savedInstanceState);
        addContentView(container);
        // After a configuration change the fragment manager restores the grid under TAG_GRID;
        // adding another one would put two grids in the container.
        mGuideFragment = (GuideFragment) getSupportFragmentManager().findFragmentByTag(TAG_GRID);
        if (mGuideFragment == null) {
            Intent intent = getIntent();
            mGuideFragment = GuideFragment.newInstance(intent.getStringExtra("eventId"), intent.getStringExtra("channelnumber"));
            // commitNow adds the fragment synchronously, before the presenter below is built.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.guide_frame_content, mGuideFragment, TAG_GRID).commitNow();
        }
        // A new presenter is bound on every onCreate, including when the fragment was restored.
        mGuidePresenter = new GuidePresenter(mGuideFragment, this);
    }

    public GuideFragment getGuideFragment() {
        return mGuideFragment;
    }

    /** Opens the channel guide of one channel over the grid. */
    public void openChannelGuide(GuideChannelLineup channel, String eventId, String channelNumber) {
        if (channel == null || isFinishing()) {
            return;
        }
        ChannelGuideFragment fragment = ChannelGuideFragment.newInstance(this, findViewById(R.id.toolbar));
        fragment.setItemClickListener(this);
        fragment.setFavoriteListenet(this);
        new ChannelGuidePresenter(fragment, this, channel, eventId, channelNumber);
        // Added over the grid rather than replacing it, and put on the back stack under
        // TAG_CHANNEL, so that both Back and a load error can pop it by name.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.guide_frame_content, fragment, TAG_CHANNEL)
                .addToBackStack(TAG_CHANNEL)
                .commit();
    }

    /** Opens full info of an airing. */
    @Override
    public void showFullInfo(LinearMoreInfoBean bean, String from) {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(this, FullInfoActivity.class);
        // If full info is already in the task, the activities above it are finished and it comes
        // to the top instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("fullinfoBean", bean);
        bundle.putString("moduleType", "LINEAR"); // the guide lists linear airings only
        intent.putExtras(bundle);
        // The answer comes back to onActivityResult under REQUEST_CODE_GUIDE_FULL_INFO.
        startActivityForResult(intent, LaBoxConstants.REQUEST_CODE_GUIDE_FULL_INFO);
    }

    @Override
    public void onFavoriteSelectionChanged() {
        // Only marks the change; the grid is reloaded once, when Back closes the channel guide.
        mFavoritesChanged = true;
    }

    @Override
    public void onChannelGuideLoadError() {
        // POP_BACK_STACK_INCLUSIVE also removes the TAG_CHANNEL entry itself, which leaves the
        // grid showing.
        getSupportFragmentManager().popBackStack(TAG_CHANNEL, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onBackPressed() {
        Fragment channel = getSupportFragmentManager().findFragmentByTag(TAG_CHANNEL);
        if (channel != null) {
            // The immediate pop runs synchronously, so the grid is back on top before the reload
            // below starts.
            getSupportFragmentManager().popBackStackImmediate(TAG_CHANNEL, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (mFavoritesChanged && mGuidePresenter != null) {
                // The line-up's favourite flags changed: the grid reads them again.
                mFavoritesChanged = false;
                mGuidePresenter.loadGuideFromSQL();
            }
            return;
        }
        // With no channel guide open, Back falls through to the base activity's handling.
        super.onBackPressed();
    }
}
