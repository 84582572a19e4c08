package com.brivono.cortix.cortixnetworkprovider.model

/**
 * The provider's NetworkError (a message and a mutable code) is the app's models.networking.NetworkError,
 * so the screens that cast an error to it read the code the provider set.
 */
typealias NetworkError = models.networking.NetworkError
