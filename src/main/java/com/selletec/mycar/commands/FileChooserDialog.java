/*
 * Shows a full-screen dialog that lists the folders and matching files of one directory, starting
 * at external storage, and lets the user walk the tree until a file is picked. The constructor
 * builds the dialog and list, attaches a FileClickListener and lists the first directory.
 * listDirectory refills the list and sets currentDir, which resolveFile then uses to turn a tapped
 * name back into a File. A pick is reported through the OnFileSelectedListener given to
 * setListener, so set it before show or the choice is lost.
 */
package com.selletec.mycar.commands;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

public class FileChooserDialog {

    private final Activity activity;
    Dialog dialog;
    ListView listView;
    OnFileSelectedListener listener;
    private File currentDir;

    /**
     * filter is null for all readable files, "automation" for a deny list of executable and
     * database suffixes, or a suffix matched against lowercased names.
     */
    public FileChooserDialog(Activity activity, String filter) {
        this.activity = activity;
        dialog = new Dialog(activity);
        listView = new ListView(activity);
        listView.setOnItemClickListener(new FileClickListener(this, filter));
        dialog.setContentView(listView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listDirectory(Environment.getExternalStorageDirectory(), filter);
    }

    public FileChooserDialog setListener(OnFileSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    final void listDirectory(File dir, String filter) {
        currentDir = dir;
        // A missing directory leaves the previous list and title in place.
        if (dir.exists()) {
            File[] dirs = dir.listFiles(new DirectoryFilter(this));
            File[] files = dir.listFiles(new FileExtensionFilter(this, filter));
            // an unreadable directory lists as empty
            if (dirs == null) {
                dirs = new File[0];
            }
            if (files == null) {
                files = new File[0];
            }
            File parent = dir.getParentFile();
            int parentOffset = 0;
            String[] names;
            // At the filesystem root there is no parent, so no ".." row is added; otherwise ".."
            // takes row 0 and the rest shift by one, e.g. 2 folders and 3 files give 6 rows.
            if (parent == null) {
                names = new String[dirs.length + files.length];
            } else {
                names = new String[dirs.length + files.length + 1];
                names[0] = "..";
                parentOffset = 1;
            }
            // Folders are sorted and placed before files, each group in File order.
            Arrays.sort(dirs);
            Arrays.sort(files);
            int index = 0;
            for (File file : dirs) {
                names[index++ + parentOffset] = file.getName();
            }
            for (File file : files) {
                names[index++ + parentOffset] = file.getName();
            }
            dialog.setTitle(currentDir.getPath());
            listView.setAdapter(new SingleLineArrayAdapter(this, activity, android.R.layout.simple_list_item_1, names));
        }
    }

    File resolveFile(String name) {
        // ".." maps to the parent of currentDir; listDirectory adds that row only when such a
        // parent exists.
        if (name.equals("..")) {
            return currentDir.getParentFile();
        } else {
            return new File(currentDir, name);
        }
    }

    public interface OnFileSelectedListener {
        void onFileSelected(File file);
    }
}
