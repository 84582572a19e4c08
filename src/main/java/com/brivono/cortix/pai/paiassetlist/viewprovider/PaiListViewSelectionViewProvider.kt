/*
 * Supplies a single RecyclerView row, at a movable start position, that holds a switch choosing
 * between the HISTORY and ACTIVE selection modes, a two-entry color legend for the chosen mode,
 * and a field technician checkbox. The chosen mode lives in a PaiSelectionViewModel scoped to the
 * hosting fragment, so it survives rebinding; flipping the switch writes it there and then tells
 * the PaiToggleListener. The provider keeps references to the most recently created or bound
 * switch and checkbox, so enableToggleButton and updateFieldTechnicianMode can reach the visible
 * views. It also caches the enabled and checked flags, so a holder created later starts in the
 * same state.
 */
package com.brivono.cortix.pai.paiassetlist.viewprovider

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.views.CustomContentTextView
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.paiassetlist.model.SelectionMode
import com.brivono.cortix.pai.paiassetlist.viewmodel.PaiSelectionViewModel

/**
 * The PaiToggleListener argument must be a Fragment, because the init block casts it to one; any
 * other implementer makes construction throw ClassCastException.
 */
class PaiListViewSelectionViewProvider(recyclerView: RecyclerView, private var startPosition : Int, val paiToggleListener: PaiToggleListener, val fieldTechnicianChangeListener: FieldTechnicianChangeListener) :
    IViewProvider {
    /**
     * Holds the selected mode that binding reads and the switch listener writes.
     */
    val selectionViewModel: PaiSelectionViewModel

    /**
     * Both view references stay null until the first holder is created, which is why every use
     * goes through a null-safe let.
     */
    var switchCompat: SwitchCompat? = null
    var cbFieldTechnicianMode: CheckBox? = null
    /**
     * Cached so that holders built after a call to updateFieldTechnicianMode start with the same
     * checked state.
     */
    var isFieldTechnicianModeOn = false
        private set
    /**
     * Starts false, so the switch and checkbox are disabled until enableToggleButton(true) is
     * called.
     */
    var isEnabled = false
        private set

    /**
     * Copies the cached enabled and checked flags onto its views at creation, so a late-created
     * row matches earlier calls on the provider.
     */
    inner class ActionableInsightsSelectionViewHolder : RecyclerView.ViewHolder {
        val switchButton: SwitchCompat
        val cbFieldTechnician : CheckBox
        val tvTechnicianModelLable : TextView

        constructor(itemView: View) : super(itemView) {
            switchButton = itemView.findViewById<SwitchCompat>(R.id.switch1)
            cbFieldTechnician = itemView.findViewById<CheckBox>(R.id.cb_field_technician_mode)
            tvTechnicianModelLable = itemView.findViewById<TextView>(R.id.tv_field_technician_mode)
            // withAlpha takes 0 to 255, so 70 gives a mostly transparent primary-color track.
            switchButton.trackTintList = ColorStateList.valueOf(ContextCompat.getColor(switchButton.context, R.color.colorPrimary)).withAlpha(70);
            switchButton?.let {
                it.isEnabled = isEnabled
            }
            cbFieldTechnician?.let { it.isEnabled = isEnabled }
            // Register the newly created views so the provider can toggle them later
            switchCompat = switchButton
            cbFieldTechnicianMode = cbFieldTechnician
            cbFieldTechnicianMode?.let {
                it.isChecked = isFieldTechnicianModeOn
            }

        }
    }

    /**
     * With startPosition 3, only position 3 is claimed by this provider.
     */
    override fun canHandle(position: Int): Boolean {
        return getStartPosition() == position
    }

    /**
     * Only ACTIVE shows the checkbox and its label; HISTORY and any other mode hide both with
     * GONE, so they take no space.
     */
    fun updateFieldTechnicianVisibility(viewHolder: ActionableInsightsSelectionViewHolder, state: SelectionMode) {
        if (state == SelectionMode.ACTIVE) {
            viewHolder.tvTechnicianModelLable.visibility = View.VISIBLE
            viewHolder.cbFieldTechnician.visibility = View.VISIBLE
        } else {
            viewHolder.tvTechnicianModelLable.visibility = View.GONE
            viewHolder.cbFieldTechnician.visibility = View.GONE
        }
    }

    /**
     * Reads the mode from the view model instead of the holder, so a recycled row shows the
     * current mode.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as ActionableInsightsSelectionViewHolder).switchButton?.let {
            // Switch on means HISTORY and off means ACTIVE; the listener below maps the two states
            // back the same way.
            it.isChecked = selectionViewModel.selectedState === SelectionMode.HISTORY
        }
        switchCompat = viewHolder.switchButton
        cbFieldTechnicianMode = viewHolder.cbFieldTechnician
        // Each mode sets its own legend labels and colors; any other mode leaves the row as it was
        // last drawn.
        when (selectionViewModel.selectedState) {
            SelectionMode.HISTORY -> {
                viewHolder.itemView.findViewById<CustomContentTextView>(R.id.tv_lengend_1).setText(viewHolder.itemView.context.getString(R.string.`_good`))
                viewHolder.itemView.findViewById<CustomContentTextView>(R.id.tv_lengend_2).setText(viewHolder.itemView.context.getString(R.string.hold))


                // Resources.getColor with a theme argument exists from API 23 (M); older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewHolder.itemView.findViewById<View>(R.id.view_lengend_1_background).setBackground(ColorDrawable(viewHolder.itemView.getResources().getColor(R.color.good, null)))
                    viewHolder.itemView.findViewById<View>(R.id.view_lengend_2_background).setBackground(ColorDrawable(viewHolder.itemView.getResources().getColor(R.color.hold, null)))
                } else {
                    viewHolder.itemView.findViewById<View>(R.id.view_lengend_1_background).setBackground(ColorDrawable(viewHolder.itemView.getResources().getColor(R.color.good)))
                    viewHolder.itemView.findViewById<View>(R.id.view_lengend_2_background).setBackground(ColorDrawable(viewHolder.itemView.getResources().getColor(R.color.hold)))

                }
                updateFieldTechnicianVisibility(viewHolder, selectionViewModel.selectedState)

            }
            SelectionMode.ACTIVE -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewHolder.itemView.findViewById<View>(R.id.view_lengend_1_background).setBackground(ColorDrawable(viewHolder.itemView.getResources().getColor(R.color.urgent, null)))
                    viewHolder.itemView.findViewById<View>(R.id.view_lengend_2_background).setBackground(ColorDrawable(viewHolder.itemView.getResources().getColor(R.color.plan, null)))
                } else {
                    viewHolder.itemView.findViewById<View>(R.id.view_lengend_1_background).setBackground(ColorDrawable(viewHolder.itemView.getResources().getColor(R.color.urgent)))
                    viewHolder.itemView.findViewById<View>(R.id.view_lengend_2_background).setBackground(ColorDrawable(viewHolder.itemView.getResources().getColor(R.color.plan)))
                }
                updateFieldTechnicianVisibility(viewHolder, selectionViewModel.selectedState)

                viewHolder.itemView.findViewById<CustomContentTextView>(R.id.tv_lengend_1).setText(viewHolder.itemView.context.getString(R.string.urgent))
                viewHolder.itemView.findViewById<CustomContentTextView>(R.id.tv_lengend_2).setText(viewHolder.itemView.context.getString(R.string.plan))






            }
            else -> {}
        }
        // A new listener replaces the previous one on each bind. Each change stores the mode
        // first, then notifies, then updates visibility, so a listener that reads the view model
        // sees the new value.
        viewHolder.switchButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {

                if (isChecked) {
                    selectionViewModel.selectedState = SelectionMode.HISTORY
                    paiToggleListener.onSelectionChanged(SelectionMode.HISTORY)
                    updateFieldTechnicianVisibility(viewHolder, selectionViewModel.selectedState)
                } else {
                    selectionViewModel.selectedState = SelectionMode.ACTIVE
                    paiToggleListener.onSelectionChanged(SelectionMode.ACTIVE)
                    updateFieldTechnicianVisibility(viewHolder, selectionViewModel.selectedState)
                }
            }
        })

        viewHolder.cbFieldTechnician.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

               // CompoundButton toggles its checked state before click listeners run, so this
               // reports the new state.
               fieldTechnicianChangeListener.onChecked(viewHolder.cbFieldTechnician.isChecked())

            }
        })
    }

    /**
     * The provider always fills exactly one row.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun getStartPosition(): Int {
        return startPosition
    }

    /**
     * Inflates without attaching, leaving placement to the RecyclerView.
     */
    override fun getViewHolder(viewGroup: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_pai_selection_card, viewGroup, false)
        return ActionableInsightsSelectionViewHolder(view)
    }

    /**
     * The view type equals the start position, so supportsViewHolderType matches through the same
     * canHandle test; with startPosition 3, both return 3 and true.
     */
    override fun getViewType(position: Int): Int {
        return getStartPosition()
    }

    /**
     * No data is loaded, because the row draws only from the view model and cached flags.
     */
    override fun loadData() {}

    /**
     * Row clicks are ignored; input comes only from the switch and checkbox listeners.
     */
    override fun onItemClicked(position: Int, view: View) {}

    /**
     * After a move, canHandle, getViewType and supportsViewHolderType all follow the new value.
     */
    override fun setStartPosition(startPosition: Int) {
        this.startPosition = startPosition
    }

    override fun supportsViewHolderType(itemType: Int): Boolean {
        return canHandle(itemType)
    }

    /**
     * Stores the flag for future holders and applies it to the last registered views, if any.
     */
    fun enableToggleButton(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        switchCompat?.let {
            it.isEnabled = isEnabled
        }
        cbFieldTechnicianMode?.let { it.isEnabled = isEnabled }
    }

    /**
     * Setting isChecked in code does not run the checkbox click listener, so
     * FieldTechnicianChangeListener is not told of this change.
     */
    fun updateFieldTechnicianMode(isFieldTechnicianModeOn : Boolean)
    {
        cbFieldTechnicianMode?.let {
            it.isChecked = isFieldTechnicianModeOn
        }
        this.isFieldTechnicianModeOn = isFieldTechnicianModeOn
    }

    /**
     * Called after the view model already holds the new mode.
     */
    interface PaiToggleListener {
        fun onSelectionChanged(selection: SelectionMode)
    }

    /**
     * Receives the checkbox state after a user click.
     */
    interface FieldTechnicianChangeListener{
        fun onChecked(isChecked: Boolean)
    }

    /**
     * The view model comes from the fragment's store, so every provider built with the same
     * fragment shares one selection state.
     */
    init {
        // The toggle listener is the hosting fragment, which scopes the shared view model
        selectionViewModel = ViewModelProvider((paiToggleListener as Fragment)).get(
            PaiSelectionViewModel::class.java)
    }
}
