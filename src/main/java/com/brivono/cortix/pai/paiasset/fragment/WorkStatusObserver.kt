/*
 * Loads the work status options into the fragment's workStatusList, replacing its contents when
 * data arrives. NO_DATA and errors without 401 show a generic snackbar. An error mentioning 401
 * requests a new token and lets WorkStatusRefreshObserver call getWorkStatus again. The loading
 * state does nothing.
 */
package com.brivono.cortix.pai.paiasset.fragment

import com.brivono.cortix.commonresources.utils.utils.ToastUtil
import com.brivono.cortix.pai.R
import com.brivono.cortix.pai.UIResponseModel
import models.STATE
import models.pai.feedback.ValueIdData

class WorkStatusObserver(val fragment: AssetPaiFragment) :
    androidx.lifecycle.Observer<UIResponseModel<List<ValueIdData>>?> {
    override fun onChanged(workStatusResponseResponseModel: UIResponseModel<List<ValueIdData>>?) {
        // A null model or a null state throws here.
        when (workStatusResponseResponseModel?.instanceState!!) {
            is STATE.LOADING -> {
            }
            is STATE.DATA_PRESENT -> {
                // If workStatusList is null, both calls are skipped and the data is not kept. A
                // null response leaves the list cleared and empty.
                fragment.workStatusList?.clear()
                fragment.workStatusList?.addAll(workStatusResponseResponseModel.response ?: listOf())
            }
            is STATE.NO_DATA -> {
                ToastUtil.showSnackbar(
                    fragment.requireView(),
                    fragment.getString(R.string.something_went_wrong),
                    -1
                )
            }
            is STATE.ERROR -> {
                // The refresh observer is tied to the view lifecycle, so the retry is dropped once
                // the fragment's view is destroyed.
                if (workStatusResponseResponseModel.errorMessage?.contains("401") == true) {
                    fragment.viewModel?.refreshToken()
                        ?.observe(
                            fragment.viewLifecycleOwner,
                            WorkStatusRefreshObserver(this@WorkStatusObserver)
                        )
                } else {
                    ToastUtil.showSnackbar(
                        fragment.requireView(),
                        fragment.getString(R.string.something_went_wrong),
                        -1
                    )
                }

            }
        }
    }

}
