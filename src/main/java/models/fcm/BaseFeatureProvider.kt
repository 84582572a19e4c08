/*
 * Decides whether a feature is on for a domain and organization. The restricted list is checked
 * first, then the status string.
 */
package models.fcm

open class BaseFeatureProvider {

     fun getStatus(domain: String, org: String, fcmFeatureModel: FcmFeatureModel): Boolean {
        // A restricted domain disables the feature whatever its status.
        if (fcmFeatureModel.restricted_domain_list?.contains(domain) == true) {
            return false
        }

        when (fcmFeatureModel.status) {
            "enable" -> return true
            "disable" -> return false
            "limited" -> {
                // For "limited", a non-empty org list wins over the domain list. If both are empty
                // or null, the result is false.
                if (fcmFeatureModel.org_list != null && fcmFeatureModel.org_list.isNotEmpty()) {
                    return fcmFeatureModel.org_list?.contains(org) == true
                } else if (fcmFeatureModel.domain_list != null && fcmFeatureModel.domain_list.isNotEmpty()) {
                    return fcmFeatureModel.domain_list?.contains(domain) == true
                } else {
                    // NO domain and org list provided.
                    return false
                }
            }
            else -> return false
        }
    }
}
