package com.brivono.cortix.sitedetails.adapter

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the site detail list: the default add, remove and move animations, without the
 * cross-fade on change, so a category row that expands or collapses is redrawn in place.
 */
class CortixItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
