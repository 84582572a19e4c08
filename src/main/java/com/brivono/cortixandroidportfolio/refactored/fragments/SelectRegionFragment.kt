/*
 * Shows every entry of CortixApiConfiguration.configurations in a vertical list through
 * RegionAdapter and, on Done, reports the chosen one to the parent. The Done handler resolves the
 * adapter's selectedPosition against the same static list the adapter was given, so indexes line
 * up. It then slides the view down by its height over 300 ms. Only after the animation ends does
 * it call onRegionSelected, and the parent must be an AuthenticationFragment or the cast throws.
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
import com.brivono.cortixandroidportfolio.CortixApiConfiguration
import com.brivono.cortixandroidportfolio.R as PortfolioR

class SelectRegionFragment: Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): SelectRegionFragment= SelectRegionFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        //get the view
        val view = inflater.inflate(R.layout.fragment_select_region, container, false)

        //set the layout manager of recyclerview
        view.findViewById<RecyclerView>(PortfolioR.id.recyclerViewSelectRegionFragment).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        //set the adapter for recyclerview
        view.findViewById<RecyclerView>(PortfolioR.id.recyclerViewSelectRegionFragment).adapter = RegionAdapter(CortixApiConfiguration.configurations)

        //handle when the user clicks the done button
        view.findViewById<Button>(PortfolioR.id.buttonSelectRegionDone).setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)

            //get the region selected
            val recycler = view.findViewById<RecyclerView>(PortfolioR.id.recyclerViewSelectRegionFragment)
            val position = (recycler.adapter as RegionAdapter).selectedPosition

            //get the configuration associated with this position
            val configuration = CortixApiConfiguration.configurations[position]

            // Moving by the view's own height pushes it fully below where it started.
            view.animate().translationYBy(view.height.toFloat()).withEndAction {
                val fragment = parentFragment as AuthenticationFragment
                fragment.onRegionSelected(configuration)
            }.setDuration(300).start()

        }

        //return the updated view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
