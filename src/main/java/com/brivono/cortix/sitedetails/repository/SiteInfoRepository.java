package com.brivono.cortix.sitedetails.repository;

/**
 * Declares no members, so it holds no state or behavior.
 */
public class SiteInfoRepository {
}
