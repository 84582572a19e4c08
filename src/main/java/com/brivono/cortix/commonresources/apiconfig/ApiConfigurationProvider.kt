package com.brivono.cortix.commonresources.apiconfig

class ApiConfigurationProvider {

    companion object {
        private lateinit var apiVersions: ApiVersions

        fun getApiVersions() = apiVersions
    }

    /**
     * This instance method sets the shared companion field. getApiVersions throws
     * UninitializedPropertyAccessException until it runs.
     */
    fun init(apiVersions: ApiVersions) {
        ApiConfigurationProvider.apiVersions = apiVersions
    }
}
