/*
 * Listener interface with no methods, so it adds no behaviour.
 */
package com.brivono.cortix.commonresources

interface ILogoutListener {
}
