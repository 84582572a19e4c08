/*
 * Shows a chart screen built from graph data prepared in IxveVioProvider. It sets up a date x axis
 * and up to three numeric y axes, then turns the data into stacked column bars, per-color line
 * series and a stacked mountain. It places them on the chart surface with tooltips, zoom, pan and
 * entry animations. onCreate loads the data and intent extras, init looks up the views and gets
 * the builder, then displayIxvevio builds everything in a fixed order: axes first, because every
 * series is bound to axis ids. The fields min and max are shared scratch: getmaxmin fills them for
 * one axis title, and getmin and getmax round them into that axis's visible range.
 */
package com.brivono.cortix.scichartmodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
import com.ixvevio.charting.modifiers.AxisDragModifierBase;
import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.modifiers.TooltipModifier;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.AxisTitleOrientation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedMountainRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.VerticallyStackedColumnsCollection;
import com.ixvevio.charting.visuals.renderableSeries.VerticallyStackedMountainsCollection;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.XySeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.XySeriesTooltip;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.drawing.canvas.RenderSurface;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.extensions.builders.IxveVioBuilder;
import com.brivono.cortix.scichartmodule.other.IxvevioGraphData;
import com.brivono.cortix.scichartmodule.utils.IxveVioProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import models.Color;
import models.GraphData;
import models.GraphDataPoint;

/**
 * Implements View.OnClickListener only for the back image; every click delivered here closes the
 * screen through onBackPressed.
 */
public class IxvevioActivity extends Activity implements View.OnClickListener {
    /**
     * Chart surface from the layout; stays null until init runs, and displayIxvevio writes axes,
     * series and modifiers into it.
     */
    IxveVioSurface msc_graphview;
    /**
     * Every create* method and displayIxvevio build through this builder, so any of them called
     * before init hits a null reference.
     */
    IxveVioBuilder ixveVioBuilder = null;
    /*Basic Axes*/
    private IAxis xAxis = null;
    /**
     * Left value axis; stays null when ixvevioGraphData has no left axis, yet createlineseries and
     * the mountain series send every axis id other than the two right ids to it.
     */
    private IAxis yLeftAxis;
    /**
     * Second right axis with id yRightAxis1; only built when ixvevioGraphData defines a
     * yRightAxis1 entry.
     */
    private IAxis yRightAxis1;
    /**
     * First right axis with id yRightAxis; createYRightAxis assigns it itself, and its callers
     * assign the returned value again.
     */
    private IAxis yRightAxis;
    /**
     * Filled from ixvevioGraphData in displayIxvevio and read by index in step with
     * getAxisListUoms, so entry i is drawn against uom entry i's axis.
     */
    private ArrayList<IxvevioGraphData.PPNData> ppnData = null;

    /**
     * Source of the three bar lists (good, below average, average) used for columns and for the
     * bar min and max.
     */
    GraphData graphData;
    /**
     * Source of the axis settings, the sorted and unsorted date lists, the uom ranges and the
     * per-color entries.
     */
    IxvevioGraphData ixvevioGraphData;
    /**
     * Screen mode from the intent; compared with the literal "history", the literal "indicator"
     * and the indictor string resource, and dereferenced without a null check.
     */
    private String from = null;
    private String title=null;

    /**
     * Scratch range shared by getmaxmin, getbardataminmax, getmin, getmax and createYRightAxis;
     * each axis reads it right after its own getmaxmin call, before the next axis overwrites it.
     */
    private double min = 0, max = 0;
    /**
     * Bar extremes kept by getbardataminmax; they are never reset, so a later call starts from the
     * earlier results.
     */
    private double min1 = 0, min2 = 0, min3 = 0;
    private double max1 = 0, max2 = 0, max3 = 0;


    // PPN data series
    private IXyDataSeries<Date, Double> ppnseries1 = null;
    private IXyDataSeries<Date, Double> ppnseries2 = null;
    private IXyDataSeries<Date, Double> ppnseries3 = null;
    private IXyDataSeries<Date, Double> ppnseries4 = null;
    private IXyDataSeries<Date, Double> ppnseries5 = null;
    /**
     * Slots one to five are keyed by color (light blue, green, dark blue, orange, yellow); this
     * sixth slot takes the first non-area entry whose position is 5 or more, whatever its color.
     */
    private IXyDataSeries<Date, Double> ppnseries6 = null;

    /**
     * Each line series wraps the ppnseries slot with the same number and is built at most once.
     */
    private FastLineRenderableSeries lineRenderableSeries1 = null;
    private FastLineRenderableSeries lineRenderableSeries2 = null;
    private FastLineRenderableSeries lineRenderableSeries3 = null;
    private FastLineRenderableSeries lineRenderableSeries4 = null;
    private FastLineRenderableSeries lineRenderableSeries5 = null;
    private FastLineRenderableSeries lineRenderableSeries6 = null;

    /**
     * Holds the area series for the last area-graph entry met in ppnData; each earlier area entry
     * is replaced.
     */
    StackedMountainRenderableSeries stackedMountainRenderableSeries1 = null;

    // Bar Series
    IXyDataSeries<Date, Double> dataSeries1 = null;
    IXyDataSeries<Date, Double> dataSeries2 = null;
    /**
     * dataSeries1 holds the good values, dataSeries2 the below-average values and this one the
     * average values; each stays null when its list in graphData is null or empty.
     */
    IXyDataSeries<Date, Double> dataSeries3 = null;

    /**
     * Numbering is crossed: series1 wraps dataSeries3 (average), series2 wraps dataSeries2 (below
     * average) and series3 wraps dataSeries1 (good).
     */
    StackedColumnRenderableSeries series1 = null;
    StackedColumnRenderableSeries series2 = null;
    StackedColumnRenderableSeries series3 = null;

    //Tooltips
    private RolloverModifier rolloverModifier;

    TextView mtvheading;
    ImageView mimgBack;
    /**
     * Number of NaN y values met by the most recent createppnseries call; reset at the start of
     * each call.
     */
    private int count=0;

    /**
     * Greedy word wrap on single spaces. With maxLineLength 15, "Average Heart Rate Value" becomes
     * "Average Heart\nRate Value": Average (7) plus Heart (5) stays at 12, then Rate would make
     * 16, so it starts a new line.
     */
    public String addLinebreaks(String input, int maxLineLength) {
        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder(input.length());
        int lineLen = 0;
        while (tok.hasMoreTokens()) {
            String word = tok.nextToken();

            // lineLen counts only word lengths, never the separating spaces, so a printed line can
            // run a few characters past maxLineLength. A first word longer than the limit makes
            // the output begin with a line break.
            if (lineLen + word.length() > maxLineLength) {
                output.append("\n");
                lineLen = 0;
            }
            // The first word of the output or of a new line gets no leading space; every later
            // word on a line is joined with one space.
            if(output.length()== 0 || lineLen ==0)
                output.append(word);
            else
                output.append(" "+word);
            lineLen += word.length();
        }
        return output.toString();
    }

    /**
     * To Create BarDataSeries for the graph data points.
     * @param seriesName name of the series.
     * @param data list of graph data points.
     * @return data series.
     */
    public IXyDataSeries<Date, Double> createBarDataSeries(String seriesName, List<GraphDataPoint> data){

        IXyDataSeries<Date, Double> ppn1 = null;
        double y=0;
        Date date=null;
        ppn1 = ixveVioBuilder.newXyDataSeries(Date.class, Double.class).withSeriesName(seriesName).build();
        int j =0;
        // Loops over data.size() but reads the date from ixvevioGraphData.dates at i, so dates
        // must hold at least as many entries as data. For each sorted date the inner loop finds
        // the same Date object in unsorteddates (== compares references) and takes the value at
        // that unsorted position, giving points in sorted date order. Without a match the point is
        // appended with a null date and y of 0.
        for(int i =0;i<data.size();i++) {
            y = 0;
            date = null;
            // The inner loop does not stop at a match, so if the same Date object occurs twice in
            // unsorteddates the later position supplies the value.
            for ( j = 0; j < ixvevioGraphData.unsorteddates.size(); j++) {
                if(ixvevioGraphData.dates.get(i) == ixvevioGraphData.unsorteddates.get(j)) {
                    date = ixvevioGraphData.dates.get(i);
                    y = data.get(j).getDataPoint().getValue();
                }
            }
            ppn1.append(date, y);
        }
        return ppn1;
    }


    /**
     * To create regular StackedColumnRenderableSeries for bars.
     * @param dataSeries bar series collections for specific color
     * @param strokecolor tooltip stroke color
     * @param fillcolor face and stroke color for bar
     * @param id axis id
     * @return column series.
     */
    public StackedColumnRenderableSeries createStackedColumn(IXyDataSeries<Date, Double> dataSeries,int strokecolor ,int fillcolor ,String id){
        // The tooltip provider gets fillcolor as background and strokecolor as border, while the
        // bar outline uses fillcolor at width 0.2. The field xAxis must already be built because
        // its id is read here.
        if(dataSeries != null) {
            return ixveVioBuilder.newStackedColumn()
                    .withDataSeries(dataSeries)
                    .withSeriesInfoProvider(new CustomBarSeriesInfoProvider(fillcolor, strokecolor))
                    .withStrokeStyle(fillcolor, 0.2f)
                    .withFillColor(fillcolor)
                    .withXAxisId(xAxis.getAxisId())
                    .withYAxisId(id)
                    .build();
        }else
            return null;

    }
    /**
     * Create X Axis
     * @param textformatting textformatting value.
     * @param title to represent axis title.
     * @param ixvevioGraphData returns axis information.
     * @param fontStyle  font style and size of the title.
     * @return x axis.
     */
    public IAxis createXaxis(String textformatting,String title, IxvevioGraphData ixvevioGraphData, FontStyle fontStyle) {
        IAxis xAxis = null;
        // With both start and end present the visible range is pinned to them; otherwise no
        // visible range is given and only AutoRange.Once applies. Alignment is read from getxAxis,
        // so that must be non-null; displayIxvevio checks it before calling.
        if (ixvevioGraphData.getStart() != null && ixvevioGraphData.getEnd() != null) {
            xAxis = ixveVioBuilder.newDateAxis()

                    .withAxisTitle(title)
                    .withAutoRangeMode(AutoRange.Once)
                    .withDrawMajorTicks(false)
                    .withDrawMajorGridLines(false)
                    .withDrawMinorTicks(false)
                    .withDrawMajorBands(false)
                    .withTextFormatting(textformatting)
                    .withVisibleRange(ixvevioGraphData.getStart(), ixvevioGraphData.getEnd())
                    .withAxisTitleOrientation(AxisTitleOrientation.Horizontal)
                    .withAxisTitleStyle(fontStyle)
                    .withAxisAlignment(IxvevioGraphData.getAxisAlignment(ixvevioGraphData.getxAxis().getAxisAlignment()))
                    .build();
        }else {
            xAxis = ixveVioBuilder.newDateAxis()
                    .withAxisTitle(title)
                    .withAutoRangeMode(AutoRange.Once)
                    .withDrawMajorTicks(false)
                    .withDrawMajorGridLines(false)
                    .withDrawMinorTicks(false)
                    .withDrawMajorBands(false)
                    .withTextFormatting(textformatting)
                    .withAxisTitleOrientation(AxisTitleOrientation.Horizontal)
                    .withAxisTitleStyle(fontStyle)
                    .withAxisAlignment(IxvevioGraphData.getAxisAlignment(ixvevioGraphData.getxAxis().getAxisAlignment()))
                    .build();
        }
        return xAxis;
    }

    /**
     * Create Y Left Axis
     * @param title to represent axis title.
     * @param min minimum range of the parameter.
     * @param max maximum range of the parameter.
     * @param fontStyle  font style and size of the title.
     * @param axisAlignment  Right or Left position for the alignment of the particular axis.
     * @return y axis.
     */
    public IAxis createYLeftaxis(String title,double min, double max,FontStyle fontStyle, AxisAlignment axisAlignment){
        // Unlike the two right axes, no axis id is set here, and min and max come straight from
        // the caller's getmin and getmax results.
        IAxis  yleftAxis = ixveVioBuilder.newNumericAxis()
                .withAxisTitle(title)
                .withVisibleRange(min, max)
                .withDrawMajorTicks(false)
                .withDrawMinorTicks(false)
                .withDrawMajorGridLines(false)
                .withAutoRangeMode(AutoRange.Once)
                .withAxisTitleStyle(fontStyle)
                .withAxisTitleOrientation(AxisTitleOrientation.Vertical)
                .withAxisAlignment(axisAlignment)
                .build();
        return yleftAxis;
    }

    /**
     * Create Y Right Axis
     * @param title to represent axis title.
     * @param fontStyle  font style and size of the title.
     * @param max maximum range of the parameter.
     * @return y right axis.
     */
    public IAxis createYRightAxis(String title,FontStyle fontStyle,double max) throws Exception {
        // Recomputes the field min and this.max from every uom entry whose title matches the
        // configured right axis title, ignoring case. Both start at 0 and only move outward, so
        // the lower bound never rises above 0.
        min=0;this.max=0;
        for(int i =0; i<ixvevioGraphData.getAxisListUoms().size();i++) {
            if(ixvevioGraphData.getAxisListUoms().get(i).getAxisTitle().equalsIgnoreCase(ixvevioGraphData.getyRightAxis().getAxisTitle())) {
                if(min> ixvevioGraphData.getAxisListUoms().get(i).getMinRange())
                    min = ixvevioGraphData.getAxisListUoms().get(i).getMinRange();
                if(this.max< ixvevioGraphData.getAxisListUoms().get(i).getMaxRange())
                    this.max = ixvevioGraphData.getAxisListUoms().get(i).getMaxRange();
            }
        }
        // Only the lower bound comes from this recomputation: the max passed to withVisibleRange
        // is the parameter, which shadows the field, so the caller's rounded getmax value sets the
        // top while this.max keeps the raw largest range.
        double axisMin = getmin();
        // Stored in the field as well, so createlineseries and the mountain series can resolve the
        // id yRightAxis to this axis.
        yRightAxis = ixveVioBuilder.newNumericAxis()
                .withAxisTitle(title)
                .withAxisId("yRightAxis")
                .withAutoRangeMode(AutoRange.Once)
                .withVisibleRange(axisMin,max)
                .withDrawMajorTicks(false)
                .withDrawMinorTicks(false)
                .withDrawMajorGridLines(false)
                .withAxisTitleStyle(fontStyle)
                .withAxisTitleOrientation(AxisTitleOrientation.Vertical)
                .withAxisAlignment(AxisAlignment.Right)
                .build();

        return yRightAxis;
    }
    /**
     * Create FastLineRenderableSeries for the IxveVioSurface.
     * @param dataSeries IXyDataSeries for the fast line series.
     * @param axis X axis of the chart.
     * @param strokecolor tooltip stroke color.
     * @param fillcolor color of the line, its point markers and tooltip.
     * @param id id of the axis.
     * @return line series.
     */
    public FastLineRenderableSeries createlineseries(IXyDataSeries dataSeries, IAxis axis,int strokecolor,int fillcolor,String id) {
        // The line, the 8 by 8 ellipse marker outlines and the tooltip background all use
        // fillcolor; marker interiors use the pointindicator resource color and the tooltip border
        // uses strokecolor.
        FastLineRenderableSeries lineRenderable = ixveVioBuilder.newLineSeries()
                .withDataSeries(dataSeries)
                .withSeriesInfoProvider(new CustomLineSeriesInfoProvider(fillcolor, strokecolor))
                .withXAxisId(axis.getAxisId())
                .withStrokeStyle(fillcolor, 2f, true)
                .withPointMarker(ixveVioBuilder.newPointMarker(new EllipsePointMarker())
                        .withSize(8, 8)
                        .withStroke(fillcolor, 1.3f)
                        .withFill(getResources().getColor(com.brivono.cortix.commonresources.R.color.pointindicator))
                        .build())
                .build();
        // The y axis is picked by the id string, ignoring case; any id other than the two right
        // ids goes to yLeftAxis. The chosen axis field must be non-null, or getAxisId fails.
        if(id.equalsIgnoreCase("yRightAxis1"))
            lineRenderable.setYAxisId(yRightAxis1.getAxisId());
        else if(id.equalsIgnoreCase("yRightAxis"))
            lineRenderable.setYAxisId(yRightAxis.getAxisId());
        else
            lineRenderable.setYAxisId(yLeftAxis.getAxisId());

        return lineRenderable;
    }
    /**
     * Builds the line data for ppnData entry indext, ordered by ixvevioGraphData.dates in the
     * same way as createBarDataSeries. The count field is reset here and ends up holding the
     * number of matched points whose y is NaN in this entry.
     */
    public IXyDataSeries<Date, Double> createppnseries(int indext) {
        IXyDataSeries<Date, Double> ppnsernies = null;
        count = 0;
        ppnsernies = ixveVioBuilder.newXyDataSeries(Date.class, Double.class).build();
        // the last matched value and date carry over to points without a match
        double y = 0;
        Date date = null;
        int i, j;
        // Iterates over this entry's coordinates but reads the date from ixvevioGraphData.dates at
        // the same index, so dates must be at least as long as the coordinate list; y comes from
        // the coordinate at the matching unsorted position j.
        for (i = 0; i < ppnData.get(indext).getCoordinate().size(); i++) {
            for (j = 0; j < ixvevioGraphData.unsorteddates.size(); j++) {
                if (ixvevioGraphData.dates.get(i) == ixvevioGraphData.unsorteddates.get(j)) {
                    date = ixvevioGraphData.dates.get(i);
                    y = ppnData.get(indext).getCoordinate().get(j).getY();
                    // A NaN y is still appended to the series; it is only tallied in count.
                    if(Double.isNaN(ppnData.get(indext).getCoordinate().get(j).getY())){
                        count++;
                    }
                }
            }
            ppnsernies.append(date, y);
        }
        // The name comes from the entry's color display name, and the line tooltip shows it
        // wrapped at 15 characters.
        ppnsernies.setSeriesName(ppnData.get(indext).getColor().getDisplayName());
        return ppnsernies;
    }

    public void displayIxvevio(){

        try {
            // The heading shows the title extra read in onCreate, which may be null.
            mtvheading.setText(title);
            int i;
            Typeface textStyle = Typeface.defaultFromStyle(Typeface.NORMAL);
            // This 30-point black style is used for every axis title; tick labels get a separate
            // 20-point style later.
            FontStyle fontStyle = new FontStyle(textStyle, 30.0f, android.graphics.Color.BLACK);

        /*Creating axis for ixvevio.*/
            if(ixvevioGraphData.getxAxis() != null) {
                // The days setting formats x labels with the date string resource and the other
                // setting with the hour one. The blue 10-point tick style set here is replaced by
                // the 20-point black style applied after all y axes are built.
                if(IxvevioGraphData.datetype.equalsIgnoreCase(getResources().getString(com.brivono.cortix.commonresources.R.string.days))) {
                    xAxis = createXaxis(getResources().getString(com.brivono.cortix.commonresources.R.string.date), String.valueOf(ixvevioGraphData.getxAxis().getAxisTitle()), ixvevioGraphData, fontStyle);
                    FontStyle fontStyle1 = new FontStyle(10.0f, android.graphics.Color.BLUE);
                    xAxis.setTickLabelStyle(fontStyle1);
                }else {
                    xAxis = createXaxis(getResources().getString(com.brivono.cortix.commonresources.R.string.hour), String.valueOf(ixvevioGraphData.getxAxis().getAxisTitle()), ixvevioGraphData, fontStyle);
                }
            }
            // Both branches build the left and first right axes from their own getmaxmin result;
            // this branch also builds yRightAxis1. Here the left axis is computed before the right
            // one, the other branch does the reverse, and each block resets min and max first.
            if (ixvevioGraphData.getyRightAxis1() != null) {
                if (ixvevioGraphData.getyLeftAxis() != null) {
                    // Example of the rounding: if the largest left-axis uom range is 37, getmax
                    // turns 38 into 40, so the axis runs from the rounded min up to 40.
                    min=0;max=0;
                    getmaxmin(ixvevioGraphData.getyLeftAxis().getAxisTitle());
                    double axisMin = getmin();
                    double axisMax = getmax();
                    if (ixvevioGraphData.getyLeftAxis() != null) {
                        yLeftAxis = createYLeftaxis(ixvevioGraphData.getyLeftAxis().getAxisTitle(),axisMin,axisMax, fontStyle, AxisAlignment.Left);
                    }
                }
                if (ixvevioGraphData.getyRightAxis() != null ) {
                    if(ixvevioGraphData.getyRightAxis() != null) {
                        min=0;max=0;
                        getmaxmin(ixvevioGraphData.getyRightAxis().getAxisTitle());
                        // This getmin result is unused; createYRightAxis derives its own lower
                        // bound from the uom list, and only axisMax is passed in.
                        getmin();
                        double axisMax = getmax();
                        yRightAxis = createYRightAxis(ixvevioGraphData.getyRightAxis().getAxisTitle(),fontStyle,axisMax);
                    }
                }
                if (ixvevioGraphData.getyRightAxis1() != null) {
                    min = 0;
                    max = 0;
                    getmaxmin(ixvevioGraphData.getyRightAxis1().getAxisTitle());
                    double axisMin = getmin();
                    double axisMax = getmax();

                    // Built inline with the same styling as createYRightAxis, but with the id
                    // yRightAxis1 and both bounds taken from getmin and getmax.
                    yRightAxis1 = ixveVioBuilder.newNumericAxis()
                            .withAxisTitle(ixvevioGraphData.getyRightAxis1().getAxisTitle())
                            .withVisibleRange(axisMin, axisMax)
                            .withAxisId("yRightAxis1")
                            .withAutoRangeMode(AutoRange.Once)
                            .withDrawMajorTicks(false)
                            .withDrawMinorTicks(false)
                            .withDrawMajorGridLines(false)
                            .withAxisTitleStyle(fontStyle)
                            .withAxisTitleOrientation(AxisTitleOrientation.Vertical)
                            .withAxisAlignment(AxisAlignment.Right)
                            .build();
                }
            }else {
                if(ixvevioGraphData.getyRightAxis() != null) {
                    min=0;
                    max=0;
                    getmaxmin(ixvevioGraphData.getyRightAxis().getAxisTitle());
                    getmin();
                    double axisMax = getmax();
                    yRightAxis = createYRightAxis(ixvevioGraphData.getyRightAxis().getAxisTitle(),fontStyle,axisMax);
                }
                if(ixvevioGraphData.getyLeftAxis() != null) {
                    min=0; max =0;
                    getmaxmin(ixvevioGraphData.getyLeftAxis().getAxisTitle());
                    double axisMin = getmin();double axisMax = getmax();
                    yLeftAxis = createYLeftaxis(ixvevioGraphData.getyLeftAxis().getAxisTitle(), axisMin, axisMax, fontStyle, AxisAlignment.Left);
                }
            }

            Typeface textStyle1 = Typeface.defaultFromStyle(Typeface.NORMAL);
            FontStyle fontStyle1 = new FontStyle(textStyle1, 20.0f, android.graphics.Color.BLACK);
            // xAxis is used without a null check: when getxAxis was null it stays null here, the
            // call throws, and the catch at the end stops the whole display.
            xAxis.setTickLabelStyle(fontStyle1);
            if(yLeftAxis != null)
                yLeftAxis.setTickLabelStyle(fontStyle1);
            if(yRightAxis != null)
                yRightAxis.setTickLabelStyle(fontStyle1);
            if (yRightAxis1 != null)
                yRightAxis1.setTickLabelStyle(fontStyle1);

            // Bars are built for every mode except "history". A null from throws here and is
            // caught below, leaving the chart empty.
            if(!from.equalsIgnoreCase("history")) {

                if (graphData.getGoodBarSeries() != null && graphData.getGoodBarSeries().size()>0) {
                    dataSeries1 = createBarDataSeries(getResources().getString(com.brivono.cortix.commonresources.R.string.goodval), graphData.getGoodBarSeries());
                }

                if (graphData.getBelowAverageSeries() != null && graphData.getBelowAverageSeries().size()>0) {
                    dataSeries2 = createBarDataSeries(getResources().getString(com.brivono.cortix.commonresources.R.string.belowavg), graphData.getBelowAverageSeries());

                }
                if (graphData.getAverageSeries() != null && graphData.getAverageSeries().size()>0) {
                    dataSeries3 = createBarDataSeries(getResources().getString(com.brivono.cortix.commonresources.R.string.average), graphData.getAverageSeries());
                }
                // Each column is bound to the left axis id from ixvevioGraphData, so getyLeftAxis
                // must be non-null whenever any bar list has values.
                if(dataSeries3 != null)
                    series1 = createStackedColumn(dataSeries3, getResources().getColor(com.brivono.cortix.commonresources.R.color.avg1), getResources().getColor(com.brivono.cortix.commonresources.R.color.avg), ixvevioGraphData.getyLeftAxis().getAxisId());
                if(dataSeries2 != null)
                    series2 = createStackedColumn(dataSeries2,getResources().getColor(com.brivono.cortix.commonresources.R.color.bavg1),getResources().getColor(com.brivono.cortix.commonresources.R.color.bavg),ixvevioGraphData.getyLeftAxis().getAxisId());
                if(dataSeries1 != null)
                    series3 = createStackedColumn(dataSeries1,getResources().getColor(com.brivono.cortix.commonresources.R.color.good1),getResources().getColor(com.brivono.cortix.commonresources.R.color.good),ixvevioGraphData.getyLeftAxis().getAxisId());
            }

            // Columns are added to the stack as below average, then average, then good; only the
            // series that were built are added.
            final VerticallyStackedColumnsCollection verticalStackedColumnCollection = new VerticallyStackedColumnsCollection();
            if(series2 != null)
                verticalStackedColumnCollection.add(series2);
            if(series1 != null)
                verticalStackedColumnCollection.add(series1);
            if(series3 != null)
                verticalStackedColumnCollection.add(series3);


            if (ixvevioGraphData.getAxisListUoms().size() <= 0) {
                ixvevioGraphData.getAxisListUoms();
            }

            // Read fresh on every displayIxvevio call; the ppn and line slots keep values from
            // earlier calls because they are only filled when still null.
            ppnData = ixvevioGraphData.getPpnData();

            if(ppnData!= null) {
                // Loops over the uom list size, not ppnData's, so ppnData needs at least as many
                // entries. Non-area entries with position under 5 fill a slot by color; only the
                // first entry of each color is kept and colors outside the five are dropped.
                // Position 5 or more fills ppnseries6 once.
                for (i = 0; i < ixvevioGraphData.getAxisListUoms().size(); i++) {
                    if (!ppnData.get(i).getColor().isAreaGraph()) {
                        if (ppnData.get(i).getColor().getPpnPosition() < 5) {
                            if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixLightBlue) {
                                if (ppnseries1 == null)
                                    ppnseries1 = createppnseries(i);
                            } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixGreen) {
                                if (ppnseries2 == null)
                                    ppnseries2 = createppnseries(i);
                            } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixDarkBlue) {
                                if (ppnseries3 == null)
                                    ppnseries3 = createppnseries(i);
                            } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixOrange) {
                                if (ppnseries4 == null)
                                    ppnseries4 = createppnseries(i);
                            } else {
                                if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixYellow) {
                                    if (ppnseries5 == null)
                                        ppnseries5 = createppnseries(i);
                                }
                            }
                        } else if (ppnseries6 == null)
                            ppnseries6 = createppnseries(i);
                    } else {

                        // Each area entry builds its own data series and mountain, replacing
                        // stackedMountainRenderableSeries1, so with two area entries only the last
                        // is drawn. Its y axis is chosen from this entry's uom axis id, the same
                        // way createlineseries chooses, and all area entries share the
                        // barindicator colors.
                        IXyDataSeries<Date, Double> ppnseries7 = createppnseries(i);

                        if (ixvevioGraphData.getAxisListUoms().get(i).getAxisId().equalsIgnoreCase("yRightAxis1")) {
                            stackedMountainRenderableSeries1 = ixveVioBuilder.newStackedMountain()
                                    .withDataSeries(ppnseries7)
                                    .withXAxisId(xAxis.getAxisId())
                                    .withYAxisId(yRightAxis1.getAxisId())
                                    .withSeriesInfoProvider(new CustomBarSeriesInfoProvider(getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator), getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator1)))
                                    .withLinearGradientColors(getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator), getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator))
                                    .withStrokeStyle(getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator1), 1f, true)
                                    .build();
                        } else if (ixvevioGraphData.getAxisListUoms().get(i).getAxisId().equalsIgnoreCase("yRightAxis")) {
                            stackedMountainRenderableSeries1 = ixveVioBuilder.newStackedMountain()
                                    .withDataSeries(ppnseries7)
                                    .withXAxisId(xAxis.getAxisId())
                                    .withYAxisId(yRightAxis.getAxisId())
                                    .withSeriesInfoProvider(new CustomBarSeriesInfoProvider(getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator), getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator1)))
                                    .withLinearGradientColors(getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator), getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator))
                                    .withStrokeStyle(getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator1), 1f, true)
                                    .build();
                        } else {
                            stackedMountainRenderableSeries1 = ixveVioBuilder.newStackedMountain()
                                    .withDataSeries(ppnseries7)
                                    .withXAxisId(xAxis.getAxisId())
                                    .withYAxisId(yLeftAxis.getAxisId())
                                    .withSeriesInfoProvider(new CustomBarSeriesInfoProvider(getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator), getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator1)))
                                    .withLinearGradientColors(getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator), getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator))
                                    .withStrokeStyle(getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator1), 1f, true)
                                    .build();
                        }
                    }
                }
            }

            if(ppnData!= null) {
                // Second pass: each filled slot is wrapped in a line series once, using the uom
                // axis id at the first index whose color matches. For colors outside the five,
                // ppnseries6 is wrapped with the axis id of the first such index, area entries
                // included.
                for (i = 0; i < ixvevioGraphData.getAxisListUoms().size(); i++) {
                    if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixLightBlue) {
                        if (ppnseries1 != null && lineRenderableSeries1 == null) {
                            lineRenderableSeries1 = createlineseries(ppnseries1, xAxis, getResources().getColor(com.brivono.cortix.commonresources.R.color.lineindicator41), getResources().getColor(com.brivono.cortix.commonresources.R.color.lineindicator4), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                        }
                    } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixGreen) {
                        if (ppnseries2 != null && lineRenderableSeries2 == null)
                            lineRenderableSeries2 = createlineseries(ppnseries2, xAxis, getResources().getColor(com.brivono.cortix.commonresources.R.color.lineindicator11), getResources().getColor(com.brivono.cortix.commonresources.R.color.lineindicator1), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                    } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixDarkBlue) {
                        if (ppnseries3 != null && lineRenderableSeries3 == null)
                            lineRenderableSeries3 = createlineseries(ppnseries3, xAxis, getResources().getColor(com.brivono.cortix.commonresources.R.color.lineindicator21), getResources().getColor(com.brivono.cortix.commonresources.R.color.lineindicator2), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                    } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixOrange) {
                        if (ppnseries4 != null && lineRenderableSeries4 == null)
                            lineRenderableSeries4 = createlineseries(ppnseries4, xAxis, getResources().getColor(com.brivono.cortix.commonresources.R.color.lineindicator31), getResources().getColor(com.brivono.cortix.commonresources.R.color.lineindicator3), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                    } else {
                        if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixYellow) {
                            if (ppnseries5 != null && lineRenderableSeries5 == null)
                                lineRenderableSeries5 = createlineseries(ppnseries5, xAxis, getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator), getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator1), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                        } else {
                            if (ppnseries6 != null && lineRenderableSeries6 == null)
                                lineRenderableSeries6 = createlineseries(ppnseries6, xAxis, getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator), getResources().getColor(com.brivono.cortix.commonresources.R.color.barindicator), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                        }
                    }
                }
            }
            // Created unconditionally, so the null check inside the runnable always passes and an
            // empty collection is added when no area entry exists.
            VerticallyStackedMountainsCollection verticallyStackedMountainsCollection = new VerticallyStackedMountainsCollection();
            if(stackedMountainRenderableSeries1 != null)
                verticallyStackedMountainsCollection.add(stackedMountainRenderableSeries1);
            // A new render surface is set on every call before the chart contents are rebuilt.
            msc_graphview.setRenderSurface(new RenderSurface(getApplicationContext()));
        /*Update graph series while suspended, then refresh canvas*/
            UpdateSuspender.using(msc_graphview, new Runnable() {
                @Override
                public void run() {
                    // Axes, series and annotations are cleared first, so a repeated displayIxvevio
                    // replaces them; the chart modifiers list is not cleared, so each call appends
                    // another rollover and modifier group.
                    msc_graphview.clearFocus();
                    msc_graphview.setTheme(R.style.IxveVio);
                    msc_graphview.getAnnotations().clear();
                    msc_graphview.getRenderableSeries().clear();
                    msc_graphview.getXAxes().clear();
                    msc_graphview.getYAxes().clear();
                    msc_graphview.clearFocus();

                    // Line series use CustomLineSeriesInfoProvider, whose custom tooltip is only
                    // returned for RolloverModifier, so this modifier shows the wrapped series
                    // name, x and y.
                    rolloverModifier = new RolloverModifier();
                    rolloverModifier.setShowTooltip(true);
                    rolloverModifier.setShowAxisLabels(false);
                    rolloverModifier.setDrawVerticalLine(true);

                    // x is added unconditionally; each y axis only when it was built, so the y
                    // axes list holds one to three axes.
                    Collections.addAll(msc_graphview.getXAxes(), xAxis);
                    if(yLeftAxis!= null)
                        Collections.addAll(msc_graphview.getYAxes(), yLeftAxis);
                    if(yRightAxis!= null)
                        Collections.addAll(msc_graphview.getYAxes(), yRightAxis);
                    if(yRightAxis1!= null)
                        Collections.addAll(msc_graphview.getYAxes(), yRightAxis1);
                    msc_graphview.setVisibility(View.VISIBLE);
                    msc_graphview.setBackgroundColor(getResources().getColor(com.brivono.cortix.commonresources.R.color.white));
                    // Columns are shown only when from equals the indictor string resource and at
                    // least one column exists; getmaxmin compares from with the literal
                    // "indicator" instead.
                    if( from.equalsIgnoreCase(getResources().getString(com.brivono.cortix.commonresources.R.string.indictor)) && verticalStackedColumnCollection.size() >0)
                        Collections.addAll(msc_graphview.getRenderableSeries(), verticalStackedColumnCollection);
                    if (verticallyStackedMountainsCollection!= null)
                        Collections.addAll(msc_graphview.getRenderableSeries(), verticallyStackedMountainsCollection);
                    if (lineRenderableSeries1 != null)
                        Collections.addAll(msc_graphview.getRenderableSeries(), lineRenderableSeries1);
                    if (lineRenderableSeries2 != null)
                        Collections.addAll(msc_graphview.getRenderableSeries(), lineRenderableSeries2);
                    if (lineRenderableSeries3 != null)
                        Collections.addAll(msc_graphview.getRenderableSeries(), lineRenderableSeries3);
                    if (lineRenderableSeries4 != null)
                        Collections.addAll(msc_graphview.getRenderableSeries(), lineRenderableSeries4);
                    if (lineRenderableSeries5 != null)
                        Collections.addAll(msc_graphview.getRenderableSeries(), lineRenderableSeries5);
                    if (lineRenderableSeries6 != null)
                        Collections.addAll(msc_graphview.getRenderableSeries(), lineRenderableSeries6);

                    // The bar and mountain providers only customize TooltipModifier tooltips,
                    // which is never added here, so their rollover tooltips come from the default
                    // provider.
                    Collections.addAll(msc_graphview.getChartModifiers(),
                            rolloverModifier);

                    // Adds zoom to extents, pinch zoom, x axis dragging that ignores already
                    // handled touches, and y axis dragging in pan mode.
                    Collections.addAll(msc_graphview.getChartModifiers(),
                            ixveVioBuilder.newModifierGroup()
                                    .withZoomExtentsModifier().build()
                                    .withPinchZoomModifier().build()
                                    .withXAxisDragModifier().withReceiveHandledEvents(false).build()
                                    .withYAxisDragModifier().withDragMode(AxisDragModifierBase.AxisDragMode.Pan).build()
                                    .build());

                    // In the indictor mode the columns grow in with a wave; otherwise the mountain
                    // is animated instead, even though columns built in other modes are not added
                    // to the chart.
                    if( from.equalsIgnoreCase(getResources().getString(com.brivono.cortix.commonresources.R.string.indictor))) {
                        if( series1 != null) {
                            ixveVioBuilder.newAnimator(series1)
                                    .withWaveTransformation()
                                    .withInterpolator(new DecelerateInterpolator())
                                    .withDuration(3000)
                                    .withStartDelay(250)
                                    .start();
                        }

                        if( series2 != null) {
                            ixveVioBuilder.newAnimator(series2)
                                    .withWaveTransformation()
                                    .withInterpolator(new DecelerateInterpolator())
                                    .withDuration(3000)
                                    .withStartDelay(250)
                                    .start();
                        }
                        if( series3 != null) {
                            ixveVioBuilder.newAnimator(series3)
                                    .withWaveTransformation()
                                    .withInterpolator(new DecelerateInterpolator())
                                    .withDuration(3000)
                                    .withStartDelay(250)
                                    .start();
                        }
                    }else {
                           if(stackedMountainRenderableSeries1 != null)
                            ixveVioBuilder.newAnimator(stackedMountainRenderableSeries1)
                                    .withWaveTransformation()
                                    .withInterpolator(new DecelerateInterpolator())
                                    .withDuration(3000)
                                    .withStartDelay(250)
                                    .start();
                    }

                    // All line series sweep in with the same 3000 ms duration and 250 ms delay, so
                    // they start together and finish at about 3250 ms.
                    if (lineRenderableSeries1!= null) {
                        ixveVioBuilder.newAnimator(lineRenderableSeries1)
                                .withSweepTransformation()
                                .withInterpolator(new DecelerateInterpolator())
                                .withDuration(3000)
                                .withStartDelay(250)
                                .start();
                    }
                    if (lineRenderableSeries2 != null) {

                        ixveVioBuilder.newAnimator(lineRenderableSeries2)
                                .withSweepTransformation()
                                .withInterpolator(new DecelerateInterpolator())
                                .withDuration(3000)
                                .withStartDelay(250)
                                .start();
                    }
                    if (lineRenderableSeries3 != null) {
                        ixveVioBuilder.newAnimator(lineRenderableSeries3)
                                .withSweepTransformation()
                                .withInterpolator(new DecelerateInterpolator())
                                .withDuration(3000)
                                .withStartDelay(250)
                                .start();
                    }
                    if (lineRenderableSeries4 != null) {
                        ixveVioBuilder.newAnimator(lineRenderableSeries4)
                                .withSweepTransformation()
                                .withInterpolator(new DecelerateInterpolator())
                                .withDuration(3000)
                                .withStartDelay(250)
                                .start();
                    }
                    if (lineRenderableSeries5 != null) {
                        ixveVioBuilder.newAnimator(lineRenderableSeries5)
                                .withSweepTransformation()
                                .withInterpolator(new DecelerateInterpolator())
                                .withDuration(3000)
                                .withStartDelay(250)
                                .start();
                    }if (lineRenderableSeries6 != null) {
                        ixveVioBuilder.newAnimator(lineRenderableSeries6)
                                .withSweepTransformation()
                                .withInterpolator(new DecelerateInterpolator())
                                .withDuration(3000)
                                .withStartDelay(250)
                                .start();
                    }

                }
            });
        }catch(Exception e) {
            // Any exception while building stops the rest of the display; only the stack trace is
            // printed and the chart keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Get max range value for the graph data points.
     * @param data list of graph data points.
     * @param max default max value.
     * @return maximum value.
     */
    public double getMaxValue( List<GraphDataPoint> data,double max) {
        // Returns the larger of the starting max and every value; an empty list returns the
        // starting value. Values 3, 9, 7 with max 5 give 9.
        for(int i =0; i<data.size();i++) {
            if (max < data.get(i).getDataPoint().getValue()) {
                max = data.get(i).getDataPoint().getValue();
            }
        }
        return max;
    }
    /**
     * Get min range value for the graph data points.
     * @param data list of graph data points.
     * @param min default min value.
     * @return minimum value.
     */
    public double getMinValue( List<GraphDataPoint> data,double min) {
        // Returns the smaller of the starting min and every value; an empty list returns the
        // starting value. Values 3, 9, 7 with min 0 give 0.
        for(int i =0; i<data.size();i++) {
            if (min > data.get(i).getDataPoint().getValue()) {
                min = data.get(i).getDataPoint().getValue();
            }
        }
        return min;
    }

    /**
     * Runs only when the average list is non-null; the below-average and good lists are then read
     * without null checks. The result is written into the shared min and max, replacing what
     * getmaxmin found for the uom entries.
     */
    public void getbardataminmax(){


        if (graphData.getAverageSeries() != null) {
            for(int i =0; i<graphData.getAverageSeries().size(); i++) {
                min1 = getMinValue(graphData.getAverageSeries(), min1);
                max1 = getMaxValue(graphData.getAverageSeries(), min1);
            }
            for(int i =0; i<graphData.getBelowAverageSeries().size(); i++) {
                min2 = getMinValue(graphData.getBelowAverageSeries(), min2);
                max2 = getMaxValue(graphData.getBelowAverageSeries(), min2);
            }
            for(int i =0; i<graphData.getGoodBarSeries().size(); i++) {
                min3 = getMinValue(graphData.getGoodBarSeries(), min3);
                max3 = getMaxValue(graphData.getGoodBarSeries(), min3);
            }
            // min becomes the smallest of the three bar minima; with ties the earlier one wins,
            // which gives the same value.
            if (min1 <= min2 && min1 <= min3) {
                min = min1;
            } else if (min2 <= min3) {
                min = min2;
            } else {
                min = min3;
            }

            if (max1 <= max2 && max2 <= max3) {
                max = max3;
            } else if (max1 <= max2) {
                max = max2;
            } else if (max1 <= max3) {
                max = max3;
            } else {
                max = max1;
            }

            // The top is raised to at least 24, and getmax returns 24 unchanged, so the floor
            // stays exact on the axis.
            if (max < 24)
                max = 24;
        }
    }
    /**
     * Rounds the shared max up for an axis top: values above 5, other than 24, become the smallest
     * multiple of 5 strictly above max + 1. 12 gives 15, 14 gives 20, 37 gives 40. Zero, 24,
     * values up to 5 and negatives are returned as they are.
     */
    public double getmax(){
        double hmax =max;
        if(max != 0 && max != 24){
            if (max > 0) {
                if(max>5){
                    hmax=max+1;
                    // The step adds 5 minus the remainder: 13 + (-3 + 5) = 15; when max + 1 is
                    // already a multiple of 5, as 15 from 14, a full 5 is added, giving 20.
                    hmax=hmax+((hmax%5)*-1+5);
                }
            }
        }else{
            hmax = max;
        }
        return hmax;
    }
    /**
     * Resets min and max, then widens them from 0 with every uom entry whose title matches,
     * ignoring case; with no match both stay 0. The matching loop never throws, but the indicator
     * check below dereferences getyLeftAxis.
     */
    public void getmaxmin(String title) throws Exception {
        min=0;max=0;

        for(int i =0; i<ixvevioGraphData.getAxisListUoms().size();i++) {
            if(ixvevioGraphData.getAxisListUoms().get(i).getAxisTitle().equalsIgnoreCase(title)) {
                if(min> ixvevioGraphData.getAxisListUoms().get(i).getMinRange())
                    min = ixvevioGraphData.getAxisListUoms().get(i).getMinRange();
                if(max< ixvevioGraphData.getAxisListUoms().get(i).getMaxRange())
                    max = ixvevioGraphData.getAxisListUoms().get(i).getMaxRange();
            }
        }

        // Applies when from equals "indicator" and the title is the left axis: bar data extremes
        // then overwrite the uom range, since the bars sit on the left axis.
        if( from.equalsIgnoreCase("indicator") && ixvevioGraphData.getyLeftAxis().getAxisTitle().equalsIgnoreCase(title)){
            getbardataminmax();
        }

        // In history mode the top is raised to at least 24 when any uom entry is titled Hr(s),
        // whatever title was passed in.
        if(from.equalsIgnoreCase("history")) {
            for (int i = 0; i < ixvevioGraphData.getAxisListUoms().size(); i++) {
                if(ixvevioGraphData.getAxisListUoms().get(i).getAxisTitle().equalsIgnoreCase("Hr(s)")) {
                    if (max <= 24) {
                        max = 24;
                    }
                }
            }
        }
    }
    /**
     * Rounds a negative min down past the next multiple of 5; Java's remainder keeps the sign, so
     * -7 % 5 is -2 and -7 + (2 - 5) gives -10, while -10 gives -15. Zero and positive values are
     * returned as they are.
     */
    public double getmin(){
        double hmin = min;
        if(min != 0) {
            if (min < 0) {
                hmin = hmin + ((hmin % 5) * -1 - 5);
            }else{
                hmin = min;
            }
        }
        return hmin;
    }
    /**
     * IxveVioBuilder.init must run before instance() is called. The views looked up here are used
     * by displayIxvevio, so init must come first.
     */
    public void init(){
        // View ids come from the layout set in onCreate, so setContentView must run first; the
        // back image is the only view given a click listener.
        msc_graphview =  (IxveVioSurface)findViewById(R.id.sc_graphview);
        mtvheading = (TextView) findViewById(R.id.tvheading) ;
        mimgBack = (ImageView) findViewById(R.id.imgBack);
        mimgBack.setOnClickListener(this);
        IxveVioBuilder.init(getApplicationContext());
        ixveVioBuilder = IxveVioBuilder.instance();
    }

    @Override
    public void onClick(View view) {
        // Closes the screen the same way as the system back button.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up its views.
        setContentView(R.layout.activity_ixvevio);
        // The chart data comes from IxveVioProvider, not from the intent. The provider must be
        // populated before this activity starts.
        graphData = IxveVioProvider.getGraphDataDetails().getGraphData();
        ixvevioGraphData = IxveVioProvider.getGraphDataDetails().getIxvevioGraphData();
        // from and title are only read here; onCreate reads the type extra but does not store it.
        from = getIntent().getStringExtra("from");
        getIntent().getStringExtra("type");

        title = getIntent().getStringExtra("title");
        init();
        displayIxvevio();
    }

    @Override
    protected void onDestroy() {
        // Reports completion to the provider's launch callback when one is set, before the
        // activity is torn down.
        if ( IxveVioProvider.getLaunchCallback() != null){
            IxveVioProvider.getLaunchCallback().onLaunchCompleteSuccess();
        }
        super.onDestroy();
    }

    /**
     * Gives line series a rollover tooltip in their own colors; every other modifier type falls
     * back to the default tooltip.
     */
    private class CustomLineSeriesInfoProvider extends DefaultXySeriesInfoProvider {
        int bgcolor,stroke;
        public CustomLineSeriesInfoProvider(int bgcolor,int stroke) {
            this.bgcolor = bgcolor;
            this.stroke = stroke;
        }

        @Override
        protected ISeriesTooltip getSeriesTooltipInternal(Context context, XySeriesInfo<?> seriesInfo, Class<?> modifierType) {
            // Compares classes exactly, so a subclass of RolloverModifier gets the default
            // tooltip.
            if (modifierType == RolloverModifier.class) {
                return new FirstCustomXySeriesTooltip(context, seriesInfo);
            }
            return super.getSeriesTooltipInternal(context, seriesInfo, modifierType);
        }

        private class FirstCustomXySeriesTooltip extends XySeriesTooltip {

            public FirstCustomXySeriesTooltip(Context context, XySeriesInfo seriesInfo) {
                super(context, seriesInfo);
            }

            @Override
            protected void internalUpdate(XySeriesInfo seriesInfo) {
                // The text is the series name wrapped at 15 characters, then the formatted x and y
                // values, each on its own line; a null name is left out.
                SpannableStringBuilder formattedTooltip = new SpannableStringBuilder();
                String seriename  = seriesInfo.seriesName;
                if(seriename != null) {
                    seriename = addLinebreaks(seriename,15);
                    formattedTooltip.append(seriename).append("\n");
                }
                formattedTooltip.append(seriesInfo.getFormattedXValue()).append("\n");
                formattedTooltip.append(seriesInfo.getFormattedYValue());

                setText(formattedTooltip);

                // bgcolor is the line's fillcolor and stroke its strokecolor as passed to
                // createlineseries; text is always white.
                setTooltipBackgroundColor(bgcolor);
                setTooltipStroke(stroke);
                setTooltipTextColor(android.graphics.Color.WHITE);
            }
        }
    }

    /**
     * Gives columns and the mountain a tooltip in their own colors, but only for TooltipModifier;
     * other modifier types get the default tooltip.
     */
    private class CustomBarSeriesInfoProvider extends DefaultXySeriesInfoProvider {
        int bgcolor,strokecolor;
        public CustomBarSeriesInfoProvider(int bgcolor,int strokecolor) {
            this.bgcolor = bgcolor;
            this.strokecolor = strokecolor;
        }

        @Override
        protected ISeriesTooltip getSeriesTooltipInternal(Context context, XySeriesInfo<?> seriesInfo, Class<?> modifierType) {
            // Class identity comparison, as in the line provider; only TooltipModifier itself gets
            // the custom tooltip.
            if (modifierType == TooltipModifier.class) {

                return new SecondCustomXySeriesTooltip(context, seriesInfo);
            }
            return super.getSeriesTooltipInternal(context, seriesInfo, modifierType);
        }

        private class SecondCustomXySeriesTooltip extends XySeriesTooltip {

            public SecondCustomXySeriesTooltip(Context context, XySeriesInfo seriesInfo) {
                super(context, seriesInfo);
            }

            @Override
            protected void internalUpdate(XySeriesInfo seriesInfo) {
                // Same layout as the line tooltip: wrapped name, then x and y values on separate
                // lines.
                SpannableStringBuilder sb = new SpannableStringBuilder();

                String seriename = seriesInfo.seriesName;
                if(seriename != null) {
                    seriename = addLinebreaks(seriename,15);
                    sb.append(seriename).append("\n");
                }
                sb.append(seriesInfo.getFormattedXValue()+"\n");
                sb.append(seriesInfo.getFormattedYValue());
                setText(sb);

                // For columns bgcolor is the fill color and strokecolor the darker variant; the
                // mountain passes barindicator and barindicator1.
                setTooltipBackgroundColor(bgcolor);
                setTooltipStroke(strokecolor);
                setTooltipTextColor(android.graphics.Color.WHITE);
            }
        }
    }
}
