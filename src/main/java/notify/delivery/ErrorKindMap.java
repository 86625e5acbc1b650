package notify.delivery;

import network.RequestError;

         public abstract class ErrorKindMap {
    public static final int[] $SwitchMap$network$RequestError$Kind;

    static {
        // Numbers here are local case labels: INVALID is 2 and CONFLICT 3, the reverse of
        // ErrorChannelMap, so never share these maps.
        int[] kinds = new int[RequestError.Kind.values().length];
        try {
            kinds[RequestError.Kind.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.CONFLICT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.UNAUTHORIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.MISSING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
    }
}
