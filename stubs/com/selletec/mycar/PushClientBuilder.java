/*
 * Stand-in for the push client library the old PushService (root package) builds its client with, which cannot be
 * had: the builder, the client it builds and its listener type. It connects to no server. start marks the client
 * started; a message reaches the listener only when a test's own call hands it to receive.
 */
package com.selletec.mycar;

import android.content.Context;

public class PushClientBuilder {

    /** Called for each message: its type, title, text, the data its action opens, and the ticker hint. */
    public interface Listener {
        void onMessage(String notifType, String title, String message, String intentData, String pushHint);
    }

    private Listener listener;
    private boolean started;

    public PushClientBuilder setAppTag(String appTag) {
        return this;
    }

    public PushClientBuilder setServerUrl(String serverUrl) {
        return this;
    }

    public PushClientBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public PushClientBuilder build() {
        return this;
    }

    public void start(Context context) {
        started = true;
    }

    /** Delivers a message to the listener as the server would, once the client is started. */
    public void receive(String notifType, String title, String message, String intentData, String pushHint) {
        if (started) listener.onMessage(notifType, title, message, intentData, pushHint);
    }
}
