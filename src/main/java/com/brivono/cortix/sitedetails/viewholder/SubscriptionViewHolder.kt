/*
 * Holds the label and value text views of a subscription period row, both looked up once when the
 * RecyclerView creates this holder.
 */
package com.brivono.cortix.sitedetails.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.sitedetails.R

class SubscriptionViewHolder(itemView:View):RecyclerView.ViewHolder(itemView)
{
    val tvSubscriptionPeriodLabel = itemView.findViewById<TextView>(R.id.tv_subscription_period_label)
    val tvSubscriptionPeriodValue = itemView.findViewById<TextView>(R.id.tv_subscription_period_val)
}
