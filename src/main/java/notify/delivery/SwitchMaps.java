package notify.delivery;

import channel.ChannelType;
import network.RequestError;
import status.ResultStatus;

         public abstract class SwitchMaps {
    public static final int[] $SwitchMap$status$ResultStatus;
    public static final int[] $SwitchMap$network$RequestError$Kind;
    public static final int[] $SwitchMap$channel$ChannelType;

    static {
        // Three independent maps, each sized from its own enum's values(). A missing constant only
        // leaves its own slot at 0.
        int[] statuses = new int[ResultStatus.values().length];
        try {
            statuses[ResultStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[ResultStatus.FAIL_CONFLICT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[ResultStatus.FAIL_NORETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$status$ResultStatus = statuses;
        int[] kinds = new int[RequestError.Kind.values().length];
        try {
            kinds[RequestError.Kind.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.UNAUTHORIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
        // SMS is 1 and EMAIL 2 here. ChannelErrorMap numbers a different enum the other way round.
        int[] channels = new int[ChannelType.values().length];
        try {
            channels[ChannelType.SMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            channels[ChannelType.EMAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$channel$ChannelType = channels;
    }
}
