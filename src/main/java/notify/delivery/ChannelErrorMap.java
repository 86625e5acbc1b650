/*
 * Builds two lookup tables that turn OneSignal enum ordinals into case numbers. The first numbers
 * the subscription object types EMAIL and SMS. The second numbers the response status types
 * RETRYABLE, UNAUTHORIZED and MISSING as 1 to 3. Every constant not listed keeps 0, a value none
 * of the assigned numbers uses.
 */
package notify.delivery;

import com.onesignal.user.internal.backend.SubscriptionObjectType;
import com.onesignal.common.NetworkUtils; // network.RequestError.Kind = OneSignal NetworkUtils.ResponseStatusType

         public abstract class ChannelErrorMap {
    public static final int[] $SwitchMap$message$MessageChannel;
    public static final int[] $SwitchMap$network$RequestError$Kind;

    static {
        // For SubscriptionObjectType, EMAIL is 1 and SMS 2, unlike SubscriptionType in SwitchMaps, so the
        // labels are not interchangeable.
        int[] channels = new int[SubscriptionObjectType.values().length];
        // If a constant is absent at runtime, NoSuchFieldError is caught, only that slot stays 0,
        // and class initialization still succeeds.
        try {
            channels[SubscriptionObjectType.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            channels[SubscriptionObjectType.SMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$message$MessageChannel = channels;
        // The array is sized from the enum's length at load time, so every ordinal indexes within
        // bounds.
        int[] kinds = new int[NetworkUtils.ResponseStatusType.values().length];
        try {
            kinds[NetworkUtils.ResponseStatusType.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.UNAUTHORIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.MISSING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
    }
}
