// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.drawing.common.FontStyle;

/** An axis of a chart; series name their axes by axis id. */
public interface IAxis {
    String getAxisId();

    void setTickLabelStyle(FontStyle style);
}
