/*
 * Groups small UI helpers: a tileType query suffix, a null-or-empty list check, hiding the soft
 * keyboard, and capturing and sharing screenshots. Both screenshot methods write a timestamped
 * JPEG into the app-specific external Downloads directory, then call shareScreenshot, which wraps
 * the file in a FileProvider URI and opens a share chooser. saveScreenshot redraws the view tree
 * synchronously and returns the path. saveScreenshotAbove28 copies the window's pixels
 * asynchronously and finishes its work in a callback. Failures are caught and reported by a toast
 * or a stack trace instead of being thrown.
 */
package com.brivono.cortix.commonresources.utils.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.text.format.DateFormat
import android.view.PixelCopy
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.brivono.cortix.commonresources.R
import java.io.File
import java.io.FileOutputStream

object Common {
    /**
     * For tileType grid, the result is ?tileType=grid, ready to append as a query string.
     */
    fun appendTileType(tileType: String): String {
        val type = "?tileType="
        return type + tileType
    }

    fun checkIsNullOrEmpty(list: List<Any>?): Boolean {
        return list == null || list.size == 0
    }

    fun hideKeyBoard(context: Context?) {
        val inputMethodManager =
            context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputMethodManager != null) {
            // The cast requires the context to be a FragmentActivity or null.
            inputMethodManager.hideSoftInputFromWindow(
                (context as FragmentActivity?)?.currentFocus?.windowToken, 0
            )
        }
    }

    /**
     * Returns the saved file's path, or an empty string when anything throws. That includes a
     * zero-sized root view, which makes createBitmap fail.
     */
    fun saveScreenshot(context: Context) : String {
        try {
            val dateNow = java.util.Date()
            val dateText = DateFormat.format("yyyy-MM-dd_hh:mm:ss", dateNow)
            val path: String =
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath!! + "/" + dateText + ".jpg"
            val bitmap: Bitmap
            // The context must be an Activity, and a failed cast or null is turned into an empty
            // result by the catch.
            val window = ((context as Activity?)!!.window)
            val rootView: View? = window?.decorView?.rootView
            bitmap = Bitmap.createBitmap(
                rootView?.width ?: 0,
                rootView?.height ?: 0,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // draw renders the root view into the bitmap through a software canvas on the calling
            // thread.
            rootView?.draw(canvas)
            val imageFile = File(path)
            FileOutputStream(imageFile).use { outputStream ->
                val quality = 100
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                outputStream.flush()
            }
            // Sharing starts before the path is returned, so the caller gets the path only after
            // the chooser has been launched.
            shareScreenshot(path, context)
            return path
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Returns nothing, because the path is only known inside the PixelCopy callback, which saves
     * and shares the file itself.
     */
    fun saveScreenshotAbove28(context: Context){
        val dateNow = java.util.Date()
        val dateText = DateFormat.format("yyyy-MM-dd_hh:mm:ss", dateNow)
        val window = ((context as Activity?)!!.window)
        val rootView: View? = window?.decorView?.rootView
        var path: String = ""
        if (window != null) {
            val bitmap: Bitmap = Bitmap.createBitmap(
                rootView!!.width, rootView!!.height,
                Bitmap.Config.ARGB_8888
            )
            // Writes the copied pixels to a file and shares it
            val flags =
                PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        try {
                            // The directory is resolved from the root view's context, and a null
                            // directory throws here and ends in the toast below.
                            path = rootView?.context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath!! + "/" + dateText + ".jpg"
                            val imageFile = File(path)
                            FileOutputStream(imageFile).use { outputStream ->
                                val quality = 80
                                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                                outputStream.flush()
                            }
                            shareScreenshot(path, context)
                        } catch (e: Exception) {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                                .show()
                            e.printStackTrace()
                        }
                    }
                }

            // The copied rectangle is the root view's bounds in window coordinates, so it matches
            // the bitmap's size exactly.
            val locationOfViewInWindow = IntArray(2)
            rootView!!.getLocationInWindow(locationOfViewInWindow)
            try {
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, and the listener runs there. A copy result other than SUCCESS ends
                // with no file and no toast.
                PixelCopy.request(
                    window, Rect(
                        locationOfViewInWindow[0], locationOfViewInWindow[1],
                        locationOfViewInWindow[0] + rootView!!.width,
                        locationOfViewInWindow[1] + rootView!!.height
                    ), bitmap, flags, Handler()
                )
            } catch (e: Exception) {
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                    .show()
                e.printStackTrace()
            }
        }
    }

    fun shareScreenshot(path: String, context: Context) {
        try {
            // An empty path is saveScreenshot's failure value, so it becomes a toast instead of a
            // share.
            if (path.isEmpty()){
                Toast.makeText(context, context?.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }else {
                // The authority is the package name plus .provider. getUriForFile throws
                // IllegalArgumentException unless a FileProvider with that authority covers this
                // file, and the catch below turns that into a toast.
                val contentUri: Uri = FileProvider.getUriForFile(
                    context,
                    (context as Activity).applicationContext?.packageName + ".provider",
                    File(path)
                )
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                if (context != null) {
                    // Grants the receiving app temporary read access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    context?.startActivity(
                        Intent.createChooser(
                            intent,
                            context.getString(R.string.share_via)
                        )
                    )
                }
            }
        }catch (e: Exception){
            Toast.makeText(context, context?.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }
}
