/*
 * Receives how a chart launch ended; a failure carries a message.
 */
package com.brivono.cortix.scichartmodule.interfaces;

public interface IGraphDataCallback {
    void onLaunchCompleteSuccess();
    void onLaunchCompleteFailure(String errorMessage);
}
