/*
 * Holds the service bundle name view of one list row. It uses the same tv_service_name id as the
 * actionable insights header.
 */
package com.brivono.cortix.sitedetails.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.views.CustomHeader1TextView
import com.brivono.cortix.sitedetails.R

class ServiceBundleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val serviceBundleName = itemView.findViewById<CustomHeader1TextView>(R.id.tv_service_name)

}
