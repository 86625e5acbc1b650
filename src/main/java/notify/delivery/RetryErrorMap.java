/*
 * Maps OneSignal response statuses to case numbers: RETRYABLE 1, UNAUTHORIZED 2 and MISSING 3.
 * Every other status, or one missing at runtime, stays 0.
 */
package notify.delivery;

import com.onesignal.common.NetworkUtils; // network.RequestError.Kind = OneSignal NetworkUtils.ResponseStatusType

         public abstract class RetryErrorMap {
    public static final int[] $SwitchMap$network$RequestError$Kind;

    static {
        int[] kinds = new int[NetworkUtils.ResponseStatusType.values().length];
        try {
            kinds[NetworkUtils.ResponseStatusType.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.UNAUTHORIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // MISSING is the only number this table adds beyond RetryAuthErrorMap; the first two
            // match.
            kinds[NetworkUtils.ResponseStatusType.MISSING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
    }
}
