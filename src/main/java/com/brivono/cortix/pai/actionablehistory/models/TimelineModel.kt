/*
 * Common contract for timeline entries, each of which exposes only createdDateInMills.
 */
package com.brivono.cortix.pai.actionablehistory.models

interface TimelineModel {
    val createdDateInMills: Long

}
