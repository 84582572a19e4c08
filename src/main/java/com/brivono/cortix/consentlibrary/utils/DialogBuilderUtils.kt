/*
 * Builds an AlertDialog.Builder with the given title and message set, and returns it unshown so
 * callers can add buttons before calling show.
 */
package com.brivono.cortix.consentlibrary.utils

import android.app.AlertDialog
import android.content.Context

class DialogBuilderUtils {
    companion object {
      fun getAlert(context: Context, title: String, msg: String):AlertDialog.Builder {
          return AlertDialog.Builder(context)
              .setTitle(title)
              .setMessage(msg)
          }
      }
}
