/*
 * Supplies the sort options for the PAI list and reads back which one is chosen. getOrderItems
 * uses the open-issue options for ACTIVE mode and the closed-issue options for any other mode. It
 * marks as selected the option whose localized text equals selectedOption, and
 * getSelectedOrderName later recovers that text from the same items. Options are identified only
 * by their displayed string, so a selection stored under another locale matches nothing.
 */
package com.brivono.cortix.pai.util

import android.content.Context

import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.paiassetlist.model.SelectionMode

object PaiListSortingHelper {

    fun getOptionsForOpenIssues(context: Context): ArrayList<String> {
        val orderList = arrayListOf<String>()

        orderList.add(context.getString(R.string.plan_to_urgent))
        orderList.add(context.getString(R.string.urgent_to_plan))
        orderList.add(context.getString(R.string.remote_and_field_visit))
        orderList.add(context.getString(R.string.remote_fix))
        orderList.add(context.getString(R.string.field_visit))

        return orderList
    }

    fun getOptionsForClosedIssues(context: Context): ArrayList<String> {
        val optionsList = arrayListOf<String>()

        optionsList.add(context.getString(R.string.allgood_to_hold))
        optionsList.add(context.getString(R.string.hold_to_allgood))

        return optionsList
    }

    fun getOrderItems(selectedOption: String, selectedMode: SelectionMode, context: Context): ArrayList<SectionDetails> {
        val orderItems = arrayListOf<SectionDetails>()
        val issuesList = when (selectedMode) {
            SelectionMode.ACTIVE -> {
                getOptionsForOpenIssues(context)
            }
            else -> {
                getOptionsForClosedIssues(context)
            }
        }
        issuesList.forEach {
            orderItems.add(SectionDetails(it, selectedOption == it))
        }

        return orderItems
    }

    fun getSelectedOrderName(orderSectionDetails: ArrayList<SectionDetails>): String {
        var selectedOrderName = ""

        // If several items are selected the last one wins, and with none selected the empty string
        // is returned.
        orderSectionDetails.forEach {
            if (it.isSelected)
                selectedOrderName = it.name
        }

        return selectedOrderName
    }
}
