/*
 * Date-labelled axis that carries only title, alignment and id.
 */
package com.brivono.cortix.scichartmodule.model;

import com.brivono.cortix.scichartmodule.utils.CortixEnum;

import java.io.Serializable;
import java.util.Date;

public class CortixDateAxis extends BaseCortixAxis implements Serializable {


    /**
     * Only title, alignment and id reach the base class; the Date bounds are not stored.
     */
    public CortixDateAxis(String axisTitle, CortixEnum axisAlignment, Date minDate, Date maxDate, String axisId) {
        super(axisTitle, axisAlignment,  axisId);
    }

    /**
     * Both range getters always throw, so callers must not ask this axis for a numeric range.
     */
    @Override
    public double getMinRange() throws Exception {
        throw new Exception("should not be called here with this object");
    }

    @Override
    public double getMaxRange() throws Exception {
        throw new Exception("should not be called here with this object");
    }
}
