/*
 * Shows one row per map entry, where each entry is a list whose first element is a Section naming
 * the day and whose remaining elements are that day's programs. Every row holds a horizontal
 * nested RecyclerView. Its adapter receives those programs, the shared click listener, and, for
 * the first row only, the day text. The context is dropped on detach and restored from the
 * RecyclerView on the next attach, and view holders read it while they are built.
 */
package com.dalrera.labox.guide.channelguide.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.guide.channelguide.presentation.SimpleItemDecoration;
import com.dalrera.labox.guide.channelguide.presentation.StartOffsetItemDecoration;
import com.dalrera.labox.guide.channelguide.presentation.custom.Section;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.TreeMap;

@Keep
public class ChannelGuideAdapter extends RecyclerView.Adapter<ChannelGuideAdapter.ChannelGuideViewHolder> {

    @Keep
    private Context mContext;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    private TreeMap mChannelDaysList;
    @Keep
    private ChannelGuideOnClickListener mListener;

    @Keep
    public ChannelGuideAdapter(Context context, TreeMap channelDaysList, ChannelGuideOnClickListener listener) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mChannelDaysList = channelDaysList;
        this.mListener = listener;
    }

    @Override
    @Keep
    public ChannelGuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelGuideViewHolder(mLayoutInflater.inflate(R.layout.channel_guide_item_programlist, parent, false));
    }

    @Override
    @Keep
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After detach, holders built before the next attach would see a null context.
        mContext = null;
    }

    @Override
    @Keep
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only refills a cleared context, so the one passed to the constructor is kept until the
        // first detach.
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    @Override
    @Keep
    public void onBindViewHolder(@NonNull ChannelGuideViewHolder holder, int position) {
        // The map is looked up with the Integer position, so its keys must run from 0 to size-1
        // and each value must be a non-empty ArrayList. A missing key gives null, and the size
        // call below then throws a NullPointerException.
        ArrayList dayList = (ArrayList) mChannelDaysList.get(position);
        // dayListSize is the exclusive end of subList(1, dayListSize). A list of 4 entries gives 3
        // programs, and a list holding only the Section gives none.
        int dayListSize = dayList.size();
        holder.tvDay.setText(((Section) dayList.get(0)).getDay());
        // Rows other than position 0 pass null to the nested adapter.
        String seeMoreTvDate = null;
        if(position == 0){
           seeMoreTvDate = ((Section) dayList.get(0)).getDay();
        }
        // The first entry is the day section; the remaining entries are the programs
        holder.rcvProgramsList.setAdapter(new ChannelGuideLffProgramsAdapter(mContext,
                ((ArrayList)mChannelDaysList.get(position)).subList(1,dayListSize),
                mListener, seeMoreTvDate));
    }

    @Override
    @Keep
    public int getItemCount() {
        // One row per map entry.
        return mChannelDaysList.size();
    }

    @Keep
    public class ChannelGuideViewHolder extends RecyclerView.ViewHolder {

        @Keep
        @BindView(R.id.channelGuide_tv_date)
        TextView tvDate;
        @Keep
        @BindView(R.id.channelGuide_tv_day)
        TextView tvDay;
        @Keep
        @BindView(R.id.channelGuide_rcv_programList)
        RecyclerView rcvProgramsList;

        @Keep
        public ChannelGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come first so rcvProgramsList is set before the layout manager is
            // applied.
            ButterKnife.bind(this, itemView);
            // Uses the outer adapter's mContext, which must be non-null when the holder is
            // created.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);
            rcvProgramsList.setLayoutManager(layoutManager);

            // Decorations are added once per holder here rather than on each bind, so recycled
            // rows do not stack extra spacing.
            rcvProgramsList.addItemDecoration(new SimpleItemDecoration(mContext, LinearLayoutManager.HORIZONTAL,20));
            rcvProgramsList.addItemDecoration(new StartOffsetItemDecoration((int) mContext.getResources().getDimension(R.dimen.channel_guide_program_start_offset)));
        }
    }

    /**
     * Never called by this adapter; it is handed unchanged to every nested programs adapter.
     */
    @Keep
    public interface ChannelGuideOnClickListener {

        @Keep
        void showFullInfo(LinearMoreInfoBean bean, String from);

    }
}
