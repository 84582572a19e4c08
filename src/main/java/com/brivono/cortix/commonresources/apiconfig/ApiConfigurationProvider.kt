package com.brivono.cortix.commonresources.apiconfig

class ApiConfigurationProvider {

    companion object {
        lateinit var apiVersions: ApiVersions
            private set
    }

    /**
     * This instance method sets the shared companion field. Reading apiVersions throws
     * UninitializedPropertyAccessException until it runs.
     */
    fun init(apiVersions: ApiVersions) {
        ApiConfigurationProvider.apiVersions = apiVersions
    }
}
