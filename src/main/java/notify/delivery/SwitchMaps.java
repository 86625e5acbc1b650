/*
 * Builds three lookup tables that turn OneSignal enum ordinals into case numbers. ExecutionResult
 * values are numbered SUCCESS 1, FAIL_CONFLICT 2 and FAIL_NORETRY 3. Response statuses are
 * numbered RETRYABLE 1 and UNAUTHORIZED 2. Subscription types are numbered SMS 1 and EMAIL 2.
 * Unlisted constants keep 0 in each table.
 */
package notify.delivery;

import com.onesignal.user.internal.subscriptions.SubscriptionType;
import com.onesignal.common.NetworkUtils; // network.RequestError.Kind = OneSignal NetworkUtils.ResponseStatusType
import com.onesignal.core.internal.operations.ExecutionResult;

         public abstract class SwitchMaps {
    public static final int[] $SwitchMap$status$ResultStatus;
    public static final int[] $SwitchMap$network$RequestError$Kind;
    public static final int[] $SwitchMap$channel$ChannelType;

    static {
        // Each table is sized from its enum's length at class load, so any ordinal of that enum is
        // a valid index.
        int[] statuses = new int[ExecutionResult.values().length];
        try {
            statuses[ExecutionResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[ExecutionResult.FAIL_CONFLICT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[ExecutionResult.FAIL_NORETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$status$ResultStatus = statuses;
        int[] kinds = new int[NetworkUtils.ResponseStatusType.values().length];
        try {
            kinds[NetworkUtils.ResponseStatusType.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[NetworkUtils.ResponseStatusType.UNAUTHORIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
        // The channel numbering matches ErrorChannelMap's channel table, so case numbers mean the
        // same in both.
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
