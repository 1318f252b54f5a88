/*
 * Prepares the device before a test: it writes a fixed ANDROID_ID into secure settings, starts one
 * ApiServer, publishes its URL as mycar.server, and reopens Net's request gates.
 */
package com.selletec.mycar;

import android.provider.Settings;

import com.selletec.mycar.network.Net;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.ApiServer;

/**
 * What a device gives the app before it starts: its ANDROID_ID, the network, here the server stand-in, one for the
 * whole run (network.Net reads the host setting once, when it is first loaded), and a new process: Robolectric keeps
 * the app's statics between tests, so Net's request gates are set back as loaded.
 */
public final class Device {
    public static final String ANDROID_ID = "5e1f0c2d3a4b6c7d";
    private static ApiServer server;

    public static synchronized ApiServer start() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Only the first call creates and starts the server; later calls reuse it and redo just
        // the ID and the gates. The URL is read after start().
        if (server == null) {
            server = new ApiServer(0);
            server.start();
            System.setProperty("mycar.server", server.getUrl());
        }
        // The field is set by reflection with a null target, so it is a static field; the two
        // request flags are cleared on every call as well.
        Field requestsEnabled = Net.class.getDeclaredField("requestsEnabled");
        requestsEnabled.setAccessible(true);
        requestsEnabled.setBoolean(null, true);
        Net.autoLoginRequested = Net.logoutRequested = false;
        return server;
    }
}
