package com.brivono.cortix.commonresources

interface IScreenShotViewUpdate {
    /**
     * Nested callback with no arguments, raised after a view update.
     */
    interface IUpdateListener {
        public fun onViewUpdated()
    }
}
