/*
 * Keeps the last remote config status and forwards each new status to every registered listener.
 */
package com.brivono.cortix.remoteconfiguration.receivers

object RemoteConfigUpdateReceiver {

    private var _listeners: MutableList<IRemoteConfigStatusUpdateListener>? = null
    private var remoteConfigStatus: String = ""

    fun notifyUpdate(status: String){
        remoteConfigStatus = status
        _listeners?.forEach {
            it.onUpdate(status)
        }
    }

    fun registerRemoteConfigStatusUpdateLister(updateListener: IRemoteConfigStatusUpdateListener) {
        if (_listeners == null) {
            _listeners = mutableListOf()
            _listeners?.add(updateListener)
        } else {
            _listeners?.add(updateListener)
        }
        // A new listener gets the latest status at once, which is empty before any fetch
        // completes; registering the same listener twice adds it twice.
        updateListener.onUpdate(remoteConfigStatus)
    }

    fun unRegisterRemoteConfigStatusUpdateLister(updateListener: IRemoteConfigStatusUpdateListener) {
        _listeners?.remove(updateListener)
    }

}
