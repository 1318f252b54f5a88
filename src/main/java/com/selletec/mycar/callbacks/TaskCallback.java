/*
 * Takes no arguments, so an implementer learns that the work finished but not its outcome.
 */
package com.selletec.mycar.callbacks;

/**
 * Told on the UI thread when a background task has finished (MC.setListener, MC.ServiceAlarmChecker).
 */
public interface TaskCallback {
    void onComplete();
}
