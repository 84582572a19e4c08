/*
 * Screen for editing preferences and applying them. The view model supplies the rows, and each
 * spinner change calls onPreferenceChange, which enables Apply only while hasChanges() is true.
 * Apply calls the view model's apply(), blocks touches and shows a progress overlay until its
 * LiveData emits. It then handles changes to language, unit of measure and group, and navigates
 * according to the parent fragment. A failed result only shows a toast.
 */
package com.brivono.cortixandroidportfolio.splash.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.databasemodels.GroupData
import com.brivono.cortix.storageprovider.StorageProvider
import com.brivono.cortixandroidportfolio.CortixActivity
import com.brivono.cortixandroidportfolio.R
import com.brivono.cortixandroidportfolio.refactored.fragments.HomeFragment
import com.brivono.cortixandroidportfolio.refactored.fragments.SplashScreenFragment
import com.brivono.cortixandroidportfolio.splash.viewmodel.PreferenceViewModel
import com.yariksoffice.lingver.Lingver

class PreferencesFragment: Fragment(), PreferencesAdapter.OnPreferenceOptionChangeListener {

    lateinit var preferenceViewModel: PreferenceViewModel

    companion object {
        /**
         * The flag is read in onCreateView to show or hide the back button; it defaults to hidden.
         */
        fun newInstance(showBackButton: Boolean = false): PreferencesFragment {
            val fragment = PreferencesFragment()
            val args = Bundle()
            args.putBoolean("showBackButton", showBackButton)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_preferences_loading, container, false)
        // A no-op click listener makes the action bar clickable, so taps on it are consumed
        // instead of reaching views beneath it.
        root.findViewById<RelativeLayout>(R.id.actionBar).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View){}
            }
        )
        // All setup, including the preferenceViewModel initialization, runs only when the fragment
        // is attached to an activity; onPreferenceChange depends on that lateinit field.
        activity?.let {
            // Scoped to this fragment, so the adapter and later callbacks share one view model
            // instance.
            preferenceViewModel = ViewModelProvider(this).get(PreferenceViewModel::class.java)
            root.findViewById<RecyclerView>(R.id.recyclerViewPreferences).adapter =
                PreferencesAdapter(preferenceViewModel, this)
            root.findViewById<RecyclerView>(R.id.recyclerViewPreferences).layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            // The back button shows only with a true showBackButton argument; missing arguments
            // hide it.
            if (arguments != null && arguments?.getBoolean("showBackButton", false)!!){
                root.findViewById<ImageButton>(R.id.buttonPreferencesFragmentBack).visibility = View.VISIBLE
            }
            else{
                root.findViewById<ImageButton>(R.id.buttonPreferencesFragmentBack).visibility = View.GONE
            }

            root.findViewById<ImageButton>(R.id.buttonPreferencesFragmentBack).setOnClickListener(
                object : View.OnClickListener {
                    // Assumes the parent is a HomeFragment and asks it to close this screen.
                    override fun onClick(v: View?) {

                        (parentFragment as HomeFragment).dismissNavigationFragment()
                    }
                }
            )
            // Apply starts disabled and dimmed until onPreferenceChange sees unsaved changes.
            root.findViewById<Button>(R.id.buttonPreferencesApply).let {
                it.isEnabled = false
                it.alpha = 0.4f
            }

            root.findViewById<Button>(R.id.buttonPreferencesApply).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        val liveData = preferenceViewModel.apply()
                        // Blocks all touches on the window while the apply runs; the flag is
                        // cleared when a result arrives or in onDestroyView.
                        activity!!.window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        root.findViewById<LinearLayout>(R.id.progressBarContainer).visibility =
                            View.VISIBLE
                        // Bound to the view lifecycle, so emissions stop reaching this observer
                        // once the view is destroyed.
                        liveData.observe(viewLifecycleOwner, object : Observer<Result<Boolean>> {
                            override fun onChanged(result: Result<Boolean>) {

                                activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                root.findViewById<LinearLayout>(R.id.progressBarContainer).visibility =
                                    View.INVISIBLE
                                if (result.isSuccess) {
                                    //Check if language value changed then change language
                                    val languageOption =
                                        preferenceViewModel.preferenceList.find { it.type == "language" }
                                    // oldValue holds the value from before editing; the locale is
                                    // switched only when the language actually changed.
                                    languageOption?.let { pref ->
                                        if (pref.oldValue != pref.value) {
                                            Lingver.getInstance().setLocale(activity!!, languageOption.value)
                                        }
                                    }

                                    //Check if uom value changed then update uom
                                    val unitOfMeasureOption =
                                        preferenceViewModel.preferenceList.find { it.type == "uom" }
                                    // Forwarded only when the parent is a HomeFragment; under
                                    // another parent the new unit is not pushed.
                                    unitOfMeasureOption?.let { pref ->
                                        if (pref.oldValue != pref.value) {
                                            (parentFragment as? HomeFragment)?.updateUOMPreference(
                                                unitOfMeasureOption.value
                                            )
                                        }
                                    }

                                    //Check if group has changed
                                    val room = StorageProvider.getRoomDb(context).groupDataDao
                                    val groupOption =
                                        preferenceViewModel.preferenceList.find { it.type == "group" }
                                    // The group is rewritten when the user changed it or when it
                                    // differs from the stored group. For example, if old and new
                                    // values are equal but the database holds another value, it is
                                    // still rewritten. clearDb runs before the new GroupData row
                                    // is inserted.
                                    if (groupOption?.oldValue != groupOption?.value || groupOption?.value != room.getGroupData()?.value){
                                        preferenceViewModel.clearDb(context!!)
                                        room.insertData(GroupData(value = groupOption?.value ?: ""))
                                    }


                                    // A splash parent continues its navigation. A home parent
                                    // reloads the whole app when apply() reports true, and
                                    // otherwise pops this screen off its child back stack.
                                    if(parentFragment is SplashScreenFragment){
                                        (parentFragment as? SplashScreenFragment)?.handleNavigationStep()
                                    }
                                    else if (parentFragment is HomeFragment){
                                        if (result.getOrDefault(false)) {
                                            (activity as? CortixActivity)?.reloadApp()
                                        }
                                        else{
                                            (parentFragment as? HomeFragment)?.let {
                                                it.childFragmentManager.popBackStack()
                                            }
                                        }
                                    }

                                } else {
                                    // Shows the failure's message, falling back to a generic
                                    // string when it has none.
                                    val message = result.exceptionOrNull()?.localizedMessage
                                        ?: getString(R.string.something_went_wrong)
                                    Toast.makeText(
                                        activity,
                                        message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        })
                    }
                }
            )
        }
        return root
    }

    /**
     * Recomputes Apply's state from hasChanges() on every edit, setting alpha 1.0 when enabled and
     * 0.4 when disabled; does nothing while the view is gone.
     */
    override fun onPreferenceChange()
    {
        view?.findViewById<Button>(R.id.buttonPreferencesApply)?.let {
            it.isEnabled = preferenceViewModel.hasChanges()
        }
        if (view?.findViewById<Button>(R.id.buttonPreferencesApply)?.isEnabled == true){
            view?.findViewById<Button>(R.id.buttonPreferencesApply)?.alpha = 1.0f
        }
        else{
            view?.findViewById<Button>(R.id.buttonPreferencesApply)?.alpha = 0.4f
        }
    }

    override fun onDestroyView() {
        // Clears the touch block in case the view is torn down before the apply result arrives,
        // which would otherwise leave the activity window untouchable.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        super.onDestroyView()
    }
}
