package com.brivono.cortix.sitelistmodule.repository;

/**
 * Declares no methods; any class can implement it.
 */
public interface ISiteListRepository {
}
