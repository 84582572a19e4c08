/*
 * Auth configuration whose type is the AWS identity provider constant.
 */
package models.auth

import models.utils.AuthConstants

class AwsAuthConfig: IAuthConfig {
    override val type = AuthConstants.IDENTITY_PROVIDER_AWS
}
