/*
 * Offers file helpers that accept null input, with existence checks that fall back from the file
 * system to a content-resolver lookup. Reads load a whole file into memory and return an empty
 * array or string instead of throwing. readString calls readStringWithCharset, which calls
 * readBytes and then readBytesWithProgress, where the actual I/O happens.
 */
package app.io;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class FileUtils {
    /**
     * Shared and mutable, this size sets both the BufferedInputStream buffer and the read chunk:
     * 512 * 1024 = 524288 bytes.
     */
    public static int bufferSize = 512 * 1024;
    public interface ProgressListener {
        void onProgress(double progress);
    }

    /** 将 nullable 字符串安全转换为 File（空白返回 null） */
    public static File toFile(String path) {
        return isBlank(path) ? null : new File(path);
    }

    // ================== 存在性判断 ==================
    public static boolean exists(File file) {
        if (file == null) return false;
        return file.exists() || existsPath(file.getAbsolutePath());
    }
    public static boolean existsPath(String pathOrUri) {
        // 1. 作为本地文件路径判断
        File file = toFile(pathOrUri);
        // Blank or null input gives false before any URI lookup; otherwise a missing file is
        // retried as a content URI string.
        return file != null && (file.exists() || existsUri(pathOrUri));
    }
    public static boolean existsUri(String uriString) {
        // Below Android Q (API 29) the URI lookup is skipped and the answer is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = Uri.parse(uriString);
            ContentResolver resolver = app.io.AppHolder.app.getContentResolver();
            AssetFileDescriptor afd;
            try {
                // Existence is tested by opening the URI read-only; a FileNotFoundException or a
                // null descriptor means absent.
                afd = resolver.openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                return false;
            }
            if (afd == null) return false;
            // The descriptor only serves as a probe, so it is closed at once, and a failed close
            // still counts as found.
            try {
                afd.close();
            } catch (IOException ignored) {
            }
            return true;
        }
        return false;
    }

    public static boolean isBlank(String str) {
        if (str == null) return true;
        for (int i = 0, len = str.length(); i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }

    @NonNull
    public static byte[] readBytes(File file) {
        return readBytesWithProgress(file, null);
    }

    @NonNull
    public static byte[] readBytesWithProgress(File file, app.io.FileUtils.ProgressListener listener) {
        // A missing file and an I/O error both give an empty array, so callers cannot tell them
        // apart from an empty file.
        if (!exists(file)) return new byte[0];
        try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file), bufferSize);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {

            byte[] buffer = new byte[bufferSize];
            int count;
            if (listener == null) {
                while ((count = inputStream.read(buffer, 0, bufferSize)) != -1) {
                    output.write(buffer, 0, count);
                }
            } else {
                int totalRead = 0;
                // available() stands in for the total size in the progress fraction; e.g. with a 1
                // MiB file, two full 512 KiB reads report 0, then 0.5, then 1.0.
                double fileSize = inputStream.available();
                listener.onProgress(0);
                while ((count = inputStream.read(buffer, 0, bufferSize)) != -1) {
                    output.write(buffer, 0, count);
                    totalRead += count;
                    listener.onProgress(totalRead / fileSize);
                }
            }
            return output.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    @NonNull
    public static String readString(File file) {
        return readStringWithCharset(file, null);
    }

    @NonNull
    public static String readStringWithCharset(File file, String charsetName) {
        byte[] bytes = readBytes(file);
        if (bytes.length == 0) return "";
        // A blank or null charset name uses the platform default charset; an unknown name gives an
        // empty string.
        if (isBlank(charsetName)) return new String(bytes);
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
    }
