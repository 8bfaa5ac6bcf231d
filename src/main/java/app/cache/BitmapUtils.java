/*
 * Converts between Bitmap and Base64 text, encoding bitmaps as lossless PNG bytes; failures are
 * logged and signalled through the return value rather than thrown.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cloud.tmc.kernel.log.TmcLogger;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 与 Base64 编码解码工具类
 */
public final class BitmapUtils {
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    /**
     * Returns null for a null string, for malformed Base64, and when the bytes are not a decodable
     * image.
     */
    public final Bitmap decodeBase64(String imageStr) {
        Bitmap bitmap = null;
        if (imageStr != null) {
            try {
                byte[] bytes = android.util.Base64.decode(imageStr, android.util.Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Throwable e) {
                TmcLogger.logThrowable("BitmapUtils", e);
            }
        }
        return bitmap;
    }

    /**
     * Returns an empty string for a null bitmap or on failure; the quality value 100 has no effect
     * for PNG.
     */
    public final String encodeBase64(Bitmap bitmap) {
        String result = "";
        if (bitmap != null) {
            try {
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                result = android.util.Base64.encodeToString(stream.toByteArray(), android.util.Base64.DEFAULT);
            } catch (Throwable e) {
                TmcLogger.logThrowable("BitmapUtils", e);
            }
        }
        return result;
    }

}
