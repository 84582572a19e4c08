/*
 * Mutable serializable record of string codes and one posPI integer; kotlinx serialization
 * generates its encoder and decoder.
 */
package models

import kotlinx.serialization.Serializable

/**
 * Every constructor parameter is a String or Int, so all serialize without custom serializers.
 */
@Serializable
data class ProactiveIndicatorTemplate(var compnsCodeMi: String,
                                      var compnsCodePPN: String,
                                      var compnsCodePi: String,
                                      var mi: String,
                                      var pi: String,
                                      var posPI: Int,
                                      var ppn: String)
