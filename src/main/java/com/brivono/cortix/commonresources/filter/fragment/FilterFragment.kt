/*
 * Shows filter sections in a dialog and returns the user's selection through a callback. Create it
 * with newInstance, then call setDataList and setFilterListener before the view is created:
 * onCreateView passes sectionListData to ViewGeneratorManager, and the toolbar actions call the
 * lateinit listener. Toolbar actions are restore, close and save. Save reads the selection from
 * the manager and checks it against filterType. If the check passes, the listener's onSave gets
 * the selection and the dialog closes; if not, an error alert opens and the dialog stays.
 */
package com.brivono.cortix.commonresources.filter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.filter.FilterTypeEnum
import com.brivono.cortix.commonresources.filter.ViewGeneratorManager
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.utils.utils.DialogUtils

class FilterFragment(): DialogFragment() {

    /**
     * Filled only by setDataList, which appends, so calling it twice keeps the earlier sections as
     * well.
     */
    private val sectionListData = arrayListOf<SectionData>()
    /**
     * Must be set through setFilterListener before restore or save is tapped, otherwise accessing
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var iFilterListener: IFilterListener
    private lateinit var viewGeneratorManager: ViewGeneratorManager
    private var filterType = FilterTypeEnum.SELECT_ALL
    /**
     * Read from arguments in onCreateView. When it is empty, generateErrorDialog builds the
     * message from the mandatory section titles.
     */
    private var errorMessage: String = ""

    companion object {
        /**
         * The three values go into the argument Bundle under string keys that onCreateView reads
         * back by the same names.
         */
        fun newInstance(
            showReset: Boolean = true,
            showSelectAll: Boolean = false,
            errorMessage: String = ""
        ): FilterFragment {
            val filterFragment = FilterFragment()
            val bundle =
                Bundle()
            bundle.putBoolean(
                "showReset",
                showReset
            )
            bundle.putBoolean(
                "showSelectAll",
                showSelectAll
            )
            bundle.putString(
                "errorMessage",
                errorMessage
            )
            filterFragment.arguments = bundle
            return filterFragment
        }
    }


    private fun initUI(view: View) {

        view.findViewById<Toolbar>(R.id.tool_bar_filter).setOnMenuItemClickListener(object :
            Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(p0: MenuItem?): Boolean {
                // Restore calls the listener and then dismisses. Close only dismisses. Save
                // dismisses only when validation in onApplyFilterSelected passes.
                return when (p0?.itemId) {
                    R.id.restore -> {
                        iFilterListener.onRestored()
                        dialog?.dismiss()
                        true
                    }

                    R.id.close ->{
                        dialog?.dismiss()
                        true
                    }
                    R.id.save -> {
                        onApplyFilterSelected(filterType)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

        })

    }

    private fun initializeViewManager(
        listData: ArrayList<SectionData>,
        mainLayout: ViewGroup,
        selectAllCheckView: CheckBox
    ) {
        viewGeneratorManager = ViewGeneratorManager(listData, mainLayout, selectAllCheckView)
    }

    /**
     * Under SELECT_ANYONE, entries flagged ignoreForValidation don't count. For example, 3
     * selected with 1 ignored gives 2, which saves; 1 selected and ignored gives 0, which shows
     * the error. Under SELECT_ALL, the selected count must equal the section count, so 3 of 4
     * fails. Any other filter type leaves the dialog open with no callback.
     */
    private fun onApplyFilterSelected(filterType: FilterTypeEnum) {

        val selectedData = viewGeneratorManager.getSelectedData()

        when (filterType) {
            FilterTypeEnum.SELECT_ANYONE -> {
                val list = selectedData.filter { it.ignoreForValidation }

                val ignoreItemSize = list.size
                val filteredListSize = selectedData.size - ignoreItemSize

                if (filteredListSize > 0) {
                    iFilterListener.onSave(selectedData)
                    dialog?.dismiss()
                } else {
                    generateErrorDialog()
                }
            }
            FilterTypeEnum.SELECT_ALL -> {
                if (selectedData.size == sectionListData.size) {
                    iFilterListener.onSave(selectedData)
                    dialog?.dismiss()
                } else {
                    generateErrorDialog()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Must run before onCreateView, because the list is handed to ViewGeneratorManager there.
     */
    fun setDataList(sectionDataList: ArrayList<SectionData>,filterTypeEnum: FilterTypeEnum = FilterTypeEnum.SELECT_ALL) {
        sectionListData.addAll(sectionDataList)
        this.filterType = filterTypeEnum
    }

    /**
     * Separators for mandatory titles A, B, C: index 0 gets a space, index 1 gets a comma, index 2
     * gets the "and" string. The result is the prefix followed by "A, B and C" and then the
     * suffix. With only A and B, index 1 gets "and", giving "A and B". A single title is just
     * preceded by a space.
     */
    fun generateErrorDialog() {
        var finalErrorMessage = getString(R.string.at_leaset_one_from)
        if (errorMessage.isEmpty()) {

            val mandatorySections = sectionListData.filter { it.isMandatoryToSelect && !it.ignoreForValidation }
            mandatorySections.forEachIndexed { index, sectionView ->
                if (sectionView.isMandatoryToSelect) {
                    if (sectionView.ignoreForValidation) {
                        return@forEachIndexed
                    }
                    var separator = " "
                    // Commas are used only when there are more than two titles; for exactly two,
                    // the last-entry rule below replaces the space.
                    if (index != 0 && mandatorySections.size > 2) {
                        separator = ", "
                    }
                    // The last entry is joined with "and" instead of a comma
                    if (index == mandatorySections.size - 1 && mandatorySections.size >= 2) {
                        separator = " ${getString(R.string.and)} "
                    }
                    finalErrorMessage += "$separator${sectionView.title}"
                }
            }
            finalErrorMessage += " ${getString(R.string.should_be_selected)}"
        }else{
            finalErrorMessage = errorMessage
        }
        // context!! throws if the fragment is no longer attached when validation fails.
        DialogUtils.getDefaultAlertDialog(context!!, getString(R.string._error), finalErrorMessage)
            .setPositiveButton(getString(R.string.ok), null).create().show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here rather than in onCreate, so that the dialog and its window exist before the
        // animation style is applied.
        dialog?.window?.attributes?.windowAnimations = R.style.FilterDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps this instance, with its section list, filter type and listener, across
        // configuration changes instead of recreating it empty.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = inflater.inflate(R.layout.frgament_filter_new, container, false)
        viewBinding.findViewById<Toolbar>(R.id.tool_bar_filter).inflateMenu(R.menu.menu_filter)
        // With no arguments the restore item stays visible.
        viewBinding.findViewById<Toolbar>(R.id.tool_bar_filter).menu.findItem(R.id.restore).isVisible =
            arguments?.getBoolean("showReset") ?: true

        if (arguments?.getBoolean("showSelectAll") == true) {
            viewBinding.findViewById<AppCompatCheckBox>(R.id.checkbox_select_all).visibility =
                View.VISIBLE
        } else {
            viewBinding.findViewById<AppCompatCheckBox>(R.id.checkbox_select_all).visibility =
                View.GONE
        }

        initUI(viewBinding)
        initializeViewManager(
            sectionListData,
            viewBinding.findViewById<LinearLayoutCompat>(R.id.linear_layout_filter),
            viewBinding.findViewById<AppCompatCheckBox>(R.id.checkbox_select_all)
        )
        viewGeneratorManager.generate()
        viewGeneratorManager.setUpSelectAllView()

        viewBinding.findViewById<AppCompatCheckBox>(R.id.checkbox_select_all)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Passes the checkbox's state after the click to the manager.
                    viewGeneratorManager.onAllSelected(
                        viewBinding.findViewById<AppCompatCheckBox>(R.id.checkbox_select_all).isChecked
                    )

                }
            })

        // Assigned after the view is built; it is only read later, when save fails validation.
        errorMessage = arguments?.getString("errorMessage") ?: ""
        return viewBinding
    }

    fun setFilterListener(iFilterListener: IFilterListener) {
        this.iFilterListener = iFilterListener
    }


    /**
     * onRestored fires on the restore action. onSave receives the manager's selection only after
     * validation passes.
     */
    interface IFilterListener {
        fun onRestored()

        fun onSave(selectedData: ArrayList<SectionData>)
    }
}
