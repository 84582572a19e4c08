/*
 * Wraps an optional work order as a timeline entry with createdDateInMills.
 */
package com.brivono.cortix.pai.actionablehistory.models

import models.pai.feedback.WorkOrder

class WorkOrderModel(
    val workOrder: WorkOrder?,
    override val createdDateInMills: Long
) : TimelineModel
