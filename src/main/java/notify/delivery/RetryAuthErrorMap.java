/*
 * Maps only two OneSignal response statuses to case numbers: RETRYABLE is 1 and UNAUTHORIZED is 2.
 * Every other status keeps 0.
 */
package notify.delivery;

import com.onesignal.common.NetworkUtils; // network.RequestError.Kind = OneSignal NetworkUtils.ResponseStatusType

         public abstract class RetryAuthErrorMap {
    public static final int[] $SwitchMap$network$RequestError$Kind;

    static {
        int[] kinds = new int[NetworkUtils.ResponseStatusType.values().length];
        try {
            kinds[NetworkUtils.ResponseStatusType.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.UNAUTHORIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
    }
}
