/*
 * TextView whose constructors each set its text size from the header_3_text_size dimension,
 * applied in raw pixels once the superclass has finished reading XML attributes.
 */
package com.brivono.cortix.commonresources.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.brivono.cortix.commonresources.R

class CustomHeader3TextView : TextView {
    constructor(context: Context) : super(context) {
        setDefault(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDefault(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setDefault(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        setDefault(context, attrs)
    }

    /**
     * Runs after super in every constructor, so it replaces any textSize from XML or a style.
     * getDimension already returns pixels, hence COMPLEX_UNIT_PX; a scaled unit would convert it
     * twice.
     */
    private fun setDefault(context: Context, attrs: AttributeSet? = null) = setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        context.resources.getDimension(R.dimen.header_3_text_size)
    )
}
