/*
 * Binds Recommendation items to rows that show text, id, code label, stage progress, a confirm
 * toggle and a resolution-type summary. Tapping confirm switches the item's feedback between
 * CONFIRM and NONE in place and reports the change through onStatusChanged with the row's
 * position. It then shows a loader image, which stays visible until the row is bound again.
 */
package com.brivono.cortix.pai

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivono.cortix.commonresources.views.CustomContentTextView
import models.pai.Recommendation
import models.pai.ResolutionType

class ServiceRecommendationAdapter(
    var recommendationsList: List<Recommendation>,
    var onStatusChanged: (Recommendation,  Int) -> Unit
) : RecyclerView.Adapter<ServiceRecommendationAdapter.ServiceRecommendationViewHolder>() {

    override fun getItemCount(): Int {
        return recommendationsList.size
    }

    /**
     * When visible, the loader image is loaded with Glide; otherwise it is set to GONE so it takes
     * up no layout space.
     */
    fun showOrHideLoader(holder: ServiceRecommendationViewHolder, isVisible: Boolean) {
        if (isVisible) {
            holder.imgLoader.visibility = View.VISIBLE

            val imageView = holder.imgLoader
            Glide.with(imageView.context)
                .load(R.drawable.cortix_logo)
                .into(imageView)
        } else
            holder.imgLoader.visibility = View.GONE
    }

    override fun onBindViewHolder(holder: ServiceRecommendationViewHolder, position: Int) {
        val recommObject = recommendationsList[position]

        holder.tvRecommendationName.text = recommObject.recommText ?: ""
        holder.tvRecommId.text = recommObject.recommId ?: ""
        holder.tvRecomTitle.text = recommObject.recommCode?.dn

        // Joins the localized stage and of strings with currentStage and numStages, separated by
        // spaces; for example, 2 and 5 give "<stage> 2 <of> 5".
        holder.tvStage.text = "${holder.tvConfirm.context.getString(R.string.stage)} ${recommObject.currentStage} ${holder.tvConfirm.context.getString(R.string.of)} ${recommObject.numStages}"

        holder.tvConfirm.setOnClickListener {
            // CONFIRM becomes NONE, and any other value, including null, becomes CONFIRM; the
            // shared Recommendation object itself is changed.
            recommObject.feedback = if (recommObject.feedback == "CONFIRM") "NONE" else "CONFIRM"

            // adapterPosition is read at click time, so the reported position is current even if
            // rows have moved since binding.
            onStatusChanged(recommObject,  holder.adapterPosition)
            showOrHideLoader(holder, true)
        }
        // Each bind resets the loader, because a recycled holder may still be showing it from an
        // earlier click.
        showOrHideLoader(holder, false)

        // With a null feedback, isEnabled is set and the unconfirmed background is used.
        recommObject.feedback?.let {
            // Only an exact CONFIRM gets the primary colour fill; NONE or any other text gets the
            // bordered drawable.
            when {
                recommObject.feedback == "CONFIRM" -> holder.tvConfirm.setBackgroundColor(ContextCompat.getColor(holder.tvConfirm.context, R.color.colorPrimary))
                else -> holder.tvConfirm.background = ContextCompat.getDrawable(holder.tvConfirm.context, R.drawable.bg_border_stroke_small)
            }
        } ?: run {
            holder.tvConfirm.isEnabled = true
            holder.tvConfirm.background = ContextCompat.getDrawable(holder.tvConfirm.context, R.drawable.bg_border_stroke_small)
        }

        // Cleared first so a recycled row does not keep the previous item's summary.
        holder.tvResolutionType.text = ""
        if (recommObject.resolutionTypes != null) {

            var typeVisit = 0
            var typeFix = 0

            val list: List<ResolutionType>? = recommObject.resolutionTypes
            // A null or empty list leaves tvResolutionType's text empty.
            if (list != null && list.isNotEmpty()) {
                for (obj in list) {
                    // Counts FLD as a field visit and REM or REMOT as a remote fix; all other ids
                    // are ignored.
                    if (obj.id.equals("FLD")) {
                        typeVisit++
                    } else if (obj.id.equals("REM") || obj.id.equals("REMOT")) {
                        typeFix++
                    }
                }

                var resolutionType = ""
                // For example, ids FLD and REM give the combined string, REMOT alone gives
                // remote_fix, and only unknown ids leave the text empty.
                if (typeVisit > 0 && typeFix > 0) {
                    resolutionType = holder.tvResolutionType.context.getString(R.string.remote_fix_field_visit)
                } else if (typeVisit > 0) {
                    resolutionType = holder.tvResolutionType.context.getString(R.string.field_visit)
                } else if (typeFix > 0) {
                    resolutionType = holder.tvResolutionType.context.getString(R.string.remote_fix)
                }

                holder.tvResolutionType.text = resolutionType
            }
        }
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    class ServiceRecommendationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRecommendationName: TextView = itemView.findViewById(R.id.tv_srname)
        var tvConfirm: TextView = itemView.findViewById(R.id.tv_srconfirm)
        var tvRecommId: TextView = itemView.findViewById(R.id.tv_recomm_id)
        var tvResolutionType: TextView = itemView.findViewById(R.id.tv_resolution_type)
        var tvStage = itemView.findViewById<CustomContentTextView>(R.id.tv_stage)
        var tvRecomTitle = itemView.findViewById<TextView>(R.id.tv_recomm_title)
        var imgLoader = itemView.findViewById<ImageView>(R.id.img_load_recomm_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceRecommendationViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_servicerecdn, parent, false)
        return ServiceRecommendationViewHolder(itemView)
    }
}
