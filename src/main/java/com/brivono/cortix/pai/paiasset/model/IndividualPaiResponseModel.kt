/*
 * Carries one individual PAI request's result: state, optional details and error message.
 */
package com.brivono.cortix.pai.paiasset.model

import models.STATE
import models.pai.AssetPAIDetails

class IndividualPaiResponseModel {
    lateinit var  instanceState: STATE
    var individualPai: AssetPAIDetails? = null
    var errorMessage: String? = null
}
