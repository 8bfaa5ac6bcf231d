/*
 * Copies bundled asset files into the app's private files directory, and reads and writes whole
 * text files at given paths. copyAssetAsync checks for the target first and otherwise runs
 * copyAssetIfAbsent on the SDK's shared cached executor, reporting the outcome through
 * FileCallback. Copy targets always resolve under getFilesDirPath, while writeFileText creates any
 * missing parent directories through ensureDir.
 */
package app.pay.helper;

import android.content.Context;

import currency.country.PaySdkManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileHelper {

    /**
     * Receives the result of copyAssetAsync; when the copy runs in the background, both methods
     * are called on the executor thread, not the caller's.
     */
    public interface FileCallback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Returns true when the target already exists or when the copy and the final rename both
     * succeed; any exception, such as a missing asset, is printed and gives false.
     */
    public static boolean copyAssetIfAbsent(Context context, String assetName, String outputFileName) {
        boolean success = false;
        try {
            String outputFilePath = getFilesDirPath(context);
            File outputFile = new File(outputFilePath, outputFileName);
            // The copy is written to a temporary file and renamed into place only once complete,
            // so an existing output file is never a partial copy.
            if (!outputFile.exists()) {
                // assets 文件拷贝到本地files目录
                InputStream myInput = context.getAssets().open(assetName);
                // The temporary name is the output name plus ".tmp", for example "data.db" becomes
                // "data.db.tmp", in the same directory as the target.
                File tmpFile = new File(outputFilePath, outputFileName + ".tmp");
                OutputStream myOutput = new FileOutputStream(tmpFile);
                // Copies in 1024-byte chunks; read returns -1 at the end of the asset, and a short
                // last chunk is written with its actual length only.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
                //Close the streams
                myOutput.flush();
                myInput.close();
                myOutput.close();
                // renameTo reports failure by returning false rather than throwing, so its result
                // becomes the method's result.
                success = tmpFile.renameTo(outputFile);
            } else {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * If the target exists, the callback fires at once on the calling thread; otherwise it fires
     * later from the executor. A null callback is allowed.
     */
    public static void copyAssetAsync(Context context, String assetName, String outputFileName, FileCallback callback) {
        String outputFilePath = getFilesDirPath(context);
        File outputFile = new File(outputFilePath, outputFileName);
        if (outputFile.exists()) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            PaySdkManager.cachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // copyAssetIfAbsent checks for the file again, so a copy that finished in the
                    // meantime still reports success.
                    boolean result = copyAssetIfAbsent(context, assetName, outputFileName);
                    if (callback != null) {
                        if (result) {
                            callback.onSuccess();
                        } else {
                            callback.onError("file error");
                        }
                    }
                }
            });
        }
    }

    public static void ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Returns the lines joined with their line breaks dropped, so lines "a" and "b" give "ab"; a
     * missing file gives an empty string and a read failure gives null.
     */
    public static String readFileText(String filePath) {
        StringBuilder ret = new StringBuilder();
        File file = new File(filePath);
        if (file.exists()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    ret.append(line);
                }
                buffreader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return ret.toString();
    }

    public static boolean writeFileText(String filePath, String content) {
        File file = new File(filePath);
        // Creates the parent directories first so that the FileOutputStream below can open the
        // file.
        ensureDir(file.getParent());
        try {
            // createNewFile does nothing if the file exists; FileOutputStream then truncates it,
            // so old content is replaced, not appended to.
            file.createNewFile();
            OutputStream outputStream = new FileOutputStream(file);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
            bufferedWriter.write(content);
            bufferedWriter.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
