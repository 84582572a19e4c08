/*
 * Singleton dialog button listener that only dismisses the dialog, and ignores a null dialog.
 */
package com.brivono.cortixandroidportfolio.refactored.fragments

import android.content.DialogInterface

internal object PermissionDenialDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
