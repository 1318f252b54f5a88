package com.google.android.gms.drive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Drive Android API's file picker screen (see Drive): lists the files of the
 * local Drive folder, newest name first; a tap answers RESULT_OK with that file's DriveId, Back
 * answers RESULT_CANCELED.
 */
public class DrivePickerActivity extends Activity {

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent is never read, so any filter or title set on the builder has no
        // effect, unlike the real picker.
        File[] found = Drive.folder(this).listFiles();
        List<String> names = new ArrayList<>();
        if (found != null) {
            Arrays.sort(found);
            for (int i = found.length - 1; i >= 0; i--) {
                if (found[i].isFile()) {
                    files.add(found[i]);
                    names.add(found[i].getName());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID, new DriveId(files.get(position).getPath()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
        setResult(RESULT_CANCELED);
    }
}
