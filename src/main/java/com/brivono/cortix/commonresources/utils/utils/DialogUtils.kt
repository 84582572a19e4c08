package com.brivono.cortix.commonresources.utils.utils

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

object DialogUtils {

    /** A builder with a title and a message; the caller adds its buttons and shows it. */
    @JvmStatic
    fun getDefaultAlertDialog(context: Context?, title: String, message: String): AlertDialog.Builder {
        return AlertDialog.Builder(context!!).setTitle(title).setMessage(message)
    }

    @JvmStatic
    fun getCustomDialogBuilder(context: Context, view: View): AlertDialog.Builder {
        return AlertDialog.Builder(context).setView(view)
    }

    /** A dialog showing the given view, not yet shown. */
    @JvmStatic
    fun getCustomDialog(context: Context, view: View): AlertDialog {
        return getCustomDialogBuilder(context, view).create()
    }

    /** A dialog with a spinning progress bar that the user cannot dismiss, shown when show is true. */
    @JvmStatic
    fun getLoadingDialog(context: Context, show: Boolean): AlertDialog {
        val progressBar = ProgressBar(context)
        progressBar.setPadding(16, 32, 16, 32)
        val dialog = getCustomDialogBuilder(context, progressBar).setCancelable(false).create()
        if (show) dialog.show()
        return dialog
    }
}
