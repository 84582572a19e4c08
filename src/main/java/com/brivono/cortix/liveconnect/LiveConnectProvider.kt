package com.brivono.cortix.liveconnect

import android.os.Bundle

class LiveConnectProvider {
    companion object {
        /**
         * Only the two-argument getter writes these, and the last call wins. The fragment reads the
         * same values from its arguments, which survive a restore.
         */
        var siteUUid: String? = null
            private set
        var contractCode: String? = null
            private set
    }

    /**
     * The default launch opens the base URL and leaves the stored site values unchanged.
     */
    fun getLiveConnectFragment(): LiveConnectFragment {
        val frag = LiveConnectFragment.instance()
        val bundle = Bundle()
        bundle.putBoolean("isDefaultLaunch", true)
        frag.arguments = bundle
        return frag
    }

    fun getLiveConnectFragment(siteUUid: String, contractCode: String): LiveConnectFragment {
        LiveConnectProvider.contractCode = contractCode
        LiveConnectProvider.siteUUid = siteUUid
        val frag = LiveConnectFragment.instance()
        val bundle = Bundle()
        bundle.putBoolean("isDefaultLaunch", false)
        bundle.putString("siteUUid", siteUUid)
        bundle.putString("contractCode", contractCode)
        frag.arguments = bundle
        return frag
    }
}
