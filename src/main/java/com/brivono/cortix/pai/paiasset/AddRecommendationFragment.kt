/*
 * Shows a bottom sheet for adding a user recommendation: the user picks a category, the view model
 * is asked for that category's codes, and then a code may be picked. setAssetCategoryCode and
 * setRecommendationCategoryList must both run before the view is created. onViewCreated creates
 * the view model and then calls setUI, whose category callback calls getRecommCodesForCategory,
 * and the LiveData states enable, disable and refill the code spinner through updateRecomCodes.
 * The add button wraps the selected category and code in a UserRecommendation, passes it to the
 * listener and dismisses.
 */
package com.brivono.cortix.pai.paiasset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.paiasset.viewmodel.IndividualPaiViewModel
import models.STATE
import models.pai.RecommendationCategory
import models.pai.RecommendationCategoryDetails
import models.pai.RecommendationCode
import models.pai.RecommendationCodeDetails
import models.pai.RecommendationForCodeResponse
import models.pai.feedback.UserRecommendation
import java.util.ArrayList
import java.util.Calendar

class AddRecommendationFragment : BottomSheetDialogFragment() {
    private var categorySpinner: Spinner? = null
    private var btnAddRecommendation: Button? = null
    private var recomCodeSpinner: Spinner? = null
    /**
     * A copy of the caller's list, so spinner positions index it directly.
     */
    private var recommendationCategoryList: ArrayList<RecommendationCategoryDetails>? = null
    private var selectedRecommendationCategory: RecommendationCategoryDetails? = null
    private var iAddRecommendationListener: IAddRecommendationListener? = null
    /**
     * Read by the category selection callback; if setAssetCategoryCode was never called, that read
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var assetCategoryCode: String
    private var viewModel: IndividualPaiViewModel? = null
    /**
     * Reset on every category change, so a code from the previous category cannot be submitted
     * with the new one.
     */
    private var selectedRecommendationCodeDetails: RecommendationCodeDetails? = null
    private var recomCodesLiveData: LiveData<UIResponseModel<RecommendationForCodeResponse>>? = null

    companion object {
        fun getInstance(): AddRecommendationFragment {
            val fragment = AddRecommendationFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_add_user_recommendation, container, false)
        return view
    }


    fun getRecommCodesForCategory(recomCategory: String, assetCategoryCode: String) {
        // Clears the old codes at once because the new ones arrive later and asynchronously.
        recomCodeSpinner?.adapter = null
        selectedRecommendationCodeDetails = null
        // With a null viewModel nothing is observed, and the code spinner stays empty.
        var data = viewModel?.getRecommendationCodesForCategory(recomCategory, assetCategoryCode)
        // Observes only the LiveData returned for this request, tied to the view lifecycle so
        // updates stop when the view is destroyed. The previous category's LiveData is no longer
        // observed, so its late answer cannot refill the codes.
        recomCodesLiveData?.removeObservers(viewLifecycleOwner)
        recomCodesLiveData = data
        data?.observe(viewLifecycleOwner){
            // LOADING disables the code spinner while the fetch runs. ERROR and NO_DATA re-enable
            // it without filling it, so it stays empty. Other states change nothing.
            when (it.instanceState){
                is STATE.DATA_PRESENT ->{
                    recomCodeSpinner?.isEnabled = true
                    updateRecomCodes(it.response!!)
                }
                is STATE.ERROR ->{
                    recomCodeSpinner?.isEnabled = true
                }
                is STATE.LOADING ->{
                    recomCodeSpinner?.isEnabled = false
                }
                is STATE.NO_DATA ->{
                    recomCodeSpinner?.isEnabled = true
                }
                else ->{

                }
            }
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        categorySpinner = view.findViewById(R.id.spinner_recommendation)
        recomCodeSpinner = view.findViewById(R.id.spinner_code)
        btnAddRecommendation = view.findViewById(R.id.btn_add)
        btnAddRecommendation?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a category the click is ignored and the sheet remains open.
                if (selectedRecommendationCategory == null) return
                // The code is optional: with none selected, both code and description become empty
                // strings.
                val userRecommendation = UserRecommendation(
                    Calendar.getInstance().timeInMillis, null,
                    RecommendationCategory(
                        selectedRecommendationCategory?.recommCategoryCode!!,
                        selectedRecommendationCategory?.recommCategoryDisplay!!
                    ),
                    RecommendationCode(
                        selectedRecommendationCodeDetails?.recommCode ?: "",
                        selectedRecommendationCodeDetails?.recommDesc ?: ""
                    )
                )

                iAddRecommendationListener?.onAddRecommendationClicked(userRecommendation)
                dismiss()
            }
        })
        // Created before setUI because the category callback that setUI installs calls
        // getRecommCodesForCategory, which needs the view model; it is scoped to this fragment.
        viewModel = ViewModelProvider(this).get(IndividualPaiViewModel::class.java)
        setUI()

    }


    fun setAssetCategoryCode(assetCategoryCode: String) {
        this.assetCategoryCode = assetCategoryCode
    }

    fun setRecommendationCategoryList(
        recommCategoryList: List<RecommendationCategoryDetails>,
        iAddRecommendationListener: IAddRecommendationListener
    ) {
        // A fresh ArrayList, so later changes to the caller's list do not shift the positions that
        // the spinner relies on.
        recommendationCategoryList = ArrayList()
        recommendationCategoryList?.addAll(recommCategoryList)
        this.iAddRecommendationListener = iAddRecommendationListener
    }

    fun setUI(){
        val items = recommendationCategoryList?.map { it.recommCategoryDisplay }
        categorySpinner?.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1,
            items ?: emptyList()
        )
        categorySpinner?.onItemSelectedListener = object  : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the list directly because the items were mapped from it in
                // the same order.
                selectedRecommendationCategory = recommendationCategoryList?.get(position)
                getRecommCodesForCategory(selectedRecommendationCategory?.recommCategoryCode ?: "", assetCategoryCode)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

    /**
     * Called for each DATA_PRESENT update. It replaces both the adapter and the listener, so the
     * callback always works on the latest code list.
     */
    fun updateRecomCodes(recomCodeList: RecommendationForCodeResponse) {
        val items = recomCodeList.recommCodes.map { it.recommDesc }
        recomCodeSpinner?.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1,
            items
        )
        recomCodeSpinner?.onItemSelectedListener = object  : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Matches by description and takes the first hit, so codes that share a
                // description resolve to the earliest one.
                selectedRecommendationCodeDetails = recomCodeList.recommCodes.filter { it.recommDesc == items.get(position) }.firstOrNull()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Implemented by the caller and passed in through setRecommendationCategoryList. It receives
     * the built recommendation just before the sheet dismisses.
     */
    interface IAddRecommendationListener {
        fun onAddRecommendationClicked(userRecommendation: UserRecommendation)
    }

}
