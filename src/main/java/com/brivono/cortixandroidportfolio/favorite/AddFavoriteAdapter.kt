/*
 * Lists favorite folders in a RecyclerView as a fixed sequence of rows: a folder-list header, one
 * row per folder, a second header for other options, and a final row for creating a new folder.
 * The kind of each row comes only from its position and the folder count, so getItemViewType,
 * getItemCount and onBindViewHolder must agree on that layout. Taps are reported through
 * OnFavoriteFolderSelectedListener, either with the chosen folder name or as a request to create a
 * folder.
 */
package com.brivono.cortixandroidportfolio.favorite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.R.id.textviewFavoriteFolderHeader
import com.brivono.cortixandroidportfolio.R.id.textviewFavoriteFolderItem

class AddFavoriteAdapter(val folders: List<String>, val folderSelectedListener: OnFavoriteFolderSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * To know row item viewtype
     */
    override fun getItemViewType(position: Int): Int {
        // With two folders, position 0 is a header, 1 and 2 are folders, 3 is the second header
        // and 4 is the add-folder row, matching a count of 2 + 3 = 5.
        return if (position == 0) {
            VIEW_TYPE_HEADER
        } else if (position < folders.size + 1) {
            VIEW_TYPE_FOLDER_ITEM
        } else if (position == folders.size + 1) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_ADD_FOLDER_ITEM
        }
    }

    /**
     * to return list count: two headers, the folders and the "create new folder" row
     */
    override fun getItemCount(): Int {
        return folders.size + 3
    }

    /**
     * To create view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutMapViewItem: View
        layoutMapViewItem = if (viewType == VIEW_TYPE_HEADER) {
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_favorite_folder_header, parent, false)
        } else if (viewType == VIEW_TYPE_FOLDER_ITEM) {
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_favorite_folder_item, parent, false).apply {
                // Plain folder rows have their compound drawables cleared, while the add-folder
                // row below inflates the same layout but gets the add icon at its end; separate
                // view types keep these two variants in separate recycle pools.
                findViewById<TextView>(textviewFavoriteFolderItem).setCompoundDrawables(null, null, null, null)
            }
        } else if (viewType == VIEW_TYPE_ADD_FOLDER_ITEM) {
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_favorite_folder_item, parent, false).apply {
                findViewById<TextView>(textviewFavoriteFolderItem).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add_black_24dp, 0)
            }
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_favorite_folder_item, parent, false)
        }
        return FolderListHeaderViewHolder(layoutMapViewItem)
    }

    /**
     * Bind data to a particular position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_HEADER) {
            // Position 0 is the first header; the only other header position is folders.size + 1,
            // which gets the other-options label.
            if (position == 0) {
                holder.itemView.findViewById<TextView>(textviewFavoriteFolderHeader).text = holder.itemView.context.getString(R.string.folder_list)
            } else {
                holder.itemView.findViewById<TextView>(textviewFavoriteFolderHeader).text = holder.itemView.context.getString(R.string.favorite_other_options)
            }
        } else if (viewType == VIEW_TYPE_ADD_FOLDER_ITEM) {
            holder.itemView.findViewById<TextView>(textviewFavoriteFolderItem).text = holder.itemView.context.getString(R.string.favorite_create_new_folder)
            holder.itemView.setOnClickListener {
                folderSelectedListener.onCreateNewFolder()
            }
        } else if (viewType == VIEW_TYPE_FOLDER_ITEM) {
            // Subtracting VIEW_TYPE_FOLDER_ITEM, whose value is 1, skips the leading header, so
            // position 1 maps to folders[0]; the click listener captures this bind-time position.
            holder.itemView.findViewById<TextView>(textviewFavoriteFolderItem).text = folders[position - VIEW_TYPE_FOLDER_ITEM]
            holder.itemView.setOnClickListener { folderSelectedListener.onFavoriteFolderSelected(folders[position - VIEW_TYPE_FOLDER_ITEM]) }
        }
    }

    interface OnFavoriteFolderSelectedListener {
        fun onFavoriteFolderSelected(folder: String)
        fun onCreateNewFolder()
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_FOLDER_ITEM = 1
        private const val VIEW_TYPE_ADD_FOLDER_ITEM = 2
    }
}
