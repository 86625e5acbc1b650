package notify.delivery;

import network.RequestError;

         public abstract class RetryAuthMap {
    public static final int[] $SwitchMap$network$RequestError$Kind;

    static {
        // Sized by values(). Kinds other than RETRYABLE and UNAUTHORIZED stay 0.
        int[] kinds = new int[RequestError.Kind.values().length];
        try {
            kinds[RequestError.Kind.RETRYABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[RequestError.Kind.UNAUTHORIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$network$RequestError$Kind = kinds;
    }
}
