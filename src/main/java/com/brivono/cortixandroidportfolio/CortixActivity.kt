/*
 * Single activity that swaps full-screen fragments in fragmentContainerMain, moving from
 * authentication to splash to home. Fragments are found again by their tags "authFragment",
 * "splashFragment" and "homeFragment", so those strings must match across methods. A grant_expired
 * receiver lives between onStart and onStop and shows a dialog that logs out and rebuilds the
 * fragment stack through reloadApp. The EULA screen's result under request code 1001 either
 * resumes the splash flow or closes the app.
 */
package com.brivono.cortixandroidportfolio

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.brivono.cortix.R
import com.brivono.cortix.commonresources.utils.utils.DialogUtils
import com.brivono.cortixandroidportfolio.refactored.fragments.AuthenticationFragment
import com.brivono.cortixandroidportfolio.refactored.fragments.HomeFragment
import com.brivono.cortixandroidportfolio.refactored.fragments.SplashScreenFragment
import com.brivono.cortixandroidportfolio.refactored.viewmodel.UserViewModel
import interfaces.IViewNavigator

class CortixActivity : AppCompatActivity(), IViewNavigator {

    /**
     * Recreated on every onStart, so onStop always unregisters the instance from the matching
     * start.
     */
    lateinit var grantBroadcastReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cortix)

        // On recreation the FragmentManager restores fragments itself; adding here again would
        // stack a second auth fragment.
        if (savedInstanceState == null) {
            addRootFragment()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Only /insights links reach home; when home is not currently shown the intent is ignored.
        if (isDeeplinkIntent(intent)) {
            val homeFragment = supportFragmentManager.findFragmentByTag("homeFragment") as? HomeFragment
            homeFragment?.handleDeeplink(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        registerGrantExpiredReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(grantBroadcastReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On acceptance the splash fragment continues its steps; any other result closes the
        // activity after logging FAILURE.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                val fragment =
                    supportFragmentManager.findFragmentByTag("splashFragment")
                (fragment as? SplashScreenFragment)?.handleNavigationStep()
                logEulaEventToAnalytics("SUCCESS")
            } else {
                logEulaEventToAnalytics("FAILURE")
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // Only HomeFragment may consume back; it returns false to let the activity finish. super
        // is not called, so the back stack entry from addRootFragment is never popped.
        val currentFragment = supportFragmentManager.fragments
        if (currentFragment.size > 0) {
            val fragment = currentFragment.last()
            if (fragment is HomeFragment) {
                if (!fragment.handleBackPressed()) {
                    finish()
                }

            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    fun authenticationComplete() {
        // Committing after the state is saved would throw IllegalStateException, so an activity
        // that is not resumed finishes instead.
        if (!isActivityVisible()) {
            finish()
            return
        }

        val fragment = supportFragmentManager.findFragmentByTag("authFragment")

        fragment?.let {
            it.exitTransition = Slide(Gravity.LEFT)
        }

        val newFragment = SplashScreenFragment.newInstance()
        newFragment.enterTransition = Slide(Gravity.RIGHT)

        // replace removes the auth fragment from the container, and its slide-left exit pairs with
        // the splash fragment's slide-right entry.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerMain, newFragment, "splashFragment")
            .commit()
    }

    fun launchHomeScreen() {
        checkIfAppUpdated()
        val newFragment = HomeFragment.newInstance()
        supportFragmentManager.findFragmentByTag("splashFragment")?.let {
            it.exitTransition = Slide(Gravity.LEFT)
        }
        newFragment.enterTransition = Slide(Gravity.RIGHT)

        // The homeFragment tag is what onNewIntent looks up to forward deeplinks.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerMain, newFragment,
                "homeFragment"
            )
            .commit()
    }

    fun reloadApp() {
        val fragment = AuthenticationFragment.newInstance()
        val manager = supportFragmentManager

        val transaction = manager.beginTransaction()
        // Every fragment is removed in the same transaction that adds the new auth fragment, so
        // the container never briefly shows an empty screen; unlike addRootFragment, the auth
        // fragment is not added to the back stack.
        val fragmentsList = manager.fragments
        for (frag in fragmentsList) {
            transaction.remove(frag)
        }
        transaction
            .add(R.id.fragmentContainerMain, fragment, "authFragment")
            .commit()
    }

    fun showGrantExpiredDialog() {
        val authDialog = DialogUtils.getDefaultAlertDialog(
            this,
            getString(R.string.authorization_expired),
            getString(R.string.auth_expired_login_again)
        )
        with(authDialog) {
            // Without a cancel, OK is the only exit, which forces the logout.
            setCancelable(false)
            setPositiveButton(getString(R.string.ok)) { _, _ ->
                // log out and start again from the authentication screen
                ViewModelProvider(this@CortixActivity)[UserViewModel::class.java].logout()
                    .observe(this@CortixActivity) { reloadApp() }
            }
            show()
        }
    }

    private fun registerGrantExpiredReceiver() {
        grantBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "grant_expired" -> {
                        showGrantExpiredDialog()
                    }
                }
            }
        }

        // Other actions reaching onReceive fall through the when without effect.
        val intentFilter = IntentFilter()
        intentFilter.addAction("grant_expired")
        // Only the app itself sends grant_expired; from Android 14 a runtime receiver must say so.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(grantBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(grantBroadcastReceiver, intentFilter)
        }
    }

    /**
     * True only between onResume and onPause.
     */
    private fun isActivityVisible() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    fun isDeeplinkIntent(intent: Intent?): Boolean {
        // Example: a path of /insights/summary returns true; /home, or an intent without data,
        // returns false.
        intent?.data?.path?.let {
            if (it.startsWith("/insights")) {
                return true
            }
        }
        return false
    }

    private fun addRootFragment() {
        val fragment = AuthenticationFragment.newInstance()
        // Unlike reloadApp, this commit puts the auth fragment on the back stack under its tag.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainerMain, fragment, "authFragment")
            .addToBackStack("authFragment")
            .commit()
    }

    private fun logEulaEventToAnalytics(status: String) {
        // Sends {"EULA_ACCEPTANCE": "SUCCESS"} or FAILURE under the event name "EULA".
        val eventValue = mutableMapOf<String, String>()
        eventValue["EULA_ACCEPTANCE"] = status
        // ViewModelProvider(this) returns the same UserViewModel instance for the life of this
        // activity, including across recreation.
        val userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        userViewModel.logEvent("EULA", eventValue)
    }

    private fun checkIfAppUpdated(): Boolean {
        val userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        return userViewModel.isAppUpdated()
    }

}
