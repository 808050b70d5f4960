/*
 * Holds the views of one recording row, bound by ButterKnife, and fills them from a
 * RecordingListEntryList. bind first hides every view through hideAllViews. It then picks the
 * title text by comparing adapterName with the simple names of three adapter classes. After that
 * it splits into a folder path and a single-recording path, setting time, progress, episode
 * number, delete message and image. In each path a parental-control check decides between loading
 * an image and calling block. onTouchAction and cancelLongPress switch the selection icons and
 * re-anchor the image, while the getters let SwipeSubscription hide or reset the content, menu,
 * divider and swipe layout.
 */
package com.dalrera.labox.recordings.presentation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.common.SwipeMenu.SwipeView;
import com.dalrera.labox.data.imageloader.ImageLoader;
import com.dalrera.labox.recordings.model.RecordingListEntryList;
import com.dalrera.labox.settings.parentalcontrols.ParentalControlPresenter;
import com.dalrera.labox.settings.parentalcontrols.model.ParentalControlState;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

@Keep
public class ProgramRowViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_recorded_program)
    @Keep
    ImageView recordedProgramImg;

    @BindView(R.id.tv_recorded_program_episode_no)
    @Keep
    TextView recordedProgramEpisodeNo;

    @BindView(R.id.tv_recorded_program_title)
    @Keep
    TextView recordedProgramTitle;

    /**
     * Nullable because some row layouts lack this view; onTouchAction checks it before anchoring
     * the image to it.
     */
    @Nullable
    @BindView(R.id.rl_recorded_program_info)
    @Keep
    ConstraintLayout rl_recorded_program_info;

    @BindView(R.id.ll_swipe_main_layout)
    @Keep
    ConstraintLayout mainLayout;

    @Nullable
    @BindView(R.id.fl_recorded_programItem)
    @Keep
    ConstraintLayout mainLayoutList;

    @BindView(R.id.sff_lock_layout)
    @Keep
    ImageView lockView;

    @BindView(R.id.rr_ContentView)
    @Keep
    ConstraintLayout recordedContentView;

    @BindView(R.id.rr_SwipeMenuView)
    @Keep
    ConstraintLayout recordedMenuView;

    @BindView(R.id.iv_recorded_newprogram)
    @Keep
    ImageView qualsicon_new;

    /**
     * Optional lock icon; bind, block and hideAllViews all check it for null before use.
     */
    @Nullable
    @BindView(R.id.sff_lock_icon)
    @Keep
    ImageView sff_lockView;

    @BindView(R.id.tv_rr_deleteText)
    @Keep
    TextView tv_recorded_delete;

    @BindView(R.id.iv_rr_undoIcon)
    @Keep
    TextView iv_recorded_undo;

    @BindView(R.id.tv_recorded_programTime)
    @Keep
    TextView recordedProgramTime;

    @BindView(R.id.unselected_recordings_forDelete)
    @Keep
    ImageView unselected_recordings_forDelete;

    @BindView(R.id.selected_recordings_forDelete)
    @Keep
    ImageView selected_recordings_forDelete;

    @BindView(R.id.icon_folder)
    @Keep
    ImageView programTypeFolder;

    @BindView(R.id.tv_recorded_episode_title)
    @Keep
    TextView recordedProgramEpisodeTitle;

    @BindView(R.id.pb_recorded_programProgress)
    @Keep
    ProgressBar programProgressBar;

    @BindView(R.id.iv_image_overlay)
    @Keep
    ImageView recordedProgramOverlay;

    @BindView(R.id.iv_dvr_program_recording)
    @Keep
    ImageView recordingIndicator;

    @BindView(R.id.recording_tv_cancelEpisode)
    @Keep
    TextView tvCancelEpisode;

    @BindView(R.id.recording_tv_cancelSeries)
    @Keep
    TextView tvCancelSeries;

    @BindView(R.id.iv_rr_deleteText_schedule)
    @Keep
    TextView tvDeleteSchedule;

    @BindView(R.id.iv_rr_undoIcon_schedule)
    @Keep
    TextView tvUndoSchedule;

    /**
     * Swipe container; onTouchAction disables its swipe and SwipeSubscription.undo calls its
     * reset.
     */
    @BindView(R.id.swipemenu_layout)
    @Keep
    SwipeView recyclerViewSwipeMenuLayout;

    @BindView(R.id.view_SwipeMenuDivider)
    @Keep
    View SwipeMenuDividerView;

    @BindView(R.id.recording_ll_cancelSeries)
    @Keep
    Group seriesSwipeMenu;

    @BindView(R.id.recording_rl_cancelEpisode_schedule)
    @Keep
    Group scheduleSwipeView;

    @BindView(R.id.recording_rl_cancelEpisode)
    @Keep
    Group episodeSwipeMenu;

    @Keep
    private Context mContext;
    /**
     * This and the next three sizes are read once from dimension resources in the constructor, and
     * the float pixel values are truncated to int.
     */
    @Keep
    private int width;
    @Keep
    private int checkedLayoutWidth;
    @Keep
    private int uncheckedLayoutWidth;
    @Keep
    private int topMarginProgramInfo;
    /**
     * The overlay's original background, saved at construction. bind restores it on every call,
     * because a folder without a showcard id replaces it with a black colour.
     */
    @Keep
    private Drawable overlayBackground;

    /**
     * Folder titles longer than this many characters are cut in bind before the count suffix is
     * added.
     */
    @Keep
    private final int SFF_FOLDER_TITLE_MAX_LENGTH = 45;

    @Keep
    public ProgramRowViewHolder(View view) {
        super(view);
        // Binding must come first so that recordedProgramOverlay and the other fields are set
        // before they are read below.
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        if (recordedProgramOverlay != null) {
            // Captured before any bind call can change the overlay's background.
            overlayBackground = recordedProgramOverlay.getBackground();
        }
        width = (int) mContext.getResources().getDimension(R.dimen.guide_list_width);
        checkedLayoutWidth = (int) mContext.getResources().getDimension(R.dimen.check_delete);
        uncheckedLayoutWidth = (int) mContext.getResources().getDimension(R.dimen.uncheck_delete);
        topMarginProgramInfo = (int) mContext.getResources().getDimension(R.dimen.guide_program_time_margin_top);
    }

    @Keep
    public SwipeView getRecyclerViewSwipeMenuLayout() {
        return recyclerViewSwipeMenuLayout;
    }

    @Keep
    public ConstraintLayout getRecordedContentView() {
        return recordedContentView;
    }

    @Keep
    public ConstraintLayout getRecordedMenuView() {
        return recordedMenuView;
    }

    @Keep
    public View getSwipeMenuDividerView() {
        return SwipeMenuDividerView;
    }

    @Keep
    public void setDeleteMessage(String message) {
        // bind also writes tvDeleteSchedule, so a later bind replaces any message set here.
        tvDeleteSchedule.setText(message);
    }

    @Keep
    public void setSeriesSwipeMenuVisibility(int visibility) {
        // VISIBLE shows the series menu. Any other value shows the episode menu. The schedule view
        // is hidden in both cases.
        if (visibility == View.VISIBLE) {
            seriesSwipeMenu.setVisibility(View.VISIBLE);
            scheduleSwipeView.setVisibility(View.GONE);
            episodeSwipeMenu.setVisibility(View.GONE);
        } else {
            scheduleSwipeView.setVisibility(View.GONE);
            seriesSwipeMenu.setVisibility(View.GONE);
            episodeSwipeMenu.setVisibility(View.VISIBLE);
        }
    }

    @Keep
    public void setUndoClickListener(View.OnClickListener listener) {
        // Both undo views get the same listener, so the schedule menu and the recording menu undo
        // the same way.
        tvUndoSchedule.setOnClickListener(listener);
        iv_recorded_undo.setOnClickListener(listener);
    }


    @Keep
    public void bind(RecordingListEntryList programItem, String adapterName) {
        // A recycled holder keeps the visibility state of its previous item, so everything is
        // hidden first and then only what this item needs is shown again.
        hideAllViews();

        mainLayout.setVisibility(View.VISIBLE);
        lockView.setVisibility(View.GONE);
        if (sff_lockView != null) {
            sff_lockView.setVisibility(View.GONE);
        }
        if (recordedProgramOverlay != null) {
            recordedProgramOverlay.setBackground(overlayBackground);
        }
        recordedProgramTitle.setVisibility(View.VISIBLE);
        //set Title for a folder
        if (programItem.isFolder() && adapterName != null && adapterName.equals(RecordedSffAdapter.class.getSimpleName())) {
            recordedProgramTitle.setMaxLines(2);
            String title = "";
            // The long title is preferred. When it is null the short title must be non-null, since
            // its length is read next.
            if (programItem.getLongTitle() != null) {
                title = programItem.getLongTitle();
            } else {
                title = programItem.getShortTitle();
            }

            String folderTitle = "";
            // Example: a 50-character title with folder size 3 becomes its first 45 characters,
            // trimmed, plus "... (3)". A 20-character title becomes the title plus " (3)".
            if (title.length() > SFF_FOLDER_TITLE_MAX_LENGTH) {
                folderTitle = title.substring(0, SFF_FOLDER_TITLE_MAX_LENGTH).trim() + "... (" + programItem.getFolderSize() + ")";
            } else {
                folderTitle = title + " (" + programItem.getFolderSize() + ")";
            }
            recordedProgramTitle.setText(folderTitle);


        } else if (adapterName != null && adapterName.equals(RecordedSffAdapter.class.getSimpleName())) {

            if (programItem.getLongTitle() != null) {
                recordedProgramTitle.setText(programItem.getLongTitle());
            } else {
                recordedProgramTitle.setText(programItem.getShortTitle());
            }

            recordedProgramEpisodeTitle.setVisibility(View.VISIBLE);
            recordedProgramEpisodeTitle.setText(programItem.getEpisodeTitle());
        } else if (adapterName != null && adapterName.equals(RecordedSffFolderDetailsAdapter.class.getSimpleName())) {

            // Folder details prefers the episode title, then the long title, then the short title,
            // and hides the second line so it does not repeat the same text.
            if (programItem.getEpisodeTitle() != null) {
                recordedProgramTitle.setText(programItem.getEpisodeTitle());
            } else if (programItem.getLongTitle() != null) {
                recordedProgramTitle.setText(programItem.getLongTitle());
            } else {
                recordedProgramTitle.setText(programItem.getShortTitle());
            }

            recordedProgramEpisodeTitle.setVisibility(View.GONE);

        } else if (adapterName != null && adapterName.equals(ScheduledSffAdapter.class.getSimpleName())) {
            if (programItem.getLongTitle() != null) {
                recordedProgramTitle.setText(programItem.getLongTitle());
            } else {
                recordedProgramTitle.setText(programItem.getShortTitle());
            }

            recordedProgramEpisodeTitle.setVisibility(View.VISIBLE);
            recordedProgramEpisodeTitle.setText(programItem.getEpisodeTitle());
        }


        if (programItem.isFolder()) {
            // The block level is worked out from callsign and ratings. Block.None loads the image,
            // and any other level goes to block().
            ParentalControlState.Block blocked = ParentalControlPresenter.STATE.checkBlocked(programItem.getCallsign(),
                    programItem.getMpaaRating(), programItem.getTvRating());

            String imageType = null;
            programTypeFolder.setVisibility(View.VISIBLE);
            programProgressBar.setVisibility(View.GONE);
            recordedProgramTime.setVisibility(View.GONE);
            // For example, a folder size of 4 gives the text "4 recordings deleted".
            tvDeleteSchedule.setText(programItem.getFolderSize() + " recordings deleted");
            recordedProgramEpisodeTitle.setVisibility(View.INVISIBLE);
            recordedProgramEpisodeNo.setVisibility(View.INVISIBLE);
            recordingIndicator.setVisibility(View.INVISIBLE);
            qualsicon_new.setVisibility(View.GONE);

            if (blocked == ParentalControlState.Block.None) {
                // Folder images are keyed by showcard id under the series path. Without an id, no
                // image is loaded and the image view stays hidden from hideAllViews.
                if (programItem.getImageShowcardId() != null) {

                    // imageType stays null when adapterName matches none of the adapters.
                    if (programItem.isFolder() && adapterName != null && adapterName.equals(RecordedSffAdapter.class.getSimpleName())) {
                        // Uses the first child recording's program type, so a folder shown in
                        // RecordedSffAdapter needs a non-empty recording list.
                        RecordingListEntryList scheduledProgram = programItem.getRecordingList().get(0);
                        imageType = Utils.checkPrecedenceForMoreLikeThisImages(scheduledProgram.getProgramType());

                    } else if (adapterName != null && adapterName.equals(RecordedSffAdapter.class.getSimpleName())) {
                        imageType = Utils.checkPrecedenceForGuideGridImages(programItem.getProgramType());
                    } else if (adapterName != null && adapterName.equals(RecordedSffFolderDetailsAdapter.class.getSimpleName())) {
                        imageType = Utils.checkPrecedenceForPlayerImages(null, programItem.getProgramType());
                    } else if (adapterName != null && adapterName.equals(ScheduledSffAdapter.class.getSimpleName())) {
                        imageType = Utils.checkPrecedenceForPlayerImages(null, programItem.getProgramType());
                    }
                    recordedProgramImg.setVisibility(View.VISIBLE);
                    // parseInt needs a decimal id; a non-numeric id throws NumberFormatException
                    // out of bind.
                    ImageLoader.getInstance().loadImage(mContext, "api/guideSvc/series/",
                            Integer.parseInt(programItem.getImageShowcardId()), "width=351&height=197", imageType, recordedProgramImg);
                } else {
                    if (recordedProgramOverlay != null) {
                        // Paints the overlay black in place of an image; the next bind restores
                        // overlayBackground.
                        recordedProgramOverlay.setBackgroundResource(R.color.colormainblack);
                    }
                }
            } else {
                block(blocked);
            }
        } else {
            ParentalControlState.Block blocked = ParentalControlPresenter.STATE.checkBlocked(programItem.getCallsign(),
                    programItem.getMpaaRating(), programItem.getTvRating());

            new StringBuilder().append("check ").append(programItem.getCallsign()).append(" ").append(programItem.isFolder()).append(" ").append(blocked);

            // Single recording: the time line is shown and the delete message is fixed to one
            // recording.
            programTypeFolder.setVisibility(View.GONE);
            recordedProgramTime.setVisibility(View.VISIBLE);
            recordedProgramTime.setText(programItem.getProgramTime());
            recordedProgramEpisodeTitle.setText(programItem.getEpisodeTitle());

            tvDeleteSchedule.setText("1 recording deleted");

            // Progress shows only for a recording that is airing now. For example, a max of 60
            // with progress 30 fills half the bar.
            if (programItem.isCurrentProgram()) {
                programProgressBar.setVisibility(View.VISIBLE);
                recordingIndicator.setVisibility(View.VISIBLE);
                programProgressBar.setMax(programItem.getActualDurationMinutes());
                programProgressBar.setProgress(programItem.getProgress());
            } else {
                recordingIndicator.setVisibility(View.INVISIBLE);
                programProgressBar.setVisibility(View.INVISIBLE);
            }
            // The episode number view is removed from the layout (GONE) when there is no number,
            // while the progress views above only turn INVISIBLE.
            if (programItem.getDisplayEpisodeNumb() != null) {
                recordedProgramEpisodeNo.setVisibility(View.VISIBLE);

                recordedProgramEpisodeNo.setText(programItem.getDisplayEpisodeNumb());
            } else {
                recordedProgramEpisodeNo.setVisibility(View.GONE);
            }

            if (programItem.isNew()) {
                qualsicon_new.setVisibility(View.VISIBLE);
            } else {
                qualsicon_new.setVisibility(View.GONE);
            }
            String imageType = null;
            if (blocked == ParentalControlState.Block.None) {
                // The image is loaded only when an EPG program id exists. Unlike the folder path,
                // a missing id here leaves the restored overlay background as it is.
                if (programItem.getEpgProgramId() != null) {

                    if (programItem.isFolder() && adapterName != null && adapterName.equals(RecordedSffAdapter.class.getSimpleName())) {
                        RecordingListEntryList scheduledProgram = programItem.getRecordingList().get(0);
                        imageType = Utils.checkPrecedenceForMoreLikeThisImages(scheduledProgram.getProgramType());

                    } else if (adapterName != null && adapterName.equals(RecordedSffAdapter.class.getSimpleName())) {
                        imageType = Utils.checkPrecedenceForGuideGridImages(programItem.getProgramType());
                    } else if (adapterName != null && adapterName.equals(RecordedSffFolderDetailsAdapter.class.getSimpleName())) {
                        imageType = Utils.checkPrecedenceForPlayerImages(null, programItem.getProgramType());
                    } else if (adapterName != null && adapterName.equals(ScheduledSffAdapter.class.getSimpleName())) {
                        imageType = Utils.checkPrecedenceForPlayerImages(null, programItem.getProgramType());
                    }

                    recordedProgramImg.setVisibility(View.VISIBLE);
                    // Program images use the program path with the EPG id. The same parseInt rule
                    // as the folder image applies.
                    ImageLoader.getInstance().loadImage(mContext, "api/guideSvc/program/",
                            Integer.parseInt(programItem.getEpgProgramId()), "width=351&height=197", imageType, recordedProgramImg);
                }

            } else {

                block(blocked);
            }
        }

        // A deleted item hides the same three views that SwipeSubscription hides when its timer
        // fires, so rebinding a deleted row keeps it collapsed.
        int visibility = (programItem.isDeleted()) ? View.GONE : View.VISIBLE;
        recordedContentView.setVisibility(visibility);
        recordedMenuView.setVisibility(visibility);
        SwipeMenuDividerView.setVisibility(visibility);
    }

    @Keep
    private void block(ParentalControlState.Block blocked) {
        // Shows the lock icons and keeps the image view visible, but no image load is started on
        // this path.
        lockView.setVisibility(View.VISIBLE);
        if (sff_lockView != null) {
            sff_lockView.setVisibility(View.VISIBLE);
        }
        recordedProgramImg.setVisibility(View.VISIBLE);

        // Only the Title level replaces the title text with the locked string and hides the
        // episode title; other levels keep the titles set earlier in bind.
        if (blocked == ParentalControlState.Block.Title) {
            recordedProgramTitle.setText(mContext.getResources().getString(R.string.title_locked));
            recordedProgramEpisodeTitle.setVisibility(View.GONE);
        }
    }

    @Keep
    public void onTouchAction(boolean isSelected) {
        // Swipe is disabled on entering selection, and neither branch here turns it back on.
        recyclerViewSwipeMenuLayout.disableSwipe();

        if (isSelected) {

            unselected_recordings_forDelete.setVisibility(View.GONE);
            selected_recordings_forDelete.setVisibility(View.VISIBLE);
            // Cloning the current constraints means only the image's END anchor changes when they
            // are applied.
            ConstraintSet constraintSet = new ConstraintSet();
            if (null != recordedContentView) {
                constraintSet.clone(recordedContentView);
            }
            constraintSet.clear(recordedProgramImg.getId(), ConstraintSet.END);
            // In the selected state the image END is pinned to the parent START, and in the
            // unselected state to the program info START.
            constraintSet.connect(recordedProgramImg.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.applyTo(recordedContentView);
        } else {
            unselected_recordings_forDelete.setVisibility(View.VISIBLE);
            selected_recordings_forDelete.setVisibility(View.GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            if (null != recordedContentView) {
                constraintSet.clone(recordedContentView);
            }
            constraintSet.clear(recordedProgramImg.getId(), ConstraintSet.END);
            // Restores the image's END anchor to the start of the program info block, when the
            // layout has one.
            if (rl_recorded_program_info != null) {
                constraintSet.connect(recordedProgramImg.getId(), ConstraintSet.END, rl_recorded_program_info.getId(), ConstraintSet.START);
            }
            constraintSet.applyTo(recordedContentView);
        }
    }

    @Keep
    public void cancelLongPress() {
        // Hides both selection icons, but leaves the constraints and the disabled swipe as
        // onTouchAction last set them.
        unselected_recordings_forDelete.setVisibility(View.GONE);
        selected_recordings_forDelete.setVisibility(View.GONE);
    }

    @Keep
    public void hideAllViews() {

        // The null checks let this run on layouts that lack the optional views. mainLayout is
        // hidden too, and bind shows it again.
        if (lockView != null) {
            lockView.setVisibility(View.GONE);
        }
        if (sff_lockView != null) {
            sff_lockView.setVisibility(View.GONE);
        }
        if (mainLayout != null) {
            mainLayout.setVisibility(View.GONE);
        }
        if (programTypeFolder != null) {
            programTypeFolder.setVisibility(View.GONE);
        }
        if (recordedProgramImg != null) {
            recordedProgramImg.setVisibility(View.GONE);
        }
        if (recordedProgramTime != null) {
            recordedProgramTime.setVisibility(View.GONE);
        }
        if (recordedProgramTitle != null) {
            recordedProgramTitle.setVisibility(View.GONE);
        }
        if (recordedProgramEpisodeNo != null) {
            recordedProgramEpisodeNo.setVisibility(View.GONE);
        }
        if (recordedProgramEpisodeTitle != null) {
            recordedProgramEpisodeTitle.setVisibility(View.GONE);
        }
        if (recordedProgramEpisodeTitle != null) {
            recordedProgramEpisodeTitle.setVisibility(View.GONE);
        }

    }

}
