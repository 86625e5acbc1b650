/*
 * Coroutine continuation frame for ChatRepository.sendNewMessage. When resumed it stores the
 * result and marks flags, then calls sendNewMessage again with itself.
 */
package app.flow3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CloseContinuation extends ContinuationImpl {
    public int flags;
    public final ChatRepository owner;

    public Object result;

    public CloseContinuation(ChatRepository chatRepository, Continuation continuation2) {
        super(continuation2);
        this.owner = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of flags marks this frame as resumed, as Kotlin's continuation
        // convention does.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.sendNewMessage(null, this);
    }
}
