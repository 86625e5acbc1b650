package app.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for resuming UniqueItemsLoader.fetchUniqueItems after a suspension; result holds the value
 * it was resumed with.
 */
public final class LessonAccessContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final UniqueItemsLoader source;

    public LessonAccessContinuation(UniqueItemsLoader source, ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed call so the suspend function continues from its saved state.
        this.state |= Integer.MIN_VALUE;
        Object obj2 = this.source.fetchUniqueItems(0, null, this);
        return obj2;
    }
}
