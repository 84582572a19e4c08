/*
 * Supplies one RecyclerView row that shows a summary of benefit counts, or a no-data message,
 * taken from the last response handed to onPaiDataLoaded. The provider reports a single item, and
 * its view type equals its start position. getViewHolder inflates a holder that is not recycled
 * and keeps a reference to it. bindViewHolder then calls updateData, which picks between a hidden
 * grid, a filled grid or the message. onPaiDataLoaded only stores the response, and updateData
 * changes nothing until getViewHolder has created the holder, because every view access goes
 * through the nullable benefitsViewHolder field.
 */
package com.brivono.cortix.pai.paiassetlist.viewprovider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brivono.cortix.commonresources.ui.providers.IViewProvider
import com.brivono.cortix.commonresources.views.RearrangingGridLayout
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.paiassetlist.model.PaiResponseModel
import models.STATE
import models.pai.PaiBenefitData
import models.pai.util.PaiUtil

class PaiBenefitsSummaryViewProvider(
    recyclerView: RecyclerView,
    startPosition: Int
) : IViewProvider {

    /**
     * The start position also serves as the view type, so with a start position of 3 this provider
     * claims only position 3 and view type 3.
     */
    private var startPosition: Int = startPosition
    override fun getStartPosition(): Int = startPosition
    override fun setStartPosition(startPosition: Int) { this.startPosition = startPosition }

    /**
     * This holds the last value given to onPaiDataLoaded and is null until then; updateData does
     * nothing while it is null.
     */
    private var paiResponseData: PaiResponseModel? = null

    /**
     * The holder is kept here so updateData can reach the views outside of binding, and each
     * getViewHolder call replaces it.
     */
    private var benefitsViewHolder: BenefitsViewHolder? = null

    override fun loadData() {
    }

    override fun canHandle(position: Int): Boolean {
        return position == startPosition
    }

    /**
     * Passing the view type to canHandle works because getViewType returns startPosition, so the
     * type and the position compare equal.
     */
    override fun supportsViewHolderType(viewType: Int): Boolean {
        return canHandle(viewType)
    }

    override fun getViewType(position: Int): Int {
        return startPosition
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.benefitsViewHolder =
            BenefitsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.layout_benifits_summary_view_provider,
                        parent,
                        false
                    )
            )
        // The holder is marked not recyclable because the provider writes to it through the stored
        // field rather than through the holder passed to bindViewHolder.
        benefitsViewHolder?.setIsRecyclable(false)
        // The assertion returns the holder that was assigned just above.
        return benefitsViewHolder!!
    }

    /**
     * The passed holder and position are ignored, and the row is redrawn from the stored response
     * through the saved holder.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        updateData()
    }

    override fun onItemClicked(position: Int, view: View) {

    }

    /**
     * Storing the response does not refresh the views, so updateData or a rebind must follow.
     */
    fun onPaiDataLoaded(paiResponseData: PaiResponseModel?) {
        this.paiResponseData = paiResponseData
    }

    fun updateData() {
        paiResponseData?.let { responseData ->
            when (responseData.instanceState) {
                is STATE.LOADING -> {
                    // While loading, both the message and the grid are hidden, whereas the other
                    // two branches show exactly one of them.
                    benefitsViewHolder?.tvNoData?.visibility = View.GONE
                    benefitsViewHolder?.showOrHideData(false)
                }
                is STATE.DATA_PRESENT -> {
                    //Show results in UI
                    val benefitsCountData =
                        PaiUtil.getBenefitCount(responseData.assetPaiDetailListMap)
                    // All lists in the map are flattened only to check that at least one asset
                    // exists; for example, a map with one empty list and one list holding x gives
                    // [x], which is not empty.
                    val assetList =
                        responseData.assetPaiDetailListMap.flatMap { (_, value) ->
                            value
                        }

                    // Both checks must pass, so counts with no assets, or assets with no counts,
                    // fall through to the no-data message.
                    if (assetList.isNotEmpty() && benefitsCountData.isNotEmpty()) {
                        updateViewHolder(benefitsCountData)
                        benefitsViewHolder?.iconsLayout?.visibility = View.VISIBLE
                        benefitsViewHolder?.tvNoData?.visibility = View.GONE
                    } else {
                        // Show no data message
                        benefitsViewHolder?.iconsLayout?.visibility = View.GONE
                        benefitsViewHolder?.tvNoData?.visibility = View.VISIBLE
                    }

                }
                else -> {
                    //Show no data message
                    benefitsViewHolder?.iconsLayout?.visibility = View.GONE
                    // Every state other than LOADING and DATA_PRESENT ends here, with the grid
                    // hidden and the message shown.
                    benefitsViewHolder?.tvNoData?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * All views are looked up once, when the holder is built.
     */
    class BenefitsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvComfort = itemView.findViewById<TextView>(R.id.tv_benefit_comfort)
        val tvHealth = itemView.findViewById<TextView>(R.id.tv_benefit_health)
        val tvPartsFailure = itemView.findViewById<TextView>(R.id.tv_benefit_part_failure)
        val tvReduceConsumable = itemView.findViewById<TextView>(R.id.tv_benefit_consumable)
        val tvConnectivity = itemView.findViewById<TextView>(R.id.tv_benefit_conenctivity)
        val tvEnergy = itemView.findViewById<TextView>(R.id.tv_benefit_energy_eff)
        val tvControlPerf = itemView.findViewById<TextView>(R.id.tv_benefit_controls_perf)
        val tvDataConnectivity =
            itemView.findViewById<TextView>(R.id.tv_data_connectivity)
        val tvRfs = itemView.findViewById<TextView>(R.id.tv_rfs)

        val iconsLayout = itemView.findViewById<RearrangingGridLayout>(
            R.id.benefits_icons_layout
        )

        init {
            val clContainer =
                itemView.findViewById<ConstraintLayout>(R.id.layout_summary_container)
        }

        /**
         * Property initializers and init blocks run in the order they are declared, so this lookup
         * and iconsLayout both complete before the init block below runs.
         */
        val tvNoData = itemView.findViewById<TextView>(R.id.tv_no_data)

        init {
            // The grid's current children are saved right after the lookups, before
            // updateViewHolder calls showView on any of them.
            iconsLayout?.saveViews()
        }

        /**
         * Only the grid is toggled here, and tvNoData keeps whatever visibility it had.
         */
        fun showOrHideData(show : Boolean){
            if (show) iconsLayout.visibility = View.VISIBLE else iconsLayout.visibility = View.GONE
        }
    }

    /**
     * Each known key fills its TextView with the text "count (name)" and asks the grid to show
     * that view; for example, "EE" with count 4 and name Energy gives "4 (Energy)". Keys that
     * match no branch are skipped, and this method never hides any view.
     */
    fun updateViewHolder(benefitsCountData: Map<String, PaiBenefitData>) {
        for (entry in benefitsCountData) {
            when (entry.key) {
                "CONN" -> {
                    benefitsViewHolder?.tvConnectivity?.text =
                        "${entry.value.count} (${entry.value.name})"
                    benefitsViewHolder?.iconsLayout?.showView(benefitsViewHolder?.tvConnectivity)
                }
                "CMFRT" -> {
                    benefitsViewHolder?.tvComfort?.text =
                        "${entry.value.count} (${entry.value.name})"
                    benefitsViewHolder?.iconsLayout?.showView(benefitsViewHolder?.tvComfort)
                }
                "EE" -> {
                    benefitsViewHolder?.tvEnergy?.text =
                        "${entry.value.count} (${entry.value.name})"
                    benefitsViewHolder?.iconsLayout?.showView(benefitsViewHolder?.tvEnergy)
                }
                "MAINTC" -> {
                    benefitsViewHolder?.tvReduceConsumable?.text =
                        "${entry.value.count} (${entry.value.name})"
                    benefitsViewHolder?.iconsLayout?.showView(benefitsViewHolder?.tvReduceConsumable)
                }
                "CNTRL_PERF" -> {
                    benefitsViewHolder?.tvControlPerf?.text =
                        "${entry.value.count} (${entry.value.name})"
                    benefitsViewHolder?.iconsLayout?.showView(benefitsViewHolder?.tvControlPerf)
                }
                "MAINTP" -> {
                    benefitsViewHolder?.tvPartsFailure?.text =
                        "${entry.value.count} (${entry.value.name})"
                    benefitsViewHolder?.iconsLayout?.showView(benefitsViewHolder?.tvPartsFailure)
                }
                "H&S" -> {
                    benefitsViewHolder?.tvHealth?.text =
                        "${entry.value.count} (${entry.value.name})"
                    benefitsViewHolder?.iconsLayout?.showView(benefitsViewHolder?.tvHealth)
                }
                "DCONN" -> {
                    benefitsViewHolder?.tvDataConnectivity?.text =
                        "${entry.value.count} (${entry.value.name})"
                    benefitsViewHolder?.iconsLayout?.showView(benefitsViewHolder?.tvDataConnectivity)
                }
                "RFS" -> {
                    benefitsViewHolder?.tvRfs?.text =
                        "${entry.value.count} (${entry.value.name})"
                    benefitsViewHolder?.iconsLayout?.showView(benefitsViewHolder?.tvRfs)
                }
            }
        }
    }

    /**
     * The single method here has the same signature as the provider's own onPaiDataLoaded.
     */
    interface IPaiListDataListener {
        fun onPaiDataLoaded(paiResponseData: PaiResponseModel?)
    }

}
