/*
 * Holds a site header row view, with no binding logic.
 */
package com.brivono.cortix.sitelistmodule

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SiteHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
