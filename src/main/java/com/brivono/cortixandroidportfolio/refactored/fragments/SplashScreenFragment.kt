/*
 * Runs the splash screen: it loads the signed-in user's details, checks for a pending EULA
 * consent, may play an advertisement video in a dialog, and then routes to the home screen by user
 * type. When a video source exists, two paths run side by side. The video dialog reports back
 * through adCompleted or onSkipClicked, while the user and EULA requests finish through
 * checkAndAcceptEulaVersion and handleNavigationStep. When no new EULA is pending, the flags
 * isEulaShown, isApiLoaded and isVideoCompleted let whichever path finishes second call
 * launchHomeScreen. Language selection and group preferences appear as child fragments in
 * layoutSplashFragmentContainer, and load failures swap the progress image for a retry button that
 * restarts loadUserData.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.brivono.cortix.consentlibrary.models.Consent
import com.brivono.cortix.databasemodels.GroupData
import com.brivono.cortix.storageprovider.StorageProvider
import com.brivono.cortixandroidportfolio.AdvertisingUtil
import com.brivono.cortixandroidportfolio.CortixActivity
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.R
import com.brivono.cortixandroidportfolio.refactored.viewmodel.AdvertisementViewModel
import com.brivono.cortixandroidportfolio.refactored.viewmodel.UserViewModel
import com.brivono.cortixandroidportfolio.splash.fragment.PreferencesFragment
import com.yariksoffice.lingver.Lingver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

import models.UserAttributes

/**
 * Implements the advertisement dialog's callback, so the dialog shown in the child fragment
 * manager can report when the video ends or is skipped.
 */
class SplashScreenFragment : Fragment(), AdvertisementFragment.IAdvertisementCallback {

    lateinit var userViewModel: UserViewModel
    var advertisementViewModel: AdvertisementViewModel? = null
        private set

    /**
     * Set once the EULA step is reached, either by launching the external consent or in
     * handleNavigationStep. handleAdvertisementFlow reads it to choose between presenting the EULA
     * and launching home.
     */
    private var isEulaShown = false
    /**
     * Set only by handleNavigationStep when a video exists, so handleAdvertisementFlow knows the
     * user data path has already finished.
     */
    private var isApiLoaded = false
    /**
     * Set when the video ends or is skipped. handleNavigationStep launches home at once only if
     * this is already true.
     */
    private var isVideoCompleted = false
    /**
     * Video source from AdvertisingUtil. A non-null value means a video dialog is shown and the
     * EULA and home navigation wait for it.
     */
    var advetisementData: String? = null
        private set
    /**
     * Pending consent kept so handleAdvertisementFlow can present it after the video.
     */
    var consent: Consent? = null
    companion object {

        fun newInstance(): SplashScreenFragment {
            return SplashScreenFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view: View? = inflater.inflate(com.brivono.cortix.R.layout.fragment_splash_screen, container, false)
        jsonParse()
        return view
    }

    /**
     * The reload runs only when the application holds no authenticated user; otherwise the splash
     * flow carries on from onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val authenticatedUser = ((activity)?.application as? CortixApplication)?.authenticatedUser
        val activity = activity as? CortixActivity

        // Reload app if user is not logged in.
        if (authenticatedUser == null) {
            activity?.reloadApp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Both view models are fetched from the activity's provider, so they are scoped to the
            // activity rather than to this fragment's view.
            userViewModel = ViewModelProvider(it).get(UserViewModel::class.java)
            advertisementViewModel = ViewModelProvider(it).get(AdvertisementViewModel::class.java)
        }

        // Runs only on first creation, so the user load is not restarted here after a restore.
        if (savedInstanceState == null) {
            loadUserData()
        }

        Glide.with(this)
            .load(com.brivono.cortix.R.drawable.cortix_logo)
            .into(view.findViewById<ImageView>(R.id.imageviewSplashProgressBar))

        val configProvider = (activity?.application as CortixApplication)
            .configProvider
        // A null source skips the video, and the rest of the flow then presents the EULA or
        // launches home without waiting.
        advetisementData  = AdvertisingUtil.getVideoSource(configProvider, requireContext())
        advetisementData?.let {
            playVideo(view)
        }
    }

    /**
     * Starts the data path and is run again by the retry button in presentError. Success moves on
     * to the EULA check. Failure shows the throwable's localized message, or a generic text when
     * it has none.
     */
    private fun loadUserData() {
        userViewModel.getUserDetails().observe(viewLifecycleOwner, Observer { result ->
            result.onSuccess {
                checkAndAcceptEulaVersion()
            }

            result.onFailure { throwable ->
                presentError(throwable.localizedMessage ?: getString(com.brivono.cortix.R.string.something_went_wrong))
            }
        })
    }
    fun playVideo(view: View) {
        // A dialog restored with this fragment goes on playing, so no second one is shown.
        if (childFragmentManager.findFragmentByTag("DialogFragment") != null) return
        AdvertisementFragment.getInstance(this).apply {
            setStyle(DialogFragment.STYLE_NORMAL, com.brivono.cortix.R.style.AppTheme)
            show(this@SplashScreenFragment.childFragmentManager, "DialogFragment")
        }
    }

    /**
     * True when the configuration reports the app_portfolio feature as off; launchHomeScreen then
     * treats the user as notServiced.
     */
    fun isHomeDisabled(): Boolean {
        val configProvider = (activity?.application as CortixApplication).configProvider
        val isDisabled = !configProvider?.getFeatureStatus("app_portfolio")!!
        return isDisabled
    }

    fun jsonParse(){
        var jsonStr = "{\"workSts\":[{\"id\":1,\"woId\":\"77\",\"sts\":{\"id\":\"COMPLETED\",\"dn\":\"Completed Update\"},\"woCreateDate\":1632905907433,\"deleted\":false}]}"
        val jsonObject = Json.parseToJsonElement(jsonStr).jsonObject["workSts"]
        System.out.print(jsonObject)
    }

    /**
     * Routes by user type after possibly changing that type. Before handing over to the activity's
     * home screen, each branch sets the locale through Lingver from the user's selected language
     * code, falling back to en.
     */
    fun launchHomeScreen() {

        val authenticatedUser = ((activity)?.application as? CortixApplication)?.authenticatedUser
        // Overwrites the stored user type, so a multiSite user whose feature is disabled takes the
        // notServiced branch below.
        if (isHomeDisabled() && authenticatedUser != null){
            authenticatedUser.attributes?.userType = UserAttributes.UserType.notServiced
        }

        // A null user or user type matches no branch, so nothing happens.
        when (authenticatedUser?.attributes?.userType) {
            UserAttributes.UserType.notServiced -> {
                context?.let {
                    val locale = authenticatedUser?.userSelectedLanguage?.code ?: "en"
                    Lingver.getInstance().setLocale(it,locale)
                }
                (activity as? CortixActivity)?.launchHomeScreen()
            }
            UserAttributes.UserType.multiSite -> {
                // Multi-site users need a group preference first. Without one, the preferences
                // screen is added and home is not launched from here.
                val groupPreference = authenticatedUser?.preferences?.firstOrNull { it.propertyName == "group" }
                if (groupPreference == null) {
                    updatePreferences()
                } else {

                    val roomDb = StorageProvider.getRoomDb(context)
                    // Example: with group preference X and X already stored, the reset is skipped.
                    // With Y stored, clearDb runs, the old row is deleted and X is inserted before
                    // home is launched.
                    val currentGroupNameInDb = roomDb.groupDataDao.getGroupData()?.value ?: ""

                    // Group changed since the last run: drop the cached data and store the new group
                    if (groupPreference.propertyValue != currentGroupNameInDb) {

                        userViewModel.clearDb()
                    roomDb.groupDataDao.deleteGroup()
                    roomDb.groupDataDao.insertData(GroupData(
                        value = groupPreference.propertyValue))
                    }

                    context?.let {
                        val locale = authenticatedUser?.userSelectedLanguage?.code ?: "en"
                        Lingver.getInstance().setLocale(it, locale)
                    }

                    (activity as? CortixActivity)?.launchHomeScreen()
                }

            }
            UserAttributes.UserType.singleSite -> {
                val groupPreference = authenticatedUser?.preferences?.firstOrNull { it.propertyName == "group" }
                if (groupPreference == null) {
                    updatePreferences()
                } else {
                    context?.let {
                        val locale = authenticatedUser?.userSelectedLanguage?.code ?: "en"
                        Lingver.getInstance().setLocale(it, locale)
                    }

                    // Single-site users also need a group preference. Home waits until
                    // loadSingleSiteData succeeds, and a failure shows the retry UI.
                    userViewModel.loadSingleSiteData().observe(viewLifecycleOwner, Observer { result ->
                        result.onSuccess {
                            (activity as? CortixActivity)?.launchHomeScreen()
                        }

                        result.onFailure { throwable ->
                            presentError(throwable.localizedMessage ?: getString(com.brivono.cortix.R.string.something_went_wrong))
                        }
                    })

                }
            }
        }
    }

    /**
     * Slides PreferencesFragment up into the splash container under the tag preferencesFragment.
     * It is added rather than replaced, so the splash views stay underneath.
     */
    fun updatePreferences() {
        val fragment = PreferencesFragment.newInstance()
        fragment.enterTransition = Slide(Gravity.BOTTOM)
        childFragmentManager.beginTransaction().apply {
            add(com.brivono.cortix.R.id.layoutSplashFragmentContainer, fragment, "preferencesFragment")
            commit()
        }
    }

    /**
     * A non-null consent means a new EULA must be accepted. With an advertisement it is stored and
     * skipping is enabled, so presentEula runs from handleAdvertisementFlow after the video ends;
     * without one it is presented at once.
     */
    private fun checkAndAcceptEulaVersion() {
        // The observer is attached only when the view model returns a LiveData. A null consent
        // skips the EULA and goes straight to handleNavigationStep.
        userViewModel.checkNewEulaVersionAvailable()?.observe(viewLifecycleOwner, Observer { result ->
            result.onSuccess { consent ->
                if(consent!= null){
                    // The language preference decides whether the EULA can be shown now or a
                    // language must be chosen first.
                    val authenticatedUser = userViewModel.getApplication<CortixApplication>().authenticatedUser
                    val userLanguage = authenticatedUser?.preferences?.firstOrNull { it.propertyName == "language" }?.propertyValue
                    this.consent = consent
                    if(advetisementData != null){
                        advertisementViewModel?.updateState(AdvertisementViewModel.AdvertisementState.ENABLE_SKIP.toString())
                    }
                    else{
                        presentEula(userLanguage, consent)
                    }
                }
                else{
                    handleNavigationStep()
                }
            }

            result.onFailure { throwable ->
                presentError(throwable.localizedMessage ?: getString(com.brivono.cortix.R.string.something_went_wrong))
            }
        })
    }

    /**
     * Hides the progress image and shows the message and retry button. The click handler restores
     * the loading state and reruns loadUserData, so the whole chain starts over.
     */
    private fun presentError(errorMessage: String) {
        // Update views to show error
        this.view?.findViewById<ImageView>(R.id.imageviewSplashProgressBar)?.visibility = View.GONE
        this.view?.findViewById<Button>(R.id.buttonSplashRetry)?.visibility = View.VISIBLE
        this.view?.findViewById<TextView>(R.id.textviewSplashLoading)?.text = errorMessage
        this.view?.findViewById<Button>(R.id.buttonSplashRetry)?.setOnClickListener {
            this.view?.findViewById<ImageView>(R.id.imageviewSplashProgressBar)?.visibility = View.VISIBLE
            this.view?.findViewById<Button>(R.id.buttonSplashRetry)?.visibility = View.GONE
            this.view?.findViewById<TextView>(R.id.textviewSplashLoading)?.text = getString(com.brivono.cortix.R.string.splash_screen_loading)
            loadUserData()
        }
    }

    /**
     * With a known language, the external consent flow is launched and isEulaShown is set.
     * Otherwise the language picker is shown, and onLanguageSelected calls back here.
     */
    private fun presentEula(preferredLanguage: String?, pendingConsent: Consent) {
        if (preferredLanguage != null) {
            isEulaShown = true
            userViewModel.getEulaConsentProvider().launchExternalConsent(activity, pendingConsent)
        } else {
            presentLanguageSelectionDialog()
        }
    }

    /**
     * The loading container is made invisible rather than gone, so the layout keeps its space
     * while the picker slides in from the bottom.
     */
    private fun presentLanguageSelectionDialog() {
        this.view?.findViewById<LinearLayout>(R.id.layoutSplashLoadingContainer)?.visibility = View.INVISIBLE

        LanguageSelectionFragment.newInstance().let {
            it.enterTransition = Slide(Gravity.BOTTOM)
            childFragmentManager.beginTransaction().apply {
                add(com.brivono.cortix.R.id.layoutSplashFragmentContainer, it, "languageFragment")
                commit()
            }
        }
    }

    /**
     * Called with the chosen language code. The picker is removed by its tag if present, and the
     * supported language with that code, or null when none matches, becomes the user's selected
     * language.
     */
    fun onLanguageSelected(language: String) {
        this.view?.findViewById<LinearLayout>(R.id.layoutSplashLoadingContainer)?.visibility = View.VISIBLE

        val fragment = childFragmentManager.findFragmentByTag("languageFragment")
        fragment?.let {
            it.exitTransition = Slide(Gravity.BOTTOM)
            childFragmentManager.beginTransaction().apply {
                remove(it)
                commit()
            }

            val authenticatedUser = userViewModel.getApplication<CortixApplication>().authenticatedUser
            val selectedLanguage = authenticatedUser.supportLangauges?.languages?.firstOrNull {selectedLanguage ->
                selectedLanguage.code == language
            }
            authenticatedUser?.userSelectedLanguage = selectedLanguage
        }
        // The consent comes from the view model's pendingConsent rather than the consent field,
        // and must be non-null here.
        this.consent = userViewModel.pendingConsent
        presentEula(language, userViewModel.pendingConsent!!)
    }


    /**
     * Video end and skip both reset the shared advertisement state and continue through
     * handleAdvertisementFlow.
     */
    override fun adCompleted() {
       advertisementViewModel?.updateState(AdvertisementViewModel.AdvertisementState.NOT_INITIALIZED.toString())
        handleAdvertisementFlow()
    }

    override fun onSkipClicked() {
        advertisementViewModel?.updateState(AdvertisementViewModel.AdvertisementState.NOT_INITIALIZED.toString())
        handleAdvertisementFlow()
    }
    /**
     * Called once the video is done. If the EULA step has not been reached, the stored consent is
     * presented, or an error is shown when none is stored. If it has been reached, home is
     * launched only once handleNavigationStep has set isApiLoaded.
     */
    fun handleAdvertisementFlow(){
        isVideoCompleted = true
        if(!isEulaShown){
            val authenticatedUser = userViewModel.getApplication<CortixApplication>().authenticatedUser
            val userLanguage = authenticatedUser?.preferences?.firstOrNull { it.propertyName == "language" }?.propertyValue
            if(null != consent){
                presentEula(userLanguage, consent!!)
            }
            else{
                val error = getString(com.brivono.cortix.R.string.something_went_wrong)
                presentError(error)
            }
        }
        else if(isApiLoaded){
            launchHomeScreen()
        }
    }
    /**
     * Called when no EULA is pending. With a video, home waits for it: if it has already finished,
     * home launches now; otherwise skipping is enabled and handleAdvertisementFlow launches home
     * later. Without a video, home launches at once.
     */
    fun handleNavigationStep(){
        isEulaShown = true
        if(advetisementData != null){
            isApiLoaded = true
            if(isVideoCompleted){
                launchHomeScreen()
            }
            else{
                // Without an advertisement view model there is nothing to wait for
                advertisementViewModel?.updateState(AdvertisementViewModel.AdvertisementState.ENABLE_SKIP.toString())
                    ?: launchHomeScreen()
            }
        }
        else{
            launchHomeScreen()
            }

    }
}
