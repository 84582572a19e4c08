/*
 * Holds a single selection mode, starting at ACTIVE, in a ViewModel so it outlives the view that
 * reads it.
 */
package com.brivono.cortix.pai.paiassetlist.viewmodel

import androidx.lifecycle.ViewModel

import com.brivono.cortix.pai.paiassetlist.model.SelectionMode

class PaiSelectionViewModel : ViewModel() {
    var selectedState: SelectionMode = SelectionMode.ACTIVE
}
