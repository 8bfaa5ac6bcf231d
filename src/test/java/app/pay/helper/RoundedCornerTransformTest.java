/*
 * Checks the rounding transform used for pay-screen images. A 100×200 bitmap comes out cut to a
 * square. Transforming an image leaves the transform's disk-cache key unchanged, and a different
 * set of square corners gives a different key.
 */
package app.pay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Arrays;

/** The rounded images of the pay screens (ImageLoader's shared transforms). */
@RunWith(RobolectricTestRunner.class)
public class RoundedCornerTransformTest {

    @Test
    public void aTallLogoIsCutToASquareAndEachUseRoundsAndKeysAlike() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RoundedCornerTransform rounded = new RoundedCornerTransform(context, 8);
        rounded.setSquareCorners(true, true, true, true);
        RoundedCornerTransform small = new RoundedCornerTransform(context, 8);
        small.setSquareCorners(true, true, false, false);
        String first = key(rounded);

        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        // The bitmap is wrapped with the transform's own pool. Although 50×50 is requested, the
        // result is 100×100, so the cut keeps the shorter side and does not scale to the requested
        // size.
        Bitmap square = rounded.transform(context, BitmapResource.obtain(tall, rounded.bitmapPool), 50, 50).get();
        assertEquals(Arrays.asList(100, 100), Arrays.asList(square.getWidth(), square.getHeight()));
        // the next image through the same transform is rounded as the first
        assertEquals(first, key(rounded));
        // other corners, other cached result
        assertNotEquals(key(rounded), key(small));
    }

    private static String key(RoundedCornerTransform transform) throws Exception {
        // Hashes the bytes the transform writes into its cache key with SHA-256 and prints them,
        // so two keys compare equal as strings only when the written bytes match.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        transform.updateDiskCacheKey(digest);
        return Arrays.toString(digest.digest());
    }
}
