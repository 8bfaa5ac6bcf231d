/*
 * Renders views to bitmaps and writes bitmaps as JPEG files under the external storage DCIM
 * folder, registering them with the media store, plus helpers that prepare photos read from files.
 * fromView draws a view into the bitmap field, and save writes that bitmap through
 * saveBitmapToGallery, then judges success by the written file's size. compressImageFile decodes a
 * file downsampled, turns it upright through readExifRotation and rotateBitmap, and re-encodes it
 * with saveCompressedJpeg. getFilePathFromUri maps a FileProvider content URI back to a file path.
 */
package app.account.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import app.permission.callback.ResultCallback;
import app.support.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class ImageSaver {

    public Context context;

    /** The picture save() writes to the gallery. */
    public Bitmap bitmap;

    public ImageSaver(Context context) {
        this.context = context;
    }

    /** A saver of the view's picture, the view laid out at most as wide as the screen. */
    public static ImageSaver fromView(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Width is capped at the screen width with AT_MOST while height is unbounded, so a tall
        // view is captured at its full measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ImageSaver saver = new ImageSaver(view.getContext());
        // Math.max keeps both sides at least 1 pixel, since a zero-size view would otherwise make
        // createBitmap throw.
        saver.bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(saver.bitmap));
        return saver;
    }

    public static void save(ImageSaver saver, ResultCallback callback) {
        String path = saver.saveBitmapToGallery(saver.bitmap, "mini_share_" + System.currentTimeMillis() + ".jpg");
        // saveBitmapToGallery returns the path even when writing failed, so the file length
        // decides: a missing or empty file gives length 0 and onFailure with code -1 and that
        // path.
        if (new File(path).length() > 0) {
            callback.onSuccess();
        } else {
            callback.onFailure(-1, path);
        }
    }

    //将图片压缩至指定宽（如果较窄，则指定长）以下
    public static File compressImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // 先获取图片尺寸并计算inSampleSize，降低内存使用量
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int ratio = 1;
        // Landscape images wider than 480 px are scaled by width and portrait ones taller than 800
        // px by height, truncating: 1920×1080 gives 1920/480 = 4, and 1000×2000 gives 2000/800 =
        // 2.5, so 2. Square and smaller images keep ratio 1.
        if (w > h && w > 480f) {
            ratio = (int) ((float) w / 480f);
        } else if (w < h && h > 800f) {
            ratio = (int) ((float) h / 800f);
        }
        if (ratio <= 0) {
            ratio = 1;
        }
        options.inSampleSize = ratio;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        // The rotation is applied after decoding; a failed decode gives a null bitmap that
        // rotateBitmap passes through, which the check below catches.
        int angle = readExifRotation(path);
        bm = rotateBitmap(bm, angle);
        if (bm == null) {
            Logger.debug("", "start - bitmap null");
            return null;
        }

        return saveCompressedJpeg(bm);
    }

    public static File saveCompressedJpeg(Bitmap bitmap) {
        String filePath;
        // On one device brand the file goes to DCIM/Camera and elsewhere straight into DCIM; the
        // name is the current time in milliseconds, and an existing file of that name is deleted
        // first.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis()
                    + ".JPEG";
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + System.currentTimeMillis() + ".JPEG";
        }

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        Logger.debug("", "start - baos.toByteArray().length：" + baos.toByteArray().length);
        // Re-encodes 10 quality points lower while the size in whole kilobytes (integer division,
        // so 103,423 bytes still counts as 100) exceeds 100 and quality is above 10; the lowest
        // quality used is 10, giving at most eight encodings, and the result can still be larger.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        Logger.debug("", "end - baos.toByteArray().length：" + baos.toByteArray().length);
        // Write failures are only printed and the File is returned either way, so callers can't
        // assume it exists.
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(baos.toByteArray());
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    // 通过FileProvider的PathStrategy从uri解析出文件路径
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        String file = null;

        try {
            PackageManager pm = context.getPackageManager();
            // Scans every installed package's providers for one whose authority equals the URI's;
            // only when that provider's class is FileProvider are its non-public getPathStrategy
            // and PathStrategy.getFileForUri invoked by reflection to turn the URI into a File.
            List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packs != null) {
                String fileProviderClassName = FileProvider.class.getName();
                for (PackageInfo pack : packs) {
                    ProviderInfo[] providers = pack.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            String authority = uri.getAuthority();
                            if (authority != null && authority.equals(provider.authority)) {
                                if (provider.name.equalsIgnoreCase(fileProviderClassName)) {
                                    Class<FileProvider> fileProviderClass = FileProvider.class;
                                    Method getPathStrategy = fileProviderClass.getDeclaredMethod("getPathStrategy",
                                            Context.class, String.class);
                                    getPathStrategy.setAccessible(true);
                                    Object pathStrategyObject = getPathStrategy.invoke(null, context, authority);
                                    if (pathStrategyObject != null) {
                                        String pathStrategyStringClass = FileProvider.class.getName()
                                                + "$PathStrategy";
                                        Class<?> pathStrategy = Class.forName(pathStrategyStringClass);
                                        Method getFileForUri = pathStrategy.getDeclaredMethod("getFileForUri",
                                                Uri.class);
                                        getFileForUri.setAccessible(true);
                                        Object resolvedFile = getFileForUri.invoke(pathStrategyObject, uri);
                                        if (resolvedFile instanceof File) {
                                            String filePath = ((File) resolvedFile).getAbsolutePath();
                                            file = filePath;
                                        }
                                    }
                                }
                                // Ends the search within this package's providers once the
                                // authority matches, whether or not a path was found; the
                                // remaining packages are still scanned.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including those reflected methods not being found, is printed and
            // leaves the result null.
            e.printStackTrace();
        }
        return file;
    }

    //读取图片被旋转的角度
    public static int readExifRotation(String path) {
        ExifInterface exifInterface;
        int rotation = 0;
        try {
            exifInterface = new ExifInterface(path);

            int exifRotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotation values map to degrees; the normal, mirrored or
            // transposed orientations, a missing tag and an IOException all give 0.
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    //按指定角度旋转图片
    public static Bitmap rotateBitmap(Bitmap bm, int rotate) {
        if (null == bm) {
            return null;
        }
        int w = bm.getWidth();
        int h = bm.getHeight();

        Matrix m = new Matrix();
        m.postRotate(rotate);
        // For rotate 90 or 270 the new bitmap has width and height swapped.
        return Bitmap.createBitmap(bm, 0, 0, w, h, m, true);
    }

    /**
     * Receives, on the main thread, the path saveBitmapAsync got from saveBitmapToGallery.
     */
    public interface SaveCallback {

        void onSaved(String path);
    }

    /**
     * 保存文件到系统相册
     *
     * @return path
     */
    public String saveBitmapToGallery(Bitmap bitmap, String s) {
        String filePath;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + s;
        } else {
            Log.v("qwe", "002");
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + s;
        }

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fout = new FileOutputStream(file);
            // Encodes at quality 100; only when compress reports success is the stream closed and
            // the file copied into the media store through insertImage under the name s.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            if (compressed) {
                fout.flush();
                fout.close();
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), s, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scan broadcast is sent and the path returned even if the write threw, so the path
        // may name a file that doesn't exist.
        context.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        return file.getAbsolutePath();
    }


    public void saveBitmapAsync(Bitmap bitmap, String name, SaveCallback callback) {
        // saveBitmapToGallery runs on the AsyncTask pool thread with ".JPEG" appended to name, and
        // onPostExecute then hands the path to callback on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                String path = saveBitmapToGallery(bitmap, name + ".JPEG");
                return path;
            }

            @Override
            public void onPostExecute(String path) {
                super.onPostExecute(path);
                callback.onSaved(path);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
