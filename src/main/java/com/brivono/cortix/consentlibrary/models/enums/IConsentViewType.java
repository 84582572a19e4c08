/*
 * Lists the ways a consent screen can be presented.
 */
package com.brivono.cortix.consentlibrary.models.enums;

public enum IConsentViewType {
    CONSENT_VIEW_TYPE_FULL_SCREEN,
    CONSENT_VIEW_TYPE_CUSTOM
}
