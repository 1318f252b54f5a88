/*
 * File filter that passes only directories the app can read; FileChooserDialog uses it to list the
 * folders of a directory.
 */
package com.selletec.mycar.commands;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    final FileChooserDialog owner;
    DirectoryFilter(FileChooserDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() && file.canRead();
    }
}
