/*
 * Coroutine frame for ApiClient2.fetchResponse that saves only the label and resumed value;
 * invokeSuspend re-enters fetchResponse with a null first argument and this frame.
 */
package app.session3;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClientContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final ApiClient2 client;

    public ClientContinuation(ApiClient2 apiClient2, ContinuationImpl continuation2) {
        super(continuation2);
        this.client = apiClient2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchResponse = this.client.fetchResponse(null, this);
        // If fetchResponse suspends again it returns COROUTINE_SUSPENDED, which must reach the
        // caller so it suspends too; a finished value is returned the same way.
        if (fetchResponse == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchResponse;
        }
        return fetchResponse;  // in Java a kotlin.Result is its raw value
    }
}
