/*
 * Renders one horizontal rail of a full-info screen, such as more-like-this or more episodes.
 * Behaviour depends on the rail name string, matched without regard to case. Mosaic rails inflate
 * a 2:3 item layout and list items directly. Other rails use a 16:9 layout, are capped, and may
 * end in a "view all" tile. Item taps go to one of two listener interfaces by rail name, using the
 * same position to index the companion episode or more-like-this list.
 */
package com.dalrera.labox.railsitem.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.dalrera.labox.fullinfo.interfaces.FullInfoInterface
import com.dalrera.labox.fullinfo.interfaces.FullInfoModelInterface
import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean
import com.dalrera.labox.fullinfo.model.MoreEpisodesResponseEntity
import com.dalrera.labox.global.LaBoxConstants
import com.dalrera.labox.global.search.model.ProgramEntity
import com.dalrera.labox.railsitem.holder.RailsItemViewHolder
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity
import com.alticeusa.alticeone.prod.R

/**
 * mRailsItemName must be non-null, because init and every binding path dereference it with !!. The
 * companion lists are indexed by the tapped position, so they are expected to line up with
 * railsItem.
 */
@Keep
class FullInfoRailsItemAdapter(aspectRatio: String, context: Context, railsItem: List<*>,
                               moreLikeThisList: List<*>?, moreEpisodesList: List<*>?,
                               fullInfoListener: FullInfoInterface?, modelFullInfoListener: FullInfoModelInterface?,
                               mRailsItemName: String?, mParentTitle: String?, linearMoreInfoBean: LinearMoreInfoBean?)
    : RecyclerView.Adapter<RailsItemViewHolder>() {

    @Keep
    private var mContext: Context? = context

    @Keep
    private var railsEntityList: List<*>?

    @Keep
    private var moreEpisodesList: List<*>?

    @Keep
    private var moreLikeThisList: List<*>?

    @Keep
    private var mListener: FullInfoInterface? = fullInfoListener

    @Keep
    private var mModelListener: FullInfoModelInterface? = modelFullInfoListener

    @Keep
    private var railsItemName: String?

    @Keep
    private var aspectRatio: String?

    @Keep
    private var fullInfoTitle: String? = null

    @Keep
    private var linearMoreInfoBean: LinearMoreInfoBean? = null

    @Keep
    private var mbIsMoreLikeThis: Boolean = false

    @Keep
    private var mLayoutInflater: LayoutInflater

    /**
     * Passes null for the model listener. With this constructor, taps on regular ME and MLT items
     * reach no listener; mosaic taps and the view-all tile still use fullInfoListener.
     */
    @Keep
    constructor(aspectRatio: String, context: Context, railsEntityList: List<*>, movieMoreLikeList: List<*>?, moreEpisodesList: List<*>?,
                fullInfoListener: FullInfoInterface?, railsItemName: String?, mParentTitle: String?, linearMoreInfoBean: LinearMoreInfoBean?)
            : this(aspectRatio,context,railsEntityList, movieMoreLikeList, moreEpisodesList, fullInfoListener, null, railsItemName, mParentTitle, linearMoreInfoBean)

    init {
        this.moreLikeThisList = moreLikeThisList
        this.moreEpisodesList = moreEpisodesList
        this.aspectRatio = aspectRatio
        this.railsItemName = mRailsItemName
        this.fullInfoTitle = mParentTitle
        this.linearMoreInfoBean =linearMoreInfoBean

        this.railsEntityList = railsItem

        // Only the rail names MLT and MOSAIC_MLT set this flag. It makes showRailsRibbonItems bind
        // moreLikeThisPrecedence instead of playerPrecedence.
        mbIsMoreLikeThis = if(mRailsItemName!!.equals("MLT", true) ||
                mRailsItemName.equals("MOSAIC_MLT", true))
            true
        else false

        mLayoutInflater = LayoutInflater.from(context)
    }

    @Keep
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RailsItemViewHolder {
        val itemView: View
        return when {
            // viewType is ignored; the layout depends only on whether the rail is a mosaic one.
            railsItemName!!.equals("MOSAIC_ME", true) || railsItemName!!.equals("MOSAIC_MLT", true) -> {
                itemView = mLayoutInflater.inflate(R.layout.rails_item_2_3, parent, false)
                RailsItemViewHolder(itemView, mContext, fullInfoTitle)
            }
            else -> {
                itemView = mLayoutInflater.inflate(R.layout.rails_item_16_9, parent, false)
                RailsItemViewHolder(itemView, mContext, fullInfoTitle)
            }
        }

    }

    @Keep
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Releases the Context once the adapter leaves its RecyclerView. Holders created after
        // this receive a null context.
        this.mContext = null
    }

    @Keep
    override fun onBindViewHolder(holder: RailsItemViewHolder, position: Int) {
        // Holders are reused, so views from a previous binding are hidden before the branch below
        // shows the right ones.
        holder.hideAllViews()
        when {
            railsItemName!!.equals("MOSAIC_ME", true) || railsItemName!!.equals("MOSAIC_MLT", true) ->
                showRailsRibbonItems(holder, position, true)
            else -> {
                // The extra slot that getItemCount adds for long rails is the last position. For
                // example, if MAXIMUM_RAIL_ITEMS were 10 and the list held 15 entries, the count
                // is 11 and position 10 becomes the view-all tile.
                if (railsEntityList!=null && railsEntityList!!.size >= LaBoxConstants.MAXIMUM_RAIL_ITEMS && position == itemCount - 1)
                    showRailsRibbonViewAllItem(holder)
                else {
                    showRailsRibbonItems(holder, position, false)
                }
            }
        }
    }

    @Keep
    private fun showRailsRibbonViewAllItem(holder: RailsItemViewHolder) {

        // The tile reuses the reload image and the no-data text views to show the view-all icon
        // and label.
        holder.llRailsItem!!.visibility = View.VISIBLE
        holder.ivReloadData!!.visibility = View.VISIBLE
        holder.ivReloadData!!.setBackgroundResource(R.drawable.icon_view_all_rail)
        holder.noDataText!!.visibility = View.VISIBLE
        holder.noDataText!!.setText(R.string.on_demand_view_all)

        // Only MLT and ME rails react, and only when their companion list is non-empty. The full
        // railsEntityList is passed along, not just the items shown.
        holder.llRailsItem!!.setOnClickListener {
            if (railsItemName!!.equals("MLT", true)) {
                if (moreLikeThisList != null) {
                    if (moreLikeThisList!!.size >0) {
                        mListener!!.onMoreLikeThisViewAllClicked(fullInfoTitle, railsEntityList,
                                mContext!!.resources.getString(R.string.full_info_more_like_this_Mosaic_heading), moreLikeThisList)
                    }
                }

            } else if (railsItemName!!.equals("ME", true)) {
                if (moreEpisodesList!=null) {
                    if (moreEpisodesList!!.size >0) {
                        mListener!!.onMoreEpisodesViewAllClicked(fullInfoTitle, railsEntityList,
                                mContext!!.resources.getString(R.string.full_info_more_episodes_heading), moreEpisodesList, linearMoreInfoBean)
                    }
                }
            }
        }
    }

    @Keep
    private fun showRailsRibbonItems(holder: RailsItemViewHolder, position: Int, isMoreEpisode: Boolean) {

        var railsItemResponseEntity: RailsItemResponseEntity? = null

        railsEntityList?.run {
           // The bare return exits showRailsRibbonItems when the list is empty. run yields Unit
           // otherwise, so the elvis return triggers only when the list is null.
           if (this.isEmpty()) return
        }?: return

        // Throws ClassCastException if the list holds anything other than RailsItemResponseEntity.
        railsItemResponseEntity = railsEntityList!![position] as RailsItemResponseEntity

        // Writes the rail name onto the shared entity object itself, so the change persists beyond
        // this binding.
        railsItemResponseEntity.railsItemName = railsItemName
        // Without the container view, neither the click handler nor the values are bound.
        holder.llRailsItem ?: return
        holder.llRailsItem!!.setOnClickListener {
            // Plain ME and MLT rails report to the model listener, while MOSAIC_ME and MOSAIC_MLT
            // report to the view listener. The captured position indexes the companion list, not
            // railsEntityList.
            if (mModelListener != null && railsItemName!!.equals("ME", true)) {
                mModelListener?.onMoreEpisodesClicked(moreEpisodesList!![position] as MoreEpisodesResponseEntity, isMoreEpisode)
                return@setOnClickListener
            }
            if (mListener !=null && railsItemName!!.equals("MOSAIC_ME", true)) {
                mListener!!.onMoreEpisodeClicked(moreEpisodesList!![position] as MoreEpisodesResponseEntity, isMoreEpisode)
                return@setOnClickListener
            }
            if (mModelListener !=null && railsItemName!!.equals("MLT", true)) {
                mModelListener?.onMoreLikeThisClicked(moreLikeThisList!![position] as ProgramEntity, isMoreEpisode)
                return@setOnClickListener
            }
            if (mListener !=null && railsItemName!!.equals("MOSAIC_MLT", true)) {
                mListener!!.onMoreLikeThisClicked(moreLikeThisList!![position] as ProgramEntity, isMoreEpisode)
                return@setOnClickListener
            }

        }
        val precedence = if (mbIsMoreLikeThis)
            railsItemResponseEntity.moreLikeThisPrecedence
        else
            railsItemResponseEntity.playerPrecedence
        // The precedence chosen above decides which ordering the holder uses for the entity's
        // content.
        holder.bindValues(precedence, aspectRatio, railsItemResponseEntity, -1)
    }

    @Keep
    override fun getItemCount(): Int {
        // For MOSAIC_MLT the count is capped. If MOSAIC_RAIL_ITEMS were 6, a list of 9 would show
        // 6 items and a list of 4 would show 4. MOSAIC_ME shows every entry.
        return if (railsEntityList != null && railsEntityList!!.isNotEmpty()) {
            when {
                railsItemName!!.equals("MOSAIC_ME", true) -> railsEntityList!!.size
                railsItemName!!.equals("MOSAIC_MLT", true) ->  {
                    if (railsEntityList!!.size >= LaBoxConstants.MOSAIC_RAIL_ITEMS) LaBoxConstants.MOSAIC_RAIL_ITEMS else railsEntityList!!.size
                }
                else -> {
                    // Non-mosaic rails at or above the cap show exactly MAXIMUM_RAIL_ITEMS items
                    // plus one view-all slot.
                    if (railsEntityList!!.size >= LaBoxConstants.MAXIMUM_RAIL_ITEMS) LaBoxConstants.MAXIMUM_RAIL_ITEMS + 1 else railsEntityList!!.size
                }
            }
        } else 0
    }

    @Keep
    override fun getItemId(position: Int): Long {
        // The id is simply the position, so it changes whenever items shift.
        return position.toLong()
    }

    @Keep
    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, and RecyclerView recycles holders per view type. A
        // holder is therefore reused only for the same position.
        return position
    }
}
