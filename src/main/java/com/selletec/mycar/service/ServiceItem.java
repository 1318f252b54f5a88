/*
 * Plain data holder, filled field by field in ServiceListFragment.loadServices. photoName starts
 * empty, and loadServices turns a null column into the same empty string; amount goes below zero
 * once the interval is passed.
 */
package com.selletec.mycar.service;

/**
 * One service reminder row of the current car, as ServiceListFragment reads it from table service
 * for ServiceListAdapter. km is the odometer at the service and kmValue its text; amount is what is
 * left of the interval (km for type 1, days for type 2) and unitLabel its unit; costValue is the
 * price; note the description; photoName the photo file in G.tempFilePath ("" for none). category
 * is service_state (1 = an active reminder); id is service_id.
 */
public class ServiceItem {
    public int id;
    public long km, amount;
    public String kmValue, costValue, title, unitLabel, note, photoName = "";
    public int type, category, alertFlag;
    public boolean overLimit;
}
