/*
 * Maps OneSignal response status ordinals to case numbers: RETRYABLE 1, INVALID 2, CONFLICT 3,
 * UNAUTHORIZED 4 and MISSING 5. Any other status stays 0.
 */
package notify.delivery;

import com.onesignal.common.NetworkUtils; // network.RequestError.Kind = OneSignal NetworkUtils.ResponseStatusType

         public abstract class ErrorKindMap {
    public static final int[] $SwitchMap$network$RequestError$Kind;

    static {
        // The array has one slot per enum constant, so indexing by any ordinal is in range.
        int[] kinds = new int[NetworkUtils.ResponseStatusType.values().length];
        try {
            kinds[NetworkUtils.ResponseStatusType.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.CONFLICT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.UNAUTHORIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.MISSING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
    }
}
