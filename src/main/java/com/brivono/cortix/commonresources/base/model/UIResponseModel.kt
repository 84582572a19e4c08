/*
 * Mutable holder of a load STATE, which starts UNINITIALIZED, and a nullable result.
 */
package com.brivono.cortix.commonresources.base.model

import models.STATE

class UIResponseModel<T> {
    var state: STATE = STATE.UNINITIALIZED()
    var result: T? = null
}
