// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.visuals.renderableSeries;

import java.util.ArrayList;
import java.util.List;

/** Stacked mountains drawn one on top of another, in the order added. */
public class VerticallyStackedMountainsCollection implements IRenderableSeries {

    private final List<StackedMountainRenderableSeries> series = new ArrayList<>();

    public void add(StackedMountainRenderableSeries item) {
        series.add(item);
    }
}
