// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.widget.TextView;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.XySeriesInfo;

/** A text tooltip: series name, x and y, one a line; subclasses fill it in internalUpdate. */
public class XySeriesTooltip extends TextView implements ISeriesTooltip {

    private int tooltipStroke;

    public XySeriesTooltip(Context context, XySeriesInfo<?> seriesInfo) {
        super(context);
        internalUpdate(seriesInfo);
    }

    protected void internalUpdate(XySeriesInfo<?> seriesInfo) {
        setText(seriesInfo.seriesName + "\n" + seriesInfo.getFormattedXValue() + "\n" + seriesInfo.getFormattedYValue());
    }

    public void setTooltipBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setTooltipStroke(int color) {
        tooltipStroke = color;
    }

    public void setTooltipTextColor(int color) {
        setTextColor(color);
    }
}
