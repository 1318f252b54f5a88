/*
 * Volley request filter whose apply returns true, so it matches every request.
 */
package com.selletec.mycar.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

final class AcceptAllFilter implements RequestQueue.RequestFilter {
    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
