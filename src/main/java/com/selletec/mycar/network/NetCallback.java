/*
 * Receives a request's HTTP status code, then its body or error text.
 */
package com.selletec.mycar.network;

public interface NetCallback {
    void onSuccess(String result);
    void onError(String result);
    void onResponseCode(int code);
}
