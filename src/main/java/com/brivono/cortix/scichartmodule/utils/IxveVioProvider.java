/*
 * Chart launcher that keeps the latest data and callback in static fields and starts
 * IxvevioActivity, passing only three strings in the intent. Because state is static, each launch
 * overwrites the previous one, and the getters let code with no reference to this provider read
 * them.
 */
package com.brivono.cortix.scichartmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.brivono.cortix.scichartmodule.IxvevioActivity;
import com.brivono.cortix.scichartmodule.interfaces.IChartProvider;
import com.brivono.cortix.scichartmodule.interfaces.IGraphDataCallback;
import com.brivono.cortix.scichartmodule.model.GraphDataDetails;
import com.brivono.cortix.scichartmodule.other.IxvevioGraphData;

import models.GraphData;

public class IxveVioProvider implements IChartProvider {


    /**
     * Holds only the latest callback; it is set on failure only when non-null, and is never
     * cleared here.
     */
    private static IGraphDataCallback launchCallBack;
    private static GraphDataDetails graphDataDetails;


    public static GraphDataDetails getGraphDataDetails() {
        return graphDataDetails;
    }

    public static IGraphDataCallback getLaunchCallback() {
        return launchCallBack;
    }

    @Override
    public void launchGraphWithData(Context context, String title, GraphData graphData, IxvevioGraphData ixvevioGraphData, String from, String type, IGraphDataCallback launchCallBack) {
        // Without ixvevioGraphData nothing is launched and the stored details stay as before;
        // graphData alone may be null.
        if(ixvevioGraphData == null) {
            if(launchCallBack != null) {
                IxveVioProvider.launchCallBack = launchCallBack;
                launchCallBack.onLaunchCompleteFailure("Data not sent correctly");
            }
            return;
        }

        // Stored before startActivity so the data is already in place when the activity is
        // started.
        graphDataDetails = new GraphDataDetails(graphData, ixvevioGraphData);
        IxveVioProvider.launchCallBack = launchCallBack;

        Intent intent = new Intent(context, IxvevioActivity.class);
        // Required by Android when context is not an Activity, for example an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras carry only these strings; the graph data travels through the static getters
        // instead.
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
