/*
 * Holds one selectable choice: its id and the title shown for it.
 */
package com.brivono.cortixandroidportfolio.splash.viewmodel

data class Option(val id: String, val title: String)
