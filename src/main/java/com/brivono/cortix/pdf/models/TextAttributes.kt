/*
 * Holds a font size, with line spacing defaulting to 3 and text to "".
 */
package com.brivono.cortix.pdf.models

class TextAttributes(var fontSize:Float,var lineSpace:Float=3f,var text:String="") {
}
