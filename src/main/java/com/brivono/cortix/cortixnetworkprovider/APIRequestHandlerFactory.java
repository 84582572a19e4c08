/*
 * Maps a handler name to one lazily created, process-wide request handler per library, so repeated
 * calls with the same name share a single instance.
 */
package com.brivono.cortix.cortixnetworkprovider;

import android.content.Context;

import com.brivono.cortix.cortixnetworkprovider.interfaces.IAPIRequestHandler;
import com.brivono.cortix.cortixnetworkprovider.providers.picasso.PicassoNetworkHandler;
import com.brivono.cortix.cortixnetworkprovider.providers.retrofit.RetrofitNetworkProvider;
import com.brivono.cortix.cortixnetworkprovider.providers.volley.VolleyNetworkProvider;

public class APIRequestHandlerFactory {
    private static IAPIRequestHandler volleyRequestHandler;
    private static IAPIRequestHandler picassoRequestHandler;
    private static IAPIRequestHandler retrofitRequestHandler;

    /**
     * Names are matched exactly and case-sensitively: "volley" and "picasso" pick their own
     * handlers, while any other string, such as "Volley" or "okhttp", falls through to Retrofit. A
     * null name throws NullPointerException from the string switch.
     */
    public static IAPIRequestHandler getInstance(Context context, String requestHandler){
        switch(requestHandler){
            case "volley":
                if(volleyRequestHandler == null)
                    volleyRequestHandler = new VolleyNetworkProvider(context);
                return volleyRequestHandler;

            case "picasso":
                if(picassoRequestHandler == null)
                    picassoRequestHandler = new PicassoNetworkHandler();
                return picassoRequestHandler;
        }
        if(retrofitRequestHandler == null)
            retrofitRequestHandler = new RetrofitNetworkProvider();
        return retrofitRequestHandler;
    }
}
