/*
 * Shows channel-guide program airings as tiles in a RecyclerView and opens a full-info screen when
 * a tile's thumbnail frame is clicked. Each list element is a Section wrapping a
 * GuideProgramAirings. onBindViewHolder hands that Section to ViewHolder.bind, which checks
 * parental-control blocking first and then sets progress, badges, time, images and titles.
 * onBindViewHolder also attaches a click listener that copies the airing into a
 * LinearMoreInfoBean, passes it to the ChannelGuideOnClickListener and records an analytics event.
 * moduleType affects only whether that bean is marked as a restart section. The Context given at
 * construction serves inflation, image loading and string lookup, and is released when the adapter
 * is detached.
 */
package com.dalrera.labox.guide.channelguide.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.guide.channelguide.presentation.custom.Section;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.BrandsUtils;
import com.dalrera.labox.util.DateNTimeUtils;
import com.dalrera.labox.util.OmnitureData;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements of the raw list are cast to Section both on bind and on click. The cast in
 * onBindViewHolder runs outside bind's try block, so a non-Section element throws there.
 */
@Keep
public class ChannelGuideLffProgramsAdapter extends RecyclerView.Adapter<ChannelGuideLffProgramsAdapter.ViewHolder> {

    /**
     * Kept by reference to the caller's list, so getItemCount and every click read its current
     * contents.
     */
    @Keep
    private List programsList;
    @Keep
    private Context mContext;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    private ChannelGuideAdapter.ChannelGuideOnClickListener mListener;
    /**
     * Compared case-insensitively with "Restart" on every click. Null or any other value leaves
     * the restart flag unset.
     */
    @Keep
    private String moduleType;

    @Keep
    public ChannelGuideLffProgramsAdapter(final Context context, final List programsList,
                                          final ChannelGuideAdapter.ChannelGuideOnClickListener listener, final String moduleType) {
        super();
        this.mContext = context;
        // The inflater is obtained once from the constructor context and holds its own reference,
        // independent of the mContext field.
        mLayoutInflater = LayoutInflater.from(mContext);
        this.programsList = programsList;
        this.mListener = listener;
        this.moduleType = moduleType;
    }

    @Keep
    @Override
    public ChannelGuideLffProgramsAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType 0 inflates the program tile layout and 1 the loader layout. Both are wrapped in
        // the same ViewHolder, whose optional bindings allow ids that a layout lacks.
        if (viewType == 0) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.channel_guide_program_lff,
                    parent, false));
        } else if (viewType == 1) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.channel_guide_program_loader,
                    parent, false));
        }
        return null;
    }


    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the Context held since construction. bind reads mContext for image loading and
        // for the locked-title string.
        mContext = null;
    }

    @Keep
    @Override
    public void onBindViewHolder(final ChannelGuideLffProgramsAdapter.ViewHolder holder, final int position) {
        // bind does all the view work. The listener below is attached after bind even if bind
        // stopped early on an exception.
        Section section = (Section) programsList.get(position);
        holder.bind(section);
        // Only the thumbnail frame opens full info. Each rebind of a recycled holder replaces the
        // previous listener.
        if (holder.channelImageFrame != null) {
            holder.channelImageFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                @Keep
                public void onClick(View v) {
                    // The list is read again at click time, using the position captured when the
                    // row was bound, and header sections are ignored.
                    final Section section = (Section) programsList.get(position);
                    if (!section.isHeader()) {
                        final GuideProgramAirings itemObject = (GuideProgramAirings) section.getItem();
                        final LinearMoreInfoBean linearMoreInfoBean = new LinearMoreInfoBean();
                        // The call sign comes from the clicked entry.
                        linearMoreInfoBean.setCallsign(itemObject.getCallsign());
                        // The id and channel number are narrowed to int by cast, and the channel
                        // number becomes the only entry in the channel positions list.
                        linearMoreInfoBean.setId((int) itemObject.getId());
                        List<Integer> channelNumberList = new ArrayList<>();
                        channelNumberList.add((int) itemObject.getChannelnumber());
                        linearMoreInfoBean.setChannelPositions(channelNumberList);
                        linearMoreInfoBean.setProgramId(itemObject.getProgramId());
                        /** add the tv rating */
                        linearMoreInfoBean.setTvRating(itemObject.getTvRating());
                        linearMoreInfoBean.setMovieInfo(itemObject.getMovieInfo() != null ? itemObject.getMovieInfo() : null);
                        linearMoreInfoBean.setRestartable(itemObject.isStartOverable());

                        // For example, moduleType "restart" or "RESTART" also marks the bean as a
                        // restart section.
                        if (moduleType != null && moduleType.equalsIgnoreCase("Restart")) {
                            linearMoreInfoBean.setRestartSection(true);
                        }
                        // Tracking happens only when a listener exists and only after showFullInfo
                        // returns. It uses the restart flag just set, so a "Restart" module is
                        // logged as start_over and any other module as linear.
                        if (mListener != null) {
                            mListener.showFullInfo(linearMoreInfoBean, "channel_guide");
                            trackOmniture(linearMoreInfoBean.isRestartSection());
                        }
                    }
                }
            });
        }

    }

    @Keep
    private void trackOmniture(boolean isStartOver) {
        // true yields {"start_over", ""} and false yields {"linear", ""}. These are passed in the
        // same positions as the keys asset.type and full_info_contentrail.
        final String[] contextValues = {isStartOver ? "start_over" : "linear", ""};
        OmnitureData.trackScreenFullInfo("full_info", new String[]{"asset.type", "full_info_contentrail"}, contextValues, OmnitureData.getChannelGlobalContextData());
    }

    @Keep
    @Override
    public int getItemCount() {
        // Each list element, header or not, counts as one item.
        return programsList.size();
    }

    @Keep
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.railsItem_ll_programTile)
        @Keep
        LinearLayout programTile;
        @BindView(R.id.railsItem_iv_thumbnail)
        @Keep
        ImageView channelImage;
        @BindView(R.id.railsItem_tv_name)
        @Keep
        TextView guideProgramTitle;
        @BindView(R.id.railsItem_tv_episodeNumber)
        @Keep
        TextView guideProgramEpisodeNo;
        @BindView(R.id.railsItem_pb_progress)
        @Keep
        ProgressBar programProgressBar;
        @BindView(R.id.railsItem_iv_channellLogo)
        @Keep
        ImageView channelLogo;
        @BindView(R.id.railsItem_iv_NewTag)
        @Keep
        ImageView programNewTag;
        @BindView(R.id.railsItem_iv_favorite)
        @Keep
        ImageView favoriteIcon;
        @BindView(R.id.railsItem_iv_recordIndicator_bottom)
        @Keep
        ImageView ivRecordIconBottom;
        @BindView(R.id.railsItem_iv_recordIndicator)
        @Keep
        ImageView ivRecordIcon;
        @BindView(R.id.railsItem_iv_reminderIndicator_bottom)
        @Keep
        ImageView ivReminderIconBottom;
        @BindView(R.id.channelGuide_iv_programStartOver)
        @Keep
        ImageView reRun;
        @BindView(R.id.railsItem_tv_title)
        @Keep
        @Nullable
        public TextView tvTitleBottom;
        @BindView(R.id.callsign_view)
        @Keep
        TextView callSignView;
        @BindView(R.id.railsItem_tv_time)
        @Keep
        @Nullable
        public TextView guideProgramTime;
        @BindView(R.id.railsItem_rl_programimage_lock)
        @Keep
        @Nullable
        RelativeLayout lockView;
        @BindView(R.id.railsItem_fl_programTile_thumbnail)
        @Keep
        FrameLayout channelImageFrame;


        @Keep
        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, so every field is set before bind can touch it.
            ButterKnife.bind(this, itemView);
            // Registers the holder for clicks on the whole row. Opening full info is handled
            // separately by the channelImageFrame listener set in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Keep
        @Override
        public void onClick(final View v) {

        }

        @Keep
        public void bind(final Section guideProgramAiringSection) {
            // Any exception thrown while binding is logged through LCrashlyticsManager and the
            // remaining steps are skipped. A recycled tile then keeps whatever the earlier steps
            // and its previous item left on screen.
            try {

                // Blocking is decided from the call sign, the MPAA rating (only when movie info
                // exists, otherwise null) and the TV rating. The result later chooses between the
                // lock overlay and the image, and whether the title is masked.
                ParentalControlState.Block block = ParentalControlPresenter.STATE.checkBlocked(
                        ((GuideProgramAirings) guideProgramAiringSection.getItem()).getCallsign(), ((GuideProgramAirings) guideProgramAiringSection.getItem()).getMovieInfo() != null ? ((GuideProgramAirings) guideProgramAiringSection.getItem()).getMovieInfo().getMpaaRating() : null, ((GuideProgramAirings) guideProgramAiringSection.getItem()).getTvRating());

                // Only the current airing shows progress, as progress out of duration. For
                // example, duration 60 with progress 15 fills a quarter of the bar.
                if (((GuideProgramAirings) guideProgramAiringSection.getItem()).isCurrentProgram()) {
                    programProgressBar.setVisibility(View.VISIBLE);
                    programProgressBar.setMax(((GuideProgramAirings) guideProgramAiringSection.getItem()).getDuration());
                    programProgressBar.setProgress(((GuideProgramAirings) guideProgramAiringSection.getItem()).getProgress());

                } else {
                    programProgressBar.setVisibility(View.INVISIBLE);
                }

                // This sets the bottom record icon first. The image callbacks below may switch it
                // to the top icon once loading finishes.
                if (((GuideProgramAirings) guideProgramAiringSection.getItem()).isRecording()) {
                    ivRecordIconBottom.setVisibility(View.VISIBLE);
                } else {
                    ivRecordIconBottom.setVisibility(View.GONE);
                }

                // The time label is built from the start time and duration, and it is shown for
                // every airing.
                guideProgramTime.setText(DateNTimeUtils.getTimePeriodDisplay(((GuideProgramAirings) guideProgramAiringSection.getItem()).getStartTime(), ((GuideProgramAirings) guideProgramAiringSection.getItem()).getDuration()));
                guideProgramTime.setVisibility(View.VISIBLE);

                if (((GuideProgramAirings) guideProgramAiringSection.getItem()).isStartOverable()) {
                    reRun.setVisibility(View.VISIBLE);
                } else {
                    reRun.setVisibility(View.GONE);
                }

                if (((GuideProgramAirings) guideProgramAiringSection.getItem()).isNew()) {
                    programNewTag.setVisibility(View.VISIBLE);
                } else {
                    programNewTag.setVisibility(View.GONE);
                }

                // The reminder icon is updated only when the brand config's reminders flag equals
                // "true" ignoring case. Otherwise its visibility is left as it was.
                if (!TextUtils.isEmpty(BrandsUtils.getConfig().getReminders_enabled()) && (BrandsUtils.getConfig().getReminders_enabled()).equalsIgnoreCase("true")) {
                    if (((GuideProgramAirings) guideProgramAiringSection.getItem()).showReminderSetIcon()) {
                        ivReminderIconBottom.setVisibility(View.VISIBLE);
                    } else {
                        ivReminderIconBottom.setVisibility(View.GONE);
                    }
                }

                // An unblocked program shows the image and hides the lock overlay.
                if (block == ParentalControlState.Block.None) {
                    lockView.setVisibility(View.GONE);
                    channelImage.setVisibility(View.VISIBLE);

                    // The program image is requested only when a program id exists. The alternate
                    // key is chosen from the program type.
                    if (((GuideProgramAirings) guideProgramAiringSection.getItem()).getProgramId() != null) {
                        String altKeyValue = Utils.checkPrecedenceForGuideGridImages(((GuideProgramAirings) guideProgramAiringSection.getItem()).getProgramType());
                        // The image is requested at 351 by 197. The callbacks run when loading
                        // ends, possibly after the rest of bind, and swap the title and record
                        // icon between bottom and overlay positions.
                        ImageLoader.getInstance().imageLoaderWithCallback(mContext, "api/guideSvc/program/", ((GuideProgramAirings) guideProgramAiringSection.getItem()).getProgramId(), "width=351&height=197", altKeyValue, channelImage, new ImageLoaderCallback() {
                            @Keep
                            @Override
                            public void imageLoadSuccess() {
                                // With an image loaded, the title and record icon move below the
                                // tile: the bottom record icon follows isRecording and the top one
                                // is hidden.
                                tvTitleBottom.setVisibility(View.VISIBLE);
                                guideProgramTitle.setVisibility(View.GONE);
                                ivRecordIcon.setVisibility(View.GONE);
                                if (((GuideProgramAirings) guideProgramAiringSection.getItem()).isRecording()) {
                                    ivRecordIconBottom.setVisibility(View.VISIBLE);
                                } else {
                                    ivRecordIconBottom.setVisibility(View.GONE);
                                }
                            }

                            @Keep
                            @Override
                            public void imageLoadError() {
                                // Without an image, a background drawable fills the tile. The
                                // overlay title shows, and the top record icon follows
                                // isRecording.
                                channelImage.setBackgroundResource(R.drawable.menu_bg);
                                guideProgramTitle.setVisibility(View.VISIBLE);
                                tvTitleBottom.setVisibility(View.GONE);
                                ivRecordIconBottom.setVisibility(View.GONE);
                                if (((GuideProgramAirings) guideProgramAiringSection.getItem()).isRecording()) {
                                    ivRecordIcon.setVisibility(View.VISIBLE);
                                } else {
                                    ivRecordIcon.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                } else {
                    // A blocked program shows the lock overlay. No image is requested, so no image
                    // callback later overrides the title handling below.
                    lockView.setVisibility(View.VISIBLE);
                    channelImage.setVisibility(View.GONE);
                }

                // A null or empty call sign leaves the logo and call-sign views as they were.
                if (((GuideProgramAirings) guideProgramAiringSection.getItem()).getCallsign() != null) {
                    final String callSign = ((GuideProgramAirings) guideProgramAiringSection.getItem()).getCallsign();
                    if (!TextUtils.isEmpty(callSign)) {
                        if (channelLogo != null) {
                            // The logo URL is built from the dark-background constant plus "/" and
                            // the call sign. The loader call then passes 1 and empty strings where
                            // the program image used an id, a size and an alternate key.
                            String channelLogoUrl = Utils.formChannelLogoApi(mContext,
                                    LaBoxConstants.CHANNELLOGO_DARK_BGND,
                                    "/" + callSign);
                            ImageLoader.getInstance()
                                    .imageLoaderWithCallback(mContext, channelLogoUrl, 1, "", "",
                                            channelLogo, new ImageLoaderCallback() {
                                                @Keep
                                                @Override
                                                public void imageLoadSuccess() {
                                                    callSignView.setVisibility(View.GONE);
                                                    channelLogo.setVisibility(View.VISIBLE);
                                                }

                                                @Keep
                                                @Override
                                                public void imageLoadError() {
                                                    // If the logo fails, the call sign is shown as text
                                                    // in its place.
                                                    channelLogo.setVisibility(View.GONE);
                                                    callSignView.setVisibility(View.VISIBLE);
                                                    callSignView.setText(callSign);
                                                }
                                            });
                        }
                    }
                }

                // Episodic airings show the season/episode label when it exists. Their title falls
                // back to the episode title.
                if (((GuideProgramAirings) guideProgramAiringSection.getItem()).getEpisodeInfo() != null) {//episodic
                    if (((GuideProgramAirings) guideProgramAiringSection.getItem()).getEpisodeInfo()
                            .getSeasonEpisodeNumber() != null) {
                        guideProgramEpisodeNo.setVisibility(View.VISIBLE);
                        guideProgramEpisodeNo.setText(
                                ((GuideProgramAirings) guideProgramAiringSection.getItem()).getEpisodeInfo()
                                        .getSeasonEpisodeNumber());
                    } else {
                        guideProgramEpisodeNo.setVisibility(View.GONE);
                    }
                    // Prefer the program title, fall back to the episode title.
                    if (((GuideProgramAirings) guideProgramAiringSection.getItem()).getTitle() != null &&
                            !TextUtils.isEmpty(((GuideProgramAirings) guideProgramAiringSection.getItem()).getTitle())) {
                        String title = ((GuideProgramAirings) guideProgramAiringSection.getItem()).getTitle();
                        tvTitleBottom.setVisibility(View.VISIBLE);
                        tvTitleBottom.setText(title);
                        guideProgramTitle.setText(title);
                    } else if (((GuideProgramAirings) guideProgramAiringSection.getItem()).getEpisodeInfo().getTitle() != null
                            && !TextUtils.isEmpty(
                            ((GuideProgramAirings) guideProgramAiringSection.getItem()).getEpisodeInfo().getTitle())) {
                        String title = ((GuideProgramAirings) guideProgramAiringSection.getItem()).getEpisodeInfo().getTitle();
                        tvTitleBottom.setVisibility(View.VISIBLE);
                        tvTitleBottom.setText(title);
                        guideProgramTitle.setText(title);
                    } else {
                        // With no usable title, the bottom title is hidden and guideProgramTitle
                        // keeps its previous text.
                        tvTitleBottom.setVisibility(View.GONE);
                    }
                } else { // non-episodic program
                    // Non-episodic airings use only the program title and always hide the episode
                    // label.
                    String title = ((GuideProgramAirings) guideProgramAiringSection.getItem()).getTitle();
                    if (title != null && !TextUtils.isEmpty(title)) {
                        tvTitleBottom.setVisibility(View.VISIBLE);
                        tvTitleBottom.setText(title);
                        guideProgramTitle.setText(title);
                    } else {
                        tvTitleBottom.setVisibility(View.GONE);
                    }
                    guideProgramEpisodeNo.setVisibility(View.GONE);
                }
                // This runs last, so it overrides any title set above. For example, an airing
                // titled "News" shows the locked string in the bottom title instead. Because Title
                // is not None, no image callback can re-show guideProgramTitle afterwards.
                if (block == ParentalControlState.Block.Title) {
                    guideProgramTitle.setVisibility(View.GONE);
                    tvTitleBottom.setVisibility(View.VISIBLE);
                    tvTitleBottom.setText(mContext.getResources().getString(R.string.title_locked));
                }
            } catch (Exception e) {
                LCrashlyticsManager.logException(e);
                e.getLocalizedMessage();
            }

        }
    }
}
