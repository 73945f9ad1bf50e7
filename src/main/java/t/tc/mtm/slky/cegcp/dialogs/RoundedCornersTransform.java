/*
 * Glide calls transform on each loaded bitmap. It uses equals, hashCode and updateDiskCacheKey to
 * tell transformations apart in its caches, and all three depend only on the radius, so instances
 * with equal radii share cached results.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation rounding an image's corners by a radius in pixels. The radius may come as
 * text from the backend; a missing, invalid or non-positive radius leaves the image as it is.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "t.tc.mtm.slky.cegcp.dialogs.RoundedCornersTransform";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    public RoundedCornersTransform(String radius) {
        this(parseRadius(radius));
    }

    private static int parseRadius(String radius) {
        if (radius == null) {
            return 0;
        }
        try {
            // Fractions round to the nearest pixel, so " 12.6" becomes 13, while text that is not
            // a number gives 0.
            return Math.round(Float.parseFloat(radius.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The input bitmap is returned as it is, so no new bitmap is taken from the pool.
        if (radius <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the ID as four big-endian bytes; radius 8 adds 00 00 00 08, so each
        // radius gets its own disk cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
