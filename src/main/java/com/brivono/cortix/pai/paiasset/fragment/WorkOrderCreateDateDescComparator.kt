package com.brivono.cortix.pai.paiasset.fragment

import models.pai.feedback.WorkOrder

/**
 * Comparator implementation to sort work order lists based on create date, newest first
 */
class WorkOrderCreateDateDescComparator : Comparator<WorkOrder> {
    override fun compare(workOrder1: WorkOrder, workOrder2: WorkOrder): Int {
        // The arguments are swapped so the newest woCreateDate comes first, and a null date sorts
        // last.
        return compareValues(workOrder2.woCreateDate, workOrder1.woCreateDate)
    }
}
