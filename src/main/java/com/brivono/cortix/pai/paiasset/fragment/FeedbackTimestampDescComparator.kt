package com.brivono.cortix.pai.paiasset.fragment

import models.pai.feedback.PaiFeedback

/**
 * Comparator implementation to sort feedback based on timestamp, newest first
 */
class FeedbackTimestampDescComparator : Comparator<PaiFeedback> {

    override fun compare(feedback1: PaiFeedback, feedback2: PaiFeedback): Int {
        // The arguments are swapped for descending order: ts 5 and 9 sort as 9, then 5, and a null
        // ts goes last.
        return compareValues(feedback2.ts, feedback1.ts)
    }
}
