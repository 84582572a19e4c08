/*
 * Holds one service function template as an immutable serializable value, made of nullable text
 * settings, two Boolean flags and two Int positions.
 */
package models

import kotlinx.serialization.Serializable

/**
 * Private properties are still encoded, and only panel has a default, so it alone may be absent
 * when decoding.
 */
@Serializable
data class ServiceFunctionTemplate(
    private val asset_count: Boolean,
    private val compNs: String?,
    private val configUser: String?,
    val digSvcBunAstCtgy: String?,
    private val digiSrvcBunCode: String?,
    val digiSvcKPILvl: String?,
    val indOutValGrp: String?,
    private val pageFilter: Boolean,
    val parameter: String?,
    private val parameterAggrRef: String?,
    val parameterPostTxt: String?,
    val parameterPreTxt: String?,
    val position: Int,
    val positionAstCat: Int,
    private val postTag: String?,
    val timeSenseAction: String?,
    val panel: String? = null,
)
