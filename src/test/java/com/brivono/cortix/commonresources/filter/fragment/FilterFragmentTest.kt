/*
 * Drives FilterFragment as a dialog inside a Robolectric activity and checks what its listener
 * receives. show builds the fragment with reset and select-all controls and hands it the sections
 * and a filter type. It attaches a listener that appends saved sections to saved and counts
 * restores, then shows the dialog and drains the main looper. Tests act through the toolbar menu,
 * through tap, which climbs from a matching label to something clickable, and through a recursive
 * view search. JUnit makes a new instance of the class for each test, so saved and restored start
 * empty every time.
 */
package com.brivono.cortix.commonresources.filter.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brivono.cortix.asset.AssetTestActivity
import com.brivono.cortix.commonresources.R
import com.brivono.cortix.commonresources.filter.FilterTypeEnum
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum.CHECKBOX
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum.CUSTOM_CHECKBOX
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum.RADIO
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum.SPINNER
import com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum.SWITCH
import com.brivono.cortix.commonresources.filter.models.SectionData
import com.brivono.cortix.commonresources.filter.models.SectionDetails
import com.brivono.cortix.commonresources.filter.models.SectionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The filter dialog as the PAI list and the inventory insights show it, with each generator. */
@RunWith(RobolectricTestRunner::class)
class FilterFragmentTest {
    /**
     * Holds every section passed to onSave, in the order the fragment reports them. The assertions
     * index it by that order.
     */
    private val saved = mutableListOf<SectionData>()
    private var restored = 0

    /**
     * Builds one SectionDetails per name, with a description derived from the name. Only the name
     * equal to selected starts selected: details("Newest", "Oldest", selected = "Newest") marks
     * just Newest.
     */
    private fun details(vararg names: String, selected: String? = null) =
        names.map { SectionDetails(it, it == selected, "$it description", it) }

    /**
     * Both sections are getters, so each use builds fresh objects and no selection carries over
     * from one show call to another.
     */
    private val status get() = SectionData("Status", hashMapOf(CHECKBOX to SectionInfo(details("Open", "Closed"), hasAll = true)))
    private val priority get() = SectionData("Priority", hashMapOf(RADIO to SectionInfo(details("High", "Low"), hasAll = true)), isSelectable = true)

    /**
     * The data and the listener are set on the fragment before show is called. onRestored counts
     * calls, and onSave appends the whole selected list.
     */
    private fun show(type: FilterTypeEnum, vararg sections: SectionData): FilterFragment {
        val activity = Robolectric.buildActivity(AssetTestActivity::class.java).setup().get()
        val filter = FilterFragment.newInstance(showReset = true, showSelectAll = true)
        filter.setDataList(arrayListOf(*sections), type)
        filter.setFilterListener(object : FilterFragment.IFilterListener {
            override fun onRestored() { restored++ }
            override fun onSave(selectedData: ArrayList<SectionData>) { saved += selectedData }
        })
        // DialogFragment.show commits its transaction asynchronously, so the idle below is what
        // creates the dialog's view before the test reads it.
        filter.show(activity.supportFragmentManager, "filter")
        idle()
        return filter
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Invokes the toolbar menu item by id as a tap would. It then idles so that effects such as
     * dismissing the filter or showing an error dialog are processed.
     */
    private fun FilterFragment.menu(id: Int) { requireView().findViewById<Toolbar>(R.id.tool_bar_filter).menu.performIdentifierAction(id, 0); idle() }
    /** Taps the choice showing text: its own button, or the row holding it. */
    private fun View.tap(text: String) {
        // Finds the first TextView, in depth-first order, whose text equals the given string. The
        // !! fails the test if there is none.
        var v = find { it is TextView && it.text == text }!!
        // Climbs ancestors until it reaches a CompoundButton or a view with a click listener, so
        // tapping a label inside a clickable row taps the row. If the root is passed without a
        // match, the cast of its non-View parent throws.
        while (v !is CompoundButton && !v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle()
    }
    /**
     * Pre-order search: this view first, then each child's subtree in order. Returns the first
     * match, or null when nothing matches.
     */
    private fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }
    /**
     * Names of the details marked selected under one generator type. A missing content map or type
     * entry fails the test through !!.
     */
    private fun SectionData.picked(type: com.brivono.cortix.commonresources.filter.ViewGeneratortTypeEnum) =
        contentMap!![type]!!.infoDetails.filter { it.isSelected }.map { it.name }

    /**
     * Select all enables the radio section, which starts disabled. The test then makes one choice
     * per generator and compares the saved sections in the order they were given.
     */
    @Test fun selectAllThenEachGeneratorsChoiceIsSaved() {
        val filter = show(FilterTypeEnum.SELECT_ALL, status, priority,
            SectionData("Family", hashMapOf(CUSTOM_CHECKBOX to SectionInfo(details("Energy", "Comfort"), hasAll = true)), isMandatoryToSelect = false),
            SectionData("Sort", hashMapOf(SPINNER to SectionInfo(details("Newest", "Oldest", selected = "Newest"))), isMandatoryToSelect = false),
            SectionData("Mine", hashMapOf(SWITCH to SectionInfo(details("Only mine"))), isMandatoryToSelect = false))
        val v = filter.requireView()
        // Priority is the only RADIO section, so the first RadioGroup found is its group.
        val radios = v.find { it is RadioGroup } as RadioGroup
        assertFalse(radios.getChildAt(0).isEnabled)
        v.findViewById<CompoundButton>(R.id.checkbox_select_all).performClick()
        idle()
        // Refreshing the radio section keeps one button per choice plus "All", now enabled.
        assertEquals(3, radios.childCount)
        assertTrue(radios.getChildAt(0).isEnabled)
        // Open and Comfort are checkbox labels, High is a radio button and Only mine is a switch.
        // Each is tapped through the tap helper.
        listOf("Open", "Comfort", "High", "Only mine").forEach { v.tap(it) }
        (v.find { it is Spinner } as Spinner).setSelection(1)
        // Index 1 is Oldest, because details keeps the given order, Newest then Oldest. Idling
        // lets the selection reach the fragment.
        idle()
        // Saving reports all five sections, including those not mandatory to select, and closes
        // the dialog.
        filter.menu(R.id.save)
        assertEquals(listOf("Status", "Priority", "Family", "Sort", "Mine"), saved.map { it.title })
        assertEquals(listOf("Open"), saved[0].picked(CHECKBOX))
        assertEquals(listOf("High"), saved[1].picked(RADIO))
        assertEquals(listOf("Comfort"), saved[2].picked(CUSTOM_CHECKBOX))
        assertEquals(listOf("Oldest"), saved[3].picked(SPINNER))
        assertEquals(listOf("Only mine"), saved[4].picked(SWITCH))
        assertFalse(filter.isAdded)
    }

    /**
     * With SELECT_ANYONE and nothing picked, save never reaches onSave and shows an error dialog
     * that names both sections. Restore then calls onRestored once and closes the filter.
     */
    @Test fun selectAnyOneWithNothingSelectedShowsTheErrorThenRestore() {
        val filter = show(FilterTypeEnum.SELECT_ANYONE, status, priority)
        filter.menu(R.id.save)
        assertTrue(saved.isEmpty())
        // The latest dialog is the error dialog, shown above the filter dialog.
        val error = ShadowDialog.getLatestDialog()
        assertEquals("At least one from Status and Priority should be selected",
            error.findViewById<TextView>(android.R.id.message).text.toString())
        error.dismiss()
        filter.menu(R.id.restore)
        assertEquals(1, restored)
        assertFalse(filter.isAdded)
    }
}
