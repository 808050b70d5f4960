/*
 * Feeds a RecyclerView with program tiles for the channel guide, mixing real rows with loading
 * placeholders. Each list entry is either a Section wrapping a GuideProgramAirings or null.
 * getItemViewType maps null to the loader type and anything else to the program type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only program rows.
 * Binding asks the shared parental-control state whether the airing is blocked, then sets the
 * time, progress, title, episode lines, lock and new tag to match.
 */
package com.dalrera.labox.guide.channelguide.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.guide.channelguide.presentation.custom.Section;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.DateNTimeUtils;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

/**
 * This custom adapter creates and binds the program views in the program RecyclerView.
 */
@Keep
public class ChannelGuideProgramsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Keep
    private LayoutInflater mLayoutInflater;
    /**
     * The constructor stores the caller's list reference without copying it, so item count and
     * view types are read from that same list on every call.
     */
    @Keep
    private List programsList;
    @Keep
    private Context mContext;

    @Keep
    public ChannelGuideProgramsAdapter(Context context, List programsList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.programsList = programsList;
    }

    @Keep
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a program row and 1 is a loader row, matching getItemViewType; any other
        // value falls through to return null.
        if (viewType == 0) {
            return new ChannelGuideProgramsAdapter.ProgramsViewHolder(mLayoutInflater.inflate(
                    R.layout.channel_guide_program, parent, false));
        } else if (viewType == 1) {
            return new LoaderViewHolder(mLayoutInflater.inflate(R.layout.channel_guide_program_loader, parent, false));
        }
        return null;
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops the context reference on detach; the inflater built from it in the constructor is
        // kept.
        mContext = null;
    }

    @Keep
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loader rows carry no data, so only program holders are bound. Their entry is cast to
        // Section, so a non-null entry of another type would throw here.
        if (holder instanceof ProgramsViewHolder) {
            ((ProgramsViewHolder) holder).bind((Section) programsList.get(position));
        }
    }

    @Keep
    @Override
    public int getItemCount() {
        return programsList.size();
    }

    @Keep
    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading placeholder: for example, the list [s1, s2, null] shows
        // two program tiles followed by one loader row.
        if (programsList.get(position) == null) {
            return 1;
        } else {
            return 0;
        }
    }



    @Keep
    public class LoaderViewHolder extends RecyclerView.ViewHolder {
        @Keep
        public LoaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Keep
    public class ProgramsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Keep
        @BindView(R.id.channelGuide_tv_programTitle)
        TextView guideProgramTitle;
        @Keep
        @BindView(R.id.channelGuide_tv_episodeNumber)
        TextView guideProgramEpisodeNo;
        @Keep
        @BindView(R.id.channelGuide_tv_episodeTitle)
        TextView getGuideProgramEpisodeTitle;
        @Keep
        @BindView(R.id.channelGuide_tv_programTime)
        TextView guideProgramTime;
        @Keep
        @BindView(R.id.channelGuide_pb_programThumbnailProgress)
        ProgressBar programProgressBar;
        @Keep
        @BindView(R.id.channelGuide_ll_programTile)
        LinearLayout programTile;

        @Keep
        @BindView(R.id.channelguide_rl_programimage_lock)
        @Nullable
        RelativeLayout lockView;

        @Keep
        @BindView(R.id.railsItem_iv_NewTag)
        ImageView programNewTag;


        @Keep
        public ProgramsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Keep
        @Override
        public void onClick(View view) {

        }

        @Keep
        public void bind(Section data) {
            // The block decision uses the channel callsign, the MPAA rating when movie info exists
            // (null otherwise) and the TV rating. Its result selects which of the branches below
            // runs.
            ParentalControlState.Block block = ParentalControlPresenter.STATE.checkBlocked(((GuideProgramAirings) data.getItem()).getCallsign()
                    , (((GuideProgramAirings) data.getItem()).getMovieInfo()!=null?((GuideProgramAirings) data.getItem()).getMovieInfo().getMpaaRating():null)
                    , ((GuideProgramAirings) data.getItem()).getTvRating());

            // The progress bar appears only on currently airing tiles in section position 1. Its
            // max is the duration and its progress the elapsed value, so a duration of 60 with
            // progress 15 fills a quarter. Every path sets its visibility, so a recycled tile
            // never keeps a bar from an earlier program.
            if (data.getSectionPosition() == 1) {
                if (((GuideProgramAirings) data.getItem()).isCurrentProgram()) {
                    programProgressBar.setVisibility(View.VISIBLE);
                    programProgressBar.setMax(((GuideProgramAirings) data.getItem()).getDuration());
                    programProgressBar.setProgress(((GuideProgramAirings) data.getItem()).getProgress());
                } else {
                    programProgressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                programProgressBar.setVisibility(View.INVISIBLE);
            }

            guideProgramTime.setText(DateNTimeUtils.getTimePeriodDisplay(((GuideProgramAirings) data.getItem()).getStartTime(), ((GuideProgramAirings) data.getItem()).getDuration()));

            // A Title block hides the episode lines and shows the locked title; any other non-None
            // block shows the lock but keeps the title and episode lines.
            if (block != ParentalControlState.Block.Title) {
                // A None block hides the lock, if the layout has one, and shows the new tag only
                // for new airings. Any other non-Title block shows the lock and always hides the
                // new tag.
                if (block == ParentalControlState.Block.None) {
                    if (lockView != null) {
                        lockView.setVisibility(View.GONE);
                    }
                    if (((GuideProgramAirings) data.getItem()).isNew()) {
                        programNewTag.setVisibility(View.VISIBLE);
                    } else {
                        programNewTag.setVisibility(View.GONE);
                    }
                } else{
                    lockView.setVisibility(View.VISIBLE);
                    programNewTag.setVisibility(View.GONE);
                }

                guideProgramTitle.setText(((GuideProgramAirings) data.getItem()).getTitle());

                // The episode title and the season/episode number are each shown only when episode
                // info and that value are non-null. Otherwise they are hidden, so a recycled tile
                // drops stale text.
                if (((GuideProgramAirings) data.getItem()).getEpisodeInfo() != null && ((GuideProgramAirings) data.getItem()).getEpisodeInfo().getTitle() != null) {
                    getGuideProgramEpisodeTitle.setVisibility(View.VISIBLE);
                    getGuideProgramEpisodeTitle.setText(((GuideProgramAirings) data.getItem()).getEpisodeInfo().getTitle());
                } else {
                    getGuideProgramEpisodeTitle.setVisibility(View.GONE);
                }

                if (((GuideProgramAirings) data.getItem()).getEpisodeInfo() != null && ((GuideProgramAirings) data.getItem()).getEpisodeInfo().getSeasonEpisodeNumber() != null) {
                    guideProgramEpisodeNo.setVisibility(View.VISIBLE);
                    guideProgramEpisodeNo.setText(((GuideProgramAirings) data.getItem()).getEpisodeInfo().getSeasonEpisodeNumber());
                } else {
                    guideProgramEpisodeNo.setVisibility(View.GONE);
                }
            } else {
                // A Title block shows the lock, hides the new tag and both episode lines, and
                // replaces the real title with the locked-title string.
                lockView.setVisibility(View.VISIBLE);
                programNewTag.setVisibility(View.GONE);
                getGuideProgramEpisodeTitle.setVisibility(View.GONE);
                guideProgramEpisodeNo.setVisibility(View.GONE);
                guideProgramTitle.setVisibility(View.VISIBLE);
                guideProgramTitle.setText(guideProgramTitle.getContext().getResources().getString(R.string.title_locked));
            }
        }
    }
}
