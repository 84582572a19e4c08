/*
 * Lists favorite folder names under a single header row, with the row right after the header built
 * as a default-folder row. Adapter positions are one ahead of the list index because of the
 * header, and binding and removal must keep that offset in mind. Tapping any folder row passes its
 * name to the supplied listener.
 */
package com.brivono.cortixandroidportfolio.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.R.id

class FavoriteFolderListAdapter(var folders: MutableList<String>, val folderSelectedListener: OnFavoriteFolderSelectedListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_FOLDER_ITEM = 1
        private const val VIEW_TYPE_DEFAULT_FOLDER_ITEM = 2
    }

    /**
     * The extra row is the header, so an empty list still shows one row.
     */
    override fun getItemCount(): Int {
        return folders.size + 1
    }

    /**
     * Only the first folder, at position 1, gets the default-folder type, and position 1 is asked
     * for only when at least one folder exists.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_HEADER
            1 -> VIEW_TYPE_DEFAULT_FOLDER_ITEM
            else -> VIEW_TYPE_FOLDER_ITEM
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_FOLDER_ITEM || viewType == VIEW_TYPE_DEFAULT_FOLDER_ITEM) {
            // Subtracting one skips the header, e.g. position 3 shows folders[2].
            val folderName = folders[position - 1]
            // Both holder branches bind the same title and click handler, and header rows match
            // neither branch, so nothing is bound for them.
            if (viewHolder is FolderItemHeaderViewHolder) {
                val tvFolderItem = viewHolder.itemView.findViewById<TextView>(id.textviewFavoriteFolderItem)
                tvFolderItem.text = folderName
                viewHolder.itemView.setOnClickListener {
                    folderSelectedListener.onFavoriteFolderSelected(folderName)
                }
            }
            else if (viewHolder is FavoriteDefaultItemViewHolder) {
                val tvFolderItem = viewHolder.itemView.findViewById<TextView>(id.textviewFavoriteFolderItem)
                tvFolderItem.text = folderName
                viewHolder.itemView.setOnClickListener {
                    folderSelectedListener.onFavoriteFolderSelected(folderName)
                }
            }
        }
    }

    /**
     * Default and regular folder rows inflate the same layout and differ only in holder class,
     * which is what onBindViewHolder checks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_DEFAULT_FOLDER_ITEM) {
            val folderItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_folder_item, parent, false)
            FavoriteDefaultItemViewHolder(folderItemView)
        }
        else if (viewType == VIEW_TYPE_FOLDER_ITEM) {
            val folderItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_folder_item, parent, false)
            FolderItemHeaderViewHolder(folderItemView)
        }
        else if (viewType == VIEW_TYPE_HEADER) {
            val headerItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_folder_header, parent, false)
            FolderListHeaderViewHolder(headerItemView)
        }
        else {
            val headerItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_favorite_folder_header, parent, false)
            FolderListHeaderViewHolder(headerItemView)
        }
    }

    /**
     * The argument is an index into folders, which is the adapter position minus one, and only the
     * list is changed here.
     */
    fun removeFolder(folderPosition: Int) {
        folders.removeAt(folderPosition)
    }



    /**
     * The callback passes the folder name, not its position.
     */
    interface OnFavoriteFolderSelectedListener {
        fun onFavoriteFolderSelected(folderName: String)
    }
}
