/*
 * Holds the four identifying strings of a site list and compares them by value. Two instances are
 * equal only when all four fields match. hashCode combines the same four fields, so equal objects
 * hash the same and work as map keys.
 */
package com.brivono.cortix.sitelistmodule.repository.sitelistinfo

class SiteListInfoDetails(val groupId: String, val serviceBundleId: String, val serviceBundleName: String, val unit: String) {

    override fun toString(): String {
        // This returns Any's default class-and-hash text, not the field values.
        return super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SiteListInfoDetails) return false
        return groupId == other.groupId && serviceBundleId == other.serviceBundleId && serviceBundleName == other.serviceBundleName && unit == other.unit
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, folding groupId,
        // serviceBundleId, serviceBundleName and unit in that order.
        var result = groupId.hashCode()
        result = 31 * result + serviceBundleId.hashCode()
        result = 31 * result + serviceBundleName.hashCode()
        result = 31 * result + unit.hashCode()
        return result
    }
}
