/*
 * Table from PlanType ordinal to case number: FREE is 1, PREMIUM is 2 and any other constant is 0.
 */
package app.billing.plan;

import app.blackfriday.PlanType;

public abstract class PlanTypeSwitchMap {
    public static final int[] planType;

   static {
      int[] ordinals = new int[PlanType.values().length];

      // Each try lets a constant missing at runtime leave its slot at 0 instead of failing class
      // setup.
      try {
         ordinals[PlanType.FREE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         ordinals[PlanType.PREMIUM.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

      planType = ordinals;
   }
}
