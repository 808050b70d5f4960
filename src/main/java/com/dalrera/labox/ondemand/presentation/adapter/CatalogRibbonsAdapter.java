/*
 * Feeds a horizontal set of title posters from a list of Title objects, in one of two forms chosen
 * by the constructor. The list-only constructor builds a mosaic that shows every title. The
 * MenuEntity constructor builds a rail whose last cell becomes a view-all tile, which reports the
 * menu entry to the VODInterface listener. Tapping a title cell sends that title's full info, with
 * an analytics label derived from the caption, to the same listener.
 */
package com.dalrera.labox.ondemand.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrera.labox.ondemand.model.MenuEntity;
import com.dalrera.labox.ondemand.presentation.model.Title;
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder;
import com.alticeusa.alticeone.prod.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CatalogRibbonsAdapter extends RecyclerView.Adapter<RailsItemViewHolder> {

    @Keep
    private VODInterface mVodInterface;
    @Keep
    private LayoutInflater mLayoutInflater;
    @Keep
    private List menuTitleEntities;
    @Keep
    private Context mContext;
    @Keep
    private boolean isAdult=false;
    @Keep
    private String title;
    @Keep
    private boolean isMosaic;
    @Keep
    private MenuEntity data;
    @Keep
    private String caption;
    @Keep
    private boolean isInner;
    @Keep
    public CatalogRibbonsAdapter(String caption,final Context context, List menuTitleEntities, String title, VODInterface vodListener, boolean isAdult) {
        mLayoutInflater = LayoutInflater.from(context);
        this.menuTitleEntities = menuTitleEntities;
        this.mContext = context;
        this.title = title;
        this.isAdult = isAdult;
        this.mVodInterface = vodListener;
        this.caption = caption;
        isMosaic = true;
    }

    @Keep
    public CatalogRibbonsAdapter(String caption,final Context context,MenuEntity data, String title, VODInterface vodListener, boolean isInner,boolean isAdult) {
        mLayoutInflater = LayoutInflater.from(context);
        this.menuTitleEntities = data.getTitles();
        this.mContext = context;
        this.title = title;
        this.data = data;
        this.isAdult = isAdult;
        this.mVodInterface = vodListener;
        this.isInner = isInner;
        this.caption = caption;
        isMosaic = false;
    }

    @Keep
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The adapter holds no Context after it is detached from its RecyclerView.
        mContext = null;
    }
    @Keep
    @Override
    public RailsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // In the rail form a single title is added a second time so there are two cells, and the
        // last one becomes the view-all tile. It is added to a copy, so data.getTitles() keeps its
        // one title. After that the size is 2 and getItemCount still returns 2. A mosaic has no
        // view-all tile and keeps one cell. Elements must be Title for the cast.
        if(menuTitleEntities.size() == 1 && !isMosaic) {
            menuTitleEntities = new ArrayList(menuTitleEntities);
            menuTitleEntities.add((Title)menuTitleEntities.get(0)); //Adding title original title twice for view all
        }
        return new RailsItemViewHolder(mLayoutInflater.inflate(R.layout.rails_item_2_3, parent, false), mContext, title);
    }

    @Keep
    @Override
    public void onBindViewHolder(RailsItemViewHolder holder, final int position) {
        // A recycled holder is reset, and its lock indicator is hidden, before either a title cell
        // or the view-all tile is drawn.
        holder.hideAllViews();
        if (holder.llRailsItem != null)
            holder.llRailsItem.setVisibility(View.VISIBLE);

        holder.lockView.setVisibility(View.GONE);
        // In the rail form the last position becomes the view-all tile whenever there are at least
        // two cells, so the last list entry is never drawn as a title. With 5 titles, positions 0
        // to 3 show titles and position 4 shows view-all. With 1 title, position 0 shows it and
        // position 1 is the tile.
        if (menuTitleEntities != null && getItemCount() > 1 && position == (getItemCount() - 1) && !isMosaic) {
            showViewAll(holder);
        } else if (menuTitleEntities != null && menuTitleEntities.get(position) != null) {
            Title titleObject = (Title) menuTitleEntities.get(position);
            if (titleObject != null) {
                // Each title is marked as on-demand before binding and is requested with a fixed
                // 200 by 300 image size.
                titleObject.setOnDemand();
                holder.bindValues(titleObject.getVodPrecedence(), "width=200&height=300", titleObject, -1);
                holder.llRailsItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Keep
                    public void onClick(View v) {
                        if (mVodInterface != null) {
                            // The click looks the title up again by the captured position when it
                            // fires, and the analytics label comes from the adapter's caption.
                            mVodInterface.startFullInfoActivity(((Title) menuTitleEntities.get(position)).getFullInfo(), getOmnitureDataVariable(caption));
                        }
                    }
                });
            }
        }

    }

    @Keep
    @Override
    public int getItemCount() {
        // Counts: null gives 0, one title in the rail form gives 2 (the title plus view-all), and n
        // titles give n.
        if (menuTitleEntities == null) {
            return 0;
        } else if (menuTitleEntities.size() == 1 && !isMosaic) {
            return menuTitleEntities.size() + 1; // adding 1 for view all
        } else {
            return menuTitleEntities.size();
        }
    }
    @Keep
    private void showViewAll(final RailsItemViewHolder holder) {

        holder.llRailsItem.setVisibility(View.VISIBLE);
        holder.ivReloadData.setVisibility(View.VISIBLE);
        holder.ivReloadData.setBackgroundResource(R.drawable.icon_view_all_rail);

        holder.noDataText.setVisibility(View.VISIBLE);
        holder.noDataText.setText(R.string.on_demand_view_all);
        // Inner rails, as CatalogInterDetailsAdapter builds them, report the title, the entry's
        // caption and the entry. Other rails report only the title and the entry through
        // onCatalogToInterDetailsViewAllClick.
        if(isInner) {
            holder.llRailsItem.setOnClickListener(view -> mVodInterface.onCatalogInterDetailsViewAllClick(title,data.getCaption(),data));
        } else {
            holder.llRailsItem.setOnClickListener(view -> mVodInterface.onCatalogToInterDetailsViewAllClick(title,data));
        }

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
