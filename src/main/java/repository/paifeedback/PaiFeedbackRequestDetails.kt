/*
 * Extends the base, version, token and language request details with site, asset and
 * PAI-metadata-version identifiers.
 */
package repository.paifeedback

import models.api.ApiRequestDetails

class PaiFeedbackRequestDetails(
    baseUrl: String,
    version: String,
    token: String,
    language: String,
    val siteUuid: String,
    val assetUuid: String, val paiMetadataVersion : String
) :
    ApiRequestDetails(baseUrl, version, token, language)
