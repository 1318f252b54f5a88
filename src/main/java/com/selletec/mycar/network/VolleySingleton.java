/*
 * Creates one RequestQueue on first use and shares it afterwards. The Context-taking getInstance
 * is the only path that creates it; later callers get the same queue whatever context they pass.
 */
package com.selletec.mycar.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the process, built on the application context at first use.
 */
public class VolleySingleton {

    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // Using the application context keeps the queue from holding on to an activity for the
        // life of the process.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so that two threads arriving at the same time cannot each build a queue.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    /** The queue built earlier, or null when no request has been sent yet. */
    public static synchronized VolleySingleton getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /** Drops every queued and running request. */
    public void cancelAll() {
        requestQueue.cancelAll(new AcceptAllFilter());
    }
}
