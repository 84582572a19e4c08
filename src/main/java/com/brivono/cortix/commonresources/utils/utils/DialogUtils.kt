package com.brivono.cortix.commonresources.utils.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brivono.cortix.commonresources.R

/**
 * The app's dialogs: a titled message dialog, a dialog around a custom view, and a spinner
 * dialog for loading.
 */
object DialogUtils {

    /** A builder with the title and message set; the caller adds its buttons and shows it. */
    @JvmStatic
    fun getDefaultAlertDialog(context: Context?, title: String, message: String): AlertDialog.Builder {
        return AlertDialog.Builder(context!!).setTitle(title).setMessage(message)
    }

    @JvmStatic
    fun getCustomDialogBuilder(context: Context, view: View): AlertDialog.Builder {
        return AlertDialog.Builder(context).setView(view)
    }

    @JvmStatic
    fun getCustomDialog(context: Context, view: View): AlertDialog {
        return getCustomDialogBuilder(context, view).create()
    }

    /** A non-cancelable loading dialog, shown at once when [show] is true. */
    @JvmStatic
    fun getLoadingDialog(context: Context?, show: Boolean): AlertDialog {
        val view = LayoutInflater.from(context!!).inflate(R.layout.layout_dialog_loading, null)
        view.findViewById<TextView>(R.id.tv_msg).text = context.getString(R.string.splash_screen_loading)
        val dialog = getCustomDialogBuilder(context, view).setCancelable(false).create()
        if (show) dialog.show()
        return dialog
    }
}
