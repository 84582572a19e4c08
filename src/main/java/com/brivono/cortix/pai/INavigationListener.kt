/*
 * Callback that receives a navigation event type with date, equipment and type selections.
 */
package com.brivono.cortix.pai

interface INavigationListener {
    fun onNavigate(eventType: String, selectedDate:String, equipmentName:String, equipmentId:String, selectedRevestType:String);
}
