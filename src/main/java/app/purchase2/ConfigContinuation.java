/*
 * Frame for MultiDelegate.resolveOfferStage, holding a ModelInfo in config across suspension.
 * Resuming records the value, sets state's sign bit to mark the resume and calls resolveOfferStage
 * again with this frame.
 */
package app.purchase2;

import app.dispatch.MultiDelegate;

import zenvetor.ModelInfo;

public final class ConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ModelInfo config;
    public Object result;
    public int state;
    public final MultiDelegate owner;

    public ConfigContinuation(MultiDelegate multiDelegate, kotlin.coroutines.jvm.internal.ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = multiDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resolveOfferStage(null, this);
    }
}
