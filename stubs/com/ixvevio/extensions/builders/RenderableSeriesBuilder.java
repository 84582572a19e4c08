// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.extensions.builders;

import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedMountainRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultXySeriesInfoProvider;

/**
 * Builds a series. Every with* returns the concrete builder. The series keeps its data and axis
 * ids (default "DefaultAxisId"); colours, strokes, markers and tooltips are not drawn, so not kept.
 */
public abstract class RenderableSeriesBuilder<TSeries, TBuilder extends RenderableSeriesBuilder<TSeries, TBuilder>> {

    IXyDataSeries<?, ?> dataSeries;
    String xAxisId = "DefaultAxisId";
    String yAxisId = "DefaultAxisId";

    RenderableSeriesBuilder() {
    }

    @SuppressWarnings("unchecked")
    TBuilder self() {
        return (TBuilder) this;
    }

    public TBuilder withDataSeries(IXyDataSeries<?, ?> dataSeries) {
        this.dataSeries = dataSeries;
        return self();
    }

    public TBuilder withXAxisId(String xAxisId) {
        this.xAxisId = xAxisId;
        return self();
    }

    public TBuilder withYAxisId(String yAxisId) {
        this.yAxisId = yAxisId;
        return self();
    }

    /**
     * This stub ignores the info provider, and the subclasses ignore their stroke, fill, gradient
     * and point-marker settings, so a built series keeps only its data and axis ids. The library's
     * builder sets each of these on the series, but a provider passed here is never asked for a
     * tooltip.
     */
    public TBuilder withSeriesInfoProvider(DefaultXySeriesInfoProvider seriesInfoProvider) {
        return self();
    }

    public abstract TSeries build();

    public static final class FastLineRenderableSeriesBuilder extends RenderableSeriesBuilder<FastLineRenderableSeries, FastLineRenderableSeriesBuilder> {

        FastLineRenderableSeriesBuilder() {
        }

        public FastLineRenderableSeriesBuilder withStrokeStyle(int color, float thickness, boolean antiAliasing) {
            return this;
        }

        public FastLineRenderableSeriesBuilder withPointMarker(EllipsePointMarker pointMarker) {
            return this;
        }

        @Override
        public FastLineRenderableSeries build() {
            return new FastLineRenderableSeries(dataSeries, xAxisId, yAxisId);
        }
    }

    public static final class StackedColumnRenderableSeriesBuilder extends RenderableSeriesBuilder<StackedColumnRenderableSeries, StackedColumnRenderableSeriesBuilder> {

        StackedColumnRenderableSeriesBuilder() {
        }

        public StackedColumnRenderableSeriesBuilder withStrokeStyle(int color, float thickness) {
            return this;
        }

        public StackedColumnRenderableSeriesBuilder withFillColor(int color) {
            return this;
        }

        @Override
        public StackedColumnRenderableSeries build() {
            return new StackedColumnRenderableSeries(dataSeries, xAxisId, yAxisId);
        }
    }

    public static final class StackedMountainRenderableSeriesBuilder extends RenderableSeriesBuilder<StackedMountainRenderableSeries, StackedMountainRenderableSeriesBuilder> {

        StackedMountainRenderableSeriesBuilder() {
        }

        public StackedMountainRenderableSeriesBuilder withLinearGradientColors(int startColor, int endColor) {
            return this;
        }

        public StackedMountainRenderableSeriesBuilder withStrokeStyle(int color, float thickness, boolean antiAliasing) {
            return this;
        }

        @Override
        public StackedMountainRenderableSeries build() {
            return new StackedMountainRenderableSeries(dataSeries, xAxisId, yAxisId);
        }
    }
}
