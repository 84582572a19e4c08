/*
 * Supplies one RecyclerView row with a site's name, organisation and service code, and optionally
 * the time the site was last processed. loadData starts a fetch through a view model scoped to the
 * listener fragment. Each emitted response is stored in lastProcessedResponse and the row at
 * startPosition is re-bound, so bindViewHolder draws whichever state arrived last. A 401 error
 * triggers a token refresh and a retry with forceRefresh set, while a failed refresh broadcasts
 * "grant_expired". The listener must be a Fragment and the RecyclerView's context a
 * LifecycleOwner, because both are cast directly.
 */
package com.brivono.cortix.pai.paiasset.viewprovider

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.ILastProcessedSiteTimeListener
import com.brivono.cortix.commonresources.apiconfig.ApiConfigurationProvider
import com.brivono.cortix.commonresources.base.model.UIResponseModel
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.paiasset.viewmodel.SiteDetailsPaiViewProviderViewModel
import com.brivono.cortix.pai.paiassetlist.model.PaiListDetailsProvider
import interfaces.authentication.android.IAuthProvider
import models.STATE
import models.auth.AuthResponse
import models.networking.NetworkError
import models.site.LastProcessedSiteResponse
import repository.lastprocessedsite.ApiRequestDetails

class SiteDetailsPaiViewProvider(
    val recyclerView: RecyclerView,
    private var startPosition: Int,
    private val siteDetails: SiteDetailModel,
    private val iLastProcessedSiteTimeListener: ILastProcessedSiteTimeListener?,
    private val showLastProcessedDate: Boolean,
) : IViewProvider {
    /**
     * Scoped to the listener cast to Fragment, so a null or non-Fragment listener makes
     * construction throw.
     */
    private val viewModel =
        ViewModelProvider(iLastProcessedSiteTimeListener as Fragment).get(
            SiteDetailsPaiViewProviderViewModel::class.java
        )

    /**
     * Holds the latest emission and stays null until loadData has run with showLastProcessedDate
     * true; while it is null, bindViewHolder leaves the date text as it is.
     */
    var lastProcessedResponse: UIResponseModel<LastProcessedSiteResponse>? = null

    private fun getLastProcessedDate(apiRequestDetails: ApiRequestDetails, forceRefresh: Boolean) {
        // The observer is bound to the RecyclerView context's lifecycle, and each call adds
        // another observer, including the retry after a token refresh.
        viewModel.getLastProcessedSiteData(apiRequestDetails, forceRefresh).observe(
            recyclerView.context as LifecycleOwner
        ) {
            lastProcessedResponse = it
            if (it.state is STATE.ERROR) {
                // Assumes every error carries a NetworkError; any other error type throws
                // ClassCastException.
                val errorCode = (it.state as STATE.ERROR).errorDetails as NetworkError
                // Unauthorized: refresh the token and request again
                if (errorCode.code == 401) {
                    // The 401 response is stored but the row is not re-bound here; the retried
                    // request's emissions re-bind it.
                    refreshToken(apiRequestDetails)
                } else {
                    recyclerView.adapter?.notifyItemChanged(getStartPosition())
                }
            } else {
                recyclerView.adapter?.notifyItemChanged(getStartPosition())

            }
        }
    }

    /**
     * When authProvider is null, nothing runs and the row is never re-bound after the 401.
     */
    private fun refreshToken(apiRequestDetails: ApiRequestDetails) {
        PaiListDetailsProvider.authProvider?.refreshToken(object : IAuthProvider.AuthCallback {
            override fun onSuccess(authResponse: AuthResponse) {
                // The new token is written into the same request object before retrying, so later
                // uses of that object carry it too.
                apiRequestDetails.token = authResponse.authToken
                getLastProcessedDate(apiRequestDetails, true)
            }

            override fun onFailure(error: Error) {
                // Sends an implicit broadcast with action "grant_expired" for receivers elsewhere
                // to act on.
                val intent = Intent("grant_expired")
                recyclerView.context.sendBroadcast(intent)
            }
        })
    }


    /**
     * The row occupies exactly one adapter position.
     */
    override fun canHandle(position: Int): Boolean = position == getStartPosition()

    override fun getStartPosition(): Int = startPosition

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is SiteDetailViewHolder) {
            viewHolder.apply {
                tvSerViceCodeValue.text = siteDetails.contractCode
                tvSiteName.text = "${siteDetails.siteName}, ${siteDetails.orgName}"
                tvServiceCode.text =
                    "${itemView.context.getString(com.brivono.cortix.commonresources.R.string.service_code)}:"
                tvLastProcessedLabel.text = "${
                    tvLastProcessedData.context.getString(R.string.processed_at)
                }:"
                if (showLastProcessedDate) {
                    tvLastProcessedData.visibility = View.VISIBLE
                    tvLastProcessedLabel.visibility = View.VISIBLE
                } else {
                    tvLastProcessedData.visibility = View.GONE
                    tvLastProcessedLabel.visibility = View.GONE
                }
                // Before any response exists, only the labels and visibility are set.
                lastProcessedResponse?.let {
                    when (it.state) {
                        is STATE.DATA_PRESENT -> {
                            // Reads only the first site, and first() throws NoSuchElementException
                            // when the sites list is empty. A missing time falls back to 0, and a
                            // null formatter result shows dashes.
                            tvLastProcessedData.text =
                                DateUtil.getDateTimeFromMilliSeconds(
                                    it.result?.sites?.first()?.lastProcessedTime ?: 0,
                                    it.result?.sites?.first()?.tz ?: ""
                                )
                                    ?: "------"
                            // Passes the same formatted text to the listener on every bind that
                            // has data.
                            iLastProcessedSiteTimeListener?.updateProcessedDate(
                                DateUtil.getDateTimeFromMilliSeconds(
                                    it.result?.sites?.first()?.lastProcessedTime ?: 0,
                                    it.result?.sites?.first()?.tz ?: ""
                                )
                                    ?: "------"
                            )
                        }
                        is STATE.LOADING -> {
                            tvLastProcessedData.text =
                                "${tvLastProcessedData.context.getString(R.string.updating)}...."
                        }
                        else -> {
                            // An error or any other state shows dashes.
                            tvLastProcessedData.text = "------"
                        }
                    }
                }
            }
        }
    }


    /**
     * This provider always contributes a single row.
     */
    override fun getItemCount(): Int = 1

    override fun getViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        SiteDetailViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(
                    R.layout.layout_pai_site_detail_view_provider,
                    viewGroup,
                    false
                )
        )


    /**
     * The view type is the start position, so supportsViewHolderType accepts only that number
     * through canHandle.
     */
    override fun getViewType(position: Int): Int = getStartPosition()

    override fun onItemClicked(position: Int, view: View) {

    }

    override fun supportsViewHolderType(viewType: Int): Boolean = canHandle(viewType)

    /**
     * Only stores the value; the adapter is not notified.
     */
    override fun setStartPosition(startPosition: Int) {
        this.startPosition = startPosition
    }

    override fun loadData() {
        // Built at call time from the shared configuration on PaiListDetailsProvider.
        val apiRequestDetails = ApiRequestDetails(
            PaiListDetailsProvider.apiConfig.baseUrl,
            ApiConfigurationProvider.apiVersions.lastProcessedSiteVersion,
            PaiListDetailsProvider.paiListRequestDetails.siteUuid,
            PaiListDetailsProvider.apiConfig.token,
            PaiListDetailsProvider.apiConfig.language
        )
        if (showLastProcessedDate) {
            // The fetch starts only once. After any response, including an error, later calls do
            // nothing.
            if (lastProcessedResponse == null) {
                getLastProcessedDate(apiRequestDetails, false)
            }
        }
    }

    /**
     * Holds the three texts that bindViewHolder writes into the row.
     */
    class SiteDetailModel(val siteName: String, val contractCode: String, val orgName: String)
}
