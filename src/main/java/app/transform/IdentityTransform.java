package app.transform;

import imageload.Transformation;

import android.content.Context;

import app.callback2.SizedResource;

import java.security.MessageDigest;

// Transformation that hands the resource back unchanged.
public final class IdentityTransform implements Transformation {
   /**
    * Single shared instance; the class has no state.
    */
   public static final IdentityTransform INSTANCE;

   /**
    * Writes nothing into the digest.
    */
   @Override
   public final void updateDiskCacheKey(MessageDigest messageDigest) {
   }

   @Override
   public final SizedResource transform(Context context, SizedResource resource, int width, int height) {
      // Width and height are ignored, and the same resource object is returned.
      return resource;
   }

   static {
      IdentityTransform instance = new IdentityTransform();
      INSTANCE = instance;
   }
}
