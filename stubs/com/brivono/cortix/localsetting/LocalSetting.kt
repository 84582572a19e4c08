// The one setting that points the app at this machine (not a stand-in): the system property
// cortix.baseUrl, e.g. -Dcortix.baseUrl=http://127.0.0.1:8080. When given, it replaces the regions'
// baseUrl (CortixApiConfiguration) and the scheme, host and port of the URLs that remote config answers.
package com.brivono.cortix.localsetting

object LocalSetting {

    const val BASE_URL_PROPERTY = "cortix.baseUrl"

    /** The setting's base URL without a trailing "/", or null when it is not given. */
    @JvmStatic
    fun baseUrl(): String? = System.getProperty(BASE_URL_PROPERTY)?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }

    /** The setting's base URL when given, else [default]. */
    @JvmStatic
    fun baseUrlOr(default: String): String = baseUrl() ?: default

    /**
     * An http(s) URL moved onto the setting's base URL, path and query kept:
     * "https://live.example/app?x=1" becomes "http://127.0.0.1:8080/app?x=1". Anything else, or no
     * setting, is returned as it is.
     */
    @JvmStatic
    fun pointUrl(url: String): String {
        val base = baseUrl() ?: return url
        val match = Regex("^https?://[^/?#]*", RegexOption.IGNORE_CASE).find(url) ?: return url
        return base + url.substring(match.range.last + 1)
    }
}
