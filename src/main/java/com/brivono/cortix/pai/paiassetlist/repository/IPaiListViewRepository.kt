package com.brivono.cortix.pai.paiassetlist.repository

/**
 * Interface implemented by PAI list repositories.
 *
 */
interface IPaiListViewRepository {
}
