/*
 * Continuation frame for ChatRepository.requestSuggestions. Resuming saves the result, sets the
 * top bit of flags and re-enters requestSuggestions with this frame as its continuation.
 */
package app.flow3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SendContinuation extends ContinuationImpl {
    public int flags;
    public final ChatRepository owner;

    public Object result;

    public SendContinuation(ChatRepository chatRepository, Continuation continuation2) {
        super(continuation2);
        this.owner = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.requestSuggestions(0, 0, null, this);
    }
}
