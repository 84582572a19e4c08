/*
 * Lists the consent kinds a view provider can be requested for.
 */
package com.brivono.cortix.consentlibrary.models.enums;

public enum IConsentType {
    CONSENT_TYPE_EULA,
    CONSENT_TYPE_Others
};
