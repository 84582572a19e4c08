/*
 * Decodes a JSON string into a FeatureModelHelper and returns the entry in its feature list whose
 * name matches the requested one.
 */
package apiManager

import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString
import models.fcm.FcmFeatureModel

class RemoteConfigApiManager {

    fun getFeatureModel(featureName: String, data: String): FcmFeatureModel {
        val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }

        // first throws NoSuchElementException when no entry matches.
        return json.decodeFromString<FeatureModelHelper>(data).feature.first { it.name == featureName }
    }

}
