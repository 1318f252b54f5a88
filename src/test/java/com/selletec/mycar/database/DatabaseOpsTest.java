/*
 * Checks how DatabaseOps writes and updates rows of the car and service tables, reading them back
 * through TestDb.rows, which joins each row's columns with "|". MC.prepareDatabase runs before
 * each test, and the database it prepares already holds car 1 with default values.
 */
package com.selletec.mycar.database;

import static com.selletec.mycar.TestDb.rows;
import static org.junit.Assert.assertEquals;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOpsTest {

    @Before
    public void open() {
        MC.prepareDatabase();
    }

    @Test
    public void carsAreInsertedAndUpdatedByIdOnly() {
        // The inserted car takes id 2, and the next call, given id 2, overwrites every column
        // checked below.
        DatabaseOps.insertCar("Blue", "", "", "", "AB12", 1, 0, 12000, 0, 1, 1, 1, 20, 60, "km", "5");
        // A name with an apostrophe must be stored intact.
        DatabaseOps.saveCarById("Joe's car", "", "", "", "CD34", 2, 1, 0, 13000, 0, 0, 1, 1, 30, 70, "mile", "6");
        // Id 9 has no row, so nothing is written and a could-not-execute toast is shown.
        DatabaseOps.saveCarById("Ghost", "", "", "", "X", 9, 1, 0, 1, 0, 0, 1, 1, 30, 70, "km", "6");
        assertEquals(MC.translate(R.string.could_not_execute_the_commond), ShadowToast.getTextOfLatestToast());
        // Car 1 from prepareDatabase must stay untouched by both saves.
        assertEquals(Arrays.asList("1|||0|1|0|0|km", "2|Joe's car|CD34|13000|0|30|70|mile"),
                rows("SELECT car_id, car_name, car_license_plate, car_km, car_update_mode, car_min_random,"
                        + " car_max_random, car_distance_unit FROM car ORDER BY car_id"));
    }

    @Test
    public void servicesUpsertByNameAndCarAndAnEditClearsTheAlarmFlag() {
        // name, date, gid, des, server, product, km, price, days, km interval, type, state, system, car, img
        DatabaseOps.saveServiceByName("Oil", "2024-01-01", "1", "", "", "", "1000", "50", "100", "10000", "1", "1", "1", "1", "");
        // The same name and car 1 update row 1's date and km; service_system_item stays 1 although
        // this call passes 0.
        DatabaseOps.saveServiceByName("Oil", "2024-02-01", "1", "", "", "", "2000", "60", "100", "10000", "1", "1", "0", "1", "");
        // The same name for car 2 adds a second row instead of updating row 1.
        DatabaseOps.saveServiceByName("Oil", "2024-02-01", "1", "", "", "", "500", "60", "100", "10000", "1", "1", "0", "2", "");
        assertEquals(Arrays.asList("1|Oil|2024-02-01|2000|1|1", "2|Oil|2024-02-01|500|0|2"),
                rows("SELECT service_id, service_name, service_date, service_km, service_system_item, service_car FROM service"));

        // updateColumn sets one column in the row matched by its key, and a value with an
        // apostrophe is stored intact.
        DatabaseOps.updateColumn("service", "service_alarm_showed", "service_id", "1", "1");
        DatabaseOps.updateColumn("service", "service_des", "service_id", "1", "Joe's shop");
        assertEquals(Arrays.asList("1|Joe's shop"), rows("SELECT service_alarm_showed, service_des FROM service WHERE service_id=1"));
        // An edit by id rewrites the row and sets service_alarm_showed back to 0.
        DatabaseOps.saveServiceById("1", "Oil", "2024-03-01", "1", "new", "", "", "3000", "70", "100", "10000", "1", "1", "");
        assertEquals(Arrays.asList("0|new|3000"), rows("SELECT service_alarm_showed, service_des, service_km FROM service WHERE service_id=1"));
    }
}
