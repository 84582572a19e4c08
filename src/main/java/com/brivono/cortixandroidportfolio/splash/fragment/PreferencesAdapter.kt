/*
 * Shows the view model's preference list in a RecyclerView, one row per entry, and passes the
 * shared change listener to every bound row so edits reach the fragment.
 */
package com.brivono.cortixandroidportfolio.splash.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.R
import com.brivono.cortixandroidportfolio.splash.viewmodel.PreferenceViewModel

class PreferencesAdapter(private val preferenceViewModel: PreferenceViewModel,  private val listener : OnPreferenceOptionChangeListener) : RecyclerView.Adapter<PreferenceOptionViewHolder>() {
    override fun getItemCount(): Int {
        // Reads the list size on each call, so the count follows the view model's current list.
        return preferenceViewModel.preferenceList.size
    }

    override fun onBindViewHolder(holder: PreferenceOptionViewHolder, position: Int) {
        val option = preferenceViewModel.preferenceList[position]
        holder.bindData(option,listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceOptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_item_preference,parent,false)
        return PreferenceOptionViewHolder(view)
    }


    /**
     * Called after a row stores a new spinner pick.
     */
    interface OnPreferenceOptionChangeListener{
        fun onPreferenceChange()
    }
}
