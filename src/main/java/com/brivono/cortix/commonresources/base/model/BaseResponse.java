/*
 * Holds one of five response states (success, failure, no data, no internet or loading), set once
 * at construction and read through a getter.
 */
package com.brivono.cortix.commonresources.base.model;

public class BaseResponse {
    ResponseType responseType;

    public BaseResponse(ResponseType responseType) {
        this.responseType = responseType;
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    public enum ResponseType {
        RESPONSE_TYPE_SUCCESS,
        RESPONSE_TYPE_FAILURE,
        RESPONSE_TYPE_NO_DATA,
        RESPONSE_TYPE_NO_INTERNET,
        RESPONSE_TYPE_LOADING
    }
}
