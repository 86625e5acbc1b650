/*
 * Single-method contract reporting whether something is currently switched on.
 */
package app.theme.remote;

public interface Toggle {
    boolean isActive();
}
