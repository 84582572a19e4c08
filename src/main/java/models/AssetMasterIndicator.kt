/*
 * Serializable indicator record; because compns defaults to null, it may be absent from the input
 * when decoding.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
data class AssetMasterIndicator(val id:String, val dispName:String, var compns: String? = null)
