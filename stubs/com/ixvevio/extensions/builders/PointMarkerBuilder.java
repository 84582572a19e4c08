// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.extensions.builders;

import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;

/** Sets up a point marker; size, stroke and fill are not drawn, so not kept. */
public final class PointMarkerBuilder {

    private final EllipsePointMarker pointMarker;

    PointMarkerBuilder(EllipsePointMarker pointMarker) {
        this.pointMarker = pointMarker;
    }

    public PointMarkerBuilder withSize(int width, int height) {
        return this;
    }

    public PointMarkerBuilder withStroke(int color, float thickness) {
        return this;
    }

    public PointMarkerBuilder withFill(int color) {
        return this;
    }

    public EllipsePointMarker build() {
        return pointMarker;
    }
}
