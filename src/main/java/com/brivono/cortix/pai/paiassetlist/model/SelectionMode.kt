/*
 * A two-valued choice between ACTIVE and HISTORY, usable in exhaustive when expressions.
 */
package com.brivono.cortix.pai.paiassetlist.model

enum class SelectionMode {
    ACTIVE, HISTORY
}
