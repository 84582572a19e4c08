package com.brivono.cortix.pai.util

import java.util.Locale

object PaiHelper {

    /**
     * Word case of a label: each word's first letter upper case, the rest lower case
     * ("HEALTH CHECK" -> "Health Check").
     */
    fun getWordCase(text: String): String =
        text.split(" ").joinToString(" ") { word ->
            word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }
}
