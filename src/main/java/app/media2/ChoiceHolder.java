/*
 * Glide bitmap transformation that scales an image to fit inside the target size, delegating the
 * work to Glide's fit-center utility. Equality, hash and cache key are all constant, so Glide
 * treats every instance as the same transformation.
 */
package app.media2;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class ChoiceHolder extends BitmapTransformation {
    /**
     * The bytes are fixed, so every instance writes the same contribution to the disk cache key.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(pool, bitmap, outWidth, outHeight);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two instances are equal because the class holds no configuration, which matches the
        // constant hashCode below as the Key contract requires.
        return obj instanceof ChoiceHolder;
    }

    @Override
    public final int hashCode() {
        return 1572326941;
    }
}
