package notify.delivery;

import continuations.Completion;

         public final class EmailContinuation extends coroutines.ContinuationBase {
    public final AbstractChatState chatState;
    public Object result;
    public int label;

    public EmailContinuation(AbstractChatState chatState, Completion<? super EmailContinuation> completion) {
        super(completion);
        this.chatState = chatState;
    }

    @Override
    public final Object invokeSuspend(Object value) throws Exception {
        result = value;
        // The sign bit marks the resume and keeps the low bits. sendEmail is called again with a
        // null first argument.
        label |= Integer.MIN_VALUE;
        return chatState.sendEmail(null, this);
    }
}
