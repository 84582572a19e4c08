package com.brivono.cortix.commonresources

interface IScreenShotViewUpdate {
    /**
     * Masks the screen's sensitive views, then calls updateCallback once they are masked.
     */
    fun showMaskedView(updateCallback: IUpdateListener)
    fun removeMaskedView()

    /**
     * Nested callback with no arguments, raised after a view update.
     */
    fun interface IUpdateListener {
        public fun onViewUpdated()
    }
}
