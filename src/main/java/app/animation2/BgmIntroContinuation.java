/*
 * Continuation frame for SoundPoolManager.waitForAudioEffect: each resume stores the delivered
 * value in result, sets label's sign bit and calls waitForAudioEffect again, passing this frame.
 */
package app.animation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BgmIntroContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SoundPoolManager manager;

    public BgmIntroContinuation(SoundPoolManager soundPoolManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = soundPoolManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.waitForAudioEffect(null, 0L, this);
    }
}
