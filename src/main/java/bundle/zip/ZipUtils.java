/*
 * Extracts an archive chosen by a type string; only "zip" is handled, through unzip, and the
 * result is reported as a boolean rather than thrown.
 */
package bundle.zip;

import app.support.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static boolean extractByType(String type, String from, String to) {
        // Any type other than "zip" returns false; a null type throws NullPointerException from
        // the string switch.
        switch (type) {
            case "zip":
                return unzip(from, to);
        }
        return false;
    }

    // Every file entry is written to the target path itself.
    public static boolean unzip(String from, String to) {
        try {
            ZipInputStream inputStream = new ZipInputStream(new FileInputStream(from));
            ZipEntry zipEntry = null;
            int count = 0;
            while ((zipEntry = inputStream.getNextEntry()) != null) {
                // A directory entry only makes sure the target path exists as a directory.
                if (zipEntry.isDirectory()) {
                    File file = new File(to);
                    file.mkdirs();
                } else {
                    File file = new File(to);
                    // The parent directory is created first because createNewFile fails when it is
                    // missing.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] bufferBytes = new byte[4096];
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies one entry in 4096-byte chunks.
                    while ((count = inputStream.read(bufferBytes)) != -1) {
                        fos.write(bufferBytes, 0, count);
                        fos.flush();
                    }
                    fos.close();
                }

            }
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("belvavan ", "Exception=" + e.getMessage());

        }

        return false;
    }


}
