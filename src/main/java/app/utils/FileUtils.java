package app.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File helpers for package and cache files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file at path, or null for an empty path. */
    public static File getFile(String path) {
        // Null and "" both give null, so callers need only one check.
        return path == null || path.isEmpty() ? null : new File(path);
    }

    /** The file's text as UTF-8, or null when it cannot be read. */
    public static String readString(File file) {
        try {
            // The whole file is read into memory at once. A null file also ends in null, through
            // the caught RuntimeException.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Deletes a file or a directory with all it holds; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles gives null for a plain file or an unreadable directory, so only a listable
        // directory recurses.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are not checked here. A child that stays makes this directory's
                // own delete fail, so the false still comes back below.
                delete(child);
            }
        }
        return file.delete();
    }

    /** The size of a file or directory for display, e.g. "1.5MB". */
    public static String getSize(File file) {
        long size = getTotalSize(file);
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        // Example: 1572864 bytes gives 1536 and then 1.5 at unit 1, so "1.5MB". The loop stops at
        // GB, so 5 TB shows as "5120.0GB".
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot in every language.
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** The bytes of a file, or of all files in a directory. */
    public static long getTotalSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // The deep listing also holds folders, and only files add their length.
        for (File child : listFilesInDir(file, true)) {
            if (child.isFile()) {
                total += child.length();
            }
        }
        return total;
    }

    /** The files and folders in dir; with deep also those in its folders. */
    public static List<File> listFilesInDir(File dir, boolean deep) {
        List<File> files = new ArrayList<>();
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                files.add(child);
                if (deep && child.isDirectory()) {
                    files.addAll(listFilesInDir(child, true));
                }
            }
        }
        return files;
    }
}
