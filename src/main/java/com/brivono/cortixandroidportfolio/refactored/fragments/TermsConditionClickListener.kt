/*
 * Dialog button listener that dismisses the dialog and then calls the optional callback with
 * false; a null callback is skipped.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.content.DialogInterface

internal class TermsConditionClickListener(private val onTermsAndConditionsAccepted: ((Boolean)->Unit)?): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onTermsAndConditionsAccepted?.invoke(false)
    }
}
