/*
 * Builds the on-demand catalog as a vertical list with one row per menu entry of a most-popular
 * data entity. Each row shows the entry's caption and then one of two things: a nested
 * CatalogRibbonsAdapter rail when the entry has titles, or a single placeholder tile when it has
 * none. The placeholder and the always-shown "All" link both record an analytics action. Both then
 * hand the entry to the VODInterface listener, with a navigation label taken from the entity's
 * path.
 */
package com.dalrera.labox.ondemand.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.ondemand.model.MenuEntity;
import com.dalrera.labox.ondemand.model.OnDemandMostPopularDataEntity;
import com.dalrera.labox.ondemand.model.PathEntity;
import com.dalrera.labox.railsitem.holder.RailsTitleViewHolder;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class CatalogInterDetailsAdapter extends RecyclerView.Adapter<RailsTitleViewHolder> {
    @Keep
    private VODInterface vodListener;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    private Context mContext;
    @Keep
    private OnDemandMostPopularDataEntity onDemandMostPopularDataEntity;
    @Keep
    private List menuEntityList;
    @Keep
    private String title;
    @Keep
    public CatalogInterDetailsAdapter(Context mContext, final OnDemandMostPopularDataEntity onDemandMostPopularDataEntity, VODInterface vodListener, final String title) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if(onDemandMostPopularDataEntity != null && onDemandMostPopularDataEntity.getData() != null && onDemandMostPopularDataEntity.getData().getMenu() != null) {
            this.onDemandMostPopularDataEntity = onDemandMostPopularDataEntity;
            menuEntityList = onDemandMostPopularDataEntity.getData().getMenu();
        }
        this.vodListener = vodListener;
        this.title = title;
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Dropping the Context releases the adapter's reference to it once the RecyclerView stops
        // using the adapter.
        super.onDetachedFromRecyclerView(recyclerView);
        mContext = null;
    }

    @Keep
    @Override
    public RailsTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RailsTitleViewHolder(DataBindingUtil.inflate(mLayoutInflater, R.layout.rails_item_title_list, parent, false), mContext, null);
    }

    @Keep
    @Override
    public int getItemCount() {
        if(menuEntityList != null) {
            return menuEntityList.size();
        } else {
            return 0;
        }
    }

    @Keep
    @Override
    public void onBindViewHolder(final RailsTitleViewHolder holder, int position) {

        // The raw list is cast per element, so every menu element must be a MenuEntity.
        // hideAllValues clears what a recycled holder showed for an earlier row.
        final MenuEntity menuEntity = (MenuEntity) menuEntityList.get(position);
        holder.hideAllValues();
        holder.railsItemTitleListBinding.tvRailsHeaderTitle.setVisibility(View.VISIBLE);

        if (menuEntity.getCaption() != null)
            holder.railsItemTitleListBinding.tvRailsHeaderTitle.setText(menuEntity.getCaption());

        if (menuEntity.getTitles() != null && menuEntity.getTitles().size() > 0) {
            holder.railsItemTitleListBinding.rcvRibbonItems.setVisibility(View.VISIBLE);
            // The nested rail is built in its inner form (isInner true), so its view-all tile
            // reports through onCatalogInterDetailsViewAllClick. The adult flag is set when the
            // caption equals "Adult" in any letter case.
            holder.railsItemTitleListBinding.rcvRibbonItems.setAdapter(new CatalogRibbonsAdapter(
                    menuEntity.getCaption(),mContext,menuEntity, title, vodListener,true,"Adult".equalsIgnoreCase(menuEntity.getCaption())));
        } else {

            // With no titles the row shows one placeholder sized from the poster dimensions.
            // Tapping it acts like the "All" link but is tracked as a button rather than a link.
            holder.showRailItemViewAll((int)mContext.getResources().getDimension(R.dimen.rails_item_poster_width), (int)mContext.getResources().getDimension(R.dimen.rails_item_poster_height));

            holder.railsItemTitleListBinding.rlRailsNoResults.setOnClickListener(new View.OnClickListener() {
                @Override
                @Keep
                public void onClick(View v) {
                    OmnitureData.trackActionWithContextDataForDynamicValues("action_button", getOmnitureDataVariable(menuEntity.getCaption()) , "view_all","on_demand");
                    vodListener.onCatalogInterDetailsViewAllClick(calculateTopNavigationPath(),menuEntity.getCaption(),menuEntity);
                }
            });

        }

        holder.railsItemTitleListBinding.tvRailsViewAll.setVisibility(View.VISIBLE);
        holder.railsItemTitleListBinding.tvRailsViewAll.setViewAllText(mContext.getResources().getString(R.string.on_demand_all));
        View.OnClickListener viewAllClickListener = new View.OnClickListener() {
            @Override
            @Keep
            public void onClick(View v) {
                OmnitureData.trackActionWithContextDataForDynamicValues("action_link", getOmnitureDataVariable(menuEntity.getCaption()), "all","on_demand");
                if (vodListener != null) {
                    vodListener.onCatalogInterDetailsViewAllClick(calculateTopNavigationPath(),menuEntity.getCaption(),menuEntity);
                }
            }
        };

        holder.railsItemTitleListBinding.tvRailsViewAll.setOnClickListener(viewAllClickListener);



    }
    @Keep
    private String calculateTopNavigationPath() {
        List<PathEntity> pathList = onDemandMostPopularDataEntity.getData().getPath();
        if (pathList != null && pathList.size() != 0) {
            String title = pathList.get(0).getCaption();
            for (PathEntity pathEntity : pathList) {
                title = pathEntity.getCaption();
            }
            return title;
        }
        return mContext.getResources().getString(R.string.ondemand_top_nav_title);
    }

    @Keep
    private String getOmnitureDataVariable(String caption) {
        String variable = "";
        if (caption != null) {
            if (caption.equalsIgnoreCase("Free On Demand")) {
                variable = "fod";
            } else {
                variable = caption.toLowerCase().replace(" ", "_");
            }
        }
        return variable;
    }
}
