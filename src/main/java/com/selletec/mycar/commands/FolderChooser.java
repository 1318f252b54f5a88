/*
 * Activity that asks the user for a folder under external storage and leaves the answer in the
 * static selectedPath for its caller. On the first resume it builds a non-cancelable dialog whose
 * list starts at external storage. FolderItemClickListener then navigates by rewriting the path
 * text and refilling the shared list. The OK and Cancel listeners set selectedPath and the result
 * code, then finish G.currentActivity. listFolders supplies the rows for the first list and for
 * each step.
 */
package com.selletec.mycar.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.global.G;

import java.io.File;
import java.util.ArrayList;

public class FolderChooser extends Activity {

    /**
     * Holds the literal string "null" until OK stores a path; Cancel writes "null" back.
     */
    public static String selectedPath = "null";

    /**
     * The one folder dialog of this screen, built on its first resume and kept open across later ones.
     */
    private AlertDialog folderDialog;

    // =====================================================================
    static ArrayList<String> listFolders(String f) {
        ArrayList<String> items = new ArrayList<>();
        File[] files = new File(f).listFiles();

        // The "..." up entry is left out only at the external storage root, so the list offers no
        // way above it.
        if (f.compareTo(Environment.getExternalStorageDirectory().toString()) != 0)
            items.add("..." );

        // unreadable folder: only the way back up is offered
        if (files == null)
            return items;

        for (File file : files) {
            if (file.isDirectory())
                items.add(file.getName());
        }

        return items;
    }

    // =====================================================================
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // G.currentActivity, set to this screen in onResume, is finished after the default back
        // handling.
        G.currentActivity.finish();
    }

    // =====================================================================
    @Override
    protected void onResume() {
        super.onResume();
        G.currentActivity = this;
        if (folderDialog == null) showFolderDialog();
    }

    // =====================================================================
    private void showFolderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(G.currentActivity);
        builder.setTitle(MC.translate(R.string.select_backup_folder));
        builder.setCancelable(false);

        View customView = G.layoutInflater.inflate(R.layout.dialog_file, null);
        TextView titleTextView = customView.findViewById(R.id.folderTxv);
        ListView folderList = customView.findViewById(R.id.ladlv);

        String f = Environment.getExternalStorageDirectory().toString();
        titleTextView.setText(f);
        ArrayList<String> files = listFolders(f);
        ArrayAdapter<String> customFileAdapter = new ArrayAdapter<>(G.currentActivity, android.R.layout.simple_list_item_1, files);

        // The listener gets the same list and adapter, so refilling files inside it changes the
        // rows shown.
        folderList.setOnItemClickListener(new FolderItemClickListener(this, folderList, titleTextView, files, customFileAdapter));
        // set the adapter for the list view
        folderList.setAdapter(customFileAdapter);
        customFileAdapter.notifyDataSetChanged();

        builder.setView(customView);

        builder.setPositiveButton(R.string.dialog_ok, new FolderPositiveClickListener(this, titleTextView));

        builder.setNegativeButton(R.string.dialog_cancel, new FolderNegativeClickListener(this));

        folderDialog = builder.create();
        folderDialog.show();
    }
}
