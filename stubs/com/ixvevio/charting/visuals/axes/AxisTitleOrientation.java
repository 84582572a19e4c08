// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals.axes;

/** How an axis title is written. */
public enum AxisTitleOrientation {
    Horizontal, Vertical
}
