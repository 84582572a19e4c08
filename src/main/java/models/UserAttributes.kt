/*
 * Holds a user's attributes; the raw type string given to the constructor is mapped to a UserType
 * by the enum's invoke operator.
 */
package models

class UserAttributes(userType: String) {

    // null when the raw value matches none of the known user types
    var userType: UserType? = UserType(userType)

    var contract: String? = null
    var groups: List<UserGroup>? = null
    var organization: String? = null
    var location: String? = null
    var selectedGroup: UserGroup? = null

    data class UserGroup(val id: String,
                         val name: String)

    enum class UserType(val rawValue: String) {
        singleSite("Single-Service-Customer"),
        multiSite("Multi-Service-Customer"),
        notServiced("Not-Serviced");

        companion object {
            /**
             * Scans every case for an exact, case-sensitive match, so "Not-Serviced" gives
             * notServiced while "not-serviced" gives null.
             */
            operator fun invoke(rawValue: String): UserType? {
                for (type in values()) {
                    if (type.rawValue == rawValue) {
                        return type
                    }
                }
                return null
            }
        }
    }
}
