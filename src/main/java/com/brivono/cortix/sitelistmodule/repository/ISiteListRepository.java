package com.brivono.cortix.sitelistmodule.repository;

/**
 * A source of a service bundle's site list; the result reaches resultCallBack, perhaps more than
 * once (loading, then data or error).
 */
public interface ISiteListRepository {
    void getSiteListDetails(String siteListRequestPayLoadInString, IResultCallBack resultCallBack, String serviceBundleId, boolean isCloud);
}
