package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (play-services-base, not on this build's class path):
 * the name of an API a GoogleApiClient is built with, here only Drive.API.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
