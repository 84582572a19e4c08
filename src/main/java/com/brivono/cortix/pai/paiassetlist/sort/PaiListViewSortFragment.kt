package com.brivono.cortix.pai.paiassetlist.sort

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.util.PaiListSortingHelper
import com.brivono.cortix.commonresources.R as CommonResourcesR

/**
 * Bottom sheet fragment for PAI list sorting.
 */
class PaiListViewSortFragment : BottomSheetDialogFragment() {

    /**
     * This list is read only once, in onViewCreated. Items must be passed through setOrderItems
     * before the view is created, or they never get a view.
     */
    private val orderSectionDetails = arrayListOf<SectionDetails>()
    lateinit var tvError: TextView

    /**
     * Must be assigned before Apply is tapped, otherwise accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iSortListener: ISortListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The items and the listener are set only by the screen that opens the sheet and are not
        // saved, so a sheet that the system restores closes; the sort button opens a filled one.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Callback when the fragment view is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.layout_pai_list_view_sorting,
            container,
            false
        )
    }

    /**
     * Callback for configuring the view data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvError = view.findViewById(R.id.tv_error_message)
        view.findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            onSortApplied()
        }
        setUpOrderList(orderSectionDetails, view)
    }

    /**
     * View will be destroyed after this function is called.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Interface provided as listener caller.
     */
    interface ISortListener {
        fun onSortApplied(orderName: String?)
    }

    /**
     * This function is used to set the sort item layout data.
     *
     * @param categoryList List of items that should be available for the sort view.
     */
    fun setOrderItems(categoryList: ArrayList<SectionDetails>) {
        // Appends rather than replaces, so calling this twice duplicates every entry.
        orderSectionDetails.addAll(categoryList)
    }

    /**
     * Helper function to call once sort changes are applied.
     */
    private fun onSortApplied() {
        // An empty name means nothing is selected. In that case the listener is not called and the
        // error text is shown.
        val order = PaiListSortingHelper.getSelectedOrderName(orderSectionDetails)
        if (order.isNotEmpty()) {
            tvError.visibility = View.GONE
            iSortListener.onSortApplied(order)
        } else {
            tvError.visibility = View.VISIBLE
        }
    }

    /**
     * Helper function that sets up the sort data based on the sort details available.
     *
     * @param list List of data which will be populated as sort list.
     * @param view Fragment view holder.
     */
    private fun setUpOrderList(
        list: ArrayList<SectionDetails>,
        view: View
    ) {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Falls back to 8 pixels when the fragment has no context.
        params.leftMargin = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8
        params.topMargin = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8
        params.bottomMargin = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8

        val padding = context?.resources?.getDimensionPixelSize(R.dimen.margin8) ?: 8

        list.forEachIndexed { index, item ->
            run {
                val checkedTextView = AppCompatCheckedTextView(context!!)
                checkedTextView.background =
                    context?.getDrawable(CommonResourcesR.drawable.site_list_filter_sort_background)
                checkedTextView.text = item.name
                checkedTextView.setTypeface(checkedTextView.typeface, Typeface.BOLD)
                checkedTextView.setPadding(padding, padding, padding, padding)
                checkedTextView.setOnClickListener {
                    // Others are cleared before this item is toggled, so at most one item is
                    // selected. Tapping the selected item again leaves none selected.
                    unSelectOther(
                        index,
                        view.findViewById<FlexboxLayout>(R.id.layout_order),
                        list
                    )
                    item.isSelected = !item.isSelected
                    checkedTextView.isChecked = item.isSelected
                }
                // All items share this one LayoutParams instance, so changing it changes every
                // item's margins.
                checkedTextView.layoutParams = params
                checkedTextView.isChecked = item.isSelected
                view.findViewById<FlexboxLayout>(R.id.layout_order)
                    .addView(checkedTextView)
            }
        }
    }

    /**
     * Helper function to unselect other data other than the passed in sort item.
     *
     * @param position Position that should be excluded from making the update.
     * @param group The data holders.
     * @param list Data backing.
     */
    private fun unSelectOther(
        position: Int,
        group: ViewGroup,
        list: ArrayList<SectionDetails>
    ) {
        // Child index is used as the list index. This holds only while layout_order contains
        // exactly the views added in setUpOrderList, in list order.
        for (index in 0 until group.childCount) {
            if (index != position) {
                (group.getChildAt(index) as CheckedTextView).isChecked = false
                list[index].isSelected = false
            }
        }
    }

    /**
     * Takes no arguments. The items and iSortListener must be set on the returned instance.
     */
    companion object {
        fun getInstance(): PaiListViewSortFragment {
            return PaiListViewSortFragment()
        }
    }
}
