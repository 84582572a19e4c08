/*
 * Pairs a link's display name with its target uri string.
 */
package com.brivono.cortix.pdf.models

class HyperLink(
    var name: String,
    var uri: String
)
