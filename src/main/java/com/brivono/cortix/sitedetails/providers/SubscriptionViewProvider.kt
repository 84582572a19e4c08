/*
 * Shows the site's subscription period as a single row in a RecyclerView list of providers, and
 * can swap both label and value for stars. The adapter asks canHandle or supportsViewHolderType
 * which provider owns a position, calls getViewHolder to inflate the row, then bindViewHolder to
 * fill it. getViewHolder keeps the holder it creates, so maskData and unMask can change the
 * visible row directly. The isMasked flag keeps later binds consistent with the last mask or
 * unmask call.
 */
package com.brivono.cortix.sitedetails.providers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.sitedetails.viewholder.SubscriptionViewHolder

import models.Site

class SubscriptionViewProvider(recyclerView: RecyclerView, private var startPosition: Int, private val siteDetails: Site) : IViewProvider {

    /**
     * Set only by getViewHolder; calling maskData or unMask before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewHolder: SubscriptionViewHolder
    /**
     * Starts false, so the first bind shows the real label and period.
     */
    private var isMasked: Boolean = false

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as SubscriptionViewHolder
        // While masked, binding sets the label and value to stars, so a rebind does not replace the
        // stars with the period.
        if (!isMasked) {
            viewHolder.tvSubscriptionPeriodLabel.text =
                "${viewHolder.itemView.context.getString(R.string.subscription_period)}:"
            viewHolder.tvSubscriptionPeriodValue.text = siteDetails.period
        } else {
            viewHolder.tvSubscriptionPeriodLabel.text = "******"
            viewHolder.tvSubscriptionPeriodValue.text = "******"
        }
    }

    /**
     * The provider spans one row, so only the position equal to the start position matches.
     */
    override fun canHandle(position: Int): Boolean {
        return position == getStartPosition()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getStartPosition(): Int {
        return startPosition
    }

    override fun setStartPosition(startPosition: Int) {
        this.startPosition = startPosition
    }

    /**
     * The view type equals the start position, so supportsViewHolderType can test a view type with
     * the same check as a position.
     */
    override fun getViewType(position: Int): Int {
        return getStartPosition()
    }

    override fun getViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each call replaces the stored holder, so mask and unmask act on the most recently
        // created row only.
        viewHolder = SubscriptionViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                com.brivono.cortix.sitedetails.R.layout.layout_subscription_view_provider,
                viewGroup,
                false
            )
        )
        return viewHolder
    }

    /**
     * Writes the stars to the live row now and sets the flag so a later rebind also shows stars.
     */
    fun maskData() {
        viewHolder.tvSubscriptionPeriodLabel.text = "******"
        viewHolder.tvSubscriptionPeriodValue.text = "******"
        isMasked = true
    }

    /**
     * Restores the localized label with a trailing colon and the site's period, then clears the
     * flag so rebinds show real data.
     */
    fun unMask() {
        viewHolder.tvSubscriptionPeriodLabel.text = "${viewHolder.itemView.context.getString(R.string.subscription_period)}:"
        viewHolder.tvSubscriptionPeriodValue.text = siteDetails.period
        isMasked = false
    }

    override fun loadData() {
    }

    override fun onItemClicked(position: Int, view: View) {
    }

    override fun supportsViewHolderType(viewType: Int): Boolean {
        return canHandle(viewType)
    }
}
