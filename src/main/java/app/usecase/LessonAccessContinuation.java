package app.usecase;

import coroutineimpl.BaseContinuation;

/**
 * Saved state for resuming UniqueItemsLoader.loadItems after a suspension; result holds the value
 * it was resumed with.
 */
public final class LessonAccessContinuation extends BaseContinuation {
    public Object result;
    public int state;
    public final UniqueItemsLoader source;

    public LessonAccessContinuation(UniqueItemsLoader source, BaseContinuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed call so the suspend function continues from its saved state.
        this.state |= Integer.MIN_VALUE;
        Object obj2 = this.source.loadItems(0, null, this);
        return obj2;
    }
}
