/*
 * Holds a result, its STATE and an optional error message.
 */
package com.brivono.cortix.pai

import models.STATE

class UIResponseModel<T> {
    var response: T? = null
    lateinit var instanceState: STATE
    var errorMessage: String? = null
}
