// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals.axes;

/** When an axis sizes its range from the data. */
public enum AutoRange {
    Once
}
