/*
 * Fixed identity set at construction plus optional profile data, each null until assigned
 * afterwards.
 */
package models

class User(val userId: String,
           val name: String,
           val isNewUser: Boolean) {

    var attributes: UserAttributes? = null
    var preferences: List<Preference>? = null
    var serviceBundleCollection: ServiceBundleCollection? = null
    var supportLangauges: SupportedLanguages? = null
    var userSelectedLanguage: Language? = null
}
