/*
 * Axis whose numeric range is fixed when it is built.
 */
package com.brivono.cortix.scichartmodule.model;

import com.brivono.cortix.scichartmodule.utils.CortixEnum;

import java.io.Serializable;

public class CortixAxis extends BaseCortixAxis implements Serializable {
    private double minRange;
    private double maxRange;

    /**
     * Nothing checks that minRange is at most maxRange, so the caller must pass them in order.
     */
    public CortixAxis(String axisTitle, CortixEnum axisAlignment, String axisId, double minRange, double maxRange) {
        super(axisTitle, axisAlignment, axisId);
        this.minRange = minRange;
        this.maxRange = maxRange;
    }


    /**
     * Narrows the throws clause, so callers holding a CortixAxis need no exception handling.
     */
    @Override
    public double getMinRange() {
        return minRange;
    }

    @Override
    public double getMaxRange() {
        return maxRange;
    }
}
