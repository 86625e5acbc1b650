package notify.delivery;

import channel.ChannelType;
import network.RequestError;

         public abstract class ErrorChannelMap {
    public static final int[] $SwitchMap$network$RequestError$Kind;
    public static final int[] $SwitchMap$channel$ChannelType;

    static {
        // CONFLICT is 2 and INVALID 3 here, reversed from ErrorKindMap. Each map must only pair
        // with its own switch.
        int[] kinds = new int[RequestError.Kind.values().length];
        try {
            kinds[RequestError.Kind.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.CONFLICT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.INVALID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.UNAUTHORIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.MISSING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
        // SMS is 1 and EMAIL 2 for ChannelType. A failed lookup in either block leaves just that
        // slot at 0.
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
