package app.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for resuming ItemSearchUseCase.findMatchingItem; first and second keep two strings alive
 * across suspension points.
 */
public final class LessonKeyContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ItemSearchUseCase repository;
    public String first;
    public String second;

    public LessonKeyContinuation(ItemSearchUseCase repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed call so the suspend function continues from its saved state.
        this.state |= Integer.MIN_VALUE;
        Object obj2 = this.repository.findMatchingItem(null, 0, 0, null, null, this);
        return obj2;
    }
}
