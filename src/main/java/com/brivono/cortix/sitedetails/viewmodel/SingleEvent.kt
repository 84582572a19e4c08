/*
 * Holds a value that is delivered to observers registered through observeData only once per set or
 * post. Each setValue or postValue raises mPending, and the first wrapped observer to see it
 * clears it atomically before forwarding.
 */
package com.brivono.cortix.sitedetails.viewmodel

import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleEvent<T> : MutableLiveData<T>() {
    private val TAG = "SingleLiveEvent"
    private val mPending = AtomicBoolean(false)

    /**
     * Only observers added here use the pending flag; those added with plain observe get every
     * value.
     */
    fun observeData(owner: LifecycleOwner, observer: Observer<T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    override fun postValue(value: T?) {
        // The flag is raised before the post, so it is already true when the delayed dispatch
        // runs.
        mPending.set(true)
        super.postValue(value)
    }

}
