/*
 * Shows the proactive indicators of one PIResponseData as a list of half-width cards, or a single
 * status row when there is nothing to list. getItemCount and getItemViewType both read
 * piResponseData.responseType. A success with a collection gives one row per indicator. Any other
 * state gives one row, whose view type chooses the loading, error or no-data layout in
 * onCreateViewHolder. onBindViewHolder colours each indicator card by its index text and shows a
 * value converted to unitType plus an age in days. Error rows show a message and a retry button
 * that hands assetPAIDetails back to onRetryClicked.
 */
package com.brivono.cortix.pai.paiasset

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivono.cortix.commonresources.base.model.BaseResponse
import com.brivono.cortix.commonresources.utils.utils.UOMUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.model.PIResponseData
import java.text.DecimalFormat
import models.ProactiveIndicator
import models.Value
import models.pai.AssetPAIDetails

/**
 * unitType is the target unit system passed to UOMUtil.processUnit for every value. onRetryClicked
 * always receives the assetPAIDetails given here, which may be null.
 */
class IndicesAdapter(
    var piResponseData: PIResponseData,
    val assetPAIDetails: AssetPAIDetails?,
    private val unitType: String,
    val onRetryClicked: (AssetPAIDetails?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view-type codes are returned by getItemViewType and switched on in onCreateViewHolder,
     * so both must keep using the same four values.
     */
    private val LOADING = 0
    private val SUCCESS = 1
    private val ERROR = 2
    private val NO_DATA = 3


    // Converts using the logical display density
    private fun convertDpToPx(dp: Int, context: Context): Int {
        // Scales by the logical density, e.g. a density of 2 gives a factor of 2, so 10 dp
        // becomes 20 px.
        val metrics = context.resources.displayMetrics.density
        return Math.round(dp * metrics)
    }


    /**
     * The count follows the indicator list only when the response is a success and the collection
     * is non-null, so a successful but empty list shows zero rows and no no-data row. Every other
     * state yields exactly one status row.
     */
    override fun getItemCount(): Int {
        return if ((piResponseData.proactiveIndicatorCollection != null) && (piResponseData.responseType == BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS))
            (piResponseData.proactiveIndicatorCollection.proactiveIndicators.size)
        else
            1

    }

    /**
     * The type depends on the response state alone, never on position, so all rows share one type.
     * FAILURE and NO_INTERNET both map to ERROR, and any state not listed, such as one still
     * loading, maps to LOADING.
     */
    override fun getItemViewType(position: Int): Int {
        return if (piResponseData.responseType == BaseResponse.ResponseType.RESPONSE_TYPE_NO_DATA)
            NO_DATA
        else if ((piResponseData.responseType == BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE) || (piResponseData.responseType == BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET))
            ERROR
        else if (piResponseData.responseType == BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS)
            SUCCESS
        else
            LOADING
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val context = itemView.context
        // Cell width is derived from the screen width. For example, a 1080 px screen with margin15
        // at 40 px leaves 1040. Subtracting 10 dp (20 px at density 2) gives 1020, and halving
        // gives 510 px per card.
        val availableWidth = ((context.resources.displayMetrics.widthPixels)) - context.resources.getDimension(R.dimen.margin15).toInt()
        if ( holder is IndicesViewHolder) {
            // Even and odd positions, the two columns, get the same half width and margin2 padding
            // on all sides.
            if (position % 2 == 0) {

                val params: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(((availableWidth - (convertDpToPx(10,context)))) / 2, LinearLayout.LayoutParams.WRAP_CONTENT)

                holder.mllindicies.layoutParams = params
                holder.mllindicies.setPadding(
                    holder.mcv_indicies.context.resources.getDimension(R.dimen.margin2).toInt(),
                    context.resources.getDimension(R.dimen.margin2).toInt(),
                    context.resources.getDimension(R.dimen.margin2).toInt(),
                    context.resources.getDimension(R.dimen.margin2).toInt()
                )
            } else {
                val params: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(((availableWidth - (convertDpToPx(10,context)))) / 2, LinearLayout.LayoutParams.WRAP_CONTENT)
                holder.mllindicies.layoutParams = params
                holder.mllindicies.setPadding(
                    context.resources.getDimension(R.dimen.margin2).toInt(),
                    context.resources.getDimension(R.dimen.margin2).toInt(),
                    context.resources.getDimension(R.dimen.margin2).toInt(),
                    context.resources.getDimension(R.dimen.margin2).toInt()
                )
            }
            // The background is reloaded and mutated on each bind, so setStroke below changes only
            // this row's copy and not the drawable state shared with other rows. The casts further
            // down require card_row_indicies to be a GradientDrawable.
            holder.mllindicies1.background =
                ContextCompat.getDrawable(context, R.drawable.card_row_indicies)?.mutate()
            val indicator: ProactiveIndicator =
                piResponseData.proactiveIndicatorCollection.proactiveIndicators[position]
            // These read ProactiveIndicator's positional components: the second through sixth are
            // taken as unit, age, description, index and value.
            val unit = indicator.component2()
            val age = indicator.component3()
            val description = indicator.component4()
            val index = indicator.component5()
            val value = indicator.component6()

            // The index text is matched case-insensitively against string resources, and each
            // match gives the name strip and the 1 dp border the same colour. Nullval and naval
            // share the NULL colour, and any unmatched text also falls back to NULL.
            if (index.equals(context.resources.getString(R.string.goodval), ignoreCase = true)) {
                ((holder).mtvpiName).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.good)
                )
                var gradientDrawable: GradientDrawable = ((holder).mllindicies1).background as GradientDrawable
                gradientDrawable.setStroke(
                    convertDpToPx(1, context),
                    ContextCompat.getColor(context, R.color.good)
                )
            } else if (index.equals(context.resources.getString(R.string.average), ignoreCase = true)) {
                ((holder).mtvpiName).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.avg)
                )
                var gradientDrawable: GradientDrawable = ((holder).mllindicies1).background as GradientDrawable
                gradientDrawable.setStroke(
                    convertDpToPx(1, context),
                    ContextCompat.getColor(context, R.color.avg)
                )
            } else if (index.equals(
                    context.resources.getString(R.string.belowavg),
                    ignoreCase = true
                )
            ) {
                ((holder).mtvpiName).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.bavg)
                )
                var gradientDrawable: GradientDrawable = ((holder).mllindicies1).background as GradientDrawable
                gradientDrawable.setStroke(
                    convertDpToPx(1, context),
                    ContextCompat.getColor(context, R.color.bavg)
                )
            } else if (index.equals(
                    context.resources.getString(R.string.Nullval),
                    ignoreCase = true
                ) || index.equals(context.resources.getString(R.string.naval), ignoreCase = true)
            ) {
                ((holder).mtvpiName).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.NULL)
                )
                var gradientDrawable: GradientDrawable =
                    ((holder).mllindicies1).background as GradientDrawable
                gradientDrawable.setStroke(
                    convertDpToPx(1, context),
                    ContextCompat.getColor(context, R.color.NULL)
                )
            } else if (index.equals(
                    context.resources.getString(R.string.nullnval),
                    ignoreCase = true
                )
            ) {
                ((holder).mtvpiName).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.nulln)
                )
                var gradientDrawable: GradientDrawable =
                    ((holder).mllindicies1).background as GradientDrawable
                gradientDrawable.setStroke(
                    convertDpToPx(1, context),
                    ContextCompat.getColor(context, R.color.nulln)
                )
            } else {
                ((holder).mtvpiName).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.NULL)
                )
                var gradientDrawable: GradientDrawable =
                    ((holder).mllindicies1).background as GradientDrawable
                gradientDrawable.setStroke(
                    convertDpToPx(1, context),
                    ContextCompat.getColor(context, R.color.NULL)
                )
            }
            // processUnit returns the value and unit converted to unitType as a pair, and the
            // title is built from that converted pair rather than the raw value.
            val (convertedValue, convertedUnit) = UOMUtil.processUnit(value.value, unit, unitType)
            (holder).mtvpiName.text = UOMUtil.getPITitle(Value(convertedValue, convertedUnit))

            (holder).mtvpiAge.text = "" + DecimalFormat("###").format(age).toString() + " " + context.resources.getString(
                R.string.day
            )

            (holder).mtvgvdes.text = description
        }
        else if (holder is ErrorViewHolder) {

            // Only NO_INTERNET gets its own message; every other error state shows the generic API
            // failure text.
            if (piResponseData.responseType == BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET)
                holder.tvErrorMsg.text = holder.tvErrorMsg.context.getString(R.string.no_internet)
            else
                holder.tvErrorMsg.text =
                    holder.tvErrorMsg.context.getString(R.string.api_failure_message)

            // The listener is replaced on each bind and passes the adapter-level assetPAIDetails,
            // not anything taken from this row.
            holder.btnRetry.setOnClickListener {
                onRetryClicked(assetPAIDetails)
            }
        }

    }

    /**
     * Views are inflated against the parent with attachToRoot false, because RecyclerView attaches
     * the row itself. The final else covers NO_DATA and any other code.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == LOADING) {
            val v1: View =
                LayoutInflater.from(parent.context).inflate(R.layout.loading_item_view, parent, false)
            viewHolder = LoadingViewHolder(v1)
        } else if (viewType == SUCCESS) {
            val v1 = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_indicies_pai, parent, false)
            viewHolder = IndicesViewHolder(v1)
        } else if (viewType == ERROR) {
            val v2 = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_error, parent, false)
            viewHolder = ErrorViewHolder(v2)
        } else {
            val v2 = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_no_data_common, parent, false)
            viewHolder = NoDataViewHolder(v2)
        }
        return viewHolder

    }

    /**
     * This class is nested rather than inner, so it holds no adapter reference. mllindicies is the
     * part that gets sized, mllindicies1 carries the stroked background, and mtvpiName takes the
     * index colour.
     */
    class IndicesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mllindicies = view.findViewById<LinearLayout>(R.id.llindicies)

        val mllindicies1 = view.findViewById<LinearLayout>(R.id.llindicies1)
        val mcv_indicies = view.findViewById<CardView>(R.id.cv_indicies)
        val mtvpiName = view.findViewById<TextView>(R.id.tvpiName)
        val mtvpiAge = view.findViewById<TextView>(R.id.tvpiAge)
        val mtvgvdes = view.findViewById<TextView>(R.id.tvgvdes)


    }

    /**
     * This holder has nothing to bind; onBindViewHolder leaves it and LoadingViewHolder untouched.
     */
    inner class NoDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {}

    inner class ErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvErrorMsg = view.findViewById<TextView>(R.id.titleTextView)

        val btnRetry = view.findViewById<Button>(R.id.retryButton)

    }

    inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val imageView = view.findViewById<ImageView>(R.id.pgbar)


        /**
         * The logo is loaded into pgbar once, when the holder is created, and is not reloaded on
         * rebinds.
         */
        init {

            Glide.with(view.context).load(R.drawable.cortix_logo).into(imageView)
        }

    }


}
