package com.brivono.cortix.sitedetails.providers

/**
 * Groups an empty actionable insights click-listener interface that declares no members.
 */
interface ActionableInsightsViewProvider {

    interface IActionableInsightsClickListener
}
