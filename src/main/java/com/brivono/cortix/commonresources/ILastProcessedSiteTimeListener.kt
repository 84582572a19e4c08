/*
 * Listener that receives a processed date passed in as a string.
 */
package com.brivono.cortix.commonresources

interface ILastProcessedSiteTimeListener {
    fun updateProcessedDate(processedDate : String)
}
