/*
 * Single-method callback that reports, as a boolean, whether an operation succeeded.
 */
package com.selletec.mycar.controller;

public interface BooleanResultCallback {
    public void onResult(boolean isSuccess);
}
