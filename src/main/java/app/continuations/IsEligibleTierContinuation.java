/*
 * Resumption object for ReviewSyncer.isEligibleTier: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label and re-enters isEligibleTier(null, 0, false, this). Its flag,
 * index, source and config fields are never assigned in this class.
 */
package app.continuations;

import app.blackfriday.PlanTier;
import config.EligibilityConfig;

public final class IsEligibleTierContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public IsEligibleTierContinuation(ReviewSyncer owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  public boolean flag;

  public int index;

  public int label;

  public Object result;

    public PlanTier source;

    public EligibilityConfig config;

  public final ReviewSyncer owner;

  @Override
  public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return owner.isEligibleTier(null, 0, false, this);
    }
}
