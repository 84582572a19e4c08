/*
 * Handles taps in the home screen's navigation drawer: each tap first closes the drawer from the
 * left edge with animation and plays a keyboard-tap haptic, then acts on the menu item id. Five
 * entries (about, bookmarks, help, live connect and preferences) build a fragment with bottom
 * slide transitions and replace the content of the home fragment's navigation container through
 * its child fragment manager. Those transactions go on the back stack, so Back returns to the
 * previous content. The license agreement entry gathers region, user, token and network settings
 * from the application object and hands them to NavigationHelper. Logout observes the user view
 * model's result and then reloads the activity.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.transition.Slide
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.google.android.material.navigation.NavigationView
import com.brivono.cortix.R
import com.brivono.cortix.commonresources.navigation_drawer.AboutFragment
import com.brivono.cortix.commonresources.navigation_drawer.HelpFragment
import com.brivono.cortix.liveconnect.LiveConnectFragment
import com.brivono.cortixandroidportfolio.CortixActivity
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.favorite.FavoriteContainerFragment
import com.brivono.cortixandroidportfolio.splash.fragment.PreferencesFragment
import com.brivono.cortixportfolio.navigationdrawer.NavigationHelper

/**
 * Holds the home fragment, whose child fragment manager, context, view model and activity drive
 * navigation, and the root view, which contains the drawer layout and plays the haptic feedback.
 */
internal class HomeNavigationItemSelectedListener(val homeFragment: HomeFragment, val view: View) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Close the drawer
        view.findViewById<DrawerLayout>(com.brivono.cortixandroidportfolio.R.id.drawer_layout)!!.closeDrawer(Gravity.LEFT, true)

        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

        // Ids not matched below get only the drawer close and haptic tap, and still return true.
        // Menu ids come from com.brivono.cortix.R, while the drawer id above comes from the app
        // module's R.
        when (item.itemId) {

            R.id.nav_about -> {
                val aboutFragment = AboutFragment.newInstance()
                // The same bottom Slide is used for enter and exit, so the page slides up when
                // shown and back down when it is replaced or popped.
                aboutFragment.setEnterTransition(Slide(Gravity.BOTTOM))
                aboutFragment.setExitTransition(Slide(Gravity.BOTTOM))

                val fragmentTransaction = homeFragment.childFragmentManager.beginTransaction()
                // replace removes whatever fragment currently sits in the container, and the tag
                // is the string that findFragmentByTag must use to find this page later.
                fragmentTransaction.replace(R.id.layoutHomeFragmentNavigationContainer, aboutFragment, "AboutFragment")
                // With a null back stack name, pressing Back pops this transaction and restores
                // the previous container content.
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }

            R.id.nav_bookmarks -> {
                val favoritesContainerFragment =
                        FavoriteContainerFragment.newInstance()
                favoritesContainerFragment.setEnterTransition(Slide(Gravity.BOTTOM))
                favoritesContainerFragment.setExitTransition(Slide(Gravity.BOTTOM))

                // Hide the home content while the favorites are shown, if it is present
                val homeContentFragment = homeFragment.childFragmentManager
                        .findFragmentByTag("HomeContentFragment")
                if (homeContentFragment != null) {
                    val fragmentTransaction = homeFragment.childFragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                            R.id.layoutHomeFragmentNavigationContainer,
                            favoritesContainerFragment,
                            "FavoriteFolderListFragment")
                    fragmentTransaction.addToBackStack(null)
                    // The hide is inside the same back-stacked transaction, so popping it shows
                    // the home content again while also undoing the replace.
                    fragmentTransaction.hide(homeContentFragment)
                    fragmentTransaction.commit()
                } else {

                    val fragmentTransaction = homeFragment.childFragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                            R.id.layoutHomeFragmentNavigationContainer,
                            favoritesContainerFragment,
                            "FavoriteFolderListFragment")
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commit()
                }
            }

            R.id.nav_help -> {
                val helpFragment = HelpFragment.newInstance()
                helpFragment.setEnterTransition(Slide(Gravity.BOTTOM))
                helpFragment.setExitTransition(Slide(Gravity.BOTTOM))

                val fragmentTransaction = homeFragment.childFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.layoutHomeFragmentNavigationContainer, helpFragment, "HelpFragment")
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            R.id.nav_license_agreement -> {
                // context is null once the fragment is detached, and in that case the tap does
                // nothing.
                homeFragment.context?.let { context ->
                    val cortixApp = context.applicationContext as CortixApplication

                    val selectedRegion = cortixApp.selectedRegion
                    val authenticatedUser = cortixApp.authenticatedUser
                    // A null token from acquireTokenSync is passed on as an empty string.
                    val token = cortixApp.authProvider.acquireTokenSync() ?: ""
                    val contractEndpoint = selectedRegion.baseUrl
                    // Falls back to "en" when the user has no selected language.
                    val language = authenticatedUser.userSelectedLanguage?.code ?: "en"
                    val metaDateVersion = selectedRegion.metadataVersion
                    val userConsentRecord = selectedRegion.userConsent
                    val networkProvider = cortixApp.networkProvider

                    NavigationHelper.navigateToLicenseAgreement(
                            context,
                            contractEndpoint,
                            token,
                            language,
                            metaDateVersion,
                            userConsentRecord,
                            networkProvider)
                }
            }
            R.id.nav_liveconnect -> {
                val liveConnectFragment = LiveConnectFragment.instance()
                liveConnectFragment.setEnterTransition(Slide(Gravity.BOTTOM))
                liveConnectFragment.setExitTransition(Slide(Gravity.BOTTOM))

                val fragmentTransaction = homeFragment.childFragmentManager.beginTransaction()
                // Lookups by tag must use "Live Connect" exactly, including the space.
                fragmentTransaction.replace(R.id.layoutHomeFragmentNavigationContainer, liveConnectFragment, "Live Connect")
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            R.id.nav_logout -> {
                // Observing with the view lifecycle owner removes the observer when the fragment's
                // view is destroyed. Each emitted value calls reloadApp, and nothing happens if
                // the activity is not a CortixActivity.
                homeFragment.userViewModel.logout().observe(homeFragment.viewLifecycleOwner, Observer {
                    (homeFragment.activity as? CortixActivity)?.reloadApp()
                })
            }
            R.id.nav_pref -> {
                val preferenceFragment = PreferencesFragment.newInstance(true)

                preferenceFragment.setEnterTransition(Slide(Gravity.BOTTOM))
                preferenceFragment.setExitTransition(Slide(Gravity.BOTTOM))

                val fragmentTransaction = homeFragment.childFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.layoutHomeFragmentNavigationContainer, preferenceFragment, "PreferenceFragment")
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
        }
        // Returning true tells NavigationView to show the tapped item as selected.
        return true
    }
}
