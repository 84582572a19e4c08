/*
 * Contract for loading a user group's service bundle collection and filling given bundles with
 * their templates, with results delivered through ResponseCallback.
 */
package com.brivono.cortixportfolio.repository

import com.brivono.cortix.commonresources.utils.utils.ResponseCallback
import models.ServiceBundle
import models.ServiceBundleCollection

interface IServiceBundleRepository {
    fun getServiceBundle(userGroup: String, callback: ResponseCallback<ServiceBundleCollection>)
    fun loadServiceBundleTemplates(
        serviceBundles: List<ServiceBundle>,
        callback: ResponseCallback<ServiceBundle>
    )
}
