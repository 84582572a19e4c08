/*
 * Four side insets that are zero by default; the Float constructor sets every side to one value.
 */
package com.brivono.cortix.pdf.models

class Padding {

    var left = 0f
    var right = 0f
    var top = 0f
    var bottom = 0f

    constructor()

    constructor(padding: Float) {
        right = padding
        left = padding
        bottom = padding
        top = padding
    }
}
