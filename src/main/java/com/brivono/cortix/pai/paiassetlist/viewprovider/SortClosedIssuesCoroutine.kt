/*
 * Sorts the provider's filtered closed-issue map by the selected option on the IO dispatcher,
 * stores the result back in the model, then has the list adapter redraw.
 */
package com.brivono.cortix.pai.paiassetlist.viewprovider

import com.brivono.cortix.pai.util.PaiDataProcessor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SortClosedIssuesCoroutine(
    private val provider: PaiListViewProvider,
    private val selectedOption: String
) {

    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            val sortedMap = PaiDataProcessor.sortClosedIssues(
                selectedOption,
                provider.recyclerView.context,
                provider.filteredPaiResponseModel?.assetPaiDetailListMap ?: emptyMap()
            )
            provider.filteredPaiResponseModel?.assetPaiDetailListMap = sortedMap
        }
        // Runs after withContext returns, so on the caller's dispatcher and only once the map has
        // been replaced.
        provider.recyclerView.adapter?.notifyDataSetChanged()
    }
}
