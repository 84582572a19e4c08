/*
 * Checks that a feature's status, org list, domain list and restricted domains decide whether
 * BaseFeatureProvider enables it, using features parsed by RemoteConfigApiManager from one JSON
 * list.
 */
package apiManager

import models.fcm.BaseFeatureProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class RemoteConfigFeatureStatusTest {
    private val featureList = """{"feature":[
        {"name":"pai","status":"enable","domain_list":null,"org_list":null,"restricted_domain_list":["blocked.com"]},
        {"name":"liveConnect","status":"disable","domain_list":null,"org_list":null},
        {"name":"report","status":"limited","domain_list":["example.com"],"org_list":["ORG1"],"extra":1},
        {"name":"search","status":"limited","domain_list":["example.com"],"org_list":[]},
        {"name":"chat","status":"limited","domain_list":[],"org_list":null}]}"""

    private fun status(feature: String, domain: String, org: String) =
        BaseFeatureProvider().getStatus(domain, org, RemoteConfigApiManager().getFeatureModel(feature, featureList))

    @Test
    fun featureStatusFollowsStatusOrgAndDomain() {
        // An enabled feature holds for any org unless the domain is in restricted_domain_list, as
        // blocked.com is in the next check.
        assertEquals(true, status("pai", "example.com", "ORG9"))
        assertEquals(false, status("pai", "blocked.com", "ORG1"))
        assertEquals(false, status("liveConnect", "example.com", "ORG1"))
        // limited: a non-empty org list decides, otherwise the domain list
        assertEquals(true, status("report", "other.com", "ORG1"))
        // report has a non-empty org list, so ORG2 is refused even though example.com is listed.
        assertEquals(false, status("report", "example.com", "ORG2"))
        assertEquals(true, status("search", "example.com", "ORG2"))
        assertEquals(false, status("search", "other.com", "ORG2"))
        // chat's domain list is empty and its org list null, so no caller matches.
        assertEquals(false, status("chat", "example.com", "ORG1"))
    }
}
