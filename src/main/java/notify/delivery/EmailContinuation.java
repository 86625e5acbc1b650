/*
 * Resumption state for AbstractChatState.sendEmail. It holds the chat state, the resumed value and
 * a label.
 */
package notify.delivery;

import kotlin.coroutines.Continuation;

         public final class EmailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AbstractChatState chatState;
    public Object result;
    public int label;

    public EmailContinuation(AbstractChatState chatState, Continuation completion) {
        super(completion);
        this.chatState = chatState;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // After setting label's sign bit, re-enters sendEmail with null and this continuation.
        return chatState.sendEmail(null, this);
    }
}
