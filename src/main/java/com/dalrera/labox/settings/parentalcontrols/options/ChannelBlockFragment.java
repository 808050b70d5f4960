/*
 * Shows every channel and the blocked subset in two tabs, and keeps the two lists in step as the
 * user blocks, unblocks or clears channels. A presenter created in onActivityCreated supplies
 * allList through loadAllChannels and the blocked list through loadBlockedChannels, and changes go
 * back to it through updateBlock. The blocked list is treated as ordered by channel position and
 * searched with a recursive binary search, so entries can be found and inserted in place. On the
 * blocked tab, unblocked rows stay visible, and a counter of them is subtracted from the list size
 * for the tab label until the all-channels tab is chosen again.
 */
package com.dalrera.labox.settings.parentalcontrols.options;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.common.Dialog;
import com.dalrera.labox.common.stubs.MessageStub;
import com.dalrera.labox.data.localdata.daoentity.GuideChannelLineup;
import com.dalrera.labox.settings.model.BlockPojo;
import com.dalrera.labox.settings.parentalcontrols.options.presenter.ChannelBlockContract;
import com.dalrera.labox.settings.parentalcontrols.options.presenter.ChannelBlockPresenter;
import com.dalrera.labox.settings.presentation.adapter.BlockAdapter;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Name       : ChannelBlockFragment
 * Purpose    : The purpose of this class is to
 * facilitate the data communication between the ChannelBlockPresenter and ChannelBlockContract.View.
 * Framework  : AndroidUI, AndroidFramework
 */

public class ChannelBlockFragment extends BlockFragment implements ChannelBlockContract.view {

    public static final String TAG = ChannelBlockFragment.class.getSimpleName();

    /**
     * Kept separately from the base class copies, which are private there. Both are set in
     * onAttach, which runs before onCreate reads mContext.
     */
    private Context mContext;
    private AppCompatActivity mActivity;

    private ChannelBlockContract.Presenter presenter;


    /**
     * Raw list of GuideChannelLineup entries, also cast to BlockPojo for row taps. It is null
     * until the first blocked list arrives or a block is added, and it is set back to null when
     * clearing on the all-channels tab.
     */
    private List blockedChannels;

    /**
     * Rows unblocked on the blocked tab but not yet removed from blockedChannels. The label count
     * is blockedChannels.size() minus this.
     */
    private int unblocked = 0;

    @Override
    public void onNetworkCallback(String response) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LCrashlyticsManager.logScreen("ChannelBlock Fragment");
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");
        OmnitureData.trackScreen("channel_blocks", "settings");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        blockTab.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // Passing true selects the all-channels tab, so throughout this class position 0 means all
        // channels and position 1 means blocked channels.
        blockTab.addTab(blockTab.newTab().setText(getResources().getString(R.string.all_channels)), true);
        blockTab.addTab(blockTab.newTab().setText(getResources().getString(R.string.blocked_channels)));

        // Takes the tab strip as child 0 of the tab layout and uses child 1 of a tab view as its
        // label to make it bold, so this relies on the view structure the tab layout builds.
        final LinearLayout linearLayout = (LinearLayout) ((ViewGroup) blockTab.getChildAt(0))
                .getChildAt(0);
        TextView tabTextView = (TextView) linearLayout.getChildAt(1);
        tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
        blockTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) ((LinearLayout) ((ViewGroup) blockTab.getChildAt(0))
                        .getChildAt(tab.getPosition())).getChildAt(1);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

                // Tabs are told apart here by their text rather than their position.
                if (tab.getText().equals(getResources().getString(R.string.all_channels))) {
                    // Returning to all channels removes entries that are no longer locked and
                    // resets the counter, so the list again holds only blocked channels.
                    unblocked = 0;
                    if (blockedChannels != null) {
                        Iterator<GuideChannelLineup> iterator = blockedChannels.iterator();
                        while (iterator.hasNext()) {
                            GuideChannelLineup channel = iterator.next();
                            if (!channel.isLocked()) {
                                iterator.remove();
                            }
                        }
                    }

                    // If allList has not been delivered yet, the spinner stays until
                    // loadAllChannels arrives.
                    if (allList == null) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        loadAdapter(TAG);
                    }
                } else {
                    loadAdapter(TAG, blockedChannels);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) ((LinearLayout) ((ViewGroup) blockTab.getChildAt(0))
                        .getChildAt(tab.getPosition())).getChildAt(1);
                textView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Subscribed last, after the tabs and listener exist, because loadAllChannels and
        // loadBlockedChannels read the selected tab and relabel tab 1.
        presenter = new ChannelBlockPresenter(mContext, this);
        presenter.subscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onStop();
        // The presenter and tab listeners are released before super.onDestroyView, which unbinds
        // blockTab and the other views.
        presenter.unsubscribe();
        blockTab.clearOnTabSelectedListeners();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    void refreshItem(int position) {
        LCrashlyticsManager.logEvent("ChannelBlock Fragment", "method: refreshItem");

        BlockPojo pojo;
        // The tapped position indexes allList on tab 0 and blockedChannels on tab 1.
        if (blockTab.getSelectedTabPosition() == 0) {
            pojo = allList.get(position);
        } else {
            pojo = (BlockPojo) blockedChannels.get(position);
        }

        boolean isEnabled = pojo.isEnabled();
        int blockedIndex;

        List<GuideChannelLineup> updatedChannels = new ArrayList<>();

        if (!isEnabled) { // remove block
            // Every index returned for the tapped channel's callsign is treated as an allList
            // index and updated, so all entries sharing a callsign change together.
            ArrayList<Integer> channels = presenter.getChannels(((GuideChannelLineup) pojo).getCallsign());

            for (int channelPosition : channels) {
                // The binary search finds this entry's slot in blockedChannels by channel
                // position.
                blockedIndex = findBlockedChannelPosition(((GuideChannelLineup) allList.get(channelPosition)).getChannelPosition());
                allList.get(channelPosition).setEnabled(isEnabled);
                ((GuideChannelLineup) blockedChannels.get(blockedIndex)).setEnabled(isEnabled);

                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "clear_ch_blocks", "settings");

                // On the all tab the entry is taken out of blockedChannels. On the blocked tab it
                // stays listed and is counted in unblocked instead, and the notified row index
                // follows whichever list is shown.
                if (blockTab.getSelectedTabPosition() == 0) {
                    updatedChannels.add((GuideChannelLineup) blockedChannels.remove(blockedIndex));
                    blockAdapter.notifyItemChanged(channelPosition);
                } else {
                    unblocked++;
                    updatedChannels.add(((GuideChannelLineup) blockedChannels.get(blockedIndex)));
                    blockAdapter.notifyItemChanged(blockedIndex);
                }
            }

        } else { // add block
            if (blockedChannels == null) {
                blockedChannels = new ArrayList<>();
            }

            ArrayList<Integer> channels = presenter.getChannels(((GuideChannelLineup) pojo).getCallsign());

            for (int channelPosition : channels) {
                blockedIndex = findBlockedChannelPosition(((GuideChannelLineup) allList.get(channelPosition)).getChannelPosition());
                allList.get(channelPosition).setEnabled(isEnabled);

                OmnitureData.trackActionWithContextData("managesetting", "managesetting", "set_block", "settings");

                // Inserting at the search result keeps the order: with blocked positions 3, 7 and
                // 12, blocking position 9 yields index 2, giving 3, 7, 9, 12.
                if (blockTab.getSelectedTabPosition() == 0) {
                    blockedChannels.add(blockedIndex, ((GuideChannelLineup) allList.get(channelPosition)));
                    blockAdapter.notifyItemChanged(channelPosition);
                } else {
                    ((GuideChannelLineup) blockedChannels.get(blockedIndex)).setEnabled(isEnabled);
                    // On the blocked tab a re-blocked row is still listed, so the search finds it
                    // directly and the unblocked counter drops by one.
                    blockAdapter.notifyItemChanged(blockedIndex);
                    unblocked--;
                }
                updatedChannels.add(((GuideChannelLineup) allList.get(channelPosition)));
            }
        }

        // For example, five entries with two unblocked on the blocked tab give a label count of 3.
        updateBlockedChannelCount(blockedChannels.size() - unblocked);
        // Only the entries touched by this tap are sent to the presenter.
        presenter.updateBlock(updatedChannels);
    }

    @Override
    public void enableClearBlock() {
        LCrashlyticsManager.logEvent("ChannelBlock Fragment", "method: enableClearBlock");

        // Replaces the base check: the clear button and label follow the blocked count rather than
        // each item's flag.
        if (blockedChannels != null) {
            updateBlockedChannelCount(blockedChannels.size() - unblocked);
        } else {
            updateBlockedChannelCount(0);
        }
    }

    @Override
    void clearBlocks() {
        LCrashlyticsManager.logEvent("ChannelBlock Fragment", "method: clearBlocks");

        String clearMessage = MessageStub.getMessage(mContext.getApplicationContext(), "settings_confirm_clear_channel_blocks");

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Nothing is supposed to be done in this scenario.
            }
        };

        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCrashlyticsManager.logAction("ChannelBlock Fragment", "clear block clicked");
                if (blockedChannels != null && !blockedChannels.isEmpty()) {
                    //Uncheck all locked values
                    for (GuideChannelLineup channel : (List<GuideChannelLineup>) blockedChannels) {
                        channel.setLocked(false);
                    }

                    // The allList entries are unlocked as well, so the all-channels rows redraw as
                    // unblocked.
                    for (int i = 0; i < allList.size(); i++) {
                        allList.get(i).setLocked(false);
                    }

                    if (blockTab.getSelectedTabPosition() == 0) {
                        blockAdapter.swapData(allList);
                    }
                    blockAdapter.notifyDataSetChanged();

                    // The whole unlocked list goes to the presenter before it is dropped or
                    // counted.
                    presenter.updateBlock(blockedChannels);
                    // On the all tab the list is discarded. On the blocked tab its rows stay
                    // visible and all count as unblocked, so the label reads zero until the all
                    // tab is selected and removes them.
                    if (blockTab.getSelectedTabPosition() == 0) {
                        blockedChannels = null;
                    } else {
                        unblocked = blockedChannels.size();
                    }

                    updateBlockedChannelCount(0);

                    OmnitureData.trackActionWithContextData("managesetting", "managesetting", "clear_ch_blocks", "settings");
                }
            }
        };

        Dialog clearBlocksDialog = new Dialog(mContext.getResources().getString(R.string.channelBlock_clearall_popup_title),
                clearMessage,
                mContext.getResources().getString(R.string.favorite_clearall_no),
                mContext.getResources().getString(R.string.favorite_clearall_yes),
                cancelListener,
                confirmListener);

        clearBlocksDialog.show(mActivity);
    }

    @Override
    public void loadAllChannels(List channels) {
        LCrashlyticsManager.logEvent("ChannelBlock Fragment", "method: loadAllChannels");

        // Stores the delivered list as the shared allList and shows it if the all tab is current;
        // otherwise the blocked view is refreshed.
        allList = channels;

        progressBar.setVisibility(View.GONE);
        if (blockTab.getSelectedTabPosition() == 0) {
            loadAdapter(TAG);
        } else {
            loadAdapter(TAG, blockedChannels);
        }
    }

    @Override
    public void loadBlockedChannels(List channels) {
        LCrashlyticsManager.logEvent("ChannelBlock Fragment", "method: loadBlockedChannels");

        // Only the first non-null list is adopted. Later deliveries leave the locally edited list
        // in place and only refresh the count.
        if (blockedChannels == null) {
            blockedChannels = channels;
            loadAdapter(TAG, blockedChannels);
        }

        enableClearBlock();
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return "Channel Blocks";
    }

    /**
     * Enables clear only for a positive count and relabels tab 1; for example, a count of 4
     * appends " (4)" to the blocked-channels text.
     */
    public void updateBlockedChannelCount(int size) {
        contentRatingClearBlockss.setEnabled((size > 0) ? true : false);
        TabLayout.Tab tab = blockTab.getTabAt(1);
        tab.setText(getResources().getString(R.string.blocked_channels) + " (" + size + ")");
    }

    /**
     * Searches the whole blocked list. An empty list gives end -1, so 0 is returned.
     */
    private int findBlockedChannelPosition(long value) {
        return findPosition(value, 0, blockedChannels.size() - 1);
    }

    // Binary search over the blocked channels by channel position; returns the insertion point if absent
    private int findPosition(long value, int start, int end) {
        // For example, with positions 3, 7 and 12 and value 9, mid 1 (7 < 9) moves start to 2, mid
        // 2 (12 > 9) moves end to 1, and start 2 is returned.
        if (start > end) {
            return start;
        }

        int mid = (start + end) >> 1;

        if (((GuideChannelLineup) blockedChannels.get(mid)).getChannelPosition() == value) {
            return mid;
        } else if (((GuideChannelLineup) blockedChannels.get(mid)).getChannelPosition() > value) {
            return findPosition(value, start, mid - 1);
        } else {
            return findPosition(value, mid + 1, end);
        }
    }

    /**
     * Acts only while the blocked tab is selected. A non-empty list gets a new adapter and hides
     * the spinner, an empty or null list clears the adapter once allList has loaded, and otherwise
     * the spinner is left showing.
     */
    private void loadAdapter(String tag, List channels) {
        if (blockTab.getSelectedTabPosition() == 1) {
            if (channels != null && !channels.isEmpty()) {
                progressBar.setVisibility(View.GONE);
                blockAdapter = new BlockAdapter(mContext, channels, this, tag);
                blockItems.setAdapter(blockAdapter);
            } else if (allList != null) {
                blockItems.setAdapter(null);
            }
        }
    }
}
