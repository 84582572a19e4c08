/*
 * Renders one site summary row and fills its "processed at" field from a view model request.
 * loadData builds request details from shared provider settings and observes the view model's
 * LiveData. Each emission is stored in lastProcessedResponse and the row at startPosition is
 * redrawn; bindViewHolder then maps the stored state to text. A 401 error instead goes through
 * refreshToken, which retries with the new token or broadcasts grant_expired. Formatted times are
 * also pushed to the host listener.
 */
package com.brivono.cortix.sitedetails.providers

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.base.model.UIResponseModel
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.sitedetails.R as RR
import com.brivono.cortix.sitedetails.SiteDetailsProvider
import com.brivono.cortix.sitedetails.viewholder.SiteDetailViewHolder
import com.brivono.cortix.sitedetails.viewmodel.SiteDetailsViewProviderViewModel

import interfaces.authentication.android.IAuthProvider

import models.STATE
import models.Site
import models.auth.AuthResponse
import models.networking.NetworkError
import models.site.LastProcessedSiteResponse

import repository.lastprocessedsite.ApiRequestDetails

class SiteDetailsViewProvider(
    val recyclerView: RecyclerView, private var startPosition: Int,
    private val siteDetails: Site,
    private val iLastProcessedSiteTimeListener: ILastProcessedSiteTimeListener
) : IViewProvider {
    override fun getStartPosition(): Int = startPosition
    override fun setStartPosition(startPosition: Int) { this.startPosition = startPosition }


    /**
     * The view model is scoped to the listener cast as a Fragment, so construction throws
     * ClassCastException when the listener is not a Fragment.
     */
    private var viewModel: SiteDetailsViewProviderViewModel
    /**
     * Holds the latest emitted state. While it is null, bind leaves the processed-at text as
     * inflated.
     */
    var lastProcessedResponse: UIResponseModel<LastProcessedSiteResponse>? = null

    init {
        // The listener is the hosting Fragment, which scopes the view model
        val viewModelProvider = ViewModelProvider(iLastProcessedSiteTimeListener as Fragment)
        viewModel = viewModelProvider.get(SiteDetailsViewProviderViewModel::class.java)
    }

    /**
     * Each call adds a new observer tied to the RecyclerView context, so that context must be a
     * LifecycleOwner. Every emission is stored before being checked.
     */
    private fun getLastProcessedDate(
        apiRequestDetails: ApiRequestDetails,
        refresh: Boolean
    ) {
        viewModel.getLastProcessedSiteData(apiRequestDetails, refresh)
            .observe(
                recyclerView.context as LifecycleOwner,
                object : Observer<UIResponseModel<LastProcessedSiteResponse>> {
                    override fun onChanged(response: UIResponseModel<LastProcessedSiteResponse>?) {
                        lastProcessedResponse = response
                        if (response!!.state is STATE.ERROR) {
                            // An unauthorized response triggers a token refresh and a retry
                            if (((response.state as STATE.ERROR).errorDetails as NetworkError).code == 401) {
                                refreshToken(
                                    apiRequestDetails
                                )
                            } else {
                                // Non-401 errors still redraw the row, and bind then shows dashes.
                                recyclerView.adapter?.notifyItemChanged(
                                    startPosition
                                )
                            }

                        } else {
                            recyclerView.adapter?.notifyItemChanged(
                                startPosition
                            )
                        }
                    }
                })
    }

    /**
     * A null authProvider makes this a no-op. On success the token is updated in the same request
     * details and the load repeats with refresh set to true.
     */
    private fun refreshToken(apiRequestDetails: ApiRequestDetails) {
        SiteDetailsProvider.authProvider?.refreshToken(object : IAuthProvider.AuthCallback {
            override fun onSuccess(authResponse: AuthResponse) {
                apiRequestDetails.token = authResponse.authToken
                getLastProcessedDate(apiRequestDetails, true)
            }

            override fun onFailure(error: Error) {
                // On refresh failure the grant_expired action is broadcast through the
                // RecyclerView's context.
                val intent = Intent("grant_expired")
                recyclerView.context.sendBroadcast(intent)
            }
        })
    }

    override fun supportsViewHolderType(position: Int): Boolean {
        return canHandle(position)
    }

    override fun getViewType(position: Int): Int {
        return startPosition
    }

    override fun getViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(
            RR.layout.layout_site_detail_view_provider,
            viewGroup, false
        )
        return SiteDetailViewHolder(view)
    }

    /**
     * The contract, site name, organization name and labels are rewritten on every bind, whatever
     * the request state.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        (viewHolder as SiteDetailViewHolder).tvSerViceCodeValue.text =
            siteDetails.siteContract
        viewHolder.tvSiteName.text =
            "${siteDetails.siteName}, ${siteDetails.organizationName}"
        viewHolder.tvServiceCode.text =
            "${viewHolder.itemView.context.getString(R.string.service_code)}:"
        viewHolder.tvLastProcessedLabel.text =
            "${viewHolder.tvLastProcessedData.context.getString(RR.string.processed_at)}:"

        if (lastProcessedResponse != null) {
            lastProcessedResponse?.let {
                if (it.state is STATE.DATA_PRESENT) {
                    // Only the first site in the result is read. A missing time falls back to 0,
                    // and a missing zone falls back too before formatting.
                    var processedAt: Long = it?.result?.sites?.first()?.lastProcessedTime ?: 0L
                    val timezone = it?.result?.sites?.first()?.tz ?: ""
                    val processedTime =
                        DateUtil.getDateTimeFromMilliSeconds(
                            processedAt, timezone
                        ) ?: "------"
                    viewHolder.tvLastProcessedData.text =
                        processedTime
                    // The host receives the formatted text on every bind in the data state, so one
                    // response can report more than once.
                    iLastProcessedSiteTimeListener.updateProcessedDate(processedTime)
                } else if (it.state is STATE.LOADING) {
                    viewHolder.tvLastProcessedData.text =
                        "${viewHolder.tvLastProcessedData.context.getString(RR.string.updating)}...."
                } else if (it.state is STATE.ERROR || it.state is STATE.NO_DATA) {
                    viewHolder.tvLastProcessedData.text =
                        "------"
                }
            }
        }
    }

    override fun canHandle(position: Int): Boolean {
        return position == startPosition
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * The request combines the shared base URL, token and language with the configured API version
     * and this site's UUID, and starts with refresh set to false.
     */
    override fun loadData() {
        getLastProcessedDate(
            ApiRequestDetails(
                SiteDetailsProvider.requestSpecificDetails.baseUrl,
                ApiConfigurationProvider.apiVersions.lastProcessedSiteVersion,
                siteDetails.siteUUID,
                SiteDetailsProvider.requestSpecificDetails.token,
                SiteDetailsProvider.requestSpecificDetails.language
            ), false
        )
    }

    override fun onItemClicked(position: Int, view: View) {

    }

    /**
     * The init block also casts the implementer to Fragment.
     */
    interface ILastProcessedSiteTimeListener {
        fun updateProcessedDate(date: String)
    }
}
