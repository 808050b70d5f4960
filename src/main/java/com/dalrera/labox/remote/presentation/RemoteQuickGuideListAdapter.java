/*
 * Feeds a RecyclerView of guide airings and copies the row two below the first visible one into a
 * separate details overlay. Rows whose callsign is null stay as blank placeholders; other rows
 * show their callsign and channel number in the simple view. setQuickGuideDetailsOverlay must run
 * before any row with a callsign reaches the centre slot, because binding that row writes to the
 * overlay's views, which are adapter fields shared by all rows rather than per-holder views. The
 * overlay's title, episode fields, progress, logo and watch button follow the parental-control
 * block state, and the button passes that state and the callsign to the click listener.
 */
package com.dalrera.labox.remote.presentation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.data.imageloader.ImageLoaderCallback;
import com.dalrera.labox.data.localdata.daoentity.GuideProgramAirings;
import com.dalrera.labox.global.LaBoxConstants;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState.Block;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class RemoteQuickGuideListAdapter extends RecyclerView.Adapter<RemoteQuickGuideListAdapter.ProgramRowViewHolder> {

    /**
     * Raw list whose elements are cast to GuideProgramAirings on bind; a null list reports zero
     * items.
     */
    @Keep
    private List mProgramAiringList;
    @Keep
    private final LayoutInflater mLayoutInflater;
    @Keep
    private onRemoteQuickGuideItemClickListener mClickListener;
    @Keep
    private Context mContext;
    /**
     * These overlay views belong to the adapter, not to any holder, so every centre-row bind
     * overwrites whatever the previous centre row left in them.
     */
    @Keep
    TextView mWatchOnTvButton;
    @Keep
    ProgressBar programProgressBar;
    @Keep
    TextView mProgramTitle;
    @Keep
    TextView mEpisodeNumber;
    @Keep
    TextView mEpisodeTitle;
    @Keep
    TextView mChannelNumberInCircle;
    @Keep
    ImageView mCallSignInCircle;
    @Keep
    TextView callSignView;
    @Keep
    private LinearLayout remoteQuickGuideDetailsOverLay;
    /**
     * Queried on every bind to find the first visible row, from which the centre row is derived.
     */
    @Keep
    private LinearLayoutManager mRemoteQuickGuideLayoutManager;

    @Keep
    public RemoteQuickGuideListAdapter(Context context, List programAiringList, onRemoteQuickGuideItemClickListener onRemoteQuickGuideItemClickListener, LinearLayoutManager remoteQuickGuideLayoutManager) {
        this.mContext = context;
        this.mProgramAiringList = programAiringList;
        mLayoutInflater = LayoutInflater.from(context);
        mClickListener = onRemoteQuickGuideItemClickListener;
        this.mRemoteQuickGuideLayoutManager = remoteQuickGuideLayoutManager;
    }

    @Override
    @Keep
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the Context held since construction once the adapter leaves its RecyclerView.
        mContext = null;
    }


    /**
     * Caches the overlay and looks up its eight child views; calling it again with another overlay
     * sends all later centre-row updates to the new views.
     */
    @Keep
    public void setQuickGuideDetailsOverlay(LinearLayout detailsOverlay) {
        remoteQuickGuideDetailsOverLay = detailsOverlay;
        mChannelNumberInCircle = remoteQuickGuideDetailsOverLay.findViewById(R.id.remote_quick_guide_channel_number_in_cicle);
        mCallSignInCircle = remoteQuickGuideDetailsOverLay.findViewById(R.id.remote_quick_guide_call_sign_in_circle);
        mProgramTitle = remoteQuickGuideDetailsOverLay.findViewById(R.id.remote_quick_guide_program_title);
        mEpisodeNumber = remoteQuickGuideDetailsOverLay.findViewById(R.id.remote_quick_guide_epsiode_no);
        mEpisodeTitle = remoteQuickGuideDetailsOverLay.findViewById(R.id.remote_quick_guide_program_episode_title);
        mWatchOnTvButton = remoteQuickGuideDetailsOverLay.findViewById(R.id.remote_quick_guide_watch_on_tv_button);
        programProgressBar = remoteQuickGuideDetailsOverLay.findViewById(R.id.remote_quick_guide_programProgress);
        callSignView = remoteQuickGuideDetailsOverLay.findViewById(R.id.remote_quickguide_callsign_view);
    }

    @Keep
    @Override
    public ProgramRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches row views itself.
        View view = mLayoutInflater.inflate(R.layout.remote_quick_guide_list_item_layout, parent, false);
        return new ProgramRowViewHolder(view);
    }

    @Keep
    @Override
    public void onBindViewHolder(ProgramRowViewHolder holder, int position) {
        // A null callsign marks a placeholder row: the simple view stays visible but both texts
        // are INVISIBLE, so the row keeps its height while showing nothing.
        if (((GuideProgramAirings) mProgramAiringList.get(position)).getCallsign() == null) {
            holder.mSimpleView.setVisibility(View.VISIBLE);
            holder.mDetailView.setVisibility(View.GONE);
            holder.mCallSign.setVisibility(View.INVISIBLE);
            holder.mChannelNumber.setVisibility(View.INVISIBLE);
        } else {
            int firstVisiblePosition = mRemoteQuickGuideLayoutManager.findFirstVisibleItemPosition();
            // The row two below the first visible one is shown in the details overlay
            int centerPosition = firstVisiblePosition + 2;
            new StringBuilder().append("first visible position").append(firstVisiblePosition).append("target center psotion").append(centerPosition);
            // Every non-placeholder row starts in simple mode, which also resets a recycled holder
            // that last showed the centre row.
            holder.mSimpleView.setVisibility(View.VISIBLE);
            holder.mDetailView.setVisibility(View.GONE);
            holder.mCallSign.setVisibility(View.VISIBLE);
            holder.mChannelNumber.setVisibility(View.VISIBLE);
            holder.mCallSign.setText(((GuideProgramAirings) mProgramAiringList.get(position)).getCallsign());
            holder.mChannelNumber.setText(String.valueOf(((GuideProgramAirings) mProgramAiringList.get(position)).getChannelnumber()));
            // Example: first visible position 5 makes row 7 the centre. With nothing visible the
            // layout manager returns -1, which would make row 1 look central, so that case is
            // excluded.
            if (firstVisiblePosition != -1 && centerPosition == position) {
                Block block;
                String callsign = ((GuideProgramAirings) mProgramAiringList.get(position)).getCallsign();
                // The button label is reset on each centre bind because the shared button may
                // still show the blocked label from an earlier row. These lines run outside the
                // try, so they depend on the overlay having been set.
                mWatchOnTvButton.setText(mContext.getString(R.string.remote_quick_guide_program_watch_on_tv_text));
                programProgressBar.setVisibility(View.VISIBLE);
                programProgressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.remote_quick_guide_progressbar_progress));
                // Max and progress come from the same airing; for example, duration 60 and
                // progress 15 fill a quarter of the bar.
                programProgressBar.setMax(((GuideProgramAirings) mProgramAiringList.get(position)).getDuration());
                programProgressBar.setProgress(((GuideProgramAirings) mProgramAiringList.get(position)).getProgress());
                try {
                    // The MPAA rating is passed only when movie info exists, otherwise null,
                    // together with the TV rating.
                    block = ParentalControlPresenter.STATE.checkBlocked(callsign, ((GuideProgramAirings) mProgramAiringList.get(position)).getMovieInfo() != null ? ((GuideProgramAirings) mProgramAiringList.get(position)).getMovieInfo().getMpaaRating() : null, ((GuideProgramAirings) mProgramAiringList.get(position)).getTvRating());

                    // Title blocking replaces the programme title with the locked text, hides the
                    // episode details and labels the button as blocked.
                    if (block == Block.Title) {
                        mProgramTitle.setVisibility(View.VISIBLE);
                        mProgramTitle.setText(mContext.getString(R.string.title_locked));
                        mEpisodeTitle.setVisibility(View.GONE);
                        mEpisodeNumber.setVisibility(View.GONE);
                        mWatchOnTvButton.setText(mContext.getString(R.string.blocked));
                    } else {
                        // Image blocking changes only the button label; the title and episode
                        // details still show. Any other state keeps the watch-on-TV label set
                        // above.
                        if (block == Block.Image) {
                            mWatchOnTvButton.setText(mContext.getString(R.string.blocked));
                        }
                        mProgramTitle.setVisibility(View.VISIBLE);
                        mProgramTitle.setText(((GuideProgramAirings) mProgramAiringList.get(position)).getTitle());
                        // Each episode field is shown only when the episode info and that field
                        // are both non-null, and is hidden otherwise so a previous row's value
                        // does not linger.
                        if (((GuideProgramAirings) mProgramAiringList.get(position)).getEpisodeInfo() != null && ((GuideProgramAirings) mProgramAiringList.get(position)).getEpisodeInfo().getTitle() != null) {
                            mEpisodeTitle.setVisibility(View.VISIBLE);
                            mEpisodeTitle.setText(((GuideProgramAirings) mProgramAiringList.get(position)).getEpisodeInfo().getTitle());
                        } else {
                            mEpisodeTitle.setVisibility(View.GONE);
                        }
                        if (((GuideProgramAirings) mProgramAiringList.get(position)).getEpisodeInfo() != null && ((GuideProgramAirings) mProgramAiringList.get(position)).getEpisodeInfo().getSeasonEpisodeNumber() != null) {
                            mEpisodeNumber.setVisibility(View.VISIBLE);
                            mEpisodeNumber.setText(((GuideProgramAirings) mProgramAiringList.get(position)).getEpisodeInfo().getSeasonEpisodeNumber());
                        } else {
                            mEpisodeNumber.setVisibility(View.GONE);
                        }
                    }
                    // With an empty callsign no logo is requested, so the logo and text views keep
                    // whatever visibility the last load gave them.
                    if (!TextUtils.isEmpty(callsign)) {
                        final String channelLogoURL = Utils.formChannelLogoApi(mContext, LaBoxConstants.CHANNELLOGO_LIGHT_BGND, "/" + callsign);
                        new StringBuilder().append("channelLogoUrl in remote quick guide = ").append(channelLogoURL);
                        // The logo loads into the circle image view; on success the text fallback
                        // is hidden, and on failure the image is hidden and the callsign is shown
                        // as text instead.
                        ImageLoader.getInstance().imageLoaderWithCallback(mContext, channelLogoURL, 1, "", "", remoteQuickGuideDetailsOverLay.findViewById(R.id.remote_quick_guide_call_sign_in_circle), new ImageLoaderCallback() {
                            @Keep
                            @Override
                            public void imageLoadSuccess() {
                                callSignView.setVisibility(View.GONE);
                                mCallSignInCircle.setVisibility(View.VISIBLE);

                            }

                            @Keep
                            @Override
                            public void imageLoadError() {
                                mCallSignInCircle.setVisibility(View.GONE);
                                callSignView.setVisibility(View.VISIBLE);
                                callSignView.setText(callsign);
                            }
                        });
                    }
                    mChannelNumberInCircle.setText(String.valueOf(((GuideProgramAirings) mProgramAiringList.get(position)).getChannelnumber()));
                    // The centre row is blanked in the list but keeps its space through INVISIBLE,
                    // since its content now appears in the overlay.
                    holder.mDetailView.setVisibility(View.INVISIBLE);
                    holder.mSimpleView.setVisibility(View.GONE);
                    // A new listener replaces the previous one on each centre bind and captures
                    // this row's block state and position; the callsign is read from the list
                    // again at click time.
                    mWatchOnTvButton.setOnClickListener(new View.OnClickListener() {
                        @Keep
                        @Override
                        public void onClick(View view) {
                            if (mClickListener != null) {
                                mClickListener.watchOnTvOnClick(block, ((GuideProgramAirings) mProgramAiringList.get(position)).getCallsign());

                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the block check onward is logged and swallowed, so the
                    // overlay may be left partly updated.
                    LCrashlyticsManager.logException(e);
                    new StringBuilder().append("RemoteQuickGuideListAdapter - onBindViewHolder ").append(e.getMessage());
                }
            }
        }
    }

    @Keep
    @Override
    public int getItemCount() {
        return mProgramAiringList == null ? 0 : mProgramAiringList.size();
    }

    /**
     * Callback for the overlay's watch button, given the parental-control block state of the
     * centre airing and its callsign.
     */
    @Keep
    public interface onRemoteQuickGuideItemClickListener {
        @Keep
        public void watchOnTvOnClick(Block block, String callSign);
    }

    /**
     * Holds the four views of one list row; ButterKnife.bind fills them through the matching
     * ViewBinding class.
     */
    @Keep
    public class ProgramRowViewHolder extends RecyclerView.ViewHolder {
        @Keep
        @BindView(R.id.remote_quick_guide_call_sign)
        TextView mCallSign;

        @Keep
        @BindView(R.id.remote_quick_guide_channel_number)
        TextView mChannelNumber;

        @Keep
        @BindView(R.id.remote_quick_guide_list_view)
        LinearLayout mSimpleView;

        @Keep
        @BindView(R.id.remote_quick_guide_detail_view)
        LinearLayout mDetailView;

        @Keep
        public ProgramRowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
