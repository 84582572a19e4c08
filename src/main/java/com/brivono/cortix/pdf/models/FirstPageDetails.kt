/*
 * A plain holder for the cover-page text values; every field starts as an empty string.
 */
package com.brivono.cortix.pdf.models

class FirstPageDetails {
    var reportHeader: String = ""
    var serviceBundleName : String = ""
    var siteName : String = ""
    var customerName : String = ""
    var subscriptionCode : String = ""
    var dateOfReport : String = ""
}
