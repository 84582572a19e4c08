// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

/** A tooltip view for one series. */
public interface ISeriesTooltip {
}
