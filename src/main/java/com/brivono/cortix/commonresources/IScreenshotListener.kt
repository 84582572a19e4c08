/*
 * Listener that turns screenshots on or off from a boolean flag.
 */
package com.brivono.cortix.commonresources

interface IScreenshotListener {
    fun enableScreenshot(enable: Boolean)
}
