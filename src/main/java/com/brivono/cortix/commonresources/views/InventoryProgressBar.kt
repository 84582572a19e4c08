/*
 * Draws a horizontal stacked bar whose coloured segments are sized by each Section's share of the
 * total count, with each section's text centred on its segment, either inside the bar or beneath
 * it. Callers add sections through addSection, which keeps totalCount in step and requests a
 * redraw. onSizeChanged derives the bar width from the view width minus the horizontal padding,
 * and onDraw lays the segments out left to right across that width. The drawTextInside attribute
 * picks where labels go and also decides the measured height.
 */
package com.brivono.cortix.commonresources.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.brivono.cortix.commonresources.R

class InventoryProgressBar : View {

    /**
     * Segment widths divide by totalCount, which only addSection and clearSections update, so the
     * list is expected to change through those two methods.
     */
    var sections = mutableListOf<Section>()

    private val mBarPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var totalCount = 0

    private var barWidth: Int = 0
    private var barStartPadding: Int = 0
    private var barEndPadding: Int = 0
    private var barHeight: Int = 0
    private var textPadding: Int = 0
    private var drawInsideBar: Boolean = false
    private var cornerRadius: Int = 0

    constructor(context: Context?) : super(context) {
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initialize(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initialize(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        initialize(attrs)
    }

    private fun initialize(attrs: AttributeSet? = null) {
        mBarPaint.style = Paint.Style.FILL

        mTextPaint.textSize = resources.getDimensionPixelSize(R.dimen.inventory_text_size).toFloat()
        mTextPaint.style = Paint.Style.FILL

        barStartPadding = resources.getDimensionPixelSize(R.dimen.inventory_bar_horizontal_padding)
        barEndPadding = resources.getDimensionPixelSize(R.dimen.inventory_bar_horizontal_padding)
        barHeight = resources.getDimensionPixelSize(R.dimen.inventory_bar_size)
        cornerRadius = resources.getDimensionPixelSize(R.dimen.inventory_bar_corner_radius)
        textPadding = resources.getDimensionPixelSize(R.dimen.inventory_bar_title_padding)

        // XML may set drawTextInside, which defaults to false, and the bar height; the typed array
        // is recycled in finally even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.InventoryProgressBar, 0, 0).apply {
            try {
                drawInsideBar = getBoolean(R.styleable.InventoryProgressBar_drawTextInside, false)

                // A barHeight given in XML replaces the dimension resource value read above.
                barHeight =
                    getDimension(
                        R.styleable.InventoryProgressBar_barHeight,
                        resources.getDimensionPixelSize(R.dimen.inventory_bar_size).toFloat()
                    ).toInt()
            } finally {
                recycle()
            }
        }

        if (drawInsideBar) {
            mTextPaint.color = Color.BLACK
        } else {
            mTextPaint.color = Color.BLACK
        }
    }

    /**
     * Appends to the right end of the bar, so segments appear in insertion order.
     */
    fun addSection(section: Section) {
        sections.add(section)
        totalCount += section.count
        invalidate()
    }

    fun clearSections() {
        sections.clear()
        totalCount = 0
    }

    override fun onDraw(canvas: Canvas?) {
        // With no sections nothing is drawn, not even the grey track.
        if (sections.size == 0) return

        // A light grey track spans the full bar width behind the segments.
        mBarPaint.color = Color.LTGRAY
        canvas?.drawRoundRect(barStartPadding.toFloat(), 0f, (barStartPadding + barWidth).toFloat(), barHeight.toFloat(),
            cornerRadius.toFloat(), cornerRadius.toFloat(), mBarPaint)

        var offset = barStartPadding.toFloat()
        for (i in 0 until sections.size) {
            // Each segment's width is its share of the bar: counts 1 and 3 on a 400 px bar give
            // segments of 100 px and 300 px.
            val barItemWidth = (sections[i].count.toFloat() / totalCount) * barWidth
            mBarPaint.color = sections[i].color
            // The first and last segments are drawn rounded so the bar's ends match the track;
            // middle segments are plain rectangles.
            when (i) {
                0 -> {
                    canvas?.drawRoundRect(
                        offset,
                        0f,
                        offset + barItemWidth,
                        barHeight.toFloat(),
                        cornerRadius
                            .toFloat(),
                        cornerRadius.toFloat(),
                        mBarPaint
                    )

                    // A square patch over the first segment's right edge hides its rounded corners
                    // where it meets the next segment.
                    if (sections.size > 1) {
                        canvas?.drawRect(
                            barStartPadding.toFloat() + barItemWidth - cornerRadius, 0f, barStartPadding.toFloat() + barItemWidth,
                            barHeight.toFloat(), mBarPaint
                        )
                    }
                }
                sections.size - 1 -> {
                    canvas?.drawRoundRect(
                        offset,
                        0f,
                        offset + barItemWidth,
                        barHeight.toFloat(),
                        cornerRadius
                            .toFloat(),
                        cornerRadius.toFloat(),
                        mBarPaint
                    )

                    // This squares off the last segment's left edge where it meets the previous
                    // one.
                    if (sections.size > 1) {
                        canvas?.drawRect(offset, 0f, offset + cornerRadius, barHeight.toFloat(), mBarPaint)
                    }
                }
                else -> canvas?.drawRect(offset, 0f, offset + barItemWidth, barHeight.toFloat(), mBarPaint)
            }

            drawText(canvas, offset, barItemWidth, sections[i])

            // The next segment starts where this one ends.
            offset += barItemWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (drawInsideBar) {
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY))
        } else {
            // The label's baseline sits one text size below the bar plus textPadding; an
            // unspecified or at-most height gets room for that and the descent.
            setMeasuredDimension(widthMeasureSpec, resolveSize((barHeight + textPadding + mTextPaint.textSize + mTextPaint.descent()).toInt(), heightMeasureSpec))
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Set here because the view width is known only after layout; onDraw relies on it for
        // every segment width.
        barWidth = w - barEndPadding - barStartPadding
    }

    private fun drawText(canvas: Canvas?, offset: Float, barItemWidth: Float, section: Section) {
        val textWidth = mTextPaint.measureText(section.text)
        // Centres the label on its segment, so a label wider than its segment spills over both
        // sides equally.
        val xTextOffset = offset + (barItemWidth / 2) - (textWidth / 2)

        if (drawInsideBar) {
            val bounds = Rect()
            mTextPaint.getTextBounds(section.text, 0, section.text.length, bounds)
            // Centres the text's measured bounds vertically within the view height.
            canvas?.drawText(section.text, xTextOffset, (height / 2.0f) + (bounds.height() / 2), mTextPaint)
        } else {
            // Places the baseline one text size below the bar and textPadding, the height that
            // onMeasure reserves.
            canvas?.drawText(section.text, xTextOffset, (barHeight + textPadding) + mTextPaint.textSize, mTextPaint)
        }
    }
}
