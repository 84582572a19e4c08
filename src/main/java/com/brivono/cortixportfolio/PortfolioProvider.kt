/*
 * Holds the portfolio module's shared dependencies and user context as companion-object statics,
 * and builds the portfolio fragment. getPortfolioFragment copies every argument into these fields
 * before it creates the fragment. Code that reads a lateinit field must therefore run after that
 * call, or it throws UninitializedPropertyAccessException. Each later call overwrites the values
 * from the previous one.
 */
package com.brivono.cortixportfolio

import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.commonresources.base.model.ApiConfig
import interfaces.authentication.android.IAuthProvider
import interfaces.network.android.INetworkProvider
import interfaces.storage.android.IStorageProvider
import models.User
import models.UserAttributes
import models.fcm.IRemoteConfigProvider

class PortfolioProvider {
    companion object {

        var contractApiVersion: String? = null
        var reportVersion: String? = null
        lateinit var analyticsProvider: AnalyticsProvider
        lateinit var unit: String
        lateinit var userGroup: String
        lateinit var apiConfiguration: ApiConfig
        lateinit var authProvider: IAuthProvider
        lateinit var storageProvider: IStorageProvider
        lateinit var userName: String
        lateinit var networkProvider: INetworkProvider
        /**
         * Nullable, unlike the lateinit fields, so it reads as null until getPortfolioFragment has
         * run.
         */
        var remoteConfigProvider: IRemoteConfigProvider? = null
        lateinit var user: User

        fun getPortfolioFragment(
            apiConfiguration: ApiConfig,
            networkProvider: INetworkProvider,
            userName: String,
            userGroup: String,
            unit: String,
            storageProvider: IStorageProvider,
            authProvider: IAuthProvider?,
            reportVersion: String?,
            contractApiVersion: String?,
            analyticsProvider: AnalyticsProvider,
            remoteConfigProvider: IRemoteConfigProvider,
            user: User
        ): PortfolioFragment {
            this.user = user

            this.networkProvider = networkProvider
            this.storageProvider = storageProvider
            this.userName = userName
            this.userGroup = userGroup
            this.unit = unit
            this.apiConfiguration = apiConfiguration
            // A null authProvider throws NullPointerException here. By then the fields above are
            // already assigned, while the fields below still hold their earlier values.
            this.authProvider = authProvider!!
            this.reportVersion = reportVersion
            this.contractApiVersion = contractApiVersion
            this.analyticsProvider = analyticsProvider
            this.remoteConfigProvider = remoteConfigProvider

            // The flag is false only when attributes exist and their userType equals notServiced.
            // For example, null attributes make the comparison null == notServiced, which is
            // false, so the fragment receives true.
            return PortfolioFragment.newInstance(
                !(user.attributes?.userType == UserAttributes.UserType.notServiced)
            )
        }

    }
}
