/*
 * The kinds of view generate() builds, one generator per kind.
 */
package com.brivono.cortix.commonresources.filter

enum class ViewGeneratortTypeEnum{
    RADIO,CHECKBOX,SPINNER,TEXT,CUSTOM_CHECKBOX,SWITCH
}
