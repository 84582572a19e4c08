package com.brivono.cortix.commonresources.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout

/**
 * A GridLayout whose shown children are packed into the first cells. saveViews() remembers the
 * children (in layout order) and hides them; showView(view) shows one and packs the shown ones
 * again, in that order, leaving no gaps for hidden ones.
 */
class RearrangingGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    private val savedViews = ArrayList<View>()

    fun saveViews() {
        savedViews.clear()
        for (i in 0 until childCount) {
            savedViews.add(getChildAt(i))
        }
        savedViews.forEach { it.visibility = View.GONE }
    }

    fun showView(view: View?) {
        if (view == null) return
        view.visibility = View.VISIBLE
        removeAllViews()
        savedViews.filter { it.visibility == View.VISIBLE }.forEach { addView(it) }
    }
}
