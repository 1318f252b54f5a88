package com.selletec.mycar.commands;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The close helpers log IO errors and go on. The copy helpers log them and rethrow, so callers can
 * tell a failed copy from a complete one.
 */
public class StreamUtils {
    public static void closeInput(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void closeOutput(OutputStream out) {
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyToFile(InputStream in, String toFile) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(toFile);
            // The finally below also closes the input when the output file cannot be opened.
            copyStream(in, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeInput(in);
            if (out != null) {
                closeOutput(out);
            }
        }
    }

    /**
     * Copies in 8192-byte chunks until end of stream. Both streams are closed afterwards, even
     * after a read or write error, which is then rethrown.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {

        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                // Writes only len bytes, since the last read usually fills the buffer only partly.
                out.write(buffer, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeInput(in);
            closeOutput(out);
        }
    }

}
