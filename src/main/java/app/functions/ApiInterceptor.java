package app.functions;

/**
 * A one-argument mapping step of the app's reactive pipelines: apply turns one value into the
 * next (MultiCallback maps a response message into its result stream).
 */
public interface ApiInterceptor {
    Object apply(Object o);
}
