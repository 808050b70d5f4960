/*
 * Manages the parental-control rating block list. It loads a list of BlockPojo items from
 * preferences as JSON, or uses a default list, into allList. When one row is toggled, the rows up
 * to and including it end up enabled when switched on, or only the rows before it when switched
 * off. After each change the list goes to the adapter, the adapter is notified on a later looper
 * pass, and the JSON list and the blocked ratings derived from blockedRateCode are saved. mContext
 * comes from onAttach, and allList is filled in onActivityCreated.
 */
package com.dalrera.labox.settings.parentalcontrols.options;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.settings.model.BlockPojo;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.SettingsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Keep
public class RatingBlockFragment extends BlockFragment {
    @Keep
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Keep
    public static final String TAG = RatingBlockFragment.class.getSimpleName();
    @Keep
    private Context mContext;


    @Keep
    private String blockedRateCode = "";

    @Keep
    public RatingBlockFragment() {
    }

    //region Life Cycle Methods
    @Keep
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LCrashlyticsManager.logScreen("Rating Block Fragment");

        // mContext is already set here because onAttach, which assigns it, runs before onCreate in
        // the fragment lifecycle.
        OmnitureData.setGlobalContextData(mContext.getApplicationContext(), "channel", "settings");

        OmnitureData.trackScreen("rating_blocks", "settings");
    }

    @Keep
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
    }

    @Keep
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // retrieveValuesFromPref assigns allList, so it runs before loadAdapter(TAG) is called.
        retrieveValuesFromPref();
        loadAdapter(TAG);
    }

    /**
     * Retrieve values from pref.
     */
    @Keep
    private void retrieveValuesFromPref() {
        LCrashlyticsManager.logEvent("Rating Block Fragment", "method: retrieveValuesFromPref");
        Gson gson = new Gson();
        String json = preference.getString(LaBoxConstants.getParentalCtrlRatingBlocksPref());
        Type type = new TypeToken<List<BlockPojo>>() {
        }.getType();
        ArrayList<BlockPojo> list = null;
        try {
            list = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            LCrashlyticsManager.logException(e);
            e.getMessage();
        }
        // A null result (Gson returns null for null or empty input), an empty list or a
        // JsonSyntaxException all lead to the default rating list from SettingsUtils.
        if (list != null && list.size() > 0) {
            allList = list;
        } else {
            allList = SettingsUtils.getRatingBlockListItems();
        }
    }

    @Keep
    @Override
    public void onResume() {
        super.onResume();
        enableClearBlock();
    }
    //endregion

    /**
     * Refresh item.
     *
     * @param position the position
     */
    @Keep
    @Override
    void refreshItem(int position) {
        LCrashlyticsManager.logEvent("Rating Block Fragment", "method: refreshItem");
        enableOrDisableAllHigherRatingBlocks(position);
        enableClearBlock();
        // Posting defers notifyDataSetChanged to a later message on the current thread's looper,
        // so it runs after saveData below has finished.
        new Handler().post(new Runnable() {
            @Keep
            @Override
            public void run() {
                blockAdapter.notifyDataSetChanged();
            }
        });
        saveData();
    }

    /**
     * enable or disable all the higher rating code blocks when One Button is switched on or off,
     * and store the lowest rating code blocked by the user.
     *
     * @param position the position at which the button was toggled.
     */
    @Keep
    private void enableOrDisableAllHigherRatingBlocks(int position) {
        LCrashlyticsManager.logEvent("Rating Block Fragment", "method: enableOrDisableAllHigherRatingBlocks");
        boolean isBlock = false;
        // Example: with four rows, switching row 2 on sets blockedRateCode to row 2's code and
        // enables rows 0 to 2; switching row 2 off sets it to row 1's code and enables rows 0 and
        // 1; switching row 0 off sets it to empty and leaves every row off. A position outside the
        // list, such as -1, matches no row, so isBlock stays false and blockedRateCode keeps its
        // value.
        for (int i = 0; i < allList.size(); i++) {
            if (i == position) {
                isBlock = allList.get(position).isEnabled(); // the isEnabled value has already
                // changed here to reflect the new button state.
                if (isBlock) {
                    blockedRateCode = allList.get(position).getRatingCode();
                } else if (position >= 1) {
                    blockedRateCode = allList.get(position - 1).getRatingCode();
                } else {
                    blockedRateCode = "";
                }
                break;
            }
        }

        // All rows are cleared first so the loops below leave only a leading run of rows enabled.
        for (BlockPojo blockPojo : allList) {
            blockPojo.setEnabled(false);
        }

        if (isBlock) {
            OmnitureData.trackActionWithContextData("managesetting", "managesetting"
                    , "set_rating", "settings");

            for (int i = position; i > -1; i--) {
                allList.get(i).setEnabled(true);
            }
        } else {
            OmnitureData.trackActionWithContextData("managesetting", "managesetting"
                    , "clear_rating_blocks", "settings");

            for (int i = position - 1; i > -1; i--) {
                allList.get(i).setEnabled(true);
            }
        }

        blockItems.setLayoutManager(mLayoutManger);

        blockAdapter.swapData(allList);

    }

    /**
     * Clear block.
     */
    @Keep
    @Override
    void clearBlocks() {
        LCrashlyticsManager.logEvent("Rating Block Fragment", "method: clearBlocks");
        for (BlockPojo blockPojo : allList) {
            blockPojo.setEnabled(false);
        }

        blockItems.setLayoutManager(mLayoutManger);

        blockAdapter.swapData(allList);
        blockedRateCode = "";
        // Position -1 matches no row, so every row stays disabled and blockedRateCode stays empty,
        // while the clear-block state, adapter refresh and save still run.
        refreshItem(-1);
    }

    /**
     * Save data.
     */
    @Keep
    public void saveData() {
        LCrashlyticsManager.logEvent("Rating Block Fragment", "method: saveData");
        Gson gson = new Gson();
        String json = gson.toJson(allList);
        preference.put(LaBoxConstants.getParentalCtrlRatingBlocksPref(), json);
        // The second key stores what SettingsUtils.getBlockedRatings derives from blockedRateCode,
        // which is empty when nothing is blocked.
        preference.put(LaBoxConstants.getParentalCtrlRatingCodePref(),
                SettingsUtils.getBlockedRatings(blockedRateCode));
    }

    @Keep
    @Override
    public String getName() {
        return null;
    }

    @Keep
    @Override
    public String getDisplayName() {
        return "Rating Blocks";
    }


    @Keep
    @Override
    public void onNetworkCallback(String api) {

    }
}
