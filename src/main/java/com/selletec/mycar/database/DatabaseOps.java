/*
 * Offers static entry points that each build a fresh DatabaseHelper for G.databaseFileName in
 * G.appDirectory at version 1, then delegate one call to it. A new helper per call matters because
 * each helper method closes both the helper and the shared G.database when done, and the
 * constructor reopens the database. Arguments pass through unchanged, so binding, inlining, null
 * handling and error behavior are those of the matching DatabaseHelper method.
 */
package com.selletec.mycar.database;

import com.selletec.mycar.global.G;

/**
 * Convenience wrapper around {@link DatabaseHelper} for one-shot write operations.
 */
public class DatabaseOps {

    /**
     * The cost row is tied to whichever car G.onUiCarId names at call time; there is no car
     * parameter.
     */
    public static void insertCost(String costTitle, String notes, String cost, String costDate, String serviceId, String serviceName) {
        // Each call builds a helper, uses it once and drops it; the helper's method has already
        // closed it.
        DatabaseHelper db = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        db.insertCost(costTitle, notes, cost, costDate, serviceId, serviceName);
    }

    /**
     * Keyed by name and car_id: an existing pair is updated, otherwise a row is inserted.
     * system_item and car_id are stored only on insert.
     */
    public static void saveServiceByName(
            String name,
            String date,
            String gid,
            String des,
            String server_name,
            String product,
            String km,
            String price,
            String date_efficiency,
            String km_efficiency,
            String type,
            String state,
            String system_item,
            String car_id,
            String img
    ) {

        DatabaseHelper db = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        db.saveServiceByName(name, date, gid, des, server_name, product, km, price, date_efficiency, km_efficiency, type, state, system_item, car_id, img);

    }

    /**
     * Needs an existing id, otherwise it shows the error toast and writes nothing; it also resets
     * the alarm-shown flag.
     */
    public static void saveServiceById(
            String id,
            String name,
            String date,
            String gid,
            String des,
            String server_name,
            String product,
            String km,
            String price,
            String date_efficiency,
            String km_efficiency,
            String type,
            String state,
            String img
    ) {

        DatabaseHelper db = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        db.saveServiceById(id, name, date, gid, des, server_name, product, km, price, date_efficiency, km_efficiency, type, state, img);

    }

    /**
     * Failures here throw to the caller, unlike the cost and service writes, which only show a
     * toast.
     */
    public static void insertCar(String car_name,
                            String car_manufacturer,
                            String car_production_date,
                            String car_model,
                            String car_license_plate,
                            int car_type,
                            int car_price,
                            int car_km,
                            int car_mile,
                            int car_update_mode,
                            int car_update_period,
                            int car_reminder,
                            int car_min_random,
                            int car_max_random,
                            String car_distance_unit,
                            String car_last_km_update
                            ) {

        DatabaseHelper db = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        db.insertCar(car_name, car_manufacturer, car_production_date, car_model, car_license_plate, car_type, car_price, car_km, car_mile, car_update_mode, car_update_period, car_reminder, car_min_random, car_max_random, car_distance_unit, car_last_km_update);

    }

    /**
     * car_id comes sixth, after the five text fields, matching the parameter order of
     * DatabaseHelper.saveCarById.
     */
    public static void saveCarById(String car_name,
                                  String car_manufacturer,
                                  String car_production_date,
                                  String car_model,
                                  String car_license_plate,
                                  int car_id,
                                  int car_type,
                                  int car_price,
                                  int car_km,
                                  int car_mile,
                                  int car_update_mode,
                                  int car_update_period,
                                  int car_reminder,
                                  int car_min_random,
                                  int car_max_random,
                                  String car_distance_unit,
                                  String car_last_km_update
    ) {

        DatabaseHelper db = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        db.saveCarById(car_name, car_manufacturer, car_production_date, car_model, car_license_plate,car_id, car_type, car_price, car_km, car_mile, car_update_mode, car_update_period, car_reminder, car_min_random, car_max_random, car_distance_unit, car_last_km_update);

    }

    /**
     * table and id_name are pasted into the SQL text; only id is bound. They must be fixed table
     * and column names, never user input. Failures show the error toast.
     */
    public static void deleteWhere(String table, String id_name, String id) {
        DatabaseHelper db = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        db.deleteWhere(table, id_name, id);
    }


    /**
     * table, column and id_name go into the SQL text, value is inlined with its single quotes
     * doubled, and only id is bound. Exceptions propagate to the caller.
     */
    public static void updateColumn(String table, String column, String id_name, String id, String value) {
        DatabaseHelper db = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        db.updateColumn(table, column, id_name, id, value);
    }

}
