/*
 * Shows three favorite groups in one scrolling list: sites, assets and actionable insights, each
 * with a header row followed by its items or by a single no-data row when the group is empty. The
 * flat adapter position is mapped back to a group and a list index by arithmetic on the three list
 * sizes. That arithmetic is repeated in getItemViewType and onBindViewHolder, so both must change
 * together. Taps are forwarded to the supplied listener with the bookmark behind the row, and the
 * remove methods edit the backing lists in place.
 */
package com.brivono.cortixandroidportfolio.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark

import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.R.id

/**
 * The three lists are the only state, and every count and offset is computed from their current
 * sizes on each call.
 */
class FavoriteFolderContentAdapter(var sites: MutableList<SiteBookmark>, var assets: MutableList<AssetBookmark>, var paiSites: MutableList<SiteBookmark>, val favoriteItemSelectedListener: OnFavoriteItemSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The codes chosen here pick the layout and view holder in onCreateViewHolder, and NO_DATA
     * rows share a holder class with headers.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_FOLDER_ITEM_SITE = 1
        private const val VIEW_TYPE_FOLDER_ITEM_ASSET = 2
        private const val VIEW_TYPE_FOLDER_ITEM_PAI = 3
        private const val VIEW_TYPE_NO_DATA = 4
    }

    /**
     * Each group takes one header plus its items, or one no-data row if empty, e.g. 2 sites, 0
     * assets and 1 insight give 2+1+1+3 = 7 rows.
     */
    override fun getItemCount(): Int {
        val siteCount: Int = if (sites.size == 0) 1 else sites.size
        val assetCount: Int = if (assets.size == 0) 1 else assets.size
        val paiCount: Int = if (paiSites.size == 0) 1 else paiSites.size
        return siteCount + assetCount + paiCount + 3
    }

    /**
     * With 2 sites, 0 assets and 1 insight: siteLastIndex 2, secondIndex 3, assetLastIndex 4,
     * thirdIndex 5, so rows are header, site, site, header, no-data, header, insight.
     */
    override fun getItemViewType(position: Int): Int {
        val headerIndex = 0
        val siteLastIndex = headerIndex + if (sites.size == 0) 1 else sites.size
        val secondIndex = siteLastIndex + 1
        val assetLastIndex = secondIndex + if (assets.size == 0) 1 else assets.size
        val thirdIndex = assetLastIndex + 1
        if (position in headerIndex..siteLastIndex) {
            if (position == headerIndex) return VIEW_TYPE_HEADER else if (sites.isEmpty()) return VIEW_TYPE_NO_DATA else return VIEW_TYPE_FOLDER_ITEM_SITE
        } else if (position in secondIndex..assetLastIndex) {
            if (position == secondIndex) return VIEW_TYPE_HEADER else if (assets.isEmpty()) return VIEW_TYPE_NO_DATA else return VIEW_TYPE_FOLDER_ITEM_ASSET
        } else {
            // Any position past assetLastIndex falls into the insights group, so positions beyond
            // getItemCount are not rejected here.
            if (position == thirdIndex) return VIEW_TYPE_HEADER else if (paiSites.isEmpty()) return VIEW_TYPE_NO_DATA else return VIEW_TYPE_FOLDER_ITEM_PAI
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position so the list index below can be derived for the
        // matching group.
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_FOLDER_ITEM_SITE) {
            // The site header sits at position 0, so site rows start at index position - 1.
            val siteItem = sites[position - 1]
            if (viewHolder is FolderContentSiteItemViewHolder) {
                viewHolder.setSiteUuid(siteItem.site_uuid)
                viewHolder.setContractId(siteItem.contract_id)
            }

            // Site, asset and insight rows all expose their title under the same view id, so one
            // lookup serves each layout.
            val tvSiteItem = viewHolder.itemView.findViewById<TextView>(id.textviewFavoriteFolderItem)
            tvSiteItem.text = siteItem.name

            viewHolder.itemView.setOnClickListener {
                favoriteItemSelectedListener.onSiteSelected(siteItem)
            }
        }
        else if (viewType == VIEW_TYPE_FOLDER_ITEM_ASSET) {
            //Index of the asset header: site header plus site rows (a single 'no item' row if there are none)
            val firstAssetIndex = 1 + (if (sites.isNotEmpty()) sites.size else 1)
            // firstAssetIndex is the asset header position, e.g. 2 sites put it at 3, so position
            // 4 maps to assets[0].
            val assetItem = assets[position - firstAssetIndex - 1]
            if (viewHolder is FolderContentAssetItemViewHolder) {
                viewHolder.setAssetUuid(assetItem.asset_uuid)
                viewHolder.setContractId(assetItem.contract_id)
            }

            val tvSiteItem = viewHolder.itemView.findViewById<TextView>(id.textviewFavoriteFolderItem)
            tvSiteItem.text = assetItem.name
            val tvSiteName = viewHolder.itemView.findViewById<TextView>(id.textviewFavoriteFolderSiteName)
            tvSiteName.text = assetItem.site_name

            viewHolder.itemView.setOnClickListener {
                favoriteItemSelectedListener.onAssetSelected(assetItem)
            }
        }
        else if (viewType == VIEW_TYPE_FOLDER_ITEM_PAI) {
            //Index of the insights header: site header and site rows, then asset header and asset rows
            val firstPaiIndex = 1 + (if (sites.isNotEmpty()) sites.size else 1) + 1 + (if (assets.isNotEmpty()) assets.size else 1)
            // firstPaiIndex equals thirdIndex from getItemViewType, e.g. 5 in the example above,
            // so position 6 maps to paiSites[0].
            val paiItem = paiSites[position - 1 - firstPaiIndex]
            if (viewHolder is FolderContentPAIItemViewHolder) {
                viewHolder.setSiteUuid(paiItem.site_uuid)
                viewHolder.setContractId(paiItem.contract_id)
            }

            val tvSiteItem = viewHolder.itemView.findViewById<TextView>(id.textviewFavoriteFolderItem)
            tvSiteItem.text = paiItem.name

            viewHolder.itemView.setOnClickListener {
                favoriteItemSelectedListener.onPaiSelected(paiItem)
            }
        }
        else if (viewType == VIEW_TYPE_HEADER) {
            // Headers are told apart by position alone, and any header that is neither the first
            // nor the asset header gets the insights title.
            if (position == 0) {
                val tvHeader = viewHolder.itemView.findViewById<TextView>(id.textviewFavoriteFolderHeader)
                tvHeader.text = viewHolder.itemView.context.getString(R.string.sites)
            }
            else if (position == 1 + (if (sites.isNotEmpty()) sites.size else 1)) {
                val tvHeader = viewHolder.itemView.findViewById<TextView>(id.textviewFavoriteFolderHeader)
                tvHeader.text = viewHolder.itemView.context.getString(R.string.assets)
            }
            else {
                val tvHeader = viewHolder.itemView.findViewById<TextView>(id.textviewFavoriteFolderHeader)
                tvHeader.text = viewHolder.itemView.context.getString(R.string.actionable_insights)
            }
        }
    }

    /**
     * Site and insight rows share one layout but get different holder classes, while asset rows
     * use a layout that also shows the site name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FOLDER_ITEM_SITE) {
            val folderContentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_folder_item, parent, false)
            FolderContentSiteItemViewHolder(folderContentView)
        }
        else if (viewType == VIEW_TYPE_FOLDER_ITEM_PAI) {
            val folderContentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_folder_item, parent, false)
            FolderContentPAIItemViewHolder(folderContentView)
        }
        else if (viewType == VIEW_TYPE_FOLDER_ITEM_ASSET) {
            val folderContentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_asset_item, parent, false)
            FolderContentAssetItemViewHolder(folderContentView)
        }
        else if (viewType == VIEW_TYPE_HEADER) {
            val folderContentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_folder_header, parent, false)
            FolderContentHeaderViewHolder(folderContentView)
        }
        else if (viewType == VIEW_TYPE_NO_DATA) {
            // The no-data row reuses the header holder class with its own layout and is left
            // unbound in onBindViewHolder.
            val folderContentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_folder_no_data, parent, false)
            FolderContentHeaderViewHolder(folderContentView)
        }
        else {
            val folderContentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_folder_header, parent, false)
            FolderContentHeaderViewHolder(folderContentView)
        }
    }

    /**
     * Only the backing list changes, and every matching entry is removed, so an emptied group
     * shows its no-data row once the adapter is refreshed.
     */
    fun removeSite(siteUuid: String) {
        sites.removeAll { it.site_uuid == siteUuid }
    }

    fun removeAsset(assetUuid: String) {
        assets.removeAll { it.asset_uuid == assetUuid }
    }



    fun removePAI(siteUuid: String) {
        paiSites.removeAll { it.site_uuid == siteUuid }
    }



    /**
     * Insight rows report a SiteBookmark like site rows do, but through their own callback so the
     * two can be handled differently.
     */
    interface OnFavoriteItemSelectedListener {
        fun onSiteSelected(selectedSite: SiteBookmark)
        fun onAssetSelected(selectedAsset: AssetBookmark)
        fun onPaiSelected(selectedSite: SiteBookmark)
    }
}
