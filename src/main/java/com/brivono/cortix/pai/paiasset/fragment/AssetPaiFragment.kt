/*
 * Shows one asset's actionable insight: an asset header, proactive-indicator cards, a benefits
 * summary, resolution tags, and a feedback area with two tabs, service recommendations and service
 * notes. onCreateView binds every view, attaches the list adapters and click handlers, creates the
 * view model and observes its PAI live data through AssetPaiFragmentDetailsObserver. Every write
 * goes through a view-model call that returns LiveData. That LiveData is observed with
 * viewLifecycleOwner by a dedicated observer class, which receives this fragment and, where
 * needed, a pre-built copy of the affected list. paiFeedbackResponse holds the current feedback.
 * hasFeedback reads it to choose between two paths: createFeedback with a fresh DTO when nothing
 * exists yet, or an add-endpoint that sends only the new item. viewModel is assigned in
 * onCreateView, so every method that dereferences it with !! assumes the view has been created.
 */
package com.brivono.cortix.pai.paiasset.fragment

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.commonresources.IScreenshotListener
import com.brivono.cortix.commonresources.base.model.BaseResponse
import com.brivono.cortix.commonresources.ui.providers.IContentParentFragment
import com.brivono.cortix.commonresources.utils.utils.Common
import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.commonresources.utils.utils.DialogUtils
import com.brivono.cortix.commonresources.utils.utils.FcmUtil
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.commonresources.views.CustomLinearLayoutManager
import com.brivono.cortix.commonresources.views.RearrangingGridLayout
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import com.brivono.cortix.pai.model.PIResponseData
import com.brivono.cortix.pai.paiasset.AddRecommendationFragment
import com.brivono.cortix.pai.paiasset.FeedbackSourcesAdapter
import com.brivono.cortix.pai.paiasset.IndicesAdapter
import com.brivono.cortix.pai.paiasset.UserCommentsAdapter
import com.brivono.cortix.pai.paiasset.UserRecommendationAdapter
import com.brivono.cortix.pai.paiasset.WorkOrderAdapter
import com.brivono.cortix.pai.paiasset.viewmodel.IndividualPaiViewModel
import com.brivono.cortix.pai.paiasset.viewprovider.IndividualPaiProvider
import com.brivono.cortix.pai.util.PaiDataProcessor
import com.brivono.cortix.pai.util.PaiHelper
import com.brivono.cortix.pai.util.UrlUtil
import interfaces.storage.android.IStorageProvider
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlin.jvm.internal.Ref
import models.ProactiveIndicator
import models.STATE
import models.pai.AssetPAIDetails
import models.pai.InsightDetails
import models.pai.ProgressUpdationModel
import models.pai.Recommendation
import models.pai.RecommendationCategoryDetails
import models.pai.RecommendationFeedback
import models.pai.feedback.PaiFeedback
import models.pai.feedback.PaiFeedbackResponse
import models.pai.feedback.UserComment
import models.pai.feedback.UserRecommendation
import models.pai.feedback.ValueIdData
import models.pai.feedback.WorkOrder
import models.pai.feedback.dto.NoIssueFoundDto
import models.pai.feedback.dto.PaiFeedbackDto
import models.pai.feedback.dto.PaiFeedbackResponseDto
import models.pai.feedback.dto.UserCommentDto
import models.pai.feedback.dto.UserRecommendationDto
import models.pai.feedback.dto.WorkOrderDto

/**
 * Implements IAddRecommendationListener so that the AddRecommendationFragment bottom sheet, opened
 * with this fragment as its listener, can deliver the chosen item back through
 * onAddRecommendationClicked.
 */
class AssetPaiFragment : Fragment(), AddRecommendationFragment.IAddRecommendationListener {
    /**
     * Nothing in this class assigns it. Its id is the key for every feedback, work-in-progress and
     * recommendation request made here, and most of those calls use insightDetails?.id!!, which
     * throws while it is unset.
     */
    var insightDetails : InsightDetails? = null

    private var mStorageProvider: IStorageProvider? = null
    /**
     * Preferred unit type read from storage in onCreateView and handed to IndicesAdapter when the
     * indicator adapter is built in onLoading.
     */
    private var type: String = ""
    /**
     * Not assigned in this class. It is read by the menu handlers, the retry buttons and the
     * add-recommendation sheet, each of which falls back to "" or a toast when it is null, except
     * the Share branch, which dereferences it with !!.
     */
    internal var assetPAIDetails: AssetPAIDetails? = null
    internal var lastProcessedDate: String = ""

    var rvIndices : RecyclerView? = null
        private set
    internal var rvFeedbackSources : RecyclerView? = null
    var serviceRecommendationHeaderLayout : ConstraintLayout? = null
        private set

    var viewModel : IndividualPaiViewModel? = null
        private set
    /**
     * Replaced on every getProgressiveIndicators call, so each retry observes a new LiveData
     * instance.
     */
    private var piResponseDataLiveData: LiveData<PIResponseData>? = null
    /**
     * Current feedback state shared by every add, delete and display method. Its response is read
     * to decide between the create and add paths, and updateIfPaiResponseIsEmpty and
     * updateNoProblemsFoundUI write back into it.
     */
    internal var paiFeedbackResponse : UIResponseModel<PaiFeedbackResponse>? = null
    /**
     * Categories offered by the add-recommendation sheet. The sheet gets an empty list while this
     * is still null.
     */
    internal var recomCategoryList : ArrayList<RecommendationCategoryDetails>? = null
    private var tvAssetStatus : TextView? = null
    private var tvAssetSerialNumber : TextView? = null
    private var tvOrgName : TextView? = null
    private var tvServiceCode : TextView? = null
    private var tvSubscriptionPeriodValue : TextView? = null
    private var tvSubscriptionLabel : TextView? = null
    private var tvAssetCondition : TextView? = null
    private var tvLastChangedOn : TextView? = null
    private var tvPaiAge : TextView? = null
    internal var tvLastProcessedSiteDate : TextView? = null
    private var tvLastProcessedSiteLabel : TextView? = null
    internal var imgWorkInprogress : ImageView? = null

    internal var imgLoadFeedbackSource : ImageView? = null
    internal var imgLoadUserComments : ImageView? = null
    internal var imgLoadUserRecommendation : ImageView? = null
    internal var imgLoadWorkOrder : ImageView? = null
    internal var imgNoProblemLoader : ImageView? = null
    private var tvNoProblemsFound : TextView? = null
    internal var tvNoFeedbackSrc : TextView? = null

    //Service Recommendation Tab
    internal var btnAddRecommendation : ImageView? = null
    internal var cbNoProblemFound : CheckBox? = null
    private var benefitsLayout : RearrangingGridLayout? = null
    private var tvResolutionField : TextView? = null
    private var tvResolutionRemote : TextView? = null
    private var tvResFieldRemote : TextView? = null
    private var imgExpandCollapseIndices : ImageView? = null
    internal var serviceRecommendationContainer : LinearLayout? = null
    internal var benefitsContainer : ConstraintLayout? = null
    var mrv_servicerecdn : RecyclerView? = null
        private set
    private var imgConsumable : TextView? = null
    private var imgPartsFailure : TextView? = null
    private var imgControlPerf : TextView? = null
    private var imgEnergy : TextView? = null
    private var imgHealth : TextView? = null
    private var imgRfs : TextView? = null
    private var imgConnectivity : TextView? = null
    private var imgComfort : TextView? = null
    private var imgDataConnectivity : TextView? = null
    /**
     * Current work-in-progress flag. updateWorkInProgress sends its negation, so false requests
     * start and true requests stop.
     */
    internal var isStartProgress = false

    //Service Notes Tab
    private var serviceNotesContainer : ConstraintLayout? = null
    internal var btnSaveComments : ImageView? = null
    private var edTvComment : EditText? = null
    private var tvServiceNotesTab : TextView? = null
    private var tvServiceRecommendationTab : TextView? = null
    internal var tvNoAddtionalFixes : TextView? = null
    internal var imgAddFeedbackSource : ImageView? = null
    /**
     * Reset to a new empty list by getFeedbackSources just before the resources request is
     * observed.
     */
    internal var feedbackSourcesList : ArrayList<ValueIdData>? = null
    private var btnRetry : Button? = null
    private var btnServiceNotesRetry : Button? = null
    internal var imgAddWorkOrder :ImageView? = null
    internal var feedbackDataContainer : ConstraintLayout? = null
    internal var serviceNotesDataContainer : ConstraintLayout? = null
    internal var feedbackErrorContainer : ConstraintLayout? = null
    internal var serviceNotesErrorContainer : ConstraintLayout? = null

    internal var rvComments : RecyclerView? = null
    internal var rvUserRecommendation : RecyclerView? = null
    internal var rvWorkOrder : RecyclerView? = null
    private var indiciesAdapter: IndicesAdapter? = null
    internal var userCommentsAdapter : UserCommentsAdapter? = null
    internal var userRecommendationAdapter : UserRecommendationAdapter? = null
    internal var feedbackSourceAdapter : FeedbackSourcesAdapter? = null
    internal var workOrderAdapter : WorkOrderAdapter? = null
    /**
     * Reset to a new empty list by getWorkStatus just before the resources request is observed.
     */
    internal var workStatusList : ArrayList<ValueIdData>? = null
    internal var tvNoComments : TextView? = null
    internal var tvNoWorkorder : TextView? = null
    /**
     * Read from the "showAssetDetails" argument in onCreate. It controls whether the parent asset
     * section is visible.
     */
    private var showAssetDetails: Boolean = false
    /**
     * Copies showAssetDetails and decides whether the navigate-to-asset menu item is shown.
     */
    private var showNavigateAssetDetailOption: Boolean = false

    /**
     * Reads the flag with a default of false. requireArguments throws when no bundle was set, so
     * the catch leaves both flags false in that case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            showAssetDetails = requireArguments().getBoolean("showAssetDetails",false)
            showNavigateAssetDetailOption = showAssetDetails
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are invoked for this
        // fragment.
        setHasOptionsMenu(true)
    }
    /**
     * Inflates the detail menu and shows the navigation item only when asset details are shown.
     * The remote-config screenshot setting for "pai_details" is forwarded to the parent, which is
     * tested as IContentParentFragment first and as IScreenshotListener second; a parent
     * implementing neither gets no call.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.pai_detail_menu, menu)
        val item: MenuItem = menu.findItem(R.id.navigate_to_asset_detail)
        item.isVisible = showNavigateAssetDetailOption
        val isScreenshotEnabled = FcmUtil.isScreenshotEnabledForScreen("pai_details", IndividualPaiProvider.iRemoteConfigProvider)
        val parent : Fragment? = parentFragment
        if(parent is IContentParentFragment) {
            parent.enableScreenshot(isScreenshotEnabled)
        }else if(parent is IScreenshotListener) {
            parent.enableScreenshot(isScreenshotEnabled)
        }
    }

    /**
     * The navigation item opens the asset detail screen. Any other item is matched by its title
     * against the literal "Share", and only that one logs a screenshot event; this requires
     * assetPAIDetails to be set because of the !!.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.navigate_to_asset_detail) {
            navigateToAssetDetail(assetPAIDetails)
        }else{
            val shareItem = item.title
            if(shareItem == "Share"){
                logScreenShotCaptured(assetPAIDetails!!.uuid)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Binds all views once and attaches empty adapters. It then wires every click handler, and
     * only after that creates the view model and starts observing PAI data, so the handlers exist
     * before any data arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_asset_pai, container, false)
        rvIndices = view.findViewById(R.id.rv_indices)
        mrv_servicerecdn = view.findViewById(R.id.rv_servicerecdn)
        tvAssetSerialNumber = view.findViewById(R.id.tv_asset_serial_number)
        tvAssetStatus = view.findViewById(R.id.tv_asset_status)
        tvAssetCondition = view.findViewById(R.id.tv_pai_condition)
        tvServiceCode = view.findViewById(R.id.tv_service_code)
        tvOrgName = view.findViewById(R.id.tv_org_name)
        tvSubscriptionPeriodValue = view.findViewById(R.id.tv_subscription_period_val)
        tvSubscriptionLabel = view.findViewById(R.id.tv_subscription_period_label)
        serviceRecommendationHeaderLayout = view.findViewById(R.id.lyt_service_recommendation_header)
        imgWorkInprogress = view.findViewById(R.id.img_work_in_progress)
        tvLastProcessedSiteDate = view.findViewById(R.id.tv_last_processed_date)
        tvLastProcessedSiteLabel = view.findViewById(R.id.tv_last_processed_label)
        tvResolutionField = view.findViewById(R.id.tv_resolution_field)
        tvResolutionRemote = view.findViewById(R.id.tv_resolution_remote)
        tvResFieldRemote = view.findViewById(R.id.tv_resolution_field_remote)
        imgComfort = view.findViewById(R.id.img_benefit_comfort)
        imgHealth = view.findViewById(R.id.img_benefit_health)
        imgConnectivity = view.findViewById(R.id.img_benefit_conenctivity)
        imgDataConnectivity = view.findViewById(R.id.img_data_connectivity)
        imgConsumable = view.findViewById(R.id.img_benefit_consumable)
        imgControlPerf = view.findViewById(R.id.img_benefit_controls_perf)
        imgRfs = view.findViewById(R.id.img_rfs)
        imgEnergy = view.findViewById(R.id.img_benefit_energy_eff)
        imgPartsFailure = view.findViewById(R.id.img_benefit_part_failure)
        benefitsContainer = view.findViewById(R.id.benefits_container_pai_details)
        rvComments = view.findViewById(R.id.rv_comments)
        rvUserRecommendation = view.findViewById(R.id.rv_additional_fixes)
        imgLoadUserComments = view.findViewById(R.id.img_load_comments)
        imgLoadUserRecommendation = view.findViewById(R.id.img_load_additional_fix)
        btnSaveComments = view.findViewById(R.id.btn_save_comment)
        edTvComment = view.findViewById(R.id.edtv_comments)
        btnAddRecommendation = view.findViewById(R.id.img_add_user_recom)
        tvServiceNotesTab = view.findViewById(R.id.tv_service_notes_tab)
        tvServiceRecommendationTab = view.findViewById(R.id.tv_service_recommendation_tab)
        serviceRecommendationContainer = view.findViewById(R.id.service_recommendation_tab_container)
        serviceNotesContainer = view.findViewById(R.id.service_notes_container)
        rvFeedbackSources = view.findViewById(R.id.rv_feedback_src)
        rvWorkOrder = view.findViewById(R.id.rv_workorder)
        imgAddFeedbackSource = view.findViewById(R.id.img_add_feedback_source)
        imgAddWorkOrder = view.findViewById(R.id.img_add_work_order)
        imgLoadFeedbackSource = view.findViewById(R.id.img_feedback_loader)
        imgLoadWorkOrder = view.findViewById(R.id.img_load_work_order)
        tvLastChangedOn = view.findViewById(R.id.tv_pai_last_changed_on)
        tvPaiAge = view.findViewById(R.id.tv_pai_age)
        cbNoProblemFound = view.findViewById(R.id.cb_no_problems)
        imgNoProblemLoader = view.findViewById(R.id.img_no_problem_loader)
        btnRetry = view.findViewById(R.id.btn_feedback_retry)
        btnServiceNotesRetry = view.findViewById(R.id.btn_service_notes_retry)
        feedbackDataContainer = view.findViewById(R.id.feedback_data_container)
        serviceNotesDataContainer = view.findViewById(R.id.service_data_container)
        serviceNotesErrorContainer = view.findViewById(R.id.service_container_error)
        feedbackErrorContainer = view.findViewById(R.id.feedback_error_container)
        imgExpandCollapseIndices = view.findViewById(R.id.img_expand_collapse_indices)
        tvNoProblemsFound = view.findViewById(R.id.tv_no_problems)
        tvNoAddtionalFixes = view.findViewById(R.id.tv_no_addtional_fixes)
        tvNoFeedbackSrc = view.findViewById(R.id.tv_no_feedback_src)
        tvNoWorkorder = view.findViewById(R.id.tv_no_workorder)
        tvNoComments = view.findViewById(R.id.tv_no_comments)
        benefitsLayout = view.findViewById(R.id.benefits_layout)
        // Clearing focus and making the comment field non-focusable keeps it from grabbing focus
        // and the keyboard when the screen opens. Re-enabling focusable-in-touch-mode lets a tap
        // focus it again.
        edTvComment?.clearFocus()
        edTvComment?.isFocusable = false
        edTvComment?.isFocusableInTouchMode = true

        // Called once here, before showBenefitsSummary makes any showView calls on the same
        // layout.
        benefitsLayout?.saveViews()

        // Each adapter starts empty and receives a delete callback as a function reference. The
        // callback gets the tapped row position, which the matching on…DeleteClicked method uses
        // as the index into the response's list.
        userRecommendationAdapter = UserRecommendationAdapter(listOf(),::onUserServiceRecommendationDeleteClicked)
        userCommentsAdapter = UserCommentsAdapter(ArrayList(), ::onUserCommentsDeleteClicked)
        feedbackSourceAdapter = FeedbackSourcesAdapter(listOf(),::onFeedbackSourceDeleteClicked)
        workOrderAdapter = WorkOrderAdapter(listOf(),::onWorkOrderDeleteClicked)


        mrv_servicerecdn?.layoutManager = CustomLinearLayoutManager(context)
        rvUserRecommendation?.layoutManager = CustomLinearLayoutManager(context)
        rvComments?.layoutManager = CustomLinearLayoutManager(context)
        rvFeedbackSources?.layoutManager = CustomLinearLayoutManager(requireContext())
        rvWorkOrder?.layoutManager = CustomLinearLayoutManager(requireContext())

        rvUserRecommendation?.adapter = userRecommendationAdapter
        rvComments?.adapter = userCommentsAdapter
        rvWorkOrder?.adapter = workOrderAdapter
        rvFeedbackSources?.adapter = feedbackSourceAdapter

        // The title is set only when the parent implements IContentParentFragment. Other parents
        // keep their own title.
        val parent : Fragment? = parentFragment
        if(parent is IContentParentFragment) {
            parent.setTitle(getString(R.string.actionable_insights))
        }
        tvLastProcessedSiteLabel?.text = getString(R.string.processed_at) + ":"
        // The asset section follows the constructor argument, while the subscription block below
        // is always hidden even though setAssetUi still fills its texts.
        if (showAssetDetails) {
            view.findViewById<View>(R.id.layout_parent_asset_details).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.layout_parent_asset_details).visibility = View.GONE
        }
        view.findViewById<View>(R.id.layout_subscriptionDetail).visibility = View.GONE

        // The trimmed text is sent, and saveComment ignores an empty string. The field is cleared
        // and the keyboard hidden in both cases.
        btnSaveComments?.setOnClickListener {
            val saveComment = edTvComment?.text?.toString()?.trim()?:""
            saveComment(saveComment)
            edTvComment?.text?.clear()
            Common.hideKeyBoard(requireContext())
        }

        // Opens the add-recommendation bottom sheet with the loaded categories, or an empty list,
        // and the asset category code, or "" when details are missing. The sheet uses this
        // fragment as its listener.
        btnAddRecommendation?.setOnClickListener {
            val addRecommBottomSheet = AddRecommendationFragment.getInstance()
            addRecommBottomSheet.setRecommendationCategoryList( recomCategoryList ?: listOf(), this)
            val assetCatCode: String = assetPAIDetails?.assetCategory?.code ?: ""
            addRecommBottomSheet.setAssetCategoryCode(assetCatCode)
            addRecommBottomSheet.show(getChildFragmentManager(), "bottomsheet dialog")
        }

        // Switches to the recommendation tab by tinting it with the primary colour and hiding the
        // notes container. The notes handler below mirrors these steps.
        tvServiceRecommendationTab?.setOnClickListener {
            tvServiceRecommendationTab?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
            tvServiceNotesTab?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.nulln))
            serviceRecommendationContainer?.visibility = View.VISIBLE
            serviceNotesContainer?.visibility = View.GONE
        }

        tvServiceNotesTab?.setOnClickListener {
            tvServiceRecommendationTab?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.nulln))
            tvServiceNotesTab?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
            serviceRecommendationContainer?.visibility = View.GONE
            serviceNotesContainer?.visibility = View.VISIBLE
        }

        // The add-work-order click is handled by a separate listener class that receives this
        // fragment.
        imgAddWorkOrder?.setOnClickListener(AddWorkOrderClickListener(this))

        // Toggles the indicator list and swaps the arrow icon. The button itself is only visible
        // after onSuccess, because every other response state hides it.
        imgExpandCollapseIndices?.setOnClickListener {
            when {
                rvIndices?.visibility == View.VISIBLE -> {
                    rvIndices?.visibility = View.GONE
                    imgExpandCollapseIndices?.setImageResource(R.drawable.ic_expand_more)
                }
                else ->{
                    imgExpandCollapseIndices?.setImageResource(R.drawable.ic_expand_less)
                    rvIndices?.visibility= View.VISIBLE
                }
            }
        }

        imgAddFeedbackSource?.setOnClickListener(AddFeedbackSourceClickListener(this))

        // A click listener, not a checked-change listener, so setting isChecked in code (as
        // updateNoProblemsFoundUI does) does not send a request. By the time it runs, isChecked
        // already holds the new state.
        cbNoProblemFound?.setOnClickListener {
            updateNoProblemsFound()
        }

        // Both retry buttons reload work statuses, feedback sources, recommendation categories and
        // feedback. Each press registers new observers on fresh requests.
        btnServiceNotesRetry?.setOnClickListener {
            getWorkStatus()
            getFeedbackSources()
            getRecommendationCategories(assetPAIDetails?.assetCategory?.code ?: "")
            getFeedback()
        }

        btnRetry?.setOnClickListener {
            getRecommendationCategories(assetPAIDetails?.assetCategory?.code ?: "")
            getWorkStatus()
            getFeedbackSources()
            getFeedback()
        }

        // The unit type must be read before any indicator adapter is built, because onLoading
        // passes it to IndicesAdapter.
        mStorageProvider = IndividualPaiProvider.iStorageProvider
        type = UrlUtil.getUserPreferredUnitType(mStorageProvider)
        // The view model is scoped to this fragment, so it survives view recreation. The PAI
        // observer is tied to viewLifecycleOwner and is removed when the view is destroyed.
        viewModel = ViewModelProvider(this).get(IndividualPaiViewModel::class.java)
        viewModel!!.getPaiLiveData().observe(viewLifecycleOwner, AssetPaiFragmentDetailsObserver(this))
        imgWorkInprogress?.setOnClickListener {
            updateWorkInProgress()
        }
        return view
    }

    /**
     * Builds a copy of the user recommendations without the row at position and a response copy
     * holding that list, then sends the delete for that row's id. For example, list [A,B,C] with
     * position 1 deletes B.id and hands [A,C] to the observer. paiFeedbackResponse itself is not
     * changed here; the observer receives the copies.
     */
    fun onUserServiceRecommendationDeleteClicked(position: Int) {
        imgLoadUserRecommendation?.visibility = View.VISIBLE
        var feedbackResponse = paiFeedbackResponse?.response
        val mutableUserRecommendationList = feedbackResponse?.userRecomms?.toMutableList()

        val recomId = mutableUserRecommendationList?.get(position)?.id
        mutableUserRecommendationList?.removeAt(position)
        feedbackResponse = feedbackResponse?.copy(userRecomms = mutableUserRecommendationList)

        // A null insight id or recommendation id makes the !! throw, and the catch turns that into
        // a failure snackbar instead of a crash.
        try {
            val observer = this.viewModel?.deleteUserRecommendation(insightDetails?.id!!, recomId!!)
            observer?.observe(viewLifecycleOwner,UserServiceRecommendationDeleteObserver(this, Ref.ObjectRef<PaiFeedbackResponse?>().also { it.element = feedbackResponse }, mutableUserRecommendationList!!, position))
        }catch (e:Exception){
            ToastUtil.showSnackbar(requireView(), getString(R.string.api_failure_message), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Same pattern as the recommendation delete, applied to user comments. The comment id is read
     * before the list is copied.
     */
    internal fun onUserCommentsDeleteClicked(position: Int){
        imgLoadUserComments?.visibility = View.VISIBLE

        var feedbackResponse = paiFeedbackResponse?.response
        val commentId = feedbackResponse?.userComments?.get(position)?.id

        try {
            val mutableUserCommentList = feedbackResponse?.userComments?.toMutableList()
            // When position equals the list size, the method returns without removing anything or
            // sending a request.
            if(mutableUserCommentList != null && position == mutableUserCommentList.size){
                return
            }
            mutableUserCommentList?.removeAt(position)
            feedbackResponse = feedbackResponse?.copy(userComments = mutableUserCommentList)

            val observer = this.viewModel?.deleteUserComment(insightDetails?.id!!, commentId!!)
            observer?.observe(viewLifecycleOwner,UserCommentsDeleteObserver(this, Ref.ObjectRef<PaiFeedbackResponse?>().also { it.element = feedbackResponse }, mutableUserCommentList, position))
        }catch (e:Exception){
            ToastUtil.showSnackbar(requireView(), getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Removes the feedback source at position from a copy, sends the delete for its id, and hands
     * the response copy and list to FeedbackSourceDeleteObserver. Any exception inside the block
     * ends in a generic error snackbar.
     */
    internal fun onFeedbackSourceDeleteClicked(position: Int){
        imgLoadFeedbackSource?.visibility = View.VISIBLE

        var feedbackResponse = paiFeedbackResponse?.response
        try {
            val mutableFeedbackSrcList = feedbackResponse?.fbSrc?.toMutableList()
            val feedbackSrcId = mutableFeedbackSrcList?.get(position)?.id
            mutableFeedbackSrcList?.removeAt(position)
            feedbackResponse = feedbackResponse?.copy(fbSrc = mutableFeedbackSrcList)

            val observer = this.viewModel?.deleteFeedbackSource(insightDetails?.id!!, feedbackSrcId!!)
            observer?.observe(viewLifecycleOwner, FeedbackSourceDeleteObserver(this, Ref.ObjectRef<PaiFeedbackResponse?>().also { it.element = feedbackResponse }, mutableFeedbackSrcList!!, position))
        }catch (e:Exception){
            ToastUtil.showSnackbar(requireView(), getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Same copy-remove-delete sequence for work orders. The observer receives the shortened list
     * and the removed position.
     */
    fun onWorkOrderDeleteClicked(position: Int){
        imgLoadWorkOrder?.visibility = View.VISIBLE
        var feedbackResponse = paiFeedbackResponse?.response
        try {
            val mutableWorkOrderList = feedbackResponse?.workSts?.toMutableList()
            val workOrderId = mutableWorkOrderList?.get(position)?.id
            mutableWorkOrderList?.removeAt(position)

            feedbackResponse = feedbackResponse?.copy(workSts = mutableWorkOrderList)

            val observer = this.viewModel?.deleteWorkOrder(insightDetails?.id!!, workOrderId!!)
            observer?.observe(viewLifecycleOwner, WorkOrderDeleteObserver(this, Ref.ObjectRef<PaiFeedbackResponse?>().also { it.element = feedbackResponse }, mutableWorkOrderList!!, position))
        }catch (e: Exception){
            ToastUtil.showSnackbar(requireView(), getString(R.string.api_failure_message), Snackbar.LENGTH_SHORT)
        }

    }

    /**
     * The observer receives the category code that was requested, alongside the result.
     */
    fun getRecommendationCategories(assetCategory:  String) {
        viewModel?.getRecommendationCategories(assetCategory)?.observe(viewLifecycleOwner, RecommendationCategoriesObserver(this, assetCategory))
    }

    /**
     * Shows the comment and recommendation loaders before fetching. An unknown insight id is sent
     * as "".
     */
    internal fun getFeedback(){
        imgLoadUserComments?.visibility = View.VISIBLE
        imgLoadUserRecommendation?.visibility = View.VISIBLE
        viewModel?.getFeedback(insightDetails?.id?:"" )?.observe(viewLifecycleOwner,FeedbackObserver(this))
    }

    internal fun getWorkStatus(){
        workStatusList = ArrayList()
        viewModel?.getWorkStatusResources()?.observe(viewLifecycleOwner,WorkStatusObserver(this))
    }

    internal fun getFeedbackSources() {
        feedbackSourcesList = ArrayList()
        viewModel?.getFeedbackResources()?.observe(viewLifecycleOwner,FeedbackSourcesObserver(this))
    }

    /**
     * Missing family, sub-family, recommendation id or feedback values are sent as "". The
     * position is passed through so the observer can identify the row.
     */
    fun onServiceRecommendationStatusChanged(recommendation: Recommendation, position : Int) {
        val insightFamilyId = insightDetails?.insightFamily?.id ?: ""
        val insightSubFamilyId = insightDetails?.insightSubFamily?.id ?: ""
        val recommId = recommendation.recommId ?: ""
        val feedback = recommendation.feedback ?: ""
        val recommendationFeedback = RecommendationFeedback(insightFamilyId,insightSubFamilyId,recommId,feedback)
        updateRecommendationStatus(insightDetails?.id,recommendationFeedback, position)
    }

    /**
     * This is the only place indiciesAdapter is created. The no-data, no-internet, success and
     * failure handlers all dereference it with !!, so they depend on a LOADING response arriving
     * first. The adapter's retry callback requires a non-null asset.
     */
    private fun onLoading(responseData: PIResponseData) {
        val llm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        imgExpandCollapseIndices?.visibility  = View.GONE
        rvIndices!!.layoutManager = llm
        indiciesAdapter = IndicesAdapter(responseData,assetPAIDetails,type) {retry(it!!)}
        rvIndices!!.adapter = indiciesAdapter
    }
    private fun onNoData(responseData: PIResponseData) {
        indiciesAdapter!!.piResponseData = responseData
        indiciesAdapter!!.notifyDataSetChanged()
        imgExpandCollapseIndices?.visibility  = View.GONE
    }
    private fun onNoInternet(responseData: PIResponseData) {
        imgExpandCollapseIndices?.visibility  = View.GONE
        indiciesAdapter!!.piResponseData = responseData
        indiciesAdapter!!.notifyDataSetChanged()
    }
    /**
     * Switches the indicator list from the horizontal loading layout to a two-column grid, and
     * sorts the indicators before rebinding. The result of the sort is cast to MutableList, so the
     * property must accept that type.
     */
    private fun onSuccess(responseData: PIResponseData) {
        val gridLayoutManager = GridLayoutManager(context,2)
        rvIndices!!.setHasFixedSize(true)
        rvIndices!!.layoutManager = gridLayoutManager
        responseData.proactiveIndicatorCollection.proactiveIndicators =
                PaiDataProcessor.sortProgressiveIndicators(responseData.proactiveIndicatorCollection.proactiveIndicators) as MutableList<ProactiveIndicator>
        indiciesAdapter!!.piResponseData = responseData
        rvIndices!!.adapter = indiciesAdapter
        imgExpandCollapseIndices?.visibility  = View.VISIBLE
    }
    private fun onFailure(responseData: PIResponseData) {
        indiciesAdapter!!.piResponseData = responseData
        indiciesAdapter!!.notifyDataSetChanged()
        imgExpandCollapseIndices?.visibility  = View.GONE
    }
    /**
     * Re-requests the indicator cards for the asset. A synchronous exception, such as viewModel
     * still being null, becomes a toast.
     */
    private fun retry(pai: AssetPAIDetails) {
        try {
            getProgressiveIndicators(pai)
        } catch (e: Exception) {
            ToastUtil.show(requireContext(), getString(R.string.api_failure_message), Toast.LENGTH_SHORT)
            e.printStackTrace()
        }
    }

    /**
     * Fills the asset header from the latest insight and the provider's shared info. For desc
     * "Chiller" and serial "123" the title is "Chiller, 123"; a null or empty serial leaves just
     * "Chiller". Everything runs inside one try, so any exception stops the remaining fields from
     * being set and is only printed.
     */
    internal fun setAssetUi(asset: AssetPAIDetails){
        try {
            if(!(!asset.serialNum.isNullOrEmpty())){
                tvAssetSerialNumber!!.text = asset.desc
            }else{
                tvAssetSerialNumber!!.text = asset.desc + ", " + asset.serialNum
            }
            val latestInsight = PaiDataProcessor.getLatestInsights(asset)
            if(latestInsight != null && latestInsight.urgency != null){
                tvAssetStatus!!.text = PaiHelper.getWordCase(latestInsight.urgency!!.dn!!)
                // Maps the urgency id to a colour. Only "URGENT", "PLAN" and "NONE" have their own
                // colour; any other id gets the hold colour. Status, colour and condition are set
                // only when the latest insight has an urgency.
                var ordinal = when(latestInsight.urgency!!.id){
                    "URGENT" -> R.color.urgent
                    "PLAN" -> R.color.plan
                    "NONE" -> R.color.all_good
                    else -> R.color.hold
                }
                tvAssetStatus!!.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), ordinal))

                val spannableCondition = SpannableStringBuilder()
                spannableCondition.append(SpannableString(getString(R.string.condition)+" - "))
                val insightCategory = SpannableString(latestInsight.insightCategory?.dn ?: "")
                insightCategory.setSpan(StyleSpan(Typeface.BOLD), 0, insightCategory.length, 0)
                spannableCondition.append(insightCategory)
                tvAssetCondition!!.setText(spannableCondition, TextView.BufferType.SPANNABLE)

            }

            // The change date is appended in bold and falls back to an empty string when there is
            // no latest insight.
            val spannableWords = SpannableStringBuilder()
            spannableWords.append(SpannableString("Last Changed On - "))
            val createDate= SpannableString( latestInsight?.changeDate ?: "")
            createDate.setSpan(StyleSpan(Typeface.BOLD), 0, createDate.length, 0)
            spannableWords.append(createDate)
            tvLastChangedOn!!.setText(spannableWords, TextView.BufferType.SPANNABLE)

            //PAI Age
            val spannableAge = SpannableStringBuilder()
            spannableAge.append(SpannableString("Age - "))
            // The age is the day count that DateUtil computes from the insight's create date,
            // followed by " Days". For example, 12 days gives "Age - 12 Days".
            val change= SpannableString( DateUtil.getNumberOfDays(latestInsight?.createDate ?: "")?.toString()+ " Days" )
            change.setSpan(StyleSpan(Typeface.BOLD), 0, change.length, 0)
            spannableAge.append(change)
            tvPaiAge!!.setText(spannableAge, TextView.BufferType.SPANNABLE)

            tvOrgName!!.text = IndividualPaiProvider.individualPaiInfo.siteName + ", "+IndividualPaiProvider.individualPaiInfo.orgName
            tvServiceCode!!.text = HtmlCompat.fromHtml(getString(R.string.service) + " " +IndividualPaiProvider.individualPaiInfo.contractCode, HtmlCompat.FROM_HTML_MODE_LEGACY)

            tvSubscriptionPeriodValue!!.text = IndividualPaiProvider.individualPaiInfo.subscriptionPeriod
            tvSubscriptionLabel!!.text = getString(R.string.subscription_period)+":"

        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    /**
     * Navigates using the first entry of the only_with_actionable_history array together with
     * asset ids from the provider. A null asset shows a failure toast instead. The listener, the
     * description and the asset category are all dereferenced with !!.
     */
    private fun navigateToAssetDetail(assetPAIDetails: AssetPAIDetails?) {
        assetPAIDetails?.let {
           IndividualPaiProvider
                   .individualPaiInfo
                   .iNavigationListener!!
                   .onNavigate(
                           resources.getStringArray(R.array.only_with_actionable_history)[0],
                           IndividualPaiProvider.individualPaiInfo.assetId, IndividualPaiProvider.individualPaiInfo.assetUuid,
                           assetPAIDetails.desc!!, assetPAIDetails.assetCategory!!.code)
        } ?: run {
            ToastUtil.show(requireContext(), getString(R.string.api_failure_message), Toast.LENGTH_SHORT)
        }
    }
    /**
     * Observes a new indicator request and sends each response type to its handler. FAILURE and
     * NO_DATA are both logged as "Failure" and SUCCESS as "Success", while LOADING and NO_INTERNET
     * are not logged. Responses that are null or have no type are ignored.
     */
    internal fun getProgressiveIndicators(assetPAIDetails : AssetPAIDetails) {
        piResponseDataLiveData = viewModel!!.getPiCardsForMI(assetPAIDetails)
        piResponseDataLiveData?.observe(viewLifecycleOwner, Observer<PIResponseData?> { responseData ->
            if (responseData != null && responseData.responseType != null) {
                    when (responseData.responseType) {
                        BaseResponse.ResponseType.RESPONSE_TYPE_FAILURE -> {
                            onFailure(responseData)
                            logProactiveIndicator(assetPAIDetails.uuid, "Failure") }
                        BaseResponse.ResponseType.RESPONSE_TYPE_NO_DATA -> {
                            onNoData(responseData)
                            logProactiveIndicator(assetPAIDetails.uuid, "Failure") }
                        BaseResponse.ResponseType.RESPONSE_TYPE_LOADING -> onLoading(responseData)
                        BaseResponse.ResponseType.RESPONSE_TYPE_NO_INTERNET -> onNoInternet(responseData)
                        BaseResponse.ResponseType.RESPONSE_TYPE_SUCCESS -> {
                            onSuccess(responseData)
                            logProactiveIndicator(assetPAIDetails.uuid, "Success") }
                        else -> {
                        }
                    }
            }
        })
    }

    /**
     * Each log helper builds a string map, using "" for a missing asset name, and sends it under
     * its own event name through the view model.
     */
    private fun logProactiveIndicator(assetName: String?, status: String) {
        val data: MutableMap<String, String> = HashMap()
        data["AssetName"] = assetName ?: ""
        data["Status"] = status
        viewModel!!.logAnalytics("PAI_PROACTIVE_INDICATOR", data)
    }
    internal fun logPaiDetailVisitPage(assetName: String?) {
        val data: MutableMap<String, String> = HashMap()
        data["AssetName"] = assetName ?: ""
        viewModel!!.logAnalytics("PAI_DETAIL_PAGE_VISIT", data)
    }
    /**
     * The boolean becomes "Selected" or "Deselected" under the Selection key.
     */
    internal fun logRecommendationSelection(assetName: String?, name: String, value: Boolean) {
        val data: MutableMap<String, String> = HashMap()
        data["AssetName"] = assetName ?: ""
        data["Recommendation"] = name
        if (value) {
            data["Selection"] = "Selected"
        } else {
            data["Selection"] = "Deselected"
        }
        viewModel!!.logAnalytics("PAI_RECOMMENDATION_SELECTION", data)
    }
    private fun logScreenShotCaptured(assetName: String?) {
        val data: MutableMap<String, String> = HashMap()
        data["AssetName"] = assetName ?: ""
        viewModel!!.logAnalytics("PAI_DETAIL_SCREENSHOT", data)
    }
    /**
     * ProgressStatus is the boolean as text ("true"/"false"), and Status carries the title
     * unchanged.
     */
    internal fun logWorkInProgress(assetName: String?, value: Boolean, title: String) {
        val data: MutableMap<String, String> = HashMap()
        data["AssetName"] = assetName ?: ""
        data["ProgressStatus"] = value.toString()
        data["Status"] = title
        viewModel!!.logAnalytics("PAI_BOOKMARK", data)
    }
    /**
     * The flag is recorded as "True" or "False" under Availability.
     */
    internal fun logPaiRecommendation(assetName: String?, isExceeded: Boolean) {
        val data: MutableMap<String, String> = HashMap()
        data["AssetName"] = assetName ?: ""
        if (isExceeded) {
            data["Availability"] = "True"
        } else {
            data["Availability"] = "False"
        }
        viewModel!!.logAnalytics("PAI_RECOMMENDATION", data)
    }

    /**
     * A null or empty comment list shows the placeholder. Otherwise the adapter gets a mutable
     * copy of the list and is fully refreshed.
     */
    internal fun showUserComments(){
        val paiFeedbackResponseData = paiFeedbackResponse?.response

        if(paiFeedbackResponseData?.userComments == null ||
                paiFeedbackResponseData.userComments!!.isEmpty()){
            tvNoComments?.visibility = View.VISIBLE
            rvComments?.visibility = View.GONE
        }else{
            userCommentsAdapter?.userCommentsList = paiFeedbackResponse?.response!!.userComments!!.toMutableList()
            userCommentsAdapter?.notifyDataSetChanged()

            tvNoComments?.visibility = View.GONE
            rvComments?.visibility = View.VISIBLE
        }
    }

    /**
     * Same empty-or-list switch for user recommendations, except the adapter receives the
     * response's list itself rather than a copy.
     */
    internal fun showUserRecommendation(){
        val paiFeedbackResponseData = paiFeedbackResponse?.response

        if(paiFeedbackResponseData?.userRecomms == null ||
                paiFeedbackResponseData.userRecomms!!.isEmpty()) {
            rvUserRecommendation?.visibility = View.GONE
            tvNoAddtionalFixes?.visibility = View.VISIBLE
        } else {
            tvNoAddtionalFixes?.visibility = View.GONE
            rvUserRecommendation?.visibility = View.VISIBLE
            userRecommendationAdapter?.apply {
                userRecommendationList = paiFeedbackResponse?.response!!.userRecomms!!
            }
            userRecommendationAdapter?.notifyDataSetChanged()
        }
    }
    /**
     * Copies the adapter's list, clears it and refills it from the response, so the adapter ends
     * up holding exactly the response's sources, or none. An empty result swaps the list for its
     * placeholder text.
     */
    internal fun showFeedbackSources(){
        val feedbackSourceList = feedbackSourceAdapter?.feedbackSourcesList?.toMutableList()
        feedbackSourceList?.clear()
        val fbSrcList = paiFeedbackResponse?.response?.fbSrc ?: listOf()
        feedbackSourceList?.addAll(fbSrcList)
        feedbackSourceAdapter?.feedbackSourcesList = feedbackSourceList!!
        feedbackSourceAdapter?.notifyDataSetChanged()

        if(feedbackSourceList != null && feedbackSourceList.isEmpty()){
            rvFeedbackSources?.visibility = View.GONE
            tvNoFeedbackSrc?.visibility = View.VISIBLE
        }else {
            tvNoFeedbackSrc?.visibility = View.GONE
            rvFeedbackSources?.visibility = View.VISIBLE
        }
    }

    /**
     * Same replace-then-toggle sequence for work orders.
     */
    internal fun showWorkOrders(){
        val workorderList = workOrderAdapter?.workOrderList?.toMutableList()
        workorderList?.clear()
        val workStsList = paiFeedbackResponse?.response?.workSts ?: listOf()
        workorderList?.addAll(workStsList)
        workOrderAdapter?.workOrderList = workorderList!!
        workOrderAdapter?.notifyDataSetChanged()

        if(workorderList != null && workorderList.isEmpty()){
            rvWorkOrder?.visibility = View.GONE
            tvNoWorkorder?.visibility = View.VISIBLE
        }else{
            tvNoWorkorder?.visibility = View.GONE
            rvWorkOrder?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows one benefit view for each known code in the latest insight's benefit map and sets that
     * view's text to the benefit name. Unknown codes are skipped. Views are only shown here and
     * never hidden, so a later call with fewer benefits leaves the earlier ones visible.
     */
    internal fun showBenefitsSummary(assetPAIDetails: AssetPAIDetails) {
        var latestInsights = PaiDataProcessor.getLatestInsights(assetPAIDetails)
        val benefits = latestInsights?.benefitsWithCount
        if(benefits != null && benefits.size > 0){
            for((strName,benefitData) in benefits.entries){
                when (strName) {
                    "MAINTC" -> {
                        imgConsumable?.text = benefitData.name
                        benefitsLayout?.showView(imgConsumable)
                    }
                    "MAINTP" -> {
                        imgPartsFailure?.text = benefitData.name
                        benefitsLayout?.showView(imgPartsFailure)
                    }
                    "CNTRL_PERF" -> {
                        imgControlPerf?.text = benefitData.name
                        benefitsLayout?.showView(imgControlPerf)
                    }
                    "EE" -> {
                        imgEnergy?.text = benefitData.name
                        benefitsLayout?.showView(imgEnergy)
                    }
                    "H&S" -> {
                        imgHealth?.text = benefitData.name
                        benefitsLayout?.showView(imgHealth)
                    }
                    "RFS" -> {
                        imgRfs?.text = benefitData.name
                        benefitsLayout?.showView(imgRfs)
                    }
                    "CONN" -> {
                        imgConnectivity?.text = benefitData.name
                        benefitsLayout?.showView(imgConnectivity)
                    }
                    "CMFRT" -> {
                        imgComfort?.text = benefitData.name
                        benefitsLayout?.showView(imgComfort)
                    }
                    "DCONN" -> {
                        imgDataConnectivity?.text = benefitData.name
                        benefitsLayout?.showView(imgDataConnectivity)
                    }
                }
            }
        }
    }

    /**
     * Uses the same emptiness test as hasFeedback. When no list has items and noIssueExists is not
     * true, it marks the response model's state as NO_DATA.
     */
    fun updateIfPaiResponseIsEmpty(){
        val feedbackResponse = paiFeedbackResponse?.response

        if(Common.checkIsNullOrEmpty(feedbackResponse?.fbSrc) && Common.checkIsNullOrEmpty(feedbackResponse?.userComments) &&
                Common.checkIsNullOrEmpty(feedbackResponse?.userRecomms) && Common.checkIsNullOrEmpty(feedbackResponse?.workSts) &&
                (feedbackResponse?.noIssueExists == false || feedbackResponse?.noIssueExists == null)){
            paiFeedbackResponse?.instanceState = STATE.NO_DATA()
        }
    }

    /**
     * Only the tag matching "REMOTE", "FIELD" or "FIELD_REMOTE" is made visible. Other values
     * change nothing, and tags shown earlier are not hidden.
     */
    internal fun updateResolutionData(insightDetails: InsightDetails) {
        val resolution = PaiDataProcessor.getResolutionData(insightDetails)
        when (resolution) {
            "REMOTE" -> tvResolutionRemote!!.visibility = View.VISIBLE
            "FIELD" -> tvResolutionField!!.visibility = View.VISIBLE
            "FIELD_REMOTE" -> tvResFieldRemote!!.visibility = View.VISIBLE
        }
    }

    /**
     * A plain alert with the generic error title, the given message and an OK button that only
     * dismisses it.
     */
    internal fun showErrorDialog(errorMsg : String) {
        val defaultAlertDialog = DialogUtils.getDefaultAlertDialog(requireContext(), getString(R.string._error), errorMsg)
        defaultAlertDialog.setPositiveButton(getString(R.string.ok), null)
        defaultAlertDialog.show()
    }

    /**
     * Asks the server to flip work-in-progress: with isStartProgress false the model carries true.
     * The family and sub-family ids must be non-null. A loading dialog is created first and handed
     * to WorkInProgressObserver, and a missing insight id shows an error dialog instead.
     */
    internal fun updateWorkInProgress(){
        val details = insightDetails
        if (details == null) {
            showErrorDialog(getString(R.string.api_failure_message))
            return
        }
        val progressUpdationModel = ProgressUpdationModel( details.insightFamily!!.id!!, details.insightSubFamily!!.id!!, !isStartProgress)
        val insightId = details.id
        val dialog = DialogUtils.getLoadingDialog(requireContext(),true)
        if(insightId != null)
            viewModel!!.updateWorkInProgressModel(insightId , progressUpdationModel).observe(viewLifecycleOwner, WorkInProgressObserver(this, dialog))
        else
            showErrorDialog(getString(R.string.api_failure_message))
    }

    /**
     * Sends the recommendation feedback and gives the observer the row position, the feedback and
     * the insight id. A null id shows an error dialog and sends nothing.
     */
    internal fun updateRecommendationStatus(insightId: String?, recommendationFeedback: RecommendationFeedback, position : Int){
        if(insightId != null){
            viewModel!!.updateRecommendationFeedback(insightId,recommendationFeedback).observe(viewLifecycleOwner, RecommendationStatusObserver(this, position, recommendationFeedback, insightId))
        }else{
            showErrorDialog(getString(R.string.api_failure_message))
        }
    }

    /**
     * With no feedback yet, a new feedback record is created containing only this work order.
     * Otherwise just this order is sent to the add endpoint, and the observer gets the current
     * orders with the new one first. For example, existing [W1,W2] gives [new,W1,W2].
     */
    internal fun addWorkOrder(workOrder: WorkOrder){
        imgLoadWorkOrder?.visibility = View.VISIBLE
        val feedbackResponse = paiFeedbackResponse?.response
        val workOrderDto = WorkOrderDto(workOrder.woId,workOrder.sts,workOrder.woCreateDate)
        if(!hasFeedback()){
            val prepareFeedback = prepareFeedback()
            prepareFeedback.workSts = mutableListOf<WorkOrderDto>().apply {
                add(workOrderDto)
            }
            viewModel?.createFeedback(insightDetails?.id!!, prepareFeedback)?.observe(viewLifecycleOwner, WorkOrderModelObserver(this, workOrder))
        }else{
            try {
                val mutableWorkOrderList = feedbackResponse?.workSts?.toMutableList() ?: mutableListOf()
                mutableWorkOrderList.add(0,workOrder)
                val dtoList = mutableListOf<WorkOrderDto>()
                dtoList.add(workOrderDto)
                viewModel?.addWorkOrder(insightDetails?.id!!, dtoList)?.observe(viewLifecycleOwner, WorkOrderObserver(this, mutableWorkOrderList, workOrder))
            }catch (e : Exception){
                ToastUtil.showSnackbar(requireView(), getString(R.string.api_failure_message), Snackbar.LENGTH_SHORT)
            }
        }
    }

    /**
     * Called by the add-recommendation sheet. With no feedback yet, a new record is created that
     * holds only this recommendation.
     */
    override fun onAddRecommendationClicked(userRecommendation: UserRecommendation){
        imgLoadUserRecommendation?.visibility = View.VISIBLE
        var feedbackResponse = paiFeedbackResponse?.response
        val userRecommendationDto = UserRecommendationDto(userRecommendation.recommTechType,userRecommendation.recommCategory,userRecommendation.recommCode,userRecommendation.ts)
        if (!hasFeedback()) {
            //if no feedback, call create API to add
            val prepareFeedback = prepareFeedback()
            prepareFeedback.userRecomms = mutableListOf<UserRecommendationDto>().apply {
                add(userRecommendationDto)
            }
                viewModel?.createFeedback(insightDetails?.id!!, prepareFeedback)?.observe(viewLifecycleOwner, AddRecommendationObserver(this, userRecommendation))

        }else{
            // A recommendation counts as a duplicate when both its category id and its code id
            // match an existing entry. For example, the same category with a different code is
            // allowed. A duplicate hides the loader, shows a snackbar and sends nothing.
            val mutableUserRecommendationList = feedbackResponse?.userRecomms?.toMutableList() ?: mutableListOf<UserRecommendation>()
            val existingRecommenation = mutableUserRecommendationList.firstOrNull {
                it.recommCategory?.id == userRecommendation.recommCategory?.id && it.recommCode?.id == userRecommendation.recommCode?.id
            }
            if(existingRecommenation != null){
                imgLoadUserRecommendation?.visibility = View.GONE
                ToastUtil.showSnackbar(requireView(), "Selected recommendation already exists", Snackbar.LENGTH_SHORT)
                return
            }
            val dtoList = mutableListOf<UserRecommendationDto>()
            dtoList.add(userRecommendationDto)
            // The new item goes first in the list handed to the observer, while the request
            // carries only the single new DTO.
            mutableUserRecommendationList.add(0,userRecommendation)
            feedbackResponse = feedbackResponse?.copy(userRecomms = mutableUserRecommendationList)
            try {
                val observer = this.viewModel?.addUserRecommendation(insightDetails?.id!!, dtoList)
                observer?.observe(viewLifecycleOwner, AddRecommendationListObserver(this, mutableUserRecommendationList, userRecommendation))
            }catch (e:Exception){
                ToastUtil.showSnackbar(requireView(), getString(R.string.api_failure_message), Snackbar.LENGTH_SHORT)
            }
        }
    }

    /**
     * Four empty lists and noIssueExists false. Each caller fills in exactly one field before
     * sending it to createFeedback.
     */
    private fun prepareFeedback() = PaiFeedbackResponseDto(null, null, null, null, false)

    /**
     * Sends the checkbox's state after the click. That goes to the no-issue endpoint when feedback
     * exists, or into a new feedback record with only noIssueExists set when none does. A missing
     * checkbox is treated as checked.
     */
    fun updateNoProblemsFound(){
        imgNoProblemLoader?.visibility = View.VISIBLE

        if(hasFeedback()){
            val noIssueFoundDto = NoIssueFoundDto(cbNoProblemFound?.isChecked ?: true)
            viewModel?.updateNoIssueFound(insightDetails?.id!!, noIssueFoundDto)?.observe(viewLifecycleOwner, NoProblemsFoundTintObserver(this))
        }else{
            val paiFeedbackResponseDto = prepareFeedback()
            paiFeedbackResponseDto.noIssueExists = cbNoProblemFound?.isChecked ?: true
            viewModel?.createFeedback(insightDetails?.id!!,paiFeedbackResponseDto)?.observe(viewLifecycleOwner,NoProblemsFoundModelObserver(this))
        }
    }

    /**
     * While the response says no issue exists, the add button is greyed out and disabled.
     * Otherwise it is tinted primary and enabled.
     */
    fun updateAddRecommendationButton(){
       val paiFeedbackResponse = paiFeedbackResponse?.response

        if (paiFeedbackResponse?.noIssueExists == true) {
            btnAddRecommendation?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.grey1)
            )
            btnAddRecommendation?.isEnabled = false
        }else {
            btnAddRecommendation?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
            btnAddRecommendation?.isEnabled = true
        }
    }

    fun updateNoProblemsFoundUI() {
        val recommendations = insightDetails?.recommendations
        val userRecommendation = paiFeedbackResponse?.response?.userRecomms
        // "No problems found" is only selectable while no recommendation was added or confirmed
        if ((userRecommendation == null || userRecommendation.isEmpty()) &&
                recommendations?.filter { rec -> rec.feedback == "CONFIRM" }.isNullOrEmpty()) {
            tvNoProblemsFound?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
            cbNoProblemFound?.isEnabled = true
            cbNoProblemFound?.buttonTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
        }else {
            cbNoProblemFound?.isEnabled = false
            cbNoProblemFound?.isChecked = false
            // Clears the local no-issue flag so that it agrees with the unchecked box. No request
            // is sent from here.
            paiFeedbackResponse?.response = paiFeedbackResponse?.response?.copy(noIssueExists = false)
            cbNoProblemFound?.buttonTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.grey1)
            )
            tvNoProblemsFound?.setTextColor(ContextCompat.getColor(requireContext(),R.color.grey1))
        }
    }

     /**
      * Returns true as soon as any of the four lists is non-empty or noIssueExists is true. Only
      * the no-issue flag set with all lists empty still counts as feedback. This choice decides
      * between createFeedback and the add endpoints throughout the class.
      */
     fun hasFeedback() : Boolean{
        val feedback = paiFeedbackResponse?.response?.userComments
        val data = paiFeedbackResponse?.response?.userRecomms
        val src = paiFeedbackResponse?.response?.fbSrc
        val work = paiFeedbackResponse?.response?.workSts
        val noIssue =  paiFeedbackResponse?.response?.noIssueExists
        if(Common.checkIsNullOrEmpty(feedback) && Common.checkIsNullOrEmpty(data) && Common.checkIsNullOrEmpty(src) && Common.checkIsNullOrEmpty(work) && (noIssue == false || noIssue == null)){
            return false
        }
        return true
    }
    /**
     * The create path sends a new record with only this source. The add path builds its prepared
     * list from the adapter's current list, not from paiFeedbackResponse, places the new source
     * first, and passes it wrapped in an ObjectRef to FeedbackSourceListObserver.
     */
    internal fun addFeedbackSource(feedbackSource: PaiFeedback) {
        imgLoadFeedbackSource?.visibility = View.VISIBLE
        val feedbackSrcDto = PaiFeedbackDto(feedbackSource.ts,feedbackSource.src,feedbackSource.srcId)
        if(!hasFeedback()){
            val prepareFeedback = prepareFeedback()
            prepareFeedback.fbSrc = mutableListOf<PaiFeedbackDto>().apply {
                add(feedbackSrcDto)
            }
            viewModel?.createFeedback(insightDetails?.id!!, prepareFeedback)?.observe(viewLifecycleOwner, FeedbackSourceModelObserver(this, feedbackSource))
        }else {
            try {
            val feedbackSourceList = feedbackSourceAdapter?.feedbackSourcesList?.toMutableList() ?: mutableListOf()
            feedbackSourceList.add(0, feedbackSource)
            val dtoList = mutableListOf<PaiFeedbackDto>()
            dtoList.add(feedbackSrcDto)
            viewModel?.addFeedbackSource(insightDetails?.id!!, dtoList)?.observe(viewLifecycleOwner, FeedbackSourceListObserver(this, Ref.ObjectRef<MutableList<PaiFeedback>>().also { it.element = feedbackSourceList }, feedbackSource))
            }catch (e: Exception) {
                ToastUtil.showSnackbar(requireView(), getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT)
            }
        }
    }

    /**
     * Does nothing for empty text. Otherwise it stamps the comment with the current time and
     * either creates feedback with this comment alone or sends it to the add endpoint. In the add
     * case the observer receives the existing comments with the new one prepended.
     */
    internal fun saveComment(commentText: String) {

        if(commentText.isNotEmpty()){
            val userCommentDto = UserCommentDto(Calendar.getInstance().timeInMillis,commentText)
            imgLoadUserComments?.visibility = View.VISIBLE
            val feedbackResponse = paiFeedbackResponse?.response
            if (!hasFeedback()) {
                //if no feedback, call create API to add
                val prepareFeedback = prepareFeedback()
                prepareFeedback.userComments = mutableListOf<UserCommentDto>().apply {
                    add(userCommentDto)
                }
                viewModel?.createFeedback(insightDetails?.id!!, prepareFeedback)?.observe(viewLifecycleOwner, SaveCommentObserver<Any>(this, commentText))

            }else{
                try {

                val mutableUserCommentList = feedbackResponse?.userComments?.toMutableList() ?: mutableListOf<UserComment>()
                mutableUserCommentList.add(0,UserComment(Calendar.getInstance().timeInMillis,commentText))
                val dtoList = mutableListOf<UserCommentDto>()
                dtoList.add(userCommentDto)
                viewModel?.addUserComments(insightDetails?.id!!, dtoList)?.observe(viewLifecycleOwner, SaveCommentsObserver<Any>(this, mutableUserCommentList, commentText))
            } catch (e: Exception) {
                    ToastUtil.showSnackbar(requireView(), getString(R.string.api_failure_message), Snackbar.LENGTH_SHORT)
                }
            }
        }
    }


    companion object{

        /**
         * Stores the flag under "showAssetDetails", the key onCreate reads. The argument is typed
         * as nullable, but passing null throws at the !!.
         */
        fun getInstace(show: Boolean?): AssetPaiFragment{
            val assetPaiFragment = AssetPaiFragment()
            val arg = Bundle()
            arg.putBoolean("showAssetDetails",show!!)
            assetPaiFragment.arguments = arg

            return assetPaiFragment
        }
    }


}
