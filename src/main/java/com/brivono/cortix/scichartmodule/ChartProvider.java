package com.brivono.cortix.scichartmodule;

import com.brivono.cortix.scichartmodule.interfaces.IChartProvider;
import com.brivono.cortix.scichartmodule.utils.IxveVioProvider;

public class ChartProvider {

    private static IChartProvider chartProvider;
    /**
     * Builds the IxveVioProvider on first call and returns that same instance afterwards.
     */
    public static IChartProvider getInstance() {
        if(chartProvider==null) {
            chartProvider = new IxveVioProvider();
        }
        return chartProvider;
    }
}
