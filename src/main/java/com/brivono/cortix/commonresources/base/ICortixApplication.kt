/*
 * Contract for an application object that exposes its Android context, a live connect URL, and its
 * storage, authentication and bookmark providers.
 */
package com.brivono.cortix.commonresources.base

import android.content.Context

import bookmarks.BookmarkManager

import interfaces.authentication.android.IAuthProvider
import interfaces.storage.android.IStorageProvider

interface ICortixApplication {
    val context: Context
    val liveConnectUrl: String
    val storageProvider: IStorageProvider
    val authProvider: IAuthProvider
    val bookmarkManager: BookmarkManager
}
