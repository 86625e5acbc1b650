package notify.delivery;

import message.MessageChannel;
import network.RequestError;

         public abstract class ChannelErrorMap {
    public static final int[] $SwitchMap$message$MessageChannel;
    public static final int[] $SwitchMap$network$RequestError$Kind;

    static {
        // For MessageChannel, EMAIL is 1 and SMS 2, unlike ChannelType in SwitchMaps, so the
        // labels are not interchangeable.
        int[] channels = new int[MessageChannel.values().length];
        try {
            channels[MessageChannel.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            channels[MessageChannel.SMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$message$MessageChannel = channels;
        // Three kinds are numbered. INVALID, CONFLICT and any others read 0.
        int[] kinds = new int[RequestError.Kind.values().length];
        try {
            kinds[RequestError.Kind.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.UNAUTHORIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.MISSING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
    }
}
