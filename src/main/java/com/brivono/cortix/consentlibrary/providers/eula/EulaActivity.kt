/*
 * Shows the end-user licence agreement (EULA) in a WebView and records the user's agreement.
 * onCreate reads the consent, user-consent and app details from the intent, then either shows an
 * error dialog or builds the UI and loads the page. Tapping Agree builds an acceptance model,
 * subscribes to EulaConsentViewModel's LiveData and starts the update. The LiveData states then
 * drive the loader, touch blocking and, on success, a RESULT_OK finish. The isFromMenu extra
 * switches between first-time acceptance and read-only viewing of the version the user already
 * accepted.
 */
package com.brivono.cortix.consentlibrary.providers.eula

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.brivono.cortix.commonresources.base.BaseActivity
import com.brivono.cortix.consentlibrary.R
import com.brivono.cortix.consentlibrary.models.AppSpecificDetails
import com.brivono.cortix.consentlibrary.models.Consent
import com.brivono.cortix.consentlibrary.models.UserAcceptedEulaConsentModel
import com.brivono.cortix.consentlibrary.models.enums.IConsentType
import com.brivono.cortix.consentlibrary.providers.factory.ConsentViewFactory
import com.brivono.cortix.consentlibrary.utils.DialogBuilderUtils

import kotlinx.android.synthetic.main.activity_eula.*

import java.util.Calendar

class EulaActivity: BaseActivity() {
    private var eulaConsentModel: Consent? = null
    private var userConsentModel: UserAcceptedEulaConsentModel? = null
    private var appSpecificDetails: AppSpecificDetails? = null
    private var eulaConsentViewModel: EulaConsentViewModel? = null
    private var isFromMenu = false
    fun isFromMenu(): Boolean {
        return isFromMenu
    }

    /**
     * Without a super call, back does nothing during first-time acceptance, so the user must
     * agree; only the menu flow can leave this way.
     */
    override fun onBackPressed() {
        if (isFromMenu()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eula)
        eulaConsentModel = intent.getParcelableExtra<Consent>("eulaConsentModel")
        userConsentModel = intent.getParcelableExtra<UserAcceptedEulaConsentModel>("userAcceptedConsent")
        appSpecificDetails = intent.getParcelableExtra<AppSpecificDetails>("appSpecificDetails")
        // A ViewModel from the provider outlives configuration changes, so a pending update keeps
        // its LiveData state.
        eulaConsentViewModel = ViewModelProviders.of(this).get<EulaConsentViewModel>(EulaConsentViewModel::class.java)
        isFromMenu = intent.getBooleanExtra("isFromMenu", false)
        try {
            if (intent.getBooleanExtra("launchWithError", false)) {
                launchWithError()
            } else {
                initUI()
                showEula()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Shows the error dialog only when the failure was not itself in the error path, so a
            // fault inside launchWithError does not lead to a second attempt.
            if (!intent.getBooleanExtra("launchWithError", false)) launchWithError()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     *
     * @return Url for Current Eula
     */
    private fun constructUrlForCurrentEula(): String {
        // The URL joins base URL, metadata version and consent path, then adds the query; with
        // base B, version V, path P, consent version 3 and language en it yields
        // BVP?version=3&language=en.
        return appSpecificDetails?.baseUrl+
                appSpecificDetails?.metadataConsentVersion+
                eulaConsentModel?.consentMetaData?.url+"?version="  +
                        eulaConsentModel?.consentMetaData?.version +
                        "&language=" +
                         appSpecificDetails?.language

    }

    /**
     *
     * @return Url for User Accepted Eula
     */
    private fun constructUrlForUserEula(): String {
        // Same shape as the current-EULA URL, but the path and version come from the consent the
        // user accepted earlier.
        return appSpecificDetails?.baseUrl+
                appSpecificDetails?.metadataConsentVersion+
                userConsentModel?.consent?.consentMetaData?.url+"?version="  +
                userConsentModel?.consent?.consentMetaData?.version +
                "&language=" +
         appSpecificDetails?.language

    }

    /**
     *
     * @return UserAcceptedEulaConsentModel
     */
    private fun createUserAcceptedConsent(): UserAcceptedEulaConsentModel {
        val model = UserAcceptedEulaConsentModel()

        model.consent = eulaConsentModel
        model.setAcceptedFrom("android")
        model.acceptedLanguage = appSpecificDetails?.language
        val cal = Calendar.getInstance()
        // Stored as epoch milliseconds written in decimal, for example "1700000000000".
        model.acceptedDateTime = cal.timeInMillis.toString()

        return model
    }

    /**
     * To show back navigation in the toolbar
     */
    private fun enableBackNavigation() {
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     *
     * @param isInteractable : boolean to make activity touchable or untouchable
     */
    private fun enableInteraction(isInteractable: Boolean) {
        try {
            if (isInteractable)
                // FLAG_NOT_TOUCHABLE makes the window ignore all touches, which blocks repeated
                // Agree taps while a request runs.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            else
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * To show the custom title and set up the UI
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initUI() {

        webV_consent.settings.javaScriptEnabled = true
        setSupportActionBar(eula_toolbar)
        setButtonUI()
       // The cast throws if the factory returns another provider type, and onCreate catches that
       // and shows the error dialog.
       val viewProvider = ConsentViewFactory.getViewProvider(IConsentType.CONSENT_TYPE_EULA) as EulaConsentProvider
        // Falls back to a fixed English title when the provider gives none.
        title = viewProvider.getParameters().title ?: "Terms and Conditions"

         // The up arrow appears only in the menu flow, matching onBackPressed, which also allows
         // leaving only there.
         if (isFromMenu ) enableBackNavigation()
    }

    /**
     * To Launch Activity with Error
     */
    private fun launchWithError() {
        // Hides Agree so the user cannot accept a EULA that failed to load.
        btn_agree.visibility = View.GONE
        val message = getString(R.string.something_went_wrong)
        val title = getString(R.string.error)
        showErrorDialog(message, title)
    }

    /**
     * To make an Update Eula request
     */
    private fun onAgreeClicked() {
        val updatedUserConsent = createUserAcceptedConsent()
        val eulaUrl = EulaUtils.getUserConsentEulaUrl(appSpecificDetails?.baseUrl, appSpecificDetails?.userConsentVersion)

        // The observer is registered before the update starts, so Loading and the later result
        // reach the screen; LiveData also delivers its current value to a new observer.
        subscribeToEulaUpdate()
        eulaConsentViewModel?.update(updatedUserConsent, eulaUrl)
    }

    /**
     * Once Eula is successfully updated, set result OK and finish the Activity
     */
    private fun onEulaSuccessfullyUpdated() {
        // RESULT_OK tells the launching screen that the acceptance was stored.
        setResult(Activity.RESULT_OK)
            finish()
    }

    /**
     * To set Ui for the button
     */
    private fun setButtonUI() {
        btn_agree.setOnClickListener {
            onAgreeClicked()
        }
        val viewProvider = ConsentViewFactory.getViewProvider(IConsentType.CONSENT_TYPE_EULA) as EulaConsentProvider

        // Only the first configured action styles the button; with no actions, the layout's
        // default text and colour stay.
        if (viewProvider.getParameters().actions != null) {
            val actionItem = viewProvider.getParameters().actions?.get(0)
            val btnColor = actionItem?.color
            // White is skipped, presumably because it would not show against the button; any other
            // colour replaces the text colour.
            if (btnColor != null && !btnColor.equals(Color.WHITE)) {
                btn_agree.setTextColor(ColorStateList.valueOf(btnColor))
            }

            if (actionItem?.title != null && !actionItem.title.isNullOrBlank()) btn_agree.text = actionItem.title
        }
    }

    /**
     * To Show Error Dialog
     * @param message : error message to show
     */
    private fun showErrorDialog(message: String, title: String) {

        val alert = DialogBuilderUtils.getAlert(this,  title, message)
        alert.setCancelable(false)
        alert.setPositiveButton(getString(R.string.ok)) { dialog, which ->
            EulaConsentProvider.getLaunchCallback()?.onConsentLaunchComplete(false)
            finish()
        }
        val dialog = alert.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * To Show Eula using Webview
     */
    private fun showEula() {

        if (!isFromMenu()) {
            // Only the Authorization header is forwarded, and its value is null when the app
            // details have none.
            val extraHeaders = mapOf("Authorization" to appSpecificDetails?.headers?.get("Authorization"))
           webV_consent.loadUrl(constructUrlForCurrentEula(), extraHeaders)
        } else {
            val extraHeaders = mapOf("Authorization" to appSpecificDetails?.headers?.get("Authorization"))
           webV_consent.loadUrl(constructUrlForUserEula(), extraHeaders)
        }
        webV_consent?.let {
            // Agree stays hidden until the page finishes loading, and it is shown only in
            // first-time acceptance.
            it.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    if (isFromMenu()) {
                        btn_agree.visibility = View.GONE
                    } else {
                        btn_agree.visibility = View.VISIBLE

                    }
                }
            }
        }
    }

    /**
     * To Show or Hide loader
     * @param shouldShowLoader : boolean to show or hide loader
     */
    private fun showOrHideLoader(shouldShowLoader: Boolean) {
        if (shouldShowLoader) {
            pb_eula.visibility = View.VISIBLE
        } else {
            pb_eula.visibility = View.GONE

        }
    }

    /**
     * Subscribe to the Eula update Response
     */
    private fun subscribeToEulaUpdate() {
        // A failed update posts null: the loader goes and the screen takes touches again, so Agree
        // can be tapped again.
        eulaConsentViewModel?.eulaResponseLiveData?.observe(this@EulaActivity, Observer {
            when (it) {
                null -> {
                    showOrHideLoader(false)
                    enableInteraction(true)
                }
                // Shows the loader and blocks touches while the request runs.
                EulaConsentViewModel.EulaResponse.Loading -> {
                    showOrHideLoader(true)
                    enableInteraction(false)
                }
                // Restores the screen, then finishes with RESULT_OK.
                EulaConsentViewModel.EulaResponse.Success -> {
                    showOrHideLoader(false)
                    enableInteraction(true)
                    onEulaSuccessfullyUpdated()
                }
            }
        })
    }

}
