/*
 * Decodes a JSON string into an FcmScreenNamesModel, building a lenient Json instance that skips
 * unknown keys on each call.
 */
package apiManager

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.json.Json
import models.fcm.FcmScreenNamesModel
import kotlin.reflect.typeOf

class FcmParser {
  @OptIn(InternalSerializationApi::class)
  @Suppress("UNCHECKED_CAST")
  fun parseScreensNamesModel(jsonString: String): FcmScreenNamesModel {
    val json = Json {
      isLenient = true
      ignoreUnknownKeys = true
    }
    val serializersModule = json.serializersModule
    // The serializer is looked up in order: a contextual one from the module, then the class's
    // generated serializer, then a reflective lookup by type, whose untyped result needs the cast.
    val serializer = serializersModule.getContextual(FcmScreenNamesModel::class) ?: FcmScreenNamesModel::class.serializerOrNull() ?: serializer(
      typeOf<FcmScreenNamesModel>()
    ) as KSerializer<FcmScreenNamesModel>
    val result: FcmScreenNamesModel = json.decodeFromString(serializer, jsonString)
    return result
  }
}
