/*
 * Serializable holder for mi and ppn values with their positions and codes.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
data class AssetTemplate(private val compnsCodeMi:String, private val compnsCodePPN:String,val mi:String, val posMI:Int,val posPPN:Int, val ppn:String)
