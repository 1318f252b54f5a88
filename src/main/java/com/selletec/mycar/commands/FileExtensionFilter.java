/*
 * Decides which regular files FileChooserDialog lists, in one of three modes chosen by the
 * extension string. Directories are always rejected here, because DirectoryFilter lists them
 * separately.
 */
package com.selletec.mycar.commands;

import java.io.File;
import java.io.FileFilter;

class FileExtensionFilter implements FileFilter {
    final String extension;
    final FileChooserDialog owner;
    FileExtensionFilter(FileChooserDialog owner, String extension) {
        this.owner = owner;
        this.extension = extension;
    }

    @Override
    public boolean accept(File file) {
        if (!file.isDirectory()) {
            // Unreadable files are dropped in every mode.
            if (!file.canRead()) {
                return false;
            } else if (extension == null) {// no filter
                return true;
            } else if (extension.equals("automation")) { // denied list
                String name = file.getName().toUpperCase();
                return !name.endsWith(".SQLITE")
                        & !name.endsWith(".APK")
                        & !name.endsWith(".EXE")
                        & !name.endsWith(".ADE")
                        & !name.endsWith(".BAT")
                        & !name.endsWith(".CHM")
                        & !name.endsWith(".CMD")
                        & !name.endsWith(".COM")
                        & !name.endsWith(".CPL")
                        & !name.endsWith(".HTA")
                        & !name.endsWith(".INS")
                        & !name.endsWith(".ISP")
                        & !name.endsWith(".JAR")
                        & !name.endsWith(".JS")
                        & !name.endsWith(".JSE")
                        & !name.endsWith(".LIB")
                        & !name.endsWith(".LNK")
                        & !name.endsWith(".MDE")
                        & !name.endsWith(".MSC")
                        & !name.endsWith(".MSP")
                        & !name.endsWith(".MST")
                        & !name.endsWith(".PIF")
                        & !name.endsWith(".SCR")
                        & !name.endsWith(".SCT")
                        & !name.endsWith(".SHB")
                        & !name.endsWith(".SYS")
                        & !name.endsWith(".VBE")
                        & !name.endsWith(".VXD")
                        & !name.endsWith(".VBS")
                        & !name.endsWith(".WSC")
                        & !name.endsWith(".WSF")
                        & !name.endsWith(".WSH");
            } else {//consider extension
                // The lowercased name must end with the extension exactly as given. So "txt"
                // matches "NOTES.TXT" and also "mytxt", while an uppercase extension such as
                // ".TXT" matches nothing.
                return file.getName().toLowerCase().endsWith(extension);
            }
        }
        return false;
    }
}
