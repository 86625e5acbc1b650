/*
 * Six named singletons of a StateBase subclass with no fields of its own; each name is a distinct
 * instance, so callers tell states apart by which instance they hold.
 */
package app.paywall;

public final class StateObject extends StateBase {
    public static final StateObject Idle = new StateObject();
    public static final StateObject Loading = new StateObject();
    public static final StateObject Ready = new StateObject();
    public static final StateObject Failed = new StateObject();
    public static final StateObject Expired = new StateObject();
    public static final StateObject Hidden = new StateObject();
}
