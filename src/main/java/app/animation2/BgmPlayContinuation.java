/*
 * Resume frame for SoundPoolManager.waitForEffect, keeping the manager it calls back into; label
 * gets its sign bit, e.g. 1 becomes -2147483647, before re-entry with this frame.
 */
package app.animation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BgmPlayContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SoundPoolManager manager;

    public BgmPlayContinuation(SoundPoolManager soundPoolManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = soundPoolManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.waitForEffect(null, 0L, this);
    }
}
