/*
 * Pairs a title with a group-parameter collection. Two groups are equal only when both parts
 * match. The hash is the title's hash times 31 plus the collection's hash, so it stays consistent
 * with equals.
 */
package models

class NamedGroup(val title: String, val groupParameter: GroupParameterCollection) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NamedGroup) {
            if (this.title == other.title &&
                this.groupParameter == other.groupParameter
            ) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + groupParameter.hashCode()
        return result
    }

    override fun toString(): String {
        return "NamedGroup(title=$title, groupParameter=$groupParameter)"
    }
}
