package com.brivono.cortix.commonresources.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager for lists nested in a scrolling screen: the list does not scroll
 * by itself, so the screen around it scrolls.
 */
class CustomLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    override fun canScrollVertically(): Boolean = false
}
