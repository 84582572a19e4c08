package com.brivono.cortixandroidportfolio.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.favorite.viewmodel.FavoriteViewModel

/**
 * Lists the favourite folders. A tap opens the folder's content; a swipe deletes a folder (not the
 * default one) and saves the favourites, restoring the list if the save fails.
 */
class FavoriteFolderListFragment : Fragment(), FavoriteFolderListAdapter.OnFavoriteFolderSelectedListener {

    companion object {
        fun newInstance(): FavoriteFolderListFragment {
            return FavoriteFolderListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.favorite_folder_list_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        (parentFragment as? FavoriteContainerFragment)?.setTitle(getString(R.string.favorite))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bookmarkManager = (activity?.application as? CortixApplication)?.bookmarkManager
        val recyclerView = view as RecyclerView
        val adapter = FavoriteFolderListAdapter(bookmarkManager?.getBookmarkFolders()?.toMutableList() ?: mutableListOf(), this)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        val swipeHandler = object : FavoriteSwipeDeleteCallback(view.context) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Adapter row 0 is the header, so the folder index is one less than the position.
                val position = viewHolder.adapterPosition
                bookmarkManager?.removeFolder(adapter.folders[position - 1])
                adapter.removeFolder(position - 1)
                adapter.notifyItemRemoved(position)
                val viewModel = ViewModelProvider(this@FavoriteFolderListFragment).get(FavoriteViewModel::class.java)
                viewModel.save().observe(viewLifecycleOwner) { result ->
                    result.onSuccess {
                        Snackbar.make(view, getString(R.string.favorite_remove_message), Snackbar.LENGTH_SHORT).show()
                    }
                    result.onFailure { e ->
                        Snackbar.make(view, e.localizedMessage ?: getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show()
                        // Restore the removed folder and reload the list
                        bookmarkManager?.revert()
                        adapter.folders = bookmarkManager?.getBookmarkFolders()?.toMutableList() ?: mutableListOf()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        ItemTouchHelper(swipeHandler).attachToRecyclerView(recyclerView)
    }

    override fun onFavoriteFolderSelected(folderName: String) {
        (parentFragment as? FavoriteContainerFragment)?.navigateToFolderDetailFragment(folderName)
    }
}
