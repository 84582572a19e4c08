// Stand-in for the IxveVio chart library, because no registry serves it; it is a renderer, so this
// plain version keeps the axes, series, modifiers and data it is given and draws nothing else.
package com.ixvevio.extensions.builders;

import com.ixvevio.charting.model.dataSeries.IXyDataSeries;

import java.util.ArrayList;
import java.util.List;

/** Builds data series. */
public final class DataSeriesBuilder {

    private DataSeriesBuilder() {
    }

    /** Builds an (x, y) series that keeps its name and its points in the order appended. */
    public static final class XyDataSeriesBuilder<TX, TY> {

        private String seriesName;

        XyDataSeriesBuilder() {
        }

        public XyDataSeriesBuilder<TX, TY> withSeriesName(String seriesName) {
            this.seriesName = seriesName;
            return this;
        }

        public IXyDataSeries<TX, TY> build() {
            XyDataSeries<TX, TY> series = new XyDataSeries<>();
            series.setSeriesName(seriesName);
            return series;
        }
    }

    private static final class XyDataSeries<TX, TY> implements IXyDataSeries<TX, TY> {

        private final List<TX> xValues = new ArrayList<>();
        private final List<TY> yValues = new ArrayList<>();
        private String seriesName;

        @Override
        public void append(TX x, TY y) {
            xValues.add(x);
            yValues.add(y);
        }

        @Override
        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }
}
