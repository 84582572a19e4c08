/*
 * Binds one preference row: a title and a spinner listing the option titles, preselected on the
 * option whose id equals the stored value. Each user pick is written back into the option before
 * the listener is notified.
 */
package com.brivono.cortixandroidportfolio.splash.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.views.CustomHeader2TextView
import com.brivono.cortixandroidportfolio.R
import com.brivono.cortixandroidportfolio.splash.viewmodel.PreferenceOption

class PreferenceOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(option: PreferenceOption, listener : PreferencesAdapter.OnPreferenceOptionChangeListener) {

        itemView.findViewById<CustomHeader2TextView>(R.id.textviewPreferenceTitle).text = option.title
        val titles = option.options.map { it.title }
        // Position of the current value in options; it lines up with titles by index because both
        // come from the same list.
        var index = option.options.indexOfFirst { it.id == option.value }
        itemView.findViewById<Spinner>(R.id.spinnerPreference).adapter = ArrayAdapter(itemView.context, android.R.layout.simple_list_item_1, titles)

        itemView.findViewById<Spinner>(R.id.spinnerPreference).setSelection(index)
        itemView.findViewById<Spinner>(R.id.spinnerPreference).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Maps the picked title back to its option id; with duplicate titles the first
                // match wins.
                option.value = option.options.find { it.title == titles[position] }?.id ?: ""
                listener.onPreferenceChange()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }
}
