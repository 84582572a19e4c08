/*
 * Drives the startup sign-in screen: once remote configuration reports a terminal status, it
 * checks the app version, restores or asks for an API region, and then signs the user in through
 * an activity-scoped UserViewModel. Every network step runs through Handler delays and LiveData
 * observers, and each one lands in one of three outcomes: completing authentication on the host
 * activity, showing a SelectRegionFragment child, or starting a password-reset flow. userViewModel
 * is assigned only in loadData, so loadData must run before init, login, handleForgotPassword or
 * onRegionSelected. selectedRegion must be set before handleForgotPassword reads it.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.brivono.cortix.R
import com.brivono.cortix.commonresources.utils.utils.DialogUtils
import com.brivono.cortix.remoteconfiguration.receivers.IRemoteConfigStatusUpdateListener
import com.brivono.cortix.remoteconfiguration.receivers.RemoteConfigUpdateReceiver
import com.brivono.cortixandroidportfolio.CortixActivity
import com.brivono.cortixandroidportfolio.CortixApiConfiguration
import com.brivono.cortixandroidportfolio.R as PortfolioR
import com.brivono.cortixandroidportfolio.refactored.viewmodel.UserViewModel

import interfaces.IViewNavigator

import models.auth.android.AzureAuthConfig

class AuthenticationFragment : Fragment(), IViewNavigator {

    /**
     * Set by init from the stored region name or by onRegionSelected, and read by
     * handleForgotPassword to build the reset configuration.
     */
    private lateinit var selectedRegion: CortixApiConfiguration
    /**
     * Obtained from the activity's ViewModelProvider, so this fragment shares one instance with
     * anything else scoped to the same activity.
     */
    private lateinit var userViewModel: UserViewModel



    companion object {
        fun newInstance() = AuthenticationFragment()
    }

    /**
     * Hides the loading indicator and slides the region picker in from the bottom of the child
     * container. The "selectRegion" tag is how init and onRegionSelected find it again.
     */
    internal fun addSelectRegionFragment() {
        view?.findViewById<LinearLayout>(PortfolioR.id.layoutAuthLoadingContainer)?.visibility =
            View.INVISIBLE
        val selectRegionFragment = SelectRegionFragment.newInstance()
        selectRegionFragment.enterTransition = Slide(Gravity.BOTTOM)
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.layoutAuthFragmentContainer, selectRegionFragment, "selectRegion")
        transaction.commit()
    }

    /**
     * Does nothing when the host is not a CortixActivity.
     */
    internal fun authenticationComplete() {
        (activity as? CortixActivity)?.authenticationComplete()
    }

    // Acquires a token after a delay; on failure either returns to region selection
    // or starts the password reset flow
    internal fun login() {
        // The observer is tied to the fragment's own lifecycle, not its view's. Results after the
        // fragment is destroyed are therefore dropped.
        Handler().postDelayed({
            userViewModel.acquireToken().observe(this) { response ->
                if (response.isSuccess) {
                    authenticationComplete()
                    logLoginEvent("LOGIN_SUCCESS")
                } else {
                    val e = response.exceptionOrNull()
                    // A failed result that carries no exception leaves the screen unchanged.
                    if (e != null) {
                        // A cancellation message or the first service code sends the user back to
                        // region selection. The second service code switches to the reset flow,
                        // and any other error also falls back to region selection.
                        if ( (e.localizedMessage == "User Cancelled") || (e.message?.contains("AADB2C90091") == true) ) {
                            addSelectRegionFragment()
                        } else if (e.message?.contains("AADB2C90118") ==  true) {
                            //Reset the password
                          handleForgotPassword()
                        } else {
                            addSelectRegionFragment()
                        }
                    }
                }
            }
        }, 2000)
    }

    /**
     * Reuses the selected region's scope but swaps in its forgot-password JSON and authority, so
     * the reset flow runs against a separate provider from the one used by login.
     */
    internal fun handleForgotPassword() {
        val azureAuthConfig = AzureAuthConfig(
            scopes = arrayListOf(
                selectedRegion.authorizationScope
            ),
            activity = this.activity as IViewNavigator,
            rawId = this.selectedRegion.forgotPasswordConfigJson,
            authorityUrl = this.selectedRegion.forgotPasswordAuthorizationUrl,
        )
        val authProvider = userViewModel.buildAuthProvider(
            config = azureAuthConfig
        )
        Handler().postDelayed({
            // The sign-in is retried whether the reset succeeds or fails, as long as a failure
            // carries an exception; only the logged action differs.
            userViewModel.forgotPassword(authProvider).observe(this) { response ->
                if (response.isSuccess) {
                    login()
                    logLoginEvent("FORGOT_PASSWORD_SUCCESS")
                } else {
                    logLoginEvent("FORGOT_PASSWORD_FAILURE")
                    response.exceptionOrNull()?.let {
                        login()
                    }
                }
            }
        }, 1000)
    }

    /**
     * Reacts only to the terminal statuses SUCCESS and FAILURE, so startup continues even when the
     * remote config fetch fails. Each terminal update runs loadData again.
     */
    private var iRemoteConfigStatusUpdateListener = object : IRemoteConfigStatusUpdateListener {
        override fun onUpdate(currentStatus: String) {
            if (currentStatus == "SUCCESS" || currentStatus == "FAILURE") {
                loadData()
            }
        }
    }

    /**
     * Continues the flow after a version check has passed. In both branches, the branded progress
     * image is loaded at the end.
     */
    private fun init(mView: View) {
        // If Select region is already displayed , then stay with that screen
        if (childFragmentManager.findFragmentByTag("selectRegion") != null) {
            mView.findViewById<LinearLayout>(PortfolioR.id.layoutAuthLoadingContainer)?.visibility =
                View.INVISIBLE
        } else {

            Handler().postDelayed({
                // Continue with the previously selected region if there is one,
                // otherwise ask the user to select a region
                if (!isAdded) {
                    // The delayed callback can fire after the fragment was removed. Returning here
                    // avoids touching viewLifecycleOwner on a detached fragment.
                    return@postDelayed
                }
                userViewModel.getSelectedRegion().observe(viewLifecycleOwner) { result ->
                    if (result.isSuccess) {
                        // If the stored region name matches no known configuration, the user is
                        // asked to select a region.
                        val storedRegion = CortixApiConfiguration.configurations.firstOrNull {
                            it.configurationName == result.getOrNull()
                        }
                        if (storedRegion == null) {
                            addSelectRegionFragment()
                            return@observe
                        }
                        // Example: with a stored region, the persisted-user check runs about 2000
                        // ms after init. If it fails, login waits another 2000 ms, so the token
                        // request starts roughly 4000 ms in.
                        selectedRegion = storedRegion
                        userViewModel.initializeAuthProvider(
                            this.activity as IViewNavigator,
                            selectedRegion
                        )
                        Handler().postDelayed({
                            // A successful refresh of the persisted user skips interactive sign-in
                            // entirely.
                            if (userViewModel.updatePersistedUser()) authenticationComplete() else login()
                        }, 1000)
                    } else {
                        addSelectRegionFragment()
                    }
                }
            }, 1000)
        }

        Glide.with(this).load(R.drawable.cortix_logo)
            .into(mView.findViewById<ImageView>(PortfolioR.id.imageviewAuthProgressBar))

    }

    /**
     * Wraps the action in a single-entry map under the "LOGIN" event, e.g.
     * ACTION=FORGOT_PASSWORD_FAILURE.
     */
    fun logLoginEvent(action: String) {
        val attributes = HashMap<String, String>()
        attributes["ACTION"] = action
        userViewModel.logEvent("LOGIN", attributes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_authentication, container, false)
    }

    /**
     * Pairs with the registration in onViewCreated so the receiver no longer calls loadData on
     * this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        RemoteConfigUpdateReceiver.unRegisterRemoteConfigStatusUpdateLister(
            iRemoteConfigStatusUpdateListener
        )
    }

    /**
     * Removes the picker before checking for an activity. If the fragment is detached, the picker
     * is gone but no sign-in starts.
     */
    fun onRegionSelected(region: CortixApiConfiguration) {
        val fragmentToRemove = childFragmentManager.findFragmentByTag("selectRegion")
        if (fragmentToRemove != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(fragmentToRemove)
            transaction.commit()
        }
        val context = this.activity ?: return

        selectedRegion = region
        userViewModel.initializeAuthProvider(context as IViewNavigator, region)
        // Shows the loading indicator again, since addSelectRegionFragment hid it.
        view?.findViewById<LinearLayout>(PortfolioR.id.layoutAuthLoadingContainer)?.visibility =
            View.VISIBLE
        login()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once the view exists, because the listener's path through loadData and init
        // needs view.
        RemoteConfigUpdateReceiver.registerRemoteConfigStatusUpdateLister(
            iRemoteConfigStatusUpdateListener
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun loadData() {
        activity?.let {
            // If there is no activity, the property keeps any earlier value; on a first call it
            // stays unset.
            userViewModel = ViewModelProvider(it).get(
                UserViewModel::class.java
            )
        }

        // Any status other than these three leaves the screen idle.
        when (userViewModel.checkVersion()) {
            "FORCE_UPDATE" -> {
                showForceUpdateDialog()
            }
            "UP_TO_DATE" -> {
                view?.let { init(it) }
            }
            "OPTIONAL_UPDATE" -> {
                showOptionalUpdateDialog()
            }
        }
    }


    private fun navigateToAppCenter() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://install.appcenter.ms/users/example-org/apps/example-app/distribution_groups/testers")
                )
            )
        } catch (anfe: ActivityNotFoundException) {

        }
    }

    private fun navigateToPlaystore() {
        // Build flavor compared against the QA flavor
        if ("PROD" == "QA") {
            navigateToAppCenter()
        } else {
            // Tries the store app's market scheme first.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context?.packageName)
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // Falls back to the Play Store web page when no app handles the market scheme.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context?.packageName)
                    )
                )
            }
        }
    }

    private fun showForceUpdateDialog() {
        val view = LayoutInflater.from(context!!).inflate(R.layout.custom_dialog_app_update, null)
        val dialog = DialogUtils.getCustomDialog(context!!, view)
        // Not cancelable, so the user must either update or close the app.
        dialog.setCancelable(false)
        val learnMore = view.findViewById<Button>(R.id.btn_update_later)
        val updateText = view.findViewById<TextView>(R.id.tv_message)
        updateText.text = getString(R.string.force_update_text)
        // The "later" button is relabelled and, in this dialog, finishes the activity instead of
        // deferring.
        learnMore.text = getString(R.string.close_the_app)
        val update = view.findViewById<Button>(R.id.btn_update)
        update?.setOnClickListener {
            navigateToPlaystore()
        }
        learnMore.setOnClickListener {
            dialog.dismiss()
            activity?.finish()
        }
        dialog.show()
    }

    private fun showOptionalUpdateDialog() {
        val view = LayoutInflater.from(context!!).inflate(R.layout.custom_dialog_app_update, null)
        val dialog = DialogUtils.getCustomDialog(context!!, view)
        dialog.setCancelable(false)
        val learnMore = view.findViewById<Button>(R.id.btn_update_later)
        val updateText = view.findViewById<TextView>(R.id.tv_message)
        updateText.text = getString(R.string.optiona_app_update_text)
        learnMore.text = getString(R.string.update_it_later)
        val update = view.findViewById<Button>(R.id.btn_update)
        update?.setOnClickListener {
            navigateToPlaystore()
        }
        learnMore.setOnClickListener {
            dialog.dismiss()
            // Dismissing an optional update resumes the normal startup through init, as UP_TO_DATE
            // would.
            this@AuthenticationFragment.view?.let { init(it) }
        }
        dialog.show()
    }
}
