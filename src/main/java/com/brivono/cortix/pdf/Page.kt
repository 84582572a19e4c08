/*
 * Process-wide holder of page drawing bounds and the service bundle name that addHeader shows.
 * Note that initCordinates takes endY before endX. The name stays empty until it is set.
 */
package com.brivono.cortix.pdf

object Page {

    var startX : Float = 0f
        private set
    var startY : Float = 0f
        private set
    var endX : Float = 0f
        private set
    var endY : Float = 0f
        private set

    private var serviceBundleName : String = ""

    fun initCordinates(startX:Float,startY:Float,endY:Float,endX:Float){
        this.startX = startX
        this.startY = startY
        this.endX = endX
        this.endY = endY
    }

    fun getServiceBundleName(): String = serviceBundleName

    fun setServiceBundleName(serviceBundleaName: String){
        serviceBundleName = serviceBundleaName
    }

}
