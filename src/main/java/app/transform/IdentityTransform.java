/*
 * One shared instance, built in the static initializer, serves every caller.
 */
package app.transform;

import com.bumptech.glide.load.Transformation;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

// Transformation that hands the resource back unchanged.
public final class IdentityTransform implements Transformation {
   public static final IdentityTransform INSTANCE;

   /**
    * Writes nothing into the digest, so this transformation adds no bytes to the disk cache key.
    */
   @Override
   public final void updateDiskCacheKey(MessageDigest messageDigest) {
   }

   @Override
   public final Resource transform(Context context, Resource resource, int width, int height) {
      // Returns the same Resource object and ignores width and height.
      return resource;
   }

   static {
      IdentityTransform instance = new IdentityTransform();
      INSTANCE = instance;
   }
}
