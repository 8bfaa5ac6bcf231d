/*
 * Renders text as a QR code bitmap with black modules on a transparent background.
 */
package app.account.util;

import android.graphics.Bitmap;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import app.kit.Toolkit;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Hashtable;

public class QrCodeUtil {

    public static Toolkit helper = new Toolkit();

    /**
     * Returns null when ZXing cannot encode the content. The UTF-8 hint lets non-ASCII text be
     * encoded.
     */
    public static Bitmap createQrBitmap(String content) {
        Hashtable<EncodeHintType, String> hintTypeStringHashtable = new Hashtable<>();
        hintTypeStringHashtable.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        Bitmap mBitmap = null;
        try {


            BitMatrix matrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, 500, 500, hintTypeStringHashtable);
            // The bitmap size comes from the matrix rather than from the requested 500 by 500.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Dark modules become opaque black. The rest stay 0 from array creation,
                        // which ARGB_8888 shows as fully transparent.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
            mBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }


}
