/*
 * Declares an empty interface that SiteDetailsProvider implements as its type.
 */
package com.brivono.cortix.sitedetails

interface ISiteDetailsProvider
