/*
 * Callback contract for receiving remote config fetch status text.
 */
package com.brivono.cortix.remoteconfiguration.receivers

interface IRemoteConfigStatusUpdateListener {
    fun onUpdate(status: String)
}
