package com.brivono.cortix.asset.adapter

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.widget.TextView
import com.brivono.cortix.analytics.AnalyticsProvider
import com.brivono.cortix.asset.R
import com.brivono.cortix.scichartmodule.other.IxvevioGraphData
import models.Color
import models.LineGraph
import java.util.HashMap

/**
 * Shared by addLegends and showBullet. addLegends resets ppnvalue on every call, and resets text,
 * start, end and sampleString only when it finds at least one name.
 */
private var ppnvalue = ""
private var sampleString: SpannableStringBuilder? = null
private var text = ""
private var start = 0
private var end = 0

/**
 * Builds one line per PPN position 1-4 from the first entry at that position, in list order, and
 * bullets each line in its color. Example: positions 2,1,2 named "A","B","C" give "A\nB"; the
 * second position-2 entry is skipped.
 */
fun addLegends(tv: TextView, graphData: ArrayList<IxvevioGraphData.PPNData>) {
    ppnvalue = ""
    // Index of the first entry found for each PPN position (1-4), -1 if none
    var ppn1: Int = -1
    var ppn2: Int = -1
    var ppn3: Int = -1
    var ppn4: Int = -1
    for (i in graphData.indices) {
        if (graphData[i].color.ppnPosition == 1) {
            if (ppn1 == -1) {
                // The first name goes in without a newline, so "\n" only separates lines and never
                // leads.
                if (ppnvalue.equals("", true)) {
                    if (graphData[i].color.displayName != null) {
                        ppnvalue += graphData[i].color.displayName
                    }
                }
                    else {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += "\n" + graphData[i].color.displayName
                        }
                    }
                    ppn1 = i
                }
            }
            else if (graphData[i].color.ppnPosition == 2) {
                if (ppn2 == -1) {
                    if (ppnvalue.equals("", true)) {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += graphData[i].color.displayName
                        }
                    }
                    else {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += "\n" + graphData[i].color.displayName
                        }
                    }
                    ppn2 = i
                }
            }
            else if (graphData[i].color.ppnPosition == 3) {
                if (ppn3 == -1) {
                    if (ppnvalue.equals("", true)) {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += graphData[i].color.displayName
                        }
                    }
                    else {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += "\n" + graphData[i].color.displayName
                        }
                    }
                    ppn3 = i
                }
            }
            else if (graphData[i].color.ppnPosition == 4) {
                if (ppn4 == -1) {
                    if (ppnvalue.equals("", true)) {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += graphData[i].color.displayName
                        }
                    }
                    else {
                        if (graphData[i].color.displayName != null) {
                            ppnvalue += "\n" + graphData[i].color.displayName
                        }
                    }
                    ppn4 = i
                }
            }
        }
    if (!ppnvalue.equals("", true)) {
        start = 0
        end = 0
        text = ""
        // showBullet's start and end are offsets into this builder, so they must restart from zero
        // with it.
        sampleString = SpannableStringBuilder(ppnvalue)
        for (i in graphData.indices) {
            // Walking the indices in the same order as the first loop keeps each bullet on the
            // line appended for that entry.
            if ((i == ppn1) || (i == ppn2) || (i == ppn3) || (i == ppn4)) {
                showBullet(tv, graphData[i].color.displayName!!, graphData[i].color)
            }
        }
    }
    tv.setText(sampleString)
}

fun onClickloadingHistoryMI(adapterPosition: Int) {
    var params: MutableMap<String, String> = HashMap()
    params.put("Expand", "Expand MI for History")
    params.put("Position", adapterPosition.toString())
    AnalyticsProvider.getInstance().trackEvent("ASSET_DETAILS", params)
}

/**
 * Appends textToBullet to text and spans the matching line of sampleString. Any color not listed
 * below leaves the bullet color 0.
 */
fun showBullet(tv: TextView, textToBullet: String, graph: LineGraph) {
    var color: Int = 0
    if (graph.color == Color.CortixLightBlue) {
        color = tv.context.resources.getColor(R.color.lineindicator4);
    }
    else if (graph.color == Color.CortixGreen) {
        color = tv.context.resources.getColor(R.color.lineindicator1)
    }
    else if (graph.color == Color.CortixDarkBlue) {
        color = tv.context.resources.getColor(R.color.lineindicator2)
    }
    else if (graph.color == Color.CortixOrange) {
        color = tv.context.resources.getColor(R.color.lineindicator3)
    }
    else if (graph.color == Color.CortixYellow) {
        color = tv.context.resources.getColor(R.color.barindicator)
    }
    // Only API 28 and later take a bullet radius; older versions get BulletSpan's default. The gap
    // width is 40 px either way.
    val bulletSpan = if (Build.VERSION.SDK_INT >= 28) BulletSpan(40,color,9) else BulletSpan(40,color)
    if(text.equals("",true)){
        text = textToBullet
        start = 0
        end = text.length
    }
    else {
        text += "\n" + textToBullet
        // The +1 steps over the "\n" separator: for "AB\nCD" the second line spans 3 to 5.
        start = end + 1
        end = text.length
    }

    sampleString?.setSpan(bulletSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
}
