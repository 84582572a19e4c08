/*
 * Declares a callback that receives one result whose type each call chooses.
 */
package com.brivono.cortix.sitelistmodule.repository

interface IResultCallBack {
    /**
     * T is inferred at each call site, so receivers get no type guarantee and must check what data
     * is.
     */
    fun <T> onResult(data: T)
}
