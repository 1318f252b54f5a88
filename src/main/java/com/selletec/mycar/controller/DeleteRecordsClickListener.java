/*
 * On click, deletes the row whose idColumn equals entityId from the entityType table and then
 * dismisses the dialog. When the table is "car", it first removes that car's service and cost rows
 * and resets the saved car spinner selection to 1.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

final class DeleteRecordsClickListener
        implements android.view.View.OnClickListener
{

    final String entityType;
    final String entityId;
    final String idColumn;
    final Dialog dialog;

    DeleteRecordsClickListener(String table, String id, String idColumn, Dialog dialog)
    {
        entityType = table;
        entityId = id;
        this.idColumn = idColumn;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        DatabaseHelper databasehelper = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);
        if(entityType.equals("car"))
        {
            // Each pass of this loop runs a DELETE of every service row for the car, so the first
            // pass removes them all and later passes find none.
            Cursor cursor = G.database.rawQuery("SELECT * FROM service WHERE service_car = ? ", new String[]{String.valueOf(entityId)});
            while(cursor != null && cursor.moveToNext())
            {
                Log.i(G.logTag, "serv");
                G.database.execSQL("delete from  service WHERE  service_car = ?", new Object[]{String.valueOf(entityId)});
            }

            // Cost rows for the car are removed the same way, keyed on cost_car.
            Cursor cursor1 = G.database.rawQuery("SELECT * FROM cost WHERE cost_car = ?", new String[]{String.valueOf(entityId)});
            while(cursor1 != null && cursor1.moveToNext())
            {
                Log.i(G.logTag, "cost");
                G.database.execSQL("delete from  cost WHERE  cost_car = ?", new Object[]{String.valueOf(entityId)});
            }
            // Both cursors are closed only after both loops have read them.
            if(cursor != null)
                cursor.close();
            if(cursor1 != null)
                cursor1.close();
            databasehelper.close();
            // The saved spinner selection is set to 1 in SplashActivity and in preferences, and
            // commit writes the preference synchronously.
            SplashActivity.lastCarSelection = 1;
            G.preferencesEditor.putInt("carSpinnerLastSelection", SplashActivity.lastCarSelection);
            G.preferencesEditor.commit();
        }
        // The entity's own row is deleted for every table. For a car, this happens after its
        // service and cost rows are gone.
        DatabaseOps.deleteWhere(entityType, idColumn, entityId);
        dialog.dismiss();
    }
}
