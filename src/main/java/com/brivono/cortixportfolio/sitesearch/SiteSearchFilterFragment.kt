/*
 * A bottom sheet with four spinners, for organization, contract, site code and site name. Each
 * spinner is filled from a list of SectionDetails in SiteSearchFilterData, looked up by the
 * FilterDataType name. setData must run before the view is created: onViewCreated binds each
 * spinner to a FilterSpinnerAdapter, preselects the item flagged isSelected, and only then
 * attaches that spinner's listener. A pick updates the isSelected flags of that list in place. It
 * then reports onFilterReset when all four spinners show the "all" entry, and onFilterApplied
 * otherwise. updateFilterData swaps in new lists while the listeners are detached, and onDetach
 * reports onDismiss.
 */
package com.brivono.cortixportfolio.sitesearch

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortixportfolio.R
import com.brivono.cortix.commonresources.R as CommonR

class SiteSearchFilterFragment : BottomSheetDialogFragment() {

    /**
     * Shared by the show methods, updateFilterData and all four listeners. The listeners write
     * selection flags straight into the lists inside this object, and that same object is what
     * onFilterApplied hands back.
     */
    private var siteSearchFilterData: SiteSearchHelper.SiteSearchFilterData? = null
    private var siteSearchFilterListener: ISiteSearchFilterListener? = null

    /**
     * These stay null until showSpinnerData has run. They are kept so updateFilterData can point
     * the existing adapters at new lists instead of building new ones.
     */
    private var orgAdapter: FilterSpinnerAdapter? = null
    private var contractAdapter: FilterSpinnerAdapter? = null
    private var siteCodeAdapter: FilterSpinnerAdapter? = null
    private var siteNameAdapter: FilterSpinnerAdapter? = null

    companion object {
        /**
         * Each read builds a new fragment, so two reads give two separate instances with no shared
         * data or listener.
         */
        val instance: SiteSearchFilterFragment
            get() = SiteSearchFilterFragment()
    }

    /**
     * The dialog window exists by this point, so the bottom sheet's enter and exit animation style
     * can be set on it here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //set Animation
        dialog?.window?.attributes?.windowAnimations = CommonR.style.FilterDialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog adds the inflated view to its own container.
        return inflater.inflate(R.layout.fragment_site_search_filter, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // This runs whenever the fragment leaves its host, not only when the close button is
        // tapped.
        siteSearchFilterListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This reads siteSearchFilterData, so setData must already have been called; otherwise
        // each show method throws inside its own try and leaves its spinner without an adapter.
        showSpinnerData(view)
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
        }
    }

    fun setData(siteSearchFilterData: SiteSearchHelper.SiteSearchFilterData) {
        // The reference is stored as given, so later listener writes change the caller's lists as
        // well.
        this.siteSearchFilterData = siteSearchFilterData
    }

    fun setFilterListener(siteSearchFilterListener: ISiteSearchFilterListener) {
        this.siteSearchFilterListener = siteSearchFilterListener
    }

    private fun showOrgData(view: View) {
        try {
            // The org list is looked up by enum name. first { it.isSelected } throws when no entry
            // is flagged or the list is empty. The catch below then leaves the adapter set but
            // skips setSelection and the listener, so picks on this spinner report nothing.
            siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.ORGANIZATION.name)!!.let { organization ->
                context!!.let { context ->
                    orgAdapter = FilterSpinnerAdapter(context, R.layout.spinner_item, siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.ORGANIZATION.name)!!)
                    view?.findViewById<Spinner>(R.id.org_container)!!.adapter = orgAdapter
                    // Passing false for animate makes the preselection jump straight to the
                    // flagged entry.
                    view?.findViewById<Spinner>(R.id.org_container)?.setSelection(
                        organization.indexOf(
                            organization.first { it.isSelected }
                        ), false)
                    // The listener is attached last, so the preselection above is made before any
                    // callback is registered.
                    view?.findViewById<Spinner>(R.id.org_container)?.onItemSelectedListener = orgListener
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    private fun showContractData(view: View) {
        try {
            // This follows the same steps as showOrgData, for the CONTRACT list and
            // contract_container.
            siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.CONTRACT.name)!!.let { contract ->
                context!!.let { context ->
                    contractAdapter = FilterSpinnerAdapter(context, R.layout.spinner_item, siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.CONTRACT.name)!!)
                    view?.findViewById<Spinner>(R.id.contract_container)!!.adapter = contractAdapter
                    view?.findViewById<Spinner>(R.id.contract_container)?.setSelection(
                        contract.indexOf(
                            contract.first { it.isSelected }
                        ), false)
                    view?.findViewById<Spinner>(R.id.contract_container)?.onItemSelectedListener = contractListener
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    private fun showSiteNameData(view: View) {
        try {
            // This follows the same steps as showOrgData, for the SITENAME list and
            // site_name_container.
            siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITENAME.name)!!.let { siteName ->
                context!!.let { context ->
                    siteNameAdapter = FilterSpinnerAdapter(context, R.layout.spinner_item, siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITENAME.name)!!)
                    view?.findViewById<Spinner>(R.id.site_name_container)!!.adapter = siteNameAdapter
                    view?.findViewById<Spinner>(R.id.site_name_container)?.setSelection(
                        siteName.indexOf(
                            siteName.first { it.isSelected }
                        ), false)
                    view?.findViewById<Spinner>(R.id.site_name_container)?.onItemSelectedListener = siteNameListener
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    private fun showSiteCodeData(view: View) {
        try {
            // This follows the same steps as showOrgData, for the SITECODE list and
            // site_code_container.
            siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITECODE.name)!!.let { siteCode ->
                context!!.let { context ->
                    siteCodeAdapter = FilterSpinnerAdapter(context, R.layout.spinner_item, siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITECODE.name)!!)
                    view?.findViewById<Spinner>(R.id.site_code_container)!!.adapter = siteCodeAdapter
                    view?.findViewById<Spinner>(R.id.site_code_container)?.setSelection(
                        siteCode.indexOf(
                            siteCode.first { it.isSelected }
                        ), false)
                    view?.findViewById<Spinner>(R.id.site_code_container)?.onItemSelectedListener = siteCodeListener
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    private fun showSpinnerData(view: View) {
        // Each call has its own try, so a failure on one spinner doesn't stop the others from
        // being filled.
        showOrgData(view)
        showContractData(view)
        showSiteCodeData(view)
        showSiteNameData(view)
    }

    /**
     * This can run at any time after setData. Before the view exists, the adapters and view are
     * null, so only the stored data changes. A key missing from the map gives that adapter an
     * empty list.
     */
    fun updateFilterData(siteSearchFilterData: SiteSearchHelper.SiteSearchFilterData) {
        this.siteSearchFilterData = siteSearchFilterData
        orgAdapter?.list = this.siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.ORGANIZATION.name) ?: listOf()
        contractAdapter?.list = this.siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.CONTRACT.name) ?: listOf()
        siteCodeAdapter?.list = this.siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITECODE.name) ?: listOf()
        siteNameAdapter?.list = this.siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITENAME.name) ?: listOf()

        // Listeners are detached while the selection is restored so it doesn't trigger a filter callback
        view?.findViewById<Spinner>(R.id.org_container)?.onItemSelectedListener = null
        // The adapter's getCount and getItem read its list field, so this notify makes the spinner
        // reread the swapped list.
        orgAdapter?.notifyDataSetChanged()
        orgAdapter?.list?.let { orgList ->
            val selectedIndex = orgList.indexOfFirst { it.isSelected }
            if (selectedIndex >= 0) view?.findViewById<Spinner>(R.id.org_container)?.setSelection(selectedIndex, false)
        }
        view?.findViewById<Spinner>(R.id.org_container)?.onItemSelectedListener = orgListener


        // This repeats the org steps for the contract spinner: detach the listener, notify,
        // restore the flagged position, reattach.
        view?.findViewById<Spinner>(R.id.contract_container)?.onItemSelectedListener = null
        contractAdapter?.notifyDataSetChanged()
        contractAdapter?.list?.let { contractList ->
            val selectedIndex = contractList.indexOfFirst { it.isSelected }
            if (selectedIndex >= 0) view?.findViewById<Spinner>(R.id.contract_container)?.setSelection(selectedIndex, false)
        }
        view?.findViewById<Spinner>(R.id.contract_container)?.onItemSelectedListener = contractListener

        // The same detach, restore and reattach steps as above, for the site code spinner.
        view?.findViewById<Spinner>(R.id.site_code_container)?.onItemSelectedListener = null
        siteCodeAdapter?.notifyDataSetChanged()
        siteCodeAdapter?.list?.let { siteCodeList ->
            val selectedIndex = siteCodeList.indexOfFirst { it.isSelected }
            if (selectedIndex >= 0) view?.findViewById<Spinner>(R.id.site_code_container)?.setSelection(selectedIndex, false)
        }
        view?.findViewById<Spinner>(R.id.site_code_container)?.onItemSelectedListener = siteCodeListener

        // The same detach, restore and reattach steps as above, for the site name spinner.
        view?.findViewById<Spinner>(R.id.site_name_container)?.onItemSelectedListener = null
        siteNameAdapter?.notifyDataSetChanged()
        siteNameAdapter?.list?.let { siteNameList ->
            val selectedIndex = siteNameList.indexOfFirst { it.isSelected }
            if (selectedIndex >= 0) view?.findViewById<Spinner>(R.id.site_name_container)?.setSelection(selectedIndex, false)
        }
        view?.findViewById<Spinner>(R.id.site_name_container)?.onItemSelectedListener = siteNameListener

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host receives every pick through the first two methods and the fragment's detach through
     * onDismiss.
     */
    interface ISiteSearchFilterListener {
        fun onFilterApplied(siteSearchFilterData: SiteSearchHelper.SiteSearchFilterData)
        fun onFilterReset()
        fun onDismiss()
    }

    /**
     * position indexes the map's list directly. This works because the adapter was given that same
     * list, so adapter rows and list entries line up.
     */
    private val orgListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.ORGANIZATION.name)!!.let {
                    // Picking position 2 in [All, A, B] sets flags to [false, false, true] once
                    // uncheckOtherItems below clears the rest.
                    it[position].isSelected = true
                    it[position].setShown(true)
                    uncheckOtherItems(position, siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.ORGANIZATION.name)!!)
                    // The check reads what the four spinners currently show, so it sees this pick
                    // too. requireView throws if the view has already been destroyed.
                    if(checkIfAllSelected(requireView())) {
                        siteSearchFilterListener?.onFilterReset()
                    } else {
                        // The whole data object is passed on, including the other three lists and
                        // their current flags.
                        siteSearchFilterListener?.onFilterApplied(siteSearchFilterData!!)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    /**
     * This mirrors orgListener for the CONTRACT list.
     */
    private val contractListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.CONTRACT.name)!!.let {
                    it[position].isSelected = true
                    it[position].setShown(true)
                    uncheckOtherItems(position, siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.CONTRACT.name)!!)
                    if(checkIfAllSelected(requireView())) {
                        siteSearchFilterListener?.onFilterReset()
                    } else {
                        siteSearchFilterListener?.onFilterApplied(siteSearchFilterData!!)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    /**
     * This mirrors orgListener for the SITECODE list.
     */
    private val siteCodeListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITECODE.name)!!.let {
                    it[position].isSelected = true
                    it[position].setShown(true)
                    uncheckOtherItems(position, siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITECODE.name)!!)
                    if(checkIfAllSelected(requireView())) {
                        siteSearchFilterListener?.onFilterReset()
                    } else {
                        siteSearchFilterListener?.onFilterApplied(siteSearchFilterData!!)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    /**
     * This mirrors orgListener for the SITENAME list.
     */
    private val siteNameListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITENAME.name)!!.let {
                    it[position].isSelected = true
                    it[position].setShown(true)

                    uncheckOtherItems(position, siteSearchFilterData?.map?.get(SiteSearchHelper.FilterDataType.SITENAME.name)!!)
                    if(checkIfAllSelected(requireView())) {
                        siteSearchFilterListener?.onFilterReset()
                    } else {
                        siteSearchFilterListener?.onFilterApplied(siteSearchFilterData!!)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    /**
     * This keeps exactly one entry flagged once the caller has set the one at position. An empty
     * list is left unchanged, and a position outside the list clears every flag.
     */
    fun uncheckOtherItems(position: Int, sectionDetails: List<SectionDetails>) {
        sectionDetails.forEachIndexed { index, details ->
            if (position != index) details.isSelected = false
        }
    }

    /**
     * This returns true only when all four spinners have a selected item whose name equals the
     * R.string.all text. A null selection or any other name in any spinner falls through to false.
     * It reads the spinners' displayed items, not the isSelected flags.
     */
    fun checkIfAllSelected(view: View): Boolean {
        view?.findViewById<Spinner>(R.id.org_container)?.selectedItem?.let {
            if ((it as SectionDetails).name == view.context.getString(R.string.all)) {
                view?.findViewById<Spinner>(R.id.contract_container)?.selectedItem?.let {
                    if ((it as SectionDetails).name == view.context.getString(R.string.all)) {
                        view?.findViewById<Spinner>(R.id.site_code_container)?.selectedItem?.let {
                            if ((it as SectionDetails).name == view.context.getString(R.string.all)) {
                                view?.findViewById<Spinner>(R.id.site_name_container)?.selectedItem?.let {
                                    if ((it as SectionDetails).name == view.context.getString(R.string.all)) {
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Rows come from its own mutable list field rather than ArrayAdapter's internal storage. That
     * lets updateFilterData replace the contents by reassigning list and calling
     * notifyDataSetChanged. ArrayAdapter methods that change its internal copy, such as add, don't
     * change what getCount and getItem report.
     */
    class FilterSpinnerAdapter(
        context: Context,
        resource: Int,
        list: List<SectionDetails>
    ) : ArrayAdapter<SectionDetails>(context, resource, list) {
        var list: List<SectionDetails>
        private var inflater: LayoutInflater
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): SectionDetails? {
            // A position at or beyond list.size throws, so the list must not shrink without a
            // notify to the spinner.
            return list[position]
        }

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // The dropdown rows and the closed spinner use the same layout and text.
            return getSpinnerView(position, convertView, parent)
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            return getSpinnerView(position, convertView, parent)
        }

        private fun getSpinnerView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // This is a view-holder pattern: a freshly inflated row stores its holder in tag, so a
            // recycled convertView can reuse the TextView without another findViewById.
            val sectionDetails = list[position]
            val view: View
            val viewHolder: ViewHolder
            if (convertView != null) {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
            } else {
                viewHolder = ViewHolder()
                // This always inflates R.layout.spinner_item, whatever resource id was passed to
                // the constructor.
                view = inflater.inflate(R.layout.spinner_item, parent, false)
                viewHolder.tvSpinner = view.findViewById<TextView>(R.id.spinner_text)
                view.tag = viewHolder
            }
            viewHolder.tvSpinner?.apply {
                // Only the name is shown. The isSelected flag plays no part in how a row looks.
                text = sectionDetails.name
            }
            return view
        }

        private class ViewHolder {
            var tvSpinner: TextView? = null
        }

        /**
         * The list passed in is stored as is, so it is the same list the listeners index and
         * modify.
         */
        init {
            this.list = list
            inflater = LayoutInflater.from(context)
        }
    }
}
