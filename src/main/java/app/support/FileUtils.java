/*
 * File helpers for the app's private files directory and for plain text files. Asset copying goes
 * through copyAsset, which does no work when the target already exists. copyAssetAsync checks the
 * same path first and otherwise runs the copy on SessionManager's cached pool, reporting through
 * FileCallback. readFile and writeFile take full paths, not names relative to the files directory.
 */
package app.support;

import android.content.Context;

import app.config2.SessionManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {

  /**
   * onSuccess is called when the file exists or was copied; onError gets a fixed message when the
   * copy returned false.
   */
  public interface FileCallback {

    void onSuccess();

    void onError(String msg);
  }

  /**
   * 如果不存在，则复制一份
   *
   * @param context
   * @param assetName
   * @param filePath
   * @return
   */
  public static boolean copyAssetIfAbsent(Context context, String assetName, String filePath) {
    // Delegates to copyAsset, whose own existence check provides the if-absent behaviour.
    return copyAsset(context, assetName, filePath);
  }

  /**
   * 拷贝文件
   *
   * @param context
   * @param assetName
   * @param filePath
   * @return
   */
  public static boolean copyAsset(Context context, String assetName, String filePath) {
    // An existing file counts as success; on failure the streams are closed and a partly
    // written file is removed.
    File file = null;
    InputStream is = null;
    FileOutputStream fos = null;
    try {
      // filePath is relative to the files directory. Missing parent folders are not created, so a
      // nested path whose folders do not exist fails and returns false.
      file = new File(getFilesDirPath(context), filePath);
      if (file.exists()) {
        return true;
      }
      is = context.getAssets().open(assetName);
      fos = new FileOutputStream(file);
      // Copies in 1024-byte chunks; read returns -1 at the end of the asset.
      final byte[] buffer = new byte[1024];
      int read;
      while ((read = is.read(buffer)) != -1) {
        fos.write(buffer, 0, read);
      }
      fos.flush();
      is.close();
      fos.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      closeQuietly(is);
      closeQuietly(fos);
      // fos is non-null only after the output file was opened, so a failure to open the asset
      // never deletes anything.
      if (fos != null) {
        file.delete();
      }
    }
    return false;
  }

  /**
   * Swallows IOException so cleanup in the catch block cannot replace the original error.
   */
  private static void closeQuietly(Closeable c) {
    if (c == null) {
      return;
    }
    try {
      c.close();
    } catch (IOException ignored) {
    }
  }

  /**
   * 文件路径
   *
   * @param context
   * @return
   */
  public static String getFilesDirPath(Context context) {
    return context.getFilesDir().getAbsolutePath();
  }

  /**
   * Calls back at once on the caller's thread when the file exists; otherwise calls back from a
   * pool thread. Either call is skipped for a null callback.
   */
  public static void copyAssetAsync(final Context context, final String name, final String file,
      final FileCallback callback) {
    File f = new File(getFilesDirPath(context), file);
    if (f.exists()) {
      if (null != callback) {
        callback.onSuccess();
      }
      return;
    }
    SessionManager.cachedPool.submit(new Runnable() {
      @Override
      public void run() {
        boolean result = copyAssetIfAbsent(context, name, file);
        if (null != callback) {
          if (result) {
            callback.onSuccess();
          } else {
            callback.onError("file error");
          }
        }
      }
    });
  }

  /**
   * 若不存在，则创建
   *
   * @param dir
   */
  public static void ensureDir(String dir) {
    File f = new File(dir);
    if (!f.exists()) {
      f.mkdirs();
    }
  }

  /**
   * Lines are appended without separators, so a file holding a and b on two lines reads back as
   * ab. A missing file gives an empty string, and a read error gives null.
   */
  public static String readFile(String file) {
    StringBuilder builder = new StringBuilder();
    File f = new File(file);
    if (f.exists()) {
      try {
        FileInputStream fin = new FileInputStream(f);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
        String line = "";
        while ((line = reader.readLine()) != null) {
          builder.append(line);
        }
        reader.close();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return null;
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }
    }
    return builder.toString();
  }

  /**
   * Creates missing parent folders first, then overwrites any existing content; returns false on
   * an IOException. Text uses the platform default charset, as readFile does.
   */
  public static boolean writeFile(String file, String content) {
    File f = new File(file);
    ensureDir(f.getParent());
    try {
      f.createNewFile();
      FileOutputStream fos = new FileOutputStream(f);
      BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
      bw.write(content);
      bw.close();
      return true;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }
}
