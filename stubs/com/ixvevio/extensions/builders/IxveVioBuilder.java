// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.extensions.builders;

import android.content.Context;

import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/** Entry point of the fluent builders; init must run before instance(). */
public final class IxveVioBuilder {

    private static IxveVioBuilder instance;

    private IxveVioBuilder() {
    }

    public static void init(Context context) {
        instance = new IxveVioBuilder();
    }

    public static IxveVioBuilder instance() {
        return instance;
    }

    public AxisBuilder.NumericAxisBuilder newNumericAxis() {
        return new AxisBuilder.NumericAxisBuilder();
    }

    public AxisBuilder.DateAxisBuilder newDateAxis() {
        return new AxisBuilder.DateAxisBuilder();
    }

    public RenderableSeriesBuilder.FastLineRenderableSeriesBuilder newLineSeries() {
        return new RenderableSeriesBuilder.FastLineRenderableSeriesBuilder();
    }

    public RenderableSeriesBuilder.StackedColumnRenderableSeriesBuilder newStackedColumn() {
        return new RenderableSeriesBuilder.StackedColumnRenderableSeriesBuilder();
    }

    public RenderableSeriesBuilder.StackedMountainRenderableSeriesBuilder newStackedMountain() {
        return new RenderableSeriesBuilder.StackedMountainRenderableSeriesBuilder();
    }

    public PointMarkerBuilder newPointMarker(EllipsePointMarker pointMarker) {
        return new PointMarkerBuilder(pointMarker);
    }

    public <TX, TY> DataSeriesBuilder.XyDataSeriesBuilder<TX, TY> newXyDataSeries(Class<TX> xType, Class<TY> yType) {
        return new DataSeriesBuilder.XyDataSeriesBuilder<>();
    }

    public ModifierGroupBuilder newModifierGroup() {
        return new ModifierGroupBuilder();
    }

    public AnimatorBuilder newAnimator(IRenderableSeries renderableSeries) {
        return new AnimatorBuilder(renderableSeries);
    }
}
