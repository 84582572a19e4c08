/*
 * Renders an options menu inside a custom toolbar view. When fewer than two menu items are visible
 * it shows each item inline as a TextView in the menu container; otherwise it shows an overflow
 * button that opens a popup of the visible items. The activity forwards its menu callbacks here,
 * and onPrepareOptionsMenu snapshots the items into a list that is also handed to
 * ToolbarGlobalLayoutListener. On every layout pass, that listener re-syncs container visibility
 * and each inline view's icon, title and visibility. Clicks on inline views and popup entries are
 * routed back to the activity's onMenuItemSelected.
 */
package com.brivono.cortixandroidportfolio

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.children

import com.brivono.cortix.R

import java.lang.ref.WeakReference

/**
 * The view must contain toolbar_title and img_back_button, because both are assigned to non-null
 * properties and construction throws if either is missing; menu_container is later dereferenced
 * with !!.
 */
class CustomToolbar(
    val context: Context,
    private val view: View,
    private val viewTressObserver: ToolbarGlobalLayoutListener
) {
    /**
     * Set only by onPrepareOptionsMenu, so an overflow click before the first prepare would hit
     * the !! on null.
     */
    var _menu: Menu? = null
        private set

    /**
     * After onPrepareOptionsMenu this is the same list instance the layout listener reads, so
     * clearing or adding here is seen there too.
     */
    private var menuItems: MutableList<MenuItem> = mutableListOf()

    val menuContainer: LinearLayoutCompat? = view.findViewById(R.id.menu_container)
    val overFLowBtn: ImageButton? = view.findViewById(R.id.img_overflow_btn)
    val backButton: ImageView = view.findViewById(R.id.img_back_button)

    private val tvTitle: TextView = view.findViewById(R.id.toolbar_title)

    fun onCreateOptionMenu(menu: Menu, inflater: MenuInflater) {
        // Replaces the list with a new instance, so the listener keeps reading the old list until
        // the next prepare reassigns it.
        menuItems = mutableListOf()
        (menuContainer as? ViewGroup)?.removeAllViews()
    }

    fun onOptionItemSelected(item: MenuItem) {
        // Items are matched by itemId; if no stored item has it, indexOfFirst gives -1 and nothing
        // is replaced.
        val existingItemIndex = menuItems.indexOfFirst { it.itemId == item.itemId }
        if (existingItemIndex != -1) {
            menuItems[existingItemIndex] = item
        }
        (context as Activity).invalidateOptionsMenu()
    }

    fun onPrepareOptionsMenu(menu: Menu) {
        menuItems.clear()
        _menu = menu
        overFLowBtn?.setOnClickListener {
            // The popup is built from menuItems, not from the passed menu.
            showPopUpMenu(_menu!!, overFLowBtn!!)
        }
        // Add all menu items
        val items = (0 until menu.size()).map { menu.getItem(it) }
        menuItems.addAll(items)
        // Shares the list by reference with the listener.
        viewTressObserver?.menuItems = menuItems

        // Example: three items with one visible gives a count of 1, so all three get inline views
        // and two are hidden; with two visible items the overflow is used instead.
        if (items.count { it.isVisible } < 2) {
            // If less than 2 visible items, show them directly
            items.forEach { menuItem ->
                val textView = TextView(context)

                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.content_1_text_size)
                )

                // An icon takes precedence, and the title is shown only when there is no icon.
                if (menuItem.icon != null) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        menuItem.icon,
                        null,
                        null,
                        null
                    )
                } else {
                    textView.text = menuItem.title
                }

                // Giving the view the item's id is how onGlobalLayout later finds it among the
                // container's children.
                textView.id = menuItem.itemId
                textView.setTextColor(Color.WHITE)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                textView.layoutParams = params
                // Padding values are raw pixels.
                textView.setPadding(8, 0, 8, 0)

                // Hidden items still get a view, which lets the layout listener show it later.
                if (!menuItem.isVisible) {
                    textView.visibility = View.GONE
                }

                (menuContainer as? ViewGroup)?.addView(textView, textView.layoutParams)

                textView.setOnClickListener {
                    // Feature id 0 is the options panel.
                    menuItem.let { it1 -> (context as Activity).onMenuItemSelected(0, it1) }
                }
            }

            overFLowBtn?.visibility = View.GONE
            menuContainer!!.visibility = View.VISIBLE
            viewTressObserver?.menuItems = menuItems ?: emptyList()
        } else {
            overFLowBtn?.visibility = View.VISIBLE
            // The !! throws if the layout has no menu_container.
            menuContainer!!.visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun showPopUpMenu(menu: Menu, anchorView: View) {
        val popupMenu = PopupMenu(context, anchorView)
        menuItems.forEach {
            if (it.isVisible) {
                // Only hidden items are skipped, and entries carry the title but no icon.
                popupMenu.menu.add(it.groupId, it.itemId, it.order, it.title)
            }
        }
        popupMenu.setOnMenuItemClickListener { menuItem ->
            (context as Activity).onMenuItemSelected(0, menuItem)
            // Returning true marks the click as handled.
            true
        }
        popupMenu.show()
    }

    class ToolbarGlobalLayoutListener(
        private val viewReference: WeakReference<View>,
        var menuItems: List<MenuItem>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs on every layout pass and applies the same threshold as onPrepareOptionsMenu: more
         * than one visible item means overflow.
         */
        override fun onGlobalLayout() {
            // With more than one visible menu item, show them in the overflow button
            // Otherwise, show them directly in the toolbar
            val visibleMenuItemsCount = menuItems?.count {
                it.isVisible
            }

            when (visibleMenuItemsCount) {
                null -> {}
                else -> {
                    if (visibleMenuItemsCount > 1) {
                        // As overflow menu items in the popup
                        viewReference.get()?.findViewById<LinearLayoutCompat?>(R.id.menu_container)
                            ?.visibility =
                            View.GONE
                        viewReference.get()
                            ?.findViewById<ImageButton?>(R.id.img_overflow_btn)?.visibility =
                            View.VISIBLE
                    } else {
                        viewReference.get()?.findViewById<LinearLayoutCompat?>(R.id.menu_container)
                            ?.visibility =
                            View.VISIBLE
                        viewReference.get()
                            ?.findViewById<ImageButton?>(R.id.img_overflow_btn)?.visibility =
                            View.GONE
                    }
                }
            }

            // Inline views are looked up by matching their id to the item's itemId.
            menuItems?.forEach { menuItem ->
                val menuItemView =
                    viewReference.get()?.findViewById<LinearLayoutCompat>(R.id.menu_container)
                        ?.children
                        ?.firstOrNull { it.id == menuItem.itemId } as? TextView

                menuItemView?.let {
                    // Update visibility, icon, title, etc. as needed based on the menu item state
                    if (menuItem.icon != null) {
                        // Update the icon to match the menu item icon
                        if (!menuItemView.compoundDrawables.contains(menuItem.icon)) {
                            menuItemView.setCompoundDrawablesWithIntrinsicBounds(
                                menuItem.icon,
                                null,
                                null,
                                null
                            )
                        }
                    } else {
                        if (menuItemView.text != menuItem.title) {
                            menuItemView.text = menuItem.title
                        }
                    }

                    if (!menuItem.isVisible) {
                        //If the menu item is not visible, hide it in the toolbar
                        if (menuItemView.visibility != View.GONE) {
                            menuItemView.visibility = View.GONE
                        }
                    } else {
                        if(menuItemView.visibility != View.VISIBLE){
                            menuItemView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
