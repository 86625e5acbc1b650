/*
 * Frame for SubscriptionHelper.checkUserPackage, whose fields carry its locals across suspensions:
 * an Iterator, an index and counts, a flag, and start and end times. Resuming stores the value,
 * sets state's sign bit to flag the resume and re-enters checkUserPackage with this frame.
 */
package app.purchase2;

import app.gamification.SubscriptionHelper;

import java.util.Iterator;

public final class ProgressContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Long endTime;
    public boolean flag;
    public int index;
    public int count;
    public int total;
    public Iterator iterator;
    public String key;
    public Object result;
    public final SubscriptionHelper owner;
    public Long startTime;
    public int state;

    public ProgressContinuation(SubscriptionHelper subscriptionHelper, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = subscriptionHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.checkUserPackage(this);
    }
}
