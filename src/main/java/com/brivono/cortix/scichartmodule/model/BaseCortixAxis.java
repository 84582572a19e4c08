/*
 * Abstract serializable axis that keeps title, alignment and id, leaving the numeric range to
 * subclasses.
 */
package com.brivono.cortix.scichartmodule.model;

import com.brivono.cortix.scichartmodule.utils.CortixEnum;

import java.io.Serializable;

public abstract class BaseCortixAxis implements Serializable {
    private CortixEnum axisAlignment;
    private String axisTitle;
    private String axisId;

    public BaseCortixAxis(String axisTitle, CortixEnum axisAlignment, String axisId) {
        this.axisTitle = axisTitle;
        this.axisAlignment = axisAlignment;
        this.axisId = axisId;
    }

    /**
     * Declared to throw so that a subclass without a numeric range can refuse the call instead of
     * returning a value.
     */
    public abstract double getMinRange() throws Exception;

    public abstract double getMaxRange() throws Exception;


    /**
     * Alignment is one of the CortixEnum placements, fixed at construction.
     */
    public CortixEnum getAxisAlignment() {
        return axisAlignment;
    }

    public String getAxisId() {
        return axisId;
    }

    public String getAxisTitle() {
        return axisTitle;
    }
}
