package com.brivono.cortix.commonresources.utils.utils

import android.content.Context
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

/**
 * Short messages: a Snackbar on a view, or a Toast.
 */
object ToastUtil {

    @JvmStatic
    fun showSnackbar(view: View, message: String, duration: Int) {
        Snackbar.make(view, message, duration).show()
    }

    @JvmStatic
    fun show(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }
}
