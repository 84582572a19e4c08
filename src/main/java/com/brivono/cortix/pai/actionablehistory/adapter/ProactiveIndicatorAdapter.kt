/*
 * Renders proactive indicators from a UIResponseModel, choosing every row's layout from the
 * model's instanceState rather than from the item. The row count comes only from the response
 * list, so a null response shows no rows in any state. Only indicator rows are bound; loading,
 * error and no-data rows are static layouts set up when they are created. An indicator row shows a
 * title converted to the user's preferred units, its age in days and its description, and is
 * coloured by its state string.
 */
package com.brivono.cortix.pai.actionablehistory.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brivono.cortix.commonresources.base.ICortixApplication
import com.brivono.cortix.commonresources.utils.utils.UOMUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.util.UrlUtil

import kotlin.math.roundToInt

import models.STATE
import models.pai.ProactiveIndicator

class ProactiveIndicatorAdapter(private var indicatorsUiModel: UIResponseModel<List<ProactiveIndicator>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids compared by getItemViewType and onCreateViewHolder.
     */
    private var LOADING = 0
    private var SUCCESS = 1
    private var ERROR = 2
    private var NO_DATA = 3
    private var HEADER = 4

    /**
     * The count ignores instanceState, so a LOADING or ERROR state still produces one row per
     * response item.
     */
    override fun getItemCount(): Int {
        return indicatorsUiModel.response?.size ?: 0
    }

    /**
     * Position is ignored, so every row shares one layout; DATA_PRESENT gives SUCCESS for all
     * positions, and any state other than the three checked gives ERROR.
     */
    override fun getItemViewType(position: Int): Int {
        return if (indicatorsUiModel.instanceState is STATE.DATA_PRESENT) {
            SUCCESS
        } else if (indicatorsUiModel.instanceState is STATE.LOADING) {
            LOADING
        } else if (indicatorsUiModel.instanceState is STATE.NO_DATA) {
            NO_DATA
        } else {
            ERROR
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Other holder types need no binding; the !! depends on response being non-null, which
        // holds because a null response gives a count of 0.
        if (holder is ProactiveIndicatorViewHolder) {
            val proactiveIndicator = indicatorsUiModel.response?.get(position)
            holder.bindData(proactiveIndicator!!)
            return
        }
    }

    /**
     * Any view type not matched below falls through to the common no-data layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER) {
            NoDataViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.timeliner_proactive_indicator_header, parent, false)
            )
        } else if (viewType == LOADING) {
            LoadingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.loading_item_view, parent, false)
            )
        } else if (viewType == SUCCESS) {
            ProactiveIndicatorViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pro_indicators, parent, false)
            )
        } else if (viewType == ERROR) {
            ErrorViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_error, parent, false)
            )
        } else {
            NoDataViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_no_data_common, parent, false)
            )
        }
    }

    class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )

    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val btnRetry: Button = itemView.findViewById(R.id.retryButton)

        init {
            // The retry button is hidden, so the error row offers no retry action.
            btnRetry.visibility = View.GONE
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.pgbar)
            // The logo is loaded into the pgbar view once, when the holder is created, not on
            // every bind.
            Glide.with(itemView.context)
                .load(R.drawable.cortix_logo)
                .into(imageView)
        }
    }

    class ProactiveIndicatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvPIName: TextView = itemView.findViewById(R.id.tv_pi_name)
        private val tvAge: TextView = itemView.findViewById(R.id.tv_pi_days)
        private val tvDescription: TextView = itemView.findViewById(R.id.tv_pi_desc)
        private val cardContainer: ConstraintLayout = itemView.findViewById(R.id.container_pi_card)
        /**
         * Because holders are reused, it resets the name's compound drawables and background
         * first; a state other than Bavg, Avg or Good then leaves the name with no colour and the
         * card as its drawable defines it.
         */
        fun bindData(proactiveIndicator: ProactiveIndicator) {

            tvPIName.text = getTitlePi(proactiveIndicator, tvPIName.context)
            // Age is joined with the single day string, for example 3 becomes "3 " plus that
            // string.
            tvAge.text = proactiveIndicator.age.toString() + " " + itemView.context.getString(
                R.string.day
            )
            tvDescription.text = proactiveIndicator.dn ?: ""
            tvPIName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvPIName.background = null
            // mutate() gives this card its own drawable state, so setStroke below does not
            // recolour other cards inflated from the same resource; the casts below require the
            // drawable to be a GradientDrawable.
            cardContainer.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.card_row_indicies)?.mutate()

            // States compare case-insensitively, so "bavg" also matches; Bavg maps to urgent, Avg
            // to plan and Good to good, each with a 1 dp stroke.
            if (proactiveIndicator.state.equals("Bavg", ignoreCase = true)) {
                tvPIName.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.urgent
                    )
                )
                (cardContainer.background as GradientDrawable).setStroke(
                    convertDpToPx(1),
                    ContextCompat.getColor(itemView.context, R.color.urgent)
                )

            } else if (proactiveIndicator.state.equals("Avg", ignoreCase = true)) {
                tvPIName.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.plan))
                (cardContainer.background as GradientDrawable).setStroke(
                    convertDpToPx(1),
                    ContextCompat.getColor(itemView.context, R.color.plan)
                )

            } else if (proactiveIndicator.state.equals("Good", ignoreCase = true)) {
                tvPIName.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.good))
                (cardContainer.background as GradientDrawable).setStroke(
                    convertDpToPx(1),
                    ContextCompat.getColor(itemView.context, R.color.good)
                )

            }
        }

        private fun convertDpToPx(dp: Int): Int {
            // Scales by densityDpi over DENSITY_DEFAULT (160). For example, densityDpi 320 turns 1 dp
            // into 2 px.
            return (dp * (itemView.context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
        }

        /**
         * Takes the first parameter whose pp is not "__DNUMHRS" and converts its value with
         * UOMUtil into the user's preferred unit type, giving "first second". It returns an empty
         * string when there is no such parameter or when anything throws, including the cast of
         * the application context.
         */
        private fun getTitlePi(item: ProactiveIndicator, context: Context): String {
            return try {
                val iCortixApplication = context.applicationContext as ICortixApplication
                val storageProvider = iCortixApplication.storageProvider
                val parameter = item.ppList?.filter { it.pp != "__DNUMHRS" }?.firstOrNull()

                parameter?.let { param ->
                    val unitSelection = UrlUtil.getUserPreferredUnitType(storageProvider)
                    val result = UOMUtil.processUnit(param.value, param.unitFamily, unitSelection)
                    "${result.first} ${result.second}"
                } ?: ""
            } catch (e: Exception) {
                ""
            }
        }
    }
}
