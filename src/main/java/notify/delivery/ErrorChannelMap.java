/*
 * Builds two lookup tables from OneSignal enum ordinals to case numbers. Response status types are
 * numbered RETRYABLE 1, CONFLICT 2, INVALID 3, UNAUTHORIZED 4 and MISSING 5. Subscription types
 * are numbered SMS and EMAIL. Any constant that is not listed, or is missing at runtime, keeps 0.
 */
package notify.delivery;

import com.onesignal.user.internal.subscriptions.SubscriptionType;
import com.onesignal.common.NetworkUtils; // network.RequestError.Kind = OneSignal NetworkUtils.ResponseStatusType

         public abstract class ErrorChannelMap {
    public static final int[] $SwitchMap$network$RequestError$Kind;
    public static final int[] $SwitchMap$channel$ChannelType;

    static {
        // CONFLICT and INVALID are numbered 2 and 3 here, the reverse of ErrorKindMap. A case
        // number read from one table therefore means something else in the other.
        int[] kinds = new int[NetworkUtils.ResponseStatusType.values().length];
        try {
            kinds[NetworkUtils.ResponseStatusType.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.CONFLICT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.INVALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.UNAUTHORIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.MISSING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
        // SMS is 1 and EMAIL 2 for SubscriptionType. A failed lookup in either block leaves just that
        // slot at 0.
        int[] channels = new int[SubscriptionType.values().length];
        try {
            channels[SubscriptionType.SMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            channels[SubscriptionType.EMAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$channel$ChannelType = channels;
    }

}
