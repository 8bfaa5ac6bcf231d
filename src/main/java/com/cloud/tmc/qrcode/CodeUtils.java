/*
 * Decodes QR codes from image files or bitmaps with ZXing, and picks scan-entry icon drawables by
 * the host package name. A file path goes through compressBitmap to get a downsampled bitmap. That
 * bitmap's pixels become a luminance source, which the private decoder tries in several variants.
 * Decode errors are logged and come back as null rather than as exceptions. The class keeps no
 * state and cannot be instantiated.
 */
package com.cloud.tmc.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import com.cloud.tmc.kernel.log.TmcLogger;

/**
 * 二维码解析辅助工具类
 */
public final class CodeUtils {

    /**
     * 默认二维码的解析宽度
     */
    public static final int DEFAULT_REQ_WIDTH = 480;
    /**
     * 默认二维码的解析高度
     */
    public static final int DEFAULT_REQ_HEIGHT = 640;

    private CodeUtils() {
        // Thrown so that even reflective construction fails, since every member is static.
        throw new AssertionError();
    }

    /**
     * 压缩位图
     *
     * @param path 图片路径
     * @return 按默认解析宽高缩放后的位图
     */
    public static Bitmap compressBitmap(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight, and its return
        // value is discarded.
        BitmapFactory.decodeFile(path, options);
        //设置inJustDecodeBounds为true后，decodeFile并不分配空间，此时计算原始图片的长度和宽度
        int width = options.outWidth;
        int height = options.outHeight;
        // 计算缩放比
        int be = 1;
        // Each side's ratio is truncated to an int and the larger one wins. A 1920x1080 image
        // gives 1920/480 = 4 and 1080/640 = 1.69, which truncates to 1, so inSampleSize is 4.
        // Images within 480x640 keep 1.
        if (width > DEFAULT_REQ_WIDTH) {
            be = (int) (width / (float) DEFAULT_REQ_WIDTH);
        }
        int temp = 1;
        if (height > DEFAULT_REQ_HEIGHT) {
            temp = (int) (height / (float) DEFAULT_REQ_HEIGHT);
        }
        be = Math.max(be, temp);
        options.inSampleSize = be > 0 ? be : 1;
        // Must be cleared before the second decode, or that call would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);

    }

    /**
     * 从图片路径解析二维码
     *
     * @param path 带有二维码信息的图片路径
     * @return 解析出的文本，未解析到时为null
     */
    public static String parseCodeResult(String path) {
        // compressBitmap may return null for an unreadable path; nothing is decoded then.
        Bitmap bitmap = compressBitmap(path);
        if (bitmap == null) {
            return null;
        }
        Result result = parseCodeResult(bitmap);
        if (result != null) {
            return result.getText();
        }
        return null;
    }

    /**
     * 从Bitmap中解析二维码
     *
     * @param bitmap 需要解析的带有二维码信息的{@link Bitmap}
     * @return 解析结果
     */
    public static Result parseCodeResult(Bitmap bitmap) {
        return parseCodeResult(getRGBLuminanceSource(bitmap));
    }

    /**
     * Tries the source as given, then source.invert(), then source.rotateCounterClockwise() only when source.isRotateSupported() allows it;
     * the first non-null result wins.
     */
    private static Result parseCodeResult(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        Result result = null;
        try {
            // decodeWithState reuses the hints set here, so they must be set before any attempt;
            // the reset in finally then clears the reader.
            reader.setHints(DecodeFormatManager.QR_CODE_HINTS);
            if (source != null) {
                result = decodeInternal(reader, source);
                if (result == null) {
                    // invert() swaps light and dark, so codes printed light on a dark ground can
                    // still be found.
                    result = decodeInternal(reader, source.invert());
                }
                if (result == null && source.isRotateSupported()) {
                    result = decodeInternal(reader, source.rotateCounterClockwise());
                }
            }
        } catch (Exception e) {
            TmcLogger.logErrorMessage(e.getMessage());
        } finally {
            reader.reset();
        }

        return result;
    }

    private static com.google.zxing.RGBLuminanceSource getRGBLuminanceSource(@NonNull Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, with a row stride equal to the width, in the layout
        // RGBLuminanceSource reads; this array is why large images are downsampled first.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    private static Result decodeInternal(MultiFormatReader reader, LuminanceSource source) {
        Result result = null;
        try {
            // Local thresholds from HybridBinarizer are tried first, then a global histogram
            // threshold over the same source; each failure is only logged.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            TmcLogger.logErrorMessage(e.getMessage());
        }
        if (result == null) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception e) {
                TmcLogger.logErrorMessage(e.getMessage());
            }
        }
        return result;
    }


    public static int getQrEntranceIcon(@NonNull Context context) {
        String packageName = context.getPackageName();
        // Calling equalsIgnoreCase on the constant yields false, not an exception, for a null
        // package name; one fixed package gets the _hi icon and any other gets the _x icon.
        boolean isHiLauncher = "com.transsion.hilauncher".equalsIgnoreCase(packageName);
        // 根据包名切换 logo
        int logoRes = isHiLauncher ? R.drawable.mini_ic_scan_hi : R.drawable.mini_ic_scan_x;
        return logoRes;
    }

    public static int getWhiteQrEntranceIcon(@NonNull Context context) {
        int icon;
        try {
            icon = R.drawable.mini_ic_scan_x_white;
            // The white _x icon is the default; the fixed package instead gets mini_ic_scan_hi,
            // the same drawable getQrEntranceIcon returns for it.
            if ("com.transsion.hilauncher".equalsIgnoreCase(context.getPackageName())) {
                icon = R.drawable.mini_ic_scan_hi;
            }
        } catch (Throwable t) {
            // Any throwable, such as one from getPackageName, falls back to the white icon.
            TmcLogger.logThrowable("CodeUtils", t);
            icon = R.drawable.mini_ic_scan_x_white;
        }

        return icon;
    }
}
