package notify.delivery;

import network.RequestError;

         public abstract class RetryErrorMap {
    public static final int[] $SwitchMap$network$RequestError$Kind;

    static {
        // Only three kinds get numbers. Any other kind, or a missing constant, reads 0 here.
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
