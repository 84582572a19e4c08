/*
 * Declares an empty repository contract that IndividualPaiCloudRepository implements.
 */
package com.brivono.cortix.pai.paiasset.repository

interface IIndividualPaiRepository {

}
