// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.model.dataSeries;

/** A named series of (x, y) points. */
public interface IXyDataSeries<TX, TY> {
    void append(TX x, TY y);

    void setSeriesName(String seriesName);
}
