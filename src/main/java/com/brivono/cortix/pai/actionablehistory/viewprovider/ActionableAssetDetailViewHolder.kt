/*
 * Fills one RecyclerView row with an asset's description, optional serial number and latest
 * insight category, and tints the status label by the insight's urgency id. The holder looks up
 * both text views once when it is created, and bindData rewrites them on every bind.
 */
package com.brivono.cortix.pai.actionablehistory.viewprovider

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.actionablehistory.models.ActionableHistoryRequestDetails
import com.brivono.cortix.pai.util.PaiDataProcessor

class ActionableAssetDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    private val tvAssetName: TextView = itemView.findViewById(R.id.tv_asset_name)
    private val tvAssetStatus: TextView = itemView.findViewById(R.id.tv_asset_status)
    fun bindData(actionableHistoryRequestDetails: ActionableHistoryRequestDetails)
    {
        when {

            // A null or empty serial shows the description alone; otherwise both are joined, so
            // description "Pump" and serial "A12" give "Pump, A12".
            actionableHistoryRequestDetails.assetPaiDetails?.serialNum.isNullOrEmpty() -> {
                tvAssetName.text = actionableHistoryRequestDetails.assetPaiDetails?.desc
            }
            else -> {
                tvAssetName.text = actionableHistoryRequestDetails.assetPaiDetails?.desc.toString() + ", " + actionableHistoryRequestDetails.assetPaiDetails?.serialNum.toString()

            }
        }

        // assetPaiDetails must be non-null here, because the !! throws NullPointerException
        // otherwise, even though the name branch above tolerates null.
        val latestInsights = PaiDataProcessor.getLatestInsights(actionableHistoryRequestDetails.assetPaiDetails!!)
        tvAssetStatus.text = latestInsights?.insightCategory?.dn
        // Only the four listed urgency ids change the tint; any other id, or a null insight,
        // leaves the background tint the view already had.
        when(latestInsights?.urgency?.id)
        {
            "URGENT" -> {
                tvAssetStatus.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.urgent))
            }
            "PLAN" -> {tvAssetStatus.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.plan))
            }
            "HOLD" -> {tvAssetStatus.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.hold))
            }
            "NONE" -> {tvAssetStatus.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.good))
            }
        }

    }
}
