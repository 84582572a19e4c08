/*
 * Drives the feedback and service-notes sections of AssetPaiFragment from each state of the
 * feedback response. LOADING disables the inputs and shows the loader images, while ERROR and
 * NO_DATA re-enable the inputs and show the error or empty-state views. DATA_PRESENT hands
 * rendering to the fragment's own show and update methods. An error whose message contains "401"
 * starts a token refresh, and FeedbackRefreshObserver calls getFeedback again once a token
 * arrives. Every other branch stores the response in fragment.paiFeedbackResponse, which
 * WorkOrderObserver later edits in place.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.view.View

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel

import models.STATE
import models.pai.feedback.PaiFeedbackResponse

/**
 * The fragment is a public property so that FeedbackRefreshObserver can reach it to repeat the
 * request.
 */
class FeedbackObserver(val fragment: AssetPaiFragment) :
    Observer<UIResponseModel<PaiFeedbackResponse>> {


    override fun onChanged(data: UIResponseModel<PaiFeedbackResponse>) {
        when {

              // Hides every list and empty-state label and disables the add and save controls, so
              // nothing can be edited while the request is in flight.
              data.instanceState is STATE.LOADING -> {

                fragment.feedbackDataContainer?.isEnabled = false
                fragment.feedbackErrorContainer?.visibility = View.GONE
                fragment.feedbackDataContainer?.visibility = View.VISIBLE
                fragment.serviceNotesErrorContainer?.visibility = View.GONE
                fragment.serviceNotesDataContainer?.visibility = View.VISIBLE
                // The in-flight response is stored as well, so the fragment's copy never keeps
                // data from an earlier request while a new one loads.
                fragment.paiFeedbackResponse = data
                fragment.imgLoadUserRecommendation?.visibility = View.VISIBLE
                fragment.imgLoadWorkOrder?.visibility = View.VISIBLE
                fragment.imgLoadFeedbackSource?.visibility = View.VISIBLE
                fragment.imgLoadUserComments?.visibility = View.VISIBLE
                fragment.imgAddFeedbackSource?.isEnabled = false
                fragment.imgAddWorkOrder?.isEnabled = false
                fragment.btnSaveComments?.isEnabled = false
                fragment.rvUserRecommendation?.visibility = View.GONE
                fragment.tvNoAddtionalFixes?.visibility = View.GONE
                fragment.rvWorkOrder?.visibility = View.GONE
                fragment.rvFeedbackSources?.visibility = View.GONE
                fragment.tvNoWorkorder?.visibility = View.GONE
                fragment.tvNoFeedbackSrc?.visibility = View.GONE
                // The four loader views are dereferenced with !!, so they must be bound whenever a
                // LOADING state arrives.
                Glide.with(fragment.requireContext()).load(R.drawable.cortix_logo).into(fragment.imgLoadUserComments!!)
                Glide.with(fragment.requireContext()).load(R.drawable.cortix_logo).into(fragment.imgLoadWorkOrder!!)
                Glide.with(fragment.requireContext()).load(R.drawable.cortix_logo).into(fragment.imgLoadFeedbackSource!!)
                Glide.with(fragment.requireContext()).load(R.drawable.cortix_logo).into(fragment.imgLoadUserRecommendation!!)
            }
             data.instanceState is STATE.ERROR -> {
                // On a 401 the views stay in their loading state and paiFeedbackResponse is not
                // updated until the refresh triggers a new getFeedback.
                if (data.errorMessage?.contains("401") == true) {
                    fragment.viewModel?.refreshToken()
                        ?.observe(fragment.viewLifecycleOwner, FeedbackRefreshObserver(this))
                }
                else{
                fragment.imgLoadUserRecommendation?.visibility = View.GONE
                fragment.imgAddFeedbackSource?.isEnabled = true
                fragment.imgAddWorkOrder?.isEnabled = true
                fragment.paiFeedbackResponse = data
                fragment.imgLoadUserComments?.visibility = View.GONE
                fragment.feedbackErrorContainer?.visibility = View.VISIBLE
                fragment.feedbackDataContainer?.visibility = View.GONE
                fragment.imgLoadWorkOrder?.visibility = View.GONE
                fragment.imgLoadFeedbackSource?.visibility = View.GONE
                fragment.serviceNotesErrorContainer?.visibility = View.VISIBLE
                fragment.serviceNotesDataContainer?.visibility = View.GONE
                fragment.feedbackDataContainer?.isEnabled = true
                fragment.btnSaveComments?.isEnabled = true

            } }
             // Both sections are shown with their "no data" labels instead of the error
             // containers, and the controls are re-enabled so the user can add entries.
             data.instanceState is STATE.NO_DATA -> {
                fragment.imgAddFeedbackSource?.isEnabled = true
                fragment.imgAddWorkOrder?.isEnabled = true
                fragment.paiFeedbackResponse = data
                fragment.imgLoadUserComments?.visibility = View.GONE
                fragment.imgLoadUserRecommendation?.visibility = View.GONE
                fragment.feedbackErrorContainer?.visibility = View.GONE
                fragment.feedbackDataContainer?.visibility = View.VISIBLE
                fragment.feedbackDataContainer?.isEnabled = true
                fragment.serviceNotesErrorContainer?.visibility = View.GONE
                fragment.serviceNotesDataContainer?.visibility = View.VISIBLE
                fragment.imgLoadWorkOrder?.visibility = View.GONE

                fragment.imgLoadFeedbackSource?.visibility = View.GONE
                fragment.btnSaveComments?.isEnabled = true
                fragment.tvNoComments?.visibility =View.VISIBLE
                fragment.tvNoAddtionalFixes?.visibility =View.VISIBLE
                fragment.tvNoWorkorder?.visibility =View.VISIBLE
                fragment.tvNoFeedbackSrc?.visibility =View.VISIBLE
            }


             data.instanceState is STATE.DATA_PRESENT -> {
                fragment.paiFeedbackResponse = data
                fragment.imgLoadUserComments?.visibility = View.GONE
                fragment.imgLoadUserRecommendation?.visibility = View.GONE
                fragment.feedbackErrorContainer?.visibility = View.GONE
                fragment.imgLoadWorkOrder?.visibility = View.GONE
                fragment.imgLoadFeedbackSource?.visibility = View.GONE
                fragment.serviceNotesErrorContainer?.visibility = View.GONE
                fragment.serviceNotesDataContainer?.visibility = View.VISIBLE
                // A null response or a null noIssueExists both leave the box unchecked. It is set
                // before updateNoProblemsFoundUI runs, so that call sees the new value.
                fragment.cbNoProblemFound?.isChecked = data.response?.noIssueExists ?: false
                fragment.updateNoProblemsFoundUI()

                // Each section is filled by the fragment from the paiFeedbackResponse stored
                // above, so that assignment must come first.
                fragment.showUserRecommendation()
                fragment.showUserComments()
                fragment.showFeedbackSources()
                fragment.showWorkOrders()

                fragment.updateAddRecommendationButton()
                fragment.imgAddFeedbackSource?.isEnabled = true
                fragment.imgAddWorkOrder?.isEnabled = true
                fragment.feedbackDataContainer?.isEnabled = true

                fragment.btnSaveComments?.isEnabled = true

            }

        }
    }


}
