/*
 * Sorts the provider's filtered open-issue map by the chosen option off the main thread, writes it
 * back to the model and then refreshes the adapter.
 */
package com.brivono.cortix.pai.paiassetlist.viewprovider

import com.brivono.cortix.pai.util.PaiDataProcessor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SortOpenIssuesCoroutine(
    private val provider: PaiListViewProvider,
    private val selectedOption: String
) {

    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            val sortedMap = PaiDataProcessor.sortOpenIssues(
                selectedOption,
                provider.recyclerView.context,
                provider.filteredPaiResponseModel?.assetPaiDetailListMap ?: emptyMap()
            )
            // With a null filtered model the sort runs on an empty map and its result is dropped
            // here.
            provider.filteredPaiResponseModel?.assetPaiDetailListMap = sortedMap
        }
        provider.recyclerView.adapter?.notifyDataSetChanged()
    }
}
