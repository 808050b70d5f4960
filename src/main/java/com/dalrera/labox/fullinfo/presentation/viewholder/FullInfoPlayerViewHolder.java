/*
 * Sizes a transparent row to the player height once, at construction. bind only writes a debug
 * log, since the row shows no data.
 */
package com.dalrera.labox.fullinfo.presentation.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrera.labox.R;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.util.Utils;
import com.orhanobut.logger.Logger;

public class FullInfoPlayerViewHolder extends FullInfoViewHolder{

    @BindView(R.id.fullinfo_ll_transparentView)
    LinearLayout playerView;

    public FullInfoPlayerViewHolder(Context context, View itemView) {
        super(itemView, context);
        ButterKnife.bind(this, itemView);

        // The height comes from Utils.getPlayerHeight for this context; width and the other params
        // stay as inflated.
        playerView.getLayoutParams().height = Utils.getPlayerHeight(context);
    }

    @Override
    public void bind(FullInfoData fullInfoData) {
        Logger.d("...........sz.................FullInfoPlayerViewHolder bind");

    }
}
