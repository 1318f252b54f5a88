/*
 * Runs single-statement writes for cost, service and car rows against a SQLite file opened through
 * SQLiteAssetHelper. The constructor opens the writable database into the shared G.database
 * handle, and every method works through that handle. Each method ends with close, which closes
 * G.database and the helper, so one instance serves one operation and DatabaseOps builds a new
 * helper per call. saveServiceByName updates or inserts; the id-based methods probe with a SELECT
 * and write only when a row matches. Most methods turn exceptions into a toast and a log line;
 * insertCar and updateColumn let them propagate.
 */
package com.selletec.mycar.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

/**
 * Runs the app's SQLite reads and writes.
 */
public class DatabaseHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

    public DatabaseHelper(Context context, String name, String storageDirectory, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, storageDirectory, factory, version);
        // Overwrites the shared G.database handle, so every method here uses the newest helper's
        // connection.
        G.database = this.getWritableDatabase();
    }


    /**
     * Binds the six arguments in order; cost_car takes the current G.onUiCarId, which is placed
     * into the SQL text as a quoted literal rather than bound.
     */
    void insertCost(String costTitle, String notes, String cost, String costDate, String serviceId, String serviceName) {

        //insert cost sql
        try {
            // insert new row
            G.database.execSQL(
                    "INSERT INTO cost" +
                            " (cost_title," +
                            "cost_des," +
                            "cost_amount," +
                            "cost_date," +
                            "cost_service," +
                            "cost_server," +
                            "cost_car" +
                            ")" +
                            "  VALUES (?,?,?,?,?,?,'" + G.onUiCarId
                            + "')",
                    new Object[]{costTitle, notes, cost, costDate, serviceId, serviceName});
            close();
        } catch (Exception e) {
            // Callers never see the exception; they get only the translated toast and an info log
            // line.
            Toast.makeText(G.appContext, MC.translate(R.string.could_not_execute_the_commond), Toast.LENGTH_LONG).show();
            Log.i(G.logTag, "error" + e);
        }
        close();
    }

    /**
     * Closes the shared G.database, then releases SQLite memory, then closes the helper's own
     * connection. Afterwards G.database still holds its reference but has been closed, so it must
     * not be used until a new helper reopens it.
     */
    @Override
    public synchronized void close() {
        if (G.database != null)
            G.database.close();
        SQLiteDatabase.releaseMemory();
        super.close();
    }

    /**
     * Updates or inserts by the pair service_name and service_car. A match updates every column
     * except service_system_item and service_car; no match inserts a full row. For example, saving
     * name "oil" for car "3" twice leaves the row from the first call, updated by the second.
     */
    void saveServiceByName(String name, String date, String gid, String des, String server_name, String product, String km, String price, String date_efficiency, String km_efficiency, String type, String state, String system_item, String car_id, String img) {
        //insert or update service sql
        try {
            Cursor cursor = G.database.rawQuery("SELECT * FROM service WHERE service_name = ? AND service_car=? ",
                    new String[]{String.valueOf(name), String.valueOf(car_id)});
            // The null check guards moveToNext; an empty result chooses the insert branch.
            if (cursor != null && cursor.moveToNext()) {
                G.database.execSQL(
                        "UPDATE service SET " +
                                "service_name = ?," +
                                "service_date = ?," +
                                "service_gid = ?," +
                                "service_des = ?," +
                                "service_server_name = ?, " +
                                "service_product = ?," +
                                "service_km = ?," +
                                "service_price = ?," +
                                "service_date_efficiency = ?," +
                                "service_km_efficiency = ?," +
                                "service_type = ? ," +
                                "service_state = ? ," +
                                "service_img = ? " +
                                " WHERE service_name=? AND service_car=?",
                        new Object[]{name, date, gid, des, server_name, product, km, price, date_efficiency, km_efficiency, type, state, img, name, car_id}
                );
            } else {
                G.database.execSQL(
                        "INSERT INTO service" +
                                " (service_name," +
                                "service_date," +
                                "service_gid," +
                                "service_des," +
                                "service_server_name," +
                                "service_product," +
                                "service_km," +
                                "service_price," +
                                "service_date_efficiency," +
                                "service_km_efficiency," +
                                "service_type," +
                                "service_state," +
                                "service_system_item," +
                                "service_car," +
                                "service_img" +
                                ")" +
                                "  VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{name, date, gid, des, server_name, product, km, price, date_efficiency, km_efficiency, type, state, system_item, car_id, img});
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(G.appContext, MC.translate(R.string.could_not_execute_the_commond), Toast.LENGTH_LONG).show();
            Log.i(G.logTag, "error" + e);
        }
        close();
    }

    /**
     * Updates only an existing service_id and also resets service_alarm_showed to 0. An unknown id
     * shows the error toast and writes nothing. Unlike saveServiceByName it can change
     * service_name, but never service_system_item or service_car.
     */
    void saveServiceById(String id, String name, String date, String gid, String des, String server_name, String product, String km, String price, String date_efficiency, String km_efficiency, String type, String state, String img) {
        //update service sql
        try {
            Cursor cursor = G.database.rawQuery("SELECT * FROM service WHERE service_id = ? ",
                    new String[]{String.valueOf(id)});
            if (cursor != null && cursor.moveToNext()) {
                G.database.execSQL(
                        "UPDATE service SET " +
                                "service_name = ?," +
                                "service_date = ?," +
                                "service_gid = ?," +
                                "service_des = ?," +
                                "service_server_name = ?, " +
                                "service_product = ?," +
                                "service_km = ?," +
                                "service_price = ?," +
                                "service_date_efficiency = ?," +
                                "service_km_efficiency = ?," +
                                "service_type = ? ," +
                                "service_state = ? ," +
                                "service_alarm_showed =0 ," +
                                "service_img=? " +
                                "WHERE service_id=?",
                        new Object[]{name, date, gid, des, server_name, product, km, price, date_efficiency, km_efficiency, type, state, img, id}
                );
            } else {
                Toast.makeText(G.appContext, MC.translate(R.string.could_not_execute_the_commond), Toast.LENGTH_LONG).show();
            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(G.appContext, MC.translate(R.string.could_not_execute_the_commond), Toast.LENGTH_LONG).show();
            Log.i(G.logTag, "error" + e);
        }
        close();
    }

    /**
     * The nine int fields are concatenated into the SQL as quoted literals, while the seven
     * strings are bound: five placeholders before the ints and two after. There is no try block,
     * so a SQL failure propagates to the caller and close is not reached.
     */
    void insertCar(String car_name,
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



        // insert new row
        G.database.execSQL(
                "INSERT INTO car" +
                        " (car_name," +
                        "car_manufacturer," +
                        "car_production_date," +
                        "car_model," +
                        "car_license_plate," +
                        "car_type," +
                        "car_price," +
                        "car_km," +
                        "car_mile," +
                        "car_update_mode," +
                        "car_update_period," +
                        "car_reminder," +
                        "car_min_random," +
                        "car_max_random," +
                        "car_distance_unit," +
                        "car_last_km_update" +
                        ")" +
                        "  VALUES (?,?,?,?,?,'" + car_type + "','" +
                        car_price + "','" + car_km + "','" + car_mile + "','" +
                        car_update_mode + "','" + car_update_period + "','" + car_reminder + "' ,'" +
                        car_min_random + "','" + car_max_random + "',?,?)",
                new Object[]{car_name, car_manufacturer, car_production_date, car_model, car_license_plate, car_distance_unit, car_last_km_update});

        close();


    }

    /**
     * Probes car_id, written into the SQL as a quoted literal, and on a match rewrites every
     * column but car_id. The seven bound strings follow the placeholder order: name, manufacturer,
     * production date, model, plate, distance unit, last km update. A missing car_id gives the
     * error toast and no write.
     */
    void saveCarById(String car_name,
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
        //update car sql
        try {
            Cursor cursor = G.database.rawQuery("SELECT * FROM car WHERE car_id = '" + car_id + "' ", null);
            if (cursor != null && cursor.moveToNext()) {
                G.database.execSQL(
                        "UPDATE car SET " +
                                "car_name = ?," +
                                "car_manufacturer = ?," +
                                "car_production_date = ?," +
                                "car_model = ?," +
                                "car_license_plate = ?," +
                                "car_type = '" + car_type + "', " +
                                "car_price = '" + car_price + "'," +
                                "car_km = '" + car_km + "'," +
                                "car_mile = '" + car_mile + "'," +
                                "car_update_mode = '" + car_update_mode + "'," +
                                "car_update_period = '" + car_update_period + "'," +
                                "car_reminder = '" + car_reminder + "'," +
                                "car_min_random = '" + car_min_random + "'," +
                                "car_max_random = '" + car_max_random + "' " +
                                ",car_distance_unit =? " +
                                " ,car_last_km_update =? " +
                                "WHERE car_id = '" + car_id + "'",
                        new Object[]{car_name, car_manufacturer, car_production_date, car_model, car_license_plate, car_distance_unit, car_last_km_update}
                );
            } else {
                Toast.makeText(G.appContext, MC.translate(R.string.could_not_execute_the_commond), Toast.LENGTH_LONG).show();

            }
            cursor.close();
        } catch (Exception e) {
            Toast.makeText(G.appContext, MC.translate(R.string.could_not_execute_the_commond), Toast.LENGTH_LONG).show();
            Log.i(G.logTag, "error" + e);
        }
        close();
    }


    /**
     * Deletes only after a probe finds at least one matching row. Any failure becomes a toast plus
     * a log line, not an exception.
     */
    void deleteWhere(String table, String id_name, String id) {
        try {
            Cursor cursor = G.database.rawQuery("SELECT * FROM  " + table + " WHERE " + id_name + "  = ?  ",
                    new String[]{String.valueOf(id)});
            // A probe with no rows skips the delete; the cursor is closed in either branch.
            if (cursor != null && cursor.moveToNext()) {
                // Deletes every row whose id_name equals id, not only the first row the probe saw.
                G.database.execSQL(
                        "delete from  " + table + " WHERE  " + id_name + " = ?",
                        new Object[]{String.valueOf(id)});
                cursor.close();
            } else if (cursor != null) cursor.close();
        } catch (Exception e) {
            Toast.makeText(G.appContext, MC.translate(R.string.could_not_execute_the_commond), Toast.LENGTH_LONG).show();
            Log.i(G.logTag, "error" + e);
        }
        close();
    }

    /**
     * Writes value into one column of the rows whose id_name equals id. Table and column go into
     * the SQL text inside single quotes, the value is inlined, and only id is bound. There is no
     * catch, so exceptions reach the caller.
     */
    public void updateColumn(String table, String column, String id_name, String id, String value) {
        // Doubling single quotes keeps the inlined literal intact: it's becomes it''s, which
        // SQLite stores as it's.
        String escapedValue = value.replace("'", "''");

        Cursor cursor = null;

        try {
            cursor = G.database.rawQuery(
                    "SELECT * FROM '" + table + "' WHERE " + id_name + "=?",
                    new String[]{String.valueOf(id)}
            );

            // Writes only when the probe found a row and the shared handle is still open.
            if (cursor != null && cursor.moveToNext() && G.database.isOpen()) {

                G.database.execSQL(
                        "UPDATE '" + table +
                                "' SET '" + column +
                                "' = '" + escapedValue +
                                "' WHERE " + id_name +
                                " =?",
                        new Object[]{String.valueOf(id)}
                );
            }
        } finally {
            // The finally closes the cursor even when the query throws; the helper's close below
            // runs only on success.
            if (cursor != null) cursor.close();
        }

        close();
    }

}
