/*
 * Shows the inventory report as a PDF, then lets the user share it. onCreate builds a dated file
 * path in app-specific Downloads, starts observing the view model's pdfLiveData, and checks
 * storage permission before asking the view model to build the PDF from
 * InventoryReportDetailProvider data. The Loading, Success and Error states switch between a
 * loader, the PDF view and an error text. On Success the file at the same path is loaded and the
 * share item appears. buildPdf, displayPdf and sharePdf all read path, so it must be set in
 * onCreate before any of them runs.
 */
package com.brivono.cortix.pdf

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler
import com.brivono.cortix.commonresources.R.drawable
import com.brivono.cortix.commonresources.base.BaseActivity
import com.brivono.cortix.pdf.providers.DocumentCreator
import com.brivono.cortix.pdf.utils.LocaleUtils
import com.brivono.cortix.pdf.utils.date.DateTimeUtils
import com.brivono.cortix.pdf.viewmodel.PdfViewModel
import kotlinx.android.synthetic.main.activity_pdf_renderer.*
import java.io.File
import java.util.Calendar
import java.util.Locale

class PdfRendererActivity : BaseActivity() {

    /**
     * Hidden as soon as the menu is inflated and shown only after displayPdf succeeds; while the
     * menu is not yet created this is null, and the safe calls make visibility changes do nothing.
     */
    private var shareMenuItem:MenuItem? = null
    private var pdfViewModel: PdfViewModel? = null
    /**
     * Request code checked in onRequestPermissionsResult, so results for any other request code
     * are ignored.
     */
    private val PERMISISON_KEY = 1221;
    /**
     * Set once in onCreate; the same path is used to write, display and share the file.
     */
    private var path = ""
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_pdf_activity,menu)
        shareMenuItem = menu?.findItem(R.id.share)
        shareMenuItem?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_renderer)
        val locale = LocaleUtils.getLocale(this)
        // Chinese locales use English for the date in the file name
        val translationLanguage: Locale = when (locale.language) {
            Locale.CHINESE.language,
            Locale.SIMPLIFIED_CHINESE.language,
            Locale.TRADITIONAL_CHINESE.language -> Locale.ENGLISH
            else -> Locale.getDefault()
        }
        pdfViewModel = ViewModelProviders.of(this).get(PdfViewModel::class.java)

        // Path is the app's Downloads directory plus the inventory_reprot string, an underscore,
        // the current time formatted in translationLanguage, and .pdf.
        path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.getAbsolutePath()!!  + "/" + getString(R.string.inventory_reprot) + "_"+
                DateTimeUtils.getDateTimeFormat(Calendar.getInstance().timeInMillis, translationLanguage) + ".pdf"
        // The observer is registered before checkStoragePermission, which may start the build at
        // once.
        subscribeToData()
        setSupportActionBar(tool_bar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.report)
        checkStoragePermission()


    }

    private fun checkStoragePermission() {
        // From API 33 these permissions are never granted and the file goes to app-specific storage,
        // which needs none, so the build starts at once. Below that, both must be granted before
        // building. Otherwise both are requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            buildPdf()
        } else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            requestPermission()
        } else {
            buildPdf()
        }
    }

    private fun buildPdf() {
        // Nothing is returned here; the result of the build reaches the activity only through
        // pdfLiveData.
        pdfViewModel?.buildPdf(path,InventoryReportDetailProvider.apiResponseData,this,InventoryReportDetailProvider.jsonReportDetails)
    }

    private fun subscribeToData() {
        pdfViewModel
            ?.pdfLiveData
            ?.observe(this,
                Observer {
            // Loading shows the loader with the logo via Glide; Success hides it and loads the
            // file; Error hides it and shows only the error text, leaving the PDF view hidden.
            when(it){
                is PdfViewModel.PdfResponse.Loading ->{
                    img_loader.show()
                    Glide .with(this)
                        .load(drawable.cortix_logo)
                        .into(img_loader)
                }
                is PdfViewModel.PdfResponse.Success ->{
                    img_loader.hide()
                    displayPdf()
                }
                is PdfViewModel.PdfResponse.Error -> {
                    img_loader.hide()
                    txt_error.show()
                }
            }
        })
    }

    private fun displayPdf() {
        try {
            pdf_view.show()
            // Reads the file from path, the same path given to buildPdf, so it relies on the build
            // having written it there.
            pdf_view.fromFile(File(path))
                .linkHandler(DefaultLinkHandler(pdf_view))
                .enableAnnotationRendering(true)
                .spacing(8).load()
            // Share is revealed only if the load call returns without throwing.
            shareMenuItem?.isVisible = true
            pdfViewModel?.logInventoryReportEvent("SUCCESS", "Successful")
        } catch (e:Exception){
            e.printStackTrace()
            // A null exception message is logged as an empty string.
            pdfViewModel?.logInventoryReportEvent("FAILURE", e.message ?: "")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        DocumentCreator.flush()
    }

    private fun requestPermission() {
        // Both permissions are requested together under one code. The denial dialog's accept
        // button also calls this, so the request can repeat until both are granted or the user
        // cancels.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE),
            PERMISISON_KEY
        );
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for other request codes fall through with no action.
        if(requestCode == PERMISISON_KEY){
            // grantResults is empty when the request was interrupted
            if(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }){
                buildPdf()
            } else {
                showDialogOnPermissionDenial()
            }
        }
    }

    private fun showDialogOnPermissionDenial() {
          // Not cancelable, so the user must choose: accept asks again for the permissions, cancel
          // closes the activity.
          AlertDialog.Builder(this)
            .apply {
                setCancelable(false)
                setTitle(getString(R.string.permission_required))
                setMessage(getString(R.string.accept_permisison_msg))
                setPositiveButton(getString(R.string.accept_permission), DialogInterface.OnClickListener { dialog, which ->
                    requestPermission()
                    dialog?.dismiss()
                })
                setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which ->
                    dialog?.dismiss()
                    finish()
                })
            }.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                // Shares the same file that displayPdf loaded.
                sharePdf(path)
            }
            android.R.id.home ->
                finish()
        }
        // The superclass result is returned even after share or home has been handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun sharePdf(url: String) {
        // The authority is the package name plus .provider; FileProvider throws
        // IllegalArgumentException if no provider with that authority covers the file's directory.
        val pdfURI =  FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".provider",
            File(url)
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type="application/pdf"
        // Grants the receiving app read access to the content URI, which it could not open
        // otherwise.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfURI)
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.inventory_reprot))
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
    }
}
