/*
 * Presents the authenticated user's supported languages in a vertical list through LanguageAdapter
 * and reports the picked language code to the parent fragment. The Done handler reads the
 * adapter's selectedPosition and slides the whole view down by its own height over 300 ms. Only
 * when that animation ends does it call onLanguageSelected on the parent, which must be a
 * SplashScreenFragment or the cast throws.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.CortixApplication
import com.brivono.cortixandroidportfolio.R as PortfolioR

class LanguageSelectionFragment: Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): LanguageSelectionFragment = LanguageSelectionFragment()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_language_selection, container, false)

        // Without an attached activity the list and Done button are left unset, and only the bare
        // inflated view is returned.
        activity?.let {
            //the LayoutManager organizes the views
            view.findViewById<RecyclerView>(PortfolioR.id.recyclerViewSelectLanguageFragment).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            //the adapter handles the loading of the views themselves
            view.findViewById<RecyclerView>(PortfolioR.id.recyclerViewSelectLanguageFragment).adapter = LanguageAdapter((it.application as CortixApplication).authenticatedUser.supportLangauges?.languages ?: listOf())
            view.findViewById<Button>(PortfolioR.id.buttonSelectLanguageDone).setOnClickListener { button ->
                button.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                //get recyclerview's state

                val position = view.findViewById<RecyclerView>(PortfolioR.id.recyclerViewSelectLanguageFragment).adapter.let { ((it as LanguageAdapter).selectedPosition) }
                // The list is read again at click time; a null at any step leaves languages null.
                val languages = (activity?.application as? CortixApplication)?.let {
                    it.authenticatedUser?.supportLangauges?.languages
                }

                //slide the view out, then report the selected language
                view.animate().translationYBy(view.height.toFloat()).withEndAction {
                    val fragment = parentFragment as SplashScreenFragment
                    // Example: position 2 with a three-item list reports the third language's
                    // code, while position 2 with a null or shorter list falls back to "en".
                    fragment.onLanguageSelected(languages?.getOrNull(position)?.code ?: "en")
                }.setDuration(300).start()
            }
        }

        //return the view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
