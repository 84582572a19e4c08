// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals.renderableSeries;

import java.util.ArrayList;
import java.util.List;

/** Stacked columns drawn one on top of another, in the order added. */
public class VerticallyStackedColumnsCollection implements IRenderableSeries {

    private final List<StackedColumnRenderableSeries> series = new ArrayList<>();

    public void add(StackedColumnRenderableSeries item) {
        series.add(item);
    }

    public int size() {
        return series.size();
    }
}
