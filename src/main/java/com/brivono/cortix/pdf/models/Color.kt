/*
 * Holds a colour as three mutable integer channels r, g and b.
 */
package com.brivono.cortix.pdf.models

data class Color (var r:Int, var g:Int, var b:Int)
