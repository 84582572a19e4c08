/*
 * Shows a bottom sheet where the user picks a feedback source from a spinner, types an optional
 * reason, and gets back a timestamped PaiFeedback. setData must be called before the view is
 * created, because onViewCreated builds the spinner from the stored list through setUi. The
 * spinner callback stores the chosen entry, and the button reads it, builds the feedback, hands it
 * to the listener and dismisses. If nothing is selected, the click only shows a snackbar and the
 * sheet stays open.
 */
package com.brivono.cortix.pai.paiasset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import models.pai.feedback.PaiFeedback
import models.pai.feedback.ValueIdData
import java.util.Calendar

class AddFeedbackSourceFragment : BottomSheetDialogFragment() {
    companion object {
        fun getInstance(): AddFeedbackSourceFragment {
            return AddFeedbackSourceFragment()
        }
    }

    private var feedbackSourceSpinner: Spinner? = null
    private var btnAddFeedback: Button? = null
    private var edTvReasonId: EditText? = null
    /**
     * Kept only in memory; read by setUi and by the spinner callback, whose positions follow this
     * list's order.
     */
    private var feedbackSourceList: List<ValueIdData>? = null
    private var selectedFeedbackSource: ValueIdData? = null
    private var iFeedbackSourceListener: IAddFeedbackSourceListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_feedback_source, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        feedbackSourceSpinner = view.findViewById(R.id.spinner_feedback)
        btnAddFeedback = view.findViewById(R.id.btn_add_feedback)
        edTvReasonId = view.findViewById(R.id.edtv_reason_id)
        setUi()
        btnAddFeedback?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (selectedFeedbackSource == null) {
                    ToastUtil.showSnackbar(dialog!!.window!!.decorView, getString(R.string.please_select_work_status), Snackbar.LENGTH_SHORT)
                } else {
                    val userFeedback =
                        PaiFeedback(Calendar.getInstance().timeInMillis, selectedFeedbackSource, edTvReasonId?.text?.toString())
                    iFeedbackSourceListener?.onFeedbackAdded(userFeedback)
                    dismiss()
                }

            }

        })


    }

    /**
     * Must run before onViewCreated. A later call stores the data, but the spinner is not rebuilt,
     * since setUi runs only from onViewCreated.
     */
    fun setData(feedbackSourceList: List<ValueIdData>, iFeedbackSourceListener: IAddFeedbackSourceListener) {
        this.feedbackSourceList = feedbackSourceList
        this.iFeedbackSourceListener = iFeedbackSourceListener
    }

    fun setUi() {
        // With a null list the adapter is empty, so no source can be selected and every click ends
        // in the snackbar.
        val items = feedbackSourceList?.map { it.dn }
        feedbackSourceSpinner?.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, items ?: emptyList()
        )
        feedbackSourceSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Maps the position back by display text and takes the first match, so with two
                // entries both named "Email", picking the second one still yields the first entry.
                selectedFeedbackSource =
                    feedbackSourceList?.filter { it.dn == items?.get(position) }?.firstOrNull()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    interface IAddFeedbackSourceListener {
        fun onFeedbackAdded(feedback: PaiFeedback)
    }


}
