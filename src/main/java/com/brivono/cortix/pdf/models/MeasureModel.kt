/*
 * A mutable pair of a height and a width, in that constructor order.
 */
package com.brivono.cortix.pdf.models

class MeasureModel(var height: Float, var width: Float)
