package models.auth.android

import interfaces.IViewNavigator

import java.util.ArrayList

import models.auth.IAuthConfig
import models.utils.AuthConstants

/**
 * Represents the Azure AD auth configuration
 * @property type the auth type
 * @property activity the view navigator
 * @property authorityUrl for Azure AD
 * @property scopes for Azure AD
 * @property rawId the raw resource id
 */
class AzureAuthConfig: IAuthConfig {
    /**
     * The no-arg constructor leaves rawId 0 and the other fields null.
     */
    constructor()

    constructor(activity: IViewNavigator, rawId: Int, scopes: ArrayList<String>, authorityUrl: String): this(){
        this.scopes = scopes
        this.rawId = rawId
        this.activity = activity
        this.authorityUrl = authorityUrl
    }

    override val type = AuthConstants.IDENTITY_PROVIDER_AZURE

     /**
      * Private setters mean these fields are set only by the constructors.
      */
     var scopes: ArrayList<String>? = null
     private set

     var rawId: Int = 0
     private set

     var activity: IViewNavigator? = null
     private set

     var authorityUrl: String? = null
     private set
}
