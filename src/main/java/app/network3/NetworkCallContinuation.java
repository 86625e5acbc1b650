/*
 * Holds the state of ApiClient2.fetch between resumptions; no arguments are kept, only label and
 * the last result.
 */
package app.network3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;

public final class NetworkCallContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ApiClient2 this$0;

   public NetworkCallContinuation(ApiClient2 client, ContinuationImpl completion) {
      super(completion);
      this.this$0 = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call.
      this.label |= Integer.MIN_VALUE;
      // Re-enters fetch with a null first argument and returns its value as is, so
      // COROUTINE_SUSPENDED reaches the caller unchanged.
      return this.this$0.fetch(null, this);
   }
}
