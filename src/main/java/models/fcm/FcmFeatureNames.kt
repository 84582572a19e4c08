/*
 * Groups feature-related enums. The advertisement source can be local, remote or disabled.
 */
package models.fcm

class FcmFeatureNames{
    enum class AdvertisementSource {
        ENABLE_LOCAL,
        ENABLE_REMOTE,
        DISABLE
    }

}
