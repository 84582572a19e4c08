/*
 * Builds axes and series for a charting surface from graph data and a chart description, then
 * swaps them onto the surface in one suspended update. callIxvevio is the only entry point. It
 * builds a date x axis, then sizes each y axis by calling getmaxmin and then getmin and getmax,
 * which hand their results to each other through the shared min and max fields. It then turns bar
 * lists into stacked columns and per-colour coordinate lists into line series or a stacked
 * mountain. Values stored in unsorteddates order are matched to the sorted dates list by object
 * identity, and series reach their y axis by comparing axis-list ids with "yRightAxis" and
 * "yRightAxis1".
 */
package com.brivono.cortix.asset.ixvevio;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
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
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.canvas.RenderSurface;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.extensions.builders.AxisBuilder;
import com.ixvevio.extensions.builders.RenderableSeriesBuilder;
import com.ixvevio.extensions.builders.IxveVioBuilder;
import com.brivono.cortix.scichartmodule.R;
import com.brivono.cortix.scichartmodule.other.IxvevioGraphData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import models.Color;
import models.GraphData;
import models.GraphDataPoint;

/**
 * Fills a IxveVioSurface from GraphData and IxvevioGraphData. It builds one date x axis, up to
 * three numeric y axes, stacked bar columns, a single stacked mountain, and up to six line series.
 */
public class IxveVioApiDataView {

    /**
     * Fields persist across calls. The ppnseries and line series are only built while null, so a
     * second callIxvevio on the same instance reuses those from the first call.
     */
    IxveVioBuilder ixveVioBuilder = null;
    /**
     * Kept from the latest callIxvevio so that createlineseries can read colour resources without
     * taking a context parameter.
     */
    Context context;
    private GraphData graphData = null;
    private IAxis xAxis = null;
    private  IAxis yLeftAxis;
    private   IAxis yRightAxis;
    private   IAxis yRightAxis1;
    IxvevioGraphData ixvevioGraphData;
    /**
     * Set from the chart description in callIxvevio and read by index in createppnseries. Entry i
     * is paired with entry i of getAxisListUoms, because every loop over it runs to the axis
     * list's size, so ppnData needs at least that many entries.
     */
    private  ArrayList<IxvevioGraphData.PPNData> ppnData = null;
    /**
     * Compared case-insensitively with "indicator" and "history". It changes the y range in
     * getmaxmin and decides whether the bar columns are drawn, so it must be non-null when
     * callIxvevio runs.
     */
    private  String from = null;
    /**
     * Scratch range written by getmaxmin, getbardataminmax, createYRightAxis and the third-axis
     * block, and read by getmin and getmax. getmin and getmax must therefore run right after the
     * writer for the axis being built, before any other writer runs.
     */
    private double min=0, max=0;
    /**
     * Minima of the average, below-average and good bar lists. They start at 0 and each fold can
     * only lower them, so each stays at or below 0 for the life of the instance.
     */
    private double min1=0,min2=0,min3=0;
    /**
     * Maxima of the same three lists. getbardataminmax folds each one from its list's minimum, so
     * each is at least that minimum.
     */
    private double max1=0,max2=0,max3=0;
    /**
     * Line-colour slots: slots 1 to 5 take the first non-area entry below position 5 coloured
     * light blue, green, dark blue, orange or yellow; slot 6 takes the first non-area entry at
     * position 5 or above.
     */
    private  IXyDataSeries<Date, Double> ppnseries1 = null;
    private  IXyDataSeries<Date, Double> ppnseries2 = null;
    private  IXyDataSeries<Date, Double> ppnseries3 = null;
    private  IXyDataSeries<Date, Double> ppnseries4 = null;
    private  IXyDataSeries<Date, Double> ppnseries5 = null;
    private  IXyDataSeries<Date, Double> ppnseries6 = null;
    /**
     * Built from area-graph entries. Each area entry overwrites it, so the last area entry in the
     * list is the one drawn, and it keeps its value into later calls that have no area entry.
     */
    StackedMountainRenderableSeries stackedMountainRenderableSeries1 = null;
    /**
     * Line series numbered to match the ppnseries slots. Each is built only once, and the y-axis
     * id of the first entry with the matching colour and position range decides which axis it
     * uses.
     */
    private  FastLineRenderableSeries lineRenderableSeries1 = null;
    private  FastLineRenderableSeries lineRenderableSeries2 = null;
    private  FastLineRenderableSeries lineRenderableSeries3 = null;
    private  FastLineRenderableSeries lineRenderableSeries4 = null;
    private  FastLineRenderableSeries lineRenderableSeries5 = null;
    private  FastLineRenderableSeries lineRenderableSeries6 = null;
    /**
     * Number of NaN values that the latest createppnseries call met at matched dates. callIxvevio
     * reads it right after building an area series to choose that mountain's stroke colour.
     */
    private int count;



    /**
     * Helpers read the fields set first instead of taking parameters, so those fields must be
     * assigned before anything else. The steps then run in this order: x axis, y axes, bar series,
     * coordinate series, line series and the surface update. The mountain and line builders look
     * up axes that were already built. Any exception is printed and swallowed; if it is thrown
     * before the render surface is replaced, the surface keeps what it showed before.
     */
    public void callIxvevio(final Context context, final IxveVioSurface graphview, final GraphData graphData, IxvevioGraphData ixvevioGraphData, String from, String History){
        this.context = context;
        this.graphData = graphData;
        this.ixvevioGraphData = ixvevioGraphData;
        this.from = from;
        // The builder is initialised with the context before any axis or series is made, because
        // every create method below goes through ixveVioBuilder.
        IxveVioBuilder.init(context);
        ixveVioBuilder = IxveVioBuilder.instance();
        try {
            Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
            // Size-30 black style used for axis titles; tick labels get a separate size-20 style
            // once all axes exist.
            FontStyle fnt = new FontStyle(tf, 30, android.graphics.Color.BLACK);
             if(ixvevioGraphData.getxAxis() != null) {
                 // The description's datetype picks the label format: a match with the days string
                 // gives the date format resource, and any other value gives the hour format
                 // resource.
                 if(ixvevioGraphData.datetype.equalsIgnoreCase(context.getResources().getString(R.string.days))) {
                     this.xAxis = createXaxis(context.getResources().getString(R.string.date), String.valueOf(ixvevioGraphData.getxAxis().getAxisTitle()), ixvevioGraphData, fnt);
                     FontStyle fnt15 = new FontStyle(10, android.graphics.Color.BLUE);
                     this.xAxis.setTickLabelStyle(fnt15);
                 }else {
                     this.xAxis = createXaxis(context.getResources().getString(R.string.hour), String.valueOf(ixvevioGraphData.getxAxis().getAxisTitle()), ixvevioGraphData, fnt);
                 }

             }
             // With no third-axis descriptor, only the right and left axes are built. With one,
             // the left and right axes are built and then the third right axis is added, its range
             // taken from the axis list alone.
             if(ixvevioGraphData.getyRightAxis1() == null){
                if(ixvevioGraphData.getyRightAxis() != null) {
                    min=0;max=0;

                    // getmaxmin fills min and max from the axis-list entries with this title, and
                    // getmin and getmax then round them outward. Only the rounded max reaches
                    // createYRightAxis, which recomputes its own min.
                    getmaxmin(ixvevioGraphData.getyRightAxis().getAxisTitle());
                    double mindata = getmin();
                    double maxdata = getmax();
                    this.yRightAxis = createYRightAxis(ixvevioGraphData.getyRightAxis().getAxisTitle(), fnt, maxdata);
                }
                if(ixvevioGraphData.getyLeftAxis() != null) {
                    min=0;max=0;
                    // In the indicator view, getmaxmin replaces the left axis range with the bars'
                    // combined range, so the stacked columns fit on this axis.
                    getmaxmin(ixvevioGraphData.getyLeftAxis().getAxisTitle());
                    double mindata = getmin();
                    double maxdata = getmax();
                    this.yLeftAxis = createYLeftaxis(ixvevioGraphData.getyLeftAxis().getAxisTitle(), mindata, maxdata, fnt, AxisAlignment.Left);
                }
            }else {
                if(ixvevioGraphData.getyLeftAxis() != null) {
                    min=0;max=0;

                    getmaxmin(ixvevioGraphData.getyLeftAxis().getAxisTitle());
                    double mindata = getmin();
                    double maxdata = getmax();
                    this.yLeftAxis = createYLeftaxis(ixvevioGraphData.getyLeftAxis().getAxisTitle(), mindata, maxdata, fnt, AxisAlignment.Left);
                }
                if(ixvevioGraphData.getyRightAxis() != null) {
                    if(ixvevioGraphData.getyRightAxis() != null) {
                        min=0;max=0;

                        getmaxmin(ixvevioGraphData.getyRightAxis().getAxisTitle());
                        double mindata = getmin();
                        double maxdata = getmax();
                        this.yRightAxis = createYRightAxis(ixvevioGraphData.getyRightAxis().getAxisTitle(), fnt, maxdata);
                    }
                }
                if (ixvevioGraphData.getyRightAxis1() != null) {
                    min=0;max=0;
                    // Same scan as getmaxmin, but without the indicator and history adjustments.
                    // min ends at the lowest negative minRange or 0, and max at the highest
                    // positive maxRange or 0. Example: entries ranging -3..8 and 0..12 give -3 and
                    // 12, which getmin and getmax turn into -5 and 15.
                    for( int i=0;i<ixvevioGraphData.getAxisListUoms().size();i++){
                        if(ixvevioGraphData.getAxisListUoms().get(i).getAxisTitle().equalsIgnoreCase(ixvevioGraphData.getyRightAxis1().getAxisTitle())){
                            if(min>ixvevioGraphData.getAxisListUoms().get(i).getMinRange()){
                                min=ixvevioGraphData.getAxisListUoms().get(i).getMinRange();
                            }
                            if(max<ixvevioGraphData.getAxisListUoms().get(i).getMaxRange()){
                                max=ixvevioGraphData.getAxisListUoms().get(i).getMaxRange();
                            }
                        }
                    }
                    double mindata = getmin();
                    double maxdata = getmax();
                    // "yRightAxis1" is the id that createlineseries and the mountain code compare
                    // axis-list ids with. This axis gets a visible range but, unlike the left
                    // axis, no visible-range limit.
                    this.yRightAxis1 = ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) this.ixveVioBuilder.newNumericAxis().withAxisTitle(ixvevioGraphData.getyRightAxis1().getAxisTitle()).withVisibleRange(mindata, maxdata).withAxisId("yRightAxis1").withAutoRangeMode(AutoRange.Once)).withDrawMajorTicks(false)).withDrawMinorTicks(false)).withDrawMajorGridLines(false)).withAxisTitleStyle(fnt)).withAxisTitleOrientation(AxisTitleOrientation.Vertical)).withAxisAlignment(AxisAlignment.Right)).build();

                }
            }
            Typeface tf35 = Typeface.defaultFromStyle(Typeface.NORMAL);
            FontStyle fnt35 = new FontStyle(tf35, 20, android.graphics.Color.BLACK);
            // This dereferences xAxis, so an x axis must exist by now, either from this call's
            // descriptor or kept from an earlier call.
            this.xAxis.setTickLabelStyle(fnt35);
            if (this.yLeftAxis != null)
                this.yLeftAxis.setTickLabelStyle(fnt35);
            if (this.yRightAxis != null)
                this.yRightAxis.setTickLabelStyle(fnt35);
            if (this.yRightAxis1 != null)
                this.yRightAxis1.setTickLabelStyle(fnt35);
            IXyDataSeries<Date, Double> series = null;
            IXyDataSeries<Date, Double> series2 = null;
            IXyDataSeries<Date, Double> series3 = null;
            // A bar list becomes a data series only when it is non-null and holds at least one
            // point. An empty or missing list adds no column.
            List<GraphDataPoint> goodBarSeries = graphData.getGoodBarSeries();

            if (goodBarSeries != null) {
                if (graphData.getGoodBarSeries().size() > 0) {
                    series = createBarDataSeries(context.getResources().getString(R.string.goodval), graphData.getGoodBarSeries());
                }
            }
            if (graphData.getBelowAverageSeries() != null) {
                if (graphData.getBelowAverageSeries().size() > 0) {
                    series2 = createBarDataSeries(context.getResources().getString(R.string.belowavg), graphData.getBelowAverageSeries());
                }
            }
            if (graphData.getAverageSeries() != null) {
                if (graphData.getAverageSeries().size() > 0) {
                    series3 = createBarDataSeries(context.getResources().getString(R.string.average), graphData.getAverageSeries());
                }
            }

            // Every column is tied to the left descriptor's axis id, so the left-axis descriptor
            // must be present whenever any bar list has data.
            StackedColumnRenderableSeries average = null;
            StackedColumnRenderableSeries belowavg = null;
            StackedColumnRenderableSeries good = null;
            if (series3 != null)
                average = createStackedColumn(series3, context.getResources().getColor(R.color.avg), ixvevioGraphData.getyLeftAxis().getAxisId());
            if (series2 != null)
                belowavg = createStackedColumn(series2, context.getResources().getColor(R.color.bavg), ixvevioGraphData.getyLeftAxis().getAxisId());
            if (series != null)
                good = createStackedColumn(series, context.getResources().getColor(R.color.good), ixvevioGraphData.getyLeftAxis().getAxisId());
            // The collection is always built, but the surface update adds it only in the indicator
            // view.
            final VerticallyStackedColumnsCollection verticalCollection = new VerticallyStackedColumnsCollection();
            if (belowavg != null)
                verticalCollection.add(belowavg);
            if (average != null)
                verticalCollection.add(average);
            if (good != null)
                verticalCollection.add(good);

             ppnData= ixvevioGraphData.getPpnData();
            if (ppnData != null) {
                // Build one data series per line colour; area graphs become the stacked mountain
                for (int i = 0; i < ixvevioGraphData.getAxisListUoms().size(); i++) {


                    // A non-area entry fills its colour slot only while the slot is empty, so the
                    // first entry of each colour wins and later ones with that colour are skipped.
                    // An entry below position 5 with any other colour gets no series.
                    if (ppnData.get(i).getColor().isAreaGraph() == false) {
                        if (ppnData.get(i).getColor().getPpnPosition() < 5) {
                            if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixLightBlue) {
                                if (this.ppnseries1 == null) {
                                    this.ppnseries1 = createppnseries(i);
                                }
                            } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixGreen) {
                                if (this.ppnseries2 == null) {
                                    this.ppnseries2 = createppnseries(i);
                                }
                            } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixDarkBlue) {
                                if (this.ppnseries3 == null) {
                                    this.ppnseries3 = createppnseries(i);
                                }
                            } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixOrange) {
                                if (this.ppnseries4 == null) {
                                    this.ppnseries4 = createppnseries(i);
                                }
                            } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixYellow) {
                                if (this.ppnseries5 == null) {
                                    this.ppnseries5 = createppnseries(i);
                                }
                            }
                        } else {
                            // Every non-area entry at position 5 or above competes for slot 6,
                            // whatever its colour.
                            if (this.ppnseries6 == null) {
                                this.ppnseries6 = createppnseries(i);
                            }
                        }
                    } else {
                        // Each area entry gets a fresh series. The axis-list entry at the same
                        // index picks, by id, which built y axis the mountain is tied to.
                        IXyDataSeries<Date, Double> ppnseries = createppnseries(i);
                       if(ixvevioGraphData.getAxisListUoms().get(i).getAxisId().equalsIgnoreCase("yRightAxis1")) {
                            // count comes from the createppnseries call just above. When it equals
                            // the number of dates, for example 30 dates whose 30 matched values
                            // are all NaN, the mountain is outlined in white; otherwise it uses
                            // barindicator1.
                            if (count == ixvevioGraphData.dates.size()) {
                                this.stackedMountainRenderableSeries1 = (StackedMountainRenderableSeries) ixveVioBuilder.newStackedMountain()
                                        .withDataSeries(ppnseries)
                                        .withXAxisId(xAxis.getAxisId())
                                        .withYAxisId(yRightAxis1.getAxisId())
                                        .withLinearGradientColors(context.getResources().getColor(R.color.barindicator), context.getResources().getColor(R.color.barindicator))
                                        .withStrokeStyle(context.getResources().getColor(R.color.white), 1f, true)
                                        .build();
                            } else {
                                this.stackedMountainRenderableSeries1 = (StackedMountainRenderableSeries) ixveVioBuilder.newStackedMountain()
                                        .withDataSeries(ppnseries)
                                        .withXAxisId(xAxis.getAxisId())
                                        .withYAxisId(yRightAxis1.getAxisId())
                                        .withLinearGradientColors(context.getResources().getColor(R.color.barindicator), context.getResources().getColor(R.color.barindicator))
                                        .withStrokeStyle(context.getResources().getColor(R.color.barindicator1), 1f, true)
                                        .build();
                            }
                        }else if(ixvevioGraphData.getAxisListUoms().get(i).getAxisId().equalsIgnoreCase("yRightAxis")) {
                            if (count == ixvevioGraphData.dates.size()) {
                                this.stackedMountainRenderableSeries1 = (StackedMountainRenderableSeries) ixveVioBuilder.newStackedMountain()
                                        .withDataSeries(ppnseries)
                                        .withXAxisId(xAxis.getAxisId())
                                        .withYAxisId(yRightAxis.getAxisId())
                                        .withLinearGradientColors(context.getResources().getColor(R.color.barindicator), context.getResources().getColor(R.color.barindicator))
                                        .withStrokeStyle(context.getResources().getColor(R.color.white), 1f, true)
                                        .build();
                            } else {
                                this.stackedMountainRenderableSeries1 = (StackedMountainRenderableSeries) ixveVioBuilder.newStackedMountain()
                                        .withDataSeries(ppnseries)
                                        .withXAxisId(xAxis.getAxisId())
                                        .withYAxisId(yRightAxis.getAxisId())
                                        .withLinearGradientColors(context.getResources().getColor(R.color.barindicator), context.getResources().getColor(R.color.barindicator))
                                        .withStrokeStyle(context.getResources().getColor(R.color.barindicator1), 1f, true)
                                        .build();
                            }
                        }
                            else {
                            // Any axis-list id other than the two right-axis ids falls back to the
                            // left axis, which must have been built.
                            if (count == ixvevioGraphData.dates.size()) {
                                this.stackedMountainRenderableSeries1 = (StackedMountainRenderableSeries) ixveVioBuilder.newStackedMountain()
                                        .withDataSeries(ppnseries)
                                        .withXAxisId(xAxis.getAxisId())
                                        .withYAxisId(yLeftAxis.getAxisId())
                                        .withLinearGradientColors(context.getResources().getColor(R.color.barindicator), context.getResources().getColor(R.color.barindicator))
                                        .withStrokeStyle(context.getResources().getColor(R.color.white), 1f, true)
                                        .build();
                            } else {
                                this.stackedMountainRenderableSeries1 = (StackedMountainRenderableSeries) ixveVioBuilder.newStackedMountain()
                                        .withDataSeries(ppnseries)
                                        .withXAxisId(xAxis.getAxisId())
                                        .withYAxisId(yLeftAxis.getAxisId())
                                        .withLinearGradientColors(context.getResources().getColor(R.color.barindicator), context.getResources().getColor(R.color.barindicator))
                                        .withStrokeStyle(context.getResources().getColor(R.color.barindicator1), 1f, true)
                                        .build();
                            }
                        }
                    }
                }
            }

            if (ppnData != null) {
                // This second pass turns each filled slot into one line series. It runs after the
                // first pass because it needs the slots filled, and the axis-list id at the first
                // matching index picks the y axis.
                for (int i = 0; i < ixvevioGraphData.getAxisListUoms().size(); i++) {
                    if (ppnData.get(i).getColor().getPpnPosition() < 5) {
                        if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixLightBlue) {
                            if (this.ppnseries1 != null && this.lineRenderableSeries1 == null) {
                                this.lineRenderableSeries1 = createlineseries(this.ppnseries1, xAxis, context.getResources().getColor(R.color.lineindicator4), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                            }
                        } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixGreen) {
                            if (this.ppnseries2 != null && this.lineRenderableSeries2 == null) {
                                this.lineRenderableSeries2 = createlineseries(this.ppnseries2, xAxis, context.getResources().getColor(R.color.lineindicator1), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                            }
                        } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixDarkBlue) {
                            if (this.ppnseries3 != null && this.lineRenderableSeries3 == null) {
                                this.lineRenderableSeries3 = createlineseries(this.ppnseries3, xAxis, context.getResources().getColor(R.color.lineindicator2), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                            }
                        } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixOrange) {
                            if (this.ppnseries4 != null && this.lineRenderableSeries4 == null) {
                                this.lineRenderableSeries4 = createlineseries(this.ppnseries4, xAxis, context.getResources().getColor(R.color.lineindicator3), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                            }
                        } else if (ixvevioGraphData.getPpnData().get(i).getColor().getColor() == Color.CortixYellow) {
                            if (this.ppnseries5 != null && this.lineRenderableSeries5 == null) {
                                // Yellow lines share the barindicator colour with slot 6 and with
                                // the mountain fill.
                                this.lineRenderableSeries5 = createlineseries(this.ppnseries5, xAxis, context.getResources().getColor(R.color.barindicator), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                            }
                        }
                    } else {
                        if (this.ppnseries6 != null && this.lineRenderableSeries6 == null) {
                            this.lineRenderableSeries6 = createlineseries(this.ppnseries6, xAxis, context.getResources().getColor(R.color.barindicator), ixvevioGraphData.getAxisListUoms().get(i).getAxisId());
                        }
                    }
                }

            }


    // The mountain collection is created on every call and added to the surface even when it holds
    // nothing.
    VerticallyStackedMountainsCollection seriesCollection=  new VerticallyStackedMountainsCollection();

            if(stackedMountainRenderableSeries1 != null){
                seriesCollection.add(stackedMountainRenderableSeries1);

            }


            // A fresh render surface is attached before the batched update, outside the suspended
            // block.
            graphview.setRenderSurface(new RenderSurface(context));

            // UpdateSuspender groups everything in the runnable, so the clear and the re-add are
            // applied together rather than redrawn step by step.
            UpdateSuspender.using(graphview, new Runnable() {
                @Override
                public void run() {
                    graphview.clearFocus();
                    graphview.setTheme(R.style.IxveVio);
                    // Old annotations, series and axes are all removed first, so a repeated call
                    // replaces the chart instead of stacking onto it.
                    graphview.getAnnotations().clear();
                    graphview.getRenderableSeries().clear();
                    graphview.getXAxes().clear();
                    graphview.getYAxes().clear();
                    graphview.clearFocus();
                    // Axes are added before any series so that each series' x and y axis ids
                    // resolve against axes already on the surface.
                    Collections.addAll(graphview.getXAxes(), xAxis);
                    if (yLeftAxis != null) {
                        Collections.addAll(graphview.getYAxes(), yLeftAxis);
                    }
                    if (yRightAxis != null) {
                        Collections.addAll(graphview.getYAxes(), yRightAxis);
                    }
                    if (yRightAxis1 != null) {
                        Collections.addAll(graphview.getYAxes(), yRightAxis1);
                    }
                    graphview.setVisibility(View.VISIBLE);
                    graphview.setBackgroundColor(context.getResources().getColor(R.color.white));
                    // Bar columns appear only in the indicator view; the mountain collection and
                    // the line series are added in every view.
                    if (from.equalsIgnoreCase("indicator")) {
                        if (verticalCollection.size() > 0) {
                            Collections.addAll(graphview.getRenderableSeries(), verticalCollection);
                        }
                    }
                    if (seriesCollection != null) {
                        Collections.addAll(graphview.getRenderableSeries(), seriesCollection);
                    }

                          // Line series go in after the columns and the mountain, in slot order 1
                          // to 6, skipping empty slots.
                          if (lineRenderableSeries1 != null) {
                              Collections.addAll(graphview.getRenderableSeries(), lineRenderableSeries1);
                          }
                          if (lineRenderableSeries2 != null) {
                              Collections.addAll(graphview.getRenderableSeries(), lineRenderableSeries2);
                           }
                           if (lineRenderableSeries3 != null) {
                                Collections.addAll(graphview.getRenderableSeries(), lineRenderableSeries3);
                            }
                            if (lineRenderableSeries4 != null) {
                                Collections.addAll(graphview.getRenderableSeries(), lineRenderableSeries4);
                               }
                              if (lineRenderableSeries5 != null) {
                               Collections.addAll(graphview.getRenderableSeries(), lineRenderableSeries5);
                            }
                         if (lineRenderableSeries6 != null) {
                                Collections.addAll(graphview.getRenderableSeries(), lineRenderableSeries6);
                            }

                }
            });

        } catch (Exception e) {
            // Failures are only logged, so the caller gets no signal that the chart was not drawn.
            e.printStackTrace();
        }
    }


    /**
     * Reorders values from unsorteddates order into dates order. For each position i, it finds the
     * index j in unsorteddates that holds the same Date object (compared with ==, not equals) and
     * takes value j. Example: dates [d2, d1], unsorteddates [d1, d2] and values [5, 7] give (d2,
     * 7) then (d1, 5). An unmatched position appends a null date with 0. The loop runs over the
     * value list, so dates needs at least as many entries.
     */
    public IXyDataSeries<Date, Double> createBarDataSeries(String seriesName, List<GraphDataPoint> graphDataPoints) {
        IXyDataSeries<Date, Double> series = ixveVioBuilder.newXyDataSeries(Date.class, Double.class).withSeriesName(seriesName).build();
        for (int i = 0; i < graphDataPoints.size(); i++) {
            double newY = 0.0;
            Date date = null;
            for (int j = 0; j < ixvevioGraphData.unsorteddates.size(); j++) {
                // When the same Date object appears more than once in unsorteddates, the last
                // match wins.
                if (ixvevioGraphData.dates.get(i) == ixvevioGraphData.unsorteddates.get(j)) {
                    date = ixvevioGraphData.dates.get(i);
                    newY = graphDataPoints.get(j).getDataPoint().getValue();

                }
            }

            series.append(date, newY);

        }

        return series;
    }

    /**
     * Fill and stroke share one colour. A null series yields null, but callIxvevio only calls this
     * with a built series.
     */
    public StackedColumnRenderableSeries createStackedColumn(IXyDataSeries<Date, Double> dataSeries, int str,String yleftaxis) {
        if (dataSeries != null) {
            return ixveVioBuilder.newStackedColumn()
                    .withDataSeries(dataSeries)
                    .withStrokeStyle(str, 0.2f)
                    .withFillColor(str)
                    .withXAxisId(this.xAxis.getAxisId())
                    .withYAxisId(yleftaxis)
                    .build();

        }

        return null;
    }

    /**
     * With both start and end set, the visible range and its limit are both pinned to start..end.
     * Otherwise the axis sizes itself once from the data. The side it sits on comes from the
     * x-axis descriptor through the static alignment mapping.
     */
    public IAxis createXaxis(String textformatting, String title, IxvevioGraphData ixvevioGraphData, FontStyle fnt) {
        if (ixvevioGraphData.getStart() != null && ixvevioGraphData.getEnd() != null) {
            return (IAxis) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) this.ixveVioBuilder.newDateAxis().withAxisTitle(title).withAutoRangeMode(AutoRange.Once).withDrawMajorTicks(true)).withDrawMajorGridLines(false)).withDrawMinorTicks(true)).withDrawMajorBands(true)).withTextFormatting(textformatting).withVisibleRangeLimit(ixvevioGraphData.getStart(), ixvevioGraphData.getEnd()).withVisibleRange(ixvevioGraphData.getStart(), ixvevioGraphData.getEnd())).withAxisTitleOrientation(AxisTitleOrientation.Horizontal)).withAxisTitleStyle(fnt)).withAxisAlignment(IxvevioGraphData.getAxisAlignment(ixvevioGraphData.getxAxis().getAxisAlignment()))).build();

        }
        return (IAxis) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) ((AxisBuilder.DateAxisBuilder) this.ixveVioBuilder.newDateAxis().withAxisTitle(title).withAutoRangeMode(AutoRange.Once).withDrawMajorTicks(true)).withDrawMajorGridLines(false)).withDrawMinorTicks(true)).withDrawMajorBands(true)).withTextFormatting(textformatting).withAxisTitleOrientation(AxisTitleOrientation.Horizontal)).withAxisTitleStyle(fnt)).withAxisAlignment(IxvevioGraphData.getAxisAlignment(ixvevioGraphData.getxAxis().getAxisAlignment()))).build();
    }



    /**
     * The visible range and its limit are both set to minrange..maxrange, fixing the axis to the
     * range getmaxmin and the rounding produced, with a grow-by of 0 and 4 also applied. No id is
     * given, so the axis keeps the builder's default, and every series whose id matches neither
     * right axis is routed here.
     */
    public IAxis createYLeftaxis(String title, double minrange, double maxrange,FontStyle fnt,AxisAlignment axisAlignment) {
        return (IAxis) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) ((AxisBuilder.NumericAxisBuilder) this.ixveVioBuilder.newNumericAxis().withAxisTitle(title).withVisibleRange(minrange, maxrange).withVisibleRangeLimit(minrange, maxrange).withDrawMajorTicks(false)).withDrawMinorTicks(false)).withDrawMajorGridLines(false)).withAutoRangeMode(AutoRange.Once)).withGrowBy(new DoubleRange(Double.valueOf(0.0D), Double.valueOf(4.0D)))).withAxisTitleStyle(fnt)).withAxisTitleOrientation(AxisTitleOrientation.Vertical)).withAxisAlignment(axisAlignment)).build();
    }

    /**
     * Resets the shared min and max, then recomputes min from the right-axis descriptor's title,
     * not from the title argument, and without the indicator or history adjustments. Only the top
     * of the range comes from maxrange. It stores the axis in yRightAxis as well as returning it.
     */
    public IAxis createYRightAxis(String title,FontStyle fnt,double maxrange) throws Exception {
        min=0;max=0;
        for( int i=0;i<ixvevioGraphData.getAxisListUoms().size();i++){
            if(ixvevioGraphData.getAxisListUoms().get(i).getAxisTitle().equalsIgnoreCase(ixvevioGraphData.getyRightAxis().getAxisTitle())){
                if(min>ixvevioGraphData.getAxisListUoms().get(i).getMinRange()){
                    min=ixvevioGraphData.getAxisListUoms().get(i).getMinRange();
                }
                if(max<ixvevioGraphData.getAxisListUoms().get(i).getMaxRange()){
                    max=ixvevioGraphData.getAxisListUoms().get(i).getMaxRange();
                }
            }
        }
         // getmin rounds a negative min down to a multiple of 5, while a min of 0 stays at 0.
         double mindata=getmin();
        this.yRightAxis =  ((AxisBuilder.NumericAxisBuilder)((AxisBuilder.NumericAxisBuilder)((AxisBuilder.NumericAxisBuilder)((AxisBuilder.NumericAxisBuilder)((AxisBuilder.NumericAxisBuilder)((AxisBuilder.NumericAxisBuilder)((AxisBuilder.NumericAxisBuilder)this.ixveVioBuilder.newNumericAxis().withAxisTitle(title).withAxisId("yRightAxis").withAutoRangeMode(AutoRange.Once).withVisibleRange(mindata, maxrange)).withDrawMajorTicks(false)).withDrawMinorTicks(false)).withDrawMajorGridLines(false)).withAxisTitleStyle(fnt)).withAxisTitleOrientation(AxisTitleOrientation.Vertical)).withAxisAlignment(AxisAlignment.Right)).build();

        return yRightAxis;
    }

    /**
     * Each series gets an 8-by-8 ellipse marker outlined in the line colour and filled with the
     * pointindicator colour. The y axis is picked by comparing yrightaxisid with the two
     * right-axis ids; the chosen axis must already be built, or the lookup throws and callIxvevio
     * catches it.
     */
    public FastLineRenderableSeries createlineseries(IXyDataSeries<Date, Double> dataSeries, IAxis xaxis, int strokecolor,String yrightaxisid) {
        FastLineRenderableSeries lineRenderableSeries =(FastLineRenderableSeries) ((RenderableSeriesBuilder.FastLineRenderableSeriesBuilder) ixveVioBuilder.newLineSeries()
                .withDataSeries(dataSeries)
                .withXAxisId(xaxis.getAxisId())
                .withStrokeStyle(strokecolor,2f,true)
                .withPointMarker((ixveVioBuilder.newPointMarker(new EllipsePointMarker()).withSize(8, 8).withStroke(strokecolor, 1.3f).withFill(context.getResources().getColor(R.color.pointindicator)).build()))).build();
        if(yrightaxisid.equalsIgnoreCase("yRightAxis1")) {
            lineRenderableSeries.setYAxisId(yRightAxis1.getAxisId());
        }else  if(yrightaxisid.equalsIgnoreCase("yRightAxis")) {
            lineRenderableSeries.setYAxisId(yRightAxis.getAxisId());
        }else {
            lineRenderableSeries.setYAxisId(yLeftAxis.getAxisId());
        }

        return lineRenderableSeries;

    }



    /**
     * Builds the series for ppnData entry i in dates order, using the same identity match as
     * createBarDataSeries, and counts matched NaN values into count. date and newY are declared
     * outside the loop, so a position with no match repeats the previous point instead of
     * appending 0; before the first match, that point is a null date with 0. The series is named
     * after the entry colour's display name.
     */
    public IXyDataSeries<Date, Double> createppnseries(int i) {
        count = 0;
        IXyDataSeries<Date, Double> series = ixveVioBuilder.newXyDataSeries(Date.class, Double.class).build();

        double newY = 0.0;
        Date date = null;

        // counts NaN points so callers can tell an all-empty series
        for (int j = 0; j < ppnData.get(i).getCoordinate().size(); j++) {

            for (int k = 0; k < ixvevioGraphData.unsorteddates.size(); k++) {
                if (ixvevioGraphData.dates.get(j) == ixvevioGraphData.unsorteddates.get(k)) {
                    date = ixvevioGraphData.dates.get(j);
                    newY = ppnData.get(i).getCoordinate().get(k).getY();
                    // count was reset at the top, so it covers only this entry's NaN values.
                    if(Double.isNaN(ppnData.get(i).getCoordinate().get(k).getY())){
                        count++;
                    }
                }
            }

            series.append( date, newY);
        }
        series.setSeriesName(ppnData.get(i).getColor().getDisplayName());
        return series;
    }
    /**
     * Folds the list into its largest value, starting from maxvalue, so the result is never below
     * the start. An empty list returns the start unchanged.
     */
    public double getMaxValue(List<GraphDataPoint> graphDataPoints,double maxvalue){

        for(int i=0;i<graphDataPoints.size();i++){
            if(maxvalue<graphDataPoints.get(i).getDataPoint().getValue()){
                maxvalue=graphDataPoints.get(i).getDataPoint().getValue();
            }
        }
        return maxvalue;
    }

    /**
     * Folds the list into its smallest value, starting from minmumvalue, so the result is never
     * above the start. An empty list returns the start unchanged.
     */
    public double getMinValue(List<GraphDataPoint> graphDataPoints,double minmumvalue){
        for(int i=0;i<graphDataPoints.size();i++){
            if(minmumvalue>graphDataPoints.get(i).getDataPoint().getValue()){
                minmumvalue=graphDataPoints.get(i).getDataPoint().getValue();
            }
        }

        return minmumvalue;
    }
    /**
     * Runs only when the average list is non-null, and then reads the below-average and good lists
     * without checking them. Each loop calls the fold once per element, but the start value stays
     * the same after the first call, so the result equals a single call. An empty list leaves its
     * pair unchanged.
     */
    public void getbardataminmax(){

        if(graphData.getAverageSeries()!= null) {
            for( int j=0;j< graphData.getAverageSeries().size();j++) {
                min1 = getMinValue(graphData.getAverageSeries(), min1);
                // Each maximum is folded from its list's minimum, not from its previous maximum,
                // so it is recomputed from the current list on every call.
                max1 = getMaxValue(graphData.getAverageSeries(),min1);

            }
            for( int k=0;k<graphData.getBelowAverageSeries().size();k++) {
                min2 = getMinValue(graphData.getBelowAverageSeries(), min2);
                max2 = getMaxValue(graphData.getBelowAverageSeries(), min2);
            }
            for( int l=0;l< graphData.getGoodBarSeries().size();l++) {
                min3 = getMinValue(graphData.getGoodBarSeries(), min3);
                max3 = getMaxValue(graphData.getGoodBarSeries(), min3);
            }
            // min takes the smallest of the three minima and max the largest of the three maxima.
            // Example: maxima 10, 30 and 18 give 30, while 10, 12 and 18 give 18, which the floor
            // below lifts to 24.
            if(min1<=min2) {
                if(min1<=min3){
                    min=min1;
                }else {
                    min=min3;
                }
            }else {
                if(min2<=min3){
                    min=min2;
                }else{
                    min=min3;
                }
            }
            if(max1<=max2) {
                if(max2<=max3) {
                    max = max3;
                }else {
                    max=max2;
                }
            }else {
                if(max1<=max3){
                    max=max3;
                }else {
                    max=max1;
                }

            }
            // The floor of 24 matters because getmax returns exactly 24 unrounded instead of
            // lifting it to 25.
            if(max<24){
                max=24;
            }
        }
    }

    /**
     * Rounds a max above 5 up to the next multiple of 5, adding a full step when it already is
     * one: 17 gives 5 − 2 = 3 more, which makes 20, and 20 becomes 25. Values of 0 or 24, values
     * up to 5 and negative values come back unchanged.
     */
    public double getmax(){

        double maxdata=max;

        if(max == 0 || max == 24){
            maxdata=max;

        }else {
            if(max > 0){
                if(max>5) {
                    maxdata = (5 + ((max % 5) * (-1)));
                    maxdata = max + maxdata;
                }else {
                    maxdata=max;
                }
            }
        }
        return maxdata;
    }

    /**
     * Both bounds start at 0, so min can only go negative and max only positive, and a title with
     * no matching entries gets 0..0. In the indicator view, if the title is the left axis's, the
     * bar data's range replaces the axis-list range whenever the average list is present. In the
     * history view, any axis-list entry titled "Hr(s)" lifts max to at least 24, whichever axis is
     * being measured.
     */
    public void getmaxmin(String yaxistiitle)throws Exception{
        min=0;max=0;
        for(int i=0;i<ixvevioGraphData.getAxisListUoms().size();i++){
            if(ixvevioGraphData.getAxisListUoms().get(i).getAxisTitle().equalsIgnoreCase(yaxistiitle))
            {
                if(min>ixvevioGraphData.getAxisListUoms().get(i).getMinRange()){
                    min=ixvevioGraphData.getAxisListUoms().get(i).getMinRange();
                }
                if(max<ixvevioGraphData.getAxisListUoms().get(i).getMaxRange()){
                    max=ixvevioGraphData.getAxisListUoms().get(i).getMaxRange();
                }
            }
        }
        if(from.equalsIgnoreCase("indicator")){

            if(ixvevioGraphData.getyLeftAxis().getAxisTitle().equalsIgnoreCase(yaxistiitle)){
                getbardataminmax();

            }
        }
        if(from.equalsIgnoreCase("history")) {
            for( int j=0;j<ixvevioGraphData.getAxisListUoms().size();j++) {
                if (ixvevioGraphData.getAxisListUoms().get(j).getAxisTitle().equalsIgnoreCase("Hr(s)")) {
                    if(max<=24){
                        max=24;
                    }
                }
            }
        }

    }
    /**
     * Mirrors getmax for negative values, using Java's sign-keeping remainder: a negative min
     * moves down to a multiple of 5, a full step lower when it already is one, so -3 gives -5, -7
     * gives -10 and -10 gives -15. 0 and positive values are returned unchanged.
     */
    public double getmin(){
        double mindata=min;
        if(min == 0){
            mindata=min;
        }else {
            if(min < 0) {
                mindata=(-5+((min%5)*(-1)));
                mindata=min+mindata;
            }else {
                mindata=min;
            }
        }

        return mindata;
    }
}
