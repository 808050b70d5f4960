/*
 * Shows the on-demand catalog as a vertical list of rails, one per MenuEntity in the menu list
 * taken from a VODList. Each row gets a header caption and either a nested CatalogRibbonsAdapter
 * for the entity's titles or a placeholder tile when it has none. The tile and the row's "all"
 * link both report an analytics action and then call the VODInterface listener with the catalog
 * tab title and the entity. The owning screen calls notifyChange to have the rows now on screen
 * refresh themselves.
 */
package com.dalrera.labox.ondemand.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.ondemand.model.MenuEntity;
import com.dalrera.labox.ondemand.presentation.contract.OndemandContract;
import com.dalrera.labox.ondemand.presentation.model.VODList;
import com.dalrera.labox.railsitem.holder.RailsTitleViewHolder;
import com.dalrera.labox.util.OmnitureData;
import com.alticeusa.alticeone.prod.R;

import java.util.List;

@Keep
public class OnDemandCatalogAdapter extends RecyclerView.Adapter<RailsTitleViewHolder> {
    @Keep
    private LayoutInflater myOnDemandLayoutInflater;
    @Keep
    private Context mContext;
    @Keep
    private List mMenuList;
    @Keep
    private VODInterface vodListener;

    @Keep
    public OnDemandCatalogAdapter(Context context, VODList vodList, VODInterface listener, OndemandContract.Presenter presenter) {
        mContext = context;
        myOnDemandLayoutInflater = LayoutInflater.from(mContext);
        vodListener = listener;
        // The menu list is read once here; a null list makes getItemCount return 0, so no row is
        // ever bound.
        mMenuList = vodList.getCatlogurMenuList();
    }

    @Keep
    @Override
    public RailsTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RailsTitleViewHolder(DataBindingUtil.inflate(myOnDemandLayoutInflater, R.layout.rails_item_title_list, parent, false), mContext, null);
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops the context held since construction; binding and both click handlers read
        // mContext, so the adapter is expected to bind nothing after it leaves its RecyclerView.
        mContext = null;
    }

    @Keep
    @Override
    public void onBindViewHolder(RailsTitleViewHolder holder, int position) {
        // Rows are recycled, so every bind first resets the holder before choosing which views
        // this entity shows.
        holder.hideAllValues();
        holder.showRailsTitle(position, (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_loading_height), true);
        holder.railsItemTitleListBinding.railsLoadingIndicator.setVisibility(View.GONE);
        if (mMenuList != null) {
            // The list is untyped, so each element must be a MenuEntity; the final local is
            // captured by both click listeners.
            final MenuEntity menuEntity = (MenuEntity) mMenuList.get(position);
            holder.railsItemTitleListBinding.tvRailsHeaderTitle.setVisibility(View.VISIBLE);
            if (null != menuEntity.getCaption()) {
                holder.railsItemTitleListBinding.tvRailsHeaderTitle.setText(menuEntity.getCaption());
            }

            if (null != menuEntity.getTitles() && menuEntity.getTitles().size() > 0) {
                holder.railsItemTitleListBinding.rcvRibbonItems.setVisibility(View.VISIBLE);
                // The last argument is true when the menu id equals "5410003" or the caption
                // equals "Adult", both ignoring case; a null caption only makes the second test
                // false.
                CatalogRibbonsAdapter ribbonsAdapter = new CatalogRibbonsAdapter(menuEntity.getCaption(), mContext, menuEntity, menuEntity.getMenuId(), vodListener, false, menuEntity.getMenuId().equalsIgnoreCase("5410003") || "Adult".equalsIgnoreCase(menuEntity.getCaption()));
                holder.railsItemTitleListBinding.rcvRibbonItems.setAdapter(ribbonsAdapter);
            } else {
                // With no titles the rail shows a single placeholder tile sized from the poster
                // dimensions, and tapping it makes the same listener call as the "all" link,
                // tracked as action_button/view_all instead of action_link/all.
                holder.showRailItemViewAll((int) mContext.getResources().getDimension(R.dimen.rails_item_poster_width), (int) mContext.getResources().getDimension(R.dimen.rails_item_poster_height));
                holder.railsItemTitleListBinding.rlRailsNoResults.setOnClickListener(new View.OnClickListener() {
                    @Keep
                    @Override
                    public void onClick(View v) {
                        OmnitureData.trackActionWithContextDataForDynamicValues("action_button",getOmnitureDataVariable(menuEntity.getCaption()),"view_all","on_demand");
                        vodListener.onCatalogToInterDetailsViewAllClick(mContext.getResources().getString(R.string.catalog_tab_title), menuEntity);
                    }
                });
            }
            holder.railsItemTitleListBinding.tvRailsViewAll.setVisibility(View.VISIBLE);
            holder.railsItemTitleListBinding.tvRailsViewAll.setViewAllText(mContext.getResources().getString(R.string.on_demand_all));
            holder.railsItemTitleListBinding.tvRailsViewAll.setOnClickListener(new View.OnClickListener() {
                @Keep
                @Override
                public void onClick(View v) {
                    OmnitureData.trackActionWithContextDataForDynamicValues("action_link",getOmnitureDataVariable(menuEntity.getCaption()),"all","on_demand");
                    vodListener.onCatalogToInterDetailsViewAllClick(mContext.getResources().getString(R.string.catalog_tab_title), menuEntity);
                }
            });
        }
    }

    @Keep
    @Override
    public int getItemCount() {
        return mMenuList == null ? 0 : mMenuList.size();
    }

    @Keep
    private String getOmnitureDataVariable(String caption) {
        // Null gives an empty string, "Free On Demand" in any case gives "fod", and any other
        // caption is lower-cased with each space made an underscore, so "New Releases" becomes
        // "new_releases".
        String variable = "";
        if (null != caption) {
            if (caption.equalsIgnoreCase("Free On Demand")) {
                variable = "fod";
            }
            else{
                variable = caption.toLowerCase().replace(" ","_");
            }
        }
        return  variable;
    }

    @Keep
    public void notifyChange(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // Counts visible rows as last minus first visible position, so with positions 2 to 5 shown
        // it walks children 0 to 3. With no rows both calls return -1, the difference is 0, and
        // the single pass finds no child at index 0.
        int lastChildIndex = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i <= lastChildIndex; i++) {
            View view = layoutManager.getChildAt(i);
            if (view != null) {
                RailsTitleViewHolder holder = (RailsTitleViewHolder) recyclerView.findContainingViewHolder(view);
                holder.notifyChange();
            }
        }
    }
}
