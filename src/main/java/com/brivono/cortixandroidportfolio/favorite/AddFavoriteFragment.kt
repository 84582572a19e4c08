/*
 * Shows a bottom sheet that files one asset or site bookmark into a folder of the application's
 * bookmark manager, and can create a new folder first. The caller gets an instance from
 * newInstance, assigns assetBookmark or siteBookmark, and may set onDismissListener before the
 * sheet is created. onViewCreated fills AddFavoriteAdapter with the manager's folders and passes
 * this fragment as its listener, so picking a folder leads to onFavoriteFolderSelected and asking
 * for a new one leads to onCreateNewFolder. Both paths change the manager locally, then observe
 * FavoriteViewModel.save(): the loading overlay shows while the save is pending, and a failure
 * shows an error dialog and calls revert to undo the local change.
 */
package com.brivono.cortixandroidportfolio.favorite

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bookmarks.BookmarkException
import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.R as PortfolioR
import com.brivono.cortixandroidportfolio.favorite.viewmodel.FavoriteViewModel
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment

class AddFavoriteFragment : BottomSheetDialogFragment(), AddFavoriteAdapter.OnFavoriteFolderSelectedListener {

    /**
     * Used only when the IS_ASSET argument is true; otherwise siteBookmark is read. Both are plain
     * properties and are not stored in the arguments bundle.
     */
    var assetBookmark: AssetBookmark? = null
    /**
     * Runs when the sheet's dialog is dismissed, and once early after a successful save; that
     * early call clears the field first so the dismiss that follows does not call it again.
     */
    var onDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Sends one analytics event with three string properties, e.g. ("id", "Success", true) becomes
     * AssetName=id, Status=Success, Favorite=true. ViewModelProvider(this) returns the same
     * fragment-scoped FavoriteViewModel that the save paths use.
     */
    fun logEquipmentFavorite(assetUUid:String,apiStatus:String,favorite:Boolean) {
        val eventProperties: MutableMap<String, String> = mutableMapOf()
        eventProperties["AssetName"] = assetUUid
        eventProperties["Status"] = apiStatus
        eventProperties["Favorite"] = favorite.toString()
        val viewModel = ViewModelProvider(this).get(FavoriteViewModel::class.java)
        viewModel.logAnalytics(
            "EQUIPMENT_DETAIL_FAVOURITE",
            eventProperties
        )
    }

    var siteBookmark: SiteBookmark? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment that the system recreates gets neither bookmark back, because they are not
        // arguments, so it closes itself at once.
        if (siteBookmark == null && assetBookmark == null) {
            dismiss()
        }
    }

    companion object {
        val IS_ASSET = "is_asset"

        /**
         * Only the asset/site flag goes into the arguments; the bookmark itself has to be assigned
         * on the returned instance.
         */
        fun newInstance(
            isAsset: Boolean
        ): AddFavoriteFragment {
            val args = Bundle()
            args.putBoolean(IS_ASSET, isAsset)
            return AddFavoriteFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_favorite_add, container, false)

    /**
     * Does nothing when the fragment is detached, because the whole body runs inside context?.let.
     */
    override fun onCreateNewFolder() {
        context?.let { ctx ->
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.favorite))
            builder.setMessage(getString(R.string.favorite_create_new_folder))
            builder.setCancelable(true)

            val folderNameEditText = EditText(ctx).also {
                it.hint = getString(R.string.favorite_enter_folder_name)
                it.maxLines = 1
            }
            val container = FrameLayout(ctx).also {
                // These padding values are raw pixels, not dp, so the inset changes with screen
                // density.
                it.setPaddingRelative(45, 0, 45, 0)
                it.addView(folderNameEditText)
            }
            builder.setView(container)

            builder.setPositiveButton(
                getString(android.R.string.ok)
            ) { dialog, which ->
                val folderName = folderNameEditText.text.toString()
                if (folderName.isNotEmpty()) {
                    try {
                        (activity?.application as? CortixApplication)?.bookmarkManager?.createFolder(folderName)
                        activity?.let { _ ->
                            val addFavoriteViewModel = ViewModelProvider(this).get(
                                FavoriteViewModel::class.java
                            )
                            // The result is observed with the view lifecycle, so the callback
                            // stops being delivered once the sheet's view is destroyed.
                            addFavoriteViewModel.save().observe(viewLifecycleOwner) { result ->
                                result.onSuccess {
                                    val fullList = requireView().findViewById<RecyclerView>(PortfolioR.id.recyclerViewAddFavorite)
                                    val adapter = fullList.adapter as? AddFavoriteAdapter
                                    (adapter?.folders as? MutableList<String>)?.add(folderName)
                                    val index = (requireView().findViewById<RecyclerView>(PortfolioR.id.recyclerViewAddFavorite).adapter as? AddFavoriteAdapter)?.folders?.indexOf(folderName)
                                    // The notified position is one past the list index, e.g. a new
                                    // folder at index 2 is reported as inserted at position 3;
                                    // indexOf finds the first match, so with a duplicate name it
                                    // points at the older entry.
                                    index?.let { i ->
                                        requireView().findViewById<RecyclerView>(PortfolioR.id.recyclerViewAddFavorite).adapter?.notifyItemInserted(
                                            i+1)
                                    }

                                    view?.findViewById<FrameLayout>(PortfolioR.id.addFavoriteLoadingIndicator)
                                        ?.let { loadingIndicator ->
                                            loadingIndicator.visibility = View.GONE
                                        }
                                }
                                // The folder row stays in the adapter here even though revert
                                // drops the folder from the manager.
                                result.onFailure { e ->
                                    val errorBuilder: AlertDialog.Builder =
                                        AlertDialog.Builder(requireContext())
                                    errorBuilder.setTitle(getString(R.string.favorite))
                                    errorBuilder.setMessage(e.localizedMessage)
                                    errorBuilder.setNegativeButton(R.string.ok, null)
                                    errorBuilder.setCancelable(true)
                                    val errorDialog = errorBuilder.create()
                                    errorDialog.show()
                                    view?.findViewById<FrameLayout>(PortfolioR.id.addFavoriteLoadingIndicator)
                                        ?.let { loadingIndicator ->
                                            loadingIndicator.visibility = View.GONE
                                        }
                                    // Undo the unsaved local change
                                    (activity?.application as? CortixApplication)?.bookmarkManager?.revert()
                                }
                            }
                            // The overlay is shown after the observer is registered, while the
                            // save is still pending.
                            view?.findViewById<FrameLayout>(PortfolioR.id.addFavoriteLoadingIndicator)
                                ?.let { loadingIndicator ->
                                    loadingIndicator.visibility = View.VISIBLE
                                }
                        }
                    } catch (e: BookmarkException) {
                        view?.let {
                            Toast.makeText(
                                it.context,
                                e.localizedMessage,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        // Leaves the name dialog's own cancel call skipped and shows only the
                        // toast.
                        return@setPositiveButton
                    }
                    dialog.cancel()
                } else {
                    Toast.makeText(ctx, getString(R.string.favorite_folder_name_empty_message), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Asks for a favorite name, prefilled with the current bookmark name, then files the bookmark
     * into folderName and saves.
     */
    override fun onFavoriteFolderSelected(folderName: String) {

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.enter_favorite_name_message))
        builder.setCancelable(true)

        // context!! throws if the fragment has been detached before a folder row is tapped.
        val favoriteNameEditText = EditText(context!!).also { editText ->
            editText.hint = getString(R.string.favorite_name_hint)
            // The same IS_ASSET check decides both which name is prefilled and which manager
            // method is called later.
            if (arguments?.getBoolean(Companion.IS_ASSET) == true) {
                editText.setText(assetBookmark?.name ?: "")
            } else {
                editText.setText(siteBookmark?.name ?: "")
            }
            editText.maxLines = 1
        }
        val container = FrameLayout(context!!).also {
            it.setPaddingRelative(45, 15, 45, 0)
            builder.setTitle(getString(R.string.favorite))
            it.addView(favoriteNameEditText)
        }
        builder.setView(container)

        builder.setPositiveButton(
            getString(android.R.string.ok)
        ) { dialog, which ->
            val favoriteName = favoriteNameEditText.text.toString()
            if (favoriteName.isNotEmpty()) {

                if (arguments?.getBoolean(Companion.IS_ASSET) == true) {
                    assetBookmark?.let { assetBookmark ->
                        assetBookmark.name = favoriteName
                        try {
                            (activity?.application as? CortixApplication)?.bookmarkManager?.markAssetAsFavourite(assetBookmark,folderName)
                        } catch (e: BookmarkException) {
                            view?.let {
                                Toast.makeText(
                                    it.context,
                                    e.localizedMessage,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                            // Returns before dismissing the dialog and before saving, so nothing
                            // is persisted after a rejected mark.
                            return@setPositiveButton
                        }
                    }
                } else {
                    siteBookmark?.let { siteBookmark ->
                        siteBookmark.name = favoriteName
                        try {
                            (activity?.application as? CortixApplication)?.bookmarkManager?.markSiteAsFavourite(siteBookmark,folderName)
                        } catch (e: BookmarkException) {
                            view?.let {
                                Toast.makeText(
                                    it.context,
                                    e.localizedMessage,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                            return@setPositiveButton
                        }
                    }

                }
                // The name dialog closes before the save starts; progress is shown on the sheet's
                // overlay.
                dialog.dismiss()

                activity?.let { _ ->
                    val addFavoriteViewModel = ViewModelProvider(this).get(
                        FavoriteViewModel::class.java
                    )
                    addFavoriteViewModel.save().observe(viewLifecycleOwner) { result ->
                        result.onSuccess {
                            view?.findViewById<FrameLayout>(PortfolioR.id.addFavoriteLoadingIndicator)
                                ?.let { loadingIndicator ->
                                    loadingIndicator.visibility = View.GONE
                                }
                            // Notifies the caller before dismiss(); clearing the field first keeps
                            // the dialog's dismiss listener from calling it a second time.
                            onDismissListener?.let { listener ->
                                onDismissListener = null
                                listener.onDismiss(null)
                            }
                            // Analytics are sent only for asset favorites; site favorites log
                            // nothing on success or failure.
                            if (arguments?.getBoolean(IS_ASSET) == true) {
                                logEquipmentFavorite(assetBookmark?.asset_uuid?:"","Success",true)
                            }
                            // After dismiss the sheet's view is going away, so the confirmation
                            // snackbar is shown on the parent fragment's view instead.
                            dismiss()
                            // If the parent does not implement IContentParentFragment, no snackbar
                            // appears, but the save has still succeeded.
                            val parentHost =
                                parentFragment as? IContentParentFragment
                            parentFragment?.view?.let { parentView ->
                                parentHost?.showSnackbar(
                                    parentView,
                                    getString(R.string.favorite_added_message),
                                    Snackbar.LENGTH_SHORT
                                )
                            }
                        }

                        // The sheet stays open after a failure, so the user can pick a folder
                        // again.
                        result.onFailure { e ->
                            val errorBuilder: AlertDialog.Builder =
                                AlertDialog.Builder(requireContext())
                            errorBuilder.setTitle(getString(R.string.favorite))
                            errorBuilder.setMessage(e.localizedMessage)
                            errorBuilder.setCancelable(true)
                            errorBuilder.setNegativeButton(R.string.ok, null)
                            val errorDialog = errorBuilder.create()
                            errorDialog.show()
                            view?.findViewById<FrameLayout>(PortfolioR.id.addFavoriteLoadingIndicator)
                                ?.let { loadingIndicator ->
                                    loadingIndicator.visibility = View.GONE
                                }
                            // Undo the unsaved local change
                            (activity?.application as? CortixApplication)?.bookmarkManager?.revert()
                            // A failure is logged with Favorite true as well, because the attempt
                            // was to add a favorite.
                            if (arguments?.getBoolean(IS_ASSET) == true) {
                                logEquipmentFavorite(assetBookmark?.asset_uuid?:"","Failure",true)
                            }
                        }
                    }
                    view?.findViewById<FrameLayout>(PortfolioR.id.addFavoriteLoadingIndicator)
                        ?.let { loadingIndicator ->
                            loadingIndicator.visibility = View.VISIBLE
                        }
                }
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.favorite_name_empty_message),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to an empty list if the application or its bookmark manager is unavailable,
        // which leaves the sheet with no folders.
        val folders = (activity?.application as? CortixApplication)?.bookmarkManager?.getBookmarkFolders() ?: listOf()
        view.findViewById<ImageButton>(PortfolioR.id.buttonFavoriteFragmentBack).setOnClickListener {
            dismiss()
        }
        // The sheet's own dismiss handling (removing this fragment) runs first, then the caller's
        // listener.
        dialog?.setOnDismissListener { onDismiss(it); onDismissListener?.onDismiss(it) }
        view.findViewById<RecyclerView>(PortfolioR.id.recyclerViewAddFavorite).apply {
            layoutManager = LinearLayoutManager(this@AddFavoriteFragment.context, LinearLayoutManager.VERTICAL, false)
            // The folders are copied into a mutable list so that onCreateNewFolder can append to
            // the adapter's data directly.
            adapter = AddFavoriteAdapter(folders.toMutableList(),this@AddFavoriteFragment)
        }
    }

    /**
     * Only calls super.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
