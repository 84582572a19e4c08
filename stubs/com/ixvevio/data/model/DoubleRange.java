// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.data.model;

/** A range of doubles, min to max. */
public class DoubleRange {

    private final Double min;
    private final Double max;

    public DoubleRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }
}
