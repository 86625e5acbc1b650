/*
 * Numbers OneSignal response statuses for a switch: RETRYABLE becomes 1, UNAUTHORIZED becomes 2
 * and all others 0, the same numbering as RetryAuthErrorMap.
 */
package notify.delivery;

import com.onesignal.common.NetworkUtils; // network.RequestError.Kind = OneSignal NetworkUtils.ResponseStatusType

         public abstract class RetryAuthMap {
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
