package com.brivono.cortix.scichartmodule.utils;

/**
 * Placement values used as an axis alignment by BaseCortixAxis.
 */
public enum CortixEnum {
    Right,
    Left,
    Top,
    Bottom,
    Auto
}
