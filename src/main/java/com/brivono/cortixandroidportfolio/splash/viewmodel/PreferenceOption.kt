/*
 * Describes one editable preference: its key, choices, stored value and pending value.
 */
package com.brivono.cortixandroidportfolio.splash.viewmodel

data class PreferenceOption(
    val type: String,
    val title: String,
    val oldValue: String,
    var value: String,
    val doRestart: Boolean,
    val options: List<Option>
)
