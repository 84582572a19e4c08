/*
 * Wraps a mutable list of indicators as a model whose text form, equality and hash depend only on
 * that list.
 */
package models

class ProactiveIndicatorCollection (
        var proactiveIndicators : MutableList<ProactiveIndicator>
): BaseModel(STATE.UNINITIALIZED()){

        override fun toString(): String {
                return "ProactiveIndicatorCollection(proactiveIndicators=$proactiveIndicators)"
        }

        /**
         * Mutating or replacing the list changes this hash.
         */
        override fun hashCode(): Int {
                return proactiveIndicators.hashCode()
        }

        override fun equals(other: Any?): Boolean {
                return if (this === other) true
                else {
                        when (other) {
                                is ProactiveIndicatorCollection -> {
                                        // Lists match only with equal elements in the same order,
                                        // compared by data-class equality including pos.
                                        proactiveIndicators == other.proactiveIndicators

                                }
                                else -> false
                        }
                }
        }
}
