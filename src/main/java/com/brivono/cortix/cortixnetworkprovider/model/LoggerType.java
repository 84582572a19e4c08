/*
 * Three logging levels, each built with a one-letter code that the constructor discards.
 */
package com.brivono.cortix.cortixnetworkprovider.model;

public enum LoggerType {
    VERBOSE("v"),
    ERROR("e"),
    INFO("i");

    private LoggerType(String loggerType){
    }
}
