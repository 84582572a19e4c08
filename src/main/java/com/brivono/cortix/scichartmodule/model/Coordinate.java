/*
 * Serializable holder for a single y value.
 */
package com.brivono.cortix.scichartmodule.model;

import java.io.Serializable;

public class Coordinate implements Serializable {
    /**
     * Package-private, so same-package classes can set it without the setter.
     */
    double y;

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
