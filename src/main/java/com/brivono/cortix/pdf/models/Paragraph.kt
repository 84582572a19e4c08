/*
 * Paragraph text paired with the hyperlinks that belong to it.
 */
package com.brivono.cortix.pdf.models

class Paragraph(
    var data: String,
    var hyperLinkList: ArrayList<HyperLink>
)
