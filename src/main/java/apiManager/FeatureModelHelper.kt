/*
 * Serializable wrapper whose "feature" key holds a list of FcmFeatureModel entries.
 */
package apiManager

import kotlinx.serialization.Serializable
import models.fcm.FcmFeatureModel

@Serializable
data class FeatureModelHelper(
  val feature: List<FcmFeatureModel>
)
