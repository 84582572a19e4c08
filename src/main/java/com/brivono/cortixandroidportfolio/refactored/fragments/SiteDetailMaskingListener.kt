/*
 * Reacts to a screenshot view update by asking the home fragment to show its screenshot terms
 * prompt. The callback it passes casts the held fragment to SiteDetailFragment and removes its
 * masked view.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import androidx.fragment.app.Fragment
import com.brivono.cortix.commonresources.IScreenShotViewUpdate
import com.brivono.cortix.sitedetails.SiteDetailFragment

class SiteDetailMaskingListener(private val homeFragment: HomeFragment, private val siteDetailFragment: Fragment) :
    IScreenShotViewUpdate.IUpdateListener {

    override fun onViewUpdated() {
        homeFragment.showTermsConditionForScreenshot {
            (siteDetailFragment as SiteDetailFragment).removeMaskedView()
        }
    }

}
