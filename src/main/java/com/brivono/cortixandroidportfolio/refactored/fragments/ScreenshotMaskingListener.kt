/*
 * Reacts to a screenshot view update by asking the home fragment to show its screenshot terms
 * prompt. It passes a callback that removes the masked view, casting the held fragment to
 * SiteDetailFragment when the callback runs.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import androidx.fragment.app.Fragment
import com.brivono.cortix.commonresources.IScreenShotViewUpdate
import com.brivono.cortix.sitedetails.SiteDetailFragment

class ScreenshotMaskingListener(private val homeFragment: HomeFragment,
                                private val fragment: Fragment) : IScreenShotViewUpdate.IUpdateListener {

    override fun onViewUpdated() {
        homeFragment.showTermsConditionForScreenshot{
            (fragment as SiteDetailFragment).removeMaskedView()
        }
    }
}
