/*
 * Describes one animation keyframe: start and end values over a frame range, with optional
 * interpolators, and turns that range into fractions of the composition's frame span.
 * getStartProgress and getEndProgress compute those fractions on first call and cache them in
 * startProgress and endProgress. The end fraction is built on the start one, so the two stay
 * consistent. With no composition, as in the two value-only constructors, the keyframe spans
 * progress 0 to 1. isStaticInterpolator is true only when none of the three interpolators is set.
 */
package app.animation.keyframe;

import database.AdScheduler;

import app.animation.model.GradientStops;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe2 {
    public final Interpolator xInterpolator;
   public final Interpolator yInterpolator;
   public final float startFrame;
   /**
    * Null means the keyframe runs to the end of the composition, and getEndProgress then yields 1.
    */
   public Float endFrame;
   public final Interpolator interpolator;
   public final AdScheduler composition;
   public final Object startValue;
   public Object endValue;
   /**
    * Float.MIN_VALUE marks a progress value not yet computed, and the getters replace it on first
    * use.
    */
   public float startProgress = Float.MIN_VALUE;
   public float endProgress = Float.MIN_VALUE;
   public PointF startPathPoint = null;
   public PointF endPathPoint = null;
   public float startProgressSentinel = -3987645.8F;
   public float endProgressSentinel = -3987645.8F;
   public int startFrameSentinel = 784923401;
   public int endFrameSentinel = 784923401;

   public Keyframe2(AdScheduler composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.xInterpolator = null;
      this.yInterpolator = null;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   public final float getEndProgress() {
      AdScheduler composition = this.composition;
      float progress;
      if(composition == null) {
         progress = 1.0F;
      } else {
         if(this.endProgress == Float.MIN_VALUE) {
            if(this.endFrame == null) {
               this.endProgress = 1.0F;
            } else {
               // Adds the keyframe's share of the composition span to its start fraction, in
               // double precision. Example: composition frames 0 to 100 and keyframe frames 20 to
               // 50 give 0.2 + 30/100 = 0.5.
               this.endProgress = (float)((double)this.getStartProgress() + (double)(this.endFrame - this.startFrame) / (double)(composition.endFrame - composition.startFrame));
            }
         }

         progress = this.endProgress;
      }

      return progress;
   }

   public final float getStartProgress() {
      AdScheduler composition = this.composition;
      float progress;
      if(composition == null) {
         progress = 0.0F;
      } else {
         if(this.startProgress == Float.MIN_VALUE) {
            float firstFrame = composition.startFrame;
            // Position of startFrame within the composition span, so frame 20 of 0 to 100 gives
            // 0.2.
            this.startProgress = (this.startFrame - firstFrame) / (composition.endFrame - firstFrame);
         }

         progress = this.startProgress;
      }

      return progress;
   }

   public final boolean isStaticInterpolator() {
      Interpolator interpolator = this.interpolator;
      boolean isStatic;
      if(interpolator == null && this.xInterpolator == null && this.yInterpolator == null) {
         isStatic = true;
      } else {
         isStatic = false;
      }

      return isStatic;
   }

   @Override
   public final String toString() {
      return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + "}";
   }

   public Keyframe2(AdScheduler composition, Object startValue, Object endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.xInterpolator = xInterpolator;
      this.yInterpolator = yInterpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Leaves endFrame null, so with a composition the end progress is 1.
    */
   public Keyframe2(AdScheduler composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = null;
      this.xInterpolator = xInterpolator;
      this.yInterpolator = yInterpolator;
      this.startFrame = startFrame;
      this.endFrame = null;
   }

   /**
    * Holds a constant: one value at both ends, with no interpolators and no composition, so
    * progress runs 0 to 1.
    */
   public Keyframe2(Object value) {
      this.composition = null;
      this.startValue = value;
      this.endValue = value;
      this.interpolator = null;
      this.xInterpolator = null;
      this.yInterpolator = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   /**
    * Like the single-value form, but with separate gradient stops at each end and still no
    * composition or interpolators.
    */
   public Keyframe2(GradientStops startValue, GradientStops endValue) {
      this.composition = null;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = null;
      this.xInterpolator = null;
      this.yInterpolator = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }
}
