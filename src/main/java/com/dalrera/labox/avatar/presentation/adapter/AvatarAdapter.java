/*
 * Feeds the avatar grid, one row for each avatar file that Utils.avatarFilesCount counts. Each row
 * loads its bitmap by position from storage. The constructor turns the cached "SelectedAvatar" id
 * into a zero-based position for highlighting. When a row is clicked, the view holder updates the
 * row highlights, records the position in both selection fields, and passes it to the activity's
 * listener.
 */
package com.dalrera.labox.avatar.presentation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.data.localdata.CacheHelper;
import com.dalrera.labox.util.Utils;
import com.alticeusa.alticeone.prod.R;

@Keep
public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Zero-based position of the highlighted avatar, or -1 when none is cached or picked.
     */
    @Keep
    private int selectedAvatar = -1;
    /**
     * Position last clicked during this adapter's life, -1 until the first click.
     */
    @Keep
    private int currentPostion = -1;
    @Keep
    private Context mContext;
    @Keep
    private String TAG = AvatarAdapter.class.getSimpleName();
    @Keep
    private AvatarImageClickListener mAvatarImageClickListener;

    @Keep
    private String mAvatarCallSign;
    @Keep
    protected CacheHelper mCacheHelper;

    @Keep
    public AvatarAdapter(Context context, AvatarImageClickListener avatarImageClickListener) {
        mContext = context;
        mAvatarImageClickListener = avatarImageClickListener;
        mCacheHelper = new CacheHelper();
        if (!TextUtils.isEmpty(mCacheHelper.getString("SelectedAvatar"))) {
            new StringBuilder().append(TAG).append(" selected avatar has valid value");
            mAvatarCallSign = mCacheHelper.getString("SelectedAvatar");
            // The literal text "null" counts as no selection. A bare "3" is first made "avatar_3",
            // so "3" and "avatar_3" both give selectedAvatar 2.
            if (!TextUtils.isEmpty(mAvatarCallSign) && !mAvatarCallSign.equalsIgnoreCase("null")) {
                new StringBuilder().append(TAG).append(" avatar call sign has valid value");
                if (!mAvatarCallSign.contains("avatar"))
                    mAvatarCallSign = "avatar_" + mAvatarCallSign;
                String[] chs = mAvatarCallSign.split("_");
                if (chs[1] != null && Utils.isNumeric(chs[1]))
                    selectedAvatar = Integer.valueOf(chs[1]) - 1;
            }
        }
    }

    @NonNull
    @Override
    @Keep
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.avatar_row_grid, parent, false);
        return new AvatarViewHolder(view);
    }

    @Override
    @Keep
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops the context once the grid lets go of the adapter.
        mContext = null;
    }

    @Override
    @Keep
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
        String fileName = "avatar_" + String.valueOf(position + 1);
        // Loads the bitmap named "avatar_" plus the one-based position from the "avatars" folder.
        // If it is null, the image view is left unchanged.
        Bitmap bmp = Utils.getBitmapFromStorage(mContext, fileName, "avatars");
        if (bmp != null) {
            avatarHolder.avatarImage.setImageBitmap(bmp);
        }
        // Rows that are not selected get back the background captured when the holder was created,
        // and their selected state is cleared.
        if (selectedAvatar == position) {
            holder.itemView.setBackgroundResource(R.drawable.avatar_selected_bg_selector);
        } else {
            holder.itemView.setBackground(avatarHolder.defaultBackground);
            holder.itemView.setSelected(false);
        }
    }

    @Override
    @Keep
    public int getItemCount() {
        return Utils.avatarFilesCount;
    }

    //Inner class for view holder
    @Keep
    class AvatarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.avatar_container)
        @Keep
        LinearLayout avatarContainer;
        @BindView(R.id.avatar_image)
        @Keep
        ImageView avatarImage;
        @Keep
        Drawable defaultBackground;

        @Keep
        public AvatarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured before any highlight is applied, so onBindViewHolder can restore the
            // original look.
            defaultBackground = itemView.getBackground();
            avatarContainer.setOnClickListener(this);
        }

        @Override
        @Keep
        public void onClick(View v) {
            try {
                // Clicking the row that is already current does nothing, so the listener is not
                // called twice for the same pick.
                if (currentPostion != getAdapterPosition()) {
                    v.setSelected(true);
                    // Clears the selected state of the previously clicked row.
                    // findViewHolderForAdapterPosition returns null when that row is off screen.
                    if (currentPostion != -1) {
                        RecyclerView rowList = (RecyclerView) v.getParent();
                        RecyclerView.ViewHolder previous = rowList.findViewHolderForAdapterPosition(currentPostion);
                        if (previous != null) {
                            previous.itemView.setSelected(false);
                        }
                    } else if (selectedAvatar == getAdapterPosition()) {
                        RecyclerView rowList = (RecyclerView) v.getParent();
                        v.setBackgroundResource(R.drawable.avatar_selected_bg_selector);
                        if (rowList != null && rowList.findViewHolderForAdapterPosition(selectedAvatar) != null) {
                            rowList.findViewHolderForAdapterPosition(selectedAvatar).itemView.setSelected(true);
                        }
                    }
                    // Both fields move to the clicked position before the callback, so later
                    // clicks and rebinds see the new choice.
                    currentPostion = getAdapterPosition();
                    selectedAvatar = getAdapterPosition();
                    mAvatarImageClickListener.onAvatarImageSelection(selectedAvatar);
                }
            } catch (Exception e) {
                // Any failure during the click is recorded through Crashlytics and does not
                // propagate.
                LCrashlyticsManager.logException(e);
                new StringBuilder().append("Exception in AvatarAdapter - onClick ").append(e.getMessage());
            }
        }
    }
}
