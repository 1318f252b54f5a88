/*
 * Plain data holder with public fields and no logic; the money and km fields are longs, so they
 * can hold amounts beyond the int range.
 */
package com.selletec.mycar.service;

/**
 * One service invoice ("factor") that a service shop posted to the server for the current car's
 * plate, as the online service list (online_service.ServiceListDialog) reads it from myFactor.
 * Prices are whole amounts; kmEfficiency and dateEfficiency are the service's interval.
 */
public class OnlineServiceItem {
    public int serviceId;
    public String title, licencePlate, serverName, serviceProduct, updatedDate, serverEmail;
    public long vague, off, tax, goodsPrice, finalPrice, kmEfficiency, dateEfficiency, serviceKm;
}
