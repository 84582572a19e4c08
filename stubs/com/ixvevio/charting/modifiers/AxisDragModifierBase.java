// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.charting.modifiers;

/** Dragging an axis: what a drag does to it. */
public abstract class AxisDragModifierBase implements IChartModifier {

    public enum AxisDragMode {
        Pan
    }
}
