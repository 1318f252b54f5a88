/*
 * Mutable record of one car. All fields are public and the setters only assign, but two setters
 * also fill the fields the list adapter displays.
 */
package com.selletec.mycar.car;

/**
 * One row of table car. The car list fills it through the setters and CarAdapter reads the fields:
 * name is the car's name, detail its km update mode text, distance its km and date its production
 * date. needToService is set when one of the car's reminders is due.
 */
public class Car {
    /**
     * km and mile are stored independently; nothing here converts one into the other or keeps them
     * in step.
     */
    public int id, type, price, km, mile, updateMode, minRandom, maxRandom, reminder, distance;
    public String name, licensePlate, distanceUnit, manufacturer, productionDate, model, detail, date;
    /**
     * No setter writes it, so it stays 0 unless it is assigned directly.
     */
    public long lastKmUpdate;
    /**
     * Stays false until setNeedToService(true) is called.
     */
    public boolean needToService;

    public void setCarId(int id) { this.id = id; }
    public void setCarType(int type) { this.type = type; }
    public void setPrice(int price) { this.price = price; }
    /**
     * Also copies km into distance. Assigning km directly leaves distance, the value the list
     * shows, at its old number.
     */
    public void setKm(int km) { this.km = km; this.distance = km; }
    public void setMile(int mile) { this.mile = mile; }
    public void setMode(int updateMode) { this.updateMode = updateMode; }
    public void setMinRandom(int minRandom) { this.minRandom = minRandom; }
    public void setMaxRandom(int maxRandom) { this.maxRandom = maxRandom; }
    public void setReminder(int reminder) { this.reminder = reminder; }
    public void setDistanceUnit(String distanceUnit) { this.distanceUnit = distanceUnit; }
    public void setName(String name) { this.name = name; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    /**
     * date gets the same string as productionDate, so the two stay equal only while this setter is
     * used.
     */
    public void setProductionDate(String productionDate) { this.productionDate = productionDate; this.date = productionDate; }
    public void setModel(String model) { this.model = model; }
    public void setLicensePlate(String licensePlate) { this.licensePlate = licensePlate; }
    public void setModeText(String modeText) { this.detail = modeText; }
    public void setNeedToService(boolean needToService) { this.needToService = needToService; }

    public int getCarId() { return id; }
    public int getKm() { return km; }
    public int getMode() { return updateMode; }
    public String getLicensePlate() { return licensePlate; }
}
