package apiManager.repository.impl

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

// Class to manage site search options and their initialization
class SiteSearchOptionsKeyHelper {

    // List of search key options, initialized as empty
    var searchKeyOptions: List<SearchKeyOptions> = emptyList()
        /**
         * Only initialize() replaces this list, so it stays empty until that is called.
         */
        private set

    // Function to initialize search key options based on the provided JSON value
    fun initialize(jsonValue: String) {
        // A new configuration is built on every call; both decodes below use it.
        val json =
            Json { // Create Json instance with specific configurations

                isLenient = true // Allow lenient parsing of JSON string

                ignoreUnknownKeys = true // Ignore unknown keys in the JSON string

            }

        // Any decode failure, such as malformed input or a missing required field, discards the
        // whole input. None of its keys are kept.
        try {
            // Parse and initialize search key options from the provided JSON string
            searchKeyOptions = json.decodeFromString<SearchKeyFCMObject>(
                jsonValue
            ).keys // Decode JSON for search key options
        } catch (e: Exception) {
            // Fall back to the built-in default search keys
            searchKeyOptions = json.decodeFromString<SearchKeyFCMObject>(
                "{\"keys\":[{\"key\":\"siteCode\",\"order\":0,\"isDefault\":true,\"displayNames\":[{\"languageCode\":\"en\",\"dn\":\"Site Code\"},{\"languageCode\":\"es\",\"dn\":\"C\u00f3digo del sitio\"},{\"languageCode\":\"zh\",\"dn\":\"\u7f51\u7ad9\u4ee3\u7801\"}]},{\"key\":\"siteName\",\"order\":1,\"isDefault\":true,\"displayNames\":[{\"languageCode\":\"en\",\"dn\":\"Site Name\"},{\"languageCode\":\"es\",\"dn\":\"Nombre del sitio\"},{\"languageCode\":\"zh\",\"dn\":\"\u7f51\u7ad9\u540d\u79f0\"}]},{\"key\":\"zipcode\",\"order\":4,\"isDefault\":true,\"displayNames\":[{\"languageCode\":\"en\",\"dn\":\"Site Zip Code\"},{\"languageCode\":\"es\",\"dn\":\"C\u00f3digo postal del sitio\"},{\"languageCode\":\"zh\",\"dn\":\"\u7f51\u7ad9\u90ae\u653f\u7f16\u7801\"}]},{\"key\":\"city\",\"order\":3,\"isDefault\":true,\"displayNames\":[{\"languageCode\":\"en\",\"dn\":\"City\"},{\"languageCode\":\"es\",\"dn\":\"Ciudad\"},{\"languageCode\":\"zh\",\"dn\":\"\u57ce\u5e02\"}]},{\"key\":\"state\",\"order\":5,\"isDefault\":true,\"displayNames\":[{\"languageCode\":\"en\",\"dn\":\"State\"},{\"languageCode\":\"es\",\"dn\":\"Expresar\"},{\"languageCode\":\"zh\",\"dn\":\"\u72b6\u6001\"}]},{\"key\":\"country\",\"order\":6,\"isDefault\":true,\"displayNames\":[{\"languageCode\":\"en\",\"dn\":\"Country\"},{\"languageCode\":\"es\",\"dn\":\"Pa\u00eds\"},{\"languageCode\":\"zh\",\"dn\":\"\u56fd\u5bb6\"}]},{\"key\":\"org\",\"order\":2,\"isDefault\":true,\"displayNames\":[{\"languageCode\":\"en\",\"dn\":\"Org Code\"},{\"languageCode\":\"es\",\"dn\":\"C\u00f3digo de organizaci\u00f3n\"},{\"languageCode\":\"zh\",\"dn\":\"\u7ec4\u7ec7\u673a\u6784\u4ee3\u7801\"}]}]}"
            ).keys
        }
    }
}
