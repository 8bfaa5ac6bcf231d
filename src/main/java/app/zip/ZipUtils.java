/*
 * Extracts zip archives to disk in two ways. unzipStream reads entries in sequence from a
 * ZipInputStream, and unzipFile opens the archive with ZipFile and its entry enumeration. Both
 * resolve each entry name under the destination folder and skip any entry whose canonical path
 * falls outside it. Both create missing parent folders and copy data through a 1 KB buffer. They
 * are marked for worker threads because they block on disk I/O.
 */
package app.zip;

import androidx.annotation.WorkerThread;

import java.util.zip.ZipInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {


    @WorkerThread
    public static void unzipStream(File zipFile, String zipPath) throws IOException {
        int size;
        byte[] buffer = new byte[1024];

        // The canonical form resolves ".." and symbolic links, so the later prefix comparison
        // works on real paths.
        final String canonicalDestinationDirPath = new File(zipPath + File.separator).getCanonicalPath();

        FileInputStream fos = new FileInputStream(zipFile);
        BufferedInputStream bis = new BufferedInputStream(fos);
        try (ZipInputStream stream = new ZipInputStream(bis)) {
            ZipEntry entry;

            while ((entry = stream.getNextEntry()) != null) {
                final File fmd = new File(zipPath + File.separator + entry.getName());
                // For example, with destination /data/out, an entry "../x" resolves to /data/x,
                // which is outside /data/out/, so the entry is skipped.
                if (!isWithinDirectory(canonicalDestinationDirPath, fmd)) {
                    continue;
                }

                if (entry.isDirectory()) {
                    fmd.mkdirs();
                } else {
                    final File parentFile = fmd.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }

                    // An existing file at this path is truncated and overwritten.
                    final FileOutputStream fmd2 = new FileOutputStream(fmd);
                    try (final BufferedOutputStream bos = new BufferedOutputStream(fmd2)) {
                        // ZipInputStream reports -1 at the end of the current entry, so this loop
                        // copies exactly one entry's data.
                        while ((size = stream.read(buffer)) != -1) {
                            bos.write(buffer, 0, size);
                        }

                        bos.flush();
                    }
                }
            }
        }
    }

    @WorkerThread
    public static void unzipFile(File file, String extractFolder) throws IOException {

        int BUFFER = 1024;
        int size;
        byte[] buffer = new byte[BUFFER];


        File location = new File(extractFolder);

        // The folder is created first so its canonical path refers to an existing directory.
        if (!location.exists() || !location.isDirectory()) {
            location.mkdirs();
        }
        final String canonicalDestinationDirPath = location.getCanonicalPath();

        try (
            ZipFile zf = new ZipFile(file);
        ) {
            for (final Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {

                final ZipEntry ze = entries.nextElement();

                final String fileName = ze.getName();
                // guard against path traversal
                if(fileName.contains("../")) {
                    continue;
                }

                final String pathToWrite = extractFolder + File.separator + fileName;
                final File fmd = new File(pathToWrite);

                // The substring test misses a name such as "..", which contains no "../" but
                // resolves to the destination's parent, so this canonical check rejects it.
                if (!isWithinDirectory(canonicalDestinationDirPath, fmd)) {
                    continue;
                }

                // Parents are created for both file and directory entries, so a file entry is
                // written even when the archive has no entry for its folder.
                final File parentFile = fmd.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }

                if (ze.isDirectory()) {
                    if(!fmd.exists())
                        fmd.mkdirs();
                    continue;
                }

                // Both streams close after each entry, whether the copy succeeds or throws.
                try (
                    final FileOutputStream fmd2 = new FileOutputStream(fmd);
                    final InputStream is = zf.getInputStream(ze)
                ) {
                    while ((size = is.read(buffer)) != -1) {
                        fmd2.write(buffer, 0, size);
                    }

                    fmd2.flush();
                }
            }
        }
    }

    /**
     * A separator is appended before the prefix test so that a sibling such as /data/out2/x is not
     * accepted for /data/out, and equals lets the folder itself pass.
     */
    private static boolean isWithinDirectory(String canonicalDir, File target) throws IOException {
        final String path = target.getCanonicalPath();
        final String prefix = canonicalDir.endsWith(File.separator) ? canonicalDir : canonicalDir + File.separator;
        return path.equals(canonicalDir) || path.startsWith(prefix);
    }

}
