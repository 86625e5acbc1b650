/*
 * Carries buildPopup's config, key, account and request across a suspension. On resume,
 * invokeSuspend stores the value in result, sets bit 31 of stateBits and calls buildPopup on the
 * gate again with nulls and this continuation. It returns whatever buildPopup returns.
 */
package app.platinum;

import app.command.PlatinumOffer;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.quasalia.ExpiryNotification;
import app.blackfriday.PlanTier;

// Continuation of QuasaLiaGate.buildPopup
public final class ExpiryLoadContinuation extends ContinuationImpl {
   public ExpiryNotification config;
   public String key;
   public PlanTier account;
   public PlatinumOffer request;
   public Object result;

   public int stateBits;

   public final QuasaLiaGate owner;

   public ExpiryLoadContinuation(QuasaLiaGate owner, ContinuationImpl cont) {
      super(cont);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateBits |= 0x80000000;
      // The high bit, set just before, marks a resumption.
      return this.owner.buildPopup(null, null, this);
   }
}
