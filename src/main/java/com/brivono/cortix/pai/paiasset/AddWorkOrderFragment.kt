/*
 * A bottom sheet that collects a work order: the caller passes in status options and a listener
 * through setData, the sheet fills a spinner from them, and a tapped text view opens a date picker
 * limited to the last 90 days. On submit it checks that a status and a date are chosen, builds a
 * WorkOrder from the typed id, status and chosen day in millis, passes it to the listener and
 * closes. The spinner listener and the date callback write shared fields that the submit handler
 * reads later.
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
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.brivono.cortix.commonresources.R.style
import com.brivono.cortix.commonresources.utils.utils.DateUtil
import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.actionablehistory.util.DatePickerDialogHelper

import java.util.Calendar

import models.pai.feedback.ValueIdData
import models.pai.feedback.WorkOrder

class AddWorkOrderFragment: BottomSheetDialogFragment() {
    private var workStatusList: List<ValueIdData>? = null
    private var iAddWorkOrderListener: IAddWorkOrderListener? = null
    private var workStatusSpinner: Spinner? = null
    private var btnAddWorkOrder: Button? = null
    private var edTvWorkOrderId: EditText? = null
    private var selectedWorkStatus: ValueIdData? = null
    private var tvSelectWorkOrderDate: TextView? = null
    /**
     * Millis returned by DateUtil.getDateInMillis for the picked day; it stays null until a date
     * is picked, and submit is blocked while it is null.
     */
    private var selectedDate: Long? = null

    companion object {
        fun getInstance(): AddWorkOrderFragment {
            return AddWorkOrderFragment()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_add_work_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.attributes?.windowAnimations = style.FilterDialogAnimation

        workStatusSpinner = view.findViewById(R.id.spinner_work_status)
        btnAddWorkOrder = view.findViewById(R.id.btn_add_work_order)
        edTvWorkOrderId = view.findViewById(R.id.edtv_add_worker_id)
        tvSelectWorkOrderDate = view.findViewById(R.id.tv_select_date)

        // setUi reads workStatusList only here, so setData must run before the view is created; if
        // it has not, the spinner stays empty, no status can be chosen and every submit shows the
        // status snackbar.
        setUi()
        btnAddWorkOrder?.setOnClickListener {
            // The id is trimmed but never checked, so an empty id still produces a WorkOrder; only
            // the status and date are required.
            val workId = edTvWorkOrderId?.text?.toString()?.trim() ?: ""
            if (selectedWorkStatus == null) {
                ToastUtil.showSnackbar(
                    dialog?.window?.decorView!!,
                    getString(R.string.please_select_work_status),
                    Snackbar.LENGTH_SHORT
                )
                return@setOnClickListener
            }
            if (selectedDate == null) {
                ToastUtil.showSnackbar(
                    dialog?.window?.decorView!!,
                    getString(R.string.please_select_the_date),
                    Snackbar.LENGTH_SHORT
                )
                return@setOnClickListener
            }
            val workOrder = WorkOrder(workId, selectedWorkStatus, selectedDate!!)
            // With no listener set the order is dropped, yet the sheet still closes.
            iAddWorkOrderListener?.onWorkerAdded(workOrder)
            dismiss()
        }
        tvSelectWorkOrderDate?.setOnClickListener {
            showDate()
        }
    }

    fun setData(
        workStatusList: List<ValueIdData>,
        iAddWorkOrderListener: IAddWorkOrderListener
    ) {
        this.workStatusList = workStatusList
        this.iAddWorkOrderListener = iAddWorkOrderListener
    }

    fun setUi() {
        // Display names are kept in list order, so a spinner position maps back to the status at
        // the same index.
        val items = workStatusList?.map { it.dn }
        workStatusSpinner?.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items ?: emptyList())
        workStatusSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The status is found by matching display names, so if two statuses share a dn the
                // first one in the list is chosen.
                selectedWorkStatus = workStatusList?.find { it.dn == items?.get(position) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }
    }

    interface IAddWorkOrderListener {
        fun onWorkerAdded(workOrder: WorkOrder)
    }

    fun showDate() {
        val datePickerDialog = DatePickerDialogHelper.getDatePickerDialog(
            requireContext(),
        ) { _, year, month, dayOfMonth ->
            val selectedDate = "$year-${month + 1}-${dayOfMonth}"
            val fireDate = DateUtil.getDateInMillis(selectedDate)
            selectedDate.apply {
                tvSelectWorkOrderDate?.text = selectedDate
            }
            // The local selectedDate string shadows the field, so this. is needed to store the
            // millis on the fragment.
            this.selectedDate = fireDate
        }
        val minDate = Calendar.getInstance()
        // Together with the maxDate below, this allows only days from 90 days ago up to now.
        minDate.add(Calendar.DAY_OF_YEAR, -90)
        datePickerDialog.datePicker.minDate =
            minDate.timeInMillis
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        val newCalendar = Calendar.getInstance()
        datePickerDialog.datePicker.updateDate(
            newCalendar.get(Calendar.YEAR),
            newCalendar.get(Calendar.MONTH),
            newCalendar.get(Calendar.DAY_OF_MONTH)
        )
        // Tapping outside or pressing back does not close the picker, so it can only be closed
        // through its own buttons.
        datePickerDialog.setCancelable(false)
        datePickerDialog.show()
    }
}
