/*
 * Passes report data to PdfRendererActivity through companion-object fields instead of Intent
 * extras. launchPdfActivity stores the three values and then starts the activity, which can read
 * them through the public getters. The values stay until the next launch overwrites them.
 */
package com.brivono.cortix.pdf

import android.content.Context
import android.content.Intent
import com.brivono.cortix.analytics.AnalyticsProvider

class InventoryReportDetailProvider {

    companion object {
        var apiResponseData: String? = null
            private set
        var analyticsProvider: AnalyticsProvider? = null
            private set
        var jsonReportDetails: String? = null
            private set
    }

    fun launchPdfActivity(
        context: Context,
        apiResponseData: String?,
        jsonReportDetails: String?,
        analyticsProvider: AnalyticsProvider?
    ) {
        InventoryReportDetailProvider.apiResponseData = apiResponseData
        InventoryReportDetailProvider.analyticsProvider = analyticsProvider
        InventoryReportDetailProvider.jsonReportDetails = jsonReportDetails
        val i = Intent(context, PdfRendererActivity::class.java)
        context.startActivity(i)
    }
}
