/*
 * Implemented by CarButtonIconCallback; ServiceListFragment calls it after every load through its
 * static listener and always passes 0 as retry.
 */
package com.selletec.mycar.service;

/**
 * Told by ServiceListFragment each time it has loaded the current car's service reminders.
 * isFound is true when the car has at least one; retry is the number of reload attempts made.
 */
public interface ServiceLoadCallback {
    void onServicesLoaded(boolean isFound, int retry);
}
