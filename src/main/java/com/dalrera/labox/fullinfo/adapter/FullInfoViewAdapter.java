/*
 * Drives the full info RecyclerView, where each FullInfoData item is shown by a holder built
 * through a FullInfoViewHolder factory method for the current module. The module string and the
 * restart flag choose both the view type for a position and the factory that turns that type into
 * a holder, so getItemViewType and onCreateViewHolder must make the same choice. LINEAR splits on
 * the restart flag, VOD has its own path, and DVR_RECORD and DVR_SCHEDULE share one path. Binding
 * hands the item at the given position to its holder.
 */
package com.dalrera.labox.fullinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.dalrera.labox.fullinfo.model.FullInfoData;
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.fullinfo.presentation.FullInfoContract;
import com.dalrera.labox.fullinfo.presentation.FullInfoInterface;
import com.dalrera.labox.fullinfo.presentation.viewholder.FullInfoActionViewHolder;
import com.dalrera.labox.fullinfo.presentation.viewholder.FullInfoViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * Adapter for the full info items; the view holders are chosen by module type
 * (LINEAR, LINEAR restart, VOD, DVR).
 */
public class FullInfoViewAdapter extends
        RecyclerView.Adapter<FullInfoViewHolder> {

    private ArrayList<FullInfoData> mInfoList;
    private LayoutInflater mLayoutInflater;
    private FullInfoInterface mListener;
    /**
     * Passed unchanged to every holder factory.
     */
    private FullInfoActionViewHolder actionViewHolder;
    private Context mContext;
    private FullInfoContract.Presenter mPresenter;
    private LinearMoreInfoBean linearMoreInfoBean;
    /**
     * Compared without regard to case against LINEAR, VOD, DVR_RECORD and DVR_SCHEDULE. Any other
     * value, or null, matches no branch in the view type or holder choice.
     */
    private String moduleType;
    /**
     * Only matters for LINEAR, where it picks the restart view type and holder.
     */
    private boolean isRestart = false;

    /**
     * FullInfoViewAdapter Constructor
     *
     * @param context
     * @param mInfoList
     * @param listener
     * @param actionViewHolder
     * @param moduleType
     * @param isRestart
     */
    public FullInfoViewAdapter(Context context,
                               ArrayList<FullInfoData> mInfoList,
                               FullInfoInterface listener,
                               FullInfoActionViewHolder actionViewHolder,
                               FullInfoContract.Presenter presenter,
                               LinearMoreInfoBean moreInfoBean, String moduleType, boolean isRestart) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mInfoList = mInfoList;
        this.mListener = listener;
        this.actionViewHolder = actionViewHolder;
        this.mContext = context;
        this.mPresenter = presenter;
        this.linearMoreInfoBean = moreInfoBean;
        this.moduleType = moduleType;
        this.isRestart = isRestart;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Releases the Context when the RecyclerView detaches this adapter.
        mContext = null;
    }

    @Override
    public FullInfoViewHolder onCreateViewHolder(ViewGroup parent, int index) {
        // The index received here is the view type from getItemViewType, and each factory turns it
        // into a holder. A null or unmatched module returns null.
        if(moduleType != null) {
            if (moduleType.equalsIgnoreCase("LINEAR") && !isRestart) {
                return FullInfoViewHolder.getViewHolderLinear(mContext, parent, index, mLayoutInflater, mListener, actionViewHolder, mPresenter, linearMoreInfoBean);
            } else if (moduleType.equalsIgnoreCase("LINEAR") && isRestart) {
                return FullInfoViewHolder.getViewHolderLinearRestart(mContext, parent, index, mLayoutInflater, mListener, actionViewHolder, mPresenter, linearMoreInfoBean);
            } else if (moduleType.equalsIgnoreCase("VOD")) {
                return FullInfoViewHolder.getViewHolderVOD(mContext, parent, index, mLayoutInflater, mListener, actionViewHolder, mPresenter, linearMoreInfoBean);
            } else if (moduleType.equalsIgnoreCase("DVR_RECORD") || moduleType.equalsIgnoreCase("DVR_SCHEDULE")) {
                return FullInfoViewHolder.getViewHolderDVR(mContext, parent, index, mLayoutInflater, mListener, actionViewHolder, mPresenter, linearMoreInfoBean);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(FullInfoViewHolder holder, final int position) {
        // The holder fills itself from the item. This depends on getItemCount, which returns zero
        // for a null list, so this method is not called for one.
        holder.bind(mInfoList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the value of the enum that matches the module, so an item with restart
        // LINEAR gives getTypeLinearRestart().getValue().
        try {
            if (mInfoList != null && mInfoList.size() > 0) {
                if (moduleType != null && moduleType.equalsIgnoreCase("LINEAR") && !isRestart) {
                    return mInfoList.get(position).getTypeLinear().getValue();
                } else if (moduleType != null && moduleType.equalsIgnoreCase("LINEAR") && isRestart) {
                    return mInfoList.get(position).getTypeLinearRestart().getValue();
                } else if (moduleType != null && moduleType.equalsIgnoreCase("VOD")) {
                    return mInfoList.get(position).getTypeVOD().getValue();
                } else if (moduleType != null && (moduleType.equalsIgnoreCase("DVR_RECORD") || moduleType.equalsIgnoreCase("DVR_SCHEDULE"))) {
                    return mInfoList.get(position).getTypeDVR().getValue();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null enum on an item, is logged and reported to
            // Crashlytics, and control falls through to type 0.
            Logger.e("Exception in getItemViewType"+e.getMessage());
            e.printStackTrace();
            LCrashlyticsManager.logException(e);
        }
        // Type 0 is also returned for a null or empty list and for an unmatched module.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn and no holder is created.
        if (mInfoList != null && mInfoList.size() > 0)
            return mInfoList.size();
        else
            return 0;
    }
}
