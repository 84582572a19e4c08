/*
 * Turns a GraphData object into what a chart needs: a padded date range for the x axis, up to
 * three y axes grouped by unit title, and per-series y values that are unit-converted when type is
 * Unit2. Most of the work runs in the constructor, and its steps must keep their order. Date
 * parsing sets start and end before the x axis is built. Display titles must exist before series
 * coordinates and legend names are made. The time, percentage and other-unit passes fill
 * yLeftAxis, yRightAxis and yRightAxis1 before getAxisListUoms attaches value ranges to them. The
 * inner DisplayInformation and PPNData classes read the outer context, from and type, and the
 * static datetype field is shared by every instance.
 */
package com.brivono.cortix.scichartmodule.other;

import android.content.Context;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.brivono.cortix.commonresources.R;
import com.brivono.cortix.scichartmodule.model.BaseCortixAxis;
import com.brivono.cortix.scichartmodule.model.Coordinate;
import com.brivono.cortix.scichartmodule.model.CortixAxis;
import com.brivono.cortix.scichartmodule.model.CortixDateAxis;
import com.brivono.cortix.scichartmodule.utils.CortixEnum;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import models.GraphData;
import models.GraphDataPoint;
import models.LineGraph;
import models.Value;

import util.UnitHandler;

/**
 * Builds chart inputs for IxveVio from GraphData. These are a date x axis padded by a day on each
 * side, up to three y axes (left, right, right1) grouped by unit title, and per-series y values
 * converted when type is Unit2.
 */
public class IxvevioGraphData {
    /**
     * Each use of the context is a getResources().getString lookup: unit2, indictor, previous,
     * next, nan, days, hours and the x-axis title all come from string resources.
     */
    private Context context;
    private GraphData graphData = null;

    /**
     * Holds one entry per line series, in series order, built by generateDisplayInfo. It stays
     * null when the graph has no line series, and that sends getAxisListUoms to its
     * single-left-axis fallback.
     */
    public ArrayList<DisplayInformation> displayInformation;
    /**
     * Holds wrapped legend labels. Only series that have a ppnData entry with a non-empty ppn name
     * get a label, so its indices can differ from the line series indices.
     */
    private ArrayList<String> displaylinegraph = null;
    /**
     * A date axis spanning the padded start and end; it is built once in the constructor and never
     * rebuilt when start or end change later.
     */
    private BaseCortixAxis xAxis = null;
    /**
     * The y axes fill in a fixed order: yLeftAxis first, then yRightAxis, then yRightAxis1. Each
     * holds a distinct title, compared ignoring case. Most are created with 0.0 ranges, and the
     * ranged copies go into axisListUoms; getAxisListUoms can also create yRightAxis itself with
     * computed ranges.
     */
    private BaseCortixAxis yLeftAxis = null;
    private BaseCortixAxis yRightAxis = null;
    private BaseCortixAxis yRightAxis1 = null;
    /**
     * start and end are the padded x-axis bounds written by getdatelist; they stay null when no
     * series supplied a dated point.
     */
    private Date start;
    private Date end;
    /**
     * One PPNData per line series whose data point list was not null, kept in series order;
     * generatePPNData builds it only after displayInformation exists.
     */
    ArrayList<PPNData> ppnData = null;
    /**
     * Rebuilt from scratch on each getAxisListUoms call; each entry pairs a series title with its
     * axis side, key name and computed min/max range.
     */
    private ArrayList<BaseCortixAxis> axisListUoms = null;
    /**
     * Static, so all instances share it and the most recent getdatelist call wins. It holds the
     * days or hours resource string; in the non-indictor path each point overwrites it, so the
     * last point decides.
     */
    public static String datetype;

    /**
     * from is compared ignoring case with R.string.indictor. That choice selects the date text
     * format, the "0" date skip, the 7-day widening and which axis-placement branch createothers
     * takes.
     */
    private String from;
    /**
     * type is matched against the literal "Unit2" in both getPPN methods and against
     * R.string.unit2 in DisplayInformation.
     */
    private String type;

    /**
     * Holds the result of the most recent setMaxPpnRange call; each call overwrites it, so it only
     * reflects the last series ranged.
     */
    private double maxPpnRange = 0;

    /**
     * dates is sorted ascending and feeds start and end; unsorteddates keeps the input order of
     * the parsed points, including any null left by a failed parse.
     */
    public List<Date> dates = new ArrayList<>();
    public List<Date> unsorteddates = new ArrayList<>();

    /**
     * Steps run in this order: pick a date source and compute start and end, build titles,
     * coordinates and legend names, build the x axis, seed the left axis from bar series or an
     * Hr(s) line, find the area series, run the axis passes twice, then compute ranged axis
     * entries.
     */
    public IxvevioGraphData(Context context, GraphData graphData, String from, String type) {
        this.graphData = graphData;
    this.from = from;
    this.type = type;
    this.context = context;

    // Resetting datetype to days first means a graph with no dated points, or a null graphData,
    // reports days rather than whatever a previous instance left behind.
    datetype = context.getResources().getString(R.string.days);
    // With a null graphData nothing below runs: all axes, start, end and ppnData stay null and
    // both date lists stay empty.
    if (graphData!= null) {

        // Only one series supplies the dates, tried in this priority: average, good bar, below
        // average, then the first line series. Points in the other series never move start or end.
        if (graphData.getAverageSeries().size() > 0) {
            dates = getdatelist(graphData.getAverageSeries());
        } else if (graphData.getGoodBarSeries().size() > 0) {
            dates = getdatelist(graphData.getGoodBarSeries());
        } else if (graphData.getBelowAverageSeries().size() > 0) {
            dates = getdatelist(graphData.getBelowAverageSeries());
        } else if (graphData.getLineSeries().size() > 0) {
                dates = getdatelist(graphData.getLineSeries().get(0).getDataPoint());
        }

        // The order matters: generatePPNData returns without building anything when
        // displayInformation is null, and generateDisplayLineNames reads ppnData to decide which
        // series get a legend label.
        if (graphData.getLineSeries().size() > 0) {
            generateDisplayInfo(graphData);
            generatePPNData(graphData);
            generateDisplayLineNames(graphData);
        }

        // Built after getdatelist so start and end are already set; when no series had points both
        // bounds are null here.
        xAxis = new CortixDateAxis(context.getResources().getString(R.string.dateval), CortixEnum.Bottom, getStart(), getEnd(), "xAxis");

        // Any bar or average series claims the left axis with the title "Hr(s)" and a 0.0 range,
        // so later line series titled Hr(s) share it instead of taking a right axis.
        if (graphData.getGoodBarSeries().size() > 0 || graphData.getBelowAverageSeries().size() > 0
                || graphData.getAverageSeries().size() > 0) {
            if (graphData.getAverageSeries().size() == 0 && graphData.getBelowAverageSeries().size() == 0
                    && graphData.getGoodBarSeries().size() == 0) {
            } else {
                yLeftAxis = new CortixAxis("Hr(s)", CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
            }
        }

        // For the indictor source with no bar series, the first line series whose title contains
        // "Hr(s)" takes the left axis before the area rule below gets a say; the break stops the
        // scan at that first match.
        if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
            if (yLeftAxis == null){
                if (getDisplayInformation()!= null){
                    for (int i = 0; i < getDisplayInformation().size(); i++) {
                        String yaxisName = displayInformation.get(i).getyAxisDisplayName();
                        if (yaxisName != null && yaxisName.contains("Hr(s)")) {
                            if (yLeftAxis == null) {
                                yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Index of the last area series; -1 when there is none
        int area = -1;
        // area ends as the index of the last area series in ppnData, or -1. While the left axis is
        // still empty, the passes below give it only to the series at that index, so an area graph
        // is scaled on the left.
        if (ppnData != null) {
            for (int i = 0; i < ppnData.size(); i++) {
                LineGraph lineGraph = ppnData.get(i).getColor();
                if (lineGraph.isAreaGraph()) {
                    area = i;
                }
            }
        }
        // Time titles are placed first, then percentages, then every other unit. For example TIME,
        // PERCENTAGE, PRESSURE and ELECTRIC POWER with no area series give left Hr(s), right %,
        // right1 kPa, and the kW series gets no axis.
        if (getDisplayInformation()!= null) {
            createtime(area);
            createpercentage(area);
            createothers(area);
            // A second round is needed when area is above 0. In the first round, series before the
            // area index were seen while yLeftAxis was still null and were skipped. Once the area
            // series has taken the left axis, repeating the passes lets those earlier series take
            // a right axis.
            createtime(area);
            createpercentage(area);
            createothers(area);

        }
        // Called for its effect: it fills axisListUoms and, in its fallbacks, may create
        // yRightAxis or an empty-titled yLeftAxis.
        getAxisListUoms();
    }

    }

    /**
     * Places every series whose title is a recognised unit or empty, using the same left, right,
     * right1 rule as the other passes. A title already held by an axis, compared ignoring case,
     * adds nothing, and once all three axes exist further titles are dropped.
     */
    private void createothers(int area) {
        for (int i = 0; i < getDisplayInformation().size(); i++) {
            String yaxisName = displayInformation.get(i).getyAxisDisplayName();
            if (yaxisName != null) {
                if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                    // The test is a case-sensitive substring match, so any title containing one of
                    // these pieces qualifies. For example "Smpl/Day" and "Smpl/Hr" pass through
                    // "m". Every non-empty title DisplayInformation produces, except "%" and
                    // "Hr(s)", matches here.
                    if (yaxisName.contains("DegC") || yaxisName.contains("kPa")
                            || yaxisName.contains("LPS") || yaxisName.contains("CFM")
                            || yaxisName.contains("PPM") || yaxisName.contains("V")
                            || yaxisName.contains("A") || yaxisName.contains("kWh")
                            || yaxisName.contains("kW") || yaxisName.contains("BTU")
                            || yaxisName.contains("kVA") || yaxisName.contains("kVAR")
                            || yaxisName.contains("kVARh") || yaxisName.contains("I")
                            || yaxisName.contains("Sqm") || yaxisName.contains("lm")
                            || yaxisName.contains("ftcd") || yaxisName.contains("lux")
                            || yaxisName.contains("TR") || yaxisName.contains("m")
                            || yaxisName.contains("kg") ||
                            yaxisName.contains("kg/m3") || yaxisName.contains("Hz") ||
                            yaxisName.contains("RPM") || yaxisName.contains("MB") ||
                            yaxisName.contains("mm") || yaxisName.contains("hPa") || yaxisName.contains("m")
                            || yaxisName.contains("m/s") || yaxisName.contains("days")
                            || yaxisName.contains("DegF")
                            || yaxisName.contains("PSIG") || yaxisName.contains("USGPM")
                            || yaxisName.contains("CFM")
                            || yaxisName.contains("PPM") || yaxisName.contains("V")
                            || yaxisName.contains("A") || yaxisName.contains("kWh")
                            || yaxisName.contains("kW") || yaxisName.contains("BTU")
                            || yaxisName.contains("kVA") || yaxisName.contains("kVAR")
                            || yaxisName.contains("kVARh") || yaxisName.contains("I")
                            || yaxisName.contains("Sqm") || yaxisName.contains("lm")
                            || yaxisName.contains("ftcd") || yaxisName.contains("lux")
                            || yaxisName.contains("TR") || yaxisName.contains("m")
                            || yaxisName.contains("kg") ||
                            yaxisName.contains("kg/m3") || yaxisName.contains("Hz") ||
                            yaxisName.contains("RPM") || yaxisName.contains("MB") ||
                            yaxisName.contains("mm") || yaxisName.contains("hPa") || yaxisName.contains("m")
                            || yaxisName.contains("m/s") || yaxisName.contains("days")){

                        // Shared placement rule: a title equal to the left one adds nothing.
                        // Otherwise it fills yRightAxis if that is free, else yRightAxis1 when it
                        // differs from both existing titles.
                        if (yLeftAxis != null) {
                            if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i).getyAxisDisplayName())) {
                            } else {
                                if (yRightAxis == null) {
                                    yRightAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                            CortixEnum.Right, "yRightAxis", 0.0, 0.0);
                                } else if (yRightAxis1 == null) {
                                    if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i)
                                            .getyAxisDisplayName())
                                            || yRightAxis.getAxisTitle().equalsIgnoreCase(
                                            displayInformation.get(i).getyAxisDisplayName())) {
                                    } else {
                                        yRightAxis1 = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                                CortixEnum.Right, "yRightAxis1", 0.0, 0.0);
                                    }
                                }
                            }
                        } else {
                            // With no area series the first matching series takes the left axis;
                            // otherwise only the series at the area index may, and others wait for
                            // the second round.
                            if (area == -1) {
                                yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                            } else if (i == area) {
                                {
                                    yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                            CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                                }
                            }
                        }
                    } else if (yaxisName.equalsIgnoreCase("")) {
                        // Empty titles come from units that have no label and still get an axis.
                        // For example, if the left axis is "%", an empty-title series becomes
                        // yRightAxis with an empty title, and a second empty series then matches
                        // it and adds nothing.
                        if (yLeftAxis == null) {
                            if (area == -1) {
                                yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                            } else if (i == area) {
                                {
                                    yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                            CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                                }
                            }
                        } else if (yRightAxis == null) {
                            if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i).getyAxisDisplayName())) {
                            } else {
                                yRightAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Right, "yRightAxis", 0.0, 0.0);
                            }
                        } else if (yRightAxis1 == null) {
                            if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i).getyAxisDisplayName())
                                    || yRightAxis.getAxisTitle().equalsIgnoreCase(
                                    displayInformation.get(i).getyAxisDisplayName())) {
                            } else {
                                yRightAxis1 = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Right, "yRightAxis1", 0.0, 0.0);
                            }
                        }
                    }
                } else {
                    // Outside the indictor source, Hr(s) titles are also handled here, ahead of
                    // other units. Since createtime has already run, titles already on an axis
                    // fall into the empty equal-title branch.
                    if (yaxisName.contains("Hr(s)")) {

                        if (yLeftAxis != null) {
                            if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i).getyAxisDisplayName())) {
                            } else {
                                if (yRightAxis == null) {
                                    yRightAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                            CortixEnum.Right, "yRightAxis", 0.0, 0.0);
                                } else if (yRightAxis1 == null) {
                                    if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i)
                                            .getyAxisDisplayName())
                                            || yRightAxis.getAxisTitle().equalsIgnoreCase(
                                            displayInformation.get(i).getyAxisDisplayName())) {
                                    } else {
                                        yRightAxis1 = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                                CortixEnum.Right, "yRightAxis1", 0.0, 0.0);
                                    }
                                }
                            }
                        } else {
                            if (area == -1) {
                                yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                            } else if (i == area) {
                                {
                                    yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                            CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                                }
                            }
                        }
                    } else if (yaxisName.contains("DegC") || yaxisName.contains("kPa")
                            || yaxisName.contains("LPS") || yaxisName.contains("CFM")
                            || yaxisName.contains("PPM") || yaxisName.contains("V")
                            || yaxisName.contains("A") || yaxisName.contains("kWh")
                            || yaxisName.contains("kW") || yaxisName.contains("BTU")
                            || yaxisName.contains("kVA") || yaxisName.contains("kVAR")
                            || yaxisName.contains("kVARh") || yaxisName.contains("I")
                            || yaxisName.contains("Sqm") || yaxisName.contains("lm")
                            || yaxisName.contains("ftcd") || yaxisName.contains("lux")
                            || yaxisName.contains("TR") || yaxisName.contains("m")
                            || yaxisName.contains("kg") ||
                            yaxisName.contains("kg/m3") || yaxisName.contains("Hz") ||
                            yaxisName.contains("RPM") || yaxisName.contains("MB") ||
                            yaxisName.contains("mm") || yaxisName.contains("hPa") || yaxisName.contains("m")
                            || yaxisName.contains("m/s") || yaxisName.contains("days")
                            || yaxisName.contains("DegF")
                            || yaxisName.contains("PSIG") || yaxisName.contains("USGPM")
                            || yaxisName.contains("CFM")
                            || yaxisName.contains("PPM") || yaxisName.contains("V")
                            || yaxisName.contains("A") || yaxisName.contains("kWh")
                            || yaxisName.contains("kW") || yaxisName.contains("BTU")
                            || yaxisName.contains("kVA") || yaxisName.contains("kVAR")
                            || yaxisName.contains("kVARh") || yaxisName.contains("I")
                            || yaxisName.contains("Sqm") || yaxisName.contains("lm")
                            || yaxisName.contains("ftcd") || yaxisName.contains("lux")
                            || yaxisName.contains("TR") || yaxisName.contains("m")
                            || yaxisName.contains("kg") ||
                            yaxisName.contains("kg/m3") || yaxisName.contains("Hz") ||
                            yaxisName.contains("RPM") || yaxisName.contains("MB") ||
                            yaxisName.contains("mm") || yaxisName.contains("hPa") || yaxisName.contains("m")
                            || yaxisName.contains("m/s") || yaxisName.contains("days")){

                        // Same unit list and placement rule as the indictor branch, reached only
                        // when the title does not contain "Hr(s)".
                        if (yLeftAxis != null) {
                            if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i).getyAxisDisplayName())) {
                            } else {
                                if (yRightAxis == null) {
                                    yRightAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                            CortixEnum.Right, "yRightAxis", 0.0, 0.0);
                                } else if (yRightAxis1 == null) {
                                    if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i)
                                            .getyAxisDisplayName())
                                            || yRightAxis.getAxisTitle().equalsIgnoreCase(
                                            displayInformation.get(i).getyAxisDisplayName())) {
                                    } else {
                                        yRightAxis1 = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                                CortixEnum.Right, "yRightAxis1", 0.0, 0.0);
                                    }
                                }
                            }
                        } else {
                            if (area == -1) {
                                yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                            } else if (i == area) {
                                {
                                    yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                            CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                                }
                            }
                        }
                    }  else if (yaxisName.equalsIgnoreCase("")) {
                        // Same empty-title handling as the indictor branch: the left axis first
                        // when free, then the right slots if the empty title differs from the
                        // titles already placed.
                        if (yLeftAxis == null) {
                            if (area == -1) {
                                yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                            } else if (i == area) {
                                {
                                    yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                            CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                                }
                            }
                        } else if (yRightAxis == null) {
                            if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i).getyAxisDisplayName())) {
                            } else {
                                yRightAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Right, "yRightAxis", 0.0, 0.0);
                            }
                        } else if (yRightAxis1 == null) {
                            if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i).getyAxisDisplayName())
                                    || yRightAxis.getAxisTitle().equalsIgnoreCase(
                                    displayInformation.get(i).getyAxisDisplayName())) {
                            } else {
                                yRightAxis1 = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                        CortixEnum.Right, "yRightAxis1", 0.0, 0.0);
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Places only titles containing "%", which DisplayInformation gives to HUMIDITY and PERCENTAGE
     * units; series with a null title are skipped.
     */
    private void createpercentage(int area) {
        if (getDisplayInformation()!= null) {
            for (int i = 0; i < getDisplayInformation().size(); i++) {
                String yaxisName = displayInformation.get(i).getyAxisDisplayName();
                if (yaxisName != null) {
                    // Both HUMIDITY and PERCENTAGE map to exactly "%", so all percentage series
                    // end up sharing one axis.
                    if (yaxisName.contains("%")) {
                        if (yLeftAxis != null) {
                            if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i)
                                    .getyAxisDisplayName())) {
                            } else {
                                if (yRightAxis == null) {
                                    yRightAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Right,
                                            "yRightAxis", 0.0, 0.0);
                                } else if (yRightAxis1 == null) {
                                    if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i).getyAxisDisplayName())
                                            || yRightAxis.getAxisTitle().equalsIgnoreCase(
                                            displayInformation.get(i).getyAxisDisplayName())) {
                                    } else {
                                        yRightAxis1 = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Right,
                                                "yRightAxis1", 0.0, 0.0);
                                    }
                                }
                            }
                        } else {
                            // The left axis goes to a percentage series only when there is no area
                            // series or this series is the area one.
                            if (area == -1) {
                                yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Left,
                                        "yLeftAxis", 0.0, 0.0);
                            } else if (i == area) {
                                {
                                    yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Left,
                                            "yLeftAxis", 0.0, 0.0);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Places only titles containing "Hr(s)", which DisplayInformation gives to the TIME unit; it
     * runs first so hours claim an axis before other units.
     */
    private void createtime(int area) {
        if (getDisplayInformation()!= null) {

            for (int i = 0; i < getDisplayInformation().size(); i++) {
                String yaxisName = displayInformation.get(i).getyAxisDisplayName();
                if (yaxisName != null) {
                    if (yaxisName.contains("Hr(s)")) {
                        if (yLeftAxis != null) {
                            if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i)
                                    .getyAxisDisplayName())) {
                            } else {
                                if (yRightAxis == null) {
                                    yRightAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Right,
                                            "yRightAxis", 0.0, 0.0);
                                } else if (yRightAxis1 == null) {
                                    if (yLeftAxis.getAxisTitle().equalsIgnoreCase(displayInformation.get(i).getyAxisDisplayName())
                                            || yRightAxis.getAxisTitle().equalsIgnoreCase(
                                            displayInformation.get(i).getyAxisDisplayName())) {
                                    } else {
                                        yRightAxis1 = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Right,
                                                "yRightAxis1", 0.0, 0.0);
                                    }
                                }
                            }
                        } else {
                            // When no bar series or earlier Hr(s) line took the left axis, the
                            // same area rule decides whether this time series may take it.
                            if (area == -1) {
                                yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Left,
                                        "yLeftAxis", 0.0, 0.0);
                            } else if (i == area) {
                                {
                                    yLeftAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Left,
                                            "yLeftAxis", 0.0, 0.0);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the module's alignment enum onto the charting library's AxisAlignment; Left, Right and
     * Bottom are mapped, and any other value returns null.
     */
    public static AxisAlignment getAxisAlignment(CortixEnum axisAlignment) {
        AxisAlignment axisAlignmentIxvevio = null;
        switch (axisAlignment) {
            case Left:
                axisAlignmentIxvevio = AxisAlignment.Left;
                break;

            case Right:
                axisAlignmentIxvevio = AxisAlignment.Right;
                break;
            case Bottom:
                axisAlignmentIxvevio = AxisAlignment.Bottom;
                break;
            default:
                break;
        }
        return axisAlignmentIxvevio;
    }

    /**
     * Builds one DisplayInformation per line series, in order, with an empty starting text. The
     * title depends only on the unit of measurement, and a null unit makes the switch in
     * DisplayInformation throw NullPointerException.
     */
    private void generateDisplayInfo(GraphData cortixGraphData) {

        if (cortixGraphData != null && cortixGraphData.getLineSeries() != null) {
            displayInformation = new ArrayList<>(cortixGraphData.getLineSeries().size());
            for (int i = 0; i < cortixGraphData.getLineSeries().size(); i++) {

                DisplayInformation disinfo = new DisplayInformation(cortixGraphData.getLineSeries().get(i).getDisplayName(),
                        cortixGraphData.getLineSeries().get(i).getUnitOfMeasurement(), "",String.valueOf(cortixGraphData.getLineSeries().get(i).getPpnPosition()));
                displayInformation.add(disinfo);
            }
        }
    }

    /**
     * Legend labels are made only for indices that have a ppnData entry whose ppn name is
     * non-empty. The list is also kept in displaylinegraph, and the constructor ignores the return
     * value.
     */
    private ArrayList<String> generateDisplayLineNames(GraphData cortixGraphData) {

        if (cortixGraphData.getLineSeries().size() > 0) {
            displaylinegraph = new ArrayList<>(cortixGraphData.getLineSeries().size());
            for (int i = 0; i < cortixGraphData.getLineSeries().size(); i++) {
                if (ppnData!= null && i<ppnData.size()) {
                    if (ppnData.get(i).getPpnName().length() > 0) {
                        // Legend text is wrapped at 15 characters per line through addLinebreaks.
                        String legendName = addLinebreaks(cortixGraphData.getLineSeries().get(i).getDisplayName(), 15);
                        displaylinegraph.add(legendName);
                    }
                }
            }
        }
        return displaylinegraph;
    }

    /**
     * Greedy word wrap on single spaces. For example "Supply Air Temperature Setpoint" with 15
     * gives "Supply Air", then "Temperature" (9 + 11 > 15 starts a new line), then "Setpoint" (11
     * + 8 > 15). Runs of spaces collapse because the tokenizer skips empty tokens.
     */
    public String addLinebreaks(String input, int maxLineLength) {
        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder(input.length());
        int lineLen = 0;
        while (tok.hasMoreTokens()) {
            String word = tok.nextToken();
            // lineLen counts only word letters, not the joining spaces, so a line may be longer
            // than maxLineLength. For example "ab cd ef" with 6 stays on one line: 2 + 2 + 2 = 6
            // letters, 8 characters.
            if (lineLen + word.length() > maxLineLength) {
                output.append("\n");
                lineLen = 0;
            }
            // A word opens a line with no leading space when nothing has been written yet or a
            // newline was just added.
            if (output.length() == 0 || lineLen == 0) {
                output.append(word);
            } else {
                output.append(" " + word);
            }
            // The length is added after appending, so the test above always measures the line as
            // it was before this word.
            lineLen += word.length();
        }
        return output.toString();
    }

    /**
     * Pairs each displayInformation index with the line series at the same index. Those sizes
     * match because generateDisplayInfo built one entry per series. Each PPNData converts its
     * points through getPPN as it is built.
     */
    public void generatePPNData(GraphData cortixGraphData) {

        if (displayInformation!= null && displayInformation.size() > 0){
            ppnData = new ArrayList<>(displayInformation.size());
            for (int i = 0; i < displayInformation.size(); i++) {
                PPNData ppn = new PPNData(
                        cortixGraphData.getLineSeries().get(i).getPpnName(),
                        cortixGraphData.getLineSeries().get(i),
                        cortixGraphData.getLineSeries().get(i).getDataPoint(),
                        cortixGraphData.getLineSeries().get(i).getUnitOfMeasurement());

                // Entries whose coordinate list is null, from a null data point list, are left
                // out, so later entries then sit at a lower index than their series.
                if (ppn.getCoordinate() != null) {
                    ppnData.add(ppn);
                }
            }
        }
    }

    /**
     * Produces one ranged axis entry per series whose title matches yLeftAxis, yRightAxis or
     * yRightAxis1 ignoring case. Each entry carries the minimum from setMinPppnRange and the
     * padded maximum from setMaxPpnRange. Series matching no axis add nothing, so the list can be
     * shorter than displayInformation.
     */
    public ArrayList<BaseCortixAxis> getAxisListUoms() {
        if (displayInformation!= null){

            if (displayInformation.size() != 0) {
                axisListUoms = new ArrayList<>(displayInformation.size());

                for (int i = 0; i < displayInformation.size(); i++) {
                    // With series present but no left axis, no entry is added and the list stays
                    // empty.
                    if (yLeftAxis != null) {

                        // A series with a null title gets no entry; the repeated null checks
                        // inside are always true at that point.
                        if (displayInformation.get(i).getyAxisDisplayName() != null) {
                            if (displayInformation.get(i).getyAxisDisplayName().equalsIgnoreCase(yLeftAxis.getAxisTitle())) {
                                if (displayInformation.get(i).getyAxisDisplayName() != null) {
                                    axisListUoms.add(new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Left,
                                            "yLeftAxis", setMinPppnRange(graphData, i), setMaxPpnRange(graphData, i)));
                                }
                            } else {
                                // Right-side matching tries yRightAxis before yRightAxis1, so a
                                // title is never entered twice for one series.
                                if (yRightAxis != null) {
                                    if (displayInformation.get(i).getyAxisDisplayName()
                                            .equalsIgnoreCase(yRightAxis.getAxisTitle())) {
                                        if (displayInformation.get(i).getyAxisDisplayName() != null) {
                                            axisListUoms.add(new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                                    CortixEnum.Right, "yRightAxis", setMinPppnRange(graphData, i), setMaxPpnRange(graphData, i)));
                                        }
                                    } else {
                                        if (yRightAxis1 != null) {
                                            if (displayInformation.get(i).getyAxisDisplayName()
                                                    .equalsIgnoreCase(yRightAxis1.getAxisTitle())) {
                                                if (displayInformation.get(i).getyAxisDisplayName() != null) {
                                                    axisListUoms.add(new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                                            CortixEnum.Right, "yRightAxis1",

                                                            setMinPppnRange(graphData, i), setMaxPpnRange(graphData, i)));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (yRightAxis1 != null) {
                                        if (displayInformation.get(i).getyAxisDisplayName()
                                                .equalsIgnoreCase(yRightAxis1.getAxisTitle())) {
                                            if (displayInformation.get(i).getyAxisDisplayName() != null) {

                                                axisListUoms.add(new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                                        CortixEnum.Right, "yRightAxis1", setMinPppnRange(graphData, i),
                                                        setMaxPpnRange(graphData, i)));
                                            }
                                        }
                                    } else {
                                        // When neither right axis exists and the title differs
                                        // from the left, this series creates yRightAxis on the
                                        // spot with its computed range. Later series with the same
                                        // title then match it through the branch above.
                                        if (yRightAxis == null) {
                                            yRightAxis = new CortixAxis(displayInformation.get(i).getyAxisDisplayName(), CortixEnum.Right,
                                                    "yRightAxis", setMinPppnRange(graphData, i), setMaxPpnRange(graphData, i));
                                            if (displayInformation.get(i).getyAxisDisplayName() != null) {

                                                axisListUoms.add(new CortixAxis(displayInformation.get(i).getyAxisDisplayName(),
                                                        CortixEnum.Right, "yRightAxis", setMinPppnRange(graphData, i),
                                                        setMaxPpnRange(graphData, i)));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // Fallback for an empty series list: one left entry with a 0.0 range. When no left
                // axis exists an empty-titled one is created, so getyLeftAxis is non-null
                // afterwards.
                axisListUoms = new ArrayList<>();
                if (yLeftAxis != null) {
                    axisListUoms.add(new CortixAxis(yLeftAxis.getAxisTitle(), CortixEnum.Left, "yLeftAxis", 0.0, 0.0));
                } else {
                    yLeftAxis = new CortixAxis("", CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                    axisListUoms.add(new CortixAxis(yLeftAxis.getAxisTitle(), CortixEnum.Left, "yLeftAxis", 0.0, 0.0));
                }
            }
        }else {
            // Same fallback when displayInformation was never built, for example when the graph
            // has only bar series.
            axisListUoms = new ArrayList<>();
            if (yLeftAxis != null) {
                axisListUoms.add(new CortixAxis(yLeftAxis.getAxisTitle(), CortixEnum.Left, "yLeftAxis", 0.0, 0.0));
            } else {
                yLeftAxis = new CortixAxis("", CortixEnum.Left, "yLeftAxis", 0.0, 0.0);
                axisListUoms.add(new CortixAxis(yLeftAxis.getAxisTitle(), CortixEnum.Left, "yLeftAxis", 0.0, 0.0));
            }
        }

        // The returned list is the field itself, so later calls replace what earlier callers hold
        // a reference to only by reassigning the field.
        return axisListUoms;
    }



    public ArrayList<DisplayInformation> getDisplayInformation() {
        return displayInformation;
    }

    public Date getEnd() {
        return end;
    }

    /**
     * Converts only when type equals "Unit2" ignoring case, through UnitHandler's
     * processCortixValue, and keeps the Double half of the returned pair. Any other type returns
     * the value unchanged.
     */
    public double getPPN(double value, String uom){
        double conversion = value;
        if (type.equalsIgnoreCase("Unit2")) {
            Value preconvval = new Value(value, uom);
            Pair<Double, String> convval = UnitHandler.Companion.processCortixValue(preconvval, "Unit2");
            conversion = convval.getFirst();
        }
        return conversion;
    }
    public ArrayList<PPNData> getPpnData() {
        return ppnData;
    }


    /**
     * The previous resource string moves the date back one day; any other operator moves it
     * forward one day. Calendar.add carries across month and year ends.
     */
    public Date getPreviousDate(Date date, String operator) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        if (operator.equalsIgnoreCase(context.getResources().getString(R.string.previous))) {
            cal.add(Calendar.DAY_OF_YEAR, -1);
        } else {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        Date previousDate = cal.getTime();
        return previousDate;
    }

    public Date getStart() {
        return start;
    }

    /**
     * Parses each point's date text into a Date, sorts, and sets start and end one day outside the
     * earliest and latest dates. The two sources use different text formats, described in each
     * branch.
     */
    public List<Date> getdatelist(List<GraphDataPoint> graphDataPoints) {

        // unsorteddates is replaced on each call. dates is replaced only in the indictor branch;
        // the other branch appends to whatever list dates already holds.
        unsorteddates = new ArrayList<>(graphDataPoints.size());

        // Every string parsed here has the shape year-month-day/hour. Day-only values get a fixed
        // hour appended: 18 in the indictor branch, 12 in the other branch.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd/HH", Locale.US);
        if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))) {
            datetype = context.getResources().getString(R.string.days);

            if (graphDataPoints != null) {
                if (graphDataPoints.size()> 0) {
                    dates = new ArrayList<>(graphDataPoints.size());
                    for (int i = 0; i < graphDataPoints.size(); i++) {

                        // Points whose date text is "0" are skipped in this branch only; they add
                        // nothing to either list.
                        if (!graphDataPoints.get(i).getDate().equalsIgnoreCase("0")) {

                            Date newDate = null;
                            try {
                                // The date text must already read year-month-day with dashes. A
                                // ParseException prints a stack trace and leaves null, which is
                                // still added to both lists.
                                newDate = spf.parse(graphDataPoints.get(i).getDate()
                                        + "/" + "18");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            dates.add(newDate);
                            unsorteddates.add(newDate);
                        }
                    }
                    // Sorting makes the first and last elements the earliest and latest dates used
                    // for start and end.
                    Collections.sort(dates);

                    if (dates.size() > 0) {
                        // start and end are written to the fields both directly and through the
                        // setters, one day outside the data on each side.
                        start = getPreviousDate(dates.get(0), context.getResources().getString(R.string.previous));

                        setStart(start);
                        end = getPreviousDate(dates.get(dates.size() - 1), context.getResources().getString(R.string.next));

                        setEnd(end);
                        // The gap in whole days is truncated. If it is under 7, one more day is
                        // added on each side. For example points on days D and D+3 give D-1 to D+4
                        // (5 days), widened to D-2 to D+5. A single point on D ends at D-2 to D+2,
                        // because widening happens only once.
                        long date_diff = TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
                        if (date_diff < 7) {
                            start = getPreviousDate(start, context.getResources().getString(R.string.previous));

                            setStart(start);
                            end = getPreviousDate(end, context.getResources().getString(R.string.next));
                            setEnd(end);
                        }
                    }
                }
            }
        } else {
            // This branch reads compact date text, and each point sets datetype, so the last point
            // decides between days and hours.
            if (graphDataPoints != null) {
                if (graphDataPoints.size() > 0) {
                    for (int i = 0; i < graphDataPoints.size(); i++)
                    {
                        String dateStr = graphDataPoints.get(i).getDate() + "";
                        // Text of up to 8 characters is read as yyyyMMdd: dashes go in after the
                        // fourth and sixth characters and "/12" is appended. Text shorter than 6
                        // characters makes substring throw StringIndexOutOfBoundsException.
                        if (dateStr.length() <= 8) {
                            datetype = context.getResources().getString(R.string.days);

                            String dateStr_new = graphDataPoints.get(i).getDate();
                            String date_String = dateStr_new.substring(0, 4) + "-" + dateStr_new.substring(4, 6)
                                    + "-" + dateStr_new.substring(6, dateStr_new.length()) + "/" + "12";

                            Date newDate = null;
                            try {
                                newDate = spf.parse(date_String);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            unsorteddates.add(newDate);
                            dates.add(newDate);

                        } else {
                            // Longer text keeps its hour. The part after the sixth character must
                            // already read day, slash, hour for the pattern to parse, and datetype
                            // becomes the hours string.
                            datetype = context.getResources().getString(R.string.hours);

                            String dateStr_new = graphDataPoints.get(i).getDate();
                            String date_String = dateStr_new.substring(0, 4) + "-" + dateStr_new.substring(4, 6)
                                    + "-" + dateStr_new.substring(6, dateStr_new.length());

                            Date newDate = null;
                            try {
                                newDate = spf.parse(date_String);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            unsorteddates.add(newDate);
                            dates.add(newDate);
                        }
                    }
                    // Unlike the indictor branch, there is no 7-day widening here, only one day of
                    // padding on each side.
                    Collections.sort(dates);
                    if (dates.size() > 0) {
                        start = getPreviousDate(dates.get(0), context.getResources().getString(R.string.previous));

                        setStart(start);
                        end = getPreviousDate(dates.get(dates.size() - 1), context.getResources().getString(R.string.next));

                        setEnd(end);
                    }
                }
            }
        }
        // Returns the sorted list; the constructor stores it back into dates, which is already the
        // same list.
        return dates;
    }

    public BaseCortixAxis getxAxis() {
        return xAxis;
    }

    public BaseCortixAxis getyLeftAxis() {
        return yLeftAxis;
    }

    public BaseCortixAxis getyRightAxis() {
        return yRightAxis;
    }

    public BaseCortixAxis getyRightAxis1() {
        return yRightAxis1;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    /**
     * Converts the series maximum through getPPN, then adds headroom by band. For example 0.3
     * becomes 0.55, 1.2 becomes 1.7, 20 is unchanged and 50 becomes 55. The result is also left in
     * the maxPpnRange field.
     */
    public double setMaxPpnRange(GraphData cortixGraphData, int i) {

        maxPpnRange = getPPN(cortixGraphData.getLineSeries().get(i).getMaximumValue(),cortixGraphData.getLineSeries().get(i).getUnitOfMeasurement());

        if (maxPpnRange > 0 && maxPpnRange < 0.5) {

            maxPpnRange = maxPpnRange + 0.25;

        } else if (maxPpnRange > 0.5 && maxPpnRange < 2) {

            maxPpnRange = maxPpnRange + 0.5;

        } else if (maxPpnRange <= 10) {

            // Zero, negative values and exactly 0.5 all land here because the earlier bands use
            // strict bounds: 0.5 becomes 1.5 and -3 becomes -2.
            maxPpnRange = maxPpnRange + 1;

        } else if (maxPpnRange > 10 && maxPpnRange <= 24) {

            // Maxima above 10 up to 24 keep their value, so the axis top sits exactly on the
            // largest point.
            maxPpnRange = maxPpnRange;

        } else if (maxPpnRange > 24 && maxPpnRange <= 100) {

            // 100 falls in this band and becomes 105.
            maxPpnRange = maxPpnRange + 5;

        } else if (maxPpnRange > 100 && maxPpnRange < 150) {

            // For example 120 becomes 150.
            maxPpnRange = maxPpnRange + 30;

        } else if (maxPpnRange > 150) {

            // Exactly 150 matches no band and stays 150; 200 becomes 250.
            maxPpnRange = maxPpnRange + 50;

        }
        return maxPpnRange;
    }

    /**
     * Scans every coordinate of every ppnData series, starting from 0, so the result is never
     * above 0 and every axis gets the same lower bound. NaN points never lower it, because
     * comparisons with NaN are false.
     */
    public double setMinPppnRange(GraphData cortixGraphData, int i) {
        double minPpnRange = 0;

        if (ppnData != null) {
            minPpnRange = 0;
            for (int z = 0; z < ppnData.size(); z++) {
                for (int j = 0; j < ppnData.get(z).getCoordinate().size(); j++) {
                    if (minPpnRange > ppnData.get(z).getCoordinate().get(j).getY()) {
                        minPpnRange = ppnData.get(z).getCoordinate().get(j).getY();
                    }
                }
            }
            // Padding only applies to minima below -10, which get 5 more. For example -20 becomes
            // -25, while -5 and -0.5 stay as they are.
            if (minPpnRange > 0) {
                minPpnRange = 0;
            } else {
                if (minPpnRange == 0) {
                    minPpnRange = 0;
                } else if (minPpnRange < -1) {
                    if (minPpnRange < -10) {
                        minPpnRange = minPpnRange + (-5);
                    }
                }
                else if (minPpnRange < -11) {
                    minPpnRange = minPpnRange + (-10);
                }
            }

        }
        return minPpnRange;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    /**
     * A non-static inner class: it reads the outer context for the nan resource and the outer type
     * for unit conversion, so it can only be created through an IxvevioGraphData instance.
     */
    public class PPNData implements Serializable {
        LineGraph color;
        private ArrayList<Coordinate> coordinate;
        private String ppnName;

        /**
         * Coordinates are computed once here, already converted; the LineGraph is kept so the
         * constructor can ask isAreaGraph.
         */
        public PPNData(String ppnName, LineGraph color, List<GraphDataPoint> dataPoint, String uom) {
            this.ppnName = ppnName;
            this.color = color;
            this.coordinate = generateCoordinates(dataPoint, uom);
        }

        private ArrayList<Coordinate> generateCoordinates(List<GraphDataPoint> dataPoint, String uom) {

            // With a null list, the method returns the coordinate field, which is still null at
            // this point, so generatePPNData drops the entry.
            if (dataPoint != null) {
                coordinate = new ArrayList<>(dataPoint.size());
                for (int i = 0; i < dataPoint.size(); i++) {
                    Coordinate pData = new Coordinate();
                    // Missing values are found by text: String.valueOf(Double.NaN) gives "NaN",
                    // which is compared ignoring case with the nan resource. A match stores
                    // Double.NaN directly instead of passing it through conversion.
                    if (String.valueOf(dataPoint.get(i).getDataPoint().getValue())
                            .equalsIgnoreCase(context.getResources().getString(R.string.nan))) {
                        pData.setY(Double.NaN);
                    } else {
                        pData.setY(getPPN(dataPoint.get(i).getDataPoint().getValue(), uom));
                    }
                    // One coordinate per data point in input order; only y is set here.
                    coordinate.add(pData);
                }
            }
            return coordinate;
        }

        public LineGraph getColor() {
            return color;
        }

        public ArrayList<Coordinate> getCoordinate() {
            return coordinate;
        }


        /**
         * Same conversion as the outer getPPN: only type "Unit2" converts, keeping the Double half
         * of UnitHandler's pair.
         */
        public double getPPN(double value, String uom){
            double conversion = value;
            if (type.equalsIgnoreCase("Unit2")) {
                Value preconvval = new Value(value, uom);
                Pair<Double, String> convval = UnitHandler.Companion.processCortixValue(preconvval, "Unit2");
                conversion = convval.getFirst();
            }
            return conversion;
        }

        public String getPpnName() {
            return ppnName;
        }
    }

    /**
     * Maps a unit-of-measurement name to the short axis title that all axis passes group by;
     * series with equal titles, ignoring case, share one axis.
     */
    public class DisplayInformation implements Serializable {

        private String yAxisDisplayName;

        /**
         * The title starts as text, which generateDisplayInfo passes as "". displayName and
         * ppnPosition do not affect it.
         */
        public DisplayInformation(String displayName, String uom, String text, String ppnPosition) {
            yAxisDisplayName = text;

            // Matching is exact and case-sensitive on the unit string; a null unit throws
            // NullPointerException from the switch.
            switch (uom) {
                case "HUMIDITY":
                case "PERCENTAGE":
                    yAxisDisplayName = "%";
                    break;


                // HOUR gives an empty title while TIME gives "Hr(s)", so HOUR series never share
                // the hours axis with TIME series.
                case "HOUR":
                case "ANALOG_NOUNITS":
                case "BINARY_NOUNITS":
                case "STRING_NOUNITS":
                    yAxisDisplayName = "";
                    break;

                case "TIME":
                    yAxisDisplayName = "Hr(s)";
                    break;

                case "SAMPLECOUNT_DAY":
                    yAxisDisplayName = "Smpl/Day";
                    break;

                case "SAMPLECOUNT_HR":
                    yAxisDisplayName = "Smpl/Hr";
                    break;

                // Only temperature, liquid flow and pressure titles depend on type matching
                // R.string.unit2 ignoring case: DegF or DegC, USGPM or LPS, PSIG or kPa. In every
                // case both from branches give the same title.
                case "TEMPERATURE":
                case "DIFFERENTIAL TEMPERATURE":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "DegF";
                        } else {
                            yAxisDisplayName = "DegC";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "DegF";
                        } else {
                            yAxisDisplayName = "DegC";
                        }
                    }
                    break;

                // Liquid flow aside, every case from here on sets the same title whichever branch
                // runs; only the title text differs between cases.
                case "FLOW AIR":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "CFM";
                        } else {
                            yAxisDisplayName = "CFM";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "CFM";
                        } else {
                            yAxisDisplayName = "CFM";
                        }
                    }
                    break;

                // Picks USGPM when type matches R.string.unit2 and LPS otherwise, in both from
                // branches.
                case "FLOW LIQUID":

                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "USGPM";
                        } else {
                            yAxisDisplayName = "LPS";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "USGPM";
                        } else {
                            yAxisDisplayName = "LPS";
                        }
                    }
                    break;

                // Picks PSIG when type matches R.string.unit2 and kPa otherwise, in both from
                // branches.
                case "PRESSURE":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "PSIG";
                        } else {
                            yAxisDisplayName = "kPa";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "PSIG";
                        } else {
                            yAxisDisplayName = "kPa";
                        }

                    }
                    break;

                case "CONCENTRATION":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "PPM";
                        } else {
                            yAxisDisplayName = "PPM";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "PPM";
                        } else {
                            yAxisDisplayName = "PPM";
                        }
                    }
                    break;


                case "ELECTRIC VOLTAGE":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "V";
                        } else {
                            yAxisDisplayName = "V";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "V";
                        } else {
                            yAxisDisplayName = "V";
                        }

                    }
                    break;

                case "ELECTRIC CURRENT":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "A";
                        } else {
                            yAxisDisplayName = "A";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "A";
                        } else {
                            yAxisDisplayName = "A";
                        }

                    }
                    break;

                case "ELECTRIC ENERGY":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kWh";
                        } else {
                            yAxisDisplayName = "kWh";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kWh";
                        } else {
                            yAxisDisplayName = "kWh";
                        }

                    }
                    break;

                case "ELECTRIC POWER":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kW";
                        } else {
                            yAxisDisplayName = "kW";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kW";
                        } else {
                            yAxisDisplayName = "kW";
                        }
                    }
                    break;

                case "HEAT ENERGY":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "BTU";
                        } else {
                            yAxisDisplayName = "BTU";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "BTU";
                        } else {
                            yAxisDisplayName = "BTU";
                        }

                    }
                    break;

                case "APPARENT POWER":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kVA";
                        } else {
                            yAxisDisplayName = "kVA";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kVA";
                        } else {
                            yAxisDisplayName = "kVA";
                        }

                    }
                    break;

                case "REACTIVE POWER":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kVAR";
                        } else {
                            yAxisDisplayName = "kVAR";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kVAR";
                        } else {
                            yAxisDisplayName = "kVAR";
                        }

                    }
                    break;

                case "REACTIVE ENERGY":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kVARh";
                        } else {
                            yAxisDisplayName = "kVARh";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kVARh";
                        } else {
                            yAxisDisplayName = "kVARh";
                        }

                    }
                    break;



                // The title is a capital letter I, which the "I" substring test in createothers
                // matches.
                case "VOLUME":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "I";
                        } else {
                            yAxisDisplayName = "I";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "I";
                        } else {
                            yAxisDisplayName = "I";
                        }

                    }
                    break;

                case "AREA":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "Sqm";
                        } else {
                            yAxisDisplayName = "Sqm";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "Sqm";
                        } else {
                            yAxisDisplayName = "Sqm";
                        }

                    }
                    break;

                case "LUMINOUS FLUX":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "lm";
                        } else {
                            yAxisDisplayName = "lm";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "lm";
                        } else {
                            yAxisDisplayName = "lm";
                        }

                    }
                    break;

                case "ILLUMINANCE":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "ftcd";
                        } else {
                            yAxisDisplayName = "ftcd";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "ftcd";
                        } else {
                            yAxisDisplayName = "ftcd";
                        }

                    }
                    break;

                case "ILLUMINANCE LUX":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "lux";
                        } else {
                            yAxisDisplayName = "lux";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "lux";
                        } else {
                            yAxisDisplayName = "lux";
                        }

                    }
                    break;

                case "REFRIGERATION":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "TR";
                        } else {
                            yAxisDisplayName = "TR";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "TR";
                        } else {
                            yAxisDisplayName = "TR";
                        }

                    }
                    break;

                // LENGTH and DISTANCE both map to "m", so series of either unit share one axis.
                case "LENGTH":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "m";
                        } else {
                            yAxisDisplayName = "m";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "m";
                        } else {
                            yAxisDisplayName = "m";
                        }

                    }
                    break;

                case "MASS":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kg";
                        } else {
                            yAxisDisplayName = "kg";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kg";
                        } else {
                            yAxisDisplayName = "kg";
                        }

                    }
                    break;

                case "DENSITY":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kg/m3";
                        } else {
                            yAxisDisplayName = "kg/m3";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "kg/m3";
                        } else {
                            yAxisDisplayName = "kg/m3";
                        }

                    }
                    break;

                case "FREQUENCY":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "Hz";
                        } else {
                            yAxisDisplayName = "Hz";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "Hz";
                        } else {
                            yAxisDisplayName = "Hz";
                        }

                    }
                    break;

                case "ROTATIONAL SPEED":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "RPM";
                        } else {
                            yAxisDisplayName = "RPM";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "RPM";
                        } else {
                            yAxisDisplayName = "RPM";
                        }

                    }
                    break;

                case "DIGITAL_INFORMATION_UNIT":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "MB";
                        } else {
                            yAxisDisplayName = "MB";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "MB";
                        } else {
                            yAxisDisplayName = "MB";
                        }

                    }
                    break;

                case "PRECIPITATION":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "mm";
                        } else {
                            yAxisDisplayName = "mm";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "mm";
                        } else {
                            yAxisDisplayName = "mm";
                        }

                    }
                    break;

                case "ATMOSPHERIC PRESSURE":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "hPa";
                        } else {
                            yAxisDisplayName = "hPa";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "hPa";
                        } else {
                            yAxisDisplayName = "hPa";
                        }

                    }
                    break;

                case "DISTANCE":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "m";
                        } else {
                            yAxisDisplayName = "m";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "m";
                        } else {
                            yAxisDisplayName = "m";
                        }

                    }
                    break;

                case "SPEED":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "m/s";
                        } else {
                            yAxisDisplayName = "m/s";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "m/s";
                        } else {
                            yAxisDisplayName = "m/s";
                        }

                    }
                    break;

                // "days" is also in the createothers unit list, so these series are placed by that
                // pass.
                case "CALENDER_DAYS":
                    if (from.equalsIgnoreCase(context.getResources().getString(R.string.indictor))){
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "days";
                        } else {
                            yAxisDisplayName = "days";
                        }
                    } else {
                        if (type.equalsIgnoreCase(context.getResources().getString(R.string.unit2))){
                            yAxisDisplayName = "days";
                        } else {
                            yAxisDisplayName = "days";
                        }

                    }
                    break;

                // Any unit without a case keeps the starting text, so with generateDisplayInfo's
                // "" it is placed by the empty-title branches.
                default:
                    break;
            }


        }
        /**
         * May return "", which createothers places through its empty-title branch; null is only
         * possible if a caller passes null text with an unmatched unit.
         */
        public String getyAxisDisplayName() {
            return yAxisDisplayName;
        }
    }
}
