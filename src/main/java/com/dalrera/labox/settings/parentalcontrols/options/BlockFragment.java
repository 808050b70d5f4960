/*
 * Provides the shared screen for parental-control block lists. It inflates one layout, binds its
 * views and sets up a vertical list with dividers, and subclasses fill the protected allList and
 * call loadAdapter to show it. Row taps arrive through onBlockItemClick and the clear button
 * through clearAllBlocks, and both only forward to the abstract refreshItem and clearBlocks. The
 * context and activity are captured in onAttach, so onCreateView and the back button depend on
 * that having run first. The view bindings made in onCreateView are released in onDestroyView.
 */
package com.dalrera.labox.settings.parentalcontrols.options;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.CustomTabLayout;
import com.dalrera.labox.guide.presentation.adapter.DividerItemDecoration;
import com.dalrera.labox.settings.model.BlockPojo;
import com.dalrera.labox.settings.parentalcontrols.InnerSettingFragment;
import com.dalrera.labox.settings.presentation.SettingsActivity;
import com.dalrera.labox.settings.presentation.adapter.BlockAdapter;
import com.dalrera.labox.util.SecurePreference;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

public abstract class BlockFragment extends InnerSettingFragment implements BlockAdapter.BlockClickListener {

    public static final String TAG = BlockFragment.class.getSimpleName();

    @BindView(R.id.content_rating_block_items)
    RecyclerView blockItems;

    @BindView(R.id.content_rating_block_clear)
    TextView contentRatingClearBlockss;

    @BindView(R.id.block_tab)
    CustomTabLayout blockTab;

    @BindView(R.id.block_loading)
    ProgressBar progressBar;

    @BindView(R.id.settings_inner_back_button)
    LinearLayout innerBackButton;

    @BindView(R.id.settings_inner_title)
    TextView innerTitle;

    @BindView(R.id.fragment_title)
    RelativeLayout fragmentTitleLayout;

    @BindView(R.id.block_layout)
    RelativeLayout blockLayout;

    protected LinearLayoutManager mLayoutManger;

    protected BlockAdapter blockAdapter;

    protected SecurePreference preference;

    private Unbinder unbinder;

    private Context mContext;
    private AppCompatActivity mActivity;
    /**
     * Items the list shows. It is null until a subclass assigns it and must be set before
     * loadAdapter or enableClearBlock runs.
     */
    protected List<BlockPojo> allList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LCrashlyticsManager.logScreen("Block Fragment");
        View rootView = inflater.inflate(R.layout.block_fragment, container, false);
        // The returned unbinder is kept so onDestroyView can clear these bindings, so the bound
        // views are usable only between here and that call.
        unbinder = ButterKnife.bind(this, rootView);

        preference = new SecurePreference(mContext, "BLOCKPREFERENCE");

        mLayoutManger = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        blockItems.setLayoutManager(mLayoutManger);
        blockItems.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        // Casts the host to SettingsActivity, so this fragment requires that activity, and the
        // title bar is shown only when it reports an inner fragment.
        if (((SettingsActivity) mContext).isInnerFragmentAvailable()) {
            fragmentTitleLayout.setVisibility(View.VISIBLE);
            innerTitle.setText(getDisplayName());
            // Channel Blocks keeps the layout's current top padding, while every other display
            // name gets a top padding of zero. The other three sides stay unchanged.
            if (getDisplayName().equalsIgnoreCase("Channel Blocks")) {
                blockLayout.setPadding(blockLayout.getPaddingLeft(), blockLayout.getPaddingTop(), blockLayout.getPaddingRight(), blockLayout.getPaddingBottom());
            } else {
                blockLayout.setPadding(blockLayout.getPaddingLeft(), 0, blockLayout.getPaddingRight(), blockLayout.getPaddingBottom());
            }
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (AppCompatActivity) context;
    }

    @OnClick(R.id.settings_inner_back_button)
    public void onInnerBackButtonOnClick() {
        LCrashlyticsManager.logAction("Block Fragment", "inner back btn clicked");
        // Hands the back press to the activity captured in onAttach.
        mActivity.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.content_rating_block_clear)
    public void clearAllBlocks() {
        clearBlocks();
    }

    @Override
    public void onBlockItemClick(int position) {
        refreshItem(position);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    abstract void clearBlocks();

    abstract void refreshItem(int position);

    /**
     * Builds a fresh adapter over the current allList on each call, replacing any adapter the list
     * had. This fragment is passed as the click listener, so row taps come back to
     * onBlockItemClick.
     */
    protected void loadAdapter(String tag) {
        blockAdapter = new BlockAdapter(mContext, allList, this, tag);
        blockItems.setAdapter(blockAdapter);

    }

    /**
     * Disables the clear button, then enables it if at least one item reports isEnabled. For
     * example, items flagged false, true, false leave it enabled, and an empty list leaves it
     * disabled.
     */
    public void enableClearBlock() {
        contentRatingClearBlockss.setEnabled(false);
        for (BlockPojo block : allList) {
            if (block.isEnabled()) {
                contentRatingClearBlockss.setEnabled(true);
            }
        }
    }
}
