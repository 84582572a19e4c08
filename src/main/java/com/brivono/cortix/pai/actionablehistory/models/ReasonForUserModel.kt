/*
 * Wraps optional PAI feedback as a timeline entry with createdDateInMills.
 */
package com.brivono.cortix.pai.actionablehistory.models

import models.pai.feedback.PaiFeedback

class ReasonForUserModel(
    val paiFeedback: PaiFeedback?,
    override val createdDateInMills: Long
) : TimelineModel
