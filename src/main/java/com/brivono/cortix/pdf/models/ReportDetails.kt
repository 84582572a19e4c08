/*
 * Carries the report's user, site, contract, organisation, bundle, asset categories, report name
 * and language between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order, or values land in the wrong properties.
 */
package com.brivono.cortix.pdf.models

import android.os.Parcel
import android.os.Parcelable

data class ReportDetails(
    var userName: String?,
    var siteName: String?,
    var contractCode: String?,
    var orgName: String?,
    var serviceBundleName: String?,
    var selectedAssetCategories: ArrayList<String>,
    var reportName: String?,
    var langCode: String?
) : Parcelable {
    /**
     * Reads each field back in exactly the order writeToParcel wrote it; the category list comes
     * back through Java serialization and is cast without a type check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as ArrayList<String>,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(siteName)
        parcel.writeString(contractCode)
        parcel.writeString(orgName)
        parcel.writeString(serviceBundleName)
        parcel.writeSerializable(selectedAssetCategories)
        parcel.writeString(reportName)
        parcel.writeString(langCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs this creator; newArray returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ReportDetails> {
        override fun createFromParcel(parcel: Parcel): ReportDetails {
            return ReportDetails(parcel)
        }

        override fun newArray(size: Int): Array<ReportDetails?> {
            return arrayOfNulls(size)
        }
    }
}
