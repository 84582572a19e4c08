/*
 * Shows a bottom sheet with two rows of checkable chips, one for sort categories and one for sort
 * orders, built from lists that the opening screen passes in through setCategoryItems and
 * setOrderItems. Tapping a chip flips its SectionDetails.isSelected flag and clears every other
 * item in the same row, so after any tap at most one item per row is selected. Tapping apply reads
 * the selected names through SortingFragmentHelper and hands them to iSortListener. The lists and
 * listener exist only in memory, which is why a restored sheet dismisses itself in onCreate.
 */
package com.brivono.cortix.sitelistmodule.sorting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brivono.cortix.commonresources.R.drawable
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.views.CustomHeader2TextView
import com.brivono.cortix.sitelistmodule.R

/**
 * SortingFragment Bottom sheet for choosing the sort category and order.
 */
class SortingFragment : BottomSheetDialogFragment() {

    /**
     * Holds the caller's SectionDetails objects rather than copies of them, so toggling a chip
     * changes isSelected on the same objects the caller keeps.
     */
    private val categorySectionDetails = arrayListOf<SectionDetails>()
    private val orderSectionDetails = arrayListOf<SectionDetails>()
    /**
     * Must be assigned before apply is tapped; reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iSortListener: SortingFragment.ISortListener

    /**
     * getInstance
     */
    companion object {
        /**
         * Returns a bare sheet; the items and the listener are set on it afterwards.
         */
        fun getInstance(): SortingFragment {
            return SortingFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The items and the listener are set only by the screen that opens the sheet and are not
        // saved, so a sheet that the system restores closes; the sort button opens a filled one.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_sorting, container, false)
        view.findViewById<CustomHeader2TextView>(R.id.tv_apply).setOnClickListener {
            onFilterApplied(view)
        }
        // Chips are built from the lists as they are at this moment, so the items must be set
        // before the view is created; items added later do not appear until the view is rebuilt.
        setUpCategoryNameList(view, categorySectionDetails)
        setUpOrderList(orderSectionDetails, view)
        return view
    }


    /**
     * onFilterApplied
     */
    private fun onFilterApplied(view: View) {
        // Either name is an empty string when nothing in that row is selected.
        val assetCategoryName =
            SortingFragmentHelper.getSelectedAssetCategoryName(categorySectionDetails)
        val orderName = SortingFragmentHelper.getSelectedOrderName(orderSectionDetails)
        iSortListener.onSortApplied(assetCategoryName, orderName)
    }


    /**
     * setUpCategoryNameList
     * This function will set up the list for categories in sorting view.
     * Each item is checked according to its selected state.
     */
    @SuppressLint("SetTextI18n")
    private fun setUpCategoryNameList(view: View, list: ArrayList<SectionDetails>) {
        val param = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The fallback of 8 is raw pixels and is used only when the fragment has no context.
        param.leftMargin = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8
        param.topMargin = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8
        val padding = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8
        list.forEachIndexed { i, data ->
            val view1 = AppCompatCheckedTextView(context!!).apply {
                background =
                    this@SortingFragment.context?.getDrawable(drawable.site_list_filter_sort_background);
                text = data.name
                setPadding(padding, padding, padding, padding)
            }

            view1.setOnClickListener {
                // Other chips are cleared before this one is toggled. With A selected and B not,
                // tapping B clears A and then flips B to true; tapping A again flips it to false
                // and leaves nothing selected.
                unSelectOther(
                    i,
                    view.findViewById<FlexboxLayout>(R.id.layout_category),
                    categorySectionDetails
                )
                data.isSelected = !data.isSelected
                view1.isChecked = data.isSelected
            }
            // One LayoutParams object is shared by every chip in the row.
            view1.layoutParams = param

            view1.isChecked = data.isSelected
            view.findViewById<FlexboxLayout>(R.id.layout_category).addView(view1)
        }
    }


    /**
     * @param list
     * This function will set up the list for sort orders in sorting view.
     * Each item is checked according to its selected state.
     */
    @SuppressLint("SetTextI18n")
    private fun setUpOrderList(list: ArrayList<SectionDetails>, view: View) {
        val param = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        param.leftMargin = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8
        param.topMargin = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8
        param.bottomMargin = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8
        val padding = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8

        list.forEachIndexed { i, data ->
            val view1 = AppCompatCheckedTextView(context!!).apply {
                background =
                    this@SortingFragment.context?.getDrawable(drawable.site_list_filter_sort_background)
                text = data.name
                setPadding(padding, padding, padding, padding)
            }
            view1.setOnClickListener {
                unSelectOther(i, view.findViewById<FlexboxLayout>(R.id.layout_order), list)
                data.isSelected = !data.isSelected
                view1.isChecked = data.isSelected
            }
            view1.layoutParams = param
            view1.isChecked = data.isSelected
            view.findViewById<FlexboxLayout>(R.id.layout_order).addView(view1)
        }
    }

    /**
     * unSelectOther
     */
    private fun unSelectOther(i: Int, group: ViewGroup, list: ArrayList<SectionDetails>) {
        // The child index j is also used as the index into list, so the group's children must line
        // up one to one with the list. The chips are added in list order to make this hold.
        for (j in 0 until group.childCount) {
            if (j != i) {
                (group.getChildAt(j) as CheckedTextView).isChecked = false
                list[j].isSelected = false
            }
        }
    }

    /**
     * setCategoryItems
     */
    fun setCategoryItems(categoryList: ArrayList<SectionDetails>) {
        // Appends without clearing, so calling this twice duplicates every entry in the row.
        this.categorySectionDetails.addAll(categoryList)
    }


    /**
     * Set up the order Items in the Sorting view
     */
    fun setOrderItems(categoryList: ArrayList<SectionDetails>) {
        this.orderSectionDetails.addAll(categoryList)
    }

    /**
     * onDestroyView
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Listener for sorting click
     */
    interface ISortListener {

        /**
         * Each argument is the selected item's name, or an empty string when that row has no
         * selection.
         */
        fun onSortApplied(assetCategoryName: String, orderName: String)

    }
}
