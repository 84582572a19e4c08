// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

/** What a tooltip shows about the point under the finger: series name, x and y as text. */
public class XySeriesInfo<T> {

    public String seriesName;
    private final CharSequence formattedXValue;
    private final CharSequence formattedYValue;

    public XySeriesInfo(String seriesName, CharSequence formattedXValue, CharSequence formattedYValue) {
        this.seriesName = seriesName;
        this.formattedXValue = formattedXValue;
        this.formattedYValue = formattedYValue;
    }

    public CharSequence getFormattedXValue() {
        return formattedXValue;
    }

    public CharSequence getFormattedYValue() {
        return formattedYValue;
    }
}
