package com.dalrera.labox.guide.presentation.custom.timebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alticeusa.alticeone.prod.R;

import java.util.List;

/**
 * The days of the guide's time bar, one cell per day (TimeSlot). A cell is one day wide
 * (R.dimen.rl_day_view_width); the first is only the rest of the start day wide. Only the first
 * cell shows its day label; the time bar sets the labels while it scrolls.
 */
class DaySlotAdapter extends RecyclerView.Adapter<DaySlotAdapter.DayViewHolder> {

    private final List days;
    private final int firstWidth;
    private final int dayWidth;

    DaySlotAdapter(Context context, List days, int firstWidth) {
        this.days = days;
        this.firstWidth = firstWidth;
        this.dayWidth = (int) context.getResources().getDimension(R.dimen.rl_day_view_width);
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_timebar_day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = position == 0 ? firstWidth : dayWidth;
        holder.itemView.setLayoutParams(lp);
        holder.dayView.setText(position == 0 ? "" : ((TimeSlot) days.get(position)).getDayDisplay());
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView dayView;

        DayViewHolder(View itemView) {
            super(itemView);
            dayView = itemView.findViewById(R.id.tv_timebar_day);
        }
    }
}
