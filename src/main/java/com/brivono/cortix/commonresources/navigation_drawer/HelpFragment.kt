package com.brivono.cortix.commonresources.navigation_drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.brivono.cortix.commonresources.R

/**
 * Help screen of the navigation drawer, shown like AboutFragment: a back button that pops the
 * parent fragment's child back stack, and the help text.
 */
class HelpFragment : DialogFragment() {

    companion object {
        fun newInstance(): HelpFragment {
            return HelpFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_help, container, false)
        view.findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            parentFragment?.childFragmentManager?.popBackStack()
        }
        // Consumes clicks so they don't reach the views underneath
        view.setOnClickListener { }
        return view
    }
}
