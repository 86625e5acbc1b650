package notify.delivery;

import org.json.JSONException;

import continuations.Completion;

         public final class BatchContinuation extends coroutines.ContinuationBase {
    public final ChannelClient client;

    public Object result;
    public int label;

    public BatchContinuation(ChannelClient client, Completion<? super BatchContinuation> completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object value) throws JSONException {
        result = value;
        // The resume flag goes into the sign bit. sendBatch is re-entered with both leading
        // arguments null.
        label |= Integer.MIN_VALUE;
        return client.sendBatch(null, null, this);
    }
}
