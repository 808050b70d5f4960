/*
 * Backs the parental-controls settings list, where each row model is a ParentalControlSettings
 * chosen by its item name. Binding picks one of three row styles: an on/off toggle, a block row
 * with an arrow and a count or rating summary, or a PIN row with set or modify text. The rating
 * summary comes from JSON kept in a SecurePreference. The channel block count is filled in later
 * by a ChannelBlockPresenter callback. Row taps and toggle flips are both reported by item name
 * through ParentalControlClickListener.
 */
package com.dalrera.labox.settings.parentalcontrols.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.settings.model.BlockPojo;
import com.dalrera.labox.settings.model.Settings;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlSettings;
import com.dalrera.labox.settings.parentalcontrols.options.presenter.ChannelBlockPresenter;
import com.dalrera.labox.util.SecurePreference;
import com.alticeusa.alticeone.prod.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ParentalControlAdapter extends RecyclerView.Adapter<ParentalControlAdapter.ParentalControlItemViewHolder> {

    @Keep
    private Context mContext;
    @Keep
    private ArrayList mParentalControlItems;
    @Keep
    private ParentalControlClickListener mListener;
    @Keep
    private ChannelBlockPresenter channelBlockPresenter;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    protected SecurePreference preference;

    @Keep
    public ParentalControlAdapter(Context context, ArrayList parentalControlItems, ParentalControlClickListener listener) {
        mContext = context;
        mParentalControlItems = parentalControlItems;
        mListener = listener;
        mLayoutInflater= LayoutInflater.from(context);
        // The presenter is created once and shared by every channel-block row bound later.
        channelBlockPresenter = new ChannelBlockPresenter(context, null);
        // Store read by getBlockedRatingDesc for the saved rating blocks.
        preference = new SecurePreference(context, "BLOCKPREFERENCE");
    }

    @NonNull
    @Override
    @Keep
    public ParentalControlItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.parental_control_list_items, parent, false);

        return new ParentalControlItemViewHolder(view);
    }

    @Override
    @Keep
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // mContext is kept: a block-count callback may still arrive, and the adapter may be
        // attached and bound again.
    }

    @Override
    @Keep
    public void onBindViewHolder(@NonNull final ParentalControlItemViewHolder holder, final int position) {
        // Each row's content comes from the model at position; a recycled holder gets all of its
        // views reset for the new row type.
        holder.pcTitle.setText(((ParentalControlSettings)mParentalControlItems.get(position)).getDisplayName());
        if(((ParentalControlSettings)mParentalControlItems.get(position)).isSwitch()) {
            holder.pcSwitch.setVisibility(View.VISIBLE);
            holder.pcNextArrow.setVisibility(View.GONE);
            holder.pcModifyText.setVisibility(View.GONE);
            // The listener is detached before setChecked so that setting the model state does not
            // fire onCheckedChanged and report a flip the user never made.
            holder.pcSwitch.setOnCheckedChangeListener(null);
            holder.pcSwitch.setChecked(((ParentalControlSettings)mParentalControlItems.get(position)).isOn());
            holder.setCheckedListener(position, false);
            if (holder.pcSwitch.isChecked()) {
                holder.pcDesc.setText(mContext.getResources().getString(R.string.on));
            } else {
                holder.pcDesc.setText(mContext.getResources().getString(R.string.off));
            }
        } else if(((ParentalControlSettings)mParentalControlItems.get(position)).isBlock()) {
            holder.pcSwitch.setVisibility(View.GONE);
            holder.pcNextArrow.setVisibility(View.VISIBLE);
            holder.pcModifyText.setVisibility(View.GONE);
            // Shown until the presenter's callback arrives with a real count.
            holder.pcDesc.setText(mContext.getResources().getString(R.string.no_blocks));
            if(((ParentalControlSettings)mParentalControlItems.get(position)).isChannelBlock()){
                channelBlockPresenter.updateBlockContent(new ChannelBlockPresenter.ChannelBlockListener() {
                    @Override
                    @Keep
                    public void onCountReceive(int size) {
                        if(size>0) {
                            // For example, size 3 gives "3 " followed by the blocks string.
                            holder.pcDesc.setText(String.format("%d %s" , size, mContext.getResources().getString(R.string.blocks)));
                        } else {
                            holder.pcDesc.setText(mContext.getResources().getString(R.string.no_blocks));
                        }
                    }
                });
            } else if(((ParentalControlSettings)mParentalControlItems.get(position)).isRatingBlock()){
                holder.pcDesc.setText(getBlockedRatingDesc());
            }
        } else { // Change Pin
            holder.pcSwitch.setVisibility(View.GONE);
            holder.pcNextArrow.setVisibility(View.GONE);
            holder.pcModifyText.setVisibility(View.VISIBLE);
            if(((ParentalControlSettings)mParentalControlItems.get(position)).isOn()) {
                holder.pcModifyText.setText(mContext.getResources().getString(R.string.settings_modify_text));
                holder.pcDesc.setText(mContext.getResources().getString(R.string.pin_modify));
            } else {
                holder.pcModifyText.setText(mContext.getResources().getString(R.string.settings_set_text));
                holder.pcDesc.setText(mContext.getResources().getString(R.string.pin_set));
            }
        }

        // position is captured at bind time, so the click reports the item name of the row that
        // was bound.
        holder.parentalControlListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Keep
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onParentalControlItemClick(((ParentalControlSettings)mParentalControlItems.get(position)).getItemName(), true);
                }
            }
        });
    }

    @Keep
    public int getPosition(String itemName) {
        // Counting starts at -1, so a match in the first row returns 0 and an empty list returns
        // -1.
        int index = -1;
        for (Settings item : (ArrayList<ParentalControlSettings>)mParentalControlItems) {
            index++;
            if(item.getItemName().equals(itemName)) {
                break;
            }
        }
        return index;
    }

    @Keep
    public ParentalControlSettings getSettings(String itemName) {
        for (ParentalControlSettings item : (ArrayList<ParentalControlSettings>)mParentalControlItems) {
            if(item.getItemName().equals(itemName)) {
                return item;
            }
        }
        return null;
    }

    @Override
    @Keep
    public int getItemCount() {
        return mParentalControlItems.size();
    }

    @Keep
    private String getBlockedRatingDesc() {
        Gson gson = new Gson();
        // The saved rating blocks are a JSON array of BlockPojo. Gson returns null for a null
        // string, and that case falls through to no_blocks.
        String json = preference.getString(LaBoxConstants.getParentalCtrlRatingBlocksPref());
        Type arrayListType = new TypeToken<List<BlockPojo>>(){}.getType();
        ArrayList<BlockPojo> blockList = null;

        try{
            blockList = gson.fromJson(json, arrayListType);
        } catch (JsonSyntaxException exception) {
            LCrashlyticsManager.logException(exception);
            exception.getMessage();
        }

        if (blockList != null && blockList.size() > 0) {
            String blockedString = "";
            // Later enabled entries overwrite earlier ones, so the title of the last enabled block
            // is used.
            for (BlockPojo block : blockList) {
                if (block.isEnabled()) {
                    blockedString = block.getTitle();
                }
            }
            if(!TextUtils.isEmpty(blockedString)){
                // Everything from the last '-' onward is cut; for example, "X-Y-Z" becomes "X-Y",
                // and then "X-Y " plus above_text is returned.
                blockedString = blockedString.substring(0, blockedString.lastIndexOf("-"));
                // A title containing NR-Adult is returned without the above suffix.
                if(blockedString.contains("NR-Adult")) {
                    return String.format("%s", blockedString);
                } else {
                    return String.format("%s %s", blockedString, mContext.getResources().getString(R.string.above_text));
                }
            } else {
                return mContext.getResources().getString(R.string.no_blocks);
            }
        } else {
            return mContext.getResources().getString(R.string.no_blocks);
        }
    }

    @Keep
    public class ParentalControlItemViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{
        @BindView(R.id.parental_control_list_item_layout)
        @Keep
        RelativeLayout parentalControlListItemLayout;
        @BindView(R.id.parental_control_item_title)
        @Keep
        TextView pcTitle;
        @BindView(R.id.parental_control_item_description)
        @Keep
        TextView pcDesc;
        @BindView(R.id.parental_control_switch)
        @Keep
        ToggleButton pcSwitch;
        @BindView(R.id.parental_control_next_arrow)
        @Keep
        ImageView pcNextArrow;
        @BindView(R.id.parental_control_item_modify)
        @Keep
        TextView pcModifyText;
        @Keep
        int position;

        @Keep
        public ParentalControlItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        @Keep
        private void switchButton(boolean status) {
            pcSwitch.setOnCheckedChangeListener(null);
            pcSwitch.setChecked(status);
            pcSwitch.setOnCheckedChangeListener(this);
            if (pcSwitch.isChecked()) {
                pcDesc.setText(mContext.getResources().getString(R.string.on));
            } else {
                pcDesc.setText(mContext.getResources().getString(R.string.off));
            }
        }

        /**
         * When toggle is false, this only stores pos and attaches the listener. When it is true,
         * it flips the switch and writes the new state into the row model. This is the only place
         * a toggle is committed to the model.
         */
        @Keep
        public void setCheckedListener(int pos, boolean toggle) {
            position = pos;
            if(toggle) {
                // The new state is the opposite of what the switch shows now, so each call with
                // toggle true flips it once.
                boolean status = !pcSwitch.isChecked();
                switchButton(status);
                ((ParentalControlSettings)mParentalControlItems.get(position)).setOn(status);
            } else {
                pcSwitch.setOnCheckedChangeListener(this);
            }
        }

        @Override
        @Keep
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The user's flip is reverted at once, so the switch shows the model state until
            // something calls setCheckedListener(pos, true). Then the row is reported by name.
            switchButton(!isChecked);
            mListener.onParentalControlItemClick(((ParentalControlSettings)mParentalControlItems.get(position)).getItemName(), true);
        }
    }

    @Keep
    public interface ParentalControlClickListener {
        @Keep
        void onParentalControlItemClick(String blockName, boolean isClicked);
    }

}
