/*
 * Delivers a result to its caller through onSuccess with the typed data, or through onFailure with
 * an error.
 */
package com.brivono.cortix.asset.interfaces;

public interface GenericDataCallback<T> {
    void onSuccess(T data);
    void onFailure(Error error);
}
