// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.extensions.builders;

import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.AxisTitleOrientation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.FontStyle;

import java.util.Date;

/**
 * Builds an axis. Every with* returns the concrete builder, so chains need no casts. The built
 * axis keeps its id, title, alignment and tick label style; an axis given no id gets
 * "DefaultAxisId".
 */
public abstract class AxisBuilder<TBuilder extends AxisBuilder<TBuilder>> {

    private String axisId = "DefaultAxisId";
    private String axisTitle;
    private AxisAlignment axisAlignment;

    AxisBuilder() {
    }

    @SuppressWarnings("unchecked")
    private TBuilder self() {
        return (TBuilder) this;
    }

    public TBuilder withAxisTitle(String axisTitle) {
        this.axisTitle = axisTitle;
        return self();
    }

    public TBuilder withAxisId(String axisId) {
        this.axisId = axisId;
        return self();
    }

    /**
     * This stub ignores the auto-range mode, and likewise the tick, grid-line, band, title style
     * and title orientation settings below and the range, limit, grow-by and text-format values of
     * the subclasses. The library's builder applies each of these to the axis it builds, but an
     * axis built here keeps only its id, title and alignment.
     */
    public TBuilder withAutoRangeMode(AutoRange autoRange) {
        return self();
    }

    public TBuilder withDrawMajorTicks(boolean draw) {
        return self();
    }

    public TBuilder withDrawMinorTicks(boolean draw) {
        return self();
    }

    public TBuilder withDrawMajorGridLines(boolean draw) {
        return self();
    }

    public TBuilder withDrawMajorBands(boolean draw) {
        return self();
    }

    public TBuilder withAxisTitleStyle(FontStyle style) {
        return self();
    }

    public TBuilder withAxisTitleOrientation(AxisTitleOrientation orientation) {
        return self();
    }

    public TBuilder withAxisAlignment(AxisAlignment axisAlignment) {
        this.axisAlignment = axisAlignment;
        return self();
    }

    public IAxis build() {
        return new Axis(axisId, axisTitle, axisAlignment);
    }

    public static final class NumericAxisBuilder extends AxisBuilder<NumericAxisBuilder> {

        NumericAxisBuilder() {
        }

        public NumericAxisBuilder withVisibleRange(double min, double max) {
            return this;
        }

        public NumericAxisBuilder withVisibleRangeLimit(double min, double max) {
            return this;
        }

        public NumericAxisBuilder withGrowBy(DoubleRange growBy) {
            return this;
        }
    }

    public static final class DateAxisBuilder extends AxisBuilder<DateAxisBuilder> {

        DateAxisBuilder() {
        }

        public DateAxisBuilder withTextFormatting(String textFormatting) {
            return this;
        }

        public DateAxisBuilder withVisibleRange(Date min, Date max) {
            return this;
        }

        public DateAxisBuilder withVisibleRangeLimit(Date min, Date max) {
            return this;
        }
    }

    private static final class Axis implements IAxis {

        private final String axisId;
        private final String axisTitle;
        private final AxisAlignment axisAlignment;
        private FontStyle tickLabelStyle;

        Axis(String axisId, String axisTitle, AxisAlignment axisAlignment) {
            this.axisId = axisId;
            this.axisTitle = axisTitle;
            this.axisAlignment = axisAlignment;
        }

        @Override
        public String getAxisId() {
            return axisId;
        }

        @Override
        public void setTickLabelStyle(FontStyle style) {
            this.tickLabelStyle = style;
        }
    }
}
