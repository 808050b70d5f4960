/*
 * Feeds a RecyclerView from one flat list of Section entries, where header entries mark where each
 * day's group of program airings begins. getItemViewType splits entries into header (0) and
 * program row (1), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Program rows also receive the day of the nearest header above them, found by scanning the list
 * backwards. Header clicks ask the SectionListener to scroll that section to the top, while row
 * clicks build a more-info bean for the ChannelGuideOnClickListener and record an analytics event.
 * Both holder classes are inner classes and read the adapter's list, context and listeners
 * directly.
 */
package com.dalrera.labox.guide.channelguide.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.guide.channelguide.presentation.custom.Section;
import com.dalrera.labox.guide.channelguide.presentation.custom.SectionListener;
import com.dalrera.labox.guide.channelguide.presentation.custom.StickySectionItem;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ChannelSectionRowListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for drawables, strings and image loading in bind, and set to null when the adapter is
     * detached from its RecyclerView.
     */
    @Keep private Context mContext;
    /**
     * Raw list whose entries are cast to Section one by one. Its size is the item count, and its
     * order sets both the sections and the row positions.
     */
    @Keep private List programAiringList;
    /**
     * Receives header clicks so the clicked section can be scrolled to the top.
     */
    @Keep private SectionListener mHelper;
    /**
     * Receives the full-info request on row clicks. When it is null, a row click builds the bean
     * but neither sends nor tracks it.
     */
    @Keep private ChannelGuideAdapter.ChannelGuideOnClickListener mSFFListener;
    @Keep
    public ChannelSectionRowListAdapter(Context mContext, List programAiringList, SectionListener mHelper, ChannelGuideAdapter.ChannelGuideOnClickListener mSFFListener) {
        this.mContext = mContext;
        this.programAiringList = programAiringList;
        this.mHelper = mHelper;
        this.mSFFListener = mSFFListener;
    }

    @Keep
    @Override
    public int getItemViewType(int position) {
        // Returns 0 for header entries and 1 for program rows. onCreateViewHolder and the class
        // checks in onBindViewHolder rely on this split.
        if (((Section)programAiringList.get(position)).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }

    @Keep
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View viewHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_channel_guide_section_header, parent, false);
            return new HeaderViewHolder(viewHeader);
        } else if (viewType == 1) {
            View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_guide_program_item, parent, false);
            return new ProgramRowViewHolder(viewItem);
        }
        return null;
    }

    @Keep
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are told apart by class rather than by view type, and any holder that is not a
        // header is cast to a program row.
        if (holder instanceof ChannelSectionRowListAdapter.HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Rows look up the day of their own section's header when they are bound.
            String day = ((Section)programAiringList.get(position)).getDay();
            headerViewHolder.tvChannelDay.setText(day);
            headerViewHolder.rlHeaderLayout.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time, and the header at position 0 ignores
                    // clicks.
                    if (position != 0) {
                        mHelper.smoothMoveSectionToTop(position);
                    }
                }
            });
        } else {
            final ProgramRowViewHolder programHolder = (ProgramRowViewHolder) holder;
            // The row gets its own entry plus the day of the header above it, which bind uses to
            // mark restart items.
            programHolder.bind((Section) programAiringList.get(position), getSectionDay(position));

            programHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View view) {
                    // The click handler reads the list again at the bound position rather than
                    // reusing the entry passed to bind.
                    programHolder.onClick(position);
                }
            });

        }
    }

    @Keep
    @Override
    public int getItemCount() {
        return programAiringList.size();
    }

    @Keep
    private String getSectionDay(int position) {
        // Walks back from position, including position itself, to the nearest header and returns
        // its day. Example: for [header Today, row, row, header Restart, row], position 4 stops at
        // index 3 and gives Restart, and position 2 stops at index 0 and gives Today. With no
        // header at or before position it returns null.
        for (int i = position; i >= 0; i--) {
            Section section = (Section) programAiringList.get(i);
            if (section.isHeader()) {
                return section.getDay();
            }
        }
        return null;
    }

    @Keep
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Keep
        @BindView(R.id.tv_header_channel_day) TextView tvChannelDay;
        @Keep
        @BindView(R.id.rl_header_layout) RelativeLayout rlHeaderLayout;
        @Keep
        @BindView(R.id.ll_see_all) LinearLayout llSeeAllLayout;
        @Keep
        @BindView(R.id.tv_see_all) TextView tvSeeAll;

        @Keep
        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class; the fields stay null
            // until this call.
            ButterKnife.bind(this, itemView);
        }
    }

    @Keep
    public class ProgramRowViewHolder extends RecyclerView.ViewHolder {

        @Keep
        @BindView(R.id.guide_program_view_container) LinearLayout channelProgramList;
        @Keep
        @BindView(R.id.iv_guide_program) ImageView guideProgramImg;
        @Keep
        @BindView(R.id.tv_guide_programTime) TextView guideProgramTime;
        @Keep
        @BindView(R.id.iv_guide_start_over) ImageView rerunIcon;
        @Keep
        @BindView(R.id.tv_guide_program_title) TextView guideProgramTitle;
        @Keep
        @BindView(R.id.ll_guide_programItem) LinearLayout itemContainer;
        @Keep
        @BindView(R.id.tv_guide_program_episode_no) TextView guideProgramEpisodeNo;
        @Keep
        @BindView(R.id.tv_guide_episode_title) TextView getGuideProgramEpisodeTitle;
        @Keep
        @BindView(R.id.pb_guide_programProgress) ProgressBar programProgressBar;
        @Keep
        @BindView(R.id.guide_grid_newprogram) ImageView programNewIcon;
        @Keep
        @BindView(R.id.iv_guide_program_reminder) ImageView programReminderIcon;
        @Keep
        @BindView(R.id.iv_guide_program_recording) ImageView programRecordingIcon;
        @Keep
        @BindView(R.id.channelguide_rl_programimage_lock) ImageView lockView;
        /**
         * The section last passed to bind. onClick reads movie info, TV rating and the restart
         * flag from it.
         */
        @Keep
        Section guideProgramAiring;
        @Keep
        public ProgramRowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Keep
        private void bind(Section guideProgramAiring, String day) {
            // The block state comes from the callsign, the MPAA rating when movie info exists
            // (null otherwise) and the TV rating. It decides the image, lock and title handling
            // further down.
            ParentalControlState.Block guideBlockState = ParentalControlPresenter.STATE.checkBlocked(((GuideProgramAirings) guideProgramAiring.getItem()).getCallsign(),
                    ((GuideProgramAirings) guideProgramAiring.getItem()).getMovieInfo() != null ? ((GuideProgramAirings) guideProgramAiring.getItem()).getMovieInfo().getMpaaRating() : null,
                    ((GuideProgramAirings) guideProgramAiring.getItem()).getTvRating());
            
            // RecyclerView reuses holders, so the image, start-over and lock drawables of a
            // previous row are cleared before the new ones are chosen.
            guideProgramImg.setImageDrawable(null);
            rerunIcon.setImageDrawable(null);
            lockView.setImageDrawable(null);
            this.guideProgramAiring = guideProgramAiring;
            // A row under a header whose day is Restart, in any letter case, is flagged as a
            // restart item. The flag is only set here, never cleared.
            if (day != null && day.equalsIgnoreCase("Restart")) {
                ((GuideProgramAirings) guideProgramAiring.getItem()).setIsRestartSection(true);
            }
            // The progress bar appears only for the currently airing program at section position 0
            // or 1. Max is getDuration() and progress is getProgress(), so 60 and 15 draw a
            // quarter-full bar. INVISIBLE keeps the bar's space in other rows.
            if (guideProgramAiring.getSectionPosition() <= 1 && ((GuideProgramAirings) guideProgramAiring.getItem()).isCurrentProgram()) {
                programProgressBar.setVisibility(View.VISIBLE);
                programProgressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_progress));
                programProgressBar.setMax(((GuideProgramAirings) guideProgramAiring.getItem()).getDuration());
                programProgressBar.setProgress(((GuideProgramAirings) guideProgramAiring.getItem()).getProgress());
            } else {
                programProgressBar.setVisibility(View.INVISIBLE);
            }

            guideProgramTime.setText(DateNTimeUtils.getTimePeriodDisplay(((GuideProgramAirings) guideProgramAiring.getItem()).getStartTime(), ((GuideProgramAirings) guideProgramAiring.getItem()).getDuration()));
            guideProgramTime.setVisibility(View.VISIBLE);


            // Recording comes first: a recording airing shows the recording icon only when DVR is
            // subscribed, DVR is enabled and boxes exist. It never falls back to a reminder icon.
            if (((GuideProgramAirings) guideProgramAiring.getItem()).isRecording()) {
                if (Utils.isDvrSubscribed() && Utils.isDvrEnabled() && Utils.hasBoxes()) {
                    programRecordingIcon.setVisibility(View.VISIBLE);
                    programRecordingIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_recording));
                } else {
                    programRecordingIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Reminders count as enabled only when the brand config value equals true,
                // ignoring case. The reminder icon is then drawn into the same
                // programRecordingIcon view.
                if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled()) && "true".equalsIgnoreCase(BrandsUtils.getConfig().getReminders_enabled())) {
                    if (((GuideProgramAirings) guideProgramAiring.getItem()).showReminderSetIcon()) {
                        programRecordingIcon.setVisibility(View.VISIBLE);
                        programRecordingIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_reminder));
                    } else {
                        programRecordingIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    programRecordingIcon.setVisibility(View.INVISIBLE);
                }
            }

            // Absent icons use INVISIBLE here but GONE for the new marker and the episode number,
            // so only those two give up their space when absent.
            if (((GuideProgramAirings) guideProgramAiring.getItem()).isStartOverable()) {
                rerunIcon.setVisibility(View.VISIBLE);
                rerunIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_start_over));
            } else {
                rerunIcon.setVisibility(View.INVISIBLE);
            }

            if (((GuideProgramAirings) guideProgramAiring.getItem()).isNew()) {
                programNewIcon.setVisibility(View.VISIBLE);
                programNewIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_new));
            } else {
                programNewIcon.setVisibility(View.GONE);
            }

            // The episode number shows only when episode info and its season-episode text both
            // exist.
            if (((GuideProgramAirings) guideProgramAiring.getItem()).getEpisodeInfo() != null &&
                    ((GuideProgramAirings) guideProgramAiring.getItem()).getEpisodeInfo()
                            .getSeasonEpisodeNumber() != null) {
                guideProgramEpisodeNo.setVisibility(View.VISIBLE);
                guideProgramEpisodeNo.setText(((GuideProgramAirings) guideProgramAiring.getItem()).getEpisodeInfo().getSeasonEpisodeNumber());
            } else {
                guideProgramEpisodeNo.setVisibility(View.GONE);
            }

            // With no block, the image is loaded only if the airing has a program id, at 314 by
            // 176 with the asset tag chosen for its program type. Without an id, the image stays
            // cleared from above. Any other block state hides the image and shows the lock
            // drawable instead.
            if (guideBlockState == ParentalControlState.Block.None) {
                if (((GuideProgramAirings) guideProgramAiring.getItem()).getProgramId() != null) {
                    guideProgramImg.setVisibility(View.VISIBLE);
                    String assetRequiredAndroidTag = Utils.checkPrecedenceForGuideGridImages(((GuideProgramAirings) guideProgramAiring.getItem()).getProgramType());
                        ImageLoader.getInstance().loadImage(mContext,
                                "api/guideSvc/program/",
                                ((GuideProgramAirings) guideProgramAiring.getItem()).getProgramId(),
                                "width=314&height=176",
                                assetRequiredAndroidTag,
                                guideProgramImg);
                }
            } else {
                guideProgramImg.setVisibility(View.INVISIBLE);
                lockView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_content_lock_rail));
            }

            // Only a Title block replaces the title with the locked text and hides the episode
            // title. Other block states still show the real titles.
            if (guideBlockState == ParentalControlState.Block.Title) {
                getGuideProgramEpisodeTitle.setVisibility(View.GONE);
                guideProgramTitle.setVisibility(View.VISIBLE);
                guideProgramTitle.setText(mContext.getResources().getString(R.string.title_locked));
            } else {
                guideProgramTitle.setText(((GuideProgramAirings) guideProgramAiring.getItem()).getTitle());
                if (((GuideProgramAirings) guideProgramAiring.getItem()).getEpisodeInfo() != null &&
                        ((GuideProgramAirings) guideProgramAiring.getItem()).getEpisodeInfo().getTitle() != null) {
                    getGuideProgramEpisodeTitle.setVisibility(View.VISIBLE);
                    getGuideProgramEpisodeTitle.setText(((GuideProgramAirings) guideProgramAiring.getItem()).getEpisodeInfo().getTitle());
                } else {
                    getGuideProgramEpisodeTitle.setVisibility(View.GONE);
                }
            }
        }

        @Keep
        public void onClick(int position) {
            try {
                Section section = (Section) programAiringList.get(position);
                if (!section.isHeader()) {
                    GuideProgramAirings item = (GuideProgramAirings) section.getItem();
                    LinearMoreInfoBean infoBean = new LinearMoreInfoBean();
                    if (item != null && item.getCallsign() != null) {
                        infoBean.setCallsign(item.getCallsign());
                    }
                    // The id and the channel number are narrowed to int, and the channel number
                    // becomes the only element of channelPositions.
                    infoBean.setId((int) item.getId());
                    List<Integer> channelPositions = new ArrayList<>();
                    channelPositions.add((int) item.getChannelnumber());
                    infoBean.setChannelPositions(channelPositions);
                    infoBean.setProgramId(item.getProgramId());
                    // Movie info, TV rating and the restart flag come from the section last bound
                    // to this holder. Callsign, id, channel and program id come from the list
                    // entry at position.
                    if (((GuideProgramAirings) guideProgramAiring.getItem()).getMovieInfo() != null) {
                        infoBean.setMovieInfo(((GuideProgramAirings) guideProgramAiring.getItem()).getMovieInfo());
                    }
                    infoBean.setTvRating(((GuideProgramAirings) guideProgramAiring.getItem()).getTvRating());
                    infoBean.setRestartable(item.isStartOverable());
                    infoBean.setRestartSection(((GuideProgramAirings) guideProgramAiring.getItem()).getIsRestartSection());
                    // A row directly under a section header other than "Restart" is not a restart item
                    if (position > 0 && (programAiringList.get(position - 1) instanceof StickySectionItem)) {
                        // A null section name leaves the flag as it was. Any other name except
                        // Restart clears it.
                        String sectionName = ((Section)programAiringList.get(position - 1)).getDay();
                        if (sectionName != null && !sectionName.equalsIgnoreCase("Restart")) {
                            infoBean.setRestartSection(false);
                        }
                    }
                    if (mSFFListener != null) {
                        mSFFListener.showFullInfo(infoBean, "channel_guide");
                        // Tracking sits inside the same listener check, so with no listener
                        // nothing is recorded.
                        trackOmniture(infoBean.isRestartSection());
                    }
                }
            } catch (Exception e) {
                // Any exception during the click, such as a bad cast or index, is logged and
                // swallowed, so the click just has no effect.
                LCrashlyticsManager.logException(e);
                String message = "Exception in channel guide onclick - " + e.getMessage();
            }
        }
    }

    @Keep
    private void trackOmniture(boolean isStartOverSection) {
        // Reports a full_info screen with asset.type set to start_over for restart items and
        // linear otherwise, plus an empty full_info_contentrail value.
        OmnitureData.trackScreenFullInfo("full_info", new String[]{"asset.type", "full_info_contentrail"}, new String[]{isStartOverSection ? "start_over" : "linear", ""}, OmnitureData.getChannelGlobalContextData());
    }
}
