/*
 * Hosts the favorites screen: it owns a toolbar and swaps child fragments inside
 * favorite_fragment_container, starting with the folder list and moving on to folder detail or
 * other content, with each step pushed on the child back stack. Toolbar setup happens in
 * onViewCreated and its layout listener is detached in onDestroyView, while options-menu callbacks
 * are forwarded to that toolbar once it exists. The back button first pops the child stack and
 * only when it is empty hands dismissal to the parent HomeFragment. Add-favorite dialogs,
 * snackbars and saving favorites are served to child content through the IContentParentFragment
 * methods.
 */
package com.brivono.cortixandroidportfolio.favorite

import android.content.DialogInterface
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import bookmarks.models.AssetBookmark
import bookmarks.models.SiteBookmark
import com.brivono.cortix.R
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortixandroidportfolio.CustomToolbar
import com.brivono.cortixandroidportfolio.favorite.viewmodel.FavoriteViewModel
import com.brivono.cortixandroidportfolio.refactored.fragments.HomeFragment
import java.lang.ref.WeakReference

/**
 * Fragment for favorites
 */
class FavoriteContainerFragment : Fragment(), IContentParentFragment {
    /**
     * Created in onViewCreated and null before that, so menu callbacks that run earlier do nothing
     * for the toolbar.
     */
    private var customToolbar: CustomToolbar? = null
    /**
     * Kept so onDestroyView can remove the same instance from the menu container's view tree
     * observer.
     */
    private var menuGlobalLayoutListener: CustomToolbar.ToolbarGlobalLayoutListener? = null
    private var menuItems: MutableList<MenuItem>? = null
    private var favoriteActionBar: ConstraintLayout? = null

    /**
     * Dismiss current fragment.
     */
    override fun dismissNavigationFragment() { // dismiss current fragment
        childFragmentManager.popBackStack()
    }

    override fun enableScreenshot(enable: Boolean) {
        // Requests are dropped silently when the parent is not a HomeFragment.
        if (parentFragment is HomeFragment) {
            (parentFragment as HomeFragment).enableScreenshot(enable)
        }
    }

    /**
     * Navigate from one fragment to another fragment.
     */
    override fun navigate(contentFragment: Fragment) {
        contentFragment.enterTransition = Slide(Gravity.RIGHT)
        contentFragment.exitTransition = Slide(Gravity.LEFT)
        // Replacing rather than adding, together with a back-stack entry, lets the back button or
        // popBackStack restore the previous child; the new fragment slides in from the right and
        // the old one out to the left.
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.favorite_fragment_container, contentFragment, "favorite_content_fragment")
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Navigate to favorite folder detail fragment from favorite folder list fragment.
     */
    fun navigateToFolderDetailFragment(folderName: String) {
        val favoriteFolderContentFragment = FavoriteFolderContentFragment.newInstance(folderName)
        favoriteFolderContentFragment.enterTransition = Slide(Gravity.RIGHT)
        favoriteFolderContentFragment.exitTransition = Slide(Gravity.LEFT)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.favorite_fragment_container, favoriteFolderContentFragment, "favorite_folder_list")
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Navigate to live connect Fragment
     */
    override fun navigateToLiveConnect(fragment: Fragment) {
        (parentFragment as HomeFragment).navigateToLiveConnect(fragment)
    }

    /**
     * Called when a fragment is created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the options-menu callbacks below are invoked for this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * To create option menu
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        customToolbar?.onCreateOptionMenu(menu, inflater)
    }

    /**
     * Draw view for this fragment for provided data & return the View.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.favorite_contianer, container, false)
    }

    /**
     * Called when the view created by this fragment is being detached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Removal must use the stored listener before the field is cleared; the toolbar reference
        // itself is not cleared here and is replaced on the next onViewCreated.
        customToolbar?.menuContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(menuGlobalLayoutListener)
        menuGlobalLayoutListener = null
        menuItems?.clear()
        menuItems = null
    }

    /**
     * Forward the selected menu item to the toolbar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar handles the item first; the return value still comes from the default
        // implementation.
        customToolbar?.onOptionItemSelected(item)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Prepare the screen's standard options menu to be displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        customToolbar?.onPrepareOptionsMenu(menu)
    }

    /**
     * Called after onCreateView() when view created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        favoriteActionBar = view.findViewById(R.id.toolbar_container)
        // A clickable container consumes touches on the toolbar area so they do not reach the
        // child content underneath.
        favoriteActionBar?.setOnClickListener {
            // Do nothing. Block the unwanted click
        }
        menuGlobalLayoutListener = CustomToolbar.ToolbarGlobalLayoutListener(WeakReference(view), emptyList())
        // The non-null assertion holds because the listener was assigned on the previous line.
        customToolbar = CustomToolbar(requireActivity(), view, menuGlobalLayoutListener!!)
        customToolbar?.menuContainer?.viewTreeObserver?.addOnGlobalLayoutListener(menuGlobalLayoutListener)
        customToolbar?.backButton?.setOnClickListener {
            // With child entries on the stack, back returns to the previous child; at the root it
            // dismisses this whole container through HomeFragment.
            if (childFragmentManager.backStackEntryCount > 0) {
                dismissNavigationFragment()
            } else {
                (parentFragment as HomeFragment).dismissNavigationFragment()
            }
        }
        // The tag check keeps a recreated view from adding a second folder list when the child
        // fragment manager has already restored one; this first fragment is added without a
        // back-stack entry, so it stays as the root.
        if (childFragmentManager.findFragmentByTag("favorite_folder_list") == null) {
            val favoriteFolderListFragment = FavoriteFolderListFragment.newInstance()
            favoriteFolderListFragment.enterTransition = Slide(Gravity.RIGHT)
            favoriteFolderListFragment.exitTransition = Slide(Gravity.LEFT)
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.favorite_fragment_container, favoriteFolderListFragment, "favorite_folder_list")
            fragmentTransaction.commit()
        }
    }

    /**
     * Set title of current fragment.
     */
    override fun setTitle(title: String) {
        customToolbar?.setTitle(title)
    }

    /**
     * Display AddFavoriteFragment to add new favorite for site.
     */
    override fun showAddFavoriteFragment(isSite: Boolean, siteBookmark: SiteBookmark, listener: DialogInterface.OnDismissListener) {
        // False marks a site favorite, while the asset overload below passes true; the bookmark
        // and dismiss listener are set right after show is called.
        val addFavoriteFragment = AddFavoriteFragment.newInstance(false)
        addFavoriteFragment.show(childFragmentManager, "AddFavoriteFragment")
        addFavoriteFragment.siteBookmark = siteBookmark
        addFavoriteFragment.onDismissListener = listener
    }

    /**
     * Display AddFavoriteFragment to add new favorite for asset.
     */
    override fun showAddFavoriteFragment(isSite: Boolean, assetBookmark: AssetBookmark, listener: DialogInterface.OnDismissListener) {
        val addFavoriteFragment = AddFavoriteFragment.newInstance(true)
        addFavoriteFragment.show(childFragmentManager, "AddFavoriteFragment")
        addFavoriteFragment.assetBookmark = assetBookmark
        addFavoriteFragment.onDismissListener = listener
    }

    /**
     * Display snackbar with provided text
     */
    override fun showSnackbar(parentView: View, message: String, duration: Int) {
        ToastUtil.showSnackbar(parentView, message, duration)
    }

    /**
     * Save the favorites through the favorite view model.
     */
    override fun updateFavorites(): LiveData<Result<Boolean>> {
        // The provider is scoped to this fragment, so repeated calls reuse one FavoriteViewModel
        // for as long as the fragment lives.
        val viewModel = ViewModelProvider(this).get(FavoriteViewModel::class.java)
        return viewModel.save()
    }

    companion object {
        /**
         * Returns a new instance of the fragment.
         */
        fun newInstance(): FavoriteContainerFragment {
            return FavoriteContainerFragment()
        }
    }
}
