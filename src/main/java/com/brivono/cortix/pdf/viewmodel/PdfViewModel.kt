/*
 * Turns two JSON strings, one with inventory report rows and one with report details, into a
 * multi-page A4 PDF written to a given path, and reports progress through LiveData. buildPdf posts
 * Loading, runs processPdf on a background coroutine and posts Success or Error from its Boolean
 * result. processPdf parses both strings with Gson, then builds pages in a fixed order: a first
 * page, a second page, one page per report data entry with a heading box and a table, a disclaimer
 * page, and finally page numbers. The document, current page and current content stream live in
 * DocumentCreator, PageCreator and ContentStreamCreator, not in this class, so every drawing call
 * acts on whatever page and stream were created last. The reportDetail field is set only by
 * processPdf, and logInventoryReportEvent reads it.
 */
package com.brivono.cortix.pdf.viewmodel

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.brivono.cortix.pdf.DisclaimerPage
import com.brivono.cortix.pdf.Fonts
import com.brivono.cortix.pdf.InventoryReportDetailProvider
import com.brivono.cortix.pdf.Page
import com.brivono.cortix.pdf.R
import com.brivono.cortix.pdf.addHeadingBox
import com.brivono.cortix.pdf.addPageNumber
import com.brivono.cortix.pdf.models.FirstPage
import com.brivono.cortix.pdf.models.FirstPageDetails
import com.brivono.cortix.pdf.models.HeaderDetails
import com.brivono.cortix.pdf.models.InventoryReport
import com.brivono.cortix.pdf.models.Padding
import com.brivono.cortix.pdf.models.ReportDetails
import com.brivono.cortix.pdf.models.SecondPage
import com.brivono.cortix.pdf.models.TextAttributes
import com.brivono.cortix.pdf.providers.ContentStreamCreator
import com.brivono.cortix.pdf.providers.DocumentCreator
import com.brivono.cortix.pdf.providers.PageCreator
import com.brivono.cortix.pdf.utils.color.ColorUtils
import com.brivono.cortix.pdf.utils.date.DateTimeUtils
import com.brivono.cortix.pdf.utils.table.TableUtils
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PdfViewModel : ViewModel() {

    /**
     * Assigned only inside processPdf; logInventoryReportEvent throws
     * UninitializedPropertyAccessException if it is called before a parse has assigned this field.
     */
    private lateinit var reportDetail: ReportDetails
    /**
     * Written with postValue because updates come from background coroutines; observers see
     * Loading first, then Success or Error.
     */
    val pdfLiveData = MutableLiveData<PdfResponse>()

    /**
     * Column titles in table order; the last title heads the state cell that setUpgradeStareInRows
     * appends to every data row, so the two must stay in step.
     */
    private fun getColumnNamesList(context: Context): ArrayList<String> {
        val columnList = ArrayList<String>()
        columnList.apply {
            add(context.getString(R.string.equip_display_name))
            add(context.getString(R.string.serial_num))
            add(context.getString(R.string.model_name))
            add(context.getString(R.string.current_ver))
            add(context.getString(R.string.latest_ver))
            add(context.getString(R.string.release_date))
            add(context.getString(R.string.update_state))
        }
        return columnList
    }

    /**
     * Takes the first configured locale (the locale list on API 24 and above, the single locale
     * below that). Dates are formatted in English when its language is Chinese (all three Chinese
     * constants share the language code "zh"); otherwise the JVM default locale is used.
     */
    private fun getFirstPageDetails(reportDetail: ReportDetails, context: Context): FirstPageDetails {
        var locale = when {
            Build.VERSION.SDK_INT >= 24 -> {
                context.resources.configuration.locales.get(0)
            }else -> {
                context.resources.configuration.locale
            }
        }
        val selectedLocale = when (locale.language) {
            Locale.CHINESE.language -> Locale.ENGLISH
            Locale.SIMPLIFIED_CHINESE.language -> Locale.ENGLISH
            Locale.TRADITIONAL_CHINESE.language -> Locale.ENGLISH
            else -> Locale.getDefault()
        }

        // Null detail fields become empty strings, and the report date is the current time when
        // the PDF is built.
        val firstPageDetails = FirstPageDetails().apply {
            reportHeader = reportDetail.reportName?.trim() ?: ""
            customerName = reportDetail.orgName?.trim() ?: ""
            siteName = reportDetail.siteName?.trim() ?: ""
            serviceBundleName = reportDetail.serviceBundleName?.trim() ?: ""
            subscriptionCode = reportDetail.contractCode?.trim() ?: ""
            val calendar = Calendar.getInstance()
            dateOfReport = DateTimeUtils.getDateTime(calendar.timeInMillis, selectedLocale)
        }
        return firstPageDetails
    }

    /**
     * Builds the heading lines in order: report name, category, state and total assets. Example:
     * state "good" with totalAssets 12 gives "<state label>: good ( <good description> )" and
     * "<total label>: 12"; an unknown state gets no description in brackets.
     */
    private fun getHeaderContentList(
        headerDetails: HeaderDetails,
        context: Context
    ): ArrayList<String> {
        val headerStrList = ArrayList<String>()
        var desc = ""
        headerStrList.add(headerDetails.reportName)
        headerStrList.add(context.getString(R.string.equipment_cat) + ": " + headerDetails.assetCategoryName)
        desc = if (headerDetails.state.equals("Good", true)) {
            context.getString(R.string.good_equip_desc)
        } else if (headerDetails.state.equals("Avg", true)) {
            context.getString(R.string.avg_equip_desc)
        } else if (headerDetails.state.equals("BAvg", true)) {
            context.getString(R.string.bavg_desc)
        } else {
            ""
        }
        if (desc.isNotEmpty()) {
            headerStrList.add(context.getString(R.string._state) + ": " + headerDetails.state + " ( " + desc + " )")
        } else {
            headerStrList.add(context.getString(R.string._state) + ": " + headerDetails.state)
        }

        headerStrList.add(
            context.getString(R.string.total_assets) + ": " + headerDetails.totalAssets.toString()
        )
        return headerStrList
    }

    /**
     * Gathers category names from every report, with null names kept as empty strings, and joins
     * them with ", ". Example: ["A", null, "B"] joins to "A, , B", while ["", "B"] gives "B"
     * because an empty accumulator is replaced rather than extended.
     */
    private fun getHeaderDetails(
        reportDetail: ReportDetails,
        reportResponse: ArrayList<InventoryReport>
    ): HeaderDetails {
        val equipmentCategoryList = ArrayList<String>()
        for (report in reportResponse) {
            for (assetData in report.assetCategories) {
                equipmentCategoryList.add(assetData.assetCategoryName ?: "")
            }
        }
        val headerDetails = HeaderDetails().apply {
            reportName = reportDetail.reportName ?: ""
            val assetCategoryName = equipmentCategoryList.fold("") { acc, string ->
                if (acc.isEmpty()) {
                    string
                } else {
                    "$acc, $string"
                }
            }
            this.assetCategoryName = assetCategoryName
            selectedEquipmentCategories = equipmentCategoryList
            userName = reportDetail.userName
        }
        return headerDetails
    }

    /**
     * Returns true only after the file is saved; any exception along the way is printed and turned
     * into false.
     */
    private fun processPdf(
        path: String,
        dataInStr: String,
        context: Context,
        reportDetails: String?
    ): Boolean {
        try {
            // Must run first, because the font load and every page below use the document that
            // DocumentCreator holds.
            DocumentCreator.createDocument()
            val gson = GsonBuilder().setLenient().create()
            val reportListType = object : TypeToken<ArrayList<InventoryReport>>() {}.type
            val reportResponse = gson.fromJson<ArrayList<InventoryReport>>(dataInStr, reportListType)
            val reportDetailsType = object : TypeToken<ReportDetails>() {}.type
            reportDetail = gson.fromJson<ReportDetails>(reportDetails, reportDetailsType)

            // Embeds the Roboto asset into the current document, and Fonts shares it with the
            // other drawing code.
            val font = PDType0Font.load(
                DocumentCreator.getDocument(),
                context.assets.open("roboto_regular.ttf")
            )
            Fonts.setFontForPdf(font)
            val textAttributes =
                TextAttributes(10f, 3f)

            // Stored on Page before any page is created.
            Page.setServiceBundleName(reportDetail.serviceBundleName ?: "")

            val firstPageDetails = getFirstPageDetails(reportDetail, context)
            val headerDetails = getHeaderDetails(reportDetail, reportResponse)

            val page = PageCreator.getNewPage(PDRectangle.A4, context)
            FirstPage(page, firstPageDetails, context).createPage()

            // The second page is laid out from x 30 and from 100 points below the top edge.
            val page2 = PageCreator.getNewPage(PDRectangle.A4, context)
            SecondPage(
                pdPage = page2,
                headerDetails = headerDetails,
                startX = 30f,
                startY = page2.mediaBox.height - 100f,
                context = context
            ).create()

            //setup variable for table cordinates
            val marginHeight = 100f
            // With A4 at about 595.28 by 841.89 points, the table spans x 30 to 565.28 (width
            // 535.28), and its content runs from y 741.89 down to a bottom margin at y 100.
            val widthOfTable: Float = page2.mediaBox.width - 2 * 30f
            val heightOfTable: Float =
                page2.mediaBox.height - marginHeight
            Page.initCordinates(
                startX = 30f,
                startY = heightOfTable,
                endY = marginHeight,
                endX = widthOfTable + 30f
            )

            val tableWidth = page2.mediaBox.width - 60f

            // get the content stream for graphics operations
            val blackColor = ColorUtils.getBlackColor()
            // Applies only to the stream that is current now; each page created in the loop gets
            // its own stream, so font and colour are set again there.
            ContentStreamCreator.currentStream.setNonStrokingColor(blackColor.r, blackColor.g, blackColor.b)
            // set the font and size
            ContentStreamCreator.currentStream.setFont(font, 10f) //font size

            val headingColor = ColorUtils.getBlackColor()
            val headingFontSize = 16f
            // Creates one page per report data entry, for each category of each report.
            // headerDetails is reused and changed in place, so the joined category list that the
            // second page used is replaced here by the single current category.
            for (dataInReport in reportResponse) {
                for (assetData in dataInReport.assetCategories) {
                    headerDetails.assetCategoryName = assetData.assetCategoryName ?: ""
                    val assetReportData = assetData.reportData
                    // Sorts the list in place by sortPriority, ascending with null priorities
                    // first, so the loop below walks entries in that order.
                    if (assetReportData.size > 1) assetReportData.sortBy { it?.sortPriority }
                    for (data in assetData.reportData) {
                        headerDetails.state = data?.state ?: ""
                        headerDetails.totalAssets = data?.totalAssets ?: 0
                        // a new page also replaces the current content stream
                        PageCreator.getNewPage(PDRectangle.A4, context)
                        ContentStreamCreator.currentStream.setFont(
                            Fonts.font,
                            textAttributes.fontSize
                        ) //Font size for table data
                        ContentStreamCreator.currentStream.setNonStrokingColor(
                            headingColor.r,
                            headingColor.g,
                            headingColor.b
                        )
                        // The value returned here, plus 30 points, is subtracted from Page.startY
                        // to place the top of the table below the heading box.
                        val hearderTextLineCount = PageCreator.currentPage.addHeadingBox(
                            contentList = getHeaderContentList(headerDetails, context),
                            width = tableWidth,
                            textAttributes = TextAttributes(headingFontSize),
                            pdPageContentStream = ContentStreamCreator.currentStream,
                            x = Page.startX,
                            y = Page.startY,
                            padding = Padding(10f)
                        )
                        for (headerText in getHeaderContentList(headerDetails, context)) {
                        }
                        // The column-title row is inserted at index 0, so drawTable receives it as
                        // its first row.
                        val rows = setUpgradeStareInRows(data.state ?: "", data.rows)
                        rows.add(0, getColumnNamesList(context) as ArrayList<String>)
                        TableUtils.drawTable(
                            rows,
                            Page.startX,
                            Page.startY - hearderTextLineCount - 30f,
                            Page.endX,
                            30f,
                            10f,
                            textAttributes,
                            context,
                            getHeaderContentList(headerDetails, context),
                            getColumnNamesList(context)
                        )
                    }
                }
            }
            // Order matters: the disclaimer and page numbers are drawn first, then the last
            // content stream is closed so its drawing is written, then the document is saved.
            DisclaimerPage(context).create()
            addPageNumber(context)
            ContentStreamCreator.currentStream.close()
            DocumentCreator.getDocument().save(path)
            DocumentCreator.flush()
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Returns copies of the rows with the state added as the last cell, and leaves the input
     * unchanged. Example: ["Pump", "S1"] with state "Good" becomes ["Pump", "S1", "Good"]; an
     * empty list returns an empty list.
     */
    private fun setUpgradeStareInRows(
        state: String,
        rows: ArrayList<ArrayList<String>>
    ): ArrayList<ArrayList<String>> {
        val newRows = ArrayList<ArrayList<String>>()
        for (row in rows) {
            val newRow = ArrayList<String>()
            newRow.addAll(row)
            newRow.add(state)
            newRows.add(newRow)
        }
        return newRows
    }

    /**
     * When data is null, Error is posted without starting any work. Otherwise a coroutine on
     * Default awaits processPdf on IO and then posts the result. Both coroutines run in
     * GlobalScope, so clearing the ViewModel does not cancel them.
     */
    fun buildPdf(
        path: String,
        data: String?,
        context: Context,
        reportDetails: String?
    ) {
        // Loading is always posted, and when data is null Error follows it.
        pdfLiveData.postValue(PdfResponse.Loading)
        data?.let {
            GlobalScope.launch(Dispatchers.Default) {
                val processJobResult = GlobalScope.async(Dispatchers.IO) {
                    processPdf(path, data, context, reportDetails)
                }
                val result = processJobResult.await()
                if (result) {
                    pdfLiveData.postValue(PdfResponse.Success)
                } else {
                    pdfLiveData.postValue(PdfResponse.Error)
                }
            }
        } ?: pdfLiveData.postValue(PdfResponse.Error)
    }

    /**
     * The three states that observers of pdfLiveData receive.
     */
    sealed class PdfResponse {
        object Loading : PdfResponse()
        object Error : PdfResponse()
        object Success : PdfResponse()
    }

    /**
     * Sends one INVENTORY_REPORT event built from the parsed service bundle and site, with null
     * values sent as empty strings.
     */
    fun logInventoryReportEvent(status: String, message: String) {
        val analyticsEventMap: MutableMap<String, String> = mutableMapOf()
        analyticsEventMap.put("SERVICE_BUNDLE", reportDetail.serviceBundleName ?: "")
        analyticsEventMap.put("SITE", reportDetail.siteName ?: "")
        analyticsEventMap.put("STATUS", status)
        analyticsEventMap.put("Message", message)
        logEvent("INVENTORY_REPORT", analyticsEventMap)
    }

    /**
     * When analyticsProvider is null, the safe call skips the event and nothing is tracked.
     */
    fun logEvent(eventType: String, eventMap: MutableMap<String, String>) {
        InventoryReportDetailProvider.analyticsProvider?.trackEvent(eventType, eventMap)
    }
}
